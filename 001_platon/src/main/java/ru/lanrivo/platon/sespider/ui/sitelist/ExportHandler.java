package ru.lanrivo.platon.sespider.ui.sitelist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.moneycount.MoneyCountDialog;

/**
 * Opens the money-count dialog for the whole project, with every SearchEntity from
 * getSites, whichever site is selected.
 */
final class ExportHandler implements ActionListener {
    private Project store;

    ExportHandler(Project store) {
        this.store = store;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        MoneyCountDialog dialog = new MoneyCountDialog();

        // A zero-length array makes toArray allocate one of the right size. An empty list gives an
        // empty array.
        dialog.showDialog(this.store, (SearchEntity[]) store.getSites().toArray(new SearchEntity[0]));
    }
}
