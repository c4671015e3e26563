package ru.lanrivo.platon.sespider;

import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the matches of a pattern in a stream without reading it whole. The text is kept in a
 * buffer of which only the last maxLength characters outlive a round, so maxLength must be at
 * least the length of the longest match. Scanning stops at the end of the stream, after limit
 * matches (0 means no limit) or once the consumer wants no more.
 */
public final class StreamMatcher {

	private StreamMatcher() {
	}

	/**
	 * @return the number of matches handed on
	 */
	public static int scan(Reader reader, ResultCollector collector, Pattern pattern, MatchHandler handler, int maxLength, int limit) throws IOException {
		return scan(reader, new MatchForwarder(handler, collector), pattern, maxLength, limit);
	}

	public static int scan(Reader reader, ResultCollector collector, Pattern pattern, MatchHandler handler, int maxLength) throws IOException {
		return scan(reader, collector, pattern, handler, maxLength, 0);
	}

	public static int scan(Reader reader, MatchConsumer consumer, Pattern pattern, int maxLength) throws IOException {
		return scan(reader, consumer, pattern, maxLength, 0);
	}

	public static int scan(Reader reader, MatchConsumer consumer, Pattern pattern, int maxLength, int limit) throws IOException {
		final StringBuilder buffer = new StringBuilder();
		final char[] chunk = new char[Math.max(4096, maxLength)];
		int count = 0;
		boolean end = false;
		while (!end && consumer.hasMore()) {
			final int read = reader.read(chunk);
			if (read == -1) {
				end = true;
			} else {
				buffer.append(chunk, 0, read);
			}
			final Matcher matcher = pattern.matcher(buffer);
			// Everything before keep is done with: handed on, or too far back to start a match.
			int keep = Math.max(0, buffer.length() - maxLength);
			while (matcher.find()) {
				// A match that reaches the end of the text read so far may grow with the next
				// chunk; it is looked at again then.
				if (!end && matcher.hitEnd()) {
					keep = Math.min(keep, matcher.start());
					break;
				}
				consumer.accept(matcher);
				count++;
				keep = Math.max(keep, matcher.end());
				if ((limit > 0 && count >= limit) || !consumer.hasMore()) {
					return count;
				}
			}
			buffer.delete(0, keep);
		}
		return count;
	}
}
