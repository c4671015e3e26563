/*
 * Carries what ExcelReportWriter reads: block titles, row and column labels, and values indexed
 * [block][column][row].
 */
package ru.lanrivo.platon.sespider.settings.excel;

public final class ReportData {
    public String[] titles;
    public String[] rowLabels;
    public String[] columnLabels;
    public int[][][] values;
    public int[][][] deltas;
    public int[][][] crossCounts;

    /**
     * Column labels come before row labels in the arguments, the reverse of the field order.
     */
    public ReportData(String[] titles, String[] columnLabels, String[] rowLabels,
            int[][][] score, int[][][] delta, int[][][] crossCount) {
        this.titles = titles;
        this.rowLabels = rowLabels;
        this.columnLabels = columnLabels;
        values = score;
        deltas = null;
        crossCounts = null;
    }
}
