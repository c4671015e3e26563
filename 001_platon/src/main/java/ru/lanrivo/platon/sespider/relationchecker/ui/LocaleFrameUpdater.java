/*
 * Reapplies localized text when the locale changes. It sets the frame title and the export button
 * label from the given messages, then passes the same messages to the results grid. The task
 * argument is not stored.
 */
package ru.lanrivo.platon.sespider.relationchecker.ui;

import javax.swing.JButton;
import javax.swing.JFrame;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;

final class LocaleFrameUpdater implements Localizable {
   
    private JFrame frame;
    private JButton button;
    private ResultsGrid grid;
    
    LocaleFrameUpdater(ScanWindowTask task, JFrame frame, JButton button, ResultsGrid grid) {
        this.frame = frame;
        this.button = button;
        this.grid = grid;
    }

    public final void localize(Messages messages) {
        frame.setTitle(messages.getString("relationchecker.checkFrame.title"));
        button.setText(messages.getString("relationchecker.checkFrame.exportToExcelButton"));
        grid.localize(messages);
    }
}
