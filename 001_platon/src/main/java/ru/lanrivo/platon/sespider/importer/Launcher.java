package ru.lanrivo.platon.sespider.importer;

/**
 * Opens the Site-Auditor import dialog with the projects found in the Flash shared objects.
 */
public final class Launcher {

	public static void launch() {
		ImportDialog dialog = new ImportDialog();
		dialog.setTitle("Импорт из Site-Auditor");
		dialog.setProjects(SharedObjectScanner.findProjects());
		dialog.handler = new Exporter(dialog);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		// Modal: returns once the dialog is closed.
		dialog.setVisible(true);
	}
}
