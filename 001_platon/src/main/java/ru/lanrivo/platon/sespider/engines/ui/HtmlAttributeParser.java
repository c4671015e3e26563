/*
 * Turns the text of one HTML start tag into a map from attribute name to value string.
 * parseAttributes walks a char array with an index: it skips to the first '<' and steps over the
 * element name. It then repeatedly reads a name with scanName and, when '=' follows, reads either
 * a quoted value through skipToQuote and scanQuoted or an unquoted one through scanUnquoted. Each
 * helper returns an index or an inclusive start/end pair, and the caller resumes one position past
 * the end. Names are kept case-sensitive, and a later duplicate attribute overwrites an earlier
 * one in the HashMap.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Синтаксический разбор элемента HTML
 *
 */
final class HtmlAttributeParser {
    /**
     * Разбирает элемент HTML и возвращает словарь найденных аттрибутов
     * @param input Элемент HTML
     * @return Словарь аттрибутов элемента HTML
     */
    public static Map parseAttributes(String input) {
        char[] buffer = input.toCharArray();

        int offset = skipWhitespace(0, buffer);

        while ((offset < buffer.length) && (buffer[offset] != '<')) {
            ++offset;
        }

        // Steps past the '<' so that the next name scan starts at the element name.
        ++offset;

        int[] key;
        int[] value;
        int pos;
        int temp;
        String attrName;
        Map attrs = new HashMap();

        // пропускаем имя элемента
        offset = scanName(offset, buffer)[1] + 1;

        while ((key = scanName(offset, buffer)) != null) {
            // The bounds are inclusive, so the length is end minus start plus one; for rel at
            // indexes 6 to 8 this gives 3 characters.
            attrName = new String(buffer, key[0], key[1] - key[0] + 1);

            offset = key[1] + 1;

            pos = skipWhitespace(offset, buffer);

            // A name with no '=' after it, such as a bare async, is stored with a null value, and
            // parsing resumes just after the name.
            if ((pos == buffer.length) || (buffer[pos] != '=')) {
                attrs.put(attrName, null);

                continue;
            }

            ++pos;

            // Returns -1 unless the first non-space character after '=' is a quote, which selects
            // the unquoted branch.
            temp = skipToQuote(pos, buffer);

            if (temp == -1) {
                value = scanUnquoted(pos, buffer);
                offset = value[1] + 1;
            } else {
                pos = temp;

                // The opening quote character is the terminator and the scan starts one past it,
                // so a double quote closes only a double quote and a single quote only a single
                // quote.
                value = scanQuoted(buffer[pos], ++pos, buffer);

                // An unclosed quote ends the parsing.
                if (value == null) {
                    break;
                }

                pos = value[1] + 1;

                // Starting just past the value, skipToQuote lands on the closing quote, and the +1
                // moves past it.
                offset = skipToQuote(pos, buffer) + 1;
            }

            // Example: for <link rel="icon" href='/f.ico'> the map gets rel mapped to icon and
            // href mapped to /f.ico.
            attrs.put(attrName,
                new String(buffer, value[0], value[1] - value[0] + 1));
        }

        return attrs;
    }

    private static int[] scanQuoted(char quote, int offset, char[] buffer) {
        int temp = offset;

        while ((offset < buffer.length) && (buffer[offset] != quote)) {
            // A backslash also skips the next character, so an escaped quote does not end the
            // value; the backslash itself stays in the value.
            if (buffer[offset] == '\\') {
                ++offset;
            }

            ++offset;
        }

        if ((offset == buffer.length) || (buffer[offset] != quote)) {
            return null;
        }

        // For an empty value such as href="", the pair is {p, p-1}, which gives an empty string.
        return new int[] { temp, offset - 1 };
    }

    /**
     * A name is a run of letters, digits, '-' and '_' after optional whitespace; '>', '/' or ':'
     * returns null, and that ends the attribute loop.
     */
    private static int[] scanName(int offset, char[] buffer) {
        offset = skipWhitespace(offset, buffer);

        // если не буква
        if ((offset >= buffer.length) ||
                (!Character.isLetter(buffer[offset]) &&
                !Character.isDigit(buffer[offset]) &&
                (buffer[offset] != '-') && (buffer[offset] != '_'))) {
            return null;
        }

        int temp = offset;

        while ((offset < buffer.length) && (Character.isLetter(buffer[offset]) ||
                Character.isDigit(buffer[offset]) ||
                (buffer[offset] == '-') || (buffer[offset] == '_'))) {
            ++offset;
        }

        return new int[] { temp, offset - 1 };
    }

    private static int skipToQuote(int offset, char[] buffer) {
        offset = skipWhitespace(offset, buffer);

        if ((offset == buffer.length) ||
                ((buffer[offset] != '"') && (buffer[offset] != '\'')))
            return -1;

        return offset;
    }

    /**
     * Runs to whitespace or '>'. For href=/a.ico> the value is "/a.ico".
     */
    private static int[] scanUnquoted(int offset, char[] buffer) {
        int temp = offset;

        // The value may be empty: for href=> the pair is {p, p-1}, and the next name scan stops at
        // '>'.
        while ((offset < buffer.length) && !Character.isWhitespace(buffer[offset]) &&
                (buffer[offset] != '>')) {
            ++offset;
        }

        return new int[] { temp, offset - 1 };
    }

    /**
     * Returns buffer.length when only whitespace remains, and callers compare against that value.
     */
    private static int skipWhitespace(int offset, char[] buffer) {
        while ((offset < buffer.length) &&
                Character.isWhitespace(buffer[offset])) {
            ++offset;
        }

        return offset;
    }
}
