/*
 * Fetches one page of Bing results as UTF-8, skips the start of the body and streams the rest
 * through StreamMatcher with a link/title/snippet regex, feeding the collector through an
 * OffsetResultHandler. The same one-based offset from computeOffset drives both the first
 * parameter of the URL and the rank numbering. search throttles before each request, returns the
 * number of matches, and releases the connection in finally. Failures are rethrown unchanged
 * through sneakyThrow, and the logo is read from resources once and cached.
 */
package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

public class BingComSpider extends AbstractSESpider implements NamelessSpider {
	/**
	 * No DOTALL here, so each result must fit on one line; group 1 is the link, 2 the title, 3 the
	 * snippet.
	 */
	private static final Pattern resultPattern = Pattern.compile("<li><div class=\"sb_tlst\"><h3><a href=\"(.+?)\" onmousedown=\"return si_T\\('&amp;ID=SERP,[\\d.]+'\\)\">(.+?)</a></h3></div><p>(.+?)</p>");
	
	private String name;
	private Image logo;
	
	public BingComSpider(){
		this.setResultLimit(10);
	}
	
	@Override
	public final int search(String query, int page, final ResultCollector collector) {
		try {
			rateLimiter.throttle();
			
			// Unlike AllBySpider, the offset is already one-based, so the handler gets it as is.
			final int fromResult = this.computeOffset(page);
				
			GetMethod method = new GetMethod(buildUrl(query, page));
			method.getParams().setContentCharset("UTF-8");
			
			try {
				int statusCode = HttpSupport.execute(method);
				if(statusCode != HttpStatus.SC_OK)
					throw new IOException("Reponse status: " + statusCode);

				InputStream responseStream = method.getResponseBodyAsStream();
				OffsetResultHandler handler = new OffsetResultHandler(fromResult);
				
				// The first 5000 bytes of the body are discarded before matching, so a result
				// lying entirely within them is not reported.
				responseStream.skip(5000);
				StreamMatcher.scan(new InputStreamReader(responseStream, "UTF-8"), collector, BingComSpider.resultPattern, handler, 2000, 0);
				
				final int pageResultNumber = handler.count;
				method.abort();
				return pageResultNumber;
			} finally {
				method.releaseConnection();
			}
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
			// first carries the one-based result offset, not a page number.
			return "http://www.bing.com/search?q=" + URLEncoder.encode(query, "UTF-8") + "&first=" + computeOffset(pageNumber);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
	
	/**
	 * Page 0 gives 1; page 2 with 10 per page gives 21.
	 */
	private int computeOffset(int pageNumber){
		return pageNumber * getItemsPerPage() + 1;
	}

	@Override
	public final Image getLogo() {
		try {
			if(logo == null){
				logo = ImageIO.read(Resources.getResource("bing_logo.png"));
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
