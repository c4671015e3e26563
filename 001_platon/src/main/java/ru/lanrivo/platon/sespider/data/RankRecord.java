package ru.lanrivo.platon.sespider.data;

/**
 * One stats_seanse_results row: the value of one stat type for a site in a checkpoint.
 */
public final class RankRecord
{
    private long seanseId;
    private long siteId;
    private int type;
    private int value;

    public RankRecord(final long seanseId, final long siteId, final int type, final int value)
    {
        this.seanseId = seanseId;
        this.siteId = siteId;
        this.type = type;
        this.value = value;
    }
    public final long getSeanseId()
    {
        return seanseId;
    }
    public final long getSiteId()
    {
        return siteId;
    }
    public final int getType()
    {
        return type;
    }
    public final int getValue()
    {
        return value;
    }
}
