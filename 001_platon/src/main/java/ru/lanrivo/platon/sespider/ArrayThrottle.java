package ru.lanrivo.platon.sespider;

/**
 * Spaces out the requests of one spider. Before each request it waits until the next delay of the
 * array has passed since the previous request, going round the array; after every pauseAfter
 * requests it waits pauseMillis more. One instance serves all threads of its spider, so their
 * requests queue up behind each other.
 */
public final class ArrayThrottle {

	private long[] delays;
	private int next;
	private int pauseAfter;
	private long pauseMillis;
	private int requests;
	private long last;

	public ArrayThrottle(long[] delays) {
		this.delays = delays;
	}

	public synchronized void setDelays(long[] delays) {
		this.delays = delays;
		this.next = 0;
	}

	public synchronized void setPauseAfter(int requests) {
		this.pauseAfter = requests;
	}

	public synchronized void setPauseMillis(long pause) {
		this.pauseMillis = pause;
	}

	/**
	 * Returns when the next request may go. The first request goes at once.
	 */
	public synchronized void throttle() throws InterruptedException {
		long delay = 0;
		if (delays.length > 0) {
			delay = delays[next];
			next = (next + 1) % delays.length;
		}
		if (pauseAfter > 0 && requests > 0 && requests % pauseAfter == 0) {
			delay += pauseMillis;
		}
		final long due = last + delay;
		for (long now = System.currentTimeMillis(); now < due; now = System.currentTimeMillis()) {
			Thread.sleep(due - now);
		}
		last = System.currentTimeMillis();
		requests++;
	}
}
