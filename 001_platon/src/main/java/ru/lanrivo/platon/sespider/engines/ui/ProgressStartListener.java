/*
 * Calls EngineSearchDialog.start for its dialog on each action, the same call that a left double
 * click triggers in ProgressClickAdapter.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressStartListener implements ActionListener {
    private EngineSearchDialog dialog;

    ProgressStartListener(EngineSearchDialog dlg) {
        dialog = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EngineSearchDialog.start(dialog);
    }
}
