/*
 * Calls EngineSearchDialog.start for its dialog only on a left-button double click; single clicks
 * and other buttons are ignored.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ProgressClickAdapter extends MouseAdapter {
    private EngineSearchDialog dialog;

    ProgressClickAdapter(EngineSearchDialog dlg) {
        dialog = dlg;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if ((e.getClickCount() == 2) && (e.getButton() == MouseEvent.BUTTON1)) {
            EngineSearchDialog.start(dialog);
        }
    }
}
