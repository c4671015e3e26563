/*
 * A modal dialog that asks for a site's name and address and whether to download its icon and
 * check access. OK and Cancel both just hide it and record which one was used in confirmed, so the
 * caller, unblocked once setVisible(true) returns, reads isConfirmed and then the field contents.
 * The access box can be disabled through updateCheckAccess, and a disabled box counts as not
 * chosen.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Resources;

/**
 * Диалог добавления сайта: название, адрес, проверка доступности и загрузка иконки.
 * Может показываться повторно, введенные значения сохраняются.
 *
 */
final class AddSiteDialog extends JDialog implements Localizable, ActionListener {
    private JTextField nameField;
    private JTextField addressField;
    private JCheckBox checkAccessBox;
    JCheckBox loadIconBox;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * True after OK; false once the dialog was cancelled or closed.
     */
    private boolean confirmed;

    /**
     * Modal, so a caller's setVisible(true) blocks until OK, Cancel or a close hides the dialog
     * again.
     */
    AddSiteDialog() {
        setTitle("Добавить сайт");
        setIconImage(Resources.loadTitleImage());
        setModal(true);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        nameField = new JTextField(25);
        addressField = new JTextField(25);
        checkAccessBox = new JCheckBox("Проверить доступность сайта", true);
        loadIconBox = new JCheckBox("Загрузить иконку сайта", true);
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");

        // One constraints object serves every add: GridBagLayout copies it at each add, so later
        // changes only affect later components, and with gridx left relative each add goes to the
        // next cell of the current row.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 0;
        panel.add(new JLabel("Название"), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0D;
        c.gridwidth = 2;
        panel.add(nameField, c);
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 0.0D;
        panel.add(new JLabel("Адрес"), c);
        c.gridwidth = 2;
        c.weightx = 1.0D;
        panel.add(addressField, c);
        c.gridy = 2;
        // The two check boxes keep gridwidth 2, fill and weightx 1 from the address field, so each
        // starts a row at column 0 and spans both columns.
        panel.add(loadIconBox, c);
        c.gridy = 3;
        panel.add(checkAccessBox, c);
        c.gridy = 4;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST;
        // OK still has weightx 1, so its cell takes the spare width and, anchored east, OK sits
        // right against Cancel.
        panel.add(okButton, c);
        c.weightx = 0.0D;
        panel.add(cancelButton, c);
        setContentPane(panel);

        // Enter in either text field presses OK.
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // The close button does nothing by itself here; the WindowClosingListener given this
        // dialog handles it.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowClosingListener(this));
        loadIconBox.addChangeListener(new AdvancedOptionListener(this));
        setLocationRelativeTo(null);
    }

    /**
     * @return true after OK, false if the dialog was cancelled or closed
     */
    boolean isConfirmed() {
        return confirmed;
    }

    JTextField getNameField() {
        return nameField;
    }

    JTextField getAddressField() {
        return addressField;
    }

    /**
     * The access check is offered together with the icon download only.
     */
    boolean isCheckAccess() {
        // Returns false while the box is disabled, even if its tick is still shown.
        return checkAccessBox.isEnabled() && checkAccessBox.isSelected();
    }

    boolean isLoadIcon() {
        return loadIconBox.isSelected();
    }

    /**
     * Passing false disables the access box, so isCheckAccess reports false until it is enabled
     * again.
     */
    static void updateCheckAccess(AddSiteDialog dialog, boolean loadIcon) {
        dialog.checkAccessBox.setEnabled(loadIcon);
    }

    /**
     * Closing the window cancels.
     */
    void onClose() {
        // Clears any confirmation from an earlier showing, since the same dialog may be shown
        // again.
        confirmed = false;
        setVisible(false);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Only OK and Cancel have this listener, so any source other than OK means Cancel and
        // gives false.
        confirmed = e.getSource() == okButton;
        setVisible(false);
    }

    @Override
    public final void localize(Messages messages) {
        // Only the two button texts are swapped; the title, labels and check boxes keep their
        // constructor text.
        okButton.setText(messages.getString("dialog.buttonOK"));
        cancelButton.setText(messages.getString("dialog.buttonCancel"));
    }
}
