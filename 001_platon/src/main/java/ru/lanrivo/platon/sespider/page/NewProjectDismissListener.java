/*
 * Sends an action to the new-project dialog's cancel handler, the same call that
 * NewProjectCancelListener makes.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewProjectDismissListener implements ActionListener {
    private NewProjectDialog dialog;

    NewProjectDismissListener(NewProjectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.onCancelButtonClick();
    }
}
