package ru.lanrivo.platon.sespider.page;

import javax.swing.JComponent;

import ru.lanrivo.platon.i18n.Localizable;

/**
 * Интерфейс для панелей с заголовком, поддерживающих локализацию
 * и уведомления о выбранном проекте.
 *
 */
public interface ConfigPanel extends Localizable, ProjectListener {
    /** @return заголовок панели */
    String getTitle();
    /** @return компонент панели */
    JComponent getPanel();

}
