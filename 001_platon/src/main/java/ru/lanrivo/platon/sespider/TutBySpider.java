package ru.lanrivo.platon.sespider;

import java.util.regex.Pattern;

/**
 * tut.by, 15 hits per page.
 * <p>
 * Request: {@code http://search.tut.by/?query=<query, windows-1251>&page=<page, from 1>&num=<hits per page>[&<row params>]}
 * <p>
 * Reply: windows-1251. One hit a line, without DOTALL:
 * {@code <div class="result"><a href="(.+?)" class="title">(.+?)</a><div class="snippet">(.*?)</div></div>}
 * (link, title, snippet).
 */
public class TutBySpider extends RegexSpider {

	private static final Pattern resultPattern = Pattern.compile("<div class=\"result\"><a href=\"(.+?)\" class=\"title\">(.+?)</a><div class=\"snippet\">(.*?)</div></div>");

	public TutBySpider() {
		super(resultPattern, "windows-1251", "tut_logo.png", 15);
	}

	@Override
	public final String buildUrl(String query, int page) {
		return "http://search.tut.by/?query=" + encode(query) + "&page=" + (page + 1) + "&num=" + itemsPerPage + getQuerySuffix();
	}
}
