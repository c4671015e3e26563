package ru.lanrivo.platon.sespider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import com.sun.net.httpserver.HttpServer;

/**
 * A web for the tests, reached as HttpSupport's proxy: every request, whatever its host, gets the
 * page the current answer function gives for its address (null gives status 503), in the charset
 * set.
 */
final class LocalWeb {

	static final List<URI> requests = new CopyOnWriteArrayList<URI>();
	private static volatile Function<URI, String> pages;
	private static volatile String charset;
	private static HttpServer server;

	static synchronized void answer(String pageCharset, Function<URI, String> answer) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			server.createContext("/", exchange -> {
				requests.add(exchange.getRequestURI());
				final String page = pages.apply(exchange.getRequestURI());
				final byte[] body = page == null ? new byte[0] : page.getBytes(charset);
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=" + charset);
				exchange.sendResponseHeaders(page == null ? 503 : 200, body.length == 0 ? -1 : body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			server.start();
			HttpSupport.setProxy("localhost", server.getAddress().getPort());
		}
		requests.clear();
		charset = pageCharset;
		pages = answer;
	}

	/**
	 * The value of a parameter of the address, decoded in that charset.
	 */
	static String param(URI uri, String name, String charset) throws IOException {
		for (String pair : uri.getRawQuery().split("&")) {
			if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), charset);
		}
		return null;
	}
}
