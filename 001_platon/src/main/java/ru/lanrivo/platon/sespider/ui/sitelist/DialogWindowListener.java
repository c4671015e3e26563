/*
 * When the history window starts closing, unbinds the dialog and panel that HistoryDialog.show
 * bound with ComponentBinder; windowClosing runs before the frame's dispose-on-close takes effect.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ru.lanrivo.platon.i18n.ComponentBinder;

final class DialogWindowListener extends WindowAdapter {
    private HistoryPanel panel;
    private HistoryDialog dialog;

    DialogWindowListener(HistoryDialog dialog, HistoryPanel panel) {
        super();
        this.dialog = dialog;
        this.panel = panel;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        ComponentBinder.unbind(this.dialog);
        ComponentBinder.unbind(this.panel);
    }
}
