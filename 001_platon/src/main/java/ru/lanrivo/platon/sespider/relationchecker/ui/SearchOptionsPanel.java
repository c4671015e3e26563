/*
 * Builds the scan setup panel: three side-by-side lists for keywords, sites and search engines,
 * with a start button below them. Callers fill the lists through the getters and place the root
 * panel themselves. StartAction, which is given this panel, reads the package-visible list fields
 * directly when the button is pressed. localize replaces the built-in titles, and setStartEnabled
 * ties the button to whether a project is present.
 */
package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.engines.ui.FaviconCellRenderer;
import ru.lanrivo.platon.sespider.engines.ui.TextCellRenderer;

/**
 * Приглашение к выбору параметров для сканирования.
 */
public final class SearchOptionsPanel implements Localizable {

    /**
     * Компонент для выбора ключевых фраз.
     */
    JList keywordList;

    /**
     * Компонент для выбора сайтов.
     */
    JList siteList;

    /**
     * Список поисковых систем.
     */
    JList engineList;

    /**
     * Основная панель.
     */
    private JPanel rootPanel;

    /**
     * Кнопка запуска сканирования.
     */
    private JButton startButton;

    /**
     * Контейнер списков.
     */
    private JPanel listsPanel;

    /**
     * Панель выбора ключевых фраз.
     */
    private JPanel keywordsPanel;

    /**
     * Панель выбора сайтов.
     */
    private JPanel sitesPanel;

    /**
     * Панель выбора поисковых систем.
     */
    private JPanel enginesPanel;

    /**
     * Конструктор панели выбора параметров для сканирования.
     */
    public SearchOptionsPanel() {
        // The root grid puts the lists container at row 0, taking all spare space, and the start
        // button at row 1. Both span three columns, so the button stretches across the full width.
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        startButton = new JButton();
        startButton.setText("Пуск");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 2, 2, 2);
        rootPanel.add(startButton, gbc);
        listsPanel = new JPanel();
        listsPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        rootPanel.add(listsPanel, gbc);
        // All three list areas follow one pattern: a panel with a titled border holds a scroll
        // pane that fills it, and the scroll pane's viewport shows the list.
        keywordsPanel = new JPanel();
        keywordsPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        listsPanel.add(keywordsPanel, gbc);
        keywordsPanel.setBorder(BorderFactory.createTitledBorder(null, "Ключевые фразы", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        keywordsPanel.add(scrollPane1, gbc);
        keywordList = new JList();
        final DefaultListModel defaultListModel1 = new DefaultListModel();
        keywordList.setModel(defaultListModel1);
        scrollPane1.setViewportView(keywordList);
        sitesPanel = new JPanel();
        sitesPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        listsPanel.add(sitesPanel, gbc);
        sitesPanel.setBorder(BorderFactory.createTitledBorder(null, "Сайты", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JScrollPane scrollPane2 = new JScrollPane();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        sitesPanel.add(scrollPane2, gbc);
        siteList = new JList();
        final DefaultListModel defaultListModel2 = new DefaultListModel();
        siteList.setModel(defaultListModel2);
        scrollPane2.setViewportView(siteList);
        enginesPanel = new JPanel();
        enginesPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        listsPanel.add(enginesPanel, gbc);
        enginesPanel.setBorder(BorderFactory.createTitledBorder(null, "Поисковики", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JScrollPane scrollPane3 = new JScrollPane();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        enginesPanel.add(scrollPane3, gbc);
        // Unlike the other two lists, engineList gets no model here. It keeps the empty model that
        // new JList() creates until a caller sets one through getEngineList.
        engineList = new JList();
        scrollPane3.setViewportView(engineList);
        
        // Switching listsPanel to GridLayout(1, 3) after the children were added drops their
        // GridBag constraints. The three panels get equal widths, in the order they were added:
        // keywords, sites, engines.
        listsPanel.setLayout(new GridLayout(1, 3));
        // Fresh empty DefaultListModel instances replace the ones installed above. Callers reach
        // them through getKeywordList().getModel() and getSiteList().getModel().
        keywordList.setModel(new DefaultListModel());
        siteList.setModel(new DefaultListModel());
        // These lists must hold specific types. EngineCellRenderer casts every engine value to
        // RelationEngine, and StartAction casts selected keywords to KeywordItem and selected
        // sites to SearchEntity, so any other type causes a ClassCastException.
        keywordList.setCellRenderer(new TextCellRenderer());
        siteList.setCellRenderer(new FaviconCellRenderer());
        engineList.setCellRenderer(new EngineCellRenderer());
        // StartAction keeps this panel and reads the three lists' selections when the button is
        // clicked, not now.
        startButton.addActionListener(new StartAction(this));
    }

    /**
     * Возвращает список сайтов.
     * @return список сайтов.
     */
    public final JList getSiteList() {
        // Returns the live list, so model and selection changes made through it appear in the
        // panel.
        return siteList;
    }

    /**
     * Возвращает список ключевых фраз.
     * @return список ключевых фраз.
     */
    public final JList getKeywordList() {
        return keywordList;
    }

    /**
     * Возвращает основную панель.
     * @return основная панель.
     */
    public final JPanel getRootPanel() {
        return rootPanel;
    }

    /**
     * Возвращает список поисковых систем.
     * @return список поисковых систем.
     */
    public final JList getEngineList() {
        return engineList;
    }

    /**
     * Локализует компонент с использованием указанного ресурса.
     * @param messages ресурс с локализованными сообщениями.
     * @throws NullPointerException если параметр messages не инициализирован.
     */
    @Override
    public final void localize(Messages messages) {
        // These casts hold because the constructor gave each of the three panels a TitledBorder.
        // If those borders are replaced elsewhere, this method throws ClassCastException.
        final TitledBorder keywordBorder = (TitledBorder) keywordsPanel.getBorder();
        keywordBorder.setTitle(messages.getString("scanoptions.keywordLabel"));
        final TitledBorder sitesBorder = (TitledBorder) sitesPanel.getBorder();
        sitesBorder.setTitle(messages.getString("scanoptions.sitesLabel"));
        final TitledBorder enginesBorder = (TitledBorder) enginesPanel.getBorder();
        enginesBorder.setTitle(messages.getString("scanoptions.enginesLabel"));
        // The constructor's "Пуск" and the Russian border titles stay visible until this runs.
        startButton.setText(messages.getString("scanoptions.runButton"));
    }

    /**
     * Настраивает доступность кнопки в зависимости от наличия проекта.
     * @param project проект или null, если нет проекта.
     */
    public final void setStartEnabled(Project project) {
        // The button starts enabled, as every new JButton does, until this is first called.
        // Passing null disables it.
        startButton.setEnabled(project != null);
    }
}
