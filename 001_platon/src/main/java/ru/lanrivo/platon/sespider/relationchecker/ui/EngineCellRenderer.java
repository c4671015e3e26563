package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;

import ru.lanrivo.platon.sespider.data.relation.RelationEngine;

/**
 * Рисовальщик ячейки для движков
 */
public final class EngineCellRenderer extends DefaultListCellRenderer {
    /**
     * Maps the hash of a spider class name to its icon, so each logo is built at most once, not on
     * every repaint.
     */
    private Map iconCache = new HashMap();

    /**
     * Блок для перехвата события рисования ячейки
     * @param list список
     * @param value значение для ячейки
     * @param index индекс
     * @param isSelected признак выбранности ячейки
     * @param cellHasFocus признак фокусированности ячейки
     * @return компонент для отображения ячейки
     */
    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index,
                                                        boolean isSelected, boolean cellHasFocus) {
        // Every list item must be a RelationEngine. Anything else fails here with
        // ClassCastException.
        RelationEngine relationEngine = (RelationEngine) value;
        // The engine name is passed on as the label text, and the same renderer instance is
        // returned for every cell.
        super.getListCellRendererComponent(list, relationEngine.getName(), index, isSelected, cellHasFocus);
        setIcon(iconFor(relationEngine));
        return this;
    }

    /**
     * Рисовальщик для иконки
     * @param engine поисковик
     * @return иконка
     */

    private Icon iconFor(RelationEngine engine) {
        int key = engine.getSpiderClassName().hashCode();

        if (!iconCache.containsKey(key)) {
            ImageIcon icon = null;

            try {
                // A whole spider is created just to read its logo.
                icon = new ImageIcon(engine.createSpider().getLogo());
            } catch (Exception ex) {
                // ignore
            }
            // On failure null is stored. containsKey is then true, so the logo is not tried again,
            // and the cell shows no icon.
            iconCache.put(key, icon);
            return icon;
        }

        return (Icon) iconCache.get(key);
    }
}
