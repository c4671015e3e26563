package ru.lanrivo.platon.sespider.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog without importing: Cancel and Escape.
 */
final class ButtonActionListener implements ActionListener {
	private ImportDialog dialog;

	ButtonActionListener(ImportDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
