/*
 * When the relation combo fires, it shows the cell layer at the selected index in the grid and
 * sets the grid's corner text to the matching combo item.
 */
package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ResultSelectionListener implements ActionListener {

    private ScanWindowTask owner;
    private ResultsGrid grid;
    private ResultCell[][][] cells;
    private JComboBox relationCombo;
    
    ResultSelectionListener(ScanWindowTask owner, ResultsGrid grid, ResultCell[][][] cells, JComboBox relationCombo) {
        this.owner = owner;
        this.grid = grid;
        this.cells = cells;
        this.relationCombo = relationCombo;
    }
    
    public final void actionPerformed(ActionEvent e) {
        // The selected index must address both cells and owner.comboItems in the same order. With
        // no selection the index is -1.
        grid.setResults(cells[relationCombo.getSelectedIndex()]);
        grid.setCornerText(owner.comboItems[relationCombo.getSelectedIndex()]);
    }
}
