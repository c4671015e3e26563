package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import ru.lanrivo.platon.sespider.data.Engine;

/**
 * Отрисовщик пункта списка поисковых систем
 *
 */
public final class SiteCellRenderer extends DefaultListCellRenderer {
    /**
     * Shows the engine's name with its image as the icon. Without an image no icon is shown. Every
     * list value must be an Engine.
     */
    @Override
    public final Component getListCellRendererComponent(JList list,
        Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Engine engine = (Engine) value;

        JLabel label = (JLabel) super.getListCellRendererComponent(list,
                engine.getName(), index, isSelected, cellHasFocus);

        // An engine whose spider class does not load (gogo.ru without its pattern) is shown
        // without its logo.
        try {
            if (engine.getImage() != null) {
                label.setIcon(new ImageIcon(engine.getImage()));
            }
        } catch (LinkageError e) {
            label.setIcon(null);
        }

        return label;
    }
}
