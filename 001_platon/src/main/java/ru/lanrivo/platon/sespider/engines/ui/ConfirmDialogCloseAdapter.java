package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Обработчик закрытия диалога добавления ключевых слов
 *
 */
final class ConfirmDialogCloseAdapter extends WindowAdapter {
    private KeywordAddDialog dialog;

    /**
     * Создает обработчик
     *
     * @param dialog Диалог, вызывающий действие
     */
    ConfirmDialogCloseAdapter(KeywordAddDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closing the window is handled like pressing cancel, through the same static handler.
     */
    @Override
    public final void windowClosing(WindowEvent e) {
        KeywordAddDialog.cancel(this.dialog);
    }
}
