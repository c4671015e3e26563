/*
 * Lays out the money report form as a two-column grid of labels and fields, one row per choice,
 * and passes its controls to the dialog through getters and the package-visible export button. The
 * period fields start with today and the same day a month earlier. Labels, the button text and the
 * propagation choices get their text only in localize, so they are empty until localize runs.
 */
package ru.lanrivo.platon.sespider.moneycount;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.SearchEntity;

/**
 * The choices of the money report: a site, a period as "dd.MM.yy" (the last month by default),
 * the engines (none selected means every engine found) and how days without a position are
 * filled.
 */
public final class MoneyCountPanel extends JPanel implements Localizable {
	private JComboBox siteBox;
	private JTextField periodStart;
	private JTextField periodEnd;
	private JList enginesList;
	private JComboBox propagationBox;
	/**
	 * The labels start empty and get their text in localize.
	 */
	private JLabel siteLabel = new JLabel();
	private JLabel periodStartLabel = new JLabel();
	private JLabel periodEndLabel = new JLabel();
	private JLabel enginesLabel = new JLabel();
	private JLabel propagationLabel = new JLabel();
	/**
	 * Package-visible so that MoneyCountDialog can attach its ExportListener.
	 */
	JButton exportButton = new JButton();

	public MoneyCountPanel(SearchEntity[] sites, Engine[] engines) {
		super(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
		Calendar calendar = Calendar.getInstance();
		periodEnd = new JTextField(dateFormat.format(calendar.getTime()), 8);
		// Calendar.add clamps the day when the previous month is shorter, e.g. the 31st becomes
		// the 30th after a 30-day month.
		calendar.add(Calendar.MONTH, -1);
		periodStart = new JTextField(dateFormat.format(calendar.getTime()), 8);
		// The combo box selects the first site by default when the array is not empty.
		siteBox = new JComboBox(sites);
		enginesList = new JList(engines);
		enginesList.setVisibleRowCount(8);
		// Three placeholder items make indices 0 to 2 valid, with 0 selected, before localize puts
		// in the real texts.
		propagationBox = new JComboBox(new String[] {"", "", ""});
		addRow(0, siteLabel, siteBox);
		addRow(1, periodStartLabel, periodStart);
		addRow(2, periodEndLabel, periodEnd);
		addRow(3, enginesLabel, new JScrollPane(enginesList));
		addRow(4, propagationLabel, propagationBox);
		// Row 5 holds only the button, aligned right under the fields.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(2, 2, 2, 2);
		add(exportButton, constraints);
	}

	/**
	 * Puts the label in column 0, anchored top-left so it stays at the top beside a tall field
	 * such as the engine list. The field goes in column 1 and takes all extra width.
	 */
	private void addRow(int row, JLabel label, JComponent field) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridy = row;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(2, 2, 2, 2);
		add(label, constraints);
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(2, 2, 2, 2);
		add(field, constraints);
	}

	public final JComboBox getSiteBox() {
		return siteBox;
	}

	public final JTextField getPeriodStart() {
		return periodStart;
	}

	public final JTextField getPeriodEnd() {
		return periodEnd;
	}

	public final JList getEnginesList() {
		return enginesList;
	}

	/**
	 * 0 leaves days without a position empty, 1 fills them with the next known position, 2 with
	 * the previous one.
	 */
	public final int getPropagationIndex() {
		return propagationBox.getSelectedIndex();
	}

	@Override
	public final void localize(Messages messages) {
		siteLabel.setText(messages.getString("moneycount.siteLabel"));
		periodStartLabel.setText(messages.getString("moneycount.periodStartLabel"));
		periodEndLabel.setText(messages.getString("moneycount.periodEndLabel"));
		// The engine label and the button text reuse keys from the scan options and scoreboard
		// screens.
		enginesLabel.setText(messages.getString("scanoptions.enginesLabel"));
		propagationLabel.setText(messages.getString("moneycount.propagationLabel"));
		exportButton.setText(messages.getString("scoreboard.exportButton"));
		// Replacing the model resets the selection, so the chosen index is saved first and
		// restored afterwards. The order of the three keys gives the indices that
		// getPropagationIndex returns.
		int index = propagationBox.getSelectedIndex();
		propagationBox.setModel(new DefaultComboBoxModel(new String[] {
				messages.getString("moneycount.propagation.none"),
				messages.getString("moneycount.propagation.backward"),
				messages.getString("moneycount.propagation.forward")}));
		propagationBox.setSelectedIndex(index);
	}
}
