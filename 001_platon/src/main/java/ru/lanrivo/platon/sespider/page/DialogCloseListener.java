/*
 * Sends the action to the proxy dialog's cancel handler, the same call CancelListener makes; the
 * event is ignored.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {
    private ProxyDialog dialog;

    DialogCloseListener(ProxyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.onCancelButtonClick();
    }
}
