/*
 * Draws each site list entry as its name with the icon returned by IconCache.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import ru.lanrivo.platon.sespider.data.SearchEntity;

/**
 * Отрисовщик пункта списка сайтов
 *
 */
public final class FaviconCellRenderer extends DefaultListCellRenderer {
    @Override
    public final Component getListCellRendererComponent(JList list,
        Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Every list value must be a SearchEntity, or this cast throws.
        SearchEntity entity = (SearchEntity) value;

        // The default renderer builds the label from the name string, and the icon is set on that
        // label afterwards.
        JLabel label = (JLabel) super.getListCellRendererComponent(list,
                entity.getName(), index, isSelected, cellHasFocus);

        label.setIcon(IconCache.getIcon(entity));

        return label;
    }
}
