package ru.lanrivo.platon.sespider.moneycount;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.table.TableModel;

/**
 * Shows the price table of the site chosen in the dialog's site box.
 */
final class ReportTableListener implements ItemListener {
	private ReportDialog dialog;

	ReportTableListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	public final void itemStateChanged(ItemEvent e) {
		if(e.getStateChange() == ItemEvent.SELECTED && dialog.siteBox.getSelectedIndex() >= 0) {
			dialog.table.setModel((TableModel) dialog.tableModels.get(dialog.siteBox.getSelectedIndex()));
		}
	}
}
