package ru.lanrivo.platon.sespider;

import java.util.regex.Pattern;

/**
 * rambler.ru, 15 hits per page.
 * <p>
 * Request: {@code http://www.rambler.ru/srch?query=<query, windows-1251>&page=<page, from 1>&pagelen=<hits per page>[&<row params>]}
 * <p>
 * Reply: windows-1251. Each hit is a block, DOTALL, with no {@code </li>} inside:
 * {@code <li class="b-serp__item">(.*?)</li>}; NoteResultParser reads in it
 * {@code href="(.+?)" target="_blank">(.+?)</a><div class="note">(.+?)</div>} (link, title,
 * snippet), or only the link and title when the note is missing. Every block takes a rank.
 */
public class RamblerRuSpider extends RegexSpider {

	private static final Pattern resultPattern = Pattern.compile("<li class=\"b-serp__item\">(.*?)</li>", Pattern.DOTALL);

	public RamblerRuSpider() {
		super(resultPattern, "windows-1251", "rambler_logo.png", 15);
	}

	@Override
	final MatchHandler createHandler(int firstRank) {
		return new NoteResultParser(firstRank);
	}

	@Override
	public final String buildUrl(String query, int page) {
		return "http://www.rambler.ru/srch?query=" + encode(query) + "&page=" + (page + 1) + "&pagelen=" + itemsPerPage + getQuerySuffix();
	}
}
