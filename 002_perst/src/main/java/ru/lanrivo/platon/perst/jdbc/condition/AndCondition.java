/*
 * Joins conditions with AND by reusing the list rendering with a fixed separator.
 */
package ru.lanrivo.platon.perst.jdbc.condition;

import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SqlPart;

public class AndCondition extends ListCondition {

	public AndCondition() {
		super("AND");
	}
	
	public AndCondition(List<SqlPart> conditions) {
		super("AND", conditions);
	}
}
