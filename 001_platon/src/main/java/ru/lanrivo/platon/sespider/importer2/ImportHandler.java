package ru.lanrivo.platon.sespider.importer2;

import java.io.File;

import javax.swing.JOptionPane;

import ru.lanrivo.platon.i18n.ComponentBinder;

/**
 * Start the import process by opening a {@link ProgressDialog progress} and
 * instantiating the {@link ImportTask task}.
 */
final class ImportHandler implements ImportAction {
    /**
     * Instantiates and starts a new {@link ImportTask task} and {@link ProgressDialog progress}
     * indicating the task process.
     */
    public final void startImport(final String fileName,
            final String projectName) {
        // Both checks run before anything starts. Either failure shows a warning and starts no
        // task.
        File file = new File(fileName);
        if (!file.isFile()) {
            JOptionPane.showMessageDialog(null, ComponentBinder
                    .getString("semonitor.fileNotDefined"), ComponentBinder
                    .getString("semonitor.errorTitle"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (projectName.length() == 0) {
            JOptionPane.showMessageDialog(null, ComponentBinder
                    .getString("semonitor.projectNameNotDefined"),
                    ComponentBinder.getString("semonitor.errorTitle"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The thread must start before setVisible. The dialog is modal, so setVisible blocks until
        // ImportTask disposes it.
        ProgressDialog dialog = new ProgressDialog();
        new Thread(new ImportTask(this, dialog, projectName, file))
                .start();
        dialog.setVisible(true);
    }
}
