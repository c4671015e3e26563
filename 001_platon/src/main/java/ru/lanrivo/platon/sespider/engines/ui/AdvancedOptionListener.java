/*
 * On each state change, reads whether the dialog's icon checkbox is selected and passes that flag
 * with the dialog to AddSiteDialog.updateCheckAccess.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AdvancedOptionListener implements ChangeListener {
    private AddSiteDialog dialog;

    AdvancedOptionListener(AddSiteDialog dlg) {
        dialog = dlg;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        AddSiteDialog.updateCheckAccess(dialog, dialog.loadIconBox.isSelected());
    }
}
