/*
 * Exports the result grid to an Excel file the user chooses. A save dialog picks the path, and the
 * result of every ResultCell is copied into a RelationInfo array of the same shape. ExcelWriter
 * then writes that array together with localized labels, and a message dialog reports success or
 * failure.
 */
package ru.lanrivo.platon.sespider.relationchecker.export;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.relationchecker.RelationInfo;
import ru.lanrivo.platon.sespider.relationchecker.ui.ResultCell;

public final class ExcelExporter {

    public final void export(String[] sites, String[] keywords, String[] engines, ResultCell[][][] cells) {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new FileNameExtensionFilter("Excel file", "xls"));
        // Cancelling the dialog, or approving it without a file, ends the export without writing
        // anything.
        if (fc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
            return;
        File file = fc.getSelectedFile();
        if (file == null)
            return;
        String path = file.getPath();
        // The suffix check is case-sensitive: report becomes report.xls and report.xls is kept,
        // but REPORT.XLS becomes REPORT.XLS.xls.
        if (!path.endsWith(".xls"))
            path += ".xls";
        file = new File(path);
        // The shape comes from the first entries, so cells must be non-empty in its first two
        // levels and is treated as rectangular.
        RelationInfo[][][] result = new RelationInfo[cells.length][cells[0].length][cells[0][0].length];
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < result[i].length; j++) {
                for (int k = 0; k < result[i][j].length; k++) {
                    // A cell with no result yet gives null, and the writer leaves those grid cells
                    // blank.
                    result[i][j][k] = cells[i][j][k].getResult();
                }
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            ExcelWriter wr = new ExcelWriter();
            // These five keys are the ones ExcelWriter reads for its column headers and sheet
            // name.
            Map map = new HashMap();
            Messages m = Localizer.messages;
            map.put("pagesAmount", m.getString("relationchecker.resultTable.pagesAmountLabel"));
            map.put("mostRelevantPage", m.getString("relationchecker.resultTable.mostRelevantPageLabel"));
            map.put("title", m.getString("relationchecker.resultTable.titleLabel"));
            map.put("description", m.getString("relationchecker.resultTable.descriptionLabel"));
            map.put("report", m.getString("relationchecker.resultTable.excel.report"));
            try {
                wr.writeWorkbook(fos, sites, keywords, engines, result, map);
            } finally {
                fos.close();
            }
            JOptionPane.showMessageDialog(null, "Done", "Done", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Can't save to excel: " + ex.getMessage(), "Can't save", JOptionPane.WARNING_MESSAGE);
        }
    }
}
