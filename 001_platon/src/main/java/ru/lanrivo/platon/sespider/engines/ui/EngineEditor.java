package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.settings.ParamPanel;
import ru.lanrivo.platon.sespider.settings.ParamStore;
import ru.lanrivo.platon.sespider.settings.XmlYandexEngine;
import ru.lanrivo.platon.sespider.settings.YandexEngine;

/**
 * Форма настройки поисковой системы в проекте
 *
 */
final class EngineEditor {
    /**
     * The first that supports an engine gives its panels: Yandex.XML's id also contains "yandex.",
     * so it is asked first.
     */
    private static final ru.lanrivo.platon.sespider.settings.Engine[] HANDLERS = {
        new XmlYandexEngine(), new YandexEngine(),
    };

    private EngineEditor() {
    }

    /**
     * Shows the panels of the engine over its parameters in the project and saves them on OK.
     * Engines without panels, or no project, show nothing.
     */
    static void edit(Engine engine, Project project, JList list) {
        if (project == null) {
            return;
        }

        ParamPanel[] panels = null;

        for (int i = 0; (i < HANDLERS.length) && (panels == null); i++) {
            if (HANDLERS[i].supports(engine.getIdName())) {
                panels = HANDLERS[i].createPanels();
            }
        }

        if (panels == null) {
            return;
        }

        ParamStore store = ParamStore.load(engine, project);
        JPanel form = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;

        for (int i = 0; i < panels.length; i++) {
            panels[i].localize(Localizer.messages);
            panels[i].applySettings(store);
            c.gridy = i;
            form.add(panels[i].getLabel(), c);
            form.add(panels[i].getControl(), c);
        }

        // The panels write into the store as they change, so Cancel only has to skip the save.
        if (JOptionPane.showConfirmDialog(list, form, engine.getName(),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }

        try {
            store.save();
        } catch (DAORequestException ex) {
            ex.printStackTrace();
        }
    }
}
