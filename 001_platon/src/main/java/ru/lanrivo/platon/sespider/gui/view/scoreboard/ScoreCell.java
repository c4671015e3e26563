/*
 * Holds one scoreboard cell, the result of one engine for one phrase. It stores the rank found in
 * value (0 meaning none yet), the previous rank, a cross count, progress as done of total,
 * failures, texts, a url and a state code. ScoreTableModel changes the public fields in place, and
 * the panel, renderer and transfer handler read them. The state is 0 while an attempt runs, 2 on a
 * retry with failures, 3 on a captcha, and 1 after a result or success.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

public class ScoreCell implements Comparable {
    public int value,
            previousValue,
            crossCount,
            done,
            total,
            failures;
    public String statusText,
            detailText,
            url;
    public int state;

    public ScoreCell(
            int value,
            int previousValue,
            int crossCount,
            int done,
            int total,
            int failures,
            String statusText,
            String detailText,
            String url) {
        this(0, previousValue, crossCount, 0, total, 0, null, null, null, 0);
    }

    private ScoreCell(int value,
            int previousValue,
            int crossCount,
            int done,
            int total,
            int failures,
            String statusText,
            String detailText,
            String url,
            int state) {
        this.value = value;
        this.previousValue = previousValue;
        this.crossCount = crossCount;
        this.done = done;
        this.total = total;
        this.failures = failures;
        this.statusText = statusText;
        this.detailText = detailText;
        this.url = url;
        this.state = 0;
    }

    /**
     * Ranked cells sort before unranked ones; ranked cells sort by ascending rank and unranked
     * ones by ascending done count. A null argument ranks below this cell, and any non-ScoreCell
     * compares equal. Example: ranks 3 and 7 give 3 - 7 = -4, so rank 3 comes first.
     */
    @Override
    public int compareTo(Object o) {
        if (o == null) {
            return 1;
        } else if (!(o instanceof ScoreCell)) {
            return 0;
        } else {
            ScoreCell cell = (ScoreCell)o;
            return this.value == 0 && cell.value == 0
                    ? this.done - cell.done
                    : (this.value != 0 && cell.value != 0
                            ? this.value - cell.value
                            : (this.value != 0 ? -1 : 1));
        }
    }

    /**
     * An unranked cell prints "-". Otherwise the text is the rank, then previousValue minus value
     * with a sign, so a rise in position is positive, then the cross count in parentheses.
     * Example: value 3, previous 5 and cross count 4 give "3 +2 (4)", and a fall from 3 to 5 gives
     * "5 -2".
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        if (this.value == 0) {
            return "-";
        } else {
            out.append(this.value);
            if (this.previousValue != 0) {
                int delta = this.previousValue - this.value;
                out.append(' ').append(delta > 0 ? "+" + delta : String.valueOf(delta));
            }
            if (this.crossCount != 0) {
                out.append(" (").append(this.crossCount).append(')');
            }

            return out.toString();
        }
    }
}
