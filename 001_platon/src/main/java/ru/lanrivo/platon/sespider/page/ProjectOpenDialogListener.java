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
     * Closes the bound dialog as confirmed: the cancelled flag stays unset. The event itself is not
     * read.
     */
    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
