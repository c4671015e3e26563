/*
 * Builds a modal project chooser: a single-selection list of projects above a row of Delete, OK
 * and Cancel buttons. The list starts with an empty DefaultListModel, ProjectCellRenderer draws
 * each entry, and DeleteProjectAction removes the selected one. Cancel, Escape and closing the
 * window go through listeners that set cancelled and dispose, while a double click disposes
 * without touching the flag. Because the dialog is modal, setVisible(true) blocks until dispose,
 * and afterwards isCancelled and the list selection give the outcome.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Resources;

/**
 * Диалог открытия проекта.
 *
 */
public final class ProjectOpenDialog extends JDialog implements Localizable {

	private JButton okButton;
	private JButton cancelButton;
	/**
	 * The cancel, Escape and window-close listeners set this to true, and false means the dialog
	 * closed another way. It is package-private so those listeners can write it.
	 */
	boolean cancelled;
	/**
	 * Package-private so that DeleteProjectAction can read the selection and edit the model.
	 */
	JList projectList;
	private JButton deleteButton;

	public ProjectOpenDialog() {
		super();
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		final JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		final GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 1;
		gridBagConstraints_1.weightx = 1.0;
		gridBagConstraints_1.fill = GridBagConstraints.BOTH;
		contentPanel.add(buttonPanel, gridBagConstraints_1);
		okButton = new JButton();
		okButton.setText("OK");
		final GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
		gridBagConstraints_11.gridx = 3;
		gridBagConstraints_11.gridy = 0;
		gridBagConstraints_11.weighty = 1.0;
		gridBagConstraints_11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_11.insets = new Insets(2, 2, 2, 2);
		buttonPanel.add(okButton, gridBagConstraints_11);
		cancelButton = new JButton();
		cancelButton.setText("Cancel");
		final GridBagConstraints gridBagConstraints_12 = new GridBagConstraints();
		gridBagConstraints_12.gridx = 4;
		gridBagConstraints_12.gridy = 0;
		gridBagConstraints_12.weighty = 1.0;
		gridBagConstraints_12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_12.insets = new Insets(2, 2, 2, 2);
		buttonPanel.add(cancelButton, gridBagConstraints_12);
		final JPanel panel = new JPanel();
		final GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
		gridBagConstraints_13.gridx = 0;
		gridBagConstraints_13.gridy = 0;
		gridBagConstraints_13.weightx = 1.0;
		gridBagConstraints_13.fill = GridBagConstraints.HORIZONTAL;
		// An empty spacer in column 0 with weightx 1 takes the spare width and pushes the buttons
		// to the right; column 2 holds nothing, so it has no width.
		buttonPanel.add(panel, gridBagConstraints_13);
		deleteButton = new JButton();
		deleteButton.setText("Удалить");
		final GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
		gridBagConstraints_10.gridx = 1;
		gridBagConstraints_10.gridy = 0;
		gridBagConstraints_10.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(deleteButton, gridBagConstraints_10);
		final JPanel listPanel = new JPanel();
		listPanel.setLayout(new GridBagLayout());
		final GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.weightx = 1.0;
		gridBagConstraints_2.weighty = 1.0;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		// The list panel sits in row 0 and grows in both directions, while the button row below it
		// grows only horizontally.
		contentPanel.add(listPanel, gridBagConstraints_2);
		final JScrollPane scrollPane =
				new JScrollPane();
		final GridBagConstraints gridBagConstraints_14 = new GridBagConstraints();
		gridBagConstraints_14.gridx = 0;
		gridBagConstraints_14.gridy = 0;
		gridBagConstraints_14.weightx = 1.0;
		gridBagConstraints_14.weighty = 1.0;
		gridBagConstraints_14.fill = GridBagConstraints.BOTH;
		gridBagConstraints_14.insets = new Insets(2, 2, 2, 2);
		listPanel.add(scrollPane, gridBagConstraints_14);
		projectList = new JList();
		scrollPane.setViewportView(projectList);
		setIconImage(Resources.loadTitleImage());
		projectList.setModel(new DefaultListModel());
		projectList.setCellRenderer(new ProjectCellRenderer());
		// With single selection, getSelectedValue returns the one project that the delete action
		// acts on.
		projectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		setModal(true);
		// Pressing Enter in the dialog presses OK.
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new ProjectOpenDialogListener(this));
		cancelButton.addActionListener(new CancelButtonListener(this));
		projectList.addMouseListener(new ProjectDoubleClickListener(this));
		// Closing the window does nothing by itself; DialogWindowListener then marks the dialog
		// cancelled and disposes it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new DialogWindowListener(this));
		// Escape is caught while focus is anywhere inside the content panel.
		contentPanel.registerKeyboardAction(new EscapeKeyListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		deleteButton.addActionListener(new DeleteProjectAction(this, "Удалить"));
		// Texts are localized before sizing, so the button heights below come from the final
		// labels.
		localize(Localizer.messages);
		Dimension tempDimension = okButton.getPreferredSize();
		// Keeps the height and forces the width to 100, so 74x26 becomes 100x26; all three buttons
		// end up the same width whatever their label.
		tempDimension.setSize(100, tempDimension.getHeight());
		okButton.setMinimumSize(tempDimension);
		okButton.setPreferredSize(tempDimension);
		tempDimension = cancelButton.getPreferredSize();
		tempDimension.setSize(100, tempDimension.getHeight());
		cancelButton.setMinimumSize(tempDimension);
		cancelButton.setPreferredSize(tempDimension);
		tempDimension = deleteButton.getPreferredSize();
		tempDimension.setSize(100, tempDimension.getHeight());
		deleteButton.setMinimumSize(tempDimension);
		deleteButton.setPreferredSize(tempDimension);
		// Taken after the button sizes are fixed, so the dialog cannot shrink below its laid-out
		// content.
		setMinimumSize(getContentPane().getMinimumSize());
	}

	private JPanel contentPanel;

	public boolean isCancelled() {
		return cancelled;
	}

	public JList getProjectList() {
		return projectList;
	}

	@Override
	public void localize(final Messages messages) {
		okButton.setText(messages.getString("projectOpenDialog.buttonOK"));
		cancelButton.setText(messages.getString("dialog.buttonCancel"));
		deleteButton.setText(messages.getString("projectOpenDialog.removeButton"));
		setTitle(messages.getString("projectOpenDialog.title"));
	}
}
