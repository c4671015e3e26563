package ru.lanrivo.platon.sespider.ui.sitelist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.table.DefaultTableModel;

import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Session;

/**
 * Deletes the selected session with its results and drops it from the list. When no session
 * stays selected, the site list and the table are emptied.
 */
final class DeleteSiteListener implements ActionListener {
    private HistoryDialog dialog;
    private HistoryPanel panel;

    DeleteSiteListener(HistoryDialog dialog, HistoryPanel panel) {
        this.dialog = dialog;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        Session session = (Session) panel.getSessionList().getSelectedValue();
        if (session == null) {
            return;
        }
        DaoRegistry.seanseDao.remove(session);
        ((DefaultListModel) panel.getSessionList().getModel()).removeElement(session);
        if (panel.getSessionList().getSelectedValue() == null) {
            dialog.selectedSession = null;
            ((DefaultListModel) panel.getSiteList().getModel()).clear();
            panel.setTableModel(new DefaultTableModel());
        }
    }
}
