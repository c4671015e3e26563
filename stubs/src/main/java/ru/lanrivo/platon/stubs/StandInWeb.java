package ru.lanrivo.platon.stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the hosts the program talks to (search engines, the sites it checks, the ad
 * server): one HTTP server that the program reaches as its proxy (proxy.properties: useProxy=true,
 * proxyAddress=localhost, proxyPort=the port). It reads the absolute address of each request and
 * answers a search engine's host (Engines) with its result page for the query, searched in the
 * corpus, and any other host with the corpus file at that host and path (404 when there is none).
 * <p>
 * Start: {@code java -cp stubs.jar ru.lanrivo.platon.stubs.StandInWeb PORT CORPUS_FOLDER}, or
 * {@link #start(int, File)} from a test.
 */
public final class StandInWeb {

	private final HttpServer server;
	private final ExecutorService threads = Executors.newCachedThreadPool();
	private final File corpusDir;
	private boolean verbose;

	private StandInWeb(int port, File corpusDir) throws IOException {
		this.corpusDir = corpusDir;
		new Corpus(corpusDir); // fails here when the folder is not there
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(threads);
		server.start();
	}

	/** Starts the server on the port (0: any free one, see getPort) answering from the corpus folder. */
	public static StandInWeb start(int port, File corpusDir) throws IOException {
		return new StandInWeb(port, corpusDir);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		threads.shutdownNow();
	}

	/**
	 * The addresses every engine lists for the query, best first (the position of a page is its
	 * index + 1); the query as an engine gets it ("site:" and "link:" included).
	 */
	public List<String> ranking(String query) throws IOException {
		List<String> urls = new ArrayList<>();
		for (Corpus.Page p : new Corpus(corpusDir).search(query))
			urls.add(p.url);
		return urls;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost()
					: String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			host = host.toLowerCase(Locale.ROOT);
			String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getPath();
			Corpus corpus = new Corpus(corpusDir);
			byte[] body = null;
			String type = null;
			for (SearchEngine engine : Engines.ALL) {
				if (!engine.hosts.contains(host))
					continue;
				body = engine.path.equals(path) ? engine.answer(params(uri.getRawQuery(), engine.charset.name()), corpus)
						: engine.home(host);
				type = "text/html; charset=" + engine.charset.name();
				break;
			}
			if (body == null) {
				File file = corpus.file(host, path);
				type = "text/html; charset=UTF-8";
				if (file == null) {
					status = 404;
					body = "<html><body>Not found</body></html>".getBytes("UTF-8");
				} else {
					body = Files.readAllBytes(file.toPath());
					if (file.getName().endsWith(".ico"))
						type = "image/x-icon";
				}
			}
			if (verbose)
				System.out.println(exchange.getRequestMethod() + " " + uri + " " + status);
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/** The query string's parameters, decoded in the engine's charset. */
	private static Map<String, String> params(String rawQuery, String charset) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<>();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.putIfAbsent(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		return params;
	}

	/** java ... StandInWeb PORT CORPUS_FOLDER: serves until stopped, printing each request. */
	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: StandInWeb PORT CORPUS_FOLDER");
			System.exit(2);
		}
		StandInWeb web = start(Integer.parseInt(args[0]), new File(args[1]));
		web.verbose = true;
		System.out.println("Stand-in web on localhost:" + web.getPort() + ", corpus " + new File(args[1]).getAbsolutePath());
	}
}
