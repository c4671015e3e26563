/*
 * Exports the scan session it was built with to Excel when its action fires, using a new
 * ExcelExportAction each time.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.settings.excel.ExcelExportAction;

/**
 * Экспорт сеанса проверки в Excel с табло
 *
 */
final class ShowDetailsListener implements ActionListener {
    /**
     * The session is fixed at construction, so every action exports the same one.
     */
    private Session session;

    ShowDetailsListener(SearchTask task, Session session) {
        this.session = session;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        new ExcelExportAction().export(session);
    }
}
