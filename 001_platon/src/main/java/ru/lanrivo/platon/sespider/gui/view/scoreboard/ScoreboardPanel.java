/*
 * Builds the scoreboard view: a sortable table in a scroll pane, a filter combo box above it, and
 * a two-row grid of display check boxes with stop and export buttons below. One DisplaySettings
 * instance is shared by the cell renderer, the transfer handler and the five check-box listeners.
 * Callers supply data through setTableModel, wire the combo box and buttons through the getters,
 * set captions with localize, and call markFinished when the run ends.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.i18n.ComponentBinder;

public final class ScoreboardPanel implements Localizable {
    private JPanel panel;

    JTable table;

    private JComboBox filterCombo;

    private JButton cancelButton;

    private JButton exportButton;

    JCheckBox previousCheckBox;

    JCheckBox bestCheckBox;

    JCheckBox progressCheckBox;

    JCheckBox top10CheckBox;

    JCheckBox pagesCheckBox;

    /**
     * Set only by markFinished; localize reads it to choose the cancel caption.
     */
    private boolean finished;

    private ScoreCellRenderer renderer;

    public ScoreboardPanel() {
        BorderLayout borderLayout = new BorderLayout();
        borderLayout.setHgap(4);
        borderLayout.setVgap(4);
        panel = new JPanel(borderLayout);
        table = new JTable();

        // The renderer, the transfer handler and all five listeners receive this same object, so
        // they all see the same settings.
        DisplaySettings displaySettings = new DisplaySettings();

        renderer = new ScoreCellRenderer();
        renderer.setSettings(displaySettings);

        // Plain String columns use the same renderer as ScoreCell columns.
        table.setDefaultRenderer(ScoreCell.class, renderer);
        table.setDefaultRenderer(String.class, renderer);
        table.setRowHeight(24);

        ScoreTransferHandler scoreTransferHandler = new ScoreTransferHandler();
        scoreTransferHandler.setSettings(displaySettings);
        table.setTransferHandler(scoreTransferHandler);
        // Created without a model; setTableModel later points it at the table's model.
        table.setRowSorter(new TableRowSorter<TableModel>());
        panel.add(new JScrollPane(table));

        filterCombo = new JComboBox();
        panel.add("North", filterCombo);

        // localize replaces these hard-coded captions with text from the message bundle.
        cancelButton = new JButton("Остановить");
        exportButton = new JButton("Экспорт в Excel");

        // Minimum and preferred width are both pinned to 200 pixels, so the two buttons line up in
        // column 3 at equal width.
        Dimension cancelSize = cancelButton.getPreferredSize();
        cancelSize.width = 200;
        cancelButton.setMinimumSize(cancelSize);
        cancelButton.setPreferredSize(cancelSize);

        Dimension exportSize = cancelButton.getPreferredSize();
        exportSize.width = 200;
        exportButton.setMinimumSize(exportSize);
        exportButton.setPreferredSize(exportSize);

        previousCheckBox = new JCheckBox("Показывать изменения");
        bestCheckBox = new JCheckBox("Показывать лучшую позицию");
        top10CheckBox = new JCheckBox("Подсвечивать Top10");
        progressCheckBox = new JCheckBox("Показывать прогресс");
        pagesCheckBox = new JCheckBox("Показывать страницы");

        // Row 0 holds previous, best, pages and cancel; row 1 holds top10, progress, an empty
        // column 2 and export. Only the pages cell has weightx 1.0, so it absorbs spare width and
        // pushes the buttons to the right edge.
        JPanel southRow = new JPanel(new GridBagLayout());
        southRow.add(previousCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        southRow.add(bestCheckBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        southRow.add(pagesCheckBox, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

        southRow.add(cancelButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        southRow.add(top10CheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 2, 2, 2), 0, 0));
        southRow.add(progressCheckBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

        southRow.add(exportButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

        panel.add("South", southRow);

        // Listeners are attached before the setSelected calls below, so those calls fire change
        // events and each listener sees the starting state.
        previousCheckBox.addChangeListener(new DeltaListener(this, displaySettings));
        bestCheckBox.addChangeListener(new CrossCountListener(this, displaySettings));
        top10CheckBox.addChangeListener(new TopHighlightListener(this, displaySettings));
        progressCheckBox.addChangeListener(new CountsListener(this, displaySettings));
        pagesCheckBox.addChangeListener(new UrlListener(this, displaySettings));
        previousCheckBox.setSelected(true);
        bestCheckBox.setSelected(true);
        progressCheckBox.setSelected(true);
        // Export stays hidden until markFinished.
        exportButton.setVisible(false);
    }

    public final JPanel getPanel() {
        return panel;
    }

    public final JTable getTable() {
        return table;
    }

    /**
     * The sorter was created without a model, so it must get the same one as the table; the cast
     * relies on the constructor having installed a TableRowSorter.
     */
    public final void setTableModel(TableModel tableModel) {
        table.setModel(tableModel);
        ((TableRowSorter) table.getRowSorter()).setModel(tableModel);
    }

    public final JComboBox getComboBox() {
        return filterCombo;
    }

    public final JButton getCancelButton() {
        return cancelButton;
    }

    public final JButton getExportButton() {
        return exportButton;
    }

    @Override
    public final void localize(Messages messages) {
        // Before markFinished the caption is stop and afterwards close, so switching language
        // keeps the button's current role.
        cancelButton.setText(messages.getString(finished ? "scoreboard.cancelButton.close"
                : "scoreboard.cancelButton.stop"));
        previousCheckBox.setText(messages.getString("scoreboard.showPreviousCheckBox"));
        bestCheckBox.setText(messages.getString("scoreboard.showBestCheckBox"));
        pagesCheckBox.setText(messages.getString("scoreboard.showPagesCheckBox"));
        progressCheckBox.setText(messages.getString("scoreboard.showProgressCheckBox"));
        top10CheckBox.setText(messages.getString("scoreboard.highlightTopTenCheckBox"));
        exportButton.setText(messages.getString("scoreboard.exportButton"));
        // The renderer gets the same bundle as the controls.
        renderer.localize(messages);
    }

    /**
     * Switches the cancel button to its close role and reveals export. The flag is set first so
     * later localize calls keep the close text.
     */
    public final void markFinished() {
        finished = true;
        cancelButton.setText(ComponentBinder.getString("scoreboard.cancelButton.close"));
        exportButton.setVisible(true);
    }
}
