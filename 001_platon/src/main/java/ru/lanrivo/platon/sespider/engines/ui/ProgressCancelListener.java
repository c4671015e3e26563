/*
 * Calls EngineSearchDialog.hide for its dialog on each action, the same call the hide listener and
 * window-close adapter make.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressCancelListener implements ActionListener {
    private EngineSearchDialog dialog;

    ProgressCancelListener(EngineSearchDialog dlg) {
        dialog = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EngineSearchDialog.hide(dialog);
    }
}
