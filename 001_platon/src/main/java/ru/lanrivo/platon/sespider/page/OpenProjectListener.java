/*
 * Fills a ProjectOpenDialog with every project from projectDao and shows it. Afterwards it
 * reconciles state with the store: a current project that is no longer found is cleared, recent
 * entries that are no longer found are removed, and the menu is rebuilt. If the dialog was
 * confirmed with a selection, that project becomes current and joins the recent list.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Project;

/**
 * Action для пункта "Открыть проект" меню "Проект". Отображает окно выбора
 * проекта и делает выбранный проект текущим.
 */
final class OpenProjectListener	implements ActionListener
{
    private MainMenu menu;

    OpenProjectListener(MainMenu menu)
    { this.menu = menu; }

    public final void actionPerformed(ActionEvent e)
    {
        //Создаём диалог
        ProjectOpenDialog dialog = new ProjectOpenDialog();
        try
        {
            //Добавляем в него список проектов из базы
            List projects = DaoRegistry.projectDao.getList();
            // Assumes the dialog's list uses a DefaultListModel; projects are added in the order
            // getList returns them.
            DefaultListModel model = (DefaultListModel)dialog.getProjectList().getModel();
            Iterator it = projects.iterator();
            while(it.hasNext())
                model.addElement((Project)it.next());

        }
        catch(DAORequestException e1)
        {
            // If the query fails, the dialog still opens, with no projects added.
            e1.printStackTrace();
        }

        //Отображаем диалог
        dialog.setSize(300, 450);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        // Projects deleted in the dialog stop being current and leave the recent list.
        Project current = menu.mainFrame.getCurrentProject();
        if(current != null && DaoRegistry.projectDao.get(current.getId()) == null)
            menu.mainFrame.setCurrentProject(null);
        ProjectEntry[] recent = ProjectStore.loadProjects();
        for(int i = 0; i < recent.length; i++)
            if(DaoRegistry.projectDao.get(recent[i].id) == null)
                menu.recentProjects.removeProject(recent[i].id);
        menu.rebuildRecentMenu();
        // The cleanup above runs even when the dialog is cancelled, since deletions happen however
        // it is closed.
        if(dialog.isCancelled())
            return;
        Project project = (Project)dialog.getProjectList().getSelectedValue();
        if(project == null)
            return;
        menu.mainFrame.setCurrentProject(project);
        menu.recentProjects.addProject(project.getName(), project.getId());
        // A second rebuild is needed because addProject changed the list after the first one.
        menu.rebuildRecentMenu();
    }
}
