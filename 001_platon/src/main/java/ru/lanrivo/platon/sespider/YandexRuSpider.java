package ru.lanrivo.platon.sespider;

/**
 * yandex.ru. Three engine rows use it (yandex.ru, Moscow with lr=213, St Petersburg with lr=2), so
 * its host is the row's name, set by setName.
 * <p>
 * Request: {@code http://yandex.ru/yandsearch?text=<query, UTF-8>&p=<page, from 0>&numdoc=<hits per page>[&<row params>]}
 * <p>
 * Reply: UTF-8. Each hit as YandexResources.pattern reads it, DOTALL:
 * {@code <li class="b-serp-item"><a class="b-serp-item__title-link" href="(.+?)">(.+?)</a>\s*<div class="b-serp-item__text">(.*?)</div>}
 * (link, title, snippet). A captcha page holds no hit, so it reads as an empty page.
 */
public class YandexRuSpider extends RegexSpider {

	private final String searchUrl;

	public YandexRuSpider() {
		this("http://yandex.ru/yandsearch");
	}

	/**
	 * @param searchUrl the address of the result page, without the query part
	 */
	YandexRuSpider(String searchUrl) {
		super(YandexResources.pattern, "UTF-8", "yandex_logo.png", 10);
		this.searchUrl = searchUrl;
	}

	@Override
	public final String buildUrl(String query, int page) {
		return searchUrl + "?text=" + encode(query) + "&p=" + page + "&numdoc=" + itemsPerPage + getQuerySuffix();
	}
}
