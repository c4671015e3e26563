/*
 * Handles the cancel button of ProjectOpenDialog by setting the dialog's cancelled flag before
 * disposing it, so isCancelled reports true once the modal dialog returns.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Обработчик закрытия диалога нажатием кнопки отмены ввода.
 *
 */
final class CancelButtonListener implements ActionListener {

	private ProjectOpenDialog dialog;

	CancelButtonListener(final ProjectOpenDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		dialog.cancelled = true;
		dialog.dispose();
	}

}
