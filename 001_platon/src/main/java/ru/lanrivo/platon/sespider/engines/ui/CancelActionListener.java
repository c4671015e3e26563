package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Обработчик отмены диалога добавления ключевых слов
 *
 */
final class CancelActionListener implements ActionListener {
    private KeywordAddDialog dialog;

    /**
     * Создает обработчик
     *
     * @param dialog Диалог, вызывающий действие
     */
    CancelActionListener(KeywordAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        KeywordAddDialog.cancel(this.dialog);
    }
}
