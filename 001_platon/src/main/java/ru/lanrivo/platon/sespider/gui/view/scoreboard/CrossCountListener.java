/*
 * Whenever the owner panel's bestCheckBox changes, copies its selection into the shared
 * DisplaySettings as the show-cross-counts flag and repaints the score table.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CrossCountListener implements ChangeListener {
    private DisplaySettings settings;
    private ScoreboardPanel owner;

    CrossCountListener(ScoreboardPanel owner, DisplaySettings settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        this.settings.setShowCrossCounts(this.owner.bestCheckBox.isSelected());
        // The cell panel reads the settings while each cell is rendered, so a repaint shows the
        // new flag at once.
        this.owner.table.repaint();
    }
}
