package ru.lanrivo.platon.sespider.importer2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ru.lanrivo.platon.i18n.ComponentBinder;

/**
 * Handles frame (dialog) close event.
 */
final class CloseHandler extends WindowAdapter {
    /**
     * Unbinding on close balances the ComponentBinder.bind call in Launcher.launch.
     */
    private ProjectDialog frame;

    /**
     * Creates a handler.
     * 
     * @param frame
     *            dialog frame.
     */
    CloseHandler(final ProjectDialog frame) {
        super();
        this.frame = frame;
    }

    /**
     * Handles the close event by unbinding localized strings from the
     * components.
     */
    public final void windowClosed(final WindowEvent e) {
        // windowClosed fires only after the dialog is disposed, not when the close box is clicked.
        ComponentBinder.unbind(frame);
    }
};
