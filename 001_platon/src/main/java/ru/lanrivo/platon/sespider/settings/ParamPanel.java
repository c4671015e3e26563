package ru.lanrivo.platon.sespider.settings;

import java.awt.Component;

import ru.lanrivo.platon.i18n.Localizable;

public interface ParamPanel extends Localizable {

	// Возвращает постоянный компонент
	public Component getLabel();
	
	// Возвращает элемент управления параметром
	public Component getControl();
	
	/**
	 * Shows the values already held in paramStore in this panel's control.
	 */
	public void applySettings(ParamStore paramStore);
}
