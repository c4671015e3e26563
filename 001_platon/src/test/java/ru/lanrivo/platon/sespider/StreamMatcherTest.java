/*
 * Passes StreamMatcher.scan a reader that returns at most two characters per read, so each number
 * is cut across reads. It checks that every whole group reaches the consumer and that the returned
 * count is 3.
 */
package ru.lanrivo.platon.sespider;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Matches split between the reads of the stream are found whole, as the counters' patterns that
 * end in a number need.
 */
public class StreamMatcherTest {

	@Test
	public void findsMatchesAcrossReads() throws Exception {
		final List<String> found = new ArrayList<String>();
		final StringReader text = new StringReader("сайтов 12, сайтов 345, сайтов 6");
		final int count = StreamMatcher.scan(new java.io.Reader() {
			@Override
			public int read(char[] buffer, int off, int len) throws java.io.IOException {
				// With two characters at a time, "345" cannot come in one read; a match taken
				// early at "34" would produce the wrong group.
				return text.read(buffer, off, Math.min(len, 2));
			}

			@Override
			public void close() {
			}
		}, new MatchConsumer() {
			@Override
			public void accept(Matcher matcher) {
				found.add(matcher.group(1));
			}

			@Override
			public boolean hasMore() {
				return true;
			}
		}, Pattern.compile("сайтов (\\d+)"), 20);
		assertEquals(3, count);
		assertEquals("[12, 345, 6]", found.toString());
	}
}
