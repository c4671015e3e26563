/*
 * Writes a snippet length into the shared Settings whenever the watched control changes: 1 when
 * the panel's plain-search radio button is selected, 2 otherwise.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ru.lanrivo.platon.sespider.Settings;

/**
 * Обработчик изменения длины фрагмента
 *
 */
final class DetailLevelChangeListener implements ChangeListener {
    private ScanOptionsPanel panel;
    private Settings settings;

    /**
     * Создает обработчик
     *
     * @param parent Панель настроек
     * @param settings Изменяемые настройки
     */
    DetailLevelChangeListener(ScanOptionsPanel parent, Settings settings) {
        panel = parent;
        this.settings = settings;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        // The level is read from the radio button rather than from the event, so every change
        // event stores the current choice.
        int level = panel.plainSearchRadio.isSelected() ? 1 : 2;
        settings.setSnippetLength(level);
    }
}
