/*
 * Opens the key-phrase price report for the main window's current project through
 * ReportLauncher.show; with no current project the menu item does nothing.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.lanrivo.platon.sespider.moneycount.ReportLauncher;
import ru.lanrivo.platon.sespider.data.Project;

/**
 * Action для пункта меню Проект -> Цены ключевых фраз
 *
 */
final class ProjectPhrasesListener
    implements ActionListener
{

    private MainMenu menu;

    ProjectPhrasesListener(MainMenu menu)
    {
        this.menu = menu;
    }

    public final void actionPerformed(ActionEvent e)
    {
        Project project = menu.mainFrame.getCurrentProject();
        if(project == null)
        {
            return;
        } else
        {
            ReportLauncher.show(project);
            return;
        }
    }
}
