/*
 * Builds the history window's Swing layout and keeps the components that HistoryDialog and its
 * listeners use. A vertical split puts the session and site lists with their action buttons on top
 * and the score table with four display checkboxes below it. One DisplaySettings instance is
 * shared by the score renderer, the table's transfer handler and the four checkbox listeners, so
 * ticking a box changes the single object that all of them read. localize later replaces the
 * hard-coded captions with message texts.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.engines.ui.FaviconCellRenderer;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.DisplaySettings;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreCell;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreCellRenderer;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreTransferHandler;

public final class HistoryPanel implements Localizable {

    /**
     * Its model is a DefaultListModel set in the constructor; HistoryDialog fills it with sessions
     * and casts getModel() to that type.
     */
    private JList sessionList;

    /**
     * Also backed by a DefaultListModel; SessionSelectionListener clears and refills it with the
     * sites of each selected session.
     */
    private JList siteList;

    /**
     * Package-private so the checkbox listeners can repaint it directly.
     */
    JTable table;

    private JPanel panel;

    /**
     * The four checkboxes are package-private because each listener reads isSelected on its own
     * box rather than taking the state from the change event.
     */
    JCheckBox previousPositionBox;

    JCheckBox bestPositionBox;

    JCheckBox showPagesBox;

    private JScrollPane tableScroll;

    private JButton deleteButton;

    private JLabel sessionsLabel;

    private JLabel sitesLabel;

    JCheckBox highlightBox;

    private JButton exportButton;

    private JButton consolidatedExportButton;

    public HistoryPanel() {
        // A fresh GridBagConstraints is assigned before each add, so no setting carries over from
        // one component to the next.
        GridBagConstraints gridBagConstraints;
        this.panel = new JPanel();
        this.panel.setLayout(new GridBagLayout());
        JSplitPane splitPane = new JSplitPane();
        // With a vertical split, setLeftComponent places the list panel on top and
        // setRightComponent places the table panel below it.
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 7;
        // The split pane fills the outer grid and takes all extra space through its weights.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        this.panel.add(splitPane, gridBagConstraints);
        final JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new GridBagLayout());
        splitPane.setLeftComponent(leftPanel);
        final JScrollPane sessionsScroll = new JScrollPane();
        // Gives the session list a minimum height of 100 pixels, which counts toward the top
        // panel's minimum size in the split.
        sessionsScroll.setMinimumSize(new Dimension(19, 100));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        leftPanel.add(sessionsScroll, gridBagConstraints);
        this.sessionList = new JList();
        sessionsScroll.setViewportView(this.sessionList);
        final JScrollPane sitesScroll = new JScrollPane();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // The site list spans rows 1 and 2, beside the session list in row 1.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        leftPanel.add(sitesScroll, gridBagConstraints);
        this.siteList = new JList();
        sitesScroll.setViewportView(this.siteList);
        this.sessionsLabel = new JLabel();
        this.sessionsLabel.setText("Сеансы анализа"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        leftPanel.add(this.sessionsLabel, gridBagConstraints);
        this.sitesLabel = new JLabel();
        this.sitesLabel.setText("Сайты"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        leftPanel.add(this.sitesLabel, gridBagConstraints);
        // The buttons sit below the lists: export in row 3 and consolidated export in row 4 of
        // column 1, while delete spans both rows in column 0 and fills them.
        this.exportButton = new JButton();
        this.exportButton.setText("Экспорт сеанса в Excel"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        leftPanel.add(this.exportButton, gridBagConstraints);
        this.deleteButton = new JButton();
        this.deleteButton.setText("Удалить сеанс"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        leftPanel.add(this.deleteButton, gridBagConstraints);
        this.consolidatedExportButton = new JButton();
        this.consolidatedExportButton.setText("Экспорт сводной статистики в Excel"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        leftPanel.add(this.consolidatedExportButton, gridBagConstraints);
        final JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new GridBagLayout());
        splitPane.setRightComponent(rightPanel);
        // The table fills row 0 of the lower panel across three columns and takes all of its extra
        // space.
        this.tableScroll = new JScrollPane();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        rightPanel.add(this.tableScroll, gridBagConstraints);
        this.table = new JTable();
        this.tableScroll.setViewportView(this.table);
        final JPanel ckBoxPanel = new JPanel();
        ckBoxPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The checkbox strip sits in row 1 under the table; with no weighty it gets no extra
        // height.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        rightPanel.add(ckBoxPanel, gridBagConstraints);
        this.previousPositionBox = new JCheckBox();
        this.previousPositionBox.setText("Показывать предыдущие позиции"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        ckBoxPanel.add(this.previousPositionBox, gridBagConstraints);
        this.bestPositionBox = new JCheckBox();
        this.bestPositionBox.setText("Показывать лучшую позицию"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        ckBoxPanel.add(this.bestPositionBox, gridBagConstraints);
        final JPanel spacer = new JPanel();
        gridBagConstraints = new GridBagConstraints();
        // The spacer in column 4 takes all extra width, keeping the checkboxes in columns 0 to 3
        // packed to the left.
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        ckBoxPanel.add(spacer, gridBagConstraints);
        this.highlightBox = new JCheckBox();
        this.highlightBox.setText("Подсвечивать Top10"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        ckBoxPanel.add(this.highlightBox, gridBagConstraints);
        this.showPagesBox = new JCheckBox();
        this.showPagesBox.setText("Показывать страницы"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        ckBoxPanel.add(this.showPagesBox, gridBagConstraints);
        // Both lists get a DefaultListModel here; the getModel() casts in the dialog and listeners
        // depend on it.
        this.sessionList.setModel(new DefaultListModel());
        this.siteList.setModel(new DefaultListModel());
        // Session cells render as dates; site cells use FaviconCellRenderer.
        this.sessionList.setCellRenderer(new SessionCellRenderer());
        this.siteList.setCellRenderer(new FaviconCellRenderer());

        // This single settings object is handed to the renderer, the transfer handler and all four
        // checkbox listeners; giving any of them a separate instance would let their flags drift
        // apart.
        DisplaySettings settings = new DisplaySettings();
        ScoreCellRenderer scoreRenderer = new ScoreCellRenderer();

        scoreRenderer.setSettings(settings);

        ScoreTransferHandler transferHandler = new ScoreTransferHandler();
        transferHandler.setSettings(settings);
        table.setTransferHandler(transferHandler);

        // Columns of class String or ScoreCell both draw through the score renderer; which class a
        // column reports comes from the table model.
        table.setDefaultRenderer(String.class, scoreRenderer);
        table.setDefaultRenderer(ScoreCell.class, scoreRenderer);
        // A row sorter with no model yet is installed; setTableModel points it at each new model,
        // and its cast there relies on this sorter being a TableRowSorter.
        table.setRowSorter(new TableRowSorter<>());
        table.setRowHeight(24);
        // Listeners are attached before the boxes are selected below, so those setSelected calls
        // fire them and push the first flag values into settings.
        previousPositionBox.addChangeListener(new PreviousPositionListener(this, settings));
        bestPositionBox.addChangeListener(new BestPositionListener(this, settings));
        highlightBox.addChangeListener(new HighlightListener(this, settings));
        showPagesBox.addChangeListener(new ShowPagesListener(this, settings));
        // Counts are switched off directly; no checkbox controls this flag.
        settings.setShowCounts(false);
        // These two start selected, which through their listeners turns on deltas and cross
        // counts; highlight and show-pages start unselected, and their flags keep whatever
        // DisplaySettings starts with.
        previousPositionBox.setSelected(true);
        bestPositionBox.setSelected(true);
        // Gives the table area a 200 by 200 preferred size, which the frame's pack() in
        // HistoryDialog uses for the first window size.
        tableScroll.setPreferredSize(new Dimension(200, 200));
    }

    public final JList getSessionList() {
        return this.sessionList;
    }

    public final JList getSiteList() {
        return this.siteList;
    }

    public final JTable getTable() {
        return this.table;
    }

    /**
     * Installs the model on the table and on the existing row sorter; with automatic sorter
     * creation off, as it is by default, JTable.setModel alone would leave the sorter bound to the
     * previous model.
     */
    public final void setTableModel(TableModel model) {
        this.table.setModel(model);
        TableRowSorter rowSorter = (TableRowSorter) table.getRowSorter();
        rowSorter.setModel(model);
    }

    public final JPanel getPanel() {
        return this.panel;
    }

    public final JScrollPane getTableScroll() {
        return this.tableScroll;
    }

    public final JButton getDeleteButton() {
        return this.deleteButton;
    }

    public final JButton getConsolidatedExportButton() {
        return this.consolidatedExportButton;
    }

    public final JButton getExportButton() {
        return this.exportButton;
    }

    @Override
    public final void localize(Messages messages) {
        // Replaces every hard-coded caption set in the constructor; the show-pages caption comes
        // from a scoreboard key rather than a history key.
        this.sessionsLabel.setText(messages.getString("history.analyseSeansesLabel")); //$NON-NLS-1$
        this.sitesLabel.setText(messages.getString("history.sitesLabel")); //$NON-NLS-1$
        this.deleteButton.setText(messages.getString("history.removeSeanseButton")); //$NON-NLS-1$
        this.exportButton.setText(messages.getString("history.exportToExcelButton")); //$NON-NLS-1$
        this.previousPositionBox.setText(messages
                .getString("history.previousPositionCheckBox")); //$NON-NLS-1$
        this.bestPositionBox.setText(messages
                .getString("history.bestPositionCheckBox")); //$NON-NLS-1$
        this.highlightBox.setText(messages.getString("history.highlightCheckBox")); //$NON-NLS-1$
        this.consolidatedExportButton.setText(messages
                .getString("history.consolitatedExportButton")); //$NON-NLS-1$
        this.showPagesBox
                .setText(messages.getString("scoreboard.showPagesCheckBox")); //$NON-NLS-1$

    }

}
