package ru.lanrivo.platon.i18n;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the language of the program. Each language is one UTF-8 properties file
 * lang/*.inf in the working folder: the keys name (its label in the language menu), language,
 * country and variant describe it, and every other key is a message of that language.
 */
public final class Localizer {

	private static final File LANG_DIR = new File("lang");

	/** Used when no file has the language asked for: every caption built into the code is Russian. */
	private static final String FALLBACK_LANGUAGE = "ru";

	public static final Localizer instance = new Localizer();

	/**
	 * The messages of the current language. Until the first setLocale they are the Russian ones
	 * (empty when lang/ cannot be read), so windows can look texts up while they are built.
	 */
	public static volatile Messages messages = loadFallback();

	private final CopyOnWriteArrayList<Localizable> localizables = new CopyOnWriteArrayList<Localizable>();

	private Localizer() {
	}

	/**
	 * Localizes the object now with the current messages and again on every setLocale.
	 */
	public void register(Localizable localizable) {
		localizables.addIfAbsent(localizable);
		localizable.localize(messages);
	}

	void unregister(Localizable localizable) {
		localizables.remove(localizable);
	}

	/**
	 * Loads the messages of the file that fits the locale best (same language, then the same
	 * country and variant; Russian when no file has the language), makes them current and then
	 * localizes every registered object.
	 *
	 * @throws IOException when lang/ holds no fitting file or it cannot be read; the current
	 *             messages stay
	 */
	public void setLocale(Locale locale) throws IOException {
		messages = new Messages(load(locale));
		for (Localizable localizable : localizables) {
			localizable.localize(messages);
		}
	}

	/**
	 * @return the text of the key in the current language, or null when there is none
	 */
	public String getString(String key) {
		return messages.getString(key);
	}

	private static Messages loadFallback() {
		try {
			return new Messages(load(new Locale(FALLBACK_LANGUAGE)));
		} catch (IOException e) {
			return new Messages(new Properties());
		}
	}

	private static Properties load(Locale locale) throws IOException {
		File[] files = LANG_DIR.listFiles((dir, name) -> name.endsWith(".inf"));
		if (files == null) {
			throw new FileNotFoundException(LANG_DIR.getAbsolutePath());
		}
		Properties best = null;
		Properties fallback = null;
		int bestScore = -1;
		for (File file : files) {
			Properties inf = read(file);
			String language = inf.getProperty("language", "");
			if (language.equalsIgnoreCase(locale.getLanguage())) {
				int score = (inf.getProperty("country", "").equalsIgnoreCase(locale.getCountry()) ? 2 : 0)
						+ (inf.getProperty("variant", "").equals(locale.getVariant()) ? 1 : 0);
				if (score > bestScore) {
					best = inf;
					bestScore = score;
				}
			} else if (language.equalsIgnoreCase(FALLBACK_LANGUAGE) && fallback == null) {
				fallback = inf;
			}
		}
		if (best == null) {
			best = fallback;
		}
		if (best == null) {
			throw new FileNotFoundException("no language file in " + LANG_DIR.getAbsolutePath() + " for " + locale);
		}
		return best;
	}

	private static Properties read(File file) throws IOException {
		Properties properties = new Properties();
		Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
		try {
			properties.load(reader);
		} finally {
			reader.close();
		}
		return properties;
	}
}
