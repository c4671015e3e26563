package ru.lanrivo.platon.sespider.settings.excel;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Writes one bordered block per title to a single .xls sheet, stacking the blocks vertically.
 */
public final class ExcelReportWriter {
    public static void export(File file, ReportData data) {
        try {
            int columnCount;
            int rowCount;

            // Each count gets one extra for the label column and the header row. Example: 4 column
            // labels and 3 row labels give a 5 by 4 block.
            columnCount = data.columnLabels.length + 1;
            rowCount = data.rowLabels.length + 1;

            HSSFWorkbook wb;
            HSSFSheet st = (wb = new HSSFWorkbook()).createSheet("Отчет");

            for (int i = 0; i < data.titles.length; i++) {
                HSSFCell[][] cells;
                // A block starts every rowCount + 1 rows, leaving one blank row between blocks.
                // With 3 row labels they start at rows 0, 5 and 10. The .xls format caps a sheet
                // at 65,536 rows.
                applyStyles(wb, cells = createCells(st, i * (rowCount + 1), 0, columnCount, rowCount));
                writeSheetData(cells, data.titles[i], data.columnLabels, data.rowLabels, data.values[i]);
            }

            try (FileOutputStream fo = new FileOutputStream(file)) {
                wb.write(fo);
            }
        } catch (Throwable throwable) {
            // Any failure, including a checked IOException from writing, leaves unwrapped, so
            // callers catching Exception receive it.
            throw rethrow(throwable);
        }
    }

    /**
     * values is indexed [column][row]. A zero counts as no value and leaves the cell blank.
     */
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
                int value;
                if ((value = values[i - 1][j - 1]) != 0) {
                    cells[j][i].setCellValue(value);
                }
            }
        }
    }

    /**
     * Creates rowCount by colSize cells, addressed [row][column] and offset by startRow and
     * startColumn. The short cast limits columns to the range a .xls sheet holds.
     */
    private static HSSFCell[][] createCells(HSSFSheet sheet, int startRow, int startColumn,
            int colSize, int rowCount) {
        HSSFCell[][] cells = new HSSFCell[rowCount][];
        for (int i = 0; i < rowCount; i++) {
            HSSFRow row;
            HSSFCell[] rowCells = cells[i] = new HSSFCell[colSize];
            row = sheet.createRow(startRow + i);
            for (int k = 0; k < colSize; k++) {
                rowCells[k] = row.createCell((short) (k + startColumn));
            }
        }

        return cells;
    }

    private static void applyStyles(HSSFWorkbook book, HSSFCell[][] cells) {
        // These are the last row and column indices of the block, not counts.
        int rowSize = cells.length - 1;
        int colSize = cells[0].length - 1;

        ReportCellStyles styles;
        // Each call adds eight new styles to the workbook, one set per block.
        ReportCellStyles borderStyles = styles = new ReportCellStyles();
        HSSFWorkbook excelBook = book;
        HSSFCellStyle sample;
        sample = excelBook.createCellStyle();
        styles.topLeftStyle = sample;
        sample = excelBook.createCellStyle();
        styles.topStyle = sample;
        styles.topRightStyle = excelBook.createCellStyle();
        styles.leftStyle = excelBook.createCellStyle();
        styles.bottomLeftStyle = excelBook.createCellStyle();
        styles.bottomStyle = excelBook.createCellStyle();
        styles.rightStyle = excelBook.createCellStyle();
        styles.bottomRightStyle = excelBook.createCellStyle();
        // Header cells share fill 47 and label-column cells share fill 42. Only the outer edges
        // get borders; interior data cells keep the default style.
        styles.topLeftStyle.setBorderBottom((short) 1);
        styles.topLeftStyle.setBorderRight((short) 1);
        styles.topLeftStyle.setBorderTop((short) 1);
        styles.topLeftStyle.setBorderLeft((short) 1);
        styles.topLeftStyle.setFillForegroundColor((short) 47);
        styles.topLeftStyle.setFillPattern((short) 1);

        styles.topStyle.setBorderBottom((short) 1);
        styles.topStyle.setBorderTop((short) 1);
        styles.topStyle.setFillForegroundColor((short) 47);
        styles.topStyle.setFillPattern((short) 1);

        styles.topRightStyle.setBorderBottom((short) 1);
        styles.topRightStyle.setBorderTop((short) 1);
        styles.topRightStyle.setBorderRight((short) 1);
        styles.topRightStyle.setFillForegroundColor((short) 47);
        styles.topRightStyle.setFillPattern((short) 1);

        styles.leftStyle.setBorderLeft((short) 1);
        styles.leftStyle.setBorderRight((short) 1);
        styles.leftStyle.setFillForegroundColor((short) 42);
        styles.leftStyle.setFillPattern((short) 1);

        styles.bottomLeftStyle.setBorderLeft((short) 1);
        styles.bottomLeftStyle.setBorderRight((short) 1);
        styles.bottomLeftStyle.setBorderBottom((short) 1);
        styles.bottomLeftStyle.setFillForegroundColor((short) 42);
        styles.bottomLeftStyle.setFillPattern((short) 1);

        styles.bottomStyle.setBorderBottom((short) 1);
        styles.rightStyle.setBorderRight((short) 1);
        styles.bottomRightStyle.setBorderBottom((short) 1);
        styles.bottomRightStyle.setBorderRight((short) 1);

        cells[0][0].setCellStyle(borderStyles.topLeftStyle);
        // With no row labels rowSize is 0, so this overwrites the top-left style set just above.
        cells[rowSize][0].setCellStyle(borderStyles.bottomLeftStyle);

        for (int i = 1; i < colSize; i++) {
            cells[0][i].setCellStyle(borderStyles.topStyle);
            cells[rowSize][i].setCellStyle(borderStyles.bottomStyle);
        }
        cells[0][colSize].setCellStyle(borderStyles.topRightStyle);
        cells[rowSize][colSize].setCellStyle(borderStyles.bottomRightStyle);

        for (int i = 1; i < rowSize; i++) {
            cells[i][0].setCellStyle(borderStyles.leftStyle);
            cells[i][colSize].setCellStyle(borderStyles.rightStyle);
        }
    }

    // Passes a checked exception on to the caller without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original exception object is thrown unchanged. The return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
