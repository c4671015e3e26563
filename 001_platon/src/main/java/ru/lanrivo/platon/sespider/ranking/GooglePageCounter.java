/*
 * Counts the pages Google reports for a site. Each call waits on the throttle, sends one GET for a
 * site: query, scans the response body with the page-count pattern and returns the parsed number.
 * It returns -1 when the wait is interrupted or no match is found, and throws IOException for a
 * non-200 status.
 */
package ru.lanrivo.platon.sespider.ranking;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.apache.commons.httpclient.methods.GetMethod;

import ru.lanrivo.platon.sespider.HttpSupport;
import ru.lanrivo.platon.sespider.StreamMatcher;
import ru.lanrivo.platon.sespider.Throttle;

public final class GooglePageCounter
{
    /**
     * The group allows word characters, & and ; because the number can carry &nbsp; separators,
     * e.g. "1&nbsp;230".
     */
    private static final Pattern pagesPattern = Pattern.compile("из (?:приблизительно )?<b>([\\d\\w&;]+)</b>");
    /**
     * There is one limiter per instance, and every countPages call passes through it before its
     * request.
     */
    private Throttle limiter = new Throttle(1, 4000L);

    /**
     * SneakyThrows lets the IOException from a bad status leave the method without a throws
     * clause.
     */
    @SneakyThrows
    public final int countPages(String site)
    {
        try
        {
            this.limiter.throttle();
        }
        catch (InterruptedException e)
        {
            return -1;
        }
        GetMethod get = new GetMethod(buildGoogleUrl(site));
        try
        {
            int status = HttpSupport.execute(get);
            if (status != 200) { throw new IOException("Unexpected response status: " + status);
            }
            GoogleCountParser parser = new GoogleCountParser();
            InputStream in = get.getResponseBodyAsStream();
            String charset = get.getResponseCharSet();
            StreamMatcher.scan(new InputStreamReader(in, charset), parser, pagesPattern, 43, 1);
            return parser.count;
        }
        finally
        {
            // Runs on every path, including a thrown status error, so the connection is always
            // released.
            get.releaseConnection();
        }
    }

    private static String buildGoogleUrl(String site)
    {
        try
        {
            return "http://www.google.com/search?hl=ru&q=" + URLEncoder.encode("site:" + site, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException("Unreachable exception: " + e.getMessage(), e);
        }
    }
}
