/*
 * Runs a search engine described by a properties file named after the spider. setName loads
 * conf_spiders/<name>.cfg and fills the URL format, regex, capture-group positions, page size,
 * query encoding and page units. search, buildUrl and getLogo read those fields, so setName has to
 * run first. search reads the whole page as a string, runs the regex over it, and passes each
 * match to the collector with consecutive ranks. Failures are rethrown unchanged through
 * sneakyThrow.
 */
package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

public class ConfigurableSpider extends AbstractSESpider implements NamelessSpider {
	private String name;
	private String logoPath;
	private String queryEncoding;
	/**
	 * 1 means the URL takes a page number; any other value means it takes the absolute result
	 * offset.
	 */
	private int queryUnits;
	
	private String queryFormat;
	private Pattern pattern;
	
	private int linkGroup;
	private int titleGroup;
	private int descriptionGroup;

	private Image logo;
	
	@Override
	public final void setName(String name){
		this.name = name;
		// The path is relative to the working directory. A missing file throws
		// IllegalStateException. An I/O error while reading is only printed, and setName returns
		// with every field except name left unset.
		File configFile = new File("conf_spiders/" + name + ".cfg");
		if(!configFile.exists()){
			throw new IllegalStateException("No such configuration: " + name);
		}
		
		Properties properties = new Properties();
		try {
			FileInputStream in = new FileInputStream("conf_spiders/" + this.name + ".cfg");
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		this.queryFormat = properties.getProperty("query");
		// DOTALL lets the configured captures span line breaks.
		this.pattern = Pattern.compile(properties.getProperty("regexp"), Pattern.DOTALL);
		this.logoPath = properties.getProperty("logo");
		{
			try {
				// A missing or non-numeric items-per-page makes Integer.valueOf throw
				// NumberFormatException, caught here, so the page size falls back to 10.
				this.itemsPerPage = Integer.valueOf(properties.getProperty("items-per-page"));
			} catch (RuntimeException e) {
				this.itemsPerPage = 10;
			}
		}
		this.queryEncoding = properties.getProperty("query.encoding");
		{
			try {
				// Missing or unparsable query.units falls back to 1, page numbers.
				this.queryUnits = Integer.valueOf(properties.getProperty("query.units"));
			} catch (RuntimeException e) {
				this.queryUnits = 1;
			}
		}
		
		// The three group positions have no fallback: a missing or non-numeric value throws
		// NumberFormatException out of setName.
		this.linkGroup = Integer.valueOf(properties.getProperty("regexp.linkPos"));
		this.titleGroup = Integer.valueOf(properties.getProperty("regexp.titlePos"));
		this.descriptionGroup = Integer.valueOf(properties.getProperty("regexp.descriptionPos"));
	}

	/**
	 * Leaving this empty keeps the size read by setName from being overwritten.
	 */
	@Override
	public final void setResultLimit(int maxResult) {
		//items-per-page is configurable
	}
	
	private String buildQueryUrl(final String query, final int offset){
		try {
			// The format gets the encoded query as its first argument and a number as its second.
			// With 10 per page and offset 30, units 1 passes 3 and any other units value passes
			// 30.
			return String.format(queryFormat, URLEncoder.encode(query, queryEncoding), (queryUnits == 1) ? offset / itemsPerPage : offset);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	public final int search(final String query, final int page, final ResultCollector collector) {
		try {
			rateLimiter.throttle();
				
			// Page 2 with 10 per page gives fromResult 20, so matches are ranked 21, 22, … and the
			// return value is how many matched.
			final int fromResult = page * itemsPerPage;
			GetMethod method = new GetMethod(buildQueryUrl(query, fromResult));
			
			final String pageStr;
			try {
				int statusCode = HttpSupport.execute(method);
				if(statusCode != HttpStatus.SC_OK)
					throw new IOException("Reponse status: " + statusCode);
				
				// The whole body is read before the connection is released, so matching below
				// works on a detached string.
				pageStr = method.getResponseBodyAsString();
			} finally {
				method.releaseConnection();
			}
			
			final Matcher matcher = pattern.matcher(pageStr);
			int curIndex = fromResult;
			
			while (matcher.find()){
				// Only title and description are whitespace-normalized; the link is passed exactly
				// as captured.
				collector.addResult(matcher.group(linkGroup), TextUtils.normalizeWhitespace(matcher.group(titleGroup)), TextUtils.normalizeWhitespace(matcher.group(descriptionGroup)), ++curIndex);
			}
			
			return curIndex - fromResult; //количество найденных результов
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public final String getHost() {
		return this.name;
	}

	@Override
	public final String buildUrl(String query, int pageNumber) {
		// The page number is turned into a result offset, as search does.
		return buildQueryUrl(query, pageNumber * itemsPerPage);
	}
	
	@Override
	public final Image getLogo() {
		try {
			if(logo == null){
				if(logoPath == null) return null;
				logo = ImageIO.read(new File(logoPath));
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
