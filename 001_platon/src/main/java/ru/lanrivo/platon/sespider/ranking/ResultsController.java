/*
 * Drives the site statistics table. It mirrors a source list of sites into table rows, fills cells
 * from stored results when a project is chosen, and hooks the table's button to
 * SearchActionListener. Each row holds the site in column 0 and one cell per column id; a cell is
 * created as CountCell or YesNoCell when stored data first reaches it. selectedProject and
 * runningTask are shared with SearchActionListener and SearchWatcher, which start, track and clear
 * a run.
 */
package ru.lanrivo.platon.sespider.ranking;

import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.SiteRank;
import ru.lanrivo.platon.sespider.data.SeanseResultStore;
import ru.lanrivo.platon.sespider.data.StatsSeanseStore;
import ru.lanrivo.platon.sespider.page.ConfigPanel;
import ru.lanrivo.platon.sespider.search.table.Cell;
import ru.lanrivo.platon.sespider.search.table.CountCell;
import ru.lanrivo.platon.sespider.search.table.ResultTableModel;
import ru.lanrivo.platon.sespider.search.table.YesNoCell;

public final class ResultsController
implements ListDataListener, ConfigPanel
{
    ResultTableModel resultsModel = new ResultTableModel(ColumnFactory.columnIds(), new SearchEntity[0]);
    ResultsPanel resultsPanel = new ResultsPanel(this.resultsModel);
    Project selectedProject;
    private DefaultListModel sourceModel;
    /**
     * Non-null while a run is in progress; SearchWatcher sets it back to null when runAll returns.
     */
    RankExecutor runningTask;

    public ResultsController()
    {
        // The button doubles as start and stop; SearchWatcher swaps its label while a run goes on.
        this.resultsPanel.getCancelButton().addActionListener(new SearchActionListener(this));
        
        this.resultsPanel.getCancelButton().setText("Начать");
    }
    
    public final JComponent getPanel()
    {
        return this.resultsPanel.getPanel();
    }
    
    public final String getTitle()
    {
        return "Показатели сайтов";
    }
    
    public final void projectSelected(Project config)
    {
        this.selectedProject = config;
        if (config == null) { return;
        }
        int[] selected = new int[this.resultsModel.getRowCount()];
        for (int i = 0; i < selected.length; i++)
            selected[i] = i;
        // Step 1 writes each site's latest stored value into value.
        applyColumn(config, selected, Cell.STATE_SCANNED, 1);

        long startSeanseId = StatsSeanseStore.findMaxIdByProject(config.getId());
        // Baselines are the latest results stored before the project's highest seanse id, so they
        // come from the run before the newest one.
        SiteRank[] baselines = SeanseResultStore.findLatestBeforeSeanse(config.getId(), startSeanseId);
        for (SiteRank b: baselines)
        {
            int idx = this.resultsModel.indexOfSite(b.siteId);
            if (idx == -1) continue;
            Object r = this.resultsModel.getValue(idx, b.type);
            if (r == null)
            {
                r = createCell(b.type);
                ((Cell)r).type = Cell.STATE_SCANNED;
                this.resultsModel.setValue(r, idx, b.type);
            }
            // YesNoCell has no baseline, so such cells are only created here.
            if (!(r instanceof CountCell)) continue;
            ((CountCell)r).baseline = b.value;
        }
        
        selected = new int[this.resultsModel.getRowCount()];
        for (int i = 0; i < selected.length; i++)
            selected[i] = i;
        applyValues(config, selected, Cell.STATE_SCANNED);
        // Cells were changed in place, so the whole table is told to refresh.
        this.resultsModel.fireTableDataChanged();
    }
    
    /**
     * Stores the project's best stored value as rival in the CountCells of the given rows. Rows
     * outside the selection and sites not in the table are skipped, and missing cells are created
     * and tagged with type.
     */
    final void applyValues(Project selection, int[] selectedRows, int type)
    {
        SiteRank[] best = SeanseResultStore.findMaxByProject(selection.getId());
        // A sorted copy lets binarySearch test membership without reordering the caller's array:
        // rows {3, 0} give {0, 3}, so a result for row 2 is skipped.
        int[] check = Arrays.copyOf(selectedRows, selectedRows.length);
        Arrays.sort(check);
        for (SiteRank b : best)
        {
            int idx = this.resultsModel.indexOfSite(b.siteId);
            if (idx == -1) continue;
            if (java.util.Arrays.binarySearch(check, idx) < 0) continue;
            Object r = this.resultsModel.getValue(idx, b.type);
            if (r == null)
            {
                r = createCell(b.type);
                ((Cell)r).type = type;
                this.resultsModel.setValue(r, idx, b.type);
            }
            if (!(r instanceof CountCell)) continue;
            ((CountCell)r).rival = b.value;
        }
    }
    
    /**
     * type is the tag for newly created cells; step 1 writes value and step 2 writes baseline. A
     * YesNoCell takes only step 1, and any other step leaves cells unchanged.
     */
    final void applyColumn(Project selection, int[] indexes, int type, int step)
    {
        int[] check = Arrays.copyOf(indexes, indexes.length);
        Arrays.sort(check);
        
        SiteRank[] columnData = SeanseResultStore.findLatestByProject(selection.getId());
        for (SiteRank data : columnData)
        {
            int row = this.resultsModel.indexOfSite(data.siteId);
            if (row == -1) continue;
            if (java.util.Arrays.binarySearch(check, row) < 0) continue;
            
            Object r = this.resultsModel.getValue(row, data.type);
            if (r == null)
            {
                // Cells first created here carry the state tag passed in.
                r = createCell(data.type);
                ((Cell)r).type = type;
                this.resultsModel.setValue(r, row, data.type);
            }
            if ((r instanceof CountCell))
            {
                switch (step)
                {
                    case 2: ((CountCell)r).baseline = data.value;
                        break;
                    case 1: ((CountCell)r).value = data.value;
                        break;
                }
            }
            else if ((r instanceof YesNoCell))
            {
                if (step == 1) ((YesNoCell)r).value = data.value;
            }
        }
    }
    
    /**
     * Column type 2 gets a YesNoCell, and every other type gets a CountCell.
     */
    private static Cell createCell(int type)
    {
        switch (type)
        {
            case 2: return new YesNoCell();
        }
        return new CountCell();
    }
    
    public final void localize(Messages message)
    {
       
    }
    
    /**
     * Detaching from the old model first keeps its events from adding or removing rows here; model
     * must not be null.
     */
    public final void setSourceModel(DefaultListModel model)
    {
        if (this.sourceModel != null)
        {
            this.sourceModel.removeListDataListener(this);
        }
        this.sourceModel = model;
        this.sourceModel.addListDataListener(this);
    }
    
    /**
     * Edits inside the list leave the rows unchanged.
     */
    public final void contentsChanged(ListDataEvent e) {}
    
    public final void intervalAdded(ListDataEvent e)
    {
        ResultTableModel tm = (ResultTableModel)this.resultsPanel.getModel();
        ListModel lm = (ListModel)e.getSource();
        // Both event indexes are inclusive. Each new site becomes a row with only column 0 filled,
        // and the rest stay null until stored data creates cells.
        for (int i = e.getIndex0(); i <= e.getIndex1(); i++)
        {
            SearchEntity site = (SearchEntity)lm.getElementAt(i);
            Object[] row = new Object[tm.getColumnCount()];
            row[0] = site;
            tm.addRow(row);
        }
    }
    
    public final void intervalRemoved(ListDataEvent e)
    {
        ResultTableModel tm = (ResultTableModel)this.resultsPanel.getModel();
        // Removing at index0 each time works because every removal shifts later rows up: for 2..4,
        // row 2 is removed three times.
        for (int i = e.getIndex0(); i <= e.getIndex1(); i++)

            tm.removeRow(e.getIndex0());
    }
}
