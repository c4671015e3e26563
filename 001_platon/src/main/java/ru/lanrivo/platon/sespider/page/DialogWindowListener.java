package ru.lanrivo.platon.sespider.page;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Обработчик закрытия диалога.
 *
 */
final class DialogWindowListener extends WindowAdapter {

	private ProjectOpenDialog dialog;

	/**
	 * Конструктор.
	 * @param dialog диалоговое окно выбора проекта.
	 */
	DialogWindowListener(final ProjectOpenDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(final WindowEvent windowEvent) {
		// Handles the window close button, because the dialog itself is set to do nothing on
		// close.
		dialog.cancelled = true;
		dialog.dispose();
	}

}
