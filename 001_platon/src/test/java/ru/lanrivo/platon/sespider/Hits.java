package ru.lanrivo.platon.sespider;

import java.util.ArrayList;
import java.util.List;

/**
 * Result pages for the tests and a collector that writes down what it gets.
 */
final class Hits implements ResultCollector {

	final List<String> found = new ArrayList<String>();

	/**
	 * A page: a long head, then n hits written by format (%1$s link, %2$s title, %3$s snippet, %4$d
	 * number from 1), each followed by filler, so that hits cross the reading chunks.
	 */
	static String page(String format, int n, String... links) {
		final StringBuilder page = new StringBuilder("<html><head><!--").append("x".repeat(6000)).append("--></head><body><ol>");
		for (int i = 1; i <= n; i++) {
			final String link = i <= links.length ? links[i - 1] : "http://site" + i + ".example/";
			page.append(String.format(format, link, "Заголовок " + i, "текст " + i, i)).append("<!--").append("y".repeat(700)).append("-->");
		}
		return page.append("</ol></body></html>").toString();
	}

	@Override
	public void addResult(String link, String title, String snippet, int rank) {
		found.add(rank + " " + link + " " + title + " " + snippet);
	}

	@Override
	public boolean isRunning() {
		return true;
	}
}
