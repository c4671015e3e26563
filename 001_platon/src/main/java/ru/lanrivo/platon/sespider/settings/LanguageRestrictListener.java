package ru.lanrivo.platon.sespider.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LanguageRestrictListener implements ActionListener {

	private GeoPanel owner;

	LanguageRestrictListener(GeoPanel panel) {
		owner = panel;
	}

	public void actionPerformed(ActionEvent e) {
		// Events that arrive before a store is attached are ignored.
		if (owner.params == null)
			return;

		ComboItem selected = (ComboItem) owner.regionCombo.getSelectedItem();
		// -1 removes "lr"; "другой" (MIN_VALUE) stands for a value not in the list, which is kept.
		if (selected.value == -1)
			owner.params.setParameter("lr", null);
		else if (selected.value != Integer.MIN_VALUE)
			owner.params.setParameter("lr", String.valueOf(selected.value));
	}
}
