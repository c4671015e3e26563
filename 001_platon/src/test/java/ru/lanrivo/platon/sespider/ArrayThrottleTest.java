package ru.lanrivo.platon.sespider;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The throttle lets the first request go at once, waits the delays in turn between requests and
 * adds the pause after every pauseAfter requests.
 */
public class ArrayThrottleTest {

	@Test
	public void waitsBetweenCalls() throws Exception {
		final ArrayThrottle throttle = new ArrayThrottle(new long[] {100, 300});
		throttle.setPauseAfter(2);
		throttle.setPauseMillis(200);
		final long start = System.currentTimeMillis();
		throttle.throttle();
		final long first = System.currentTimeMillis() - start;
		throttle.throttle();
		final long second = System.currentTimeMillis() - start;
		throttle.throttle();
		final long third = System.currentTimeMillis() - start;
		assertTrue(first < 80);
		assertTrue(second - first >= 300);
		assertTrue(third - second >= 100 + 200);
	}
}
