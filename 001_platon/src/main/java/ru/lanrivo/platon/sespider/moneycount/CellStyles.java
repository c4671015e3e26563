package ru.lanrivo.platon.sespider.moneycount;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;

/**
 * The styles ExcelExporter creates for each workbook.
 */
final class CellStyles {
	public HSSFCellStyle headerStyle;
	public HSSFCellStyle bodyStyle;
	public HSSFCellStyle totalStyle;
}
