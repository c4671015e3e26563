/*
 * Iterates over int values without boxing, as PageIterator and RangeIterator do.
 */
package ru.lanrivo.platon.sespider;

public interface IntIterator {

    boolean hasNext();

    int next();

}
