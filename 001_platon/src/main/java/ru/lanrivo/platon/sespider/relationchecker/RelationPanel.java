/*
 * Configuration page for relation checks that wraps a SearchOptionsPanel: it fills the engine list
 * once from the shared engine manager, opens engine editing on double-click, and forwards project
 * selection and localization to the wrapped panel.
 */
package ru.lanrivo.platon.sespider.relationchecker;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;

import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.relation.EngineHolder;
import ru.lanrivo.platon.sespider.data.relation.RelationEngine;
import ru.lanrivo.platon.sespider.page.ConfigPanel;
import ru.lanrivo.platon.sespider.relationchecker.ui.SearchOptionsPanel;

public final class RelationPanel implements ConfigPanel {
    /**
     * Package-private, so RelationMouseAdapter can reach the engine list through it.
     */
    SearchOptionsPanel table = new SearchOptionsPanel();

    public RelationPanel() {
        DefaultListModel listModel = new DefaultListModel();
        // The engines are copied into a new model here, so engines added to the manager later are
        // not listed until a new panel is built.
        for (RelationEngine engine : (List<RelationEngine>) EngineHolder.manager.getList()) {
            listModel.addElement(engine);
        }
        table.getEngineList().setModel(listModel);

        table.getEngineList().addMouseListener(new RelationMouseAdapter(this));
    }

    @Override
    public final JComponent getPanel() {
        return table.getRootPanel();
    }

    @Override
    public final String getTitle() {
        return Localizer.messages.getString("relationchecker.name");
    }

    @Override
    public final void projectSelected(final Project project) {
        table.setStartEnabled(project);
    }

    @Override
    public final void localize(final Messages res) {
        table.localize(res);
    }

    /**
     * The given model is installed as is, so later changes the caller makes to it show in the
     * list.
     */
    public final void setKeywordListModel(DefaultListModel listModel) {
        table.getKeywordList().setModel(listModel);
    }

    public final void setSiteListModel(DefaultListModel listModel) {
        table.getSiteList().setModel(listModel);
    }
}
