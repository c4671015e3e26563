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

	/**
	 * A link on a page (the icon that an added site's page names) against the page's address.
	 */
	@Test
	public void aLinkIsResolvedAgainstThePage() {
		assertEquals("https://cdn.site.ru/i.ico", UrlUtils.resolveUrl("http://site.ru/a/", "https://cdn.site.ru/i.ico"));
		assertEquals("https://site.ru:8443/i.ico", UrlUtils.resolveUrl("https://site.ru:8443/a/b.html", "/i.ico"));
		assertEquals("http://site.ru:8080/a/i.ico", UrlUtils.resolveUrl("http://site.ru:8080/a/b/c.html", "../i.ico"));
	}
}
