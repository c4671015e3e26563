package ru.lanrivo.platon.sespider.importer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the dialog from its close box without importing.
 */
final class WindowCloseAdapter extends WindowAdapter {
	private ImportDialog dialog;

	WindowCloseAdapter(ImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.dispose();
	}
}
