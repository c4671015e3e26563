package ru.lanrivo.platon.sespider.moneycount;

/**
 * A position with the time it was taken.
 */
final class TimedCount {
	public long timestamp;
	public int count;

	TimedCount(long timestamp, int count) {
		this.timestamp = timestamp;
		this.count = count;
	}
}
