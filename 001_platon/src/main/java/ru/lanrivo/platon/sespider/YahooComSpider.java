package ru.lanrivo.platon.sespider;

import java.util.regex.Pattern;

/**
 * yahoo.com.
 * <p>
 * Request: {@code http://search.yahoo.com/search?p=<query, UTF-8>&b=<rank of the page's first hit>&n=<hits per page>[&<row params>]}
 * (page 0 at 10 per page gives b=1, page 2 gives b=21).
 * <p>
 * Reply: UTF-8. One hit a line, without DOTALL:
 * {@code <h3><a class="yschttl" href="(.+?)">(.+?)</a></h3><div class="abstr">(.*?)</div>}
 * (link, title, snippet).
 */
public class YahooComSpider extends RegexSpider {

	private static final Pattern resultPattern = Pattern.compile("<h3><a class=\"yschttl\" href=\"(.+?)\">(.+?)</a></h3><div class=\"abstr\">(.*?)</div>");

	private final String searchUrl;

	public YahooComSpider() {
		this("http://search.yahoo.com/search");
	}

	/**
	 * @param searchUrl the address of the result page, without the query part
	 */
	YahooComSpider(String searchUrl) {
		super(resultPattern, "UTF-8", "yahoo_logo.png", 10);
		this.searchUrl = searchUrl;
	}

	@Override
	public final String buildUrl(String query, int page) {
		return searchUrl + "?p=" + encode(query) + "&b=" + (page * itemsPerPage + 1) + "&n=" + itemsPerPage + getQuerySuffix();
	}
}
