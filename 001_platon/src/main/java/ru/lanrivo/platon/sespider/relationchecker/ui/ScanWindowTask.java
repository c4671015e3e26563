/*
 * Builds and opens the results window for one scan, then hands the work to a SpiderRunner. run
 * creates one spider per selected engine and applies that engine's period and requests-per-period
 * to the spider's capture manager. It also allocates a results cube indexed
 * [site][keyword][engine]. The grid, the site combo, the export action and the RelationMatrix
 * passed to the runner all share that cube. StartAction runs this task on a new thread.
 */
package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ru.lanrivo.platon.i18n.ComponentBinder;
import ru.lanrivo.platon.sespider.Resources;
import ru.lanrivo.platon.sespider.data.relation.RelationEngine;
import ru.lanrivo.platon.sespider.relationchecker.RelationSpider;
import ru.lanrivo.platon.sespider.relationchecker.SpiderRunner;

/**
 * Окно проверки связи.
 */
final class ScanWindowTask implements Runnable {

    /**
     * Поисковые системы поиска по обратным ссылкам
     */
    private RelationEngine[] engines;

    /**
     * Проверяемые сайты.
     */
    final String[] comboItems;

    /**
     * Проверяемые ключевые фразы.
     */
    final String[] rowLabels;

    /**
     * Создает окно проверки связи.
     * @param engines поисковики.
     * @param comboItems проверяемые сайты.
     * @param rowLabels проверяемые ключевые слова.
     */
    ScanWindowTask(RelationEngine[] engines, String[] comboItems, String[] rowLabels) {
        // The arrays are stored as given, without copying, and run reads them when it executes.
        this.engines = engines;
        this.comboItems = comboItems;
        this.rowLabels = rowLabels;
    }

    /**
     * Отображает окно поисковика.
     */
    @Override
    public final void run() {

        // подготовка данных
        RelationSpider[] spiders = new RelationSpider[engines.length];
        String[] columnNames = new String[engines.length];

        for (int k = 0; k < engines.length; k++) {
            RelationEngine engineEntry = engines[k];
            // If creating or configuring a spider throws, the stack trace is printed and the loop
            // goes on. The column name is still filled in, so the columns keep matching the
            // engines array. spiders[k] stays null if createSpider was the call that failed.
            try {
                spiders[k] = engineEntry.createSpider();
                spiders[k].getCaptureManager().setPeriod(engineEntry.getPeriod());
                spiders[k].getCaptureManager().setRequestsPerPeriod(engineEntry.getRequestsPerPeriod());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            columnNames[k] = engineEntry.getName();
        }

        // Every cell starts in STATE_NORMAL with no data. For example, 2 sites, 3 keywords and 4
        // engines give 2*3*4 = 24 cells.
        final ResultCell[][][] results = new ResultCell[comboItems.length][rowLabels.length][columnNames.length];
        for (ResultCell[][] row : results) {
            for (ResultCell[] arr : row) {
                for (int j = 0; j < arr.length; j++) {
                    arr[j] = new ResultCell(ResultCell.STATE_NORMAL, null);
                }

            }
        }

        // One column per engine and one row per keyword, as a site's results are indexed
        // [keyword][engine].
        final ResultsGrid grid = new ResultsGrid(columnNames, "", rowLabels);
        // The grid first shows results[0], the slice for the first site in the combo.
        grid.setResults(results[0]);

        final JComboBox combo = new JComboBox(comboItems);
        combo.addActionListener(new ResultSelectionListener(this, grid, results, combo));

        JPanel framePanel = new JPanel(new BorderLayout(4, 4));
        framePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        framePanel.add(BorderLayout.NORTH, combo);
        framePanel.add(BorderLayout.CENTER, new JScrollPane(grid));
        final JButton exportButton = new JButton(new ExportAction(this, "Export to excel", columnNames, results));
        framePanel.add(BorderLayout.SOUTH, exportButton);

        final JFrame frame = new JFrame();
        frame.setIconImage(Resources.loadTitleImage());

        final SpiderRunner runner = new SpiderRunner();
        frame.getContentPane().add(framePanel);

        frame.setSize(600, 480);
        frame.setLocationByPlatform(true);
        // Closing goes through the listener that holds the runner and the frame, rather than
        // letting the frame close itself.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new CheckFrameCloseListener(this, runner, frame));
        LocaleFrameUpdater updater = new LocaleFrameUpdater(this, frame, exportButton, grid);
        ComponentBinder.bind(updater);
        frame.addWindowListener(new LocaleCleanupListener(this, updater));

        // The frame becomes visible before runSpiders is called, so the empty grid is already on
        // screen when the runner starts.
        frame.setVisible(true);

        runner.runSpiders(2,
                              rowLabels,
                              comboItems,
                              spiders,
                              new RelationMatrix(results, spiders, rowLabels, comboItems, columnNames));
    }
}
