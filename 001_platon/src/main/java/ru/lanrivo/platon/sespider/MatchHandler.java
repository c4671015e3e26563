package ru.lanrivo.platon.sespider;

import java.util.regex.Matcher;

/**
 * Turns one match of a result pattern into hits for the collector.
 */
public interface MatchHandler {

	void handle(Matcher matcher, ResultCollector collector);
}
