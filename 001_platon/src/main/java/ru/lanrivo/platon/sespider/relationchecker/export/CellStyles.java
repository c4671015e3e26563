/*
 * Groups the five cell styles made once per workbook and applied to header, label and grid-edge
 * cells.
 */
package ru.lanrivo.platon.sespider.relationchecker.export;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;

final class CellStyles {
    
    public HSSFCellStyle headerStyle;
    public HSSFCellStyle labelStyle;
    public HSSFCellStyle cornerStyle;
    public HSSFCellStyle rightEdgeStyle;
    public HSSFCellStyle bottomEdgeStyle;
    
    CellStyles() {}
}
