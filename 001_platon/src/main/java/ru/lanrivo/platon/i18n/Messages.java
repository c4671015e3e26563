package ru.lanrivo.platon.i18n;

import java.util.Properties;

/**
 * The texts of one language, read from its file in lang/.
 */
public final class Messages {

	private final Properties texts;

	Messages(Properties texts) {
		this.texts = texts;
	}

	/**
	 * @return the text of the key, or null when the language has none
	 */
	public String getString(String key) {
		return texts.getProperty(key);
	}
}
