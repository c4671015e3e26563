/*
 * Joins conditions with OR, a list condition preset to that separator and otherwise unchanged.
 */
package ru.lanrivo.platon.perst.jdbc.condition;

import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SqlPart;

public class OrCondition extends ListCondition {

	public OrCondition() {
		super("OR");
	}
	
	public OrCondition(List<SqlPart> conditions) {
		super("OR", conditions);
	}
}
