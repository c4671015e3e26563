package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * An engine's logo, read from the resource of that name on first use and kept. A failed read gives
 * null and is tried again on the next call.
 */
final class LogoLoader {

	private final String name;
	private Image logo;

	LogoLoader(String name) {
		this.name = name;
	}

	synchronized Image get() {
		final URL url = Resources.getResource(name);
		try {
			if (logo == null && url != null) {
				logo = ImageIO.read(url);
			}
		} catch (IOException e) {
			return null;
		}
		return logo;
	}
}
