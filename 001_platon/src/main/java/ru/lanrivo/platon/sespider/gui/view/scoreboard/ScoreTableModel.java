/*
 * Table model for one site: column 0 lists the phrases, and each further column holds one engine's
 * ScoreCell per phrase. rowKeys maps a phrase to its row, and columnKeys maps an engine id name to
 * its column minus one. The update methods change cells in place and fire a cell update so the
 * table repaints them. Once a cell holds a nonzero rank, the progress methods leave it untouched.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

import java.util.List;

import javax.swing.table.DefaultTableModel;

import ru.lanrivo.platon.sespider.data.Engine;

public final class ScoreTableModel extends DefaultTableModel {
    private List columnKeys;
    private List rowKeys;

    public ScoreTableModel(String title, List engines, List phrases, ScoreCell[][] cells) {
        // The header is the title followed by the engines. setColumnCount below then changes
        // nothing, because the identifier count already equals engines + 1.
        this.columnIdentifiers.add(title);
        this.columnIdentifiers.addAll(engines);
        this.columnKeys = engines;
        this.rowKeys = phrases;
        this.setNumRows(phrases.size());
        this.setColumnCount(this.columnKeys.size() + 1);
        for (int i = 0; i < this.rowKeys.size(); ++i) {
            this.setValueAt(this.rowKeys.get(i), i, 0);
        }

        // cells is indexed by engine, then phrase, so cells[i][j] lands in row j, column i + 1;
        // cells[0][2] is the first engine's cell for the third phrase.
        for (int i = 0; i < cells.length; ++i) {
            for (int j = 0; j < cells[i].length; ++j) {
                this.setValueAt(cells[i][j], j, i + 1);
            }
        }

    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnIndex == 0 ? String.class : ScoreCell.class;
    }

    public final void setTitle(String title) {
        this.columnIdentifiers.set(0, title);
    }

    /**
     * Finds an engine by its id name with a linear search. An unknown id returns -1, which callers
     * turn into column 0, the phrase column.
     */
    private int columnIndex(String engine) {
        for (int i = 0; i < this.columnKeys.size(); ++i) {
            if (((Engine)this.columnKeys.get(i)).getIdName().equals(engine)) {
                return i;
            }
        }
        return -1;
    }

    public final void setResult(String engineId, String rowKey, String url, String statusText, String detailText, int rank) {
        int row = this.rowKeys.indexOf(rowKey);
        int col = this.columnIndex(engineId) + 1;
        ScoreCell cell = (ScoreCell)this.getValueAt(row, col);
        cell.value = rank;
        // Setting done to total fills the progress bar and closes its right edge; failures is
        // cleared so the error colouring goes away.
        cell.done = cell.total;
        cell.statusText = statusText;
        cell.detailText = detailText;
        cell.url = url;
        cell.state = 1;
        cell.failures = 0;
        this.fireTableCellUpdated(row, col);
    }

    public final ScoreCell getCell(String engineId, String rowKey) {
        return (ScoreCell)this.getValueAt(this.rowKeys.indexOf(rowKey), this.columnIndex(engineId) + 1);
    }

    public final void startAttempt(String engineId, String rowKey) {
        int row = this.rowKeys.indexOf(rowKey);
        int col = this.columnIndex(engineId) + 1;
        ScoreCell cell = (ScoreCell)this.getValueAt(row, col);
        // A ranked cell is final, so later attempts for the same engine and phrase are ignored.
        if (cell.value != 0) {
            return;
        }
        cell.failures = 0;
        cell.state = 0;
        // Each attempt advances progress: done 2 of total 5 becomes 3, drawn as a 60% bar.
        ++cell.done;
        this.fireTableCellUpdated(row, col);
    }

    public final void markSucceeded(String engineId, String rowKey) {
        int row = this.rowKeys.indexOf(rowKey);
        int col = this.columnIndex(engineId) + 1;
        ScoreCell cell = (ScoreCell)this.getValueAt(row, col);
        if (cell.value != 0) {
            return;
        }
        // Marks a finished search without a rank; in state 1 the panel draws a full-length bar.
        cell.state = 1;
        this.fireTableCellUpdated(row, col);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    public final void markRetry(String engineId, String rowKey, int failures) {
        int row = this.rowKeys.indexOf(rowKey);
        int col = this.columnIndex(engineId) + 1;
        ScoreCell cell = (ScoreCell)this.getValueAt(row, col);
        if (cell.value != 0) {
            return;
        }
        // The cell shows as a connection error until a new attempt, captcha or result resets
        // failures and state.
        cell.failures = failures;
        cell.state = 2;
        this.fireTableCellUpdated(row, col);
    }

    public final void markCaptcha(String engineId, String rowKey) {
        int row = this.rowKeys.indexOf(rowKey);
        int col = this.columnIndex(engineId) + 1;
        ScoreCell cell = (ScoreCell)this.getValueAt(row, col);
        if (cell.value != 0) {
            return;
        }
        cell.state = 3;
        cell.failures = 0;
        this.fireTableCellUpdated(row, col);
    }
}
