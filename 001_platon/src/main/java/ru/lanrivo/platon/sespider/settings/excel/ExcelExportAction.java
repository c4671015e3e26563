/*
 * Lets the user pick an .xls file and exports one session's search positions to it. export loads
 * the session's pages, keywords, engines and results through DaoRegistry and places each result's
 * position into a page by engine by keyword array using the three index helpers. It then builds
 * label arrays in the same list order and passes everything to ExcelReportWriter. Success or any
 * failure is shown to the user in a dialog.
 */
package ru.lanrivo.platon.sespider.settings.excel;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import ru.lanrivo.platon.i18n.ComponentBinder;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.EngineBinding;
import ru.lanrivo.platon.sespider.data.SeanseEngine;
import ru.lanrivo.platon.sespider.data.SeanseKeyword;
import ru.lanrivo.platon.sespider.data.SeanseResult;
import ru.lanrivo.platon.sespider.data.Session;

public final class ExcelExportAction {
    public final void export(Session session) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter(ComponentBinder.getString("moneycount.filterExcelFile"),
                        "xls"));
        // A cancelled or closed dialog ends the export without touching any file.
        if (fileChooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
            return;

        File file = fileChooser.getSelectedFile();
        if (file == null)
            return;

        String path = file.getPath();
        // The check is case-sensitive: report becomes report.xls, and report.XLS becomes
        // report.XLS.xls.
        if (!path.endsWith(".xls"))
            path = path + ".xls";

        file = new File(path);
        try {
            List pages = DaoRegistry.seanseSiteDao.findBySeanseId(session.getId());
            List keywords = DaoRegistry.seanseKeywordDao.findBySeanseId(session.getId());
            List engines = DaoRegistry.seanseEngineDao.findBySeanseId(session.getId());
            List results = DaoRegistry.seanseResultDao.findBySeanseId(session.getId());

            // Cells start at 0, and the writer leaves 0 cells blank, so a combination with no
            // stored result shows as empty.
            int[][][] scores = new int[pages.size()][engines.size()][keywords.size()];

            for (SeanseResult seanseResult : (List<SeanseResult>) results) {
                // An id missing from its list gives -1, which makes the array store below throw;
                // the catch then shows the error dialog.
                int pageIndex = indexOfPage(pages, seanseResult.getSiteId());
                int engineIndex = indexOfEngine(engines, seanseResult.getEngineId());
                int keywordIndex = indexOfKeyword(keywords, seanseResult.getKeywordId());
                // If two results share the same page, engine and keyword, the later one in the
                // list wins.
                scores[pageIndex][engineIndex][keywordIndex] = seanseResult.getPosition();
            }

            String[] pageLabels = new String[pages.size()];
            String[] engineLabels = new String[engines.size()];
            String[] keywordLabels = new String[keywords.size()];
            for (int i = 0; i < pages.size(); i++) {
                pageLabels[i] = ((EngineBinding) pages.get(i)).getSite().getName();
            }

            for (int i = 0; i < engines.size(); i++) {
                engineLabels[i] = ((SeanseEngine) engines.get(i)).getEngine().getName();
            }

            for (int i = 0; i < keywords.size(); i++) {
                keywordLabels[i] = ((SeanseKeyword) keywords.get(i)).getKeyword().getName();
            }

            // Page names become the block titles, engine names the column headers and keyword
            // names the row labels.
            ExcelReportWriter.export(file,
                    new ReportData(pageLabels, engineLabels, keywordLabels, scores, null, null));

            JOptionPane.showMessageDialog(
                    null,
                    ComponentBinder.getString("moneycount.fileSavedText"),
                    ComponentBinder.getString("moneycount.fileSavedTitle"),
                    JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception exception) {
            // The localized text is a format string filled with the exception's message.
            JOptionPane.showMessageDialog(
                    null,
                    String.format(ComponentBinder.getString("moneycount.fileSaveErrorText"), exception.getMessage()),
                    ComponentBinder.getString("moneycount.fileSaveErrordTitle"), JOptionPane.WARNING_MESSAGE);
            exception.printStackTrace();
        }
    }

    /**
     * Linear scan that returns the position of the first entry whose engine id matches, or -1; the
     * two helpers below work the same way for keywords and pages.
     */
    private static int indexOfEngine(List list, long id) {
        int index = 0;

        for (SeanseEngine engine : (List<SeanseEngine>) list) {
            if (engine.getEngineId() == id)
                return index;
            index++;
        }

        return -1;
    }

    private static int indexOfKeyword(List list, long id) {
        int i = 0;

        for (SeanseKeyword keyword : (List<SeanseKeyword>) list) {
            if (keyword.getKeywordId() == id) {
                return i;
            }
            i++;
        }

        return -1;
    }

    private static int indexOfPage(List list, long id) {
        int i = 0;

        for (EngineBinding binding : (List<EngineBinding>) list) {
            if (binding.getSiteId() == id)
                return i;
            i++;
        }

        return -1;
    }
}
