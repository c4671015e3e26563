package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Shared fetch-and-match flow of the spiders whose result page one pattern reads: wait on the
 * rate limiter, GET the page, decode it in the engine's charset (the query is encoded in the same
 * one), hand each match to the handler and return the number of matches. A match may be at most
 * 3000 characters long. Hits are ranked from page * itemsPerPage + 1. The host is set by setName.
 */
public abstract class RegexSpider extends AbstractSESpider implements NamelessSpider {

	private final Pattern resultPattern;
	private final String charset;
	private final LogoLoader logo;
	private String name;

	protected RegexSpider(Pattern resultPattern, String charset, String logoName, int itemsPerPage) {
		this.resultPattern = resultPattern;
		this.charset = charset;
		this.logo = new LogoLoader(logoName);
		setResultLimit(itemsPerPage);
	}

	@Override
	@SneakyThrows
	public final int search(String query, int page, ResultCollector collector) {
		rateLimiter.throttle();
		GetMethod method = new GetMethod(buildUrl(query, page));
		method.getParams().setContentCharset(charset);
		try {
			int rc = HttpSupport.execute(method);
			if (rc != 200) throw new IOException("Reponse status: " + rc);
			int found = StreamMatcher.scan(new InputStreamReader(method.getResponseBodyAsStream(), charset), collector, resultPattern, createHandler(page * itemsPerPage + 1), 3000, 0);
			method.abort();
			return found;
		} finally {
			method.releaseConnection();
		}
	}

	/**
	 * By default a match is one hit, its groups 1, 2, 3 being the link, the title and the snippet.
	 */
	MatchHandler createHandler(int firstRank) {
		return new OffsetResultHandler(firstRank);
	}

	/**
	 * The query in the engine's charset, for the URL.
	 */
	@SneakyThrows
	protected final String encode(String query) {
		return URLEncoder.encode(query, charset);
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
	public Image getLogo() {
		return logo.get();
	}
}
