package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ResultSelectionListener implements ActionListener {

    private ScanWindowTask owner;
    private ResultsGrid checker;
    private ResultCell[][][] cells;
    private JComboBox relationCombo;
    
    ResultSelectionListener(ScanWindowTask owner, ResultsGrid checker, ResultCell[][][] cells, JComboBox relationCombo) {
        this.owner = owner;
        this.checker = checker;
        this.cells = cells;
        this.relationCombo = relationCombo;
    }
    
    /**
     * The combo index selects both the first dimension of cells and the matching comboItems entry,
     * so both must follow the combo order. With no selection the index is -1, which throws.
     */
    public final void actionPerformed(ActionEvent e) {
        checker.setResults(cells[relationCombo.getSelectedIndex()]);
        checker.setCornerText(owner.comboItems[relationCombo.getSelectedIndex()]);
    }
}
