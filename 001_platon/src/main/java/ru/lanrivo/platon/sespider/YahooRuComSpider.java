package ru.lanrivo.platon.sespider;

/**
 * ru.yahoo.com: the yahoo.com result page on the Russian host.
 * <p>
 * Request: {@code http://ru.search.yahoo.com/search?p=<query, UTF-8>&b=<rank of the page's first hit>&n=<hits per page>[&<row params>]}
 * <p>
 * Reply: UTF-8. One hit a line, without DOTALL:
 * {@code <h3><a class="yschttl" href="(.+?)">(.+?)</a></h3><div class="abstr">(.*?)</div>}
 * (link, title, snippet).
 */
public class YahooRuComSpider extends YahooComSpider {

	public YahooRuComSpider() {
		super("http://ru.search.yahoo.com/search");
	}
}
