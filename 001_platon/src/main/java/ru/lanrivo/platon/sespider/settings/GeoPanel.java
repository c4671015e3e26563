/*
 * Shows a label and a combo box of YandexEngine.geoOptions for the Yandex "lr" parameter.
 * applySettings keeps the ParamStore and selects the combo entry that matches the stored lr value.
 */
package ru.lanrivo.platon.sespider.settings;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import ru.lanrivo.platon.i18n.Messages;

final class GeoPanel implements ParamPanel {

	private JLabel geoLabel;
	JComboBox regionCombo;
	ParamStore params;
	
	public GeoPanel() {
		geoLabel = new JLabel("Географическое положение");
		regionCombo = new JComboBox(YandexEngine.geoOptions);
		regionCombo.addActionListener(new LanguageRestrictListener(this));
	}

	public final Component getLabel() {
		return geoLabel;
	}

	public final Component getControl() {
		return regionCombo;
	}

	public final void applySettings(ParamStore paramStore) {
		params = paramStore;
		int lr;
		try {
			// A missing or non-numeric value makes Integer.valueOf throw NumberFormatException,
			// which selects entry 0.
			lr = Integer.valueOf(paramStore.getParameter("lr"));
		} catch (NumberFormatException e) {
			regionCombo.setSelectedIndex(0); // без параметра
			return;
		}
		// ищем значение в комбобоксе
		int index = 2; // другой регион
		for (int j = 0; j <  YandexEngine.geoOptions.length; j++)
			if ( YandexEngine.geoOptions[j].value == lr) {
				index = j;
				break;
			}
		regionCombo.setSelectedIndex(index);
	}

	@Override
	public final void localize(Messages res) {
		String val = res.getString("yandex.additionalParameter.geo");
		// The built-in label is used when the bundle has no text for this key.
		if (val == null)
			val = "Географическое положение";
		geoLabel.setText(val);
	}
}
