package ru.lanrivo.platon.desktop;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * The operating system the program runs on, and the system browser.
 */
public final class PlatformCheck {

	private PlatformCheck() {
	}

	/**
	 * Opens the address in the system browser.
	 *
	 * @throws IOException when the address is not a valid URI or no browser can be started
	 */
	public static void openUrl(String url) throws IOException {
		URI uri;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(uri);
		} else if (isWindows(null)) {
			new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", uri.toString()).start();
		} else if (isMac(null)) {
			new ProcessBuilder("open", uri.toString()).start();
		} else {
			new ProcessBuilder("xdg-open", uri.toString()).start();
		}
	}

	/**
	 * @param appName the program asking; the answer depends on the system alone
	 */
	public static boolean isWindows(String appName) {
		return osName().startsWith("windows");
	}

	/**
	 * @param appName the program asking; the answer depends on the system alone
	 */
	public static boolean isLinux(String appName) {
		return osName().startsWith("linux");
	}

	/**
	 * @param appName the program asking; the answer depends on the system alone
	 */
	public static boolean isMac(String appName) {
		return osName().startsWith("mac");
	}

	private static String osName() {
		return System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
	}
}
