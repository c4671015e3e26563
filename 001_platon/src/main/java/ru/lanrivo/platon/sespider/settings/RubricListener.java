/*
 * Writes the selected rubric value as the "rubric" parameter. Value -1 clears it, and events are
 * ignored while the owner has no store.
 */
package ru.lanrivo.platon.sespider.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RubricListener implements ActionListener {

	private RubricPanel owner;

	RubricListener(RubricPanel panel) {
		owner = panel;
	}

	public void actionPerformed(ActionEvent e) {
		if (owner.store == null)
			return;

		ComboItem selected = (ComboItem) owner.combo.getSelectedItem();
		if (selected.value == -1)
			owner.store.setParameter("rubric", null);
		else
			owner.store.setParameter("rubric", String.valueOf(selected.value));
	}
}
