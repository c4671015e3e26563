/*
 * Runs a search engine described by conf_spiders2/<name>.cfg, which setName loads. The query
 * template uses {QUERY} and {POSITION} placeholders. The result regex comes from a template that
 * SnippetPattern compiles, and it also gives the capture-group positions. The encodings are
 * checked while loading, so an unsupported charset fails in setName rather than during a search.
 * search, buildUrl and getLogo need setName to have run. search fetches the whole page, decoded
 * with the configured content encoding if one is given. It matches every result and passes each to
 * the collector with consecutive ranks, returning the count.
 */
package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

public class ConfigurableSpider2 extends AbstractSESpider implements NamelessSpider {
	private String name;
	private String logoPath;
	private String queryEncoding;
	/**
	 * 1 means the URL takes a page number; 0 means it takes the absolute result offset.
	 */
	private int queryUnits;
	
	private String queryFormat;
	private Pattern pattern;
	
	private int linkGroup;
	private int titleGroup;
	private int descriptionGroup;

	private String contentEncoding;
	private Image logo;
	
	@Override
	public final void setName(String name){
		this.name = name;
		// The path is relative to the working directory. A missing file throws
		// IllegalStateException. An I/O error while reading is printed, and setName returns with
		// every field except name left unset.
		File configFile = new File("conf_spiders2/" + name + ".cfg");
		if(!configFile.exists()){
			throw new IllegalStateException("No such configuration: " + name);
		}
		
		Properties properties = new Properties();
		try {
			FileInputStream in = new FileInputStream("conf_spiders2/" + this.name + ".cfg");
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		{	//query mapping
			String wholeFormat = properties.getProperty("query");
			// The placeholders become positional format specifiers, so "q={QUERY}&p={POSITION}"
			// turns into "q=%1$s&p=%2$d", ready for String.format in buildQueryUrl; %2$d requires
			// the position to be passed as an integer.
			wholeFormat = wholeFormat.replace("{QUERY}", "%1$s");
			wholeFormat = wholeFormat.replace("{POSITION}", "%2$d");
			this.queryFormat = wholeFormat;
		}
		//regexp
		SnippetPattern compiledSnippet = SnippetPattern.fromTemplate(properties.getProperty("regexp"));
		// The regex and the link, title and description group numbers come from the same compiled
		// template, so they stay consistent with each other.
		this.pattern = Pattern.compile(compiledSnippet.regex, Pattern.DOTALL);
		this.logoPath = properties.getProperty("logo");
		{	//items-per-page
			try {
				// A missing or non-numeric value makes Integer.valueOf throw
				// NumberFormatException, caught here, so the page size falls back to 10.
				this.itemsPerPage = Integer.valueOf(properties.getProperty("items-per-page"));
			} catch (RuntimeException e) {
				this.itemsPerPage = 10;
			}
		}
		{	//query.encoding
			this.queryEncoding = properties.getProperty("query.encoding");
			// An unsupported query encoding throws IllegalCharsetNameException out of setName,
			// before any search can run.
			if(!Charset.isSupported(this.queryEncoding))
				throw new IllegalCharsetNameException(this.queryEncoding);
		}
		{	//query.units
			try {
				// PAGE and ABSOLUTE are matched case-insensitively. Any other value, including the
				// explicit IllegalArgumentException and the NullPointerException from a missing
				// key, is caught below, so the unit falls back to 1 (pages).
				String unitName = properties.getProperty("query.units");
				int unit;
				if(unitName.equalsIgnoreCase("PAGE"))	unit = 1;
				else if(unitName.equalsIgnoreCase("ABSOLUTE")) unit = 0;
				else throw new IllegalArgumentException("Query unit " + unitName + " is not supported");
				this.queryUnits = unit;
			} catch (RuntimeException e) {
				this.queryUnits = 1;
			}
		}
		{	//content.encoding
			// content.encoding is optional: null leaves HttpClient's default decoding in place,
			// but a named charset that is not supported throws IllegalCharsetNameException.
			contentEncoding = properties.getProperty("content.encoding");
			if(contentEncoding != null && !Charset.isSupported(contentEncoding))
				throw new IllegalCharsetNameException(contentEncoding);
		}
		this.linkGroup = compiledSnippet.siteGroup;
		this.titleGroup = compiledSnippet.titleGroup;
		this.descriptionGroup = compiledSnippet.descriptionGroup;
	}

	@Override
	public final void setResultLimit(int maxResult) {
		//items-per-page is configurable
	}
	
	private String buildQueryUrl(final String query, final int offset){
		try {
			// With 10 per page and offset 30, PAGE units pass 3 and ABSOLUTE passes 30 as the
			// {POSITION} value.
			return String.format(queryFormat, URLEncoder.encode(query, queryEncoding), (queryUnits == 1) ? offset / itemsPerPage : offset);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	public final int search(final String query, final int page, final ResultCollector collector) {
		try {
			rateLimiter.throttle();
				
			final int fromResult = page * itemsPerPage;
			GetMethod method = new GetMethod(buildQueryUrl(query, fromResult));
			// The configured charset is used to decode the response body that
			// getResponseBodyAsString returns.
			if(contentEncoding != null)
				method.getParams().setContentCharset(contentEncoding);
			
			final String pageStr;
			try {
				int statusCode = HttpSupport.execute(method);
				if(statusCode != HttpStatus.SC_OK)
					throw new IOException("Reponse status: " + statusCode);
				
				pageStr = method.getResponseBodyAsString();
			} finally {
				method.releaseConnection();
			}
			
			// Page 2 with 10 per page ranks matches 21, 22, …; the return value is the number of
			// matches, 0 when none match.
			final Matcher matcher = pattern.matcher(pageStr);
			int curIndex = fromResult;
			
			while (matcher.find()){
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
