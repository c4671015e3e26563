package ru.lanrivo.platon.sespider.importer2;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JLabel;

import ru.lanrivo.platon.i18n.ComponentBinder;

/**
 * This dialog box is shown by {@link ImportHandler} during the import task
 * execution to indicate the import process.
 */
final class ProgressDialog extends JDialog {

    /**
     * Item, date and status are kept separately, so each setter can redraw the full message.
     */
    private String item;

    private Date date;

    private String status;

    private JLabel label;

    /**
     * Shared by all instances. Dates appear as a two-digit day, a two-digit month and a four-digit
     * year, separated by dots.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd.MM.yyyy");

    /**
     * Creates a modal dialog box with empty process information. The box is
     * centered on the screen.
     */
    public ProgressDialog() {
        super();
        // Modal, so showing it blocks the caller until it is disposed.
        setModal(true);
        item = "";
        date = new Date();
        status = "";
        label = new JLabel();
        getContentPane().add(label);
        setSize(new Dimension(200, 50));
        setLocationRelativeTo(null);
    }

    /**
     * Set current processing date.
     * 
     * @param date
     *            a new processing date.
     */
    public final void setDate(final Date date) {
        this.date = date;
        updateLabel();
    }

    /**
     * Set current processing item.
     * 
     * @param item
     *            a new processing item.
     */
    public final void setItem(final String item) {
        this.item = item;
        updateLabel();
    }

    /**
     * Set current processing status.
     * 
     * @param status
     *            a new processing status.
     */
    public final void setStatus(final String status) {
        this.status = status;
        updateLabel();
    }

    /**
     * Updates the dialog message after properties change event.
     */
    private void updateLabel() {
        // The localized pattern receives three arguments, in this order: the formatted date, the
        // item and the status.
        label.setText(String.format(ComponentBinder
                .getString("semonitor.processDisplay"), dateFormat
                .format(date), item, status));
    }
}
