/*
 * Renders CountCell values in a results table as an HTML label placed on a CountIndicator panel,
 * which paints the fill and border. The label shows the count, and can add the change against
 * baseline with an up or down arrow and the rival count in brackets; the two ViewOptions flags
 * switch these extra parts. The same label and indicator serve every cell, so each call resets the
 * icon, text, foreground and background that an earlier cell may have set.
 */
package ru.lanrivo.platon.sespider.search.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ru.lanrivo.platon.sespider.UiTheme;

public final class CountCellRenderer implements TableCellRenderer
{
    static final Color neutralColor = Color.WHITE;
    static final Color unknownColor = new Color(0xECFDCE);
    static final Color naColor = new Color(0xFFFFCC);
    /**
     * changeColor and borderColor alias naColor and errorBorderColor; CountIndicator reads these
     * four to paint.
     */
    static final Color changeColor = naColor;
    
    private static final Color selectedBgColor = new Color(0xF5EDA5);
    private static final Color plainBgColor = Color.WHITE;
    
    static final Color errorBorderColor = new Color(0xC6D5AA);
    static final Color borderColor = errorBorderColor;
    
    private JLabel label;
    private CountIndicator indicator;
    /**
     * The renderer reads this shared ViewOptions on every render, so a flag change shows on the
     * next repaint.
     */
    private ViewOptions options;
    
    public CountCellRenderer(final ViewOptions options)
    {
        this.label = new JLabel();
        this.options = options;
        
        this.indicator = new CountIndicator();
        this.indicator.add(this.label);
    }
    
    @Override
    public final Component getTableCellRendererComponent(final JTable table, final Object object,
            final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        // A null table value casts to null and is handled below as an unscanned cell.
        CountCell cell = (CountCell)object;
        this.indicator.setCell(cell);
        
        if (cell != null && cell.type == Cell.STATE_SCANNED)
        {
            // Integer.MIN_VALUE means no value was ever stored; -1 is a stored value and is shown
            // as "N/A".
            if (cell.value != Integer.MIN_VALUE)
            {
                StringBuilder builder = new StringBuilder("<html>");

                if (cell.value == -1)
                {
                    builder.append("N/A");
                }
                else
                {
                    builder.append(cell.value);
                }
                
                // A delta is shown only when a baseline is set, showDelta is on and the value
                // differs from the baseline.
                if (cell.baseline != Integer.MIN_VALUE)
                {
                    if (this.options.showDelta && cell.value - cell.baseline != 0)
                    {
                        int delta;
                        // A -1 on either side counts as zero in the delta. For example, value -1
                        // against baseline 40 gives -40, value 25 against baseline -1 gives 25,
                        // and 30 against 25 gives 5.
                        if (cell.value == -1 && cell.baseline == -1)
                            delta = 0;
                        else if (cell.value == -1)
                            delta = -cell.baseline;
                        else if (cell.baseline == -1)
                            delta = cell.value;
                        else
                            delta = cell.value - cell.baseline;
                        
                        // Positive deltas get an explicit plus sign, and negative ones keep their
                        // own minus; 5 prints "+5".
                        builder.append(" <i>")
                                .append(delta == 0 ? "0" : (delta > 0 ? "+" + delta : String.valueOf(delta)))
                                .append("</i>");
                        
                        Icon icon;
                        // The arrow compares the raw fields, so a value of -1 against any baseline
                        // of 0 or more points down.
                        if(cell.baseline > cell.value)
                            icon = UiTheme.arrowDownIcon;
                        else
                            icon = UiTheme.arrowUpIcon;
                        
                        this.label.setIcon(icon);
                    }
                    else
                    {
                        this.label.setIcon(null);
                    }
                }
                else
                {
                    this.label.setIcon(null);
                }
                
                if (cell.rival != Integer.MIN_VALUE)
                {
                    // The secondary theme colour marks a rival count above this value; all other
                    // cases use the primary colour.
                    this.label.setForeground(cell.rival > cell.value ?
                            UiTheme.secondaryColor
                            : UiTheme.primaryColor);
                    
                    // A rival of -1 is printed as "N/A" inside the brackets.
                    if (this.options.showReference)
                    {
                        builder.append(" <strong>(");
                        builder.append(cell.rival == -1 ? "N/A" : cell.rival);
                        builder.append(")</strong>");
                    }
                }
                else
                {
                    this.label.setForeground(UiTheme.primaryColor);
                }
                
                // For example, value 30, baseline 25 and rival 40, with both flags on, give
                // "<html>30 <i>+5</i> <strong>(40)</strong>" with the up arrow and the secondary
                // colour.
                this.label.setText(builder.toString());
            }
            else
            {
                // A scanned cell with no stored value shows nothing, and the icon left by an
                // earlier cell is cleared.
                this.label.setIcon(null);
                this.label.setText("");
            }
        }
        else
        {
            this.label.setIcon(null);
            // Unscanned cells get no text; the foreground is unknownColor for in-progress cells
            // and neutralColor for the rest.
            this.label.setForeground(cell != null && cell.type == Cell.STATE_IN_PROGRESS ?
                    unknownColor
                    : neutralColor);
            
            this.label.setText("");
        }
        
        // The background is reset on each call because the indicator is shared across cells.
        if (isSelected)
        {
            this.indicator.setBackground(selectedBgColor);
        }
        else
        {
            this.indicator.setBackground(plainBgColor);
        }
        
        return this.indicator;
    }
}
