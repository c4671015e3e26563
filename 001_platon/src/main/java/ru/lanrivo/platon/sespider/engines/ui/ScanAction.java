package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.WindowConstants;
import javax.swing.table.TableModel;

import org.jdic.web.BrComponent;

import ru.lanrivo.platon.i18n.ComponentBinder;
import ru.lanrivo.platon.sespider.NamelessSpider;
import ru.lanrivo.platon.sespider.Resources;
import ru.lanrivo.platon.sespider.SearchAnalyzer;
import ru.lanrivo.platon.sespider.Settings;
import ru.lanrivo.platon.sespider.Spider;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.KeywordPosition;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SeanseResultDao;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreCell;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreDispatcher;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreTableModel;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreboardPanel;
import ru.lanrivo.platon.sespider.page.PageFetcher;
import ru.lanrivo.platon.sespider.settings.ParamStore;

/**
 * Запуск проверки позиций выбранных сайтов по выбранным ключевым фразам в выбранных поисковых
 * системах: открывает окно табло и запускает проверку в отдельном потоке
 *
 */
final class ScanAction implements ActionListener {
    private ScanOptionsPanel panel;
    private Settings settings;

    ScanAction(ScanOptionsPanel panel, Settings settings) {
        this.panel = panel;
        this.settings = settings;
    }

    /**
     * Nothing happens unless a project is open and each list has a selection. Selections come in
     * list order, which gives the order of the rows, the columns and the sites of the board.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        Project project = panel.getConfig();
        Object[] keywordValues = panel.getKeywordList().getSelectedValues();
        Object[] siteValues = panel.getSiteList().getSelectedValues();
        Object[] engineValues = panel.engineList.getSelectedValues();

        if ((project == null) || (keywordValues.length == 0) || (siteValues.length == 0) ||
                (engineValues.length == 0)) {
            return;
        }

        KeywordItem[] keywords = Arrays.asList(keywordValues).toArray(new KeywordItem[0]);
        SearchEntity[] sites = Arrays.asList(siteValues).toArray(new SearchEntity[0]);
        Engine[] engines = Arrays.asList(engineValues).toArray(new Engine[0]);
        int depth = settings.getPageSize();

        // One spider per engine, in engine order; the items per page must be set, as paging
        // divides by them.
        List spiders = new ArrayList();
        for (Engine engine : engines) {
            Spider spider;
            try {
                spider = (Spider) engine.getEngineClass().newInstance();
            } catch (Exception | LinkageError ex) {
                // gogo.ru's spider does not load without its pattern.
                ex.printStackTrace();
                return;
            }
            if (spider instanceof NamelessSpider) {
                // Results and board columns go by the engine's text id.
                ((NamelessSpider) spider).setName(engine.getIdName());
            }
            spider.setResultLimit(engine.getItemsPerPage());
            spider.setParams(ParamStore.load(engine, project).toString());
            spider.setDelays(engine.getPeriods());
            spiders.add(spider);
        }

        List keywordNames = new ArrayList();
        for (KeywordItem keyword : keywords) {
            keywordNames.add(keyword.getName());
        }
        List siteUrls = new ArrayList();
        for (SearchEntity site : sites) {
            siteUrls.add(site.getUrl());
        }

        // Positions of earlier sessions, [engine][keyword][site], 0 for none: the latest one is
        // where the scan starts and the change is counted from, the best one is shown beside.
        int[][][] latest = new int[engines.length][keywords.length][sites.length];
        int[][][] best = new int[engines.length][keywords.length][sites.length];
        for (int s = 0; s < sites.length; s++) {
            fill(latest, s, SeanseResultDao.findMaxPositionsBySite(sites[s].getId()), engines, keywords);
            fill(best, s, SeanseResultDao.findMinPositionsBySite(sites[s].getId()), engines, keywords);
        }

        // One table per site: a row per keyword, a column per engine.
        List models = new ArrayList();
        for (int s = 0; s < sites.length; s++) {
            ScoreCell[][] cells = new ScoreCell[engines.length][keywords.length];
            for (int i = 0; i < engines.length; i++) {
                int pages = ((depth + engines[i].getItemsPerPage()) - 1) / engines[i].getItemsPerPage();
                for (int j = 0; j < keywords.length; j++) {
                    cells[i][j] = new ScoreCell(0, latest[i][j][s], best[i][j][s], 0, pages, 0, null, null, null);
                }
            }
            models.add(new ScoreTableModel(sites[s].getName(), Arrays.asList(engines), keywordNames, cells));
        }
        ScoreDispatcher dispatcher = new ScoreDispatcher(siteUrls, models);

        ScoreboardPanel board = new ScoreboardPanel();
        ComponentBinder.bind(board);
        board.setTableModel((TableModel) models.get(0));
        for (SearchEntity site : sites) {
            board.getComboBox().addItem(site.getName());
        }
        board.getComboBox().addActionListener(new SelectModelAction(this, board, models));
        board.getTable().addMouseListener(new PageDetailsOpener(this, board));

        BrComponent browser = new BrComponent();
        browser.setPreferredSize(new Dimension(600, 120));
        browser.setHTML(PageFetcher.getInstance().getHtml());
        BrowserUpdater updater = new BrowserUpdater(this, browser);
        PageFetcher.getInstance().addListener(updater);

        JFrame frame = new JFrame(project.getName());
        frame.setIconImage(Resources.loadTitleImage());
        frame.getContentPane().add(board.getPanel(), BorderLayout.CENTER);
        frame.getContentPane().add(browser, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new CloseHandler(this, board, updater));
        frame.pack();
        frame.setLocationByPlatform(true);
        frame.setVisible(true);

        SearchAnalyzer analyzer = new SearchAnalyzer();
        ResetAction reset = new ResetAction(this, analyzer);
        board.getCancelButton().addActionListener(reset);

        // The engines search at the same time, each one keyword after another; a page that keeps
        // failing is skipped.
        new Thread(new SearchTask(this, project, board, engines, sites, keywords, dispatcher, spiders,
                latest, settings.getSnippetLength(), depth, analyzer, keywordNames, siteUrls,
                engines.length, false, reset, frame)).start();
    }

    /**
     * Puts the positions of one site into positions[engine][keyword][site]; those of engines or
     * keywords not in the run are left out.
     */
    private static void fill(int[][][] positions, int site, KeywordPosition[] found,
        Engine[] engines, KeywordItem[] keywords) {
        if (found == null) {
            return;
        }
        for (KeywordPosition position : found) {
            for (int i = 0; i < engines.length; i++) {
                for (int j = 0; j < keywords.length; j++) {
                    if ((engines[i].getId() == position.engineId) &&
                            (keywords[j].getId() == position.keywordId)) {
                        positions[i][j][site] = position.position;
                    }
                }
            }
        }
    }
}
