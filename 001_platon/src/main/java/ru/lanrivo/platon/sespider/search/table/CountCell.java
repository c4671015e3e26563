/*
 * Numeric table cell. value holds the fetched count, baseline feeds the renderer's delta and rival
 * the bracketed reference; all three start at Integer.MIN_VALUE, meaning unset.
 */
package ru.lanrivo.platon.sespider.search.table;

public class CountCell extends Cell implements Comparable
{
    public int value;
    public int baseline;
    public int rival;

    private CountCell(int type, int value, int baseline, int rival)
    {
        super(Cell.STATE_NONE);

        this.value = value;
        this.baseline = baseline;
        this.rival = rival;
    }

    public CountCell()
    {
        this(Cell.STATE_NONE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Orders by value first, so 5 sorts after 3. Two cells that both hold 5 are then compared by
     * state code.
     */
    @Override
    public int compareTo(Object object)
    {
        CountCell that = (CountCell) object;

        if (that == null)
            return 1;

        if (this.value != that.value)
            return this.value < that.value ? -1 : 1;

        return super.compareByType(that);
    }
}
