/*
 * Writes the "hl" parameter from the selected LanguageOption, clearing it when the code is empty.
 * Events are ignored while the owner has no store.
 */
package ru.lanrivo.platon.sespider.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HighlightListener implements ActionListener {

	private InterfaceLanguagePanel owner;

	HighlightListener(InterfaceLanguagePanel panel) {
		owner = panel;
	}

	public void actionPerformed(ActionEvent e) {
		if (owner.store == null)
			return;

		LanguageOption selected = (LanguageOption) owner.combo.getSelectedItem();
		if (selected.code.length() == 0)
			owner.store.setParameter("hl", null);
		else
			owner.store.setParameter("hl", selected.code);
	}
}
