/*
 * Fetches one page of all.by results, decodes the windows-1251 body and streams it through
 * StreamMatcher with a link/title/snippet regex, feeding the collector via an OffsetResultHandler.
 * search throttles first, then fetches, returns the handler's match count, and releases the
 * connection on every path. Any failure, checked or not, is rethrown unchanged through
 * sneakyThrow. buildUrl turns the zero-based page into the site's one-based page parameter and
 * appends the extra query suffix. The logo is read from resources once and cached.
 */
package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

public class AllBySpider extends AbstractSESpider implements NamelessSpider {
	/**
	 * DOTALL lets the lazy groups cross line breaks; group 1 is the link, 2 the title, 3 the
	 * snippet text.
	 */
	private static final Pattern resultPattern = Pattern.compile("<li value='\\d+'><i style='background-image:url\\(http://favicon\\.yandex\\.net/favicon/.+?\\)'></i><a href='(.+?)' class='sitelink' target=_blank>(.+?)</a><br>\\s*<span class='text'>(.+?)</span><br>", Pattern.DOTALL);
	
	private String name;
	private Image logo;
	
	public AllBySpider() {
		// Ten results per page, so page n starts after n*10 earlier results.
		this.setResultLimit(10);
	}
	
	@Override
	public final int search(String query, int page, final ResultCollector collector) {
		try {
			System.out.println(this.getClass() + " " + new Date() + " Start Parse: keyword = \"" + query + "\" page=" + page);
			
			rateLimiter.throttle();
			
			// Page 2 with 10 per page gives fromResult 20; the handler below is told to start
			// numbering at 21.
			final int fromResult = page * itemsPerPage;
				
			GetMethod method = new GetMethod(buildUrl(query, page));
			// The response is decoded as windows-1251 both here and in the reader below, matching
			// the encoding used for the query.
			method.getParams().setContentCharset("windows-1251");
			
			final int pageResultNumber;
			try {
				int statusCode = HttpSupport.execute(method);
				// Any status other than 200 becomes an IOException, which the outer catch rethrows
				// after finally has released the connection.
				if(statusCode != HttpStatus.SC_OK)
					throw new IOException("Reponse status: " + statusCode);

				InputStream responseStream = method.getResponseBodyAsStream();
				OffsetResultHandler handler = new OffsetResultHandler(fromResult + 1);
				StreamMatcher.scan(new InputStreamReader(responseStream, "windows-1251"), collector, resultPattern, handler, 3000, 0);
				
				pageResultNumber = handler.count;
				// Aborting ends the request without reading the rest of the body;
				// releaseConnection then runs in finally.
				method.abort();
			} finally {
				method.releaseConnection();
			}
			System.out.println(this.getClass() + " " + new Date() + " Parse finished: keyword = \"" + query + "\" page=" + page);
			return pageResultNumber;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public final String getHost() {
		return this.name;
	}
	
	@Override
	public final void setName(String name){
		this.name = name;
	}
	
	@Override
	public final String buildUrl(String query, int pageNumber) {
		try {
			// The zero-based page is sent one-based: page 0 becomes page=1.
			return "http://all.by/cgi-bin/search.cgi?query=" + URLEncoder.encode(query, "windows-1251") + "&page=" + (pageNumber + 1) + this.getQuerySuffix();
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	public final Image getLogo() {
		try {
			// Only the first successful read is cached; if reading fails, null is returned and the
			// next call tries again.
			if(logo == null){
				logo = ImageIO.read(Resources.getResource("all_logo.png"));
			}
			return logo;
		} catch (IOException e) {
			return null;
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
