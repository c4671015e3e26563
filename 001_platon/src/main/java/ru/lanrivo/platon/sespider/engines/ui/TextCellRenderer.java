/*
 * Renders each keyword list entry by passing the KeywordItem's name to the default renderer, so
 * the row shows the name; a value of any other type makes the cast throw.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ru.lanrivo.platon.sespider.data.KeywordItem;

/**
 * Отрисовщик пункта списка ключевых слов
 *
 */
public final class TextCellRenderer extends DefaultListCellRenderer {
    @Override
    public final Component getListCellRendererComponent(JList list,
        Object value, int index, boolean isSelected, boolean cellHasFocus) {
        KeywordItem word = (KeywordItem) value;
        return super.getListCellRendererComponent(list, word.getName(), index,
                isSelected, cellHasFocus);
    }
}
