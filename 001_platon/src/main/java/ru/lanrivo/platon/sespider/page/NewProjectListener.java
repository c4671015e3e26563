/*
 * Asks for a name in a modal NewProjectDialog and saves a new Project under it. The saved project
 * is made current in the main window, added to the recent list, and the recent menu is rebuilt.
 * Cancelling or an empty name stops before anything is saved.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Project;

final class NewProjectListener implements ActionListener {

    private MainMenu menu;

    NewProjectListener(MainMenu menu) {
        this.menu = menu;
    }

    public final void actionPerformed(ActionEvent e) {

        NewProjectDialog dialog = new NewProjectDialog();
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);

        if (dialog.isCancelled()) return;

        String name = dialog.getNameField().getText();
        // Only the exact empty string is rejected; a name made of spaces is saved as is.
        if (name.equals("")) return;

        Project project = new Project(0L, name);

        try {
            DaoRegistry.projectDao.save(project);
        } catch (DAORequestException e1) {
            // a project that was not saved is not opened
            e1.printStackTrace();
            return;
        }

        menu.mainFrame.setCurrentProject(project);
        menu.recentProjects.addProject(project.getName(), project.getId());
        menu.rebuildRecentMenu();
    }
}
