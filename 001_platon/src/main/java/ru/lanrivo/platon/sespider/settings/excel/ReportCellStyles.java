/*
 * Holds the eight edge and corner styles that applyStyles creates for one table block and assigns
 * to its border cells.
 */
package ru.lanrivo.platon.sespider.settings.excel;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;

public final class ReportCellStyles {
    public HSSFCellStyle topLeftStyle;
    public HSSFCellStyle topStyle;
    public HSSFCellStyle topRightStyle;
    public HSSFCellStyle leftStyle;
    public HSSFCellStyle bottomLeftStyle;
    public HSSFCellStyle bottomStyle;
    public HSSFCellStyle rightStyle;
    public HSSFCellStyle bottomRightStyle;
}
