package ru.lanrivo.platon.sespider;

/**
 * buki.yandex.ru, the same result page as yandex.ru on its own host.
 * <p>
 * Request: {@code http://buki.yandex.ru/yandsearch?text=<query, UTF-8>&p=<page, from 0>&numdoc=<hits per page>[&<row params>]}
 * <p>
 * Reply: UTF-8. Each hit as YandexResources.pattern reads it, DOTALL:
 * {@code <li class="b-serp-item"><a class="b-serp-item__title-link" href="(.+?)">(.+?)</a>\s*<div class="b-serp-item__text">(.*?)</div>}
 * (link, title, snippet).
 */
public class YandexBukiSpider extends YandexRuSpider {

	public YandexBukiSpider() {
		super("http://buki.yandex.ru/yandsearch");
	}
}
