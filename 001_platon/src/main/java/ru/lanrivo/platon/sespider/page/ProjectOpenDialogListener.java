package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*Обработчик действия для диалога открытия проекта*/
final class ProjectOpenDialogListener implements ActionListener {
    private ProjectOpenDialog dialog;

    /**Конструктор. В качестве аргумента передается диалог, к которому привязывается обработчик**/
    ProjectOpenDialogListener(ProjectOpenDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Passes every action to ProjectOpenDialog.access$000 for the bound dialog; the event itself
     * is not read.
     */
    public final void actionPerformed(ActionEvent e) {
        ProjectOpenDialog.access$000(this.dialog);
    }
}
