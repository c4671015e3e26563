package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Обработчик подтверждения в диалоге добавления ключевых слов
 *
 */
final class ConfirmButtonListener implements ActionListener {
    private KeywordAddDialog dialog;

    /**
     * Создает обработчик
     *
     * @param dialog Диалог, вызывающий действие
     */
    ConfirmButtonListener(KeywordAddDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Same as ConfirmActionListener: forwards the press to the dialog's static confirm handler.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        KeywordAddDialog.confirm(this.dialog);
    }
}
