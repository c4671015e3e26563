/*
 * Draws one score cell as a background bar plus a label. The bar's length and colour show progress
 * and state. The label shows the rank with delta and cross count, the URL path, an error text, or
 * the done/total counts. ScoreCellRenderer passes the settings in through setSettings and calls
 * setCell before returning the panel, so paintComponent and setCell both need a cell and settings
 * already set. The two status texts are replaced with localized ones by
 * ScoreCellRenderer.localize.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.lanrivo.platon.sespider.UiTheme;

final class ScoreCellPanel extends JPanel {
    private ScoreCell cell;
    private JLabel label;
    private static final Color barFill = new Color(15531470),
            barBorder = new Color(13030826),
            normalTextColor = UiTheme.primaryColor,
            worseTextColor = UiTheme.secondaryColor,
            emptyTextColor = new Color(5863182),
            topTextColor = new Color(0x198919),
            topBarColor = new Color(14544320),
            failedBarColor = new Color(16637134),
            failedBorderColor = new Color(14002858),
            captchaBarColor = new Color(13815549),
            captchaBorderColor = new Color(11381461);
    private static final Icon upIcon = UiTheme.arrowUpIcon,
            downIcon = UiTheme.arrowDownIcon;
    private DisplaySettings settings;
    /**
     * These texts are package-visible so that ScoreCellRenderer.localize can overwrite them.
     */
    String connectErrorText = "Connect error", captchaText = "Possibly capcha";

    ScoreCellPanel() {
        this.label = new JLabel();
        this.setBackground(Color.WHITE);
        this.add(this.label);
    }

    @Override
    protected final void paintComponent(Graphics g0) {
        super.paintComponent(g0);
        Graphics2D g = (Graphics2D)g0;
        Dimension d = this.getSize();
        // x2 is the bar width and leaves a 2-pixel margin on each side; a panel 104 pixels wide
        // gives 100.
        int x2 = d.width - 4;
        // Fill colour priority is failure (state 2 or any failures), then captcha (state 3), then
        // the top-ten colour for ranks 1 to 10 when highlighting is on, then the plain fill.
        g.setColor((this.cell.state == 2) || (this.cell.failures > 0) ? failedBarColor : (this.cell.state == 3) ? captchaBarColor : (this.settings.getHighlightTop()) && (this.cell.value > 0) && (this.cell.value <= 10) ? topBarColor : barFill);
        // Only a cell in state 0 gets a partial bar: done/total of the full width, at least 2
        // pixels, and the full width when total is 0. Example: x2 100, done 3 and total 4 give 75.
        // Multiplying before dividing keeps the integer result from truncating to 0.
        if (this.cell.state == 0) {
            x2 = Math.max(this.cell.total == 0 ? x2 : x2 * this.cell.done / this.cell.total, 2);
        }
        g.fillRect(2, 2, x2, d.height - 4);
        Color border = barBorder;
        // The border follows the same state priority as the fill, except that top-ten cells keep
        // the plain border.
        switch (this.cell.state) {
        case 2: border = failedBorderColor;
            break;
        case 3: border = captchaBorderColor;
            break;
        default: border = this.cell.failures > 0 ? failedBorderColor : barBorder;
        }
        g.setColor(border);
        // The left, top and bottom edges are always drawn; the right edge closes the bar only when
        // done equals total.
        g.drawLine(2, 2, 2, d.height - 4);
        g.drawLine(2, 2, x2, 2);
        g.drawLine(2, d.height - 4 + 1, x2 + 1, d.height - 4 + 1);
        if (this.cell.done == this.cell.total) {
            g.drawLine(x2 + 1, 2, x2 + 1, d.height - 4 + 1);
        }
    }

    public final void setSettings(DisplaySettings settings) {
        this.settings = settings;
    }

    /**
     * This reconfigures the shared label for one cell; the arrow icon of the previous cell is
     * cleared first.
     */
    public final void setCell(ScoreCell cell) {
        this.cell = cell;
        this.label.setIcon(null);
        int done = cell.done;
        int total = cell.total;
        int value = cell.value;
        int prev = cell.previousValue;
        int crossCount = cell.crossCount;
        StringBuilder builder = new StringBuilder();
        if (cell.value != 0) {
            if (this.settings.getShowUrls()) {
                try {
                    String path = new URL(cell.url.startsWith("http://") ? cell.url : "http://" + cell.url).getPath();
                    this.label.setText(path);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    this.label.setText("???");
                }

                // Colour is worseTextColor when the cross count is below the rank, otherwise
                // normalTextColor; the top-ten check just below overrides both.
                if (crossCount != 0) {
                    this.label.setForeground(crossCount < value ? worseTextColor : normalTextColor);
                } else {
                    this.label.setForeground(normalTextColor);
                }
                if ((this.settings.getHighlightTop()) && (value <= 10)) {
                    this.label.setForeground(topTextColor);
                }

            } else {
                builder.append(value);
                if (prev != 0) {
                    // prev < value means the rank number grew, which gets the down arrow; an equal
                    // or smaller number gets the up arrow.
                    if ((prev < value)) {
                        this.label.setIcon(downIcon);
                    } else {
                        this.label.setIcon(upIcon);
                    }
                    int delta = prev - value;
                    // The arrow stays only when deltas are shown and the rank changed; otherwise
                    // it is removed. Example: prev 5 and value 3 give "3 <i>+2</i>" with the up
                    // arrow.
                    if (this.settings.getShowDeltas() && delta != 0) {
                        builder.append(" <i>").append(delta == 0 ? "0" : (delta > 0) ? "+" + delta : String.valueOf(delta)).append("</i>");
                    } else {
                        this.label.setIcon(null);
                    }
                } else {
                    this.label.setIcon(null);
                }
                if (crossCount != 0) {
                    this.label.setForeground(crossCount < value ? worseTextColor : normalTextColor);
                    if (this.settings.getShowCrossCounts()) {
                        builder.append(" <strong>(").append(crossCount).append(")</strong>");
                    }
                } else {
                    this.label.setForeground(normalTextColor);
                }

                if ((this.settings.getHighlightTop()) && (value <= 10)) {
                    this.label.setForeground(topTextColor);
                }
                // The "<html>" prefix makes JLabel render the italic delta and the bold cross
                // count.
                this.label.setText("<html>" + builder.toString());
            }
        } else {
            // For unranked cells a connection error wins over a captcha. Only a cell in neither
            // state shows done/total, or an empty text when counts are hidden.
            if ((cell.state == 2) || (cell.failures > 0)) {
                this.label.setText(connectErrorText);
            } else if (cell.state == 3) {
                this.label.setText(captchaText);
            } else {
                this.label.setIcon(null);
                this.label.setText(this.settings.getShowCounts() ? done + "/" + total : "");
            }
            this.label.setForeground(emptyTextColor);
        }
    }
}
