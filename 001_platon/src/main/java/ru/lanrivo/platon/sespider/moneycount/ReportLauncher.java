/*
 * Opens the price report for a project. It loads the sites, keywords and engines and builds one
 * ReportTableModel per site. All the models and the dialog share one LevelHolder that starts at
 * level 1.
 */
package ru.lanrivo.platon.sespider.moneycount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;

public final class ReportLauncher {
	public static void show(Project project) {
		List sites = project.getSites();
		KeywordItem[] keywords = (KeywordItem[]) project.getKeywords().toArray(new KeywordItem[]{});
		Engine[] engines;
		try {
			// If the engine list cannot be loaded, the stack trace is printed and no dialog is
			// shown.
			engines = (Engine[]) DaoRegistry.engineDao.getList().toArray(new Engine[]{});
		} catch (DAORequestException e) {
			e.printStackTrace();
			return;
		}
		List tableModels = new ArrayList(sites.size());
		// Level 1 makes every model start by showing and editing prices.
		LevelHolder settings = new LevelHolder();
		settings.setTop(1);
		for(SearchEntity site : (List<SearchEntity>)sites) {
			tableModels.add(new ReportTableModel(settings, site, keywords, engines));
		}
		ReportDialog dialog = new ReportDialog(settings);
		dialog.setData(sites, tableModels);
		// copyOf keeps only the first three values, or pads with zeros when fewer come back: two
		// values {a, b} give labels for a, b and 0.
		dialog.setTopValues(Arrays.copyOf(TopRangeLoader.loadTopRange(), 3));
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		// The dialog is modal, so this call blocks until the dialog is closed.
		dialog.setVisible(true);
	}
}
