/*
 * When the window is closing, runs the new-project dialog's cancel handler, so closing the window
 * behaves like pressing Cancel.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainWindowCloseListener extends WindowAdapter {
    private NewProjectDialog dialog;

    MainWindowCloseListener(NewProjectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.onCancelButtonClick();
    }
}
