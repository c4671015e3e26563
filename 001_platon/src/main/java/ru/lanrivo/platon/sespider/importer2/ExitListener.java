package ru.lanrivo.platon.sespider.importer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close frame action listener.
 */
final class ExitListener implements ActionListener {

    /**
     * Creates a listener for a given dialog frame.
     * 
     * @param frame
     *            dialog frame.
     */
    ExitListener(final ProjectDialog frame) {
        this.frame = frame;
    }

    /**
     * Close the frame.
     * 
     * @see ProjectDialog#closeDialog(ProjectDialog)
     */
    public final void actionPerformed(final ActionEvent e) {
        // Same action as QuitListener and WindowExitHandler, so every way of closing goes through
        // ProjectDialog.closeDialog.
        ProjectDialog.closeDialog(frame);
    }

    /**
     * Frame to process. 
     */
    private ProjectDialog frame;

}
