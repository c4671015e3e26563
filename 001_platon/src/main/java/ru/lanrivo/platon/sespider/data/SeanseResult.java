/*
 * Records one search hit: for a seanse, engine and keyword it holds the site, the page and the
 * position. The setters take entities and copy their ids, and the page object is loaded lazily
 * through DaoRegistry.pageDao unless setPage supplies it.
 */
package ru.lanrivo.platon.sespider.data;

/**
 * Name: SeanseResult
 * Description: Result link for each search result
 *
 */
public final class SeanseResult {
    private long seanseId;
    private long keywordId;
    private long engineId;
    private long pageId;
    private long siteId;
    private Integer position;
    private Location page;

    /**
     * The argument order is seanse, engine, keyword, site, page, position, which differs from the
     * field order; swapping siteId and pageId would still compile because both are long.
     */
    public SeanseResult(final long seanseId, final long engineId, final long keywordId, final long siteId, final long pageId, final Integer position) {
        this.seanseId = seanseId;
        this.engineId = engineId;
        this.keywordId = keywordId;
        this.pageId = pageId;
        this.siteId = siteId;
        this.position = position;
    }

    public long getSeanseId() {
        return seanseId;
    }

    public long getEngineId() {
        return engineId;
    }

    public long getKeywordId() {
        return keywordId;
    }

    public long getSiteId() {
        return siteId;
    }

    public long getPageId() {
        return pageId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setSeanseId(final Session seanse) {
        // The id is copied at call time, so a later change to the entity's id is not seen here.
        this.seanseId = seanse.getId();
    }

    public void setEngineId(final Engine engine) {
        this.engineId = engine.getId();
    }

    public void setKeywordId(final KeywordItem keyword) {
        this.keywordId = keyword.getId();
    }

    public Location getPage() {
        if (page == null) {
            page = (Location) DaoRegistry.pageDao.get(pageId);
        }
        return page;
    }

    /**
     * Storing the object as well as its id lets getPage return it without a query. A null page
     * throws NullPointerException after the field has already been cleared.
     */
    public void setPage(final Location page) {
        this.page = page;
        this.pageId = page.getId();
    }

    public void setSiteId(final SearchEntity site) {
        this.siteId = site.getId();
    }
}
