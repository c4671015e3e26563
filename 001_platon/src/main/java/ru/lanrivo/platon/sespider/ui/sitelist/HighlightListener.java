package ru.lanrivo.platon.sespider.ui.sitelist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ru.lanrivo.platon.sespider.gui.view.scoreboard.DisplaySettings;

/**
 * Copies the highlight checkbox into the shared display settings, then repaints the table so the
 * renderer uses the new value.
 */
final class HighlightListener implements ChangeListener {
    private DisplaySettings panel;
    private HistoryPanel model;

    HighlightListener(HistoryPanel model, DisplaySettings panel) {
        this.model = model;
        this.panel = panel;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        this.panel.setHighlightTop(model.highlightBox.isSelected());

        this.model.table.repaint();
    }
}
