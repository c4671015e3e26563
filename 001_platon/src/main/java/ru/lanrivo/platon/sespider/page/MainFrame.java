/*
 * Builds the main window: a tab pane of ConfigPanel views, a menu of recent projects, and a title
 * that names the current project. The frame is created only in show, so setCurrentProject must not
 * change the project before show has run. addView adds a tab and passes the current project to the
 * new panel. The language is read from Settings at start-up and saved back by setLocale. localize
 * re-titles every tab and the option-pane Yes/No buttons.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Resources;
import ru.lanrivo.platon.sespider.Settings;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Project;

public final class MainFrame implements Localizable {
    private Project currentProject;
    private JTabbedPane tabs;
    private JFrame frame;

    private ProjectStore projectStore;

    /**
     * Panels in the order they were added; each one gets projectSelected whenever the project
     * changes.
     */
    private List<ConfigPanel> views;
    private Settings settings;

    public MainFrame() {
        views = new ArrayList<ConfigPanel>();
        tabs = new JTabbedPane();
        projectStore = new ProjectStore();
        settings = new Settings();
    }

    public final void show() {
        frame = new JFrame("SESpider 0.6.37");
        frame.setIconImage(Resources.loadTitleImage());
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        MainMenu menu = new MainMenu(this);
        menu.setRecentProjects(projectStore);

        // Menu and frame are registered with Localizer before the locale is set further down.
        Localizer.instance.register(menu);
        Localizer.instance.register(this);

        frame.setJMenuBar(menu.getMenuBar());

        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(tabs);

        // Picks the first available locale whose language code equals the saved one; for example,
        // a saved "ru" matches the first Locale with language "ru". If nothing is saved or nothing
        // matches, the JVM default is used.
        Locale locale = null;
        String lang = settings.getLanguage();
        if (lang != null) {
            for (Locale l : Locale.getAvailableLocales()) {
                if (lang.equals(l.getLanguage())) {
                    locale = l;
                    break;
                }
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // An IOException here is ignored and start-up goes on.
        try {
            Localizer.instance.setLocale(locale);
        } catch (IOException e) {
        }

        // The first entry is the most recently opened project, since addProject puts new entries
        // first. If projectDao returns null for it, setCurrentProject(null) returns early and
        // nothing changes.
        ProjectEntry[] projects = ProjectStore.loadProjects();
        if (projects.length != 0) {
            setCurrentProject((Project)DaoRegistry.projectDao.get(projects[0].id));
        }
        
        // If packing fails, the user sees a warning and the process exits with status 0.
        try {
            frame.pack();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Ошибка создания окна, перезапустите программу или попробуйте почистить реестр", "Ошибка", JOptionPane.WARNING_MESSAGE);
            System.exit(0);
        }
        // The packed size becomes the minimum size, so the window cannot shrink below its first
        // layout.
        frame.setMinimumSize(frame.getSize());
        
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
    }

    public final void setCurrentProject(Project currentProject) {
        // Returns early when the new project equals the current one, or when both are null;
        // otherwise the title and every view are updated.
        if (currentProject != null && currentProject.equals(this.currentProject)
            || (this.currentProject == null && currentProject == null)) {
            return;
        }

        this.currentProject = currentProject;

        if (currentProject == null) {
            frame.setTitle("SESpider 0.6.37");
        } else {
            frame.setTitle("SESpider 0.6.37 - " + currentProject.getName());
        }

        // Calls projectSelected on each panel in order, including with null, and leaves the loop
        // once the iterator has no more panels.
        Iterator iterator = views.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }

            ConfigPanel panel = (ConfigPanel)iterator.next();

            panel.projectSelected(currentProject);
        } while (true);
    }

    /**
     * The language goes into Settings only if Localizer.setLocale returns without an IOException;
     * otherwise the error is printed and Settings keeps the old language.
     */
    public final void setLocale(Locale locale) {
        try {
            Localizer.instance.setLocale(locale);
            settings.setLanguage(locale.getLanguage());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void addView(ConfigPanel panel) {
        views.add(panel);
        tabs.add(panel.getTitle(), panel.getPanel());
        Localizer.instance.register(panel);
        
        // A panel added later still receives the current project at once, which may be null.
        panel.projectSelected(currentProject);
    }

    @Override
    public final void localize(Messages messages) {
        ConfigPanel panel;
        for (Iterator<ConfigPanel> iterator = views.iterator(); iterator.hasNext();) {
            panel = iterator.next();
            // Each tab index is looked up by its panel component, so the order of views does not
            // have to match the tab order.
            tabs.setTitleAt(tabs.indexOfComponent(panel.getPanel()), panel.getTitle());
        }

        // Sets the Yes/No button texts for all JOptionPane dialogs from the new messages.
        UIManager.getDefaults().put("OptionPane.yesButtonText", messages.getString("OptionPane.yesButtonText"));
        UIManager.getDefaults().put("OptionPane.noButtonText", messages.getString("OptionPane.noButtonText"));
    }

    public final Project getCurrentProject() {
        return currentProject;
    }

    public final Settings getSettings() {
        return settings;
    }
}
