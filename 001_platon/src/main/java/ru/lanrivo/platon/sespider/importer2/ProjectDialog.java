/*
 * Modal dialog that asks for a source file and a project name and hands them to an ImportAction.
 * The constructor builds the layout, wires the OK, Cancel, close-box, Escape and browse handlers
 * to listener objects that each receive this dialog, then packs and centres the window. The static
 * startImport and closeDialog helpers read the entered fields and dispose the window. localize
 * later swaps the built-in label and button texts for messages read by key.
 */
package ru.lanrivo.platon.sespider.importer2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;

public final class ProjectDialog extends JDialog implements Localizable {
    private JPanel contentPanel;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Package-private, so other classes in this package can read or fill the entered text.
     */
    JTextField fileField;
    JTextField projectField;
    private JButton browseButton;
    private JLabel fileLabel;
    private JLabel projectLabel;
    /**
     * Receives the file and project name in startImport.
     */
    ImportAction owner;

    public ProjectDialog(final ImportAction owner) {
        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        // Row 1 of the content panel holds the buttons; the fields panel goes in row 0 and, with
        // weighty 1, takes any extra height.
        contentPanel.add(buttonPanel, gbc);
        okButton = new JButton();
        okButton.setText("OK");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        buttonPanel.add(okButton, gbc);
        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        buttonPanel.add(cancelButton, gbc);
        final JPanel spacerPanel = new JPanel();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The spacer in column 0 has weightx 1 and so takes all spare width, pushing OK and Cancel
        // to the right edge.
        buttonPanel.add(spacerPanel, gbc);
        final JPanel fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        contentPanel.add(fieldsPanel, gbc);
        fileLabel = new JLabel();
        fileLabel.setText("Файл semonitor");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        fieldsPanel.add(fileLabel, gbc);
        fileField = new JTextField();
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        fieldsPanel.add(fileField, gbc);
        projectLabel = new JLabel();
        projectLabel.setText("Имя проекта");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        fieldsPanel.add(projectLabel, gbc);
        projectField = new JTextField();
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        // The project field spans columns 1 and 2, so it lines up with the file field plus the
        // browse button above it.
        gbc.gridwidth = 2;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        fieldsPanel.add(projectField, gbc);
        browseButton = new JButton();
        browseButton.setText("...");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        fieldsPanel.add(browseButton, gbc);
        this.owner = owner;
        Dimension size = fileField.getPreferredSize();
        // Fixes the file field at 150 pixels wide, as both minimum and preferred size, so pack and
        // the layout do not shrink an empty text field to almost nothing.
        size.width = 150;
        fileField.setMinimumSize(size);
        fileField.setPreferredSize(size);
        // BEGIN buttons handling
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setContentPane(contentPanel);
        // Being modal, setVisible(true) blocks the caller until the dialog is disposed.
        setModal(true);
        // Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);

        okButton.addActionListener(new StartImportListener(this));

        cancelButton.addActionListener(new ExitListener(this));

        // The close box does nothing by itself; closing is left to the window listener.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowExitHandler(this));
        // Escape is caught while any component inside the content panel has focus.
        contentPanel.registerKeyboardAction(new QuitListener(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // END buttons handling
        browseButton.addActionListener(new FileChooseListener(this));

        // pack sizes the window from the built-in texts; setLocationRelativeTo(null) centres it on
        // screen.
        pack();
        setLocationRelativeTo(null);
    }

    @Override
    public final void localize(final Messages res) {
        // Replaces the title, both labels and both button texts with the messages for these keys.
        final String name = res.getString("semonitor.dialogTitle");
        setTitle(name);

        fileLabel.setText(res.getString("semonitor.fileLabel"));

        projectLabel.setText(res.getString("semonitor.projectLabel"));

        okButton.setText(res.getString("dialog.buttonOK"));

        cancelButton.setText(res.getString("dialog.buttonCancel"));
    }

    // Hands the entered file and project name over to the import action
    static void startImport(final ProjectDialog dialog) {
        dialog.owner.startImport(dialog.fileField.getText(), dialog.projectField.getText());
    }

    /**
     * Disposing ends the modal wait in setVisible.
     */
    static void closeDialog(final ProjectDialog dialog) {
        dialog.dispose();
    }

}
