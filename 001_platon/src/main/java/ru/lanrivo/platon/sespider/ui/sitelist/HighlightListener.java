/*
 * Copies the highlight checkbox state into the shared DisplaySettings top-highlight flag on each
 * change event, then repaints the history table so its score renderer picks up the change.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ru.lanrivo.platon.sespider.gui.view.scoreboard.DisplaySettings;

final class HighlightListener implements ChangeListener {
    private DisplaySettings model;
    private HistoryPanel panel;

    HighlightListener(HistoryPanel panel, DisplaySettings model) {
        this.model = model;
        this.panel = panel;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        this.model.setHighlightTop(panel.highlightBox.isSelected());

        this.panel.table.repaint();
    }
}
