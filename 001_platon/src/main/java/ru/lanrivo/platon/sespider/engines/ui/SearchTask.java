package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.CompositeListener;
import ru.lanrivo.platon.sespider.IntIterator;
import ru.lanrivo.platon.sespider.PageIterator;
import ru.lanrivo.platon.sespider.RangeIterator;
import ru.lanrivo.platon.sespider.ResultSaver;
import ru.lanrivo.platon.sespider.SearchAnalyzer;
import ru.lanrivo.platon.sespider.Spider;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.EngineBinding;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.SeanseEngine;
import ru.lanrivo.platon.sespider.data.SeanseKeyword;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreDispatcher;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreboardPanel;

/**
 * Runs a search session and reports its progress to the scoreboard
 * 
 */
final class SearchTask implements Runnable {

    private Project project;
    private ScoreboardPanel board;
    private Engine[] engines;
    private SearchEntity[] sites;
    private KeywordItem[] keywords;
    private ScoreDispatcher dispatcher;
    private List spiders;
    private int[][][] positions;
    private SearchAnalyzer analyzer;
    private List keywordNames;
    private List siteUrls;
    private int mode;
    private int depth;
    private int maxCount;
    private boolean stopOnError;
    private ActionListener cancelListener;
    final JFrame frame;


    /**
     * Constructor for the task
     * 
     * @param project
     *            the project
     * @param board
     *            scoreboard
     * @param engines
     *            array of engines to scan
     * @param sites
     *            array of sites to scan
     * @param keywords
     *            array of keywords to scan
     * @param dispatcher
     *            score dispatcher
     * @param spiders
     *            list of spiders
     * @param positions
     *            known positions per engine, keyword and site
     * @param mode
     *            iteration mode, 1 selects range iteration
     * @param depth
     *            requested result count
     * @param analyzer
     *            analyzer
     * @param keywordNames
     *            list passed to the analyzer
     * @param siteUrls
     *            list passed to the analyzer
     * @param maxCount
     *            number of searches run at once
     * @param stopOnError
     *            stop on error
     * @param cancelListener
     *            scoreboard cancel listener
     * @param frame
     *            frame to use for dialogs
     */
    SearchTask(ScanAction scanAction, Project project, ScoreboardPanel board, Engine[] engines, SearchEntity[] sites, KeywordItem[] keywords,
            ScoreDispatcher dispatcher, List spiders, int[][][] positions, int mode,
            int depth, SearchAnalyzer analyzer, List keywordNames, List siteUrls, int maxCount, boolean stopOnError, ActionListener cancelListener, JFrame frame) {
        this.project = project;
        this.board = board;
        this.engines = engines;
        this.sites = sites;
        this.keywords = keywords;
        this.dispatcher = dispatcher;
        this.spiders = spiders;
        this.positions = positions;
        this.mode = mode;
        this.depth = depth;
        this.analyzer = analyzer;
        this.keywordNames = keywordNames;
        this.siteUrls = siteUrls;
        this.maxCount = maxCount;
        this.stopOnError = stopOnError;
        this.cancelListener = cancelListener;
        this.frame = frame;
    }


    @Override
    public final void run() {
        // The session is saved before the link records below, which all take session.getId().
        Session session = new Session(0L, new Date(), project.getId());
        try {
            // A failed save is only printed; the run continues with the unsaved session.
            DaoRegistry.seanseDao.save(session);
        } catch (DAORequestException e1) {
            e1.printStackTrace();
        }

        // Each run adds another listener to the export button.
        board.getExportButton().addActionListener(new ShowDetailsListener(this, session));

        // One record per selected site, engine and keyword ties them to the session; a failed save
        // skips only that record.
        for (Engine engine : engines) {
            try {
                DaoRegistry.seanseEngineDao.save(new SeanseEngine(session.getId(), engine.getId()));
            } catch (DAORequestException e) {
                e.printStackTrace();
            }
        }

        for (SearchEntity site : sites) {
            try {
                DaoRegistry.seanseSiteDao.save(new EngineBinding(session.getId(), site.getId()));
            } catch (DAORequestException e) {
                e.printStackTrace();
            }
        }

        for (KeywordItem keyword : keywords) {
            try {
                DaoRegistry.seanseKeywordDao.save(new SeanseKeyword(session.getId(), keyword
                        .getId()));
            } catch (DAORequestException e) {
                e.printStackTrace();
            }
        }

        // Results go to the score dispatcher and to a saver that writes them under this session.
        CompositeListener allListeners =
                new CompositeListener().addListener(dispatcher).addListener(
                        new ResultSaver(Arrays.asList(engines), Arrays.asList(keywords),
                                Arrays.asList(sites), session));
        // One iterator per engine and keyword pair; positions must be indexed as
        // [engine][keyword][site] with these same lengths.
        IntIterator[][] iterators = new IntIterator[engines.length][keywords.length];
        for (int i = 0; i < engines.length; i++) {
            // The spider list is read by engine index, so it needs an entry for each engine, in the
            // same order.
            int itemsPerPage = ((Spider) spiders.get(i)).getItemsPerPage();
            for (int j = 0; j < keywords.length; j++) {
                List array = new ArrayList(sites.length);
                for (int k = 0; k < sites.length; k++) {
                    // Sites with a zero position are dropped, so sitePositions may be shorter than
                    // sites or empty.
                    int position = positions[i][j][k];
                    if (position != 0) {
                        array.add(Integer.valueOf(position));
                    }
                }
                int[] sitePositions = new int[array.size()];
                for (int k = 0; k < sitePositions.length; k++) {
                    sitePositions[k] = ((Integer) array.get(k)).intValue();
                }
                // Mode 1 ignores the per-site positions.
                switch (mode) {
                    case 1:
                        // Ceiling division of the requested count by results per page; for example
                        // 25 with 10 per page gives 3 pages.
                        iterators[i][j] = new RangeIterator((depth+itemsPerPage-1)/itemsPerPage);
                        break;
                    default:
                        iterators[i][j] = new PageIterator(sitePositions, depth, itemsPerPage);
                        break;
                }
            }
        }

        // Runs in this thread and returns only when analysis ends; the steps below mark the board
        // finished.
        analyzer.analyze(spiders, keywordNames, iterators, siteUrls, allListeners, dispatcher, maxCount, stopOnError);
        board.markFinished();
        // After the run, the cancel button no longer cancels but closes the board.
        board.getCancelButton().removeActionListener(cancelListener);
        board.getCancelButton().addActionListener(new CloseButtonListener(this));
        Toolkit.getDefaultToolkit().beep();
    }
}
