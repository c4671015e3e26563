package ru.lanrivo.platon.sespider;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Tries a proxy before it is taken: fetches the address through it, with a client of its own.
 * The result is 0 when the page came, 1 when the proxy asks for authorization, 2 on an I/O error
 * and 3 on any other error status.
 */
public final class ConnectionChecker {

	private ConnectionChecker() {
	}

	public static int checkStatus(String host, int port, String url) {
		return check(new HttpClient(), host, port, url);
	}

	public static int checkStatus(String host, int port, String login, String password, String url) {
		final HttpClient client = new HttpClient();
		client.getState().setProxyCredentials(AuthScope.ANY, new UsernamePasswordCredentials(login, password));
		return check(client, host, port, url);
	}

	private static int check(HttpClient client, String host, int port, String url) {
		final GetMethod method = new GetMethod(url);
		try {
			client.getHostConfiguration().setProxy(host, port);
			final int status = client.executeMethod(method);
			if (status == HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED) return 1;
			return status < 400 ? 0 : 3;
		} catch (IOException e) {
			return 2;
		} catch (IllegalArgumentException e) {
			// a blank host
			return 2;
		} finally {
			method.releaseConnection();
		}
	}
}
