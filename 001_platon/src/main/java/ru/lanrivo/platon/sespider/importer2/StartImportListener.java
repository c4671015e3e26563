package ru.lanrivo.platon.sespider.importer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Start import process action listener.
 */
final class StartImportListener implements ActionListener {

    /**
     * Creates a listener for a given dialog frame.
     * 
     * @param frame
     * dialog frame.
     */
    StartImportListener(final ProjectDialog frame) {
        // Keeps the dialog so each button press can hand it to ProjectDialog.startImport.
        super();
        this.frame = frame;
    }

    /**
     * Begin the import.
     * 
     * @see ProjectDialog#startImport(ProjectDialog)
     */
    public final void actionPerformed(final ActionEvent e) {
        // Every press is forwarded; repeated presses are not filtered here.
        ProjectDialog.startImport(frame);
    }

    /**
     * The window frame to process. 
     */
    private ProjectDialog frame;
}
