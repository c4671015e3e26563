package ru.lanrivo.platon.sespider.ranking;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.apache.commons.httpclient.methods.GetMethod;

import ru.lanrivo.platon.sespider.HttpSupport;
import ru.lanrivo.platon.sespider.StreamMatcher;
import ru.lanrivo.platon.sespider.Throttle;

/**
 * Counts the sites the DMOZ directory (Open Directory) lists for a query, as YacaCounter does for
 * the Yandex catalogue. Calls through one counter share its throttle.
 */
public final class DmozCounter
{
    /**
     * The total in "Open Directory Sites (1-20 of N)".
     */
    private static final Pattern countPattern = Pattern.compile("Open Directory Sites.{0,20}?\\(\\d+-\\d+ of (\\d+)\\)");

    private Throttle throttle = new Throttle(1, 4000L);

    /**
     * @return the count, 0 when the page shows none, -1 if the wait was interrupted. A status other
     *         than 200 throws IOException, undeclared.
     */
    @SneakyThrows
    public final int countResults(final String query)
    {
        try
        {
            this.throttle.throttle();
        }
        catch (InterruptedException ex)
        {
            return -1;
        }

        GetMethod method = new GetMethod("http://search.dmoz.org/cgi-bin/search?search=" + encode(query));
        try
        {
            int status = HttpSupport.execute(method);
            if (status != 200)
            {
                throw new IOException("Unexpected response status: " + status);
            }
            RankParser parser = new RankParser();
            StreamMatcher.scan(new InputStreamReader(method.getResponseBodyAsStream(), method.getResponseCharSet()),
                    parser, countPattern, 80);
            return parser.rank == -1 ? 0 : parser.rank;
        }
        finally
        {
            method.releaseConnection();
        }
    }

    private static String encode(final String query)
    {
        try
        {
            return URLEncoder.encode(query, "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
            throw new IllegalStateException("Unreachable exception: " + ex.getMessage(), ex);
        }
    }
}
