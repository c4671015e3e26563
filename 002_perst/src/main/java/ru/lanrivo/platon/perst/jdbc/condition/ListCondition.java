/*
 * Joins SQL parts into one string with a separator between them, rendering each part's execute in
 * list order; parts can be added or cleared between renders.
 */
package ru.lanrivo.platon.perst.jdbc.condition;

import java.util.ArrayList;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SqlPart;

public class ListCondition implements SqlPart {
	private List<SqlPart> conditions;
	private static final int AVG_CONDITION_SIZE = 15;
	private final String separator;
	
	public ListCondition(String separator, List<SqlPart> conditions) {
		// Padding with spaces turns AND into " AND ", five characters, which is the length later
		// cut from the end.
		this.separator = " " + separator + " ";
		this.conditions = conditions;
	}
	
	public ListCondition(String separator) {
		this(separator, new ArrayList<SqlPart>());
	}
	
	public void add(SqlPart cond) {
		conditions.add(cond);
	}
	
	public void clear() {
		conditions.clear();
	}
	
	@Override
	public String execute() {
		StringBuilder sb = new StringBuilder(conditions.size() * AVG_CONDITION_SIZE);
		for (SqlPart c : conditions) {
			sb.append(c.execute()).append(separator);
		}
		// This happens only for an empty list, since every part appends the separator; skipping
		// the delete avoids a negative start.
		if (sb.length() == 0) {
			return "";
		}
		// drop the trailing separator
		return sb.delete(sb.length() - separator.length(), sb.length()).toString();
	}

}
