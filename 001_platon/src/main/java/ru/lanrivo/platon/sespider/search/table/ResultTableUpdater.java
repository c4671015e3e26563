/*
 * Takes progress events and writes them into a ResultTableModel: onStart marks a cell in progress,
 * and onFinish stores the result and marks the cell scanned. The column arguments are engine
 * constants, as setValue expects. Column 2 is taken to hold YesNoCell values and every other
 * column CountCell.
 */
package ru.lanrivo.platon.sespider.search.table;

import ru.lanrivo.platon.sespider.ranking.ProgressListener;

public final class ResultTableUpdater implements ProgressListener
{
    private ResultTableModel model;
    
    public ResultTableUpdater(final ResultTableModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public final void onStart(final int row, final int column)
    {
        Cell cell = (Cell)this.model.getValue(row, column);
        // A missing cell is created with the class that matches its column.
        if(cell==null)
        {
            if(column==2)
                cell = new YesNoCell();
            else
                cell = new CountCell();
        }
        
        cell.type = Cell.STATE_IN_PROGRESS;
        
        // Writing through setValue goes to DefaultTableModel.setValueAt, which fires a cell update
        // so the table repaints the cell.
        this.model.setValue(cell, row, column);
    }

    @Override
    public final void onFinish(final int row, final int column, final int result)
    {
        Cell cell = (Cell)this.model.getValue(row, column);

        if(column==2)
        {
            YesNoCell boolCell = (YesNoCell) cell;
            if(boolCell==null)
                boolCell = new YesNoCell();
            
            // The raw result is stored, so a -1 from a counter reaches the renderers and the copy
            // handler unchanged.
            boolCell.value = result;
            cell = boolCell;
        }
        else
        {
            CountCell countCell = (CountCell) cell;
            if(countCell==null)
                countCell = new CountCell();
            
            countCell.value = result;
            cell = countCell;
        }
        cell.type = Cell.STATE_SCANNED;

        this.model.setValue(cell, row, column);
    }
}
