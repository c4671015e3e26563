/*
 * Whenever the owner panel's pagesCheckBox changes, copies its selection into the shared
 * DisplaySettings as the show-URLs flag and repaints the score table.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class UrlListener implements ChangeListener {
    private DisplaySettings settings;
    private ScoreboardPanel owner;

    UrlListener(ScoreboardPanel owner, DisplaySettings settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        this.settings.setShowUrls(this.owner.pagesCheckBox.isSelected());
        // The cell panel reads the settings while each cell is rendered, so a repaint shows the
        // new flag at once.
        this.owner.table.repaint();
    }
}
