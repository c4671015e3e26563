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
    private ScoreboardPanel s;
    private Engine[] sites;
    private SearchEntity[] engines;
    private KeywordItem[] keywords;
    private ScoreDispatcher settings;
    private List priorities;
    private int[][][] mp;
    private SearchAnalyzer callback;
    private List titles;
    private List extras;
    private int mode;
    private int ps;
    private int maxCount;
    private boolean stopOnError;
    private ActionListener cancelListener;
    final JFrame frame;


    /**
     * Constructor for the task
     * 
     * @param p
     *            the project
     * @param board
     *            scoreboard
     * @param anSites
     *            array of sites to scan
     * @param anEngines
     *            array of engines to scan
     * @param anKeywords
     *            array of keywords to scan
     * @param dispatcher
     *            score dispatcher
     * @param spiders
     *            list of spiders
     * @param matchPolicy
     *            page values per site, keyword and engine
     * @param watchPolicy
     *            iteration mode, 1 selects range iteration
     * @param reportLanguage
     *            requested result count
     * @param eng
     *            analyzer
     * @param console
     *            list passed to the analyzer
     * @param data
     *            list passed to the analyzer
     * @param max
     *            number of searches run at once
     * @param s2
     *            stop on error
     * @param al
     *            scoreboard cancel listener
     * @param f
     *            frame to use for dialogs
     */
    SearchTask(ScanAction scanAction, Project p, ScoreboardPanel board, Engine[] anSites, SearchEntity[] anEngines, KeywordItem[] anKeywords,
            ScoreDispatcher dispatcher, List spiders, int[][][] matchPolicy, int watchPolicy,
            int reportLanguage, SearchAnalyzer eng, List console, List data, int max, boolean s2, ActionListener al, JFrame f) {
        this.project = p;
        this.s = board;
        this.sites = anSites;
        this.engines = anEngines;
        this.keywords = anKeywords;
        this.settings = dispatcher;
        this.priorities = spiders;
        this.mp = matchPolicy;
        this.mode = watchPolicy;
        this.ps = reportLanguage;
        this.callback = eng;
        this.titles = console;
        this.extras = data;
        this.maxCount = max;
        this.stopOnError = s2;
        this.cancelListener = al;
        this.frame = f;
    }


    @Override
    public final void run() {
        // The session is saved before the link records below, which all take session.getId().
        Session session = new Session(0L, new Date(), project.getId());
        try {
            // A failed save is only printed; the run continues with the unsaved session.
            DaoRegistry.projectItemDao.save(session);
        } catch (DAORequestException e1) {
            e1.printStackTrace();
        }

        // Each run adds another listener to the export button.
        s.getExportButton().addActionListener(new ShowDetailsListener(this, session));

        // One record per selected site, engine and keyword ties them to the session; a failed save
        // skips only that record.
        for (Engine site : sites) {
            try {
                DaoRegistry.keywordPageDao.save(new SeanseEngine(session.getId(), site.getId()));
            } catch (DAORequestException e) {
                e.printStackTrace();
            }
        }

        for (SearchEntity engine : engines) {
            try {
                DaoRegistry.pageDao.save(new EngineBinding(session.getId(), engine.getId()));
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
                new CompositeListener().addListener(settings).addListener(
                        new ResultSaver(Arrays.asList(sites), Arrays.asList(keywords),
                                Arrays.asList(engines), session));
        // One iterator per site and keyword pair; mp must be indexed as [site][keyword][engine]
        // with these same lengths.
        IntIterator[][] iterators = new IntIterator[sites.length][keywords.length];
        for (int i = 0; i < sites.length; i++) {
            // The spider list is read by site index, so it needs an entry for each site, in the
            // same order.
            int maxPages = ((Spider) priorities.get(i)).getMaxPages();
            for (int j = 0; j < keywords.length; j++) {
                List array = new ArrayList(engines.length);
                for (int k = 0; k < engines.length; k++) {
                    // Engines with a zero page count are dropped, so pages may be shorter than
                    // engines or empty.
                    int pageCount = mp[i][j][k];
                    if (pageCount != 0) {
                        array.add(Integer.valueOf(pageCount));
                    }
                }
                int[] pages = new int[array.size()];
                for (int k = 0; k < pages.length; k++) {
                    pages[k] = ((Integer) array.get(k)).intValue();
                }
                // Mode 1 ignores the per-engine page counts.
                switch (mode) {
                    case 1:
                        // Ceiling division of the requested count by pages per spider; for example
                        // 25 with 10 per page gives 3 pages.
                        iterators[i][j] = new RangeIterator((ps+maxPages-1)/maxPages);
                        break;
                    default:
                        iterators[i][j] = new PageIterator(pages, ps, maxPages);
                        break;
                }
            }
        }

        // Runs in this thread and returns only when analysis ends; the steps below mark the board
        // finished.
        callback.analyze(priorities, titles, iterators, extras, allListeners, settings, maxCount, stopOnError);
        s.markFinished();
        // After the run, the cancel button no longer cancels but closes the board.
        s.getCancelButton().removeActionListener(cancelListener);
        s.getCancelButton().addActionListener(new CloseButtonListener(this));
        Toolkit.getDefaultToolkit().beep();
    }
}
