package ru.lanrivo.platon.sespider;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.ProxyHost;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;

/**
 * The one HTTP client of the program, shared by all threads. Every request goes through the
 * proxy set last. On loading, the class takes the proxy from proxy.properties in the working
 * folder, read as Main reads it (useProxy, proxyAddress, proxyPort, auth, login, password).
 */
public final class HttpSupport {

	private static final HttpClient client = new HttpClient(new MultiThreadedHttpConnectionManager());

	static {
		final Properties prop = new Properties();
		try {
			final InputStream in = new FileInputStream("proxy.properties");
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// no file, no proxy
		}
		if (Boolean.valueOf(prop.getProperty("useProxy"))) {
			int port = 0;
			try {
				port = Integer.valueOf(prop.getProperty("proxyPort"));
			} catch (RuntimeException e) {
			}
			if (Boolean.valueOf(prop.getProperty("auth"))) {
				setProxy(prop.getProperty("proxyAddress"), port, prop.getProperty("login"), prop.getProperty("password"));
			} else {
				setProxy(prop.getProperty("proxyAddress"), port);
			}
		}
	}

	private HttpSupport() {
	}

	/**
	 * Sends the request and reads the status; the caller reads the body and releases the
	 * connection.
	 */
	public static int execute(HttpMethod method) throws IOException {
		return client.executeMethod(method);
	}

	/**
	 * @param host the proxy host, or null to connect directly
	 */
	public static void setProxy(String host, int port) {
		client.getHostConfiguration().setProxyHost(host == null ? null : new ProxyHost(host, port));
	}

	public static void setProxy(String host, int port, String login, String password) {
		setProxy(host, port);
		client.getState().setProxyCredentials(AuthScope.ANY, new UsernamePasswordCredentials(login, password));
	}
}
