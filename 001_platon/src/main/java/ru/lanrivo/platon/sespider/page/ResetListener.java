/*
 * Calls Launcher.launch on every action event; the listener keeps no state.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.lanrivo.platon.sespider.importer.Launcher;

final class ResetListener implements ActionListener {
    ResetListener(MainMenu menu) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Launcher.launch();
    }
}
