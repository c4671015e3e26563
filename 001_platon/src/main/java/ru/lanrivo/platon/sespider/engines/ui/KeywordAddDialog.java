/*
 * Shows a modal dialog where the user types keywords into a multi-line text area and closes it
 * with OK or Cancel. The constructor lays out a keyword row above a button row, wires listeners
 * that are each given the dialog, and fixes the minimum and button sizes. The static confirm and
 * cancel methods both dispose the dialog, and only confirm sets the accepted flag, so a caller
 * that shows the dialog reads isAccepted and then getText once it has closed.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.Container;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Resources;

/**
 * Dialog for adding keywords manually.
 * 
 */
public final class KeywordAddDialog extends JDialog implements Localizable {

    private JPanel panel;
    private JButton okButton;
    private JButton cancelButton;
    private JTextArea textArea;
    private JLabel label;
    private JScrollPane scrollPane;
    /**
     * Package-visible so that confirm can set it; it starts false and nothing here sets it back to
     * false.
     */
    boolean accepted;


    /**
     * Constructor for the class
     */
    public KeywordAddDialog() {
        // The outer panel holds two rows: the keyword area at gridy 0 and the buttons at gridy 1.
        panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        Container buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        panel.add(buttonPanel, gridBagConstraints);

        Container buttonBar = new JPanel();
        buttonBar.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        buttonPanel.add(buttonBar, gridBagConstraints);

        okButton = new JButton();
        okButton.setText("OK");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        buttonBar.add(okButton, gridBagConstraints);

        cancelButton = new JButton();
        cancelButton.setOpaque(true);
        cancelButton.setText("Cancel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        buttonBar.add(cancelButton, gridBagConstraints);

        // Empty filler in column 0 with weightx 1 takes all the spare width, which pushes the OK
        // and Cancel buttons to the right edge.
        final JPanel panel1 = new JPanel();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonBar.add(panel1, gridBagConstraints);

        Container keywordPanel = new JPanel();
        keywordPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // weighty 1 here, and none on the button row, makes the keyword row take all extra height
        // when the dialog grows.
        panel.add(keywordPanel, gridBagConstraints);

        label = new JLabel();
        label.setText("Список ключевых фраз");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        keywordPanel.add(label, gridBagConstraints);

        scrollPane = new JScrollPane();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        keywordPanel.add(scrollPane, gridBagConstraints);

        textArea = new JTextArea();
        scrollPane.setViewportView(textArea);

        setIconImage(Resources.loadTitleImage());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setContentPane(panel);
        setModal(true);
        // Enter triggers OK only when focus is outside the text area, because JTextArea uses Enter
        // for a line break.
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new ConfirmActionListener(this));
        cancelButton.addActionListener(new CancelActionListener(this));
        // The window's close button does not hide the dialog by itself; any reaction to it comes
        // from the window listener added next, which is given the dialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new ConfirmDialogCloseAdapter(this));
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work while any child, such as the text
        // area, has focus.
        panel.registerKeyboardAction(new CancelActionListener(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Only the 200 by 100 values set below matter; the text area's own minimum is overwritten
        // before it is used.
        Dimension dimension = textArea.getMinimumSize();
        dimension.width = 200;
        dimension.height = 100;
        scrollPane.setMinimumSize(dimension);

       
        // Both buttons get width 100 and keep their preferred height, so OK and Cancel have the
        // same width whatever their captions.
        dimension = okButton.getPreferredSize();
        dimension.width = 100;
        okButton.setMinimumSize(dimension);
        okButton.setPreferredSize(dimension);

        dimension = cancelButton.getPreferredSize();
        dimension.width = 100;
        cancelButton.setMinimumSize(dimension);
        cancelButton.setPreferredSize(dimension);

        // Must run after the sizes above are set, because the content pane minimum is computed
        // from them; the dialog then cannot be shrunk below that size.
        setMinimumSize(getContentPane().getMinimumSize());
    }


    /**
     * @return <code>true</code> if dialog has been confirmed, <code>false</code> otherwise
     */
    public final boolean isAccepted() {
        // False until confirm runs, including after the dialog has been closed through cancel.
        return accepted;
    }


    /**
     * @return text entered in the keyword area
     */
    public final String getText() {
        // Returns the whole text without splitting it; separating it into keywords is left to the
        // caller.
        return textArea.getText();
    }


    /**
     * Replaces the captions set in the constructor and sets the dialog title, which the
     * constructor never sets.
     */
    @Override
    public final void localize(Messages messages) {
        okButton.setText(messages.getString("dialog.buttonOK"));
        cancelButton.setText(messages.getString("dialog.buttonCancel"));
        label.setText(messages.getString("keywordAddDialog.keywordLabel"));
        setTitle(messages.getString("keywordAddDialog.title"));
    }


    /**
     * Closes the dialog without accepting it
     * 
     * @param dialog
     *            dialog to close
     */
    static void cancel(KeywordAddDialog dialog) {
        // Leaves accepted untouched, so on a new dialog it stays false.
        dialog.dispose();
    }


    /**
     * Marks the dialog as accepted and closes it
     * 
     * @param dialog
     *            dialog to close
     */
    static void confirm(KeywordAddDialog dialog) {
        // The flag is set before dispose, so it is already true when the modal show call returns
        // to the caller.
        dialog.accepted = true;
        dialog.dispose();
    }
}
