package ru.lanrivo.platon.perst.jdbc;

/**
 * Правило сортировки: поле и направление для ORDER BY
 */
public class Order implements SqlPart {

	private final String field;

	private final boolean ascending;

	public Order(String field, boolean ascending) {
		this.field = field;
		this.ascending = ascending;
	}

	@Override
	public String execute() {
		return field + (ascending ? " ASC" : " DESC");
	}
}
