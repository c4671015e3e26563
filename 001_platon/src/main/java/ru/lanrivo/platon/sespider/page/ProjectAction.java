/*
 * Menu action for one recent-project entry. Choosing it loads the project by its stored id, makes
 * it current and moves it to the top of the recent list.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Project;

final class ProjectAction extends AbstractAction {
    private MainMenu menu;
    private ProjectEntry entry;

    ProjectAction(MainMenu menu, String name, ProjectEntry entry) {
        super(name);
        this.menu = menu;
        this.entry = entry;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // If no project is found for the id, the entry is removed from the recent list instead;
        // the menu is rebuilt in both cases.
        Project project = (Project)DaoRegistry.projectDao.get(entry.id);

        if (project == null) {
            menu.recentProjects.removeProject(entry.id);
            menu.rebuildRecentMenu();
            return;
        } else {
            menu.mainFrame.setCurrentProject(project);
            menu.recentProjects.addProject(project.getName(), project.getId());
            menu.rebuildRecentMenu();
        }
    }
}
