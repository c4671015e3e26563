/*
 * Shows each list entry by the name field of its ExportRequest; every list value must be an
 * ExportRequest or the cast fails.
 */
package ru.lanrivo.platon.sespider.importer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public final class ProjectCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList imports, Object request, int index, boolean isSelected, boolean cellHasFocus) {
		return super.getListCellRendererComponent(imports, ((ExportRequest)request).name, index, isSelected, cellHasFocus);
	}
	
	
}
