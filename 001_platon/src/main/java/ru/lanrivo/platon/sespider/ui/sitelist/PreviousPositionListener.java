/*
 * Copies the previous-position checkbox state into the shared DisplaySettings delta flag on each
 * change event and repaints the table; HistoryPanel selects this box at start, which fires it
 * once.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ru.lanrivo.platon.sespider.gui.view.scoreboard.DisplaySettings;

final class PreviousPositionListener implements ChangeListener {
    private DisplaySettings model;
    private HistoryPanel panel;

    PreviousPositionListener(HistoryPanel panel, DisplaySettings model) {
        this.panel = panel;
        this.model = model;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        this.model.setShowDeltas(panel.previousPositionBox.isSelected());
        panel.table.repaint();
    }
}
