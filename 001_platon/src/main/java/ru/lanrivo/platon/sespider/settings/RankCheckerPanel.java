package ru.lanrivo.platon.sespider.settings;

import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;

import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Settings;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.engines.ui.ScanOptionsPanel;
import ru.lanrivo.platon.sespider.page.ConfigPanel;

/**
 * Вкладка проверки позиций: ключевые фразы и сайты проекта, поисковые системы и запуск проверки.
 * Списки ключевых фраз и сайтов разделяются с другими вкладками.
 *
 */
public final class RankCheckerPanel implements ConfigPanel {

	private ScanOptionsPanel options;

	public RankCheckerPanel(Settings settings) {
		options = new ScanOptionsPanel(settings);
	}

	/**
	 * Supplies the model of the keyword list.
	 */
	public final void setKeywordListModel(DefaultListModel model) {
		options.getKeywordList().setModel(model);
	}

	/**
	 * Supplies the model of the site list.
	 */
	public final void setSiteListModel(DefaultListModel model) {
		options.getSiteList().setModel(model);
	}

	public final String getTitle() {
		return "Позиции сайтов";
	}

	public final JComponent getPanel() {
		return options.getPanel();
	}

	public final void localize(Messages messages) {
		options.localize(messages);
	}

	/**
	 * Shows the keywords and sites of the project, or none without a project. Only this view fills
	 * the shared models.
	 */
	public final void projectSelected(Project project) {
		options.setProject(project);

		DefaultListModel keywords = (DefaultListModel) options.getKeywordList().getModel();
		DefaultListModel sites = (DefaultListModel) options.getSiteList().getModel();
		keywords.clear();
		sites.clear();
		if (project == null)
			return;
		for (Iterator i = project.getKeywords().iterator(); i.hasNext();)
			keywords.addElement(i.next());
		for (Iterator i = project.getSites().iterator(); i.hasNext();)
			sites.addElement(i.next());
	}
}
