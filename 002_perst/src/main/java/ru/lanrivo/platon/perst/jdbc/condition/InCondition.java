/*
 * Renders a membership test as text, writing each item verbatim between commas, so field a with
 * items 1 and 2 gives a IN (1,2).
 */
package ru.lanrivo.platon.perst.jdbc.condition;

import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SqlPart;

public class InCondition implements SqlPart {
	private String field;
	private List<String> items;
	
	public InCondition(String field, List<String> items) {
		this.field = field;
		this.items = items;
	}

	@Override
	public String execute() {
		StringBuilder sb = new StringBuilder(32);
		sb.append(field).append(" IN (");
		for (String item : items) {
			sb.append(item).append(",");
		}
		// replace the trailing comma, if there are items, with the closing bracket
		if (!items.isEmpty()) {
			sb.delete(sb.length()-1, sb.length());
		}
		// With no items nothing is deleted and the result is the field followed by IN ().
		return sb.append(')').toString();
	}

}
