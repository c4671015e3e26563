/*
 * Builds the scan tab: three lists (keywords, sites and active engines), the add and import
 * buttons under the lists, the scan options read from Settings, and the start and history buttons.
 * When Start is pressed, ScanAction reads the chosen project and the three selections back through
 * the getters and the package-visible engineList. setProject sets which project the panel serves
 * and enables or disables the six buttons in projectButtons together, so none of them works before
 * a project is set. localize retitles the three list borders and the Start button.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Resources;
import ru.lanrivo.platon.sespider.Settings;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Project;

/**
 * Параметры проверки позиций: ключевые фразы, сайты и поисковые системы, настройки проверки и
 * кнопки запуска и истории.
 *
 */
public final class ScanOptionsPanel implements Localizable {
    private JPanel rootPanel;
    private JList keywordList;
    private JList siteList;
    /**
     * Package-visible so that ScanAction can read the engine selection directly.
     */
    JList engineList;
    private JPanel keywordsPanel;
    private JPanel sitesPanel;
    private JPanel enginesPanel;
    /** Обычный поиск (уровень 1) или поиск от известных позиций (2) */
    JRadioButton plainSearchRadio;
    private JRadioButton knownPagesRadio;
    JCheckBox showImagesCheckBox;
    private JTextField pageSizeField;
    private JButton startButton;
    private JButton historyButton;
    private JButton addSiteButton;
    /**
     * These buttons need an open project; setProject switches all of them on or off together.
     */
    private JButton[] projectButtons;

    /** Проект, чьи ключевые фразы и сайты показаны; null без проекта */
    Project config;

    public ScanOptionsPanel(Settings settings) {
        keywordList = new JList(new DefaultListModel());
        keywordList.setCellRenderer(new TextCellRenderer());
        siteList = new JList(new DefaultListModel());
        siteList.setCellRenderer(new FaviconCellRenderer());

        // Only the active engines are offered.
        DefaultListModel engines = new DefaultListModel();
        // The active engines are copied into the model once, so the list shows them as they were
        // when the panel was built.
        List active = DaoRegistry.engineDao.findActive();
        for (Iterator i = active.iterator(); i.hasNext();) {
            engines.addElement(i.next());
        }
        engineList = new JList(engines);
        engineList.setCellRenderer(new SiteCellRenderer());
        engineList.addMouseListener(new SiteListDoubleClickAdapter(this));
        // Each menu registers its own mouse listener on its list, so the instances need not be
        // kept.
        new ListPopupMenu(keywordList);
        new ListPopupMenu(siteList);
        new ListPopupMenu(engineList);

        // The add actions share new16.png and the load-from-file actions share open16.png.
        Icon addIcon = new ImageIcon(Resources.getResource("new16.png"));
        Icon openIcon = new ImageIcon(Resources.getResource("open16.png"));
        // The actions get a null name and only an icon, so button() puts the text into the
        // tooltip.
        JButton addKeywords = button(new ImportKeywordsAction(null, addIcon, this),
                "Добавить ключевые фразы");
        JButton loadKeywords = button(new LoadKeywordsAction(null, openIcon, this),
                "Загрузить ключевые фразы из файла");
        addSiteButton = button(new AddSiteAction(null, addIcon, this), "Добавить сайт");
        JButton importSites = button(new ImportUrlsAction(null, openIcon, this),
                "Загрузить сайты из файла");

        // The engine list has no buttons, so listPanel gives its scroll pane a single column.
        keywordsPanel = listPanel("Ключевые фразы", keywordList, addKeywords, loadKeywords);
        sitesPanel = listPanel("Сайты", siteList, addSiteButton, importSites);
        enginesPanel = listPanel("Поисковики", engineList);

        JPanel listsPanel = new JPanel(new GridLayout(1, 3));
        listsPanel.add(keywordsPanel);
        listsPanel.add(sitesPanel);
        listsPanel.add(enginesPanel);

        // Scan options, from the saved settings
        plainSearchRadio = new JRadioButton("Обычный поиск",
                settings.getSnippetLength() == 1);
        knownPagesRadio = new JRadioButton("Начинать со страниц прежних позиций",
                settings.getSnippetLength() != 1);
        ButtonGroup group = new ButtonGroup();
        group.add(plainSearchRadio);
        group.add(knownPagesRadio);
        // Only the plain radio has a listener. The group changes both buttons at once, so its
        // change events also cover a click on the other radio.
        plainSearchRadio.addChangeListener(new DetailLevelChangeListener(this, settings));
        showImagesCheckBox = new JCheckBox("Показывать изображения", settings.isShowImages());
        showImagesCheckBox.addChangeListener(new OptionChangeListener(this, settings));
        pageSizeField = new JTextField(String.valueOf(settings.getPageSize()), 4);
        // One listener receives both Enter (the action) and focus changes, so it learns of a typed
        // depth whether the user presses Enter or leaves the field.
        LimitFieldListener limitListener = new LimitFieldListener(settings);
        pageSizeField.addActionListener(limitListener);
        pageSizeField.addFocusListener(limitListener);

        JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        optionsPanel.add(plainSearchRadio);
        optionsPanel.add(knownPagesRadio);
        optionsPanel.add(showImagesCheckBox);
        optionsPanel.add(new JLabel("Глубина поиска"));
        optionsPanel.add(pageSizeField);

        startButton = new JButton("Пуск");
        startButton.addActionListener(new ScanAction(this, settings));
        historyButton = new JButton(new OpenSettingsAction(this, "История"));

        // The layout is two full-width rows, first the lists and then the options, with a row of
        // buttons below them.
        rootPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridwidth = 2;
        c.weightx = 1.0D;
        c.weighty = 1.0D;
        c.fill = GridBagConstraints.BOTH;
        rootPanel.add(listsPanel, c);
        // weighty 0 keeps the options row at its own height, so the lists take all extra height.
        c.weighty = 0.0D;
        rootPanel.add(optionsPanel, c);
        c.gridwidth = 1;
        // gridy is set only here. The first two adds use the default relative row, which puts them
        // on rows 0 and 1.
        c.gridy = 2;
        c.insets = new Insets(2, 2, 2, 2);
        rootPanel.add(startButton, c);
        c.gridx = 1;
        // History keeps its preferred width, and Start, still at weightx 1, takes the rest of the
        // row.
        c.weightx = 0.0D;
        rootPanel.add(historyButton, c);

        projectButtons = new JButton[] {
                addKeywords, loadKeywords, addSiteButton, importSites, startButton, historyButton
            };
        // This call must follow the filling of projectButtons, because setProject walks that
        // array. It leaves every project button disabled.
        setProject(null);
    }

    /** The actions show only their icon, so the text goes into the tooltip. */
    private static JButton button(Action action, String text) {
        JButton button = new JButton(action);
        button.setToolTipText(text);
        return button;
    }

    /**
     * Puts the list in a scroll pane on row 0, spanning one column per button plus one, and puts
     * the buttons left to right on row 1 at their preferred size. For example, two buttons give a
     * gridwidth of 3, and the relative gridx places the buttons in columns 0 and 1.
     */
    private static JPanel listPanel(String title, JList list, AbstractButton... buttons) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridwidth = buttons.length + 1;
        c.weightx = 1.0D;
        c.weighty = 1.0D;
        c.fill = GridBagConstraints.BOTH;
        panel.add(new JScrollPane(list), c);
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 0.0D;
        c.weighty = 0.0D;
        c.fill = GridBagConstraints.NONE;
        for (AbstractButton button : buttons) {
            c.gridx = GridBagConstraints.RELATIVE;
            panel.add(button, c);
        }
        return panel;
    }

    public final JComponent getPanel() {
        return rootPanel;
    }

    public final JList getKeywordList() {
        return keywordList;
    }

    public final JList getSiteList() {
        return siteList;
    }

    public final Project getConfig() {
        return config;
    }

    /**
     * Shows the project; without one nothing can be added, started or looked up.
     */
    public final void setProject(Project project) {
        config = project;
        for (JButton button : projectButtons) {
            button.setEnabled(project != null);
        }
    }

    /**
     * @param enabled false while a site is being checked and added, which disables adding another
     */
    void setAddSiteEnabled(boolean enabled) {
        // config is checked again, so finishing an add cannot enable the button while no project
        // is open.
        addSiteButton.setEnabled(enabled && (config != null));
    }

    @Override
    public final void localize(Messages messages) {
        ((TitledBorder) keywordsPanel.getBorder()).setTitle(messages.getString("scanoptions.keywordLabel"));
        ((TitledBorder) sitesPanel.getBorder()).setTitle(messages.getString("scanoptions.sitesLabel"));
        ((TitledBorder) enginesPanel.getBorder()).setTitle(messages.getString("scanoptions.enginesLabel"));
        // Only the list titles and Start are changed here; the other texts keep the ones given in
        // the constructor.
        startButton.setText(messages.getString("scanoptions.runButton"));
        // TitledBorder.setTitle does not repaint the panel by itself, so the repaint is explicit.
        rootPanel.repaint();
    }
}
