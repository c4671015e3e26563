/*
 * Deletes the recent-projects file if it exists, then rebuilds the menu. loadProjects then finds
 * no file and returns an empty list.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ClearProjectsListener implements ActionListener {
    private MainMenu menu;

    ClearProjectsListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        File file = new File(ProjectStore.PROJECTS_FILE);
        if (file.exists())
            file.delete();

        menu.rebuildRecentMenu();
    }
}
