/*
 * Shows a project's hl parameter in a combo box and hands selection changes to a
 * HighlightListener, which gets this panel and so its package-visible combo and store. Until
 * applySettings runs, store stays null.
 */
package ru.lanrivo.platon.sespider.settings;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import ru.lanrivo.platon.i18n.Messages;

/**
 * Язык интерфейса поисковой системы (параметр hl)
 *
 */
final class InterfaceLanguagePanel implements ParamPanel {

	private JLabel languageLabel;
	JComboBox combo;
	ParamStore store;

	public InterfaceLanguagePanel() {
		languageLabel = new JLabel("Язык интерфейса");
		combo = new JComboBox(new LanguageOption[] {new LanguageOption("без параметра", ""),
				new LanguageOption("Русский", "ru"), new LanguageOption("English", "en"),});
		combo.addActionListener(new HighlightListener(this));
	}

	public final Component getLabel() {
		return languageLabel;
	}

	public final Component getControl() {
		return combo;
	}

	public final void applySettings(ParamStore paramStore) {
		// The store is attached after the selection, so showing the value does not write it back.
		store = null;
		// An hl that is absent (null) or matches no code in the list leaves the first entry
		// selected.
		combo.setSelectedIndex(0);
		String hl = paramStore.getParameter("hl");
		for (int j = 0; j < combo.getItemCount(); j++)
			if (((LanguageOption) combo.getItemAt(j)).code.equals(hl)) {
				combo.setSelectedIndex(j);
				break;
			}
		store = paramStore;
	}

	public final void localize(Messages res) {
	}
}
