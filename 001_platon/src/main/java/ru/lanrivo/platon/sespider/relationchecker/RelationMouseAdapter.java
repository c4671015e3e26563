/*
 * Lets the user edit a relation engine's name and request rate by double-clicking it in the
 * panel's engine list, and saves the settings when the edit is valid.
 */
package ru.lanrivo.platon.sespider.relationchecker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.sespider.data.relation.EngineHolder;
import ru.lanrivo.platon.sespider.data.relation.RelationEngine;
import ru.lanrivo.platon.sespider.relationchecker.ui.EnginePropertiesDialog;

final class RelationMouseAdapter extends MouseAdapter {
    private RelationPanel panel;

    RelationMouseAdapter(final RelationPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        // Any other click count or button is ignored.
        if (e.getClickCount() != 2 || e.getButton() != MouseEvent.BUTTON1) {
            return;
        }

        // locationToIndex picks the cell nearest the point, so a double-click below the last item
        // edits that item.
        final int index = panel.table.getEngineList().locationToIndex(e.getPoint());
        final Object object = panel.table.getEngineList().getModel().getElementAt(index);
        if (!(object instanceof RelationEngine)) {
            return;
        }

        final RelationEngine engine = (RelationEngine) object;

        final EnginePropertiesDialog dialog = new EnginePropertiesDialog();
        dialog.setEngineName(engine.getName());
        dialog.setRequestsPerPeriod(engine.getRequestsPerPeriod());
        dialog.setPeriod(engine.getPeriod());
        dialog.localize(Localizer.messages);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        // Values are read only after setVisible returns, and nothing changes unless the dialog was
        // confirmed.
        if (!dialog.isConfirmed()) {
            return;
        }

        final String engineName = dialog.getEngineName();
        int requestsPerPeriod = 0;
        int period = 0;
        // If either getter throws a RuntimeException, the values stay 0 and the check below
        // rejects the edit.
        try {
            requestsPerPeriod = dialog.getRequestsPerPeriod();
            period = dialog.getPeriod();
        } catch (RuntimeException ignored) {
        }

        // All three values must be valid before any is applied, so the engine is never
        // half-updated; saving follows only then.
        if (!engineName.equals("") && requestsPerPeriod > 0 && period > 0) {
            engine.setName(engineName);
            engine.setRequestsPerPeriod(requestsPerPeriod);
            engine.setPeriod(period);
            EngineHolder.manager.saveSettings();
        }
    }
}
