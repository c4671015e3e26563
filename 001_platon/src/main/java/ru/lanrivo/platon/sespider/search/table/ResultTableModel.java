/*
 * Backs the search results table. Column 0 holds each site's SearchEntity, and the other columns
 * hold result cells for the engines listed in columnMap. setValue and getValue take engine
 * constants and translate them to table columns with columnFor, while the inherited TableModel
 * methods take table column indexes. indexOfSite, getSites and clearDetails walk
 * DefaultTableModel's row vectors directly.
 */
package ru.lanrivo.platon.sespider.search.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import ru.lanrivo.platon.sespider.data.SearchEntity;

public final class ResultTableModel extends DefaultTableModel
{
    /**
     * Result table column index - to SearchConstant column index translation matrix
     */
    private int[] columnMap;
    
    public ResultTableModel(final int[] columnMap, final SearchEntity[] sites)
    {
        // One row per site, with headers built from columnMap before the superclass constructor
        // runs.
        super(buildColumnNames(columnMap), sites.length);
        
        this.columnMap = columnMap;
        
        for(int i = 0; i < sites.length; i++)
        {
            // Fills table column 0 with setValueAt directly, not through the constant-based
            // setValue.
            this.setValueAt(sites[i], i, 0);
        }
    }
    
    public final void setValue(final Object value, final int row, final int column)
    {
        // An engine constant that is not in columnMap maps to -1, which the row Vector rejects
        // with an index exception.
        super.setValueAt(value, row, this.columnFor(column));
    }
    
    public final Object getValue(final int row, final int column)
    {
        return super.getValueAt(row, this.columnFor(column));
    }
    
    @Override
    public final boolean isCellEditable(int row, int column)
    {
        // Cells are never edited from the table; values arrive through setValue.
        return false;
    }
    
    private int columnFor(final int searchConstant)
    {
        // Constant 0 is the site column; otherwise the result is the first matching position plus
        // one. With columnMap {3, 5}, constant 5 maps to column 2, and an absent constant maps to
        // -1.
        if(searchConstant==0)
            return 0;
        
        for(int i = 0; i < columnMap.length; i++)
            if(searchConstant==columnMap[i])
                return i+1; // +1 to skip site column
        
        return -1;
    }

    @Override
    public final Class getColumnClass(final int column)
    {
        // Result columns whose constant is 2 report YesNoCell and all others CountCell, so JTable
        // picks renderers by class.
        if(column==0)
            return SearchEntity.class;
        
        int col = -1;
        
        if(column!=0 && column-1<this.columnMap.length)
            col = this.columnMap[column-1];
        
        // Columns past the end of the map fall back to DefaultTableModel's class.
        if(col==-1)
            return super.getColumnClass(column);
        
        if(col==2)
            return YesNoCell.class;
        else
            return CountCell.class;
    }

    private static String[] buildColumnNames(final int[] activeColumns)
    {
        String[] columnNames = new String[activeColumns.length+1];
        // engineNames is indexed by engine constant, so it must stay in step with the values used
        // in columnMap.
        columnNames[0] = SearchConstants.engineNames[0];
        
        for(int i = 0; i < activeColumns.length; i++)
            columnNames[i+1] = SearchConstants.engineNames[activeColumns[i]];

        return columnNames;
    }

    public final int indexOfSite(final long aSiteId)
    {
        int n = 0;
        // Linear scan comparing SearchEntity ids; returns the first matching row, or -1 if none
        // matches.
        for(final Object row : super.dataVector)
        {
            final Vector rowVec = (Vector)row;

            final SearchEntity site = (SearchEntity)rowVec.firstElement();
            if(site.getId()==aSiteId)
                return n;

            ++n;
        }

        return -1;
    }

    public final List getSites()
    {
        List sites = new ArrayList(this.getRowCount());
        Vector row;
        for(final Object o : super.dataVector)
        {
            row = (Vector)o;
            sites.add((SearchEntity)row.firstElement());
        }

        return sites;
    }

    public final void clearDetails(int[] rows)
    {
        Vector v;
        for(int r : rows)
        {
            // Row indexes at or past the current row count are skipped.
            if(r < super.dataVector.size())
            {
                v = (Vector)super.dataVector.get(r);
                
                // Keeps the site in column 0, drops every result cell and pads the row back to
                // full width with nulls, so those cells render as unscanned.
                Object first = v.firstElement();
                v.clear();
                v.add(first);
                v.setSize(super.columnIdentifiers.size());
            }
        }
        
        // A single event covers every cleared row.
        super.fireTableDataChanged();
    }
}
