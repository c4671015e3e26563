package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The program's images and data files, kept on the classpath.
 */
public final class Resources {

	private Resources() {
	}

	/**
	 * @return the resource of that name at the classpath root, or null when there is none
	 */
	public static URL getResource(String name) {
		return Resources.class.getClassLoader().getResource(name);
	}

	/**
	 * The image in the title bar of the program's windows.
	 */
	public static Image loadTitleImage() {
		return new ImageIcon(getResource("title.png")).getImage();
	}
}
