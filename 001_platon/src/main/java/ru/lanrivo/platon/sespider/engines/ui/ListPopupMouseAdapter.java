/*
 * Shows the list's popup menu on the platform popup gesture; both press and release are checked
 * because isPopupTrigger is true on press on some platforms and on release on others.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

final class ListPopupMouseAdapter extends MouseAdapter {
    private ListPopupMenu menu;
    private JList list;

    ListPopupMouseAdapter(ListPopupMenu parent, JList listComponent) {
        menu = parent;
        list = listComponent;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        showPopupIfTriggered(e);
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        showPopupIfTriggered(e);
    }

    private void showPopupIfTriggered(MouseEvent e) {
        if (e.isPopupTrigger()) {
            // The row under the pointer, or -1 for an empty list, is passed so the menu can set
            // its copy state before it appears.
            menu.updateCopyState(list.locationToIndex(e.getPoint()));

            Point p = list.getPopupLocation(e);

            // JList returns null here unless a popup position is set, so the click point is the
            // fallback.
            if (p == null) {
                p = e.getPoint();
            }

            menu.show(list, p.x, p.y);
        }
    }
}
