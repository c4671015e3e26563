/*
 * Holds the parts of a SELECT that DAOManagerJDBC.buildSelectQuery reads: the column list, the
 * WHERE text, the sort order, a row offset and limit, and the values for the filter's
 * placeholders. Setters return the same instance so that calls can be chained.
 */
package ru.lanrivo.platon.perst.jdbc;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Информация по фильтрации
 */
public class FilterInfo {

	/** Список полей на извлечение */
	public List<String> selectFields;

	/** Фильтр на извлечение */
	public String filter;

	/** Правило сортировки */
	public List<Order> order;
	
	/** Номер первой строки */
	public int from;

	/** Максимальное количество строк в наборах */
	public int amount;

	/** Данные для запросов */
	private List<SqlVariant> data;

	/**
	 * Lists are stored as given, not copied. addOrder and addSelectField then change the caller's
	 * list, and they throw UnsupportedOperationException on a fixed-size list such as one from
	 * Arrays.asList.
	 */
	public FilterInfo(List<String> selectFields, String filter, List<SqlVariant> data, List<Order> order, int from, int amount) {
		this.selectFields = selectFields;
		this.filter = filter;
		this.data = data;
		this.order = order;
		this.from = from;
		this.amount = amount;
	}

	/**
	 * The defaults select every column with no filter, order or limit, and both lists are
	 * modifiable, so addSelectField and addOrder work on them.
	 */
	public FilterInfo() {
		this(buildDefaultSelectFields(), "", new ArrayList<SqlVariant>(), new ArrayList<Order>(), 0, 0);
	}

	private static List<String> buildDefaultSelectFields() {
		Vector<String> s = new Vector<String>();
		s.add("*");

		return s;
	}

	public String getFilter() {
		return filter;
	}

	public FilterInfo setFilter(String filter) {
		this.filter = filter;
		return this;
	}

	public List<Order> getOrder() {
		return order;
	}

	public FilterInfo setOrder(List<Order> order) {
		this.order = order;
		return this;
	}
	
	public FilterInfo addOrder(Order order) {
		this.order.add(order);
		return this;
	}

	public int getFrom() {
		return from;
	}

	public List<SqlVariant> getData() {
		return data;
	}

	public FilterInfo setData(List<SqlVariant> data) {
		this.data = data;
		return this;
	}

	public FilterInfo setFrom(int from) {
		this.from = from;
		return this;
	}

	public int getAmount() {
		return amount;
	}

	public FilterInfo setAmount(int amount) {
		this.amount = amount;
		return this;
	}

	public List<String> getSelectFields() {
		return selectFields;
	}

	public FilterInfo setSelectFields(List<String> selectFields) {
		this.selectFields = selectFields;
		return this;
	}
	
	public FilterInfo addSelectField(String selectField) {
		this.selectFields.add(selectField);
		return this;
	}
}
