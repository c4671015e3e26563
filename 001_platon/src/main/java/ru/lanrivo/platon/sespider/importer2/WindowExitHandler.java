package ru.lanrivo.platon.sespider.importer2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Close the frame on window exit event.
 */
final class WindowExitHandler extends WindowAdapter {

    /**
     * Dialog frame to close.
     */
    private ProjectDialog frame;

    /**
     * Creates a listener for a given dialog frame.
     * 
     * @param frame
     *            dialog frame to close.
     */
    WindowExitHandler(final ProjectDialog frame) {
        super();
        this.frame = frame;
    }

    /**
     * Close the frame.
     * 
     * @see ProjectDialog#closeDialog(ProjectDialog)
     */
    public final void windowClosing(final WindowEvent e) {
        // The window's close box is handled the same way as the quit and exit buttons, through
        // ProjectDialog.closeDialog.
        ProjectDialog.closeDialog(frame);
    }
}
