/*
 * Runs on the background thread that ImportHandler starts, with the modal progress dialog showing.
 * It opens the project ZIP, builds a dispatcher that sends each event first to a ReportForwarder
 * on the dialog and then to a DatabaseImporter, and replays projkeywords.lst, projurls.lst and
 * then project.cur through ProjectReader. It reports success or the exception message in a message
 * box and disposes the dialog in either case.
 */
package ru.lanrivo.platon.sespider.importer2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

import ru.lanrivo.platon.i18n.ComponentBinder;

/**
 * Project import task.
 */
final class ImportTask implements Runnable {

    /**
     * Task progress dialog.
     */
    private ProgressDialog dialog;

    /**
     * Name of the project to import.
     */
    private String projectName;

    /**
     * Input file name.
     */
    private File file;

    /**
     * Construct a new task.
     * 
     * @param parent
     *            handler that started the task.
     * @param dialog
     *            progress dialog to close when the task ends.
     * @param projectName
     *            name of the project to import.
     * @param file
     *            project file.
     */
    ImportTask(final ImportHandler parent, final ProgressDialog dialog,
            final String projectName, final File file) {
        super();
        this.dialog = dialog;
        this.projectName = projectName;
        this.file = file;
    }

    /**
     * Method definition for the Runnable interface.
     */
    public final void run() {
        new Placeholder();
        ZipFile zipFile = null;
        try {
            ImportDispatcher dispatcher = new ImportDispatcher();
            dispatcher.addListener(new ReportForwarder(dialog));
            dispatcher.addListener(new DatabaseImporter(projectName));
            ImportListener listener = dispatcher;
            zipFile = new ZipFile(file, ZipFile.OPEN_READ);
            ZipEntry entry = zipFile.getEntry("projkeywords.lst");
            // Keywords and URLs are sent before project.cur so the importer's caches already hold
            // them when sessions and hits arrive; a missing entry makes the stream lookup throw,
            // which ends in the catch block.
            InputStream keywordsStream = zipFile.getInputStream(entry);
            listener.onKeywords(LineReader.readLines(keywordsStream));
            keywordsStream.close();
            InputStream urlsStream = zipFile.getInputStream(zipFile.getEntry("projurls.lst"));
            listener.onUrls(LineReader.readLines(urlsStream));
            urlsStream.close();
            InputStream projectStream = zipFile.getInputStream(zipFile.getEntry("project.cur"));
            ProjectReader reader = new ProjectReader();
            reader.parse(listener, projectStream);
            zipFile.close();
            JOptionPane.showMessageDialog(null, ComponentBinder
                    .getString("semonitor.importFinished"), ComponentBinder
                    .getString("semonitor.doneTitle"),
                    JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            // Any failure, including an ImportException from parsing, is shown with its message;
            // that message can be null for exceptions created without one.
            JOptionPane.showMessageDialog(null, ex.getMessage(), ComponentBinder
                    .getString("semonitor.errorTitle"),
                    JOptionPane.WARNING_MESSAGE);
        } finally {
            // Closes the archive on failure paths too; after success it was already closed, and
            // closing a ZipFile again has no effect.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {}
            }
        }
        // Disposing the modal dialog lets the setVisible(true) call in ImportHandler.startImport
        // return.
        dialog.dispose();
    }
}
