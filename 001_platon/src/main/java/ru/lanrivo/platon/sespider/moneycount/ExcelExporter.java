/*
 * Builds a one-sheet .xls report of daily search positions per keyword with Apache POI HSSF.
 * writeReport sorts a copy of the top thresholds and creates the shared cell styles. For each
 * ReportGroup in the map it calls writeSheetLayout to create the header and entry rows, then
 * writeKeywordData to fill the day positions and a cost formula. It may then call extendValues to
 * fill empty days, and finally writeTopCounts to count the days spent in each top. The later steps
 * fetch rows with getRow, so writeSheetLayout must run first for each group. Columns run: keyword
 * name, one price per top, one per day, one day count per top, then cost.
 */
package ru.lanrivo.platon.sespider.moneycount;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;

public final class ExcelExporter {

	/**
	 * Rebuilt on every writeReport call, because HSSF cell styles belong to the workbook that
	 * created them. writeSheetLayout reads this field, so it can only run after writeReport has
	 * set it.
	 */
	private CellStyles styles;

	
	/**
	 * Groups are written one under another, in the iteration order of groups.values(). beginDate
	 * and endDate give an inclusive day range.
	 */
	public final void writeReport(OutputStream stream, String sheetName, Map groups, Date beginDate, Date endDate, int[] tops, int propagationMode) throws IOException {

		// Copied so that the sort below does not reorder the caller's array.
		tops = Arrays.copyOf(tops, tops.length);
		// Ascending order is required by writeTopCounts, which puts each day into the first
		// threshold that the position does not exceed. The price and day-count headers follow this
		// same order.
		Arrays.sort(tops); // sort ascending
		
		HSSFWorkbook book = new HSSFWorkbook();
		styles = new CellStyles();
		styles.headerStyle = book.createCellStyle();
		styles.bodyStyle = book.createCellStyle();
		styles.totalStyle = book.createCellStyle();
		styles.headerStyle.setFillForegroundColor(HSSFColor.TAN.index);
		styles.headerStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		styles.headerStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
		styles.headerStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
		styles.headerStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		styles.headerStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		styles.headerStyle.setWrapText(true);
		styles.totalStyle.setFillForegroundColor(HSSFColor.TAN.index);
		styles.totalStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		styles.totalStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
		styles.totalStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
		styles.totalStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		styles.totalStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		styles.totalStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		styles.totalStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		styles.totalStyle.setWrapText(true);
		styles.bodyStyle.setFillForegroundColor(HSSFColor.LIGHT_GREEN.index);
		styles.bodyStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		styles.bodyStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
		styles.bodyStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
		styles.bodyStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		styles.bodyStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

		// Millis are truncated to whole local days since the epoch, kept as UTC midnights of the
		// same dates. This is the same day unit as the dailyTotals keys.
		long beginTime = (beginDate.getTime() + TimeZone.getDefault().getOffset(beginDate.getTime())) / 86400000L * 86400000L;
		long endTime = (endDate.getTime() + TimeZone.getDefault().getOffset(endDate.getTime())) / 86400000L * 86400000L;
		HSSFSheet sheet = book.createSheet(sanitizeSheetName(sheetName));
		int startRow = 0;
		// Inclusive count: begin and end on the same day give 1, and 1 Jan to 31 Jan gives 31.
		final int daysCount = (int) ((endTime - beginTime) / 86400000L) + 1;
		sheet.setDefaultColumnWidth((short) 3);
		// Widths are in 1/256 of a character, so 8000 makes the keyword column about 31 characters
		// wide. Day columns keep the 3-character default.
		sheet.setColumnWidth((short) 0, (short) 8000);

		// Widens the price column and the matching day-count column for each top. With tops {3,10}
		// and 31 days, this widens columns 1, 2, 34 and 35.
		for (int j = 0; j < tops.length; j++) {
			sheet.setColumnWidth((short) (j + 1), (short) 3500);
			sheet.setColumnWidth((short) (1 + tops.length + daysCount + j), (short) 3500);
		}
		// The cost column sits right after the day-count columns: 1 + 31 + 2*2 = 36 in the same
		// example.
		sheet.setColumnWidth((short) (1 + daysCount + tops.length * 2), (short) 3500);

		
		for (Iterator it = groups.values().iterator(); it.hasNext(); ) {
			ReportGroup rgroup = (ReportGroup) it.next();
			
			// The array fixes the order of entries; entry i always occupies row startRow + 3 + i
			// in every writer below.
			ReportEntry[] entries = new ReportEntry[rgroup.entries.size()];
			rgroup.entries.toArray(entries);
			writeSheetLayout(sheet, rgroup.name, startRow, beginTime, endTime, entries, tops);
			writeKeywordData(sheet, entries, startRow, beginTime, endTime, tops);

			// 0 - значения не продлеваются; 2 - продлеваются вперёд, иначе назад
			if (propagationMode != 0)
				extendValues(sheet, startRow, entries.length, propagationMode == 2 ? 1 : -1, daysCount, tops);

			// Runs after extendValues, so days filled in by propagation are counted too.
			writeTopCounts(sheet, startRow, entries.length, daysCount, tops);
			
			// For example, a group of 5 entries starting at row 0 is followed by the next group at
			// row 9, leaving row 8 blank.
			startRow +=  rgroup.entries.size() + 3 /* headers */ + 1 /* spacer */;
		}

		// The whole workbook is written once, after all groups; the stream is left open for the
		// caller.
		book.write(stream);
	}

	private static final char[] invalidSheetChars = new char[] {'-', '/', '\\', '*', '?', '[', ']'};
	/**
	 * Replaces each listed character with '_', so "a-b/c" becomes "a_b_c".
	 */
	private static String sanitizeSheetName(String sheetName) {
		for (char ch : invalidSheetChars)
			sheetName = sheetName.replace(ch, '_');
		return sheetName;
	}
	
	
	/**
	 * For every entry row, reads the day cells that hold a position and counts, per threshold, the
	 * days whose position falls into that threshold. Missing day cells are skipped.
	 */
	private static void writeTopCounts(HSSFSheet sheet, int beginRow, int keywordCount, int daysCount, int[] tops) {
		
		for (int i = 0; i < keywordCount; i++) {
			HSSFRow row = sheet.getRow(beginRow + 3 + i);
			int[] topDays = new int[tops.length];
			for (int j = 0; j < daysCount; j++) {
				HSSFCell cell = row.getCell(1 + tops.length + j);
				if (cell != null) {
					// Positions are stored as numbers; the cast drops any fraction.
					int position = (int) cell.getNumericCellValue();
					// find 'top' level
					for (int k = 0; k < tops.length; k++) {
						// Buckets do not overlap: with tops {3,10}, position 2 counts only for top
						// 3, position 7 only for top 10, and position 15 for neither.
						if (position <= tops[k]) {
							topDays[k]++;
							break;
						}
					}
				}
			}

			for (int m = 0; m < tops.length; m++) {
				// Counts land in columns 1 + tops.length + daysCount + m, which is 34 and 35 for
				// tops {3,10} and 31 days. The cost formula multiplies these cells by the prices.
				row.createCell((short) (1 + tops.length + m + daysCount)).setCellValue(topDays[m]);
			}
		}
	}

	/**
	 * Gap filling, for example with days 0–4, where only day 3 holds 7. Forward (1): day 4 gets 7.
	 * Backward (-1): days 2, 1 and 0 get 7. The days run in ascending order in both directions.
	 */
	private static void extendValues(HSSFSheet sheet, int beginRow, int keywordCount, int direction, int daysCount, int[] tops) {
		// копируем значения в соседние пустые дни в направлении direction
		for (int i = 0; i < keywordCount; i++) {
			HSSFRow row = sheet.getRow(beginRow + 3 + i);
			for (int j = 0; j < daysCount; j++) {
				HSSFCell cell = row.getCell(1 + tops.length + j);
				if (cell != null) {
					int value = (int) cell.getNumericCellValue();
					int idxShift = direction;
					// Propagation never goes past the first or last day of the period.
					while (j + idxShift >= 0 && j + idxShift < daysCount) {
						cell = row.getCell(1 + tops.length + j + idxShift);
						// Stops at the first filled cell, so an existing value is never
						// overwritten; the outer loop later continues from that cell.
						if (cell == null)
							row.createCell((short) (1 + tops.length + j + idxShift)).setCellValue(value);
						else
							break;
						idxShift += direction;
					}
				}
			}
		}
	}

	/**
	 * dailyTotals is keyed by Integer day numbers in the same day units as beginTime / 86400000,
	 * and each value is a TimedCount whose count is written into the matching day column.
	 */
	private static void writeKeywordData(HSSFSheet sheet, ReportEntry[] entries, int beginRow, long beginTime, long endTime, int[] tops) {
		HSSFRow row;
		final int daysCount = (int) ((endTime - beginTime) / 86400000L) + 1;
		for (int i = 0; i < entries.length; i++) {
			ReportEntry entry = entries[i];
			row = sheet.getRow(beginRow + 3 + i);
			for (Iterator it = entry.dailyTotals.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry e = (Map.Entry) it.next();
				int day = ((Integer) e.getKey()).intValue();
				// For example, with beginTime on day 19000, key 19002 and two tops, idx = 19002 -
				// 19000 + 1 + 2 = 5.
				int idx = day - (int) (beginTime / 86400000L)  + 1 + tops.length;
				// An existing cell is reused so that a second total for the same day overwrites
				// the value rather than creating a new cell.
				HSSFCell cell = row.getCell(idx);
				if (cell == null)
					cell = row.createCell((short) idx);
				cell.setCellValue(((TimedCount) e.getValue()).count);
			}

			// Builds the cost as the sum of price times days for each top, using relative
			// references. For sheet row 3, two tops and 31 days this gives "B4*AI4+C4*AJ4+", and
			// the trailing '+' is cut below.
			StringBuilder formula = new StringBuilder();
			for (int j = 0; j < tops.length; j++) {
				formula.append(new CellReference(beginRow + 3 + i, j + 1 , false, false).formatAsString())
					.append("*")
					.append(new CellReference(beginRow + 3 + i, 1 + tops.length + daysCount + j , false, false).formatAsString())
					.append("+");
			}
			// The cost cell goes in the same column as the "Стоимость" header. Excel evaluates the
			// formula, so the day counts written later by writeTopCounts are picked up.
			row.createCell((short) (1 + daysCount  + tops.length * 2)).setCellFormula(formula.substring(0, formula.length() - 1));
		}
	}

	/**
	 * beginDay and endDay are UTC-midnight millis from writeReport. The method fills row startRow
	 * with the merged group title, row startRow+1 with column titles and month names, row
	 * startRow+2 with day-of-month numbers, and creates one row per entry with its name and
	 * prices.
	 */
	private void writeSheetLayout(HSSFSheet sheet, String groupName, int startRow, long beginDay, long endDay, ReportEntry[] entries, int[] tops) {
		int daysCount = (int) ((endDay - beginDay) / 86400000L) + 1;
		
		HSSFRow row = sheet.createRow(startRow);
		// The title spans all 2 + daysCount + 2*tops.length columns.
		HSSFCell cell = row.createCell((short) 0);
		cell.setCellStyle(styles.headerStyle);
		cell.setCellValue(new HSSFRichTextString(groupName));
		// make horizontal merge
		sheet.addMergedRegion(new Region(startRow, (short) 0, startRow, (short) (1 + 1 + daysCount + tops.length * 2 - 1)));
		// formatting for merge
		for (int i = 1; i < 1 + 1 + daysCount + tops.length * 2; i++) {
			// Every cell under the merged title gets the header style, so the fill and borders
			// cover the full width.
			cell = row.createCell((short) i);
			cell.setCellStyle(styles.headerStyle);
		}
		row = sheet.createRow(startRow + 1);
		HSSFRow row2 = sheet.createRow(startRow + 2);

		cell = row.createCell((short) 0);
		cell.setCellStyle(styles.totalStyle);
		cell.setCellValue(new HSSFRichTextString("Слово"));
		// Each fixed column title is merged over rows startRow+1 and startRow+2. The lower cell is
		// still created and styled so that its borders are drawn.
		sheet.addMergedRegion(new Region(startRow + 1, cell.getCellNum(), startRow + 2, cell.getCellNum()));
		// formatting for merge
		cell = row2.createCell(cell.getCellNum());
		cell.setCellStyle(styles.headerStyle);

		for (int i = 0; i < tops.length; i++) {
			cell = row.createCell((short) (i + 1));
			cell.setCellStyle(styles.totalStyle);
			cell.setCellValue(new HSSFRichTextString("Цена в Top " + tops[i]));
			sheet.addMergedRegion(new Region(startRow + 1, cell.getCellNum(), startRow + 2, cell.getCellNum()));
			cell = row2.createCell(cell.getCellNum());
			cell.setCellStyle(styles.headerStyle);

			// The day-count title for top i is placed after all day columns, matching the cells
			// that writeTopCounts fills.
			cell = row.createCell((short) (1 + tops.length + daysCount + i));
			cell.setCellValue(new HSSFRichTextString("дней в Top " + tops[i]));
			cell.setCellStyle(styles.totalStyle);
			sheet.addMergedRegion(new Region(startRow + 1, cell.getCellNum(), startRow + 2, cell.getCellNum()));
			cell = row2.createCell(cell.getCellNum());
			cell.setCellStyle(styles.headerStyle);
		}
		// Equals 1 + daysCount + 2*tops.length, the column of the cost formula.
		cell = row.createCell((short) (1 + tops.length + daysCount + tops.length));
		cell.setCellValue(new HSSFRichTextString("Стоимость"));
		cell.setCellStyle(styles.totalStyle);
		sheet.addMergedRegion(new Region(startRow + 1, cell.getCellNum(), startRow + 2, cell.getCellNum()));
		cell = row2.createCell(cell.getCellNum());
		cell.setCellStyle(styles.headerStyle);
		
		
		// defined period
		Calendar dateHolder = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// A UTC calendar keeps the month boundaries in step with the UTC-midnight day values. The
		// calendar is moved to day 1, so that adding a month lands on the start of the next month.
		dateHolder.setTimeInMillis(beginDay);
		dateHolder.set(Calendar.DAY_OF_MONTH, 1);
		long startDate;
		long endDate = beginDay;
		int monthDays = 0;
		int monthIdx = 0;
		// Worked example, 20 Jan to 10 Feb. First pass: January spans from beginDay to 1 Feb,
		// giving 12 columns at offsets 0–11. Second pass: February spans from 1 Feb to 11 Feb,
		// giving 10 columns at offsets 12–21. The loop stops because 1 Mar is after endDay, and 12
		// + 10 matches daysCount of 22.
		do {
			startDate = endDate;
			
			String monthName = dateHolder.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());

			dateHolder.add(Calendar.MONTH, 1);
			// next month is in timeInterval
			endDate =  Math.min(dateHolder.getTimeInMillis(), endDay + 86400000L);
			
			HSSFCell dateCell = row.createCell((short) (1 + tops.length + monthIdx));
			dateCell.setCellStyle(styles.totalStyle);
			dateCell.setCellValue(new HSSFRichTextString(monthName));

			// Only the first pass starts mid-month, at beginDay; later passes start on day 1, and
			// the last pass is cut at the day after endDay.
			monthDays = (int) ((endDate - startDate) / 86400000L);
			
			// merge month 
			sheet.addMergedRegion(new Region(startRow + 1, (short) (1 + tops.length + monthIdx), startRow + 1, (short) (1 + tops.length + monthIdx + monthDays - 1)));
			monthIdx += monthDays;

		} while (dateHolder.getTimeInMillis() <= endDay);

		row = sheet.getRow(startRow + 2);
		
		// Writes one day-of-month number per column, from beginDay to endDay inclusive.
		dateHolder.setTimeInMillis(beginDay);
		int dayIdx = 0;
		while (dateHolder.getTimeInMillis() <= endDay) {
			cell = row.createCell((short) (1 + tops.length + dayIdx));
			cell.setCellStyle(styles.headerStyle);
			cell.setCellValue(dateHolder.get(Calendar.DAY_OF_MONTH));
			dateHolder.add(Calendar.DAY_OF_YEAR, 1);
			dayIdx++;
		}
		
		for (int i = 0; i < entries.length; i++) {
			ReportEntry rentry = entries[i];
			// Entry rows are created only here; the other writers fetch them with getRow.
			row = sheet.createRow(startRow + 3 + i);
			cell = row.createCell((short) 0);
			cell.setCellStyle(styles.bodyStyle);
			cell.setCellValue(new HSSFRichTextString(rentry.name));

			// Only the first three price columns get values, in the order price, bid, cost,
			// against the tops sorted ascending. Any further price columns stay empty.
			BigDecimal[] mcost = {rentry.price, rentry.bid, rentry.cost};
			HSSFCell mcell;
			// A price cell is created for every top, even when it stays empty, and a null
			// BigDecimal leaves it blank.
			for (int j = 0; j < tops.length; j++) {
				mcell = row.createCell((short) (j + 1));
				if (j < mcost.length)
					if (mcost[j] != null)
						mcell.setCellValue(mcost[j].doubleValue());
			}
		}
	}

}
