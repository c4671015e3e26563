package ru.lanrivo.platon.sespider.settings;

/**
 * Пункт выпадающего списка: подпись и значение параметра
 *
 */
final class ComboItem {

	private String label;
	public int value;

	ComboItem(String label, int value) {
		this.label = label;
		this.value = value;
	}

	public final String toString() {
		return label;
	}
}
