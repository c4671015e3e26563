package ru.lanrivo.platon.sespider.importer;

import javax.swing.JOptionPane;

import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Project;

/**
 * Imports the project chosen in the dialog into a new project of the given name, reports the
 * result and closes the dialog.
 */
final class Exporter {
	private ImportDialog dialog;

	Exporter(ImportDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The version index follows the entries of the dialog's version box: 0 reads the pre-1.59
	 * layout, 1 the 1.59+ one.
	 */
	public void export(ExportRequest request, String projectName, int versionIndex) {
		ProjectImporter importer = versionIndex == 0 ? new SolFileImporter() : new VersionedSolImporter();
		try {
			Project project = new Project(0, projectName);
			DaoRegistry.projectDao.save(project);
			importer.importSession(request, new ImportSession(project));
			JOptionPane.showMessageDialog(dialog, "Импорт завершен", "Готово", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			// The importers throw WrongFormatException and IOException without declaring them.
			e.printStackTrace();
			JOptionPane.showMessageDialog(dialog, "Неверный формат данных: " + e.getMessage(), "Ошибка", JOptionPane.WARNING_MESSAGE);
		}
		dialog.dispose();
	}
}
