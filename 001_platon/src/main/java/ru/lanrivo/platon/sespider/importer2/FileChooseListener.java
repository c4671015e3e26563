package ru.lanrivo.platon.sespider.importer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import ru.lanrivo.platon.i18n.ComponentBinder;

/**
 * Choose the input file and place it into {@link ProjectDialog#fileField input
 * field}.
 */
final class FileChooseListener implements ActionListener {

    /**
     * Dialog frame to modify.
     */
    private ProjectDialog frame;

    /**
     * Creates a listener for a given dialog frame.
     * 
     * @param frame
     *            dialog frame to modify.
     */
    FileChooseListener(final ProjectDialog frame) {
        this.frame = frame;
    }

    /**
     * Show the standard Swing file chooser box.
     * 
     * @see JFileChooser
     */
    public final void actionPerformed(final ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // Lists directories and files with the "seo" extension; only files can be selected.
        chooser.setFileFilter(new FileNameExtensionFilter(ComponentBinder
                .getString("semonitor.filterFileName"), "seo"));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Cancelling or closing the chooser leaves the field unchanged.
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            if (file == null) {
                return;
            }
            // An absolute path is stored; ImportHandler later checks it with File.isFile.
            frame.fileField.setText(file.getAbsolutePath());
        }
    }
}
