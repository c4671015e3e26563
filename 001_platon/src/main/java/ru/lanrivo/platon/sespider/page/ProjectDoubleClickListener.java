/*
 * Closes ProjectOpenDialog on a double left-click in the project list, leaving the cancelled flag
 * untouched so that the choice counts as accepted.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ProjectDoubleClickListener extends MouseAdapter {

	private ProjectOpenDialog dialog;

	ProjectDoubleClickListener(final ProjectOpenDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void mouseClicked(final MouseEvent mouseevent) {
		if ((mouseevent.getClickCount() == 2) && (mouseevent.getButton() == MouseEvent.BUTTON1)) {
			dialog.dispose();
		}
	}

}
