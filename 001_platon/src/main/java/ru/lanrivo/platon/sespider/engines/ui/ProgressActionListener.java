/*
 * Forwards each action event to EngineSearchDialog.perform for the dialog given at construction
 * and keeps no other state.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressActionListener implements ActionListener {
    private EngineSearchDialog dialog;

    ProgressActionListener(EngineSearchDialog dlg) {
        dialog = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EngineSearchDialog.perform(dialog);
    }
}
