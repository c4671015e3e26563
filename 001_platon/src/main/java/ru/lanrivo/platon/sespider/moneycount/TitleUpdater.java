/*
 * Localizable that sets the dialog's title to the "moneycount.title" text each time a language is
 * applied.
 */
package ru.lanrivo.platon.sespider.moneycount;

import javax.swing.JDialog;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;

final class TitleUpdater implements Localizable {
	private JDialog dialog;

	TitleUpdater(MoneyCountDialog moneyCountDialog, JDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void localize(Messages language) {
		dialog.setTitle(language.getString("moneycount.title"));
	}
}
