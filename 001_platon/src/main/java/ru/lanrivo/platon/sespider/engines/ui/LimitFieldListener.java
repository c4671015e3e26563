package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import ru.lanrivo.platon.sespider.Settings;

/**
 * Listens page size field modifications
 * 
 */
final class LimitFieldListener implements ActionListener, FocusListener {

    private Settings settings;


    /**
     * Constructor for the class
     * 
     * @param settings
     *            page size model
     */
    public LimitFieldListener(Settings settings) {
        this.settings = settings;
    }


    @Override
    public final void focusGained(FocusEvent arg0) {
    }


    @Override
    public final void focusLost(FocusEvent e) {
        // The source must be a JTextField, or the cast fails.
        applyFrom((JTextField) e.getSource());
    }


    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        applyFrom((JTextField) actionevent.getSource());
    }


    /**
     * Applies the field value as page size; a non-positive or invalid value is
     * replaced with the current page size
     * 
     * @param field
     *            field to use
     */
    private void applyFrom(JTextField field) {
        // Empty or non-numeric text leaves 0 here, which is treated like any non-positive value.
        int pageCount = 0;
        try {
            pageCount = Integer.valueOf(field.getText());
        } catch (NumberFormatException e) {
        }
        // For example -3 or "abc" puts the current page size back in the field and leaves the
        // setting unchanged.
        if (pageCount <= 0) {
            field.setText(String.valueOf(settings.getPageSize()));
        } else {
            settings.setPageSize(pageCount);
        }
    }
}
