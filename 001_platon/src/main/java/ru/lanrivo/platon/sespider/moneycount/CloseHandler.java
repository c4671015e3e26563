/*
 * Window listener for the money-count dialog that removes the title localizer and the panel from
 * ComponentBinder once the window has been disposed and closed.
 */
package ru.lanrivo.platon.sespider.moneycount;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.ComponentBinder;

final class CloseHandler extends WindowAdapter {
	private Localizable listener; 
	private MoneyCountPanel panel;

	CloseHandler(MoneyCountDialog moneyCountDialog, Localizable listener, MoneyCountPanel panel) {
		this.listener = listener;
		this.panel = panel;
	}

	/**
	 * windowClosed fires only after the window is disposed, not when the user merely asks to close
	 * it.
	 */
	@Override
	public final void windowClosed(WindowEvent e) {
		ComponentBinder.unbind(listener);
		ComponentBinder.unbind(panel);
	}
}
