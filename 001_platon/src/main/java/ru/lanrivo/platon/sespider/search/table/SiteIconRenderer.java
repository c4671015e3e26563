/*
 * Renders the site column with DefaultTableCellRenderer's text and adds an icon that IconCache
 * returns for the row's SearchEntity.
 */
package ru.lanrivo.platon.sespider.search.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.engines.ui.IconCache;

public final class SiteIconRenderer extends DefaultTableCellRenderer
{
    @Override
    public final Component getTableCellRendererComponent(final JTable table,
            final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column)
    {
        SearchEntity site = (SearchEntity)value;
        
        // The superclass sets the text, selection colours and focus border and returns itself as a
        // JLabel, so only the icon is added here.
        JLabel cell = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        cell.setIcon(IconCache.getIcon(site));
        return cell;
    }
}
