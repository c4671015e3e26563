/*
 * Handles the results button. With no project selected it does nothing, and while a run is active
 * it stops that run. Otherwise it starts a run: it picks the selected rows, or every row when none
 * is selected, and resets those rows. It then saves a new checkpoint with one entry per site and
 * per column id, builds the executor, and runs it on a new thread through SearchWatcher.
 */
package ru.lanrivo.platon.sespider.ranking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ru.lanrivo.platon.sespider.data.Checkpoint;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.SeanseSiteKey;
import ru.lanrivo.platon.sespider.data.SeanseType;
import ru.lanrivo.platon.sespider.search.table.Cell;

final class SearchActionListener implements ActionListener
{
    final ResultsController owner;

    SearchActionListener(ResultsController o)
    {
        this.owner = o;
    }

    public final void actionPerformed(ActionEvent e)
    {
        if (this.owner.selectedProject == null) return;
        if (this.owner.runningTask == null)
        {
            int[] selectedRows = this.owner.resultsPanel.getSelectedRows();
            SearchEntity[] selectedSites;
            if (selectedRows.length == 0)
            {
                selectedSites = (SearchEntity[])this.owner.resultsModel.getSites().toArray(new SearchEntity[0]);
                selectedRows = new int[selectedSites.length];
                for (int i = 0; i < selectedSites.length; i++)
                    selectedRows[i] = i;
            }
            else
            {
                selectedSites = this.owner.resultsPanel.getSelectedItems();
            }
            // An empty table gives no sites, so no checkpoint is saved.
            if (selectedSites.length == 0) return;
            this.owner.resultsModel.clearDetails(selectedRows);
            this.owner.applyValues(this.owner.selectedProject, selectedRows, Cell.STATE_NONE);
            // Step 2 turns each site's latest stored value into the baseline, and new cells start
            // in STATE_NONE.
            this.owner.applyColumn(this.owner.selectedProject, selectedRows, Cell.STATE_NONE, 2);
            
            Project project = this.owner.selectedProject;
            
            int[] nameIds = ColumnFactory.columnIds();
            SeanseSiteKey key;
            SeanseType seanseType;
            Checkpoint seanse = new Checkpoint(0L, project.getId(), new Date());
            // The checkpoint is built with id 0, and the keys below read getId only after save.
            DaoRegistry.statsSeanseDao.save(seanse);
            for (SearchEntity entity: selectedSites) {
                key = new SeanseSiteKey(seanse.getId(), entity.getId());
                DaoRegistry.seanseSiteStatsDao.save(key);
            }
            for(int engineType: nameIds) {
                seanseType = new SeanseType(seanse.getId(), engineType);
                DaoRegistry.seanseTypeDao.save(seanseType);
            }
            
            
            this.owner.runningTask = ColumnFactory.buildTable(seanse, selectedSites, selectedRows, this.owner.resultsModel);
            // runAll returns only when the run ends, so it runs on its own thread and the event
            // thread stays free.
            new Thread(new SearchWatcher(this)).start();
        }
        else
        {
            this.owner.runningTask.stop();
        }
    }
}
