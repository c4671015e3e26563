/*
 * Whenever the owner panel's top10CheckBox changes, copies its selection into the shared
 * DisplaySettings as the highlight-top flag and repaints the score table.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TopHighlightListener implements ChangeListener {
    private DisplaySettings settings;
    private ScoreboardPanel owner;

    TopHighlightListener(ScoreboardPanel owner, DisplaySettings settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        this.settings.setHighlightTop(this.owner.top10CheckBox.isSelected());
        // The cell panel reads the settings while each cell is rendered, so a repaint shows the
        // new flag at once.
        this.owner.table.repaint();
    }
}
