package ru.lanrivo.platon.url;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The site key by which a check matches the links an engine lists to the sites looked for.
 */
public class UrlUtilsTest {

	@Test
	public void aSiteKeyDropsTheSchemeWwwAndATrailingSlashOnly() {
		assertEquals("site.ru", UrlUtils.toSiteKey("http://www.Site.ru/"));
		assertEquals("site.ru", UrlUtils.toSiteKey("https://site.ru"));
		// a site in a folder keeps its whole folder name
		assertEquals("site.ru/shop", UrlUtils.toSiteKey("site.ru/shop"));
		assertEquals("site.ru/shop/a.html", UrlUtils.toSiteKey("http://site.ru/shop/a.html"));
	}
}
