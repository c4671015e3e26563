package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Контекстное меню списка: копирование выделенных пунктов в буфер обмена
 *
 */
final class ListPopupMenu extends JPopupMenu implements ActionListener {
    private JList list;
    private JMenuItem copyItem;

    ListPopupMenu(JList list) {
        this.list = list;
        copyItem = new JMenuItem("Копировать");
        copyItem.addActionListener(this);
        add(copyItem);
        list.addMouseListener(new ListPopupMouseAdapter(this, list));
    }

    /**
     * @param index the item under the pointer, -1 for none; the item is selected unless it already
     *              is, as a right click would not do it
     */
    void updateCopyState(int index) {
        if ((index != -1) && !list.isSelectedIndex(index)) {
            list.setSelectedIndex(index);
        }
        copyItem.setEnabled(index != -1);
    }

    /**
     * Copies the text of each selected item, one per line.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        StringBuilder text = new StringBuilder();
        Object[] values = list.getSelectedValues();
        for (int i = 0; i < values.length; i++) {
            text.append(i == 0 ? "" : "\n").append(values[i]);
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                new StringSelection(text.toString()), null);
    }
}
