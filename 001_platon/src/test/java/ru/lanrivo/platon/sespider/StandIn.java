package ru.lanrivo.platon.sespider;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;

import ru.lanrivo.platon.stubs.StandInWeb;

/**
 * The stand-in web as the program's proxy (HttpSupport.setProxy, as the connection settings set
 * it) for a test class; stop() gives back the proxy set before, which LocalWeb sets only once.
 * Also what the Swing tests look for: a component in a window, a value once it is there.
 */
public final class StandIn {

	private static String host;
	private static int port;

	/**
	 * @param corpus the corpus folder, or null for the shipped one
	 */
	public static StandInWeb start(File corpus) throws Exception {
		final Field field = HttpSupport.class.getDeclaredField("client");
		field.setAccessible(true);
		final HostConfiguration config = ((HttpClient) field.get(null)).getHostConfiguration();
		host = config.getProxyHost();
		port = config.getProxyPort();
		final StandInWeb web = StandInWeb.start(0, corpus != null ? corpus : new File(System.getProperty("basedir"), "../stubs/corpus"));
		HttpSupport.setProxy("localhost", web.getPort());
		return web;
	}

	public static void stop(StandInWeb web) {
		web.stop();
		HttpSupport.setProxy(host, port);
	}

	/**
	 * @return the first component of the type in the container, or null
	 */
	public static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) return type.cast(c);
			final T inner = c instanceof Container ? find((Container) c, type) : null;
			if (inner != null) return inner;
		}
		return null;
	}

	/**
	 * @return the first showing window that holds a component of the type (or is one), once there is one
	 */
	public static Window window(Class<?> type) throws Exception {
		return await(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && (type.isInstance(w) || find(w, type) != null)) return w;
			}
			return null;
		});
	}

	/**
	 * @return the first value that is not null, polled for up to 30 seconds
	 */
	public static <T> T await(Callable<T> value) throws Exception {
		for (int i = 0; i < 300; i++) {
			final T v = value.call();
			if (v != null) return v;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}
}
