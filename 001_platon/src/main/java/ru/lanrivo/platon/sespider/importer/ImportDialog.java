/*
 * Builds a modal Swing dialog where the user picks one project from a list, types a name for the
 * new project and chooses one of two format versions. setProjects fills the list with
 * ExportRequest objects, and ProjectCellRenderer shows each one by its name. Pressing OK, or Enter
 * since OK is the default button, runs OkListener, which reads the package-visible list, text
 * field and combo box and passes the choice to handler. Cancel and Escape share one listener, and
 * the window close button goes to WindowCloseAdapter instead of the default close.
 */
package ru.lanrivo.platon.sespider.importer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public final class ImportDialog extends JDialog {
	
	private JPanel contentPanel;
	
	/**
	 * Package-private rather than private so OkListener can read the selection, name and version
	 * directly.
	 */
	JList projectList;
	JTextField nameField;
	JComboBox versionBox;
	
	private JButton okButton;
	private JButton cancelButton;

	/**
	 * Receives the confirmed choice from OkListener; while it is null, OK checks the input but
	 * does nothing else. Nothing in this class assigns it.
	 */
	Exporter handler;
	
	public ImportDialog() {
		this.contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		{
			JPanel dlgContent = new JPanel();
			dlgContent.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 1;
			constraints.weighty = 1;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.insets = new Insets(5, 5, 5, 5);
			// dlgContent fills the whole dialog with a 5-pixel margin and holds the data panel in
			// row 0 and the button row in row 1.
			contentPanel.add(dlgContent, constraints);
			{
				JPanel buttonPanel = new JPanel();
				buttonPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints1 = new GridBagConstraints();
				constraints1.gridx = 0;
				constraints1.gridy = 1;
				constraints1.weightx = 1;
				constraints1.fill = GridBagConstraints.BOTH;
				dlgContent.add(buttonPanel, constraints1);
				okButton = new JButton();
				okButton.setText("OK");
				GridBagConstraints constraints2 = new GridBagConstraints();
				constraints2.gridx = 2;
				constraints2.gridy = 0;
				constraints2.fill = GridBagConstraints.HORIZONTAL;
				constraints2.insets = new Insets(2, 2, 2, 2);
				buttonPanel.add(okButton, constraints2);
				cancelButton = new JButton();
				cancelButton.setText("Cancel");
				GridBagConstraints constraints3 = new GridBagConstraints();
				constraints3.gridx = 3;
				constraints3.gridy = 0;
				constraints3.fill = GridBagConstraints.HORIZONTAL;
				constraints3.insets = new Insets(2, 2, 2, 2);
				buttonPanel.add(cancelButton, constraints3);
				// The filler sits in column 1 with all the horizontal weight, so it takes the
				// spare width and pushes OK (column 2) and Cancel (column 3) to the right edge;
				// column 0 stays empty.
				JPanel flexibleFiller = new JPanel();
				GridBagConstraints constraints4 = new GridBagConstraints();
				constraints4.gridx = 1;
				constraints4.gridy = 0;
				constraints4.weightx = 1;
				constraints4.fill = GridBagConstraints.HORIZONTAL;
				buttonPanel.add(flexibleFiller, constraints4);
			}
			{
				JPanel dataPanel = new JPanel();
				dataPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints5 = new GridBagConstraints();
				constraints5.gridx = 0;
				constraints5.gridy = 0;
				constraints5.weightx = 1;
				constraints5.weighty = 1;
				constraints5.fill = GridBagConstraints.BOTH;
				// dataPanel takes all extra height (weighty 1) while the button row keeps its
				// natural height; inside it, labels go in column 0 and the list, name field and
				// version box in column 1, rows 0 to 2.
				dlgContent.add(dataPanel, constraints5);
				JLabel projectLabel = new JLabel();
				projectLabel.setText("Импортируемый проект");
				GridBagConstraints constraints6 = new GridBagConstraints();
				constraints6.gridx = 0;
				constraints6.gridy = 0;
				// Only row 0 has vertical weight, so the project list row grows with the dialog
				// while the name and version rows keep their height.
				constraints6.weighty = 0.5;
				constraints6.anchor = GridBagConstraints.WEST;
				constraints6.insets = new Insets(2, 2, 2, 2);
				dataPanel.add(projectLabel, constraints6);
				JLabel nameLabel = new JLabel();
				nameLabel.setText("Название нового проекта");
				GridBagConstraints constraints7 = new GridBagConstraints();
				constraints7.gridx = 0;
				constraints7.gridy = 1;
				constraints7.anchor = GridBagConstraints.WEST;
				constraints7.insets = new Insets(2, 2, 2, 2);
				dataPanel.add(nameLabel, constraints7);
				JScrollPane listScroller = new JScrollPane();
				GridBagConstraints constraints8 = new GridBagConstraints();
				constraints8.gridx = 1;
				constraints8.gridy = 0;
				constraints8.weightx = 1;
				constraints8.fill = GridBagConstraints.BOTH;
				constraints8.insets = new Insets(2, 2, 2, 2);
				dataPanel.add(listScroller, constraints8);
				{
					projectList = new JList();
					listScroller.setViewportView(projectList);
				}
				{
					nameField = new JTextField();
					GridBagConstraints constraints9 = new GridBagConstraints();
					constraints9.gridx = 1;
					constraints9.gridy = 1;
					constraints9.anchor = GridBagConstraints.WEST;
					constraints9.fill = GridBagConstraints.HORIZONTAL;
					constraints9.insets = new Insets(2, 2, 2, 2);
					dataPanel.add(nameField, constraints9);
				}
				{
					versionBox = new JComboBox();
					GridBagConstraints constraints10 = new GridBagConstraints();
					constraints10.gridx = 1;
					constraints10.gridy = 2;
					constraints10.anchor = GridBagConstraints.WEST;
					constraints10.fill = GridBagConstraints.HORIZONTAL;
					constraints10.insets = new Insets(2, 2, 2, 2);
					dataPanel.add(versionBox, constraints10);
				}
				{
					JLabel versionLabel = new JLabel();
					versionLabel.setText("Версия Site-Auditor");
					GridBagConstraints constraints11 = new GridBagConstraints();
					constraints11.gridx = 0;
					constraints11.gridy = 2;
					constraints11.anchor = GridBagConstraints.WEST;
					constraints11.insets = new Insets(2, 2, 2, 2);
					dataPanel.add(versionLabel, constraints11);
				}
			}
		}

		this.setContentPane(contentPanel);

		// OkListener passes on the selected index, not the text: index 0 is the first entry and
		// index 1, selected by default just below, the second.
		versionBox.setModel(new DefaultComboBoxModel(new Object[] { "до 1.59", "1.59 и выше" }));
		versionBox.setSelectedIndex(1);
		setModal(true);
		getRootPane().setDefaultButton(okButton);

		// setProjects casts the model back to DefaultListModel, so this model must stay of that
		// type.
		projectList.setModel(new DefaultListModel());
		projectList.setCellRenderer(new ProjectCellRenderer());
		okButton.addActionListener(new OkListener(this));
		cancelButton.addActionListener(new ButtonActionListener(this));
		// With the default close disabled, closing the window does nothing unless
		// WindowCloseAdapter acts on it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowCloseAdapter(this));
		// Escape pressed anywhere inside the content panel closes it as Cancel does.
		contentPanel.registerKeyboardAction(new ButtonActionListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		this.setPreferredSize(new Dimension(400, 300));
	}

	
	/**
	 * Replaces the list contents with the given requests in array order, dropping any previous
	 * selection. An empty array leaves the list empty, and OK then warns that no project is
	 * chosen.
	 */
	public void setProjects(ExportRequest[] requests) {
		DefaultListModel model = (DefaultListModel) projectList.getModel();
		model.clear();
		for (ExportRequest request: requests) {
			model.addElement(request);
		}
	}
}
