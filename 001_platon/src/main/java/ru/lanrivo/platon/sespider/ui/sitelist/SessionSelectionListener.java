/*
 * Reacts to a session being chosen in the history list. It records the session on HistoryDialog
 * and refills the site list from the session's site bindings. It then installs a zero-filled
 * engine-by-keyword score table, restores or picks a site selection, and queues RepaintTask on the
 * event thread.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.lanrivo.platon.sespider.data.EngineBinding;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreCell;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreTableModel;

final class SessionSelectionListener implements ListSelectionListener {

    final HistoryPanel panel;

    private HistoryDialog dialog;

    SessionSelectionListener(HistoryDialog dialog, HistoryPanel panel) {
        this.dialog = dialog;
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        Session session = (Session) this.panel
                .getSessionList().getSelectedValue();
        // A null selection and repeated events for the same Session object are ignored, so the
        // site list and table are rebuilt only when the session actually changes.
        if ((session == null) || (this.dialog.selectedSession == session)) {
            return;
        }
        this.dialog.selectedSession = session;

        this.dialog.sessionEntries = session.getSeanseResults();
        DefaultListModel model = (DefaultListModel) this.panel
                .getSiteList().getModel();

        model.clear();
        // The previously selected site is matched by id, and the instance from this session's
        // bindings is kept, so setSelectedValue finds it in the refilled model.
        SearchEntity selectedSite = null;
        Iterator iter = session.getSeanseSites().iterator();
        while (iter.hasNext()) {
            EngineBinding binding = (EngineBinding) iter.next();
            if ((this.dialog.selectedSite != null)
                    && this.dialog.selectedSite.getId() == binding.getSite().getId()) {
                selectedSite = binding.getSite();
            }
            model.addElement(binding.getSite());
        }

        List engineTags = HistoryDialog.getEngines(this.dialog, session);
        List phraseTags = HistoryDialog.getKeywordNames(this.dialog, session);
        // One cell per engine and keyword: 2 engines and 3 keywords give a 2x3 array of 6 zeroed
        // cells.
        ScoreCell[][] scoreCells = new ScoreCell[engineTags.size()][phraseTags.size()];

        for (int i = 0; i < scoreCells.length; i++) {
            ScoreCell[] engineCells = scoreCells[i];
            for (int j = 0; j < engineCells.length; j++) {
                engineCells[j] = new ScoreCell(0, 0, 0, 0, 0, 0, null, null, null);
            }

        }

        ScoreTableModel tableModel = new ScoreTableModel("", engineTags, phraseTags, scoreCells); //$NON-NLS-1$
        panel.setTableModel(tableModel);
        // The selection is made after the new table model is set; with no matching site the first
        // site is chosen, and an empty list leaves nothing selected.
        if (selectedSite != null) {
            this.panel.getSiteList()
                    .setSelectedValue(selectedSite, true);
        } else if (model.getSize() > 0) {
            this.panel.getSiteList().setSelectedIndex(0);
        }
        SwingUtilities.invokeLater(new RepaintTask(this));
    }
}
