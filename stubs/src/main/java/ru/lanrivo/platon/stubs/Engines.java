package ru.lanrivo.platon.stubs;

import static ru.lanrivo.platon.stubs.SearchEngine.Paging.*;

import java.util.List;

/**
 * Stand-ins for the search engines the program reads, each in the markup its parser in 001_platon
 * matches (the class named above it). To add an engine, add one entry: hosts, path, charset,
 * the query and paging parameters, the page and hit templates.
 */
final class Engines {

	private Engines() {
	}

	static final List<SearchEngine> ALL = List.of(
		// GoogleBaseSpider and its subclasses (start = offset, num = per page, UTF-8, the first
		// 5000 bytes skipped, every hit and the closing </ol> on one line); GooglePageCounter and
		// GoogleRelationSpider (hl=ru, the count "из <b>N</b>"); google.com is also the
		// connection check's page.
		new SearchEngine("www.google.ru www.google.com www.google.lv www.google.com.ua google.com.by www.google.com.by "
				+ "www.google.gr google.com google.ru", "/search", "UTF-8")
			.query("q").paging("start", OFFSET_0, 10).perPage("num").pad(6000)
			.page("""
				<!doctype html><html><head><meta http-equiv="content-type" content="text/html; charset=UTF-8"><title>{query} - Поиск в Google</title><!--{pad}--></head><body>
				<div id=resultStats>Результаты <b>{from}</b> - <b>{to}</b> из приблизительно <b>{count}</b> для <b>{query}</b></div>
				<div id=res><ol>{hits}</ol></div>
				</body></html>
				""")
			// the parser's block ends at the next "<li" and takes it along, so each hit carries its
			// own (the cached-copy line) and the next hit's "<li class=g" stays whole
			.hit("<li class=g><h3 class=r><a href=\"{url}\" class=l>{title}</a></h3><div class=\"s\">{snippet}<br><cite>{url}</cite></div>"
				+ "<ul class=gl><li><a href=\"/search?q=cache:{url}\">Сохранённая копия</a></ul>"),

		// BingComSpider (first = 1-based offset, UTF-8, 5000 bytes skipped, one hit a line)
		new SearchEngine("www.bing.com bing.com", "/search", "UTF-8")
			.query("q").paging("first", OFFSET_1, 10).pad(6000)
			.page("""
				<!DOCTYPE html><html><head><meta charset="utf-8"><title>{query} - Bing</title><!--{pad}--></head><body>
				<span class="sb_count">{from}-{to} из {count} результатов</span><ol id="b_results">
				{hits}</ol></body></html>
				""")
			.hit("<li><div class=\"sb_tlst\"><h3><a href=\"{url}\" onmousedown=\"return si_T('&amp;ID=SERP,{rank}.1')\">{title}</a></h3></div><p>{snippet}</p></li>\n"),

		// AllBySpider (page = 1-based page, windows-1251)
		new SearchEngine("all.by www.all.by", "/cgi-bin/search.cgi", "windows-1251")
			.query("query").paging("page", PAGE_1, 10)
			.page("""
				<html><head><meta http-equiv="Content-Type" content="text/html; charset=windows-1251"><title>{query} — all.by</title></head><body>
				<p>Найдено: {count}</p><ol>
				{hits}</ol></body></html>
				""")
			.hit("<li value='{rank}'><i style='background-image:url(http://favicon.yandex.net/favicon/{host})'></i>"
				+ "<a href='{url}' class='sitelink' target=_blank>{title}</a><br>\n<span class='text'>{snippet}</span><br></li>\n"),

		// MailRuSpider with LinkResultParser (sf = offset, windows-1251, no </li> inside a hit)
		new SearchEngine("go.mail.ru", "/search", "windows-1251")
			.query("q").paging("sf", OFFSET_0, 10).perPage("num")
			.page("""
				<html><head><meta http-equiv="Content-Type" content="text/html; charset=windows-1251"><title>{query} — Поиск@Mail.Ru</title></head><body>
				<div class="res-count">Нашлось {count} ответов</div><ol>
				{hits}</ol></body></html>
				""")
			.hit("<li class=\"num\" id=\"SItem-{rank}\"><h3><a class=\"res-title\" target=\"_blank\" href=\"{url}\">{title}</a></h3>\n"
				+ "<p class=\"res-desc\" id=\"sn1_{rank}\">{snippet}</p><span class=\"res-url\">{host}</span></li>\n"),

		// YandexRuSpider, YandexBukiSpider (p = 0-based page, numdoc = per page) and
		// YandexRelationSpider (surl) by YandexResources.pattern; YandexPageCounter (site); the
		// count "нашлось N страниц"
		new SearchEngine("yandex.ru www.yandex.ru buki.yandex.ru", "/yandsearch", "UTF-8")
			.query("text").paging("p", PAGE_0, 10).perPage("numdoc")
			.page("""
				<html><head><meta http-equiv="Content-Type" content="text/html; charset=utf-8"><title>{query} — Яндекс: нашлось {count} страниц</title></head><body>
				<div class="b-head-logo">Яндекс</div><strong class="b-head-title">нашлось {count} страниц</strong>
				<ol class="b-serp-list">
				{hits}</ol></body></html>
				""")
			.hit("<li class=\"b-serp-item\"><a class=\"b-serp-item__title-link\" href=\"{url}\">{title}</a>\n"
				+ "<div class=\"b-serp-item__text\">{snippet}</div><span class=\"b-serp-url\">{host}</span></li>\n"),

		// YandexXMLSpider with XmlResultsHandler (page = 0-based page, groups-on-page in groupby = per page)
		new SearchEngine("xml.yandex.ru", "/xmlsearch", "UTF-8")
			.query("query").paging("page", PAGE_0, 10).perPage("groupby", "groups-on-page=(\\d+)")
			.page("""
				<?xml version="1.0" encoding="utf-8"?>
				<yandexsearch version="1.0"><request><query>{query}</query></request><response><found priority="all">{count}</found><results>
				<grouping attr="" mode="flat" docs-in-group="1"><found priority="all">{count}</found>
				{hits}</grouping></results></response></yandexsearch>
				""")
			.hit("<group><doc><url>{url}</url><domain>{host}</domain><title>{title}</title><headline>{snippet}</headline></doc></group>\n"),

		// RamblerRuSpider with NoteResultParser (page = 1-based page, pagelen = per page,
		// windows-1251, no </li> inside a hit)
		new SearchEngine("www.rambler.ru rambler.ru", "/srch", "windows-1251")
			.query("query").paging("page", PAGE_1, 15).perPage("pagelen")
			.page("""
				<html><head><meta http-equiv="Content-Type" content="text/html; charset=windows-1251"><title>{query} — Рамблер</title></head><body>
				<p class="b-serp__found">Найдено {count} документов</p><ol class="b-serp__list">
				{hits}</ol></body></html>
				""")
			.hit("<li class=\"b-serp__item\"><div class=\"b-serp__title\"><a href=\"{url}\" target=\"_blank\">{title}</a><div class=\"note\">{snippet}</div></div>"
				+ "<span class=\"b-serp__url\">{host}</span></li>\n"),

		// YahooComSpider, YahooRuComSpider (b = 1-based offset, n = per page, one hit a line)
		new SearchEngine("search.yahoo.com ru.search.yahoo.com", "/search", "UTF-8")
			.query("p").paging("b", OFFSET_1, 10).perPage("n")
			.page("""
				<!doctype html><html><head><meta charset="utf-8"><title>{query} - Yahoo! Search Results</title></head><body>
				<div id="info">{from} - {to} of {count}</div><ol>
				{hits}</ol></body></html>
				""")
			.hit("<li><div class=\"res\"><h3><a class=\"yschttl\" href=\"{url}\">{title}</a></h3><div class=\"abstr\">{snippet}</div><span class=\"url\">{host}</span></div></li>\n"),

		// TutBySpider (page = 1-based page, num = per page, windows-1251, one hit a line)
		new SearchEngine("search.tut.by", "/", "windows-1251")
			.query("query").paging("page", PAGE_1, 15).perPage("num")
			.page("""
				<html><head><meta http-equiv="Content-Type" content="text/html; charset=windows-1251"><title>{query} — Поиск TUT.BY</title></head><body>
				<p>Найдено {count} документов</p>
				{hits}</body></html>
				""")
			.hit("<div class=\"result\"><a href=\"{url}\" class=\"title\">{title}</a><div class=\"snippet\">{snippet}</div></div>\n"),

		// YacaCounter: the catalogue's count of sites "сайтов&nbsp;&mdash;&nbsp;N"
		new SearchEngine("search.yaca.yandex.ru", "/yandsearch", "UTF-8")
			.query("text").paging("p", PAGE_0, 10).sites()
			.page("""
				<html><head><meta http-equiv="Content-Type" content="text/html; charset=utf-8"><title>Яндекс.Каталог: {query}</title></head><body>
				<p>Найдено сайтов&nbsp;&mdash;&nbsp;{count}</p><ol>
				{hits}</ol></body></html>
				""")
			.hit("<li><a href=\"{url}\">{title}</a> — {snippet}</li>\n"),

		// DmozCounter: the directory's sites for the query, "Open Directory Sites (1-20 of N)"
		new SearchEngine("search.dmoz.org", "/cgi-bin/search", "UTF-8")
			.query("search").paging("start", OFFSET_1, 20).sites()
			.page("""
				<html><head><meta http-equiv="Content-Type" content="text/html; charset=utf-8"><title>Open Directory Search: {query}</title></head><body>
				<b>Open Directory Sites</b> <small>({from}-{to} of {count})</small><ol>
				{hits}</ol></body></html>
				""")
			.hit("<li><a href=\"{url}\">{title}</a> - {snippet}</li>\n"),

		// GoogleRankFetcher: the toolbar's PageRank of q=info:site, the pages of other sites linking to it
		new SearchEngine("toolbarqueries.google.com", "/tbr", "UTF-8").query("q").page("Rank_1:1:{links}\n"),

		// YandexTcyFetcher: the bar's TIC of url=site, ten for each page of another site linking to it
		new SearchEngine("bar-navig.yandex.ru", "/u", "UTF-8").query("url")
			.page("<?xml version=\"1.0\" encoding=\"utf-8\"?><urlinfo><url>{query}</url><tcy rang=\"{links}\" value=\"{links}0\"/></urlinfo>\n")
	);
}
