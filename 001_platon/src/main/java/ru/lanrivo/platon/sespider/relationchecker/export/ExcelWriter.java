package ru.lanrivo.platon.sespider.relationchecker.export;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;

import ru.lanrivo.platon.sespider.relationchecker.RelationInfo;

/**
 * Serializes relation check results to an instance of
 * {@link java.io.OutputStream}.
 * 
 * In order to work, it must be supplied with a list of header strings for the
 * four particular fields. The writer class will insert them in corresponding
 * sequence, as provided by the RelationInfo class, in the RelationInfo[][][]
 * that is provided to the writeWorkbook method.
 */
public final class ExcelWriter {

    private String[] headers;
    private CellStyles styles;
    
    /**
     * Writes the data to the OuputStream.
     * 
     * @param out the output stream the data must be written to.
     * @param entityTypes the String array of entity type names.
     * @param engines the entities of some kind.
     * @param sites the entities of some another kind.
     * @param result the spider query results for the cross-product of 
     * entityTypes, engines and sites, correspondingly.
     * @param localizedHeaders this Map is used to perform localization
     * of labels used in the report. The keys that *must* be present in
     * the Map are:
     * <ul>
     *   <li>pagesAmount</li>
     *   <li>mostRelevantPage</li>
     *   <li>title</li>
     *   <li>description</li>
     *   <li>report</li>
     * </ul>
     */
    public final void writeWorkbook(OutputStream out, String[] entityTypes, String[] engines, String[] sites, RelationInfo[][][] result, Map localizedHeaders) throws IOException {
        // This order fixes the column order inside every site group. writeCells fills offsets 0 to
        // 3 in the same order. A missing key gives a null header.
        headers = new String[] {
            (String) localizedHeaders.get("pagesAmount"),
            (String) localizedHeaders.get("mostRelevantPage"),
            (String) localizedHeaders.get("title"),
            (String) localizedHeaders.get("description")
        };
        String reportTitle = (String) localizedHeaders.get("report");
        HSSFWorkbook workbook = new HSSFWorkbook();
        styles = createCellStyles(workbook);
        // One sheet holds every entity type, with the types stacked vertically as blocks.
        HSSFSheet sheet = workbook.createSheet(reportTitle);
        sheet.setDefaultColumnWidth((short) 20);
        // POI measures this width in 1/256 of a character. Example: 9600 / 256 = 37.5 characters
        // for the engine label column.
        sheet.setColumnWidth((short) 0, (short) 9600);
        // result is indexed [entityType][engine][site]. Its first dimension must have at least
        // entityTypes.length entries.
        for (int i = 0; i < entityTypes.length; i++) { // for each entity type
            // write headers
            writeRecordBlock(sheet, i, entityTypes[i], engines, sites);
            // This must run after writeRecordBlock, because createCellGrid fetches the engine rows
            // created there. Rows that do not exist would come back null.
            HSSFCell[][] cellSpace = createCellGrid(sheet, i, sites.length, engines.length);
            
            writeCells(cellSpace, sites, engines, result[i]);
        }
        // The stream is left open here; the caller closes it.
        workbook.write(out);
    }
    private void writeRecordBlock(HSSFSheet sheet, int blockIndex, String entityType, String[] engines, String[] sites) {
        // Each block uses two header rows, one row per engine and one spacer row. Example: with 3
        // engines a block is 6 rows, so block 2 starts at row 12.
        int rowIndex = blockIndex * (engines.length + 2 + 1);
        HSSFRow row1 = sheet.createRow(rowIndex);
        HSSFRow row2 = sheet.createRow(rowIndex + 1);
        HSSFCell cell = row1.createCell((short) 0);
        cell.setCellValue(new HSSFRichTextString(entityType));
        cell.setCellStyle(styles.headerStyle);
        // The entity type name spans both header rows in column 0.
        sheet.addMergedRegion(new Region(rowIndex, (short) 0, rowIndex + 1, (short) 0));
        for (int j = 0; j < sites.length; j++) { // for each site
            // write header cell
            cell = row1.createCell((short) (1 + (j << 2)));
            cell.setCellStyle(styles.headerStyle);
            // The merge spans the site's four columns. The last column is 4(j+1), so site 0 covers
            // columns 1 to 4.
            sheet.addMergedRegion(new Region(rowIndex, (short) (1 + (j << 2)), rowIndex, (short) ((j + 1 << 2) + 1 - 1)));
            cell.setCellValue(new HSSFRichTextString(sites[j]));
            // write subheader cells (4, one per field)
            for (int k = 0; k < 4; k++) {
                cell = row2.createCell((short) (1 + (j << 2) + k));
                cell.setCellValue(new HSSFRichTextString(headers[k]));
                cell.setCellStyle(styles.headerStyle);
            }
        }
        for (int i = 0; i < engines.length; i++) {
            // Engine rows start two rows below the block start, after the header row and the
            // subheader row.
            HSSFRow row = sheet.createRow(rowIndex + i + 2);
            cell = row.createCell((short) 0);
            cell.setCellValue(new HSSFRichTextString(engines[i]));
            cell.setCellStyle(styles.labelStyle);
        }
    }
    /**
     * relationInfo is indexed [engine][site]. A null entry leaves its four cells empty, but they
     * keep their edge styles.
     */
    private void writeCells(HSSFCell[][] cellSpace, String[] sites, String[] engines, RelationInfo[][] relationInfo) {
        for (int i = 0; i < engines.length; i++) {
            for (int j = 0; j < sites.length; j++) {
                if (relationInfo[i][j] != null) {
                    RelationInfo cellInfo = relationInfo[i][j];
                    // Written as a number, so the page count stays numeric in the spreadsheet.
                    cellSpace[i][j << 2].setCellValue(cellInfo.pageCount);
                    cellSpace[i][(j << 2) + 1].setCellValue(new HSSFRichTextString(cellInfo.site));
                    // The link points at the same site value that is shown as the cell text; a
                    // keyword without a page on the site has none.
                    if (cellInfo.site != null) {
                        HSSFHyperlink link = new HSSFHyperlink(HSSFHyperlink.LINK_URL);
                        link.setAddress(cellInfo.site);
                        cellSpace[i][(j << 2) + 1].setHyperlink(link);
                    }
                    cellSpace[i][(j << 2) + 2].setCellValue(new HSSFRichTextString(cellInfo.address));
                    cellSpace[i][(j << 2) + 3].setCellValue(new HSSFRichTextString(cellInfo.description));
                }
            }
        }
    }
    private HSSFCell[][] createCellGrid(HSSFSheet sheet, int blockIndex, int sitesCount, int enginesCount) {
        // Each inner array is replaced below by one with four entries per site.
        HSSFCell[][] cellSpace = new HSSFCell[enginesCount][sitesCount];
       
        for (int i = 0; i < enginesCount; i++) {
            // This uses the same row arithmetic as writeRecordBlock: block start, plus two header
            // rows, plus the engine index.
            HSSFRow row = sheet.getRow(blockIndex * (enginesCount + 1 + 2) + 1 + 1 + i);
            cellSpace[i] = new HSSFCell[sitesCount << 2];
            for (int j = 0; j < (sitesCount << 2); j++) {
                // Grid column j maps to sheet column 1 + j, which skips the label column.
                cellSpace[i][j] = row.createCell((short) (1 + j));
                // Only the right and bottom edges of the data area get borders. The bottom-right
                // cell needs both, hence cornerStyle. Interior cells keep the default style.
                if (i + 1 == enginesCount && j + 1 == (sitesCount << 2))
                    cellSpace[i][j].setCellStyle(styles.cornerStyle);
                else if (i + 1 == enginesCount)
                    cellSpace[i][j].setCellStyle(styles.bottomEdgeStyle);
                else if (j + 1 == (sitesCount << 2))
                    cellSpace[i][j].setCellStyle(styles.rightEdgeStyle);
            }
        }
        return cellSpace;
    }
    /**
     * Styles are created once per workbook and shared by all cells, so changing one style changes
     * every cell that uses it.
     */
    private CellStyles createCellStyles(HSSFWorkbook wb) {
        CellStyles styles = new CellStyles();
        styles.headerStyle = wb.createCellStyle();
        styles.labelStyle = wb.createCellStyle();
        wb.createCellStyle();
        styles.cornerStyle = wb.createCellStyle();
        styles.rightEdgeStyle = wb.createCellStyle();
        styles.bottomEdgeStyle = wb.createCellStyle();
        // headerStyle
        styles.headerStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styles.headerStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        styles.headerStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        styles.headerStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        styles.headerStyle.setFillForegroundColor(HSSFColor.TAN.index);
        // The fill colour only shows because the pattern is SOLID_FOREGROUND.
        styles.headerStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        styles.headerStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        styles.headerStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        // labelStyle
        styles.labelStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        styles.labelStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        styles.labelStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styles.labelStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        styles.labelStyle.setFillForegroundColor(HSSFColor.LIGHT_GREEN.index);
        styles.labelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        // cornerStyle
        styles.cornerStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        styles.cornerStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        // rightEdgeStyle
        styles.rightEdgeStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        // bottomEdgeStyle
        styles.bottomEdgeStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        return styles;
    }
}
