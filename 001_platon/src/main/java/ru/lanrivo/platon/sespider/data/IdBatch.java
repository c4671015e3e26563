/*
 * Mutable holder with public fields that groups a period array with a start value and a count.
 */
package ru.lanrivo.platon.sespider.data;

final class IdBatch {
  public long[] periods;
  public long periodStart;
  public int periodCount;
  
  public IdBatch(long[] periods, long periodStart, int periodCount) {
    this.periods = periods;
    this.periodStart = periodStart;
    this.periodCount = periodCount;
  }
}
