/*
 * Table cell renderer that ReportDialog installs for KeywordPrice columns; every call is passed
 * straight to DefaultTableCellRenderer, which shows the cell value's string form.
 */
package ru.lanrivo.platon.sespider.moneycount;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class CellRenderer extends DefaultTableCellRenderer {

	public CellRenderer(TopSettings settings) {
		super();
	}

	@Override
	public final Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
	
}
