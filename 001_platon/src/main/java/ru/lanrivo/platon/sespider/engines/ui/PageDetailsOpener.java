/*
 * Opens a details popup when a scoreboard table cell is double-clicked with the left mouse button.
 * The clicked cell must hold a ScoreCell with status text. Its status, detail and URL are put into
 * a small read-only HTML view, where the URL is a clickable link.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ru.lanrivo.platon.desktop.HyperlinkOpener;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreCell;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreboardPanel;

/**
 * Shows page details from the scoreboard table
 * 
 */
final class PageDetailsOpener extends MouseAdapter {

    private ScoreboardPanel panel;


    /**
     * Constructor for the class
     * 
     * @param scoreboardPanel
     *            page panel
     */
    PageDetailsOpener(ScanAction scanAction, ScoreboardPanel scoreboardPanel) {
        this.panel = scoreboardPanel;
    }


    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
            JTable table = panel.getTable();
            int row = table.rowAtPoint(e.getPoint());
            int col = table.columnAtPoint(e.getPoint());

            Object objectValue = panel.getTable().getValueAt(row, col);
            if (!(objectValue instanceof ScoreCell)) {
                return;
            }
            ScoreCell value = (ScoreCell) objectValue;
            if (value.statusText == null) {
                return;
            }
            // The texts are joined into HTML as they are, so any markup they contain is rendered
            // rather than shown literally.
            final JEditorPane editorPane =
                    new JEditorPane("text/html", value.statusText + "<br/>" + value.detailText
                            + "<br />Страница: <a href=\"" + value.url + "\">" + value.url
                            + "</a>");
            // JEditorPane fires hyperlink events only when it is not editable, so the link
            // listener needs this to open the URL.
            editorPane.setEditable(false);
            editorPane.addHyperlinkListener(new HyperlinkOpener());
            JScrollPane scrollPane = new JScrollPane(editorPane);
            // A fixed 400 by 150 viewport; longer details scroll instead of enlarging the message
            // dialog.
            scrollPane.setPreferredSize(new Dimension(400, 150));
            JOptionPane.showMessageDialog(null, scrollPane);
        }
    }
}
