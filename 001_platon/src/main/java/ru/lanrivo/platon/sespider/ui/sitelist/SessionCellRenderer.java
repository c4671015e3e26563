/*
 * Renders each Session in the session list as its date, formatted day.month.year with 24-hour time
 * to the second, and passes any other value unchanged to the default label renderer.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ru.lanrivo.platon.sespider.data.Session;

public final class SessionCellRenderer extends DefaultListCellRenderer {

    /**
     * Static, so every renderer instance shares this one formatter; the pattern HH gives 24-hour
     * hours.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd.MM.yyyy HH:mm:ss"); //$NON-NLS-1$

    @Override
    public final Component getListCellRendererComponent(JList list,
                                                        Object value, int index, boolean isSelected, boolean cellHasFocus) {

        if (value instanceof Session) {
            Session session = (Session) value;
            value = dateFormat.format(session.getDate());
        }

        return super.getListCellRendererComponent(list, value, index,
                isSelected, cellHasFocus);
    }
}
