/*
 * Yes/no table cell whose value holds the result count, where Integer.MIN_VALUE means unset and 0
 * means no.
 */
package ru.lanrivo.platon.sespider.search.table;

public class YesNoCell extends Cell implements Comparable
{
    public int value;

    public YesNoCell()
    {
        super(STATE_NONE);

        this.value = Integer.MIN_VALUE;
    }

    /**
     * Orders by value first, and by state code when both values are equal.
     */
    @Override
    public int compareTo(Object object)
    {
        YesNoCell that = (YesNoCell) object;

        if (that == null)
            return 1;

        if (that.value != this.value)
            return this.value < that.value ? -1 : 1;

        return super.compareByType(that);
    }
}
