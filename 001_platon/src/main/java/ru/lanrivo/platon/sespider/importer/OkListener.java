/*
 * Checks the dialog's input when OK is pressed and hands the selected request, the project name
 * and the version index to the dialog's handler.
 */
package ru.lanrivo.platon.sespider.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class OkListener implements ActionListener {
	private ImportDialog dialog;

	OkListener(ImportDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		ExportRequest request = (ExportRequest) dialog.projectList.getSelectedValue();
		String name = dialog.nameField.getText();
		if (request == null) {
			JOptionPane.showMessageDialog(null, "Проект не выбран", "Ошибка", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Only the exact empty string is rejected; a name made of spaces passes.
		if (name.equals("")) {
			JOptionPane.showMessageDialog(null, "Имя проекта не задано", "Ошибка", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// This method never closes the dialog itself.
		if (dialog.handler != null) {
			dialog.handler.export(request, name, dialog.versionBox.getSelectedIndex());
		}
	}

}
