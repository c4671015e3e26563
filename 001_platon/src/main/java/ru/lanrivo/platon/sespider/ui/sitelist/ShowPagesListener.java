/*
 * Copies the show-pages checkbox state into the shared DisplaySettings URL flag on each change
 * event and repaints the history table; the panel leaves this box unselected at start.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ru.lanrivo.platon.sespider.gui.view.scoreboard.DisplaySettings;

final class ShowPagesListener implements ChangeListener {
    private DisplaySettings model;
    private HistoryPanel panel;

    ShowPagesListener(HistoryPanel panel, DisplaySettings model) {
        this.panel = panel;
        this.model = model;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        this.model.setShowUrls(panel.showPagesBox.isSelected());
        panel.table.repaint();
    }
}
