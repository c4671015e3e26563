/*
 * Renders YesNoCell values in a results table as a text label placed on a BooleanIndicator panel,
 * which paints the cell's fill and border. The same label and indicator are reused for every cell.
 * getTableCellRendererComponent hands the cell to the indicator, sets the label text and colour,
 * sets the background, and returns the indicator. The colour constants are package-visible so
 * BooleanIndicator paints with this palette.
 */
package ru.lanrivo.platon.sespider.search.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ru.lanrivo.platon.sespider.UiTheme;

public final class BooleanCellRenderer implements TableCellRenderer
{
    static final Color neutralColor = Color.WHITE;
    static final Color unknownColor = new Color(0xECFDCE);
    static final Color naColor = new Color(0xFFFFCC);
    /**
     * changeColor and borderColor alias naColor and errorBorderColor, so a scanned cell gets the
     * same fill and border whether or not its value is -1.
     */
    static final Color changeColor = naColor;
    
    private static final Color selectedBgColor = new Color(0xF5EDA5);
    private static final Color plainBgColor = Color.WHITE;
    
    static final Color errorBorderColor = new Color(0xC6D5AA);
    static final Color borderColor = errorBorderColor;
    
    private JLabel label;
    private BooleanIndicator indicator;
    
    public BooleanCellRenderer(final ViewOptions options)
    {
        this.label = new JLabel();
        
        this.indicator = new BooleanIndicator();
        this.indicator.add(this.label);
    }
    
    @Override
    public final Component getTableCellRendererComponent(final JTable jtable, final Object object,
            final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        // A null table value casts to null, and the checks below treat it like an unscanned cell.
        YesNoCell cell = (YesNoCell)object;
        this.indicator.setCell(cell);
        
        if (cell != null && cell.type == Cell.STATE_SCANNED)
        {
            // Integer.MIN_VALUE is the unset value given by the YesNoCell constructor, and it
            // leaves the label blank.
            if (cell.value != Integer.MIN_VALUE)
            {
                // 0 shows "нет" ("no"); any other value shows "есть" ("yes") followed by the
                // number in brackets, e.g. 3 gives "есть (3)".
                String text = cell.value == 0 ? "нет" : ("есть (" + cell.value + ")");
                this.label.setForeground(UiTheme.primaryColor);
                this.label.setText(text);
            }
            else
            {
                this.label.setText("");
            }
        }
        else
        {
            // The label is shared, so its icon and text are cleared here. In-progress cells get
            // the unknownColor foreground; all other cells get neutralColor.
            this.label.setIcon(null);
            this.label.setForeground(cell != null && cell.type == Cell.STATE_IN_PROGRESS ?
                    unknownColor
                    : neutralColor);
            
            this.label.setText("");
        }
        
        // The background is set on every call because the shared indicator would otherwise keep
        // the previous cell's colour.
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
