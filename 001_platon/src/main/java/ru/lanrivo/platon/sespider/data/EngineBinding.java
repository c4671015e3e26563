package ru.lanrivo.platon.sespider.data;

/**
 * One seanse_site row: a site that took part in a seanse (SeanseSiteDao, SeanseSiteLinkFactory).
 */
public final class EngineBinding
{
    private long seanseId;
    private long siteId;
    private SearchEntity site;
    
    public EngineBinding(long seanseId, long siteId)
    {
        this.seanseId = seanseId;
        this.siteId = siteId;
    }
    public final long getSeanseId()
    {
        return seanseId;
    }
    public final long getSiteId()
    {
        return siteId;
    }
    /**
     * Loaded on first call by siteId and then cached. A null result is not cached, so it is
     * fetched again on the next call.
     */
    public final SearchEntity getSite()
    {
        if (site == null)
        {
            site = (SearchEntity) DaoRegistry.siteDao.get(siteId);
        }
        return site;
    }
}
