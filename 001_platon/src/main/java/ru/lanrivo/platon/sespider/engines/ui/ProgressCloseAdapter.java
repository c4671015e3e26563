/*
 * Handles a window-close request the same way as the cancel and hide buttons, by calling
 * EngineSearchDialog.hide for its dialog.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ProgressCloseAdapter extends WindowAdapter {
    private EngineSearchDialog dialog;

    ProgressCloseAdapter(EngineSearchDialog dlg) {
        dialog = dlg;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        EngineSearchDialog.hide(dialog);
    }
}
