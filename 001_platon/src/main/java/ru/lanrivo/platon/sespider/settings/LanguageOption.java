package ru.lanrivo.platon.sespider.settings;

/**
 * Язык интерфейса поисковой системы: подпись и код параметра hl ("" - без параметра)
 *
 */
final class LanguageOption {

	private String label;
	public String code;

	LanguageOption(String label, String code) {
		this.label = label;
		this.code = code;
	}

	public final String toString() {
		return label;
	}
}
