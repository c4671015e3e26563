package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import ru.lanrivo.platon.components.GridPanel;
import ru.lanrivo.platon.i18n.Messages;

/**
 * Таблица для вывода информации о полученных результатах. По вертикали - 
 * ключевые фразы, по горизонтали - поисковики, на пересечении - число
 * обраных ссылок, страница с которой она взята и время.
 */
public final class ResultsGrid extends GridPanel {

    /**
     * Ячейки таблицы.
     */
    private ResultView[][] cells;

    /**
     * Создает таблицу с указанными заголовками строк и столбцов.
     * @param columnNames заголовки столбцов.
     * @param cornerText заголовок угловой ячейки.
     * @param rowNames заголовки строк.
     */
    public ResultsGrid(final String[] columnNames, final String cornerText, final String[] rowNames) {
        // One extra column and row hold the headers. For 3 column names and 2 row names the panel
        // is 4 × 3.
        super(columnNames.length + 1, rowNames.length + 1);
        cells = new ResultView[rowNames.length][columnNames.length];
        final Insets insets = new Insets(2, 2, 2, 2);
        // Only data rows 1..n fill their cells and get insets. Header row 0 is left alone.
        for (int row = 1; row <= rowNames.length; row++) {
            final GridBagConstraints gbc = getRowConstraints(row);
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = insets;
        }

        // Zero weights keep header labels from taking spare space.
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = insets;
        addCellWithConstraints(new JLabel(cornerText), 0, 0, gbc);

        for (int column = 0; column < columnNames.length; column++) {
            addCellWithConstraints(new JLabel(columnNames[column]), column + 1, 0, gbc);
        }
        for (int row = 0; row < rowNames.length; row++) {
            addCell(new JLabel(rowNames[row]), 0, row + 1);
            for (int column = 0; column < columnNames.length; column++) {
                // Each cell is a ResultView with an empty ResultCell inside a scroll pane. The
                // view is also kept in cells for localize().
                JScrollPane scrollPane = new JScrollPane(cells[row][column] = new ResultView(new ResultCell()));
                Dimension size = scrollPane.getPreferredSize();
                // A preferred width of 1 keeps content from widening a column, so the layout alone
                // sets column widths. Heights are 150 preferred and 100 minimum.
                size.width = 1;
                size.height = 150;
                scrollPane.setPreferredSize(size);
                size = scrollPane.getMinimumSize();
                size.width = 1;
                size.height = 100;
                scrollPane.setMinimumSize(size);
                addCell(scrollPane, column + 1, row + 1);
            }
        }
        setCornerText(cornerText);
    }

    /**
     * Задает текст угловой ячейки.
     * @param cornerText текст угловой ячейки.
     */
    public final void setCornerText(final String cornerText) {
        // Cell (0,0) must stay a JLabel, or this cast fails.
        JLabel corner = (JLabel) getCell(0, 0);
        corner.setText(cornerText);
    }

    /**
     * Заполняет таблицу результатами.
     * @param results результаты.
     */
    public final void setResults(final ResultCell[][] results) {
        // results has no header offset; the +1 below skips the header row and column. Only the
        // models change, and the views stay the ones listed in cells.
        for (int row = 0; row < results.length; row++) {
            ResultCell[] rowResults = results[row];
            for (int column = 0; column < rowResults.length; column++) {
                ResultCell result = rowResults[column];
                JScrollPane scroll = (JScrollPane) getCell(row + 1, column + 1);
                ResultView view = (ResultView) scroll.getViewport().getView();
                view.setModel(result);
            }
        }
    }

    /**
     * Локализует таблицу, переданные ключи используются для доступа к 
     * локализованным сообщениям.
     * @param messages ресурс с локализованными сообщениями.
     */
    public final void localize(Messages messages) {
        // Every cell was filled in the constructor, so no entry here is null.
        for (ResultView[] row : cells) {
            for (ResultView cell : row) {
                cell.updateLocale(messages);
            }
        }
    }
}
