package ru.lanrivo.platon.sespider.data;

/**
 * Name: SeanseSiteKey
 * Description: Pair of a seanse id and a site id
 *
 */
public final class SeanseSiteKey {
    private long seanseId;
    private long siteId;

    public SeanseSiteKey(final long seanseId, final long siteId) {
        this.seanseId = seanseId;
        this.siteId = siteId;
    }

    public long getSeanseId() {
        return seanseId;
    }

    public long getSiteId() {
        return siteId;
    }
}
