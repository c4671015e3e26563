/*
 * Builds a modal dialog with a name label and text field above a right-aligned OK and Cancel row,
 * using nested GridBagLayouts. OK is the default button and is handled by NewProjectSaveListener,
 * and Cancel by NewProjectCancelListener. The close box goes to MainWindowCloseListener and Escape
 * to NewProjectDismissListener, each given this dialog. Callers pack and show it, and setVisible
 * blocks until dispose. They then read isCancelled and getNameField.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Resources;

/**
 * A modal dialog asking for a project name; isCancelled tells callers whether it was closed
 * through onCancelButtonClick.
 */
public final class NewProjectDialog extends JDialog implements Localizable {
    /**
     * As content pane it stacks panel2 with the label and field at row 0 above panel1 with the
     * buttons at row 1.
     */
    private JPanel mainPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JTextField nameField;
    private JLabel nameLabel;
    /**
     * False by default, so only onCancelButtonClick marks the dialog as cancelled.
     */
    boolean cancelled;

    public NewProjectDialog() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1;
        // panel1 has no weighty, so the button row keeps its height while panel2 takes the extra
        // vertical space.
        constraints.fill = GridBagConstraints.BOTH;
        mainPanel.add(panel1, constraints);
        okButton = new JButton();
        okButton.setText("OK");
        constraints = new GridBagConstraints();
        // OK sits in column 2 and Cancel in column 3; column 1 stays empty.
        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(2, 2, 2, 2);
        panel1.add(okButton, constraints);
        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        constraints = new GridBagConstraints();
        constraints.gridx = 3;
        constraints.gridy = 0;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(2, 2, 2, 2);
        panel1.add(cancelButton, constraints);
        JPanel buttonsSpacer = new JPanel();
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The spacer in column 0 takes all extra width, pushing both buttons to the right edge.
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(2, 2, 2, 2);
        panel1.add(buttonsSpacer, constraints);
        JPanel panel2 = new JPanel();
        panel2.setLayout(new GridBagLayout());
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1;
        // Only panel2 has weighty, so when the dialog is enlarged the space goes to the name row.
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        mainPanel.add(panel2, constraints);
        nameLabel = new JLabel();
        nameLabel.setText("Название");
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(2, 2, 2, 2);
        panel2.add(nameLabel, constraints);
        nameField = new JTextField();
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.WEST;
        // The field stretches with the dialog while the label keeps its natural width at the west
        // edge.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(2, 2, 2, 2);
        panel2.add(nameField, constraints);
        setIconImage(Resources.loadTitleImage());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setContentPane(mainPanel);
        // Modal, so setVisible(true) returns only after dispose, and the caller can read the
        // result on the next line.
        setModal(true);
        // Pressing Enter in the name field fires OK.
        this.getRootPane().setDefaultButton(okButton);
        // attach a listener to the OK button
        okButton.addActionListener(new NewProjectSaveListener(this));
        // attach a listener to the cancel button
        cancelButton.addActionListener(new NewProjectCancelListener(this));
        // closing is handled by the window listener
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Because of DO_NOTHING_ON_CLOSE, the close box closes the dialog only if this listener
        // disposes it.
        addWindowListener(new MainWindowCloseListener(this));
        // Install an Escape key listener for when focus is inside the main panel
        ActionListener escListener = new NewProjectDismissListener(this);
        mainPanel.registerKeyboardAction(escListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0) , JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        localize(Localizer.messages);
        Dimension d = okButton.getPreferredSize();
        // Only the width is forced to 100 pixels; the height stays at the look-and-feel's
        // preferred value.
        d.width = 100;
        // Setting the minimum as well keeps GridBagLayout from shrinking the button below 100
        // pixels when space is short.
        okButton.setMinimumSize(d);
        okButton.setPreferredSize(d);
        d = cancelButton.getPreferredSize();
        d.width = 100;
        cancelButton.setMinimumSize(d);
        cancelButton.setPreferredSize(d);
        // Taken last, after the button minimums are set, so the dialog cannot be shrunk below its
        // laid-out controls.
        this.setMinimumSize(getContentPane().getMinimumSize());
    }

    /** true, if the dialog was closed as cancelled */
    public final boolean isCancelled()
    { return cancelled; }

    public final JTextField getNameField()
    { return nameField; }

    public final void localize(Messages messages) {
        nameLabel.setText(messages.getString("projectAddDialog.nameLabel"));
        setTitle(messages.getString("projectAddDialog.title"));
    }

    /** Closes the dialog */
    void onSaveButtonClick() {
        // Leaves cancelled false, so the caller takes the text as confirmed; whether it is empty
        // is checked by the caller.
        dispose();
    }

    /** Marks the dialog as cancelled and closes it */
    void onCancelButtonClick() {
        // The flag is set before dispose, so it is already true when setVisible returns in the
        // caller.
        cancelled = true;
        dispose();
    }
}
