package ru.lanrivo.platon.sespider.moneycount;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Makes the tables show and edit the level chosen in the dialog's top box: the first entry is the
 * price, the second the bid, the third the cost.
 */
final class PropagationLevelListener implements ItemListener {
	private ReportDialog dialog;
	private TopSettings settings;

	PropagationLevelListener(ReportDialog dialog, TopSettings settings) {
		this.dialog = dialog;
		this.settings = settings;
	}

	public final void itemStateChanged(ItemEvent e) {
		if(e.getStateChange() == ItemEvent.SELECTED) {
			// An edit still open belongs to the level shown before.
			if(dialog.table.isEditing()) {
				dialog.table.getCellEditor().stopCellEditing();
			}
			settings.setTop(dialog.topBox.getSelectedIndex() + 1);
			dialog.table.repaint();
		}
	}
}
