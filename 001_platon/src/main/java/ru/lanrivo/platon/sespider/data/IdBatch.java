package ru.lanrivo.platon.sespider.data;

/**
 * Mutable holder with public fields. The constructor stores the array as given, without copying
 * it.
 */
final class IdBatch {
  public long[] ids;
  public long key;
  public int count;
  
  public IdBatch(long[] ids, long key, int count) {
    this.ids = ids;
    this.key = key;
    this.count = count;
  }
}
