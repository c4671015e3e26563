package ru.lanrivo.platon.sespider.ui.sitelist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.settings.excel.ExcelExportAction;

/**
 * Exports the session selected in the history window to Excel; without a selection nothing
 * happens.
 */
final class ShowDetailsListener implements ActionListener {
    private HistoryPanel panel;

    ShowDetailsListener(HistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        Session session = (Session) panel.getSessionList().getSelectedValue();
        if (session != null) {
            new ExcelExportAction().export(session);
        }
    }
}
