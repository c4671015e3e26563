package ru.lanrivo.platon.sespider;

import java.util.ArrayDeque;

/**
 * Lets at most requestsPerPeriod requests start within any period (milliseconds). Callers on
 * several threads wait their turn.
 */
public final class Throttle {

	private int requestsPerPeriod;
	private long period;
	private final ArrayDeque<Long> starts = new ArrayDeque<Long>();

	public Throttle(int requestsPerPeriod, long period) {
		this.requestsPerPeriod = requestsPerPeriod;
		this.period = period;
	}

	public synchronized void setRequestsPerPeriod(int requestsPerPeriod) {
		this.requestsPerPeriod = requestsPerPeriod;
	}

	public synchronized void setPeriod(long period) {
		this.period = period;
	}

	/**
	 * Returns when a request may start.
	 */
	public synchronized void throttle() throws InterruptedException {
		while (starts.size() >= Math.max(requestsPerPeriod, 1)) {
			final long wait = starts.getFirst() + period - System.currentTimeMillis();
			if (wait > 0) {
				Thread.sleep(wait);
			} else {
				starts.removeFirst();
			}
		}
		starts.addLast(System.currentTimeMillis());
	}
}
