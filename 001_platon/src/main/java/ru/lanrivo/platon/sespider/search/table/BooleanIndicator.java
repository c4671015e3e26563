/*
 * Paints the box behind a YesNoCell: a fill rectangle inset 2 pixels from the panel edge, with a
 * one-pixel border whose colours depend on the cell's state. BooleanCellRenderer calls setCell and
 * sets the background before returning this panel, and paintComponent reads both when the table
 * paints it.
 */
package ru.lanrivo.platon.sespider.search.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class BooleanIndicator extends JPanel
{
    private YesNoCell cell;
    
    public final void setCell(final YesNoCell cell)
    {
        // Holds the cell for the next paint; the renderer replaces it for each table cell it
        // draws.
        this.cell = cell;
    }
    
    @Override
    protected final void paintComponent(final Graphics graphics)
    {
        // JPanel paints the renderer's background first, and that background stays visible in the
        // 2-pixel margin around the box.
        super.paintComponent(graphics);
        
        Graphics2D g = (Graphics2D)graphics;

        Dimension s = super.getSize();
        Color fill = null;
        Color border = null;
        if(this.cell!=null)
            switch(this.cell.type)
            {
                // Scanned cells with value -1 take naColor with errorBorderColor; other scanned
                // values take changeColor with borderColor.
                case Cell.STATE_SCANNED:
                    if(this.cell.value==-1)
                    {
                        fill = BooleanCellRenderer.naColor;
                        border = BooleanCellRenderer.errorBorderColor;
                    }
                    else
                    {
                        fill = BooleanCellRenderer.changeColor;
                        border = BooleanCellRenderer.borderColor;
                    }
                    break;

                case Cell.STATE_NONE:
                    fill = BooleanCellRenderer.neutralColor;
                    border = BooleanCellRenderer.borderColor;
                    break;

                case Cell.STATE_IN_PROGRESS:
                    fill = BooleanCellRenderer.unknownColor;
                    border = BooleanCellRenderer.borderColor;
                    break;

                // Unknown state codes paint like STATE_NONE, as does a null cell below.
                default:
                    fill = BooleanCellRenderer.neutralColor;
                    border = BooleanCellRenderer.borderColor;
                    break;
            }
        else
        {
            fill = BooleanCellRenderer.neutralColor;
            border = BooleanCellRenderer.borderColor;
        }
        
        g.setColor(fill);
        // For a 100x20 panel the fill covers x 2 to 97 and y 2 to 17.
        g.fillRect(2, 2, s.width-4, s.height-4);
        
        g.setColor(border);
        // Left and top end at width-4 and height-4, while bottom and right sit on the fill's last
        // row and column; for 100x20 the bottom runs along y 17 and the right along x 97.
        g.drawLine(2, 2, 2, s.height-4); // left
        g.drawLine(2, 2, s.width-4, 2); // top
        g.drawLine(2, s.height-4+1, s.width-4+1, s.height-4+1); // bottom
        g.drawLine(s.width-4+1, 2, s.width-4+1, s.height-4+1); // right
    }
}
