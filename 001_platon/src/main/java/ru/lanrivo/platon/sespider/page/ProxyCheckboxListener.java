/*
 * On each state change of authBox, turns the dialog's authentication on or off to match whether
 * the box is checked.
 */
package ru.lanrivo.platon.sespider.page;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ProxyCheckboxListener implements ChangeListener {
    private ProxyDialog dialog;

    ProxyCheckboxListener(ProxyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        dialog.setAuthenticationEnabled(dialog.authBox.isSelected());
    }
}
