package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.util.regex.Pattern;

/**
 * What the Yandex spiders share: the logo and the pattern of one hit of a Yandex result page
 * (yandex.ru, buki.yandex.ru and the relation check). A hit reads, DOTALL, line breaks allowed
 * between the link and the text:
 * <pre>
 * &lt;li class="b-serp-item"&gt;&lt;a class="b-serp-item__title-link" href="LINK"&gt;TITLE&lt;/a&gt;
 * &lt;div class="b-serp-item__text"&gt;SNIPPET&lt;/div&gt;
 * </pre>
 * Group 1 is the link, 2 the title, 3 the snippet.
 */
public final class YandexResources {

	public static final Pattern pattern = Pattern.compile("<li class=\"b-serp-item\"><a class=\"b-serp-item__title-link\" href=\"(.+?)\">(.+?)</a>\\s*<div class=\"b-serp-item__text\">(.*?)</div>", Pattern.DOTALL);

	private static final LogoLoader logo = new LogoLoader("yandex_logo.png");

	private YandexResources() {
	}

	public static Image getLogo() {
		return logo.get();
	}
}
