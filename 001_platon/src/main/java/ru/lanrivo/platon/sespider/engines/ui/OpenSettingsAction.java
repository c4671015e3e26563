/*
 * An action with a name that, each time it is invoked, builds a new HistoryDialog from the panel's
 * configuration and calls its show method.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ru.lanrivo.platon.sespider.ui.sitelist.HistoryDialog;

/**
 * Действие, открывающее диалог истории
 *
 */
final class OpenSettingsAction extends AbstractAction {
    private ScanOptionsPanel panel;

    OpenSettingsAction(ScanOptionsPanel parent, String name) {
        super(name);
        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        new HistoryDialog(panel.config).show();
    }
}
