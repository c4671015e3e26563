package ru.lanrivo.platon.sespider;

import java.util.regex.Matcher;

/**
 * Adds one hit per match: group 1 is the link, 2 the title, 3 the snippet. Hits are numbered from
 * the rank given, in the order of the matches; count is the number added so far.
 */
class OffsetResultHandler implements MatchHandler {

	private final int firstRank;
	int count;

	OffsetResultHandler(int firstRank) {
		this.firstRank = firstRank;
	}

	@Override
	public final void handle(Matcher matcher, ResultCollector collector) {
		collector.addResult(matcher.group(1), matcher.group(2), matcher.group(3), firstRank + count);
		count++;
	}
}
