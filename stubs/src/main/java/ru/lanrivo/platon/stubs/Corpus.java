package ru.lanrivo.platon.stubs;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the web the search engines index: the sites under the corpus folder, one folder
 * per host (named by the host), each file a page at its path (index.html answers the folder's
 * path). Only *.html files are indexed; every file is served. Read afresh for each request, so a
 * change in the folder changes the answers.
 */
public final class Corpus {

	/** One indexed page. */
	public static final class Page {
		/** http://host/path, the address the engines list */
		public final String url;
		public final String host;
		public final String path;
		public final String title;
		/** body text without tags */
		public final String text;
		final List<String> titleWords;
		final List<String> textWords;
		/** absolute addresses of its links */
		final Set<String> links = new HashSet<>();

		Page(String host, String path, String html) {
			this.host = host;
			this.path = path;
			this.url = "http://" + host + path;
			Matcher m = TITLE.matcher(html);
			this.title = m.find() ? plain(m.group(1)) : url;
			int body = html.toLowerCase(Locale.ROOT).indexOf("<body");
			this.text = plain(SCRIPT.matcher(body < 0 ? html : html.substring(body)).replaceAll(" "));
			this.titleWords = words(title);
			this.textWords = words(text);
			m = HREF.matcher(html);
			while (m.find()) {
				try {
					URI link = URI.create(url).resolve(m.group(1).trim());
					if ("http".equals(link.getScheme()))
						links.add(link.toString());
				} catch (IllegalArgumentException e) {
					// not an address: ignored
				}
			}
		}

		/** The part of the text a result shows: from near the first query word on. */
		public String snippet(Query q) {
			int at = -1;
			String low = text.toLowerCase(Locale.ROOT);
			for (String w : q.words)
				if ((at = low.indexOf(w)) >= 0)
					break;
			at = Math.max(0, at - 40);
			while (at > 0 && !Character.isWhitespace(text.charAt(at - 1)))
				at--;
			String s = text.substring(at, Math.min(text.length(), at + 160));
			return s.length() == 0 ? title : s;
		}
	}

	/** A query: its words (all must occur) and its site:/link: restrictions. */
	public static final class Query {
		final List<String> words = new ArrayList<>();
		final List<String> sites = new ArrayList<>();
		final List<String> linksTo = new ArrayList<>();

		/**
		 * Words, "site:host[/path]" (the pages of a host, its subdomains, under a path) and
		 * "link:host[/path]" (the pages that link there).
		 */
		public Query(String query) {
			for (String part : query.trim().split("\\s+")) {
				String low = part.toLowerCase(Locale.ROOT);
				if (low.startsWith("site:") && low.length() > 5)
					sites.add(low.substring(5));
				else if (low.startsWith("link:") && low.length() > 5)
					linksTo.add(low.substring(5));
				else
					words.addAll(words(part));
			}
		}

		/** A query with neither words nor restrictions finds nothing. */
		boolean isEmpty() {
			return words.isEmpty() && sites.isEmpty() && linksTo.isEmpty();
		}
	}

	private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	private static final Pattern SCRIPT = Pattern.compile("<(script|style)\\b.*?</\\1>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	private static final Pattern HREF = Pattern.compile("<a\\s[^>]*?href=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

	private final File dir;
	private final List<Page> pages = new ArrayList<>();

	Corpus(File dir) throws IOException {
		this.dir = dir;
		File[] hosts = dir.listFiles(File::isDirectory);
		if (hosts == null)
			throw new IOException("No corpus folder: " + dir);
		for (File host : hosts)
			index(host.getName().toLowerCase(Locale.ROOT), host, "/");
	}

	private void index(String host, File folder, String path) throws IOException {
		File[] files = folder.listFiles();
		java.util.Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory())
				index(host, f, path + f.getName() + "/");
			else if (f.getName().endsWith(".html"))
				pages.add(new Page(host, f.getName().equals("index.html") ? path : path + f.getName(),
						new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
		}
	}

	/**
	 * The file a site address names: index.html for a folder; the host with or without "www.".
	 * Null when there is none (or the path leaves the corpus).
	 */
	File file(String host, String path) {
		if (path.contains(".."))
			return null;
		for (String h : new String[] {host, host.startsWith("www.") ? host.substring(4) : "www." + host}) {
			File f = new File(new File(dir, h), path.endsWith("/") ? path + "index.html" : path);
			if (f.isDirectory())
				f = new File(f, "index.html");
			if (f.isFile())
				return f;
		}
		return null;
	}

	/**
	 * The pages that have every word and meet every restriction, best first: a word in the title
	 * counts 3, in the text 1 for each time; each page of another site linking to the page's site
	 * adds 1; ties go to the shorter, then the alphabetically first address.
	 */
	public List<Page> search(String query) {
		Query q = new Query(query);
		Map<Page, Integer> score = new LinkedHashMap<>();
		if (q.isEmpty())
			return new ArrayList<>();
		for (Page p : pages) {
			if (!matches(p, q))
				continue;
			int s = linksTo(p.host);
			for (String w : q.words)
				s += 3 * count(p.titleWords, w) + count(p.textWords, w);
			score.put(p, s);
		}
		List<Page> found = new ArrayList<>(score.keySet());
		found.sort(Comparator.comparing((Page p) -> -score.get(p))
				.thenComparing(p -> p.url.length()).thenComparing(p -> p.url));
		return found;
	}

	/**
	 * The sites (their first page found) that have a page with every word, or whose host has them,
	 * in the order of search: the catalogue's answer.
	 */
	public List<Page> sites(String query) {
		Map<String, Page> sites = new LinkedHashMap<>();
		for (Page p : search(query))
			sites.putIfAbsent(p.host, p);
		Query q = new Query(query);
		for (Page p : pages)
			if (!q.words.isEmpty() && words(p.host).containsAll(q.words))
				sites.putIfAbsent(p.host, p);
		return new ArrayList<>(sites.values());
	}

	/** How many pages of other hosts link to the site (host[/path], subdomains included). */
	public int linksTo(String site) {
		int n = 0;
		for (Page p : pages)
			for (String link : p.links)
				if (within(link, site) && !within(p.url, site)) {
					n++;
					break;
				}
		return n;
	}

	private boolean matches(Page p, Query q) {
		for (String w : q.words)
			if (!p.titleWords.contains(w) && !p.textWords.contains(w))
				return false;
		for (String site : q.sites)
			if (!within(p.url, site))
				return false;
		nextLink:
		for (String site : q.linksTo) {
			for (String link : p.links)
				if (within(link, site))
					continue nextLink;
			return false;
		}
		return true;
	}

	/** Whether the address lies in site: the same host or a subdomain (www. aside), under its path. */
	static boolean within(String url, String site) {
		String u = stripWww(url.toLowerCase(Locale.ROOT).replaceFirst("^https?://", ""));
		String s = stripWww(site.toLowerCase(Locale.ROOT).replaceFirst("^https?://", ""));
		int us = u.indexOf('/'), ss = s.indexOf('/');
		String uHost = us < 0 ? u : u.substring(0, us), uPath = us < 0 ? "/" : u.substring(us);
		String sHost = ss < 0 ? s : s.substring(0, ss), sPath = ss < 0 ? "/" : s.substring(ss);
		return (uHost.equals(sHost) || uHost.endsWith("." + sHost)) && uPath.startsWith(sPath);
	}

	private static String stripWww(String s) {
		return s.startsWith("www.") ? s.substring(4) : s;
	}

	private static int count(List<String> words, String w) {
		int n = 0;
		for (String x : words)
			if (x.equals(w))
				n++;
		return n;
	}

	static List<String> words(String s) {
		List<String> list = new ArrayList<>();
		for (String w : s.toLowerCase(Locale.ROOT).replace('ё', 'е').split("[^\\p{L}\\p{Nd}]+"))
			if (w.length() > 0)
				list.add(w);
		return list;
	}

	/** Text without tags, with the common entities read and the spaces joined. */
	private static String plain(String html) {
		return html.replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
	}
}
