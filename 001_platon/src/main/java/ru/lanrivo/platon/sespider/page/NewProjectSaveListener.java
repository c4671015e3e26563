/*
 * Sends a button action to the new-project dialog's save handler; the details of the event are
 * ignored.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewProjectSaveListener implements ActionListener {
    private NewProjectDialog dialog;

    NewProjectSaveListener(NewProjectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.onSaveButtonClick();
    }
}
