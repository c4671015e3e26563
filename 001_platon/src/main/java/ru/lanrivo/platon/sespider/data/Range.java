package ru.lanrivo.platon.sespider.data;

/**
 * Plain mutable holder. Nothing checks that start comes before end or that count matches them.
 */
public final class Range
{
    public long start;
    public long end;
    public int count;

    /**
     * @param start range start.
     * @param reserved accepted but not stored.
     * @param end range end.
     * @param count count.
     */
    public Range(final long start, final long reserved, final long end, final int count)
    {
        this.start = start;
        this.end = end;
        this.count = count;
    }
}
