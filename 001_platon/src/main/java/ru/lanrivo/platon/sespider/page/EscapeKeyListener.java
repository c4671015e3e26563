/*
 * Runs when Escape is pressed in ProjectOpenDialog and, like the cancel button, marks the dialog
 * cancelled and then disposes it.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeKeyListener implements ActionListener {

	private ProjectOpenDialog dialog;

	EscapeKeyListener(final ProjectOpenDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		dialog.cancelled = true;
		dialog.dispose();
	}

}
