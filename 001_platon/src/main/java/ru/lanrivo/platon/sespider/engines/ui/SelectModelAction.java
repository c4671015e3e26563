package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.table.TableModel;

import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreboardPanel;

/**
 * Updates scoreboard table depending on engine combo box selection
 * 
 */
final class SelectModelAction implements ActionListener {

    private ScoreboardPanel board;
    private List models;


    /**
     * Constructor for the class
     * 
     * @param scoreboardPanel
     *            scoreboard panel
     * @param list
     *            model list
     */
    SelectModelAction(ScanAction scanAction, ScoreboardPanel scoreboardPanel, List list) {
        this.board = scoreboardPanel;
        this.models = list;
    }


    @Override
    public final void actionPerformed(ActionEvent arg0) {
        // The list order must match the combo box entries, since the selected index is used
        // directly as the list index.
        board.setTableModel((TableModel) models.get(board.getComboBox().getSelectedIndex()));
    }

}
