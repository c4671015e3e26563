package ru.lanrivo.platon.sespider;

/**
 * Text helpers for pages and data files.
 */
public final class TextUtils {

	private TextUtils() {
	}

	/**
	 * Turns every run of white space (line breaks and tabs included) into one space and trims
	 * the ends: "  a\n\t b " gives "a b".
	 *
	 * @return null for null
	 */
	public static String normalizeWhitespace(String text) {
		if (text == null) {
			return null;
		}
		return text.replaceAll("\\s+", " ").trim();
	}
}
