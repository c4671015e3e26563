/*
 * String helpers for links: resolving a link against the URL of the page it came from, and
 * reducing a URL to a short key per site.
 */
package ru.lanrivo.platon.url;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlUtils {
	public static String resolveUrl(final String urlContext, String forwardUrl){
		URL context;
		try {
			context = new URL(urlContext);
		} catch (MalformedURLException e) {
			// A context that java.net.URL cannot parse gives null instead of an exception.
			return null;
		}
	
		// Absolute http and https links pass through unchanged. Root-relative links keep the
		// context's scheme, host and port.
		if(forwardUrl.startsWith("http://") || forwardUrl.startsWith("https://")) return forwardUrl;
		if(forwardUrl.startsWith("/")) return context.getProtocol() + "://" + context.getAuthority() + forwardUrl;
		
		String path = context.getPath();
		int lastSlash = path.lastIndexOf('/');
		// The last path segment is dropped and then the trailing slash, so "/a/b/c.html" and
		// "/a/b/" both become "/a/b".
		if(lastSlash != -1 && (lastSlash + 1) < path.length()) path = path.substring(0, lastSlash + 1);
		if(path.endsWith("/")) path = path.substring(0, path.length() - 1);
		
		String backPrefix = "../";
		// Each leading "../" removes one path segment: "/a/b" with "../d.html" gives "/a" and the
		// result ends in "/a/d.html". At the root the path stays "" and further "../" are just
		// stripped.
		while(forwardUrl.startsWith(backPrefix)) {
			lastSlash = path.lastIndexOf('/');
			if(lastSlash != -1){
				path = path.substring(0, lastSlash);
			}
			forwardUrl = forwardUrl.substring(backPrefix.length());
		}
		
		return context.getProtocol() + "://" + context.getAuthority() + path + '/' + forwardUrl;
	}
	
	public static String toSiteKey(String url) {
		url = url.toLowerCase();
		
		String httpPrefix = "http://";
		if(url.startsWith(httpPrefix)) {
			url = url.substring(httpPrefix.length());
		} else {
			String httpsPrefix = "https://";
			if(url.startsWith(httpsPrefix)) {
				url = url.substring(httpsPrefix.length());
			}
		}
		
		String wwwPrefix = "www.";
		if(url.startsWith(wwwPrefix))
			url = url.substring(wwwPrefix.length());
		
		int firstSlash = url.indexOf('/');
		if(firstSlash == -1){
			return url;
		} else {
			int secondSlash = url.indexOf('/', firstSlash + 1);
			if(secondSlash == -1){
				// a single slash: a trailing one is dropped, "site.ru/" gives "site.ru"
				return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
			} else {
				return url;
			}
		}
	}
}
