/*
 * Sends a button action to the proxy dialog's save handler; the event itself is ignored.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener implements ActionListener {
    private ProxyDialog dialog;

    SaveListener(ProxyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.onSaveButtonClick();
    }
}
