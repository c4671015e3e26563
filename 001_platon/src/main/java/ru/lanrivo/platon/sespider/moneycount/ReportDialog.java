/*
 * ReportLauncher builds the dialog, then calls setData to fill the site list and show the first
 * table model, then setTopValues to fill the level list. Changes of selection in either combo are
 * handled by ReportTableListener and PropagationLevelListener. The TopSettings object given to the
 * constructor is shared by the cell renderer and the level listener.
 */
package ru.lanrivo.platon.sespider.moneycount;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import ru.lanrivo.platon.sespider.data.KeywordPrice;
import ru.lanrivo.platon.sespider.data.SearchEntity;

/**
 * A modal dialog with one price table per site. The site is picked in siteBox and the top level
 * in topBox.
 */
public final class ReportDialog extends JDialog {
	JComboBox siteBox; 
	JComboBox topBox; 
	JTable table;
	/**
	 * One table model per site, kept in the order the caller passed the sites.
	 */
	List tableModels;
	
	public ReportDialog(TopSettings settings) {
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel contentPane = new JPanel(new BorderLayout(2, 2));
		contentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPane);
		siteBox = new JComboBox();
		topBox = new JComboBox();
		JPanel comboPanel = new JPanel();
		comboPanel.setLayout(new BoxLayout(comboPanel, BoxLayout.X_AXIS));
		comboPanel.add(siteBox);
		comboPanel.add(Box.createHorizontalStrut(2));
		comboPanel.add(topBox);
		contentPane.add(BorderLayout.NORTH, comboPanel);
		table = new JTable();
		contentPane.add(new JScrollPane(table));
		// Renderer and editor are bound to KeywordPrice, the class ReportTableModel reports for
		// every column except the first. The text-field editor hands the typed text to setValueAt
		// as a String.
		table.setDefaultRenderer(KeywordPrice.class, new CellRenderer(settings));
		table.setDefaultEditor(KeywordPrice.class, new DefaultCellEditor(new JTextField()));
		siteBox.setModel(new DefaultComboBoxModel());
		siteBox.addItemListener(new ReportTableListener(this));
		topBox.addItemListener(new PropagationLevelListener(this, settings));
	}
	
	/**
	 * Site names are appended to the current combo model rather than replacing it. An empty model
	 * list leaves the table with a blank DefaultTableModel.
	 */
	public final void setData(List sites, List models) {
		this.tableModels = models;

		DefaultComboBoxModel model = (DefaultComboBoxModel)siteBox.getModel();
		for(SearchEntity site : (List<SearchEntity>)sites) {
			model.addElement(site.getName());
		}
		if(models.size() == 0) {
			table.setModel(new DefaultTableModel());
		} else {
			table.setModel((TableModel) models.get(0));
		}
	}
	
	/**
	 * Each value becomes a label such as {1, 3, 10} giving "Top1", "Top3", "Top10"; the old level
	 * model is replaced.
	 */
	public final void setTopValues(int[] tops) {
		String[] labels = new String[tops.length];
		for(int i = 0; i < tops.length; i++) {
			labels[i] = "Top" + tops[i];
		}
		topBox.setModel(new DefaultComboBoxModel(labels));
	}
}
