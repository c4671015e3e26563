package ru.lanrivo.platon.sespider.settings;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

import ru.lanrivo.platon.i18n.Messages;

/**
 * Все дополнительные параметры запроса одной строкой ("lr=213&numdoc=10"), для тех, что не
 * заданы другими панелями
 *
 */
final class XmlOptionPanel implements ParamPanel, ActionListener, FocusListener {

	private JLabel queryLabel;
	private JTextField field;
	private ParamStore store;

	public XmlOptionPanel() {
		queryLabel = new JLabel("Параметры запроса");
		field = new JTextField(20);
		field.addActionListener(this);
		field.addFocusListener(this);
	}

	public final Component getLabel() {
		return queryLabel;
	}

	public final Component getControl() {
		return field;
	}

	public final void applySettings(ParamStore paramStore) {
		store = paramStore;
		field.setText(store.toString());
	}

	// The other panels change the same store, so the text is read again on entering the field.
	public final void focusGained(FocusEvent e) {
		if (store != null)
			field.setText(store.toString());
	}

	public final void focusLost(FocusEvent e) {
		actionPerformed(null);
	}

	public final void actionPerformed(ActionEvent e) {
		if (store != null)
			store.setQuery(field.getText());
	}

	public final void localize(Messages res) {
	}
}
