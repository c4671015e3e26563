package ru.lanrivo.platon.sespider.settings;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import ru.lanrivo.platon.i18n.Messages;

/**
 * Регион поиска из списка стран и областей (параметр lr, как и у GeoPanel со списком городов)
 *
 */
final class RegionPanel implements ParamPanel, ActionListener {

	private JLabel regionLabel;
	private JComboBox combo;
	private ParamStore store;

	public RegionPanel() {
		regionLabel = new JLabel("Регион");
		combo = new JComboBox(YandexEngine.regionOptions);
		combo.addActionListener(this);
	}

	public final Component getLabel() {
		return regionLabel;
	}

	public final Component getControl() {
		return combo;
	}

	public final void applySettings(ParamStore paramStore) {
		// The store is attached after the selection, so showing the value does not write it back.
		store = null;
		String lr = paramStore.getParameter("lr");
		int index = lr == null ? 0 : 2; // без параметра, другой
		for (int j = 0; lr != null && j < YandexEngine.regionOptions.length; j++)
			if (String.valueOf(YandexEngine.regionOptions[j].value).equals(lr)) {
				index = j;
				break;
			}
		combo.setSelectedIndex(index);
		store = paramStore;
	}

	public final void actionPerformed(ActionEvent e) {
		if (store == null)
			return;
		ComboItem selected = (ComboItem) combo.getSelectedItem();
		// -1 removes "lr"; "другой" (MIN_VALUE) keeps the value not in the list.
		if (selected.value == -1)
			store.setParameter("lr", null);
		else if (selected.value != Integer.MIN_VALUE)
			store.setParameter("lr", String.valueOf(selected.value));
	}

	public final void localize(Messages res) {
	}
}
