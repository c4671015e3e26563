/*
 * Gives the whole program one entry point to every DAO and store in this package. Entities that
 * load related rows lazily, such as Project, and callers elsewhere read these fields instead of
 * building their own instances. Because the fields are static and final, the same objects stay in
 * use for as long as the class is loaded.
 */
package ru.lanrivo.platon.sespider.data;

/**
 * Single shared instances, created when the class loads.
 */
public final class DaoRegistry
{
    public static final EngineDao engineDao = new EngineDao();
    public static final KeywordDao keywordDao = new KeywordDao();
    public static final SiteDao siteDao = new SiteDao();
    public static final PageDao pageDao = new PageDao();
    public static final SeanseDao seanseDao = new SeanseDao();
    public static final SeanseResultDao seanseResultDao = new SeanseResultDao();
    public static final SeanseKeywordDao seanseKeywordDao = new SeanseKeywordDao();
    public static final SeanseSiteDao seanseSiteDao = new SeanseSiteDao();
    public static final SeanseEngineDao seanseEngineDao = new SeanseEngineDao();
    public static final ProjectDao projectDao = new ProjectDao();
    public static final KeywordPriceDao keywordPriceDao = new KeywordPriceDao();
    /**
     * SeanseResultStore, StatsSeanseStore and SeanseTypeStore wrap a DAOManagerJDBC instead of
     * extending it, so only their own methods are reachable through these fields. The fields
     * statsSeanseDao and seanseTypeDao hold these stores despite their Dao suffix.
     */
    public static final SeanseResultStore seanseResultStore = new SeanseResultStore();
    public static final StatsSeanseStore statsSeanseDao = new StatsSeanseStore();
    public static final SeanseSiteStatsDao seanseSiteStatsDao = new SeanseSiteStatsDao();
    public static final SeanseTypeStore seanseTypeDao = new SeanseTypeStore();
    public static final EngineProjectDao engineProjectDao = new EngineProjectDao();
}
