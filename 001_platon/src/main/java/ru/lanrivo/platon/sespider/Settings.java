package ru.lanrivo.platon.sespider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The user's choices that are kept across starts, in settings.properties of the working folder.
 * Every change is written at once.
 */
public final class Settings {

	private static final File FILE = new File("settings.properties");

	private static final int DEFAULT_PAGE_SIZE = 50;

	private final Properties values = new Properties();

	/**
	 * Reads the saved choices; a missing or unreadable file gives the defaults.
	 */
	public Settings() {
		if (FILE.exists()) {
			try {
				InputStream in = new FileInputStream(FILE);
				try {
					values.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the language code of the interface, or null when none was chosen yet
	 */
	public String getLanguage() {
		return values.getProperty("language");
	}

	public void setLanguage(String language) {
		set("language", language);
	}

	/**
	 * @return how many results of each engine are searched for the sites (50 by default)
	 */
	public int getPageSize() {
		return getInt("pageSize", DEFAULT_PAGE_SIZE);
	}

	public void setPageSize(int pageSize) {
		set("pageSize", String.valueOf(pageSize));
	}

	/**
	 * @return 1 for the plain search, 2 for the detailed one (1 by default)
	 */
	public int getSnippetLength() {
		return getInt("snippetLength", 1);
	}

	public void setSnippetLength(int snippetLength) {
		set("snippetLength", String.valueOf(snippetLength));
	}

	public boolean isShowImages() {
		return Boolean.parseBoolean(values.getProperty("showImages"));
	}

	public void setShowImages(boolean showImages) {
		set("showImages", String.valueOf(showImages));
	}

	private int getInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(values.getProperty(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private synchronized void set(String key, String value) {
		values.setProperty(key, value);
		try {
			OutputStream out = new FileOutputStream(FILE);
			try {
				values.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
