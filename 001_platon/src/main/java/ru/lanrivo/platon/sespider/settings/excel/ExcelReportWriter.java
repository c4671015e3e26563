/*
 * Writes report data to an .xls workbook with Apache POI's HSSF API, on a single sheet holding one
 * bordered table block per title, stacked vertically. For each title, createCells makes the
 * block's rows and cells, applyStyles paints its outer borders and fills, and writeSheetData puts
 * the title in the corner, labels along the top and left, and positions inside. The file is opened
 * only after every block is built, and any failure leaves export as the original throwable through
 * rethrow.
 */
package ru.lanrivo.platon.sespider.settings.excel;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

public final class ExcelReportWriter {
    public static void export(File file, ReportData data) {
        try {
            // One extra column for the row labels and one extra row for the header.
            int columnCount = data.columnLabels.length + 1;
            int rowCount = data.rowLabels.length + 1;

            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet st = wb.createSheet("Отчет");

            for (int i = 0; i < data.titles.length; i++) {
                // Each block takes rowCount rows plus one blank spacer: with 3 row labels rowCount
                // is 4, so blocks start at rows 0, 5 and 10.
                HSSFCell[][] cells = createCells(st, i * (rowCount + 1), 0, columnCount, rowCount);
                applyStyles(wb, cells);
                writeSheetData(cells, data.titles[i], data.columnLabels, data.rowLabels, data.values[i]);
            }

            // try-with-resources closes the stream whether or not write throws.
            try (FileOutputStream fo = new FileOutputStream(file)) {
                wb.write(fo);
            }
        } catch (Throwable throwable) {
            // rethrow throws by itself and never returns; the throw keyword only lets the compiler
            // see that this path ends.
            throw rethrow(throwable);
        }
    }

    private static void writeSheetData(HSSFCell[][] cells, String title, String[] columnLabels,
            String[] rowLabels, int[][] values) {
        cells[0][0].setCellValue(new HSSFRichTextString(title));
        int rowSize = rowLabels.length + 1;
        int colSize = columnLabels.length + 1;
        for (int i = 1; i < colSize; i++) {
            cells[0][i].setCellValue(new HSSFRichTextString(columnLabels[i - 1]));
        }
        for (int i = 1; i < rowSize; i++) {
            cells[i][0].setCellValue(new HSSFRichTextString(rowLabels[i - 1]));
        }

        for (int i = 1; i < colSize; i++) {
            for (int j = 1; j < rowSize; j++) {
                // values is indexed [column][row], which is engine then keyword from the export
                // action, while cells is [row][column]; values[1][2] = 7 lands in cells[3][2].
                int value = values[i - 1][j - 1];
                // A zero is left as an empty cell rather than written as 0.
                if (value != 0) {
                    cells[j][i].setCellValue(value);
                }
            }
        }
    }

    private static HSSFCell[][] createCells(HSSFSheet sheet, int startRow, int startColumn,
            int colSize, int rowCount) {
        // Returned as cells[row][column], with rowCount rows of colSize cells each, placed on the
        // sheet from startRow down.
        HSSFCell[][] cells = new HSSFCell[rowCount][];
        for (int i = 0; i < rowCount; i++) {
            HSSFCell[] rowCells = cells[i] = new HSSFCell[colSize];
            HSSFRow row = sheet.createRow(startRow + i);
            for (int k = 0; k < colSize; k++) {
                rowCells[k] = row.createCell((short) (k + startColumn));
            }
        }

        return cells;
    }

    private static void applyStyles(HSSFWorkbook excelBook, HSSFCell[][] cells) {
        // These are the indexes of the block's last row and last column, not counts.
        int rowSize = cells.length - 1;
        int colSize = cells[0].length - 1;

        // Eight new styles are created in the workbook for every block, so a report with N titles
        // adds 8N styles.
        ReportCellStyles styles = new ReportCellStyles();
        styles.topLeftStyle = excelBook.createCellStyle();
        styles.topStyle = excelBook.createCellStyle();
        styles.topRightStyle = excelBook.createCellStyle();
        styles.leftStyle = excelBook.createCellStyle();
        styles.bottomLeftStyle = excelBook.createCellStyle();
        styles.bottomStyle = excelBook.createCellStyle();
        styles.rightStyle = excelBook.createCellStyle();
        styles.bottomRightStyle = excelBook.createCellStyle();
        // Header cells share the tan fill and label-column cells the light green one. Only the outer
        // edges get borders; interior data cells keep the default style.
        styles.topLeftStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styles.topLeftStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        styles.topLeftStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        styles.topLeftStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        styles.topLeftStyle.setFillForegroundColor(HSSFColor.TAN.index);
        styles.topLeftStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

        styles.topStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styles.topStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        styles.topStyle.setFillForegroundColor(HSSFColor.TAN.index);
        styles.topStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

        styles.topRightStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styles.topRightStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        styles.topRightStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        styles.topRightStyle.setFillForegroundColor(HSSFColor.TAN.index);
        styles.topRightStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

        styles.leftStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        styles.leftStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        styles.leftStyle.setFillForegroundColor(HSSFColor.LIGHT_GREEN.index);
        styles.leftStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

        styles.bottomLeftStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        styles.bottomLeftStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        styles.bottomLeftStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styles.bottomLeftStyle.setFillForegroundColor(HSSFColor.LIGHT_GREEN.index);
        styles.bottomLeftStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

        styles.bottomStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styles.rightStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        styles.bottomRightStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styles.bottomRightStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);

        cells[0][0].setCellStyle(styles.topLeftStyle);
        cells[rowSize][0].setCellStyle(styles.bottomLeftStyle);

        for (int i = 1; i < colSize; i++) {
            cells[0][i].setCellStyle(styles.topStyle);
            cells[rowSize][i].setCellStyle(styles.bottomStyle);
        }
        // With no column labels colSize is 0, so these two calls land on column 0 and replace the
        // left corner styles set above.
        cells[0][colSize].setCellStyle(styles.topRightStyle);
        cells[rowSize][colSize].setCellStyle(styles.bottomRightStyle);

        // Only rows strictly between the header and the last row get the side styles; the last
        // row's ends already carry corner styles.
        for (int i = 1; i < rowSize; i++) {
            cells[i][0].setCellStyle(styles.leftStyle);
            cells[i][colSize].setCellStyle(styles.rightStyle);
        }
    }

    // Passes a checked exception on to the caller without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing at run time and the throwable is thrown exactly
        // as caught.
        throw (T) thrown;
    }
}
