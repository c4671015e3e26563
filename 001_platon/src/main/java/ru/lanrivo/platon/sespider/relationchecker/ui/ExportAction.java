/*
 * A Swing action that hands the owner's combo items and row labels, its own column names and the
 * shared cell array to a new ExcelExporter.
 */
package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ru.lanrivo.platon.sespider.relationchecker.export.ExcelExporter;

/**
 * An action class that performs export of the result grid to Excel.
 */
final class ExportAction extends AbstractAction {
    
    private ScanWindowTask owner;
    private String[] columnNames;
    private ResultCell[][][] cells;
    
    ExportAction(ScanWindowTask owner, String name, String[] columnNames, ResultCell[][][] cells) {
        super(name);
        this.owner = owner;
        this.columnNames = columnNames;
        this.cells = cells;
    }
    
    public final void actionPerformed(ActionEvent e) {
        ExcelExporter exp = new ExcelExporter();
        // The cell array is read only now, so results that arrived after this action was built are
        // included.
        exp.export(owner.comboItems, owner.rowLabels, columnNames, cells);
    }
}
