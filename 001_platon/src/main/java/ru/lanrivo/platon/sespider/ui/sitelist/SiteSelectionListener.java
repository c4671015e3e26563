/*
 * Fills the score table for a site picked in the history window. It takes the session the dialog
 * holds as selected and loads two sets of earlier positions of the site from SeanseResultDao. It
 * then writes the session's own result and those positions into the existing ScoreCell objects,
 * changing them in place, and finally fires one table event. It needs dialog.selectedSession to be
 * set and the table model to already hold a cell for each keyword row and engine column of that
 * session.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import java.util.List;
import java.util.Map;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.lanrivo.platon.sespider.data.SeanseEngine;
import ru.lanrivo.platon.sespider.data.SeanseKeyword;
import ru.lanrivo.platon.sespider.data.SeanseResult;
import ru.lanrivo.platon.sespider.data.SeanseResultDao;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreCell;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreTableModel;

/**
 * Fills the score table of the selected session with the positions of the selected site: the
 * position in the session, the latest one before it and the best one of all sessions.
 */
final class SiteSelectionListener implements ListSelectionListener {
    private HistoryDialog dialog;
    private HistoryPanel panel;

    SiteSelectionListener(HistoryDialog dialog, HistoryPanel panel) {
        this.dialog = dialog;
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        SearchEntity site = (SearchEntity) panel.getSiteList().getSelectedValue();
        Session session = dialog.selectedSession;
        // Clearing the list selection also fires this event with a null selected value, so this
        // return covers deselection as well as having no session.
        if ((site == null) || (session == null)) {
            return;
        }
        dialog.selectedSite = site;

        // Both lookups are grouped by HistoryDialog.groupPositions into maps that getPosition
        // reads by engine and keyword. With positions 3 and then 12 in two sessions, the "before"
        // lookup for the second session gives 3, and the minimum lookup gives 3 as the best.
        Map previous = HistoryDialog.groupPositions(
                SeanseResultDao.findMaxPositionsBySiteBefore(site.getId(), session.getId()));
        Map best = HistoryDialog.groupPositions(SeanseResultDao.findMinPositionsBySite(site.getId()));

        // Columns follow the session's engines and rows its keywords, as SessionSelectionListener
        // built the table.
        List engines = session.getSeanseEngines();
        List keywords = session.getSeanseKeywords();
        ScoreTableModel model = (ScoreTableModel) panel.getTable().getModel();
        for (int i = 0; i < engines.size(); i++) {
            long engineId = ((SeanseEngine) engines.get(i)).getEngineId();
            for (int j = 0; j < keywords.size(); j++) {
                long keywordId = ((SeanseKeyword) keywords.get(j)).getKeywordId();
                // Row j follows keyword j, and column i + 1 follows engine i, because column 0 is
                // skipped; so the first engine fills column 1.
                ScoreCell cell = (ScoreCell) model.getValueAt(j, i + 1);
                SeanseResult entry = HistoryDialog.findEntry(dialog, site.getId(), engineId, keywordId);
                // A 0 with no address marks that this session stored no result for the site,
                // engine and keyword, as opposed to a rank.
                cell.value = entry == null ? 0 : entry.getPosition();
                cell.url = entry == null ? null : entry.getPage().getPath();
                cell.previousValue = HistoryDialog.getPosition(engineId, keywordId, previous);
                cell.crossCount = HistoryDialog.getPosition(engineId, keywordId, best);
            }
        }
        model.setTitle(site.getName());
        // A structure change makes the JTable read its columns again along with the cells changed
        // above; a plain data change would not pick up a new column layout.
        model.fireTableStructureChanged();
    }
}
