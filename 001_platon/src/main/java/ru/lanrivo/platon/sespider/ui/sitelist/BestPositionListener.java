/*
 * Copies the best-position checkbox state into the shared DisplaySettings cross-count flag on each
 * change event, then repaints the history table so its cell renderer uses the new flag.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ru.lanrivo.platon.sespider.gui.view.scoreboard.DisplaySettings;

final class BestPositionListener implements ChangeListener {
    private DisplaySettings model;
    private HistoryPanel panel;

    BestPositionListener(HistoryPanel panel, DisplaySettings model) {
        this.panel = panel;
        this.model = model;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        this.model.setShowCrossCounts(panel.bestPositionBox
                .isSelected());
        this.panel.table.repaint();
    }
}
