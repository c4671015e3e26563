/*
 * Base class for table cell values. The type field holds one of three state codes, which renderers
 * and the updater read and write directly.
 */
package ru.lanrivo.platon.sespider.search.table;

public class Cell
{
    public static final int STATE_NONE = 1;
    public static final int STATE_IN_PROGRESS = 2;
    public static final int STATE_SCANNED = 3;

    public int type;

    public Cell(int type)
    {
        this.type = type;
    }

    /**
     * A null argument ranks below this cell; otherwise the codes order NONE before IN_PROGRESS
     * before SCANNED.
     */
    public final int compareByType(Cell o)
    {
        if (o == null)
            return 1;

        return this.type - o.type;
    }
}
