/*
 * Copies the panel's show-images checkbox state into the shared Settings on every change event.
 * The value is read from the checkbox and not from the event, so any source can trigger the
 * update.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ru.lanrivo.platon.sespider.Settings;

final class OptionChangeListener implements ChangeListener {
    private ScanOptionsPanel panel;
    private Settings settings;

    /**
     * Создает обработчик
     *
     * @param parent Панель настроек
     * @param settings Изменяемые настройки
     */
    OptionChangeListener(ScanOptionsPanel parent, Settings settings) {
        panel = parent;
        this.settings = settings;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        settings.setShowImages(panel.showImagesCheckBox.isSelected());
    }
}
