package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.io.IOException;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParserFactory;

import lombok.SneakyThrows;

import org.apache.commons.httpclient.methods.GetMethod;
import org.xml.sax.SAXException;

/**
 * Yandex.XML (xml.yandex.ru), read by XmlResultsHandler.
 * <p>
 * Request: {@code http://xml.yandex.ru/xmlsearch?query=<query, UTF-8>&page=<page, from 0>&groupby=attr%3D%22%22.mode%3Dflat.groups-on-page%3D<hits per page>.docs-in-group%3D1[&<row params>]}
 * <p>
 * Reply: XML, its charset as its declaration says (UTF-8). The hits are the doc elements inside
 * the first grouping element; reading stops at its end:
 * <pre>
 * &lt;yandexsearch&gt;&lt;response&gt;&lt;results&gt;&lt;grouping&gt;
 *   &lt;group&gt;&lt;doc&gt;&lt;url&gt;LINK&lt;/url&gt;&lt;title&gt;TITLE&lt;/title&gt;&lt;headline&gt;SNIPPET&lt;/headline&gt;&lt;/doc&gt;&lt;/group&gt;
 *   &lt;group&gt;&lt;doc&gt;&lt;url&gt;LINK&lt;/url&gt;&lt;title&gt;TITLE&lt;/title&gt;&lt;passages&gt;&lt;passage&gt;SNIPPET&lt;/passage&gt;&lt;/passages&gt;&lt;/doc&gt;&lt;/group&gt;
 * &lt;/grouping&gt;&lt;/results&gt;&lt;/response&gt;&lt;/yandexsearch&gt;
 * </pre>
 * Title and snippet may hold hlword elements; their text counts.
 */
public class YandexXMLSpider extends AbstractSESpider implements NamelessSpider {

	private String name;

	public YandexXMLSpider() {
		setResultLimit(10);
	}

	@Override
	@SneakyThrows
	public final int search(String query, int page, ResultCollector collector) {
		rateLimiter.throttle();
		GetMethod method = new GetMethod(buildUrl(query, page));
		try {
			int rc = HttpSupport.execute(method);
			if (rc != 200) throw new IOException("Reponse status: " + rc);
			XmlResultsHandler handler = new XmlResultsHandler(collector, page * itemsPerPage + 1);
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(method.getResponseBodyAsStream(), handler);
			} catch (SAXException e) {
				// The handlers end the parse this way at the end of the grouping or when told to stop.
				if (!"Stop Parse".equals(e.getMessage())) throw e;
			}
			method.abort();
			return handler.getResultCount();
		} finally {
			method.releaseConnection();
		}
	}

	@Override
	@SneakyThrows
	public final String buildUrl(String query, int page) {
		return "http://xml.yandex.ru/xmlsearch?query=" + URLEncoder.encode(query, "UTF-8") + "&page=" + page
				+ "&groupby=attr%3D%22%22.mode%3Dflat.groups-on-page%3D" + itemsPerPage + ".docs-in-group%3D1" + getQuerySuffix();
	}

	@Override
	public final String getHost() {
		return name;
	}

	@Override
	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final Image getLogo() {
		return YandexResources.getLogo();
	}
}
