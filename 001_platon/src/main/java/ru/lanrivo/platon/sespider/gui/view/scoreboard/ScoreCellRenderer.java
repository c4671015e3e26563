/*
 * Renders ScoreCell values in a JTable by reconfiguring one shared ScoreCellPanel on each call and
 * returning it. Any other value, such as a phrase in column 0, falls back to the default label
 * rendering. Settings and localized texts are handed on to that panel.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;

public final class ScoreCellRenderer extends DefaultTableCellRenderer implements Localizable {
    private ScoreCellPanel cellPanel;
    private static final Color foregroundColor = Color.BLACK,
            selectedBackground = new Color(16117157),
            normalBackground = Color.WHITE;

    public ScoreCellRenderer() {
        this.cellPanel = new ScoreCellPanel();
        this.cellPanel.setForeground(foregroundColor);
    }

    public final void setSettings(DisplaySettings settings) {
        this.cellPanel.setSettings(settings);
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object obj, boolean selected, boolean hasFocus, int r, int c) {
        if (obj instanceof ScoreCell) {
            ScoreCell cell = (ScoreCell)obj;
            // Selection is shown only through the background colour; the focus flag has no effect
            // on score cells.
            if (selected) {
                this.cellPanel.setBackground(selectedBackground);
            } else {
                this.cellPanel.setBackground(normalBackground);
            }
            this.cellPanel.setCell(cell);
            return this.cellPanel;
        }
        return super.getTableCellRendererComponent(table, obj, selected, hasFocus, r, c);
    }

    /**
     * Replaces the panel's captcha and connection-error texts with the messages stored under the
     * two scoreboard.renderer keys.
     */
    @Override
    public final void localize(Messages messages) {
        this.cellPanel.captchaText = messages.getString("scoreboard.renderer.possiblyCapchaText");
        this.cellPanel.connectErrorText = messages.getString("scoreboard.renderer.connectErrorText");
    }
}
