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

/**
 * Works like ConfigurableSpider but reads conf_spiders2/<name>.cfg, uses named placeholders and a
 * snippet template, and takes an optional response charset.
 */
public class ConfigurableSpider2 extends AbstractSESpider implements NamelessSpider {
	private String name;
	private String logoPath;
	private String queryEncoding;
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
		File configFile = new File("conf_spiders2/" + name + ".cfg");
		if(!configFile.exists()){
			throw new IllegalStateException("No such configuration: " + name);
		}
		
		ConfigurableSpider2 metaConfigurer = this;
		Properties properties = new Properties();
		try {
			FileInputStream in = new FileInputStream("conf_spiders2/" + metaConfigurer.name + ".cfg");
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		{	//query mapping
			String wholeFormat = properties.getProperty("query");
			// "q={QUERY}&p={POSITION}" becomes "q=%1$s&p=%2$d". Any other '%' in the template is
			// read by String.format, so a literal one must be "%%". A missing query property
			// throws NullPointerException.
			wholeFormat = wholeFormat.replace("{QUERY}", "%1$s");
			wholeFormat = wholeFormat.replace("{POSITION}", "%2$d");
			metaConfigurer.queryFormat = wholeFormat;
		}
		//regexp
		SnippetPattern compiledSnippet = SnippetPattern.fromTemplate(properties.getProperty("regexp"));
		// The regex and all three group numbers come from the same template, so they stay
		// consistent.
		metaConfigurer.pattern = Pattern.compile(compiledSnippet.regex, Pattern.DOTALL);
		metaConfigurer.logoPath = properties.getProperty("logo");
		{	//items-per-page
			try {
				metaConfigurer.itemsPerPage = Integer.valueOf(properties.getProperty("items-per-page"));
			} catch (RuntimeException e) {
				metaConfigurer.itemsPerPage = 10;
			}
		}
		{	//query.encoding
			metaConfigurer.queryEncoding = properties.getProperty("query.encoding");
			// A missing or unsupported query.encoding makes setName throw, because isSupported
			// rejects null as well.
			if(!Charset.isSupported(metaConfigurer.queryEncoding))
				throw new IllegalCharsetNameException(metaConfigurer.queryEncoding);
		}
		{	//query.units
			try {
				String unitName = properties.getProperty("query.units");
				int unit;
				// PAGE maps to 1 and ABSOLUTE to 0, ignoring case. Any other value, or none, is
				// caught below and falls back to PAGE.
				if(unitName.equalsIgnoreCase("PAGE"))	unit = 1;
				else if(unitName.equalsIgnoreCase("ABSOLUTE")) unit = 0;
				else throw new IllegalArgumentException("Query unit " + unitName + " is not supported");
				metaConfigurer.queryUnits = unit;
			} catch (RuntimeException e) {
				metaConfigurer.queryUnits = 1;
			}
		}
		{	//content.encoding
			// content.encoding is optional. When it is absent, the HTTP client picks the response
			// charset itself.
			contentEncoding = properties.getProperty("content.encoding");
			if(contentEncoding != null && !Charset.isSupported(contentEncoding))
				throw new IllegalCharsetNameException(contentEncoding);
		}
		metaConfigurer.linkGroup = compiledSnippet.siteGroup;
		metaConfigurer.titleGroup = compiledSnippet.titleGroup;
		metaConfigurer.descriptionGroup = compiledSnippet.descriptionGroup;
	}

	@Override
	public final void setResultLimit(int maxResult) {
		//items-per-page is configurable
	}
	
	private String buildQueryUrl(final String query, final int pageNumber){
		try {
			// With PAGE units, the position is the offset divided by items-per-page, e.g. 30 at 10
			// per page gives 3.
			return String.format(queryFormat, URLEncoder.encode(query, queryEncoding), (queryUnits == 1) ? pageNumber / itemsPerPage : pageNumber);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	public final int search(final String query, final int firstResult, final ResultCollector collector) {
		try {
			rateLimiter.throttle();
				
			final int fromResult = firstResult * itemsPerPage;
			// Passes the result offset, not the page number.
			GetMethod method = new GetMethod(buildQueryUrl(query, fromResult));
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
			
			final Matcher mather = pattern.matcher(pageStr);
			int curIndex = fromResult;
			
			while (mather.find()){
				// Results are numbered from fromResult + 1. The returned difference is the number
				// of results found on this page.
				collector.addResult(mather.group(linkGroup), TextUtils.normalizeWhitespace(mather.group(titleGroup)), TextUtils.normalizeWhitespace(mather.group(descriptionGroup)), ++curIndex);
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
