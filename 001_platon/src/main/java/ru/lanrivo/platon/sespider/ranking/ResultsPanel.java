/*
 * Builds the results view: a table with renderers for site, count and yes/no cells, two display
 * checkboxes, and the start/stop button below them. One ViewOptions object is shared by both cell
 * renderers, the HTML copy handler and the two checkbox actions, so ticking a box changes what
 * rendering shows once the table repaints. The selection helpers turn the table's selected rows
 * into sites for a run.
 */
package ru.lanrivo.platon.sespider.ranking;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.search.table.BooleanCellRenderer;
import ru.lanrivo.platon.sespider.search.table.CountCell;
import ru.lanrivo.platon.sespider.search.table.CountCellRenderer;
import ru.lanrivo.platon.sespider.search.table.ResultTableModel;
import ru.lanrivo.platon.sespider.search.table.SiteIconRenderer;
import ru.lanrivo.platon.sespider.search.table.TableHtmlTransferHandler;
import ru.lanrivo.platon.sespider.search.table.ViewOptions;
import ru.lanrivo.platon.sespider.search.table.YesNoCell;

public final class ResultsPanel
{
    private JPanel panel = new JPanel(new BorderLayout(2, 2));
    private JButton cancelButton;
    JCheckBox showBestBox;
    JCheckBox showPreviousBox;
    JTable table;
    
    public final JButton getCancelButton()
    {
        return this.cancelButton;
    }
    
    public final JPanel getPanel()
    {
        return this.panel;
    }

    public final TableModel getModel()
    {
        return this.table.getModel();
    }
    
    public ResultsPanel(TableModel model)
    {
    	// The table keeps the given model, and getSelectedItems casts it to ResultTableModel.
    	this.table = new JTable(model);
        table.setRowHeight(24);
    		
    	table.setDefaultRenderer(SearchEntity.class, new SiteIconRenderer());
    	
    	ViewOptions vo = new ViewOptions(true, true);
    	// Default renderers are picked by a column's class, so these apply wherever a column holds
    	// CountCell or YesNoCell.
    	table.setDefaultRenderer(CountCell.class, new CountCellRenderer(vo));
        table.setDefaultRenderer(YesNoCell.class, new BooleanCellRenderer(vo));
        TableHtmlTransferHandler handler = new TableHtmlTransferHandler();
        // The handler gets the same options object as the renderers.
        handler.setOptions(vo);
    	table.setTransferHandler(handler);

        
        this.panel.add(new JScrollPane(this.table));
        
        JPanel tools = new JPanel(new GridBagLayout());
        // ResultsController's constructor replaces this label.
        this.cancelButton = new JButton("Отмена");
        this.showBestBox = new JCheckBox();
        // Each box starts out matching its flag in vo, and its action copies the box state back on
        // every click.
        this.showBestBox.setSelected(vo.showReference);
        this.showBestBox.setAction(new ShowBestAction(this, "Показывать лучшие данные", vo));
        this.showPreviousBox = new JCheckBox();
        this.showPreviousBox.setSelected(vo.showDelta);
        this.showPreviousBox.setAction(new ShowPreviousAction(this, "Показывать предыдущие данные", vo));
        // The second box has weightx 1.0, so it takes the spare width and both boxes stay left.
        tools.add(this.showBestBox, new GridBagConstraints(0, 0, 1, 1, 0.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        tools.add(this.showPreviousBox, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        // The button spans both columns of row 1 and fills its cell.
        tools.add(this.cancelButton, new GridBagConstraints(0, 1, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        // The string "South" is the BorderLayout.SOUTH constraint.
        this.panel.add("South", tools);
        this.panel.setPreferredSize(new Dimension(400, 200));
    }

    /**
     * Returns the selected sites in selection order; when every row is selected, the model's whole
     * site list is returned instead.
     */
    public final SearchEntity[] getSelectedItems()
    {
        int[] rows = this.table.getSelectedRows();
        ResultTableModel model = (ResultTableModel)this.table.getModel();
        List sites = model.getSites();
        SearchEntity[] res = new SearchEntity[rows.length];
        if (rows.length == model.getRowCount()) return (SearchEntity[])sites.toArray(res);
        
        for (int i = 0; i < res.length; i++)
        {
            // The selected row index is used directly as a position in the model's site list.
            res[i] = ((SearchEntity)sites.get(rows[i]));
        }
        
        return res;
    }
    
    /**
     * May be empty when nothing is selected; SearchActionListener treats that as all rows.
     */
    public final int[] getSelectedRows()
    {
        return this.table.getSelectedRows();
    }
}
