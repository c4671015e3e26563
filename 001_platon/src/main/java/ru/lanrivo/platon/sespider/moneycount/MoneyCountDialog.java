package ru.lanrivo.platon.sespider.moneycount;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import javax.swing.JDialog;

import ru.lanrivo.platon.i18n.ComponentBinder;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;

/**
 * The money report of a project: positions by day with the keyword prices of a site, exported to
 * an .xls file.
 */
public final class MoneyCountDialog {

	/**
	 * Shows the modal dialog for the project's sites and every engine; returns once it is closed.
	 */
	public void showDialog(Project project, SearchEntity[] sites) {
		JDialog dialog = new JDialog();
		dialog.setModal(true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		Engine[] engines = (Engine[]) DaoRegistry.engineDao.getList().toArray(new Engine[0]);
		MoneyCountPanel panel = new MoneyCountPanel(sites, engines);
		panel.exportButton.addActionListener(new ExportListener(project, panel));
		dialog.setContentPane(panel);
		TitleUpdater titleUpdater = new TitleUpdater(this, dialog);
		ComponentBinder.bind(titleUpdater);
		ComponentBinder.bind(panel);
		// Unbinds both once the dialog is disposed.
		dialog.addWindowListener(new CloseHandler(this, titleUpdater, panel));
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

	/**
	 * The suggested file name: project, engines and period, e.g. "shop_Yandex.ru_01.03.07-31.03.07.xls".
	 * Characters that file names cannot hold become '_'.
	 */
	public static String buildFileName(String projectName, Date start, Date end, Collection<ReportGroup> groups) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
		StringBuilder name = new StringBuilder(projectName);
		for (ReportGroup group : groups) {
			name.append('_').append(group.name);
		}
		name.append('_').append(dateFormat.format(start)).append('-').append(dateFormat.format(end));
		return name.toString().replaceAll("[\\\\/:*?\"<>|]", "_") + ".xls";
	}
}
