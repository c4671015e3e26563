/*
 * Shows each list item as its project name through the default renderer; every list value must be
 * a Project, or the cast throws ClassCastException.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ru.lanrivo.platon.sespider.data.Project;

final class ProjectCellRenderer extends DefaultListCellRenderer {
    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
        return super.getListCellRendererComponent(list, ((Project)value).getName(), index, isSelected, cellHasFocus);
    }
}
