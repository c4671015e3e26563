/*
 * Supports copying from a JTable. createTransferable builds a plain text version of the selected
 * cells, tab-separated with one line per row, and an HTML table version, and passes both to
 * HtmlTransferable. A header row of column names comes first, then one row for each copied table
 * row. CountCell and YesNoCell values are formatted much as their renderers format them and follow
 * the ViewOptions given to setOptions; any other value is copied with toString. setOptions must be
 * called before copying scanned count cells that have a baseline or a rival, because those paths
 * read options.
 */
package ru.lanrivo.platon.sespider.search.table;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.TableModel;

import ru.lanrivo.platon.clipboard.HtmlTransferable;

public final class TableHtmlTransferHandler extends TransferHandler
{
    private ViewOptions options;
    
    public final void setOptions(final ViewOptions options)
    {
        this.options = options;
    }
    
    @Override
    public final int getSourceActions(final JComponent c)
    {
        // Copy is the only source action offered.
        return TransferHandler.COPY;
    }

    @Override
    protected final Transferable createTransferable(final JComponent c)
    {
        JTable table;
        // Any component other than a JTable yields no transferable, so nothing is copied.
        if(c instanceof JTable)
            table = (JTable) c;
        else
            return null;
        
        // With neither row nor column selection allowed, nothing can be selected, so nothing is
        // copied.
        if (!table.getRowSelectionAllowed() && !table.getColumnSelectionAllowed())
            return null;
        
        int[] rows;
        int[] columns;

        // When row selection is off, every row is taken; a 3-row table gives {0, 1, 2}.
        if (!table.getRowSelectionAllowed())
        {
            int rowCount = table.getRowCount();
            
            rows = new int[rowCount];
            
            for(int i = 0; i < rowCount; i++)
            {
                rows[i] = i;
            }
        }
        else
        {
            rows = table.getSelectedRows();
        }
        
        // Columns follow the same rule: all of them when column selection is off, otherwise the
        // selected ones.
        if (!table.getColumnSelectionAllowed())
        {
            int columnCount = table.getColumnCount();
            
            columns = new int[columnCount];
            
            for(int i = 0; i < columnCount; i++)
            {
                columns[i] = i;
            }
        }
        else
        {
            columns = table.getSelectedColumns();
        }

        // An empty selection copies nothing, which also keeps the trailing-character trims below
        // from running on empty buffers.
        if (rows == null || columns == null || rows.length == 0 || columns.length == 0)
            return null;

        StringBuffer plainBuf = new StringBuffer();
        StringBuffer htmlBuf = new StringBuffer();

        htmlBuf.append("<html>\n<body>\n<table>\n");

        TableModel model = table.getModel();
        
        htmlBuf.append("<tr>\n");
        
        String cell;
        for(int j = 0; j < columns.length; j++)
        {
            // getColumnName and getValueAt both take view indexes, so the copied columns follow
            // the table's current column order.
            cell = table.getColumnName(columns[j]);
            
            htmlBuf.append("<td");
            // Only the first HTML column gets a fixed width, of 350.
            if(j == 0)
                htmlBuf.append(" width=\"350\"");
            htmlBuf.append('>').append(cell).append("</td>\n");
            
            plainBuf.append(cell + "\t");
        }
        
        htmlBuf.append("</tr>\n");
        
        // Replaces the header's trailing tab with a newline.
        plainBuf.deleteCharAt(plainBuf.length() - 1).append("\n");

        for(int i = 0; i < rows.length; i++)
        {
            htmlBuf.append("<tr>\n");
            
            String[] cellData;
            Object value;
            for(int j = 0; j < columns.length; j++)
            {
                value = table.getValueAt(rows[i], columns[j]);
                // Count cells copy their value or "N/A", then an optional delta and an optional
                // bracketed rival, into both the HTML and plain builders.
                if(value instanceof CountCell)
                {
                    CountCell countCell = (CountCell)value;
                    
                    StringBuilder builder = new StringBuilder();
                    StringBuilder plainBuilder = new StringBuilder();

                    // Only scanned cells with a stored value produce text; any other count cell
                    // copies as an empty string.
                    if(countCell != null && countCell.type == Cell.STATE_SCANNED && countCell.value != Integer.MIN_VALUE)
                    {
                        if(countCell.value == -1)
                        {
                            builder.append("N/A");
                            plainBuilder.append("N/A");
                        }
                        else
                        {
                            builder.append(countCell.value);
                            plainBuilder.append(countCell.value);
                        }
                        
                        if(countCell.baseline != Integer.MIN_VALUE)
                        {
                            if(!options.showDelta
                                    || countCell.value - countCell.baseline == 0)
                            {
                                // skip
                            }
                            else
                            {
                                // The delta is the plain difference of the two fields; 30 against
                                // 25 gives "+5", and 20 against 25 gives "-5".
                                int delta = countCell.value - countCell.baseline;
                                String v = (delta == 0 ? "0" : (delta > 0 ? "+" + delta : String.valueOf(delta)));
                                builder.append(" <i>").append(v).append("</i>");
                                plainBuilder.append(" ").append(v);
                            }
                        }

                        String color;
                        if (countCell.rival != Integer.MIN_VALUE)
                        {
                            // The first colour marks a rival count above this value; the second
                            // covers every other case, including a cell with no rival.
                            color = countCell.rival > countCell.value ?
                                    "#5D5D5D"
                                    : "#C34A1A";
                            
                            if (this.options.showReference)
                            {
                                builder.append(" <strong>(");
                                builder.append(countCell.rival == -1 ? "N/A" : countCell.rival);
                                builder.append(")</strong>");
                                
                                plainBuilder.append(" (");
                                plainBuilder.append(countCell.rival == -1 ? "N/A" : countCell.rival);
                                plainBuilder.append(")");
                            }
                        }
                        else
                        {
                            color = "#C34A1A";
                        }
                        
                        // The font tag is added after the text is complete, so its colour covers
                        // the value, delta and rival. For example, value 30, baseline 25 and rival
                        // 40 with both flags on copy as "30 +5 (40)" in plain text.
                        builder.insert(0, "<font color=\"" + color + "\">").append("</font>");
                    }
                    
                    cellData = new String[] {builder.toString(), plainBuilder.toString()};
                }
                else if(value instanceof YesNoCell)
                {
                    YesNoCell ynCell = (YesNoCell)value;
                    
                    StringBuilder builder = new StringBuilder();
                    StringBuilder plainBuilder = new StringBuilder();

                    // Yes/no cells copy "N/A" for -1, "нет" for 0 and "есть" for any other value,
                    // without the count that the renderer shows.
                    if(ynCell != null && ynCell.type == Cell.STATE_SCANNED && ynCell.value != Integer.MIN_VALUE)
                    {
                        if(ynCell.value == -1)
                        {
                            builder.append("N/A");
                            plainBuilder.append("N/A");
                        }
                        else
                        {
                            String v = ynCell.value==0 ? "нет" : "есть";
                            builder.append(v);
                            plainBuilder.append(v);
                        }
                    }
                    
                    cellData = new String[] {builder.toString(), plainBuilder.toString()};
                }
                else
                {
                    // Other values, such as the SearchEntity in the site column, copy as their
                    // toString; null copies as empty text.
                    String v = "";
                    if (value != null)
                        v = value.toString();

                    cellData = new String[] {v, v};
                }
                
                // Every cell is followed by a tab, and the last one in the row is turned into a
                // newline after the loop.
                plainBuf.append(cellData[1] + "\t");
                
                htmlBuf.append("<td>" + cellData[0] + "</td>\n");
            }
            
            // Overwrites the row's final tab with a newline, so rows stay one per line.
            plainBuf.setCharAt(plainBuf.length() - 1, '\n');
            htmlBuf.append("</tr>\n");
        }

        // remove the last newline
        plainBuf.deleteCharAt(plainBuf.length() - 1);
        htmlBuf.append("</table>\n</body>\n</html>");

        return new HtmlTransferable(plainBuf.toString(), htmlBuf.toString());
    }
}
