/*
 * Sends a button action to the new-project dialog's cancel handler; the details of the event are
 * ignored.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewProjectCancelListener implements ActionListener {
    private NewProjectDialog dialog;

    NewProjectCancelListener(NewProjectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.onCancelButtonClick();
    }
}
