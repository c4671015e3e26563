/*
 * Reads a text resource and turns it into a regular expression source. Carriage returns and tabs
 * are removed, and each newline becomes \s*, so line breaks in the template match any run of
 * whitespace in the page.
 */
package ru.lanrivo.platon.sespider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class UrlTextReader {
    public static String readText(URL url, String charset) {
        // Carriage returns are removed first, so a CRLF pair turns into a single \s*.
        return fetchText(url, charset)
                .replace("\r", "")
                .replace("\n", "\\s*")
                .replace("\t", "");
    }

    private static String fetchText(URL url, String charset) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        // The URL content is cast to InputStream and closed by try-with-resources.
        try (InputStream inputStream = (InputStream) url.getContent()) {
            StreamCopier.copyStream(inputStream, byteArrayOutputStream);
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toString(charset);
        } catch (IOException e) {
            // After an IOException the trace is printed and an empty text is returned.
            e.printStackTrace();
        }
        return "";
    }
}
