package ru.lanrivo.platon.sespider.importer2;

import ru.lanrivo.platon.i18n.ComponentBinder;

/**
 * This class launches the import dialog window.
 */
public final class Launcher {
    /**
     * Creates and shows the import board.
     */
    public static void launch() {
        // Strings are bound before the dialog is shown, and CloseHandler unbinds them after it
        // closes.
        ProjectDialog dialog = new ProjectDialog(new ImportHandler());
        ComponentBinder.bind(dialog);
        dialog.addWindowListener(new CloseHandler(dialog));
        dialog.setVisible(true);
    }
}
