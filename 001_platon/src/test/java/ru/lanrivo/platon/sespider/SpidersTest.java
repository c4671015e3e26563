package ru.lanrivo.platon.sespider;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.lanrivo.platon.sespider.relationchecker.RelationInfo;
import ru.lanrivo.platon.sespider.relationchecker.YandexRelationSpider;

/**
 * Each kind of result parser reads the second result page of its engine, fetched through
 * HttpSupport's proxy in the engine's charset, and returns its hits ranked from 11.
 */
public class SpidersTest {

	/**
	 * A Google hit; the block the spider reads ends at the next li, here the cached-copy link's.
	 */
	private static final String GOOGLE = "<li class=g><h3 class=r><a href=\"%s\">%s</a></h3><div class=s>%s<br></div><ul><li>копия</ul>";

	private static final List<String> expected = Arrays.asList(
			"11 http://site1.example/ Заголовок 1 текст 1",
			"12 http://site2.example/ Заголовок 2 текст 2",
			"13 http://site3.example/ Заголовок 3 текст 3");

	/**
	 * Runs the search of "поиск сайта" on page 1 and checks the host asked and the query sent.
	 */
	private static List<String> search(Spider spider, String charset, String page, String host, String queryParam) throws Exception {
		LocalWeb.answer(charset, uri -> page);
		final Hits hits = new Hits();
		assertEquals(3, spider.search("поиск сайта", 1, hits));
		assertEquals(host, LocalWeb.requests.get(0).getHost());
		assertEquals("поиск сайта", LocalWeb.param(LocalWeb.requests.get(0), queryParam, charset));
		return hits.found;
	}

	@Test
	public void google() throws Exception {
		assertEquals(expected, search(new GoogleRuSpider(), "UTF-8",
				Hits.page(GOOGLE, 3), "www.google.ru", "q"));
	}

	@Test
	public void googleGrAsksGoogleGr() throws Exception {
		search(new GoogleGrSpider(), "UTF-8", Hits.page(GOOGLE, 3), "www.google.gr", "q");
	}

	@Test
	public void bing() throws Exception {
		assertEquals(expected, search(new BingComSpider(), "UTF-8",
				Hits.page("<li><div class=\"sb_tlst\"><h3><a href=\"%s\" onmousedown=\"return si_T('&amp;ID=SERP,5.1')\">%s</a></h3></div><p>%s</p>", 3), "www.bing.com", "q"));
	}

	@Test
	public void mailRu() throws Exception {
		assertEquals(expected, search(new MailRuSpider(), "CP1251",
				Hits.page("<li class=\"num\" id=\"SItem-%4$d\"><a class=\"r\" href=\"%1$s\">%2$s</a>\n<p class=\"res-desc\" id=\"sn1_%4$d\">%3$s</p></li>", 3), "go.mail.ru", "q"));
	}

	@Test
	public void allBy() throws Exception {
		assertEquals(expected, search(new AllBySpider(), "windows-1251",
				Hits.page("<li value='%4$d'><i style='background-image:url(http://favicon.yandex.net/favicon/x)'></i><a href='%1$s' class='sitelink' target=_blank>%2$s</a><br>\n<span class='text'>%3$s</span><br>", 3), "all.by", "query"));
	}

	@Test
	public void yandex() throws Exception {
		assertEquals(expected, search(new YandexRuSpider(), "UTF-8",
				Hits.page("<li class=\"b-serp-item\"><a class=\"b-serp-item__title-link\" href=\"%s\">%s</a>\n<div class=\"b-serp-item__text\">%s</div></li>", 3), "yandex.ru", "text"));
	}

	@Test
	public void yandexXml() throws Exception {
		final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><yandexsearch><response><found>3</found><results><grouping>");
		for (int i = 1; i <= 3; i++) {
			xml.append("<group><doc><url>http://site").append(i).append(".example/</url><title><hlword>Заголовок</hlword> ").append(i)
					.append("</title><passages><passage>текст ").append(i).append("</passage></passages></doc></group>");
		}
		// what follows the grouping is not read
		xml.append("</grouping><grouping><group><doc><url>http://other.example/</url></doc></group></grouping></results></response></yandexsearch>");
		assertEquals(expected, search(new YandexXMLSpider(), "UTF-8", xml.toString(), "xml.yandex.ru", "query"));
	}

	/**
	 * The relation check reads the count, a decimal one included, and the top page.
	 */
	@Test
	public void yandexRelation() throws Exception {
		LocalWeb.answer("UTF-8", uri -> "<p>нашлось 1,5 тыс. страниц</p>" + Hits.page(
				"<li class=\"b-serp-item\"><a class=\"b-serp-item__title-link\" href=\"%s\">%s</a>\n<div class=\"b-serp-item__text\">%s</div></li>", 2));
		final RelationInfo info = new YandexRelationSpider().getInformation("поиск", "site1.example");
		assertEquals(1500, info.pageCount);
		assertEquals("http://site1.example/ Заголовок 1 текст 1", info.site + " " + info.address + " " + info.description);
		assertEquals("site1.example", LocalWeb.param(LocalWeb.requests.get(0), "surl", "UTF-8"));
	}
}
