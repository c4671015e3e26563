/*
 * Column labels indexed by engine constant, with index 0 for the site column; ResultTableModel
 * builds its headers from engineNames.
 */
package ru.lanrivo.platon.sespider.search.table;

public interface SearchConstants
{
    public static final String[] engineNames =
        {
            "сайт",
            "тИЦ",
            "YC",
            "YI",
            "PR",
            "GI",
            "DMOZ"
        };

    public static final int[] columnTypes =
        {
            0, 1, 2, 3, 4, 5, 6
        };
}
