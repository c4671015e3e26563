/*
 * Deletes the project selected in ProjectOpenDialog, together with its dependent rows, and removes
 * it from the list. Each child list is read from the project before its removeByProject call, and
 * then each element's id or object goes to a purge step. Engine links and the project row are
 * deleted last, and the list entry is dropped only after the store has been updated.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;

import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.data.dao.DataUpdater;
import ru.lanrivo.platon.sespider.data.dao.ProjectPurger;
import ru.lanrivo.platon.sespider.data.dao.SitePurger;

/**
 * Действие "Удалить".
 *
 */
final class DeleteProjectAction extends AbstractAction {

	private ProjectOpenDialog dialog;

	/**
	 * Конструктор.
	 * @param dialog диалог выбора проекта.
	 * @param actionName имя действия.
	 */
	DeleteProjectAction(final ProjectOpenDialog dialog, final String actionName) {
		super(actionName);
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		final Project tempProject = (Project)dialog.projectList.getSelectedValue();
		// With nothing selected, the button does nothing.
		if (tempProject == null) {
			return;
		}
		// The keyword list is kept so that its ids can still be purged after the keyword rows are
		// removed.
		List<KeywordItem> tempKeywordList = tempProject.getKeywords();
		DaoRegistry.keywordDao.removeByProject(tempProject);
		for (final KeywordItem tempKeyword : tempKeywordList) {
			SitePurger.purgeKeyword(tempKeyword.getId());
		}
		// Clears the in-memory keyword list on the project object.
		tempProject.setKeywords(null);
		List<SearchEntity> tempParamList = tempProject.getSites();
		DaoRegistry.siteDao.removeByProject(tempProject);
		for (final SearchEntity tempSearchEntity : tempParamList) {
			ProjectPurger.purgeSite(tempSearchEntity.getId());
		}
		List<Session> tempSessionList = tempProject.getSessions();
		// Each session goes to DataUpdater.removeSession after the project's seanse rows are deleted.
		DaoRegistry.seanseDao.removeByProject(tempProject);
		for (final Session tempSessionItem : tempSessionList) {
			DataUpdater.removeSession(tempSessionItem);
		}
		DaoRegistry.engineProjectDao.deleteByProject(tempProject.getId());
		DaoRegistry.projectDao.removeProject(tempProject);
		// The cast holds because the dialog's constructor installs a DefaultListModel.
		final DefaultListModel tempModel = (DefaultListModel)dialog.projectList.getModel();
		tempModel.removeElement(tempProject);
	}

}
