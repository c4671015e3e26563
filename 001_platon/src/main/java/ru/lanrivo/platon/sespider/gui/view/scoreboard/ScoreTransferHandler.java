/*
 * Copies a selection of the scoreboard table to the clipboard as tab-separated plain text and as
 * an HTML table, both wrapped in one HtmlTransferable. Score cells are formatted by formatCell
 * with the same DisplaySettings flags the screen uses, so setSettings must be called before a
 * copy. Other values are copied through toString. When row or column selection is disabled, every
 * row or column is taken instead of the selection.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

import java.awt.datatransfer.Transferable;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.TableModel;

import ru.lanrivo.platon.clipboard.HtmlTransferable;

public final class ScoreTransferHandler extends TransferHandler {
    private DisplaySettings settings;

    public final void setSettings(DisplaySettings settings) {
        this.settings = settings;
    }

    @Override
    public final int getSourceActions(JComponent c) {
        // The table offers copy only, never move.
        return COPY;
    }

    @Override
    protected final Transferable createTransferable(JComponent c) {
        if (!(c instanceof JTable)) {
            return null;
        }
        JTable table = (JTable)c;
        // With neither rows nor columns selectable there is nothing to copy, and returning null
        // starts no transfer.
        if (!table.getRowSelectionAllowed() && !table.getColumnSelectionAllowed()) {
            return null;
        }
        int[] rows;
        int i;
        if (!table.getRowSelectionAllowed()) {
            rows = new int[table.getRowCount()];
            i = 0;
            while (i < rows.length) {
                // The index is read before i++ runs, so the array is filled with 0, 1, 2 and so
                // on; the column loop below works the same way.
                rows[i] = i++;
            }
        } else {
            rows = table.getSelectedRows();
        }
        int[] cols;
        if (!table.getColumnSelectionAllowed()) {
            cols = new int[table.getColumnCount()];
            i = 0;
            while (i < cols.length) {
                cols[i] = i++;
            }
        } else {
            cols = table.getSelectedColumns();
        }
        // An empty selection in either direction produces no transfer.
        if (rows != null && cols != null && rows.length != 0 && cols.length != 0) {
            StringBuffer plain = new StringBuffer();
            StringBuffer html = new StringBuffer();
            html.append("<html>\n<body>\n<table>\n");
            TableModel model = table.getModel();
            html.append("<tr>\n");
            // The header line holds the column names, and in the HTML the first header cell is
            // given a width of 350.
            for (i = 0; i < cols.length; ++i) {
                String value = model.getColumnName(cols[i]);
                html.append("<td");
                if (i == 0) {
                    html.append(" width=\"350\"");
                }
                html.append('>').append(value);
                html.append("</td>\n");
                plain.append(value + "\t");
            }
            html.append("</tr>\n");
            // Every value was followed by a tab; the last tab is dropped and a newline ends the
            // header. Example: columns "Phrase" and "E1" give "Phrase\tE1\n".
            plain.deleteCharAt(plain.length() - 1).append("\n");
            for (i = 0; i < rows.length; ++i) {
                html.append("<tr>\n");
                for (int col = 0; col < cols.length; ++col) {
                    String plainCell;
                    String htmlCell;
                    Object value = table.getValueAt(rows[i], cols[col]);
                    if (value instanceof ScoreCell) {
                        String[] output = this.formatCell((ScoreCell)value);
                        htmlCell = output[0];
                        plainCell = output[1];
                    } else {
                        htmlCell = value == null ? "" : value.toString();
                        plainCell = value == null ? "" : value.toString();
                    }
                    plain.append(plainCell + "\t");
                    html.append("<td>" + htmlCell + "</td>\n");
                }
                // Each row's trailing tab is overwritten by its newline, so a row with "foo" and
                // "3" gives "foo\t3\n".
                plain.setCharAt(plain.length() - 1, '\n');
                html.append("</tr>\n");
            }
            // Drops the final newline so the plain text ends with the last cell.
            plain.deleteCharAt(plain.length() - 1);
            html.append("</table>\n</body>\n</html>");
            return new HtmlTransferable(plain.toString(), html.toString());
        }
        return null;
    }

    /**
     * Returns the HTML form at index 0 and the plain form at index 1. Ranked cells give the URL
     * path or the rank with optional delta and cross count. Unranked cells give done/total when
     * counts are on, else an empty font element. Unlike the panel, state and failures are not
     * consulted, so error and captcha texts are never copied.
     */
    private String[] formatCell(ScoreCell cell) {
        int value = cell.value;
        int previousValue = cell.previousValue;
        int crossCount = cell.crossCount;
        int done = cell.done;
        int total = cell.total;
        String url = cell.url;
        StringBuilder html = new StringBuilder();
        StringBuilder plain = new StringBuilder();
        if (value != 0) {
            String color;
            if (this.settings.getShowUrls()) {
                // One expression picks the colour, checking in the same order as the panel: the
                // top-ten colour for ranks up to 10 when highlighting is on, else a colour chosen
                // by comparing the cross count with the rank.
                color = this.settings.getHighlightTop() && value <= 10 ? "#198919" : (crossCount != 0 ? (crossCount < value ? "#5D5D5D" : "#C34A1A") : "#C34A1A");
                html.append("<font color=\"").append(color).append("\">");
                try {
                    // As on the screen, a scheme is prefixed when missing. An unparsable URL
                    // writes "???" to the HTML and nothing to the plain text.
                    String path = (new URL(url.startsWith("http://") ? url : "http://" + url)).getPath();
                    html.append(path);
                    plain.append(path);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    html.append("???");
                }
                html.append("</font>");
            } else {
                html.append(value);
                plain.append(value);
                // The plain text gets the delta with no space before it: value 3 and previous 5
                // give "3+2" in plain text and "3 <i>+2</i>" in HTML.
                if (previousValue != 0 && this.settings.getShowDeltas()) {
                    int delta = previousValue - value;
                    if (delta != 0) {
                        String deltaText = delta == 0 ? "0" : (delta > 0 ? "+" + delta : String.valueOf(delta));
                        html.append(" <i>").append(deltaText).append("</i>");
                        plain.append(deltaText);
                    }
                }
                color = "#C34A1A";
                if (crossCount != 0) {
                    color = crossCount < value ? "#5D5D5D" : "#C34A1A";
                    if (this.settings.getShowCrossCounts()) {
                        html.append(" <strong>(").append(crossCount).append(")</strong>");
                        plain.append(" (" + crossCount + ")");
                    }
                }
                if (this.settings.getHighlightTop() && value <= 10) {
                    color = "#198919";
                }
                // The colour is known only after the cross-count and top-ten checks, so the
                // opening font tag is inserted at the front at the end.
                html.insert(0, "<font color=\"" + color + "\">").append("</font>");
            }
        } else {
            // Unranked cells use one fixed colour, with done/total inside only when counts are
            // shown.
            html.append("<font color=\"#59770E\">");
            if (this.settings.getShowCounts()) {
                String counts = done + "/" + total;
                html.append(counts);
                plain.append(counts);
            }
            html.append("</font>");
        }
        return new String[]{html.toString(), plain.toString()};
    }
}
