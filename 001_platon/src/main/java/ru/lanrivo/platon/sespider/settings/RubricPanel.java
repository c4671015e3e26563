package ru.lanrivo.platon.sespider.settings;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import ru.lanrivo.platon.i18n.Messages;

/**
 * Рубрика каталога, которой ограничен поиск (параметр rubric)
 *
 */
final class RubricPanel implements ParamPanel {

	private JLabel rubricLabel;
	JComboBox combo;
	ParamStore store;

	public RubricPanel() {
		rubricLabel = new JLabel("Рубрика");
		combo = new JComboBox(YandexEngine.rubricOptions);
		combo.addActionListener(new RubricListener(this));
	}

	public final Component getLabel() {
		return rubricLabel;
	}

	public final Component getControl() {
		return combo;
	}

	public final void applySettings(ParamStore paramStore) {
		// The store is attached after the selection, so showing the value does not write it back.
		store = null;
		combo.setSelectedIndex(0); // без параметра
		String rubric = paramStore.getParameter("rubric");
		for (int j = 0; j < combo.getItemCount(); j++)
			if (String.valueOf(((ComboItem) combo.getItemAt(j)).value).equals(rubric)) {
				combo.setSelectedIndex(j);
				break;
			}
		store = paramStore;
	}

	public final void localize(Messages res) {
	}
}
