package ru.lanrivo.platon.sespider.importer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close dialog action listener.
 */
final class QuitListener implements ActionListener {

    /**
     * Creates a listener for a given dialog frame.
     * 
     * @param frame
     *            window frame.
     */
    QuitListener(final ProjectDialog frame) {
        this.frame = frame;
    }

    /**
     * Close the window frame.
     * 
     * @see ProjectDialog#closeDialog(ProjectDialog)
     */
    public final void actionPerformed(final ActionEvent e) {
        // Identical to ExitListener; both route closing through ProjectDialog.closeDialog, so the
        // buttons behave alike.
        ProjectDialog.closeDialog(frame);
    }
    
    /**
     * Frame to process. 
     */
    private ProjectDialog frame;
}
