/*
 * When the window is closing, calls the proxy dialog's cancel handler, so closing the window
 * behaves like Cancel.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainWindowCloseAdapter extends WindowAdapter {
    private ProxyDialog dialog;

    MainWindowCloseAdapter(ProxyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.onCancelButtonClick();
    }
}
