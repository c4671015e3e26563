/*
 * Reads a stream line by line with the platform's default charset and returns each non-empty line
 * without its last character.
 */
package ru.lanrivo.platon.sespider.importer2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class LineReader {
    public static List readLines(final InputStream stream)
            throws IOException {
        final BufferedReader reader =
                new BufferedReader(new InputStreamReader(stream));
        final List list = new ArrayList();
        String line;
        // For example, "abc" is stored as "ab"; a one-character line becomes an empty string,
        // which is kept.
        while ((line = reader.readLine()) != null) {
            // an empty line has no last character and is left out
            if (line.length() > 0)
                list.add(line.substring(0, line.length() - 1));
        }

        return list;
    }
}
