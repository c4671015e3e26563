/*
 * On a left-button double click in the panel's engine list, opens EngineEditor for the engine
 * under the pointer and passes it the panel's configuration and the list itself.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ru.lanrivo.platon.sespider.data.Engine;

/**
 * Обработчик двойного нажатия на пункте списка поисковых систем (открытие формы
 * настройки поисковой системы)
 *
 */
final class SiteListDoubleClickAdapter extends MouseAdapter {
    private ScanOptionsPanel panel;

    /**
     * Создает обработчик
     */
    SiteListDoubleClickAdapter(ScanOptionsPanel parent) {
        panel = parent;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if ((e.getClickCount() == 2) && (e.getButton() == MouseEvent.BUTTON1)) {
            // locationToIndex returns the nearest row, so a double click below the last item still
            // picks the last engine.
            int index = panel.engineList.locationToIndex(e.getPoint());
            // -1 when the list is empty.
            if (index < 0) {
                return;
            }

            Object obj = panel.engineList.getModel().getElementAt(index);

            // A list entry that is not an Engine is ignored instead of being cast.
            if (!(obj instanceof Engine)) {
                return;
            }

            Engine engine = (Engine) obj;
            EngineEditor.edit(engine, panel.config, panel.engineList);
        }
    }
}
