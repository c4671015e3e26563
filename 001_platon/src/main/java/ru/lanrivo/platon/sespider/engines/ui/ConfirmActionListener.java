package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Обработчик подтверждения диалога добавления ключевых слов
 *
 */
final class ConfirmActionListener implements ActionListener {
    private KeywordAddDialog dialog;

    /**
     * Создает обработчик
     *
     * @param dialog Диалог, вызывающий действие
     */
    ConfirmActionListener(KeywordAddDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Forwards the confirm action of the keyword dialog to the dialog's static confirm handler.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        KeywordAddDialog.confirm(this.dialog);
    }
}
