/*
 * Holds a fixed condition text that execute returns unchanged, so raw SQL can sit inside AND and
 * OR lists.
 */
package ru.lanrivo.platon.perst.jdbc.condition;

import ru.lanrivo.platon.perst.jdbc.SqlPart;

public class SimpleCondition implements SqlPart {

	private String text;
	
	public SimpleCondition(String text) {
		this.text = text;
	}
	
	@Override
	public String execute() {
		return text;
	}

}
