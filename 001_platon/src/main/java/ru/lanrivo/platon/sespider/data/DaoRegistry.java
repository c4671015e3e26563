package ru.lanrivo.platon.sespider.data;

/**
 * Single shared instances, created when the class loads. Go by each field's declared type, not its
 * name: projectParamsDao is a SiteDao and engineDao is a PageDao, for example.
 */
public final class DaoRegistry
{
    public static final EngineDao projectDao = new EngineDao();
    public static final KeywordDao keywordDao = new KeywordDao();
    public static final SiteDao projectParamsDao = new SiteDao();
    public static final PageDao engineDao = new PageDao();
    public static final SeanseDao projectItemDao = new SeanseDao();
    public static final SeanseResultDao seanseEngineDao = new SeanseResultDao();
    public static final SeanseKeywordDao seanseKeywordDao = new SeanseKeywordDao();
    public static final SeanseSiteDao pageDao = new SeanseSiteDao();
    public static final SeanseEngineDao keywordPageDao = new SeanseEngineDao();
    public static final ProjectDao seansePageDao = new ProjectDao();
    public static final KeywordPriceDao engineSeanseDao = new KeywordPriceDao();
    /**
     * The query methods of SeanseResultStore and StatsSeanseStore are static. This instance is
     * needed only for save and remove.
     */
    public static final SeanseResultStore seanseResultDao = new SeanseResultStore();
    public static final StatsSeanseStore statsSeanseDao = new StatsSeanseStore();
    public static final SeanseSiteStatsDao seanseEngineResultDao = new SeanseSiteStatsDao();
    public static final SeanseTypeStore seanseTypeDao = new SeanseTypeStore();
    public static final EngineProjectDao proxyDao = new EngineProjectDao();
}
