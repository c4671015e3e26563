package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ru.lanrivo.platon.i18n.ComponentBinder;

/**
 * Обработчик закрытия диалога добавления сайта
 *
 */
final class AddSiteDialogCloseAdapter extends WindowAdapter {
    private AddSiteDialog dialog;

    /**
     * Создает обработчик
     *
     * @param creator Действие, создавшее диалог
     * @param dialog  Диалог добавления сайта
     */
    AddSiteDialogCloseAdapter(AddSiteAction creator, AddSiteDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Undoes the localizer bind made in AddSiteAction when the user closes the dialog window.
     */
    @Override
    public final void windowClosing(WindowEvent e) {
        ComponentBinder.unbind(dialog);
    }
}
