/*
 * Routes the window-closing event to the AddSiteDialog's onClose method, so closing the window
 * runs the dialog's own close handling.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowClosingListener extends WindowAdapter {
    private AddSiteDialog frame;

    WindowClosingListener(AddSiteDialog frame) {
        this.frame = frame;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        this.frame.onClose();
    }
}
