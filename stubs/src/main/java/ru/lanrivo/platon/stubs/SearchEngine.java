package ru.lanrivo.platon.stubs;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for one search engine's result page: the hosts and path it answers, the parameter
 * holding the query and the one paging it, the charset, and two templates: the page (with
 * {query}, {count}, {from}, {to}, {pad}, {hits}, and {links}: how many pages of other sites link
 * to the query's site) and one hit (with {rank}, {url}, {host}, {title}, {snippet}). The hits are the corpus search for the query; the parameters "site" and
 * "surl" add a site: restriction. See Engines for the engines set up.
 */
final class SearchEngine {

	/** What the paging parameter holds: the offset of the first hit (0- or 1-based) or the page number (0- or 1-based). */
	enum Paging { OFFSET_0, OFFSET_1, PAGE_0, PAGE_1 }

	private static final Pattern PLACE = Pattern.compile("\\{(\\w+)\\}");

	final List<String> hosts;
	final String path;
	final Charset charset;
	private String queryParam = "q";
	private String pageParam = "start";
	private Paging paging = Paging.OFFSET_0;
	private int perPage = 10;
	private String perPageParam;
	private Pattern perPagePattern;
	private int padBytes;
	private boolean sites;
	private String page = "";
	private String hit = "";

	/** hosts separated by spaces */
	SearchEngine(String hosts, String path, String charset) {
		this.hosts = Arrays.asList(hosts.split(" "));
		this.path = path;
		this.charset = Charset.forName(charset);
	}

	SearchEngine query(String param) {
		this.queryParam = param;
		return this;
	}

	SearchEngine paging(String param, Paging paging, int perPage) {
		this.pageParam = param;
		this.paging = paging;
		this.perPage = perPage;
		return this;
	}

	/** The parameter that sets the hits per page, if the engine reads one. */
	SearchEngine perPage(String param) {
		return perPage(param, "(\\d+)");
	}

	/** The same, the number being group 1 of the pattern found in the parameter's value. */
	SearchEngine perPage(String param, String pattern) {
		this.perPageParam = param;
		this.perPagePattern = Pattern.compile(pattern);
		return this;
	}

	/** {pad} becomes this many bytes of filler, for parsers that skip the head of the page. */
	SearchEngine pad(int bytes) {
		this.padBytes = bytes;
		return this;
	}

	/** Lists sites (a catalogue) instead of pages. */
	SearchEngine sites() {
		this.sites = true;
		return this;
	}

	SearchEngine page(String template) {
		this.page = template;
		return this;
	}

	SearchEngine hit(String template) {
		this.hit = template;
		return this;
	}

	/** The result page for the request's (decoded) parameters. */
	byte[] answer(Map<String, String> params, Corpus corpus) {
		String query = params.getOrDefault(queryParam, "");
		String restricted = query;
		for (String p : new String[] {"site", "surl"})
			if (params.get(p) != null && params.get(p).trim().length() > 0)
				restricted += " site:" + params.get(p).trim();
		List<Corpus.Page> found = sites ? corpus.sites(restricted) : corpus.search(restricted);
		int per = perPage;
		Matcher m = perPageParam == null || params.get(perPageParam) == null ? null : perPagePattern.matcher(params.get(perPageParam));
		if (m != null && m.find())
			per = Math.max(1, number(m.group(1), perPage));
		int n = number(params.get(pageParam), paging == Paging.OFFSET_1 || paging == Paging.PAGE_1 ? 1 : 0);
		int from;
		switch (paging) {
			case OFFSET_1: from = n - 1; break;
			case PAGE_0: from = n * per; break;
			case PAGE_1: from = (n - 1) * per; break;
			default: from = n;
		}
		from = Math.max(0, from);
		int to = Math.min(found.size(), from + per);
		StringBuilder hits = new StringBuilder();
		Corpus.Query words = new Corpus.Query(query);
		for (int i = from; i < to; i++) {
			Corpus.Page p = found.get(i);
			hits.append(fill(hit, "rank", String.valueOf(i + 1), "url", p.url, "host", p.host,
					"title", escape(p.title), "snippet", escape(p.snippet(words))));
		}
		char[] pad = new char[padBytes];
		Arrays.fill(pad, '.');
		String site = restricted.replaceFirst("^.*\\bsite:", "").replaceFirst("^\\s*\\w+:(?!//)", "").trim();
		return fill(page, "query", escape(query), "count", String.valueOf(found.size()),
				"links", String.valueOf(site.isEmpty() ? 0 : corpus.linksTo(site.split("\\s+")[0])),
				"from", String.valueOf(Math.min(from + 1, to)), "to", String.valueOf(to),
				"pad", new String(pad), "hits", hits.toString()).getBytes(charset);
	}

	/** A page for the engine's host at another path (its home page, the connection check's page). */
	byte[] home(String host) {
		return fill("<html><head><title>{host}</title></head><body><form action=\"{path}\"><input name=\"{q}\"></form></body></html>",
				"host", host, "path", path, "q", queryParam).getBytes(charset);
	}

	private static int number(String s, int otherwise) {
		try {
			return s == null ? otherwise : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The template with each {name} replaced by its value (pairs of name, value), in one pass. */
	static String fill(String template, String... pairs) {
		Map<String, String> values = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			values.put(pairs[i], pairs[i + 1]);
		Matcher m = PLACE.matcher(template);
		StringBuilder out = new StringBuilder();
		while (m.find())
			m.appendReplacement(out, Matcher.quoteReplacement(values.getOrDefault(m.group(1), m.group())));
		return m.appendTail(out).toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
