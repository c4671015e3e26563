/*
 * On each state change of useProxyBox, enables or disables the dialog's fields to match whether
 * the box is checked.
 */
package ru.lanrivo.platon.sespider.page;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ProxyToggleListener implements ChangeListener {
    private ProxyDialog dialog;

    ProxyToggleListener(ProxyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        dialog.setFieldsEnabled(dialog.useProxyBox.isSelected());
    }
}
