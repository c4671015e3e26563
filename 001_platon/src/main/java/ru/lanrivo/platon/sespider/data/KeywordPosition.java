package ru.lanrivo.platon.sespider.data;

/**
 * Position of a site for one keyword in one engine, as summed up over the seanses of the site
 * (best or latest, see SeanseResultDao). Read through the public fields.
 */
public final class KeywordPosition
{
    public final long engineId;
    public final long siteId;
    public final long keywordId;
    public final int position;

    public KeywordPosition(final long engineId, final long siteId, final long keywordId, final int position)
    {
        this.engineId = engineId;
        this.siteId = siteId;
        this.keywordId = keywordId;
        this.position = position;
    }
}
