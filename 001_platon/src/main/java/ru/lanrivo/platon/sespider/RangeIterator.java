/*
 * Yields 0 up to upperBound minus 1 in order. A bound of 0 or less yields nothing.
 */
package ru.lanrivo.platon.sespider;

public final class RangeIterator implements IntIterator {

    public RangeIterator(int upperBound) {
        super();
        this.upperBound = upperBound;
    }

    private final int upperBound;
    private int i;

    @Override
    public final boolean hasNext() {
        return i < upperBound;
    }

    @Override
    public final int next() {
        return i++;
    }

}
