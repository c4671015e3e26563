package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ru.lanrivo.platon.i18n.ComponentBinder;

/**
 * Снимает привязку диалога добавления ключевых слов к локализации, когда диалог закрыт
 *
 */
final class PageCloseWindowListener extends WindowAdapter {
    private KeywordAddDialog dialog;

    PageCloseWindowListener(ImportKeywordsAction creator, KeywordAddDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * windowClosed follows dispose, so OK and Cancel undo the binding as well as the window's close
     * button.
     */
    @Override
    public final void windowClosed(WindowEvent e) {
        ComponentBinder.unbind(dialog);
    }
}
