package ru.lanrivo.platon.sespider.data;

/**
 * One value of a site statistic (latest or largest, see SeanseResultStore) for one stat type.
 * Read through the public fields.
 */
public final class SiteRank
{
    public final long siteId;
    public final int type;
    public final int value;

    public SiteRank(final long siteId, final int type, final int value)
    {
        this.siteId = siteId;
        this.type = type;
        this.value = value;
    }
}
