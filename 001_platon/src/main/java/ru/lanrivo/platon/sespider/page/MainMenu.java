/*
 * Builds the main window's menu bar and binds an action or listener to each item, passing this
 * menu to it. The project menu holds new, open, key-phrase prices, an import submenu and a
 * recent-projects submenu; language, settings and help menus follow. Handlers reach the main
 * window through the package-visible mainFrame field. The new and open listeners change the recent
 * list through recentProjects and then call rebuildRecentMenu. Languages come from the .inf files
 * in the lang folder, and item texts start in Russian until localize replaces them from message
 * keys.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Resources;

/**
 * Класс для управления главным меню программы
 *
 */
public final class MainMenu implements Localizable {

    /**
     * Menus are added in this order: project, then language (inside buildLanguageMenu), settings
     * and help.
     */
    private JMenuBar menuBar;
    private JMenu languageMenu;

    /* Ссылка на главное окно, передается в конструкторе MainMenu */
    MainFrame mainFrame;

    /* Элементы меню */
    private JMenu projectMenu;
    private JMenuItem newProjectItem;
    private JMenuItem openProjectItem;
    private JMenuItem projectPhrasesItem;
    private JMenu importMenu;
    private JMenuItem importSemonitorItem;
    private JMenuItem importSiteAuditorItem;
    private JMenu settingsMenu;
    private JMenuItem connectionItem;
    private JMenu helpMenu;
    private JMenu recentProjectsMenu;
    private JMenuItem clearRecentItem;
    private JMenuItem aboutItem;
    private JMenuItem usersGuideItem;

    /**
     * Starts as a fresh ProjectStore and can be swapped through setRecentProjects; the new and
     * open listeners add and remove entries through it.
     */
    ProjectStore recentProjects;

    /**
     * Формирует меню и привязывает к нему действия.
     * @param mainFrame главное окно, с которым работают действия меню
     */
    public MainMenu(MainFrame mainFrame) {
        recentProjects = new ProjectStore();

        this.mainFrame = mainFrame;

        //Создаём и расставляем все пункты меню
        menuBar = new JMenuBar();

        projectMenu = new JMenu("Проект");

        newProjectItem = new JMenuItem("Новый проект", new ImageIcon(Resources.getResource("new16.png")));
        openProjectItem = new JMenuItem("Открыть проект", new ImageIcon(Resources.getResource("open16.png")));
        projectPhrasesItem = new JMenuItem("Цены ключевых фраз");

        importMenu = new JMenu("Импорт");
        importSemonitorItem = new JMenuItem("из Semonitor");
        importSiteAuditorItem = new JMenuItem("из Site-Auditor");
        importMenu.add(importSemonitorItem);
        importMenu.add(importSiteAuditorItem);

        // Its items are filled by rebuildRecentMenu, which the constructor calls once the clear
        // item and its listener exist.
        recentProjectsMenu = new JMenu("Недавние проекты");
        clearRecentItem = new JMenuItem("Отчистить список");

        projectMenu.add(newProjectItem);
        projectMenu.add(openProjectItem);
        projectMenu.add(projectPhrasesItem);
        projectMenu.add(importMenu);
        projectMenu.add(recentProjectsMenu);
        menuBar.add(projectMenu);

        newProjectItem.addActionListener(new NewProjectListener(this));
        openProjectItem.addActionListener(new OpenProjectListener(this));
        projectPhrasesItem.addActionListener(new ProjectPhrasesListener(this));
        importSemonitorItem.addActionListener(new SemonitorImportListener(this));
        importSiteAuditorItem.addActionListener(new ResetListener(this));
        clearRecentItem.addActionListener(new ClearProjectsListener(this));
        /*
        Начальное построение меню недавних проектов
        */
        rebuildRecentMenu();

        // Accelerators fire while the window has focus, even when the project menu is closed.
        newProjectItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));
        openProjectItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));

        /*Меню выбора языка*/
        buildLanguageMenu();

        /*Меню настроек*/
        settingsMenu = new JMenu("Настройки");
        // Assigning inside add keeps a reference for localize; aboutItem and usersGuideItem below
        // are kept the same way.
        settingsMenu.add(connectionItem = new JMenuItem(new ProxySettingsAction(this, "Соединение")));
        menuBar.add(settingsMenu);

        /*Меню помощи*/
        helpMenu = new JMenu("Справка");
        helpMenu.add(aboutItem = new JMenuItem(new AboutAction(this, "О SESpider")));
        helpMenu.add(usersGuideItem = new JMenuItem(new UserGuideAction(this, "Руководство пользователя")));
        menuBar.add(helpMenu);
    }
    /**
     * Построение меню выбора языка
     */
    private void buildLanguageMenu() {
        languageMenu = new JMenu("Язык");
        // The order of the items follows File.listFiles, which promises no particular order.
        List languages = loadLanguages();
        Iterator i = languages.iterator();
        while (i.hasNext()) {
            // The raw List needs this cast; loadLanguages adds only LanguageInfo objects.
            LanguageInfo li = (LanguageInfo) i.next();
            languageMenu.add(new JMenuItem(new LanguageAction(this, li.name, li)));
        }

        menuBar.add(languageMenu);
    }
    /**
     * Читает все inf файлы в папке lang
     * @return список описаний языков
     */
    private static List loadLanguages() {
        File dir = new File("lang");
        File[] files = dir.listFiles(new InfFileFilter());
        // Without a lang folder there are no languages to list.
        if (files == null)
            files = new File[0];
        List result = new ArrayList(files.length);
        for (int i = 0, length = files.length; i < length; i++) {
            File file = files[i];
            Properties props = new Properties();
            FileInputStream fileStream = null;
            try {
                fileStream = new FileInputStream(file);
                // Files are decoded as UTF-8, so language names in any script load correctly.
                InputStreamReader reader = new InputStreamReader(fileStream, "UTF-8");
                // Each file must set language, country and variant, because new Locale throws
                // NullPointerException on a null argument and only IOException is caught here.
                props.load(reader);
                reader.close();
                result.add(new LanguageInfo(props.getProperty("name"),
                        new Locale(props.getProperty("language"), props.getProperty("country"),
                                props.getProperty("variant"))
                ));
            } catch (IOException e) {
                // A file that cannot be read is skipped with a stack trace, and the remaining
                // files still load.
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Устанавливает перечень проектов, используемый для формирования списка недавних проектов.
     */
    public final void setRecentProjects(ProjectStore projects)
    {
        recentProjects = projects;
    }

    /**
     * Перестраивает меню недавних проектов
     */
    final void rebuildRecentMenu()
    {
        // Entries come from the static ProjectStore.loadProjects on every call, so the menu shows
        // what is stored at that moment.
        ProjectEntry[] projects = ProjectStore.loadProjects();
        // Clearing first keeps repeated rebuilds from duplicating entries; the separator and the
        // clear item are appended again each time.
        recentProjectsMenu.removeAll();
        int count = projects.length; for(int index = 0; index < count; ++index)
        {
            ProjectEntry project = projects[index];
            recentProjectsMenu.add(new JMenuItem(new ProjectAction(this, project.name, project)));
        }

        recentProjectsMenu.add(new JSeparator());
        recentProjectsMenu.add(clearRecentItem);
        // With no entries the whole submenu is disabled, including the clear item, though it still
        // holds the separator and that item.
        recentProjectsMenu.setEnabled(projects.length != 0);
    }

    /** возвращает меню */
    public final JMenuBar getMenuBar(){return menuBar;}

    /**
     * Replaces the fixed labels with texts for the given messages; the key-phrase item and the
     * language items keep their constructor texts.
     */
    public final void localize(Messages messages) {
        languageMenu.setText(messages.getString("scanoptions.menubar.languageMenu"));

        projectMenu.setText(messages.getString("scanoptions.menubar.projectMenu"));
        newProjectItem.setText(messages.getString("scanoptions.menubar.projectMenu.newProject"));
        openProjectItem.setText(messages.getString("scanoptions.menubar.projectMenu.openProject"));
        recentProjectsMenu.setText(messages.getString("scanoptions.menubar.projectMenu.recentProjectsMenu"));
        clearRecentItem.setText(messages.getString("scanoptions.menubar.projectMenu.recentProjectsMenu.clearRecentMenu"));

        helpMenu.setText(messages.getString("scanoptions.menubar.helpMenu"));
        aboutItem.setText(messages.getString("scanoptions.menubar.helpMenu.aboutMenu"));
        usersGuideItem.setText(messages.getString("scanoptions.menubar.helpMenu.usersGuideMenu"));

        settingsMenu.setText(messages.getString("scanoptions.menubar.settings"));
        connectionItem.setText(messages.getString("scanoptions.menubar.settings.connection"));
        importMenu.setText(messages.getString("scanoptions.menubar.import"));
        importSemonitorItem.setText(messages.getString("scanoptions.menubar.import.semonitor"));
        importSiteAuditorItem.setText(messages.getString("scanoptions.menubar.import.siteauditor"));
    }
}
