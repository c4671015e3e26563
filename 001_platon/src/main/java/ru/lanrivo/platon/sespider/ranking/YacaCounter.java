/*
 * Counts the results a fixed web search service reports for a query by fetching its results page
 * and reading the number out of the HTML. countResults waits on the instance's Throttle, then
 * builds the request URL with buildUrl and sends it through HttpSupport. It then scans the
 * response body with StreamMatcher, passing a RankParser and countPattern, and returns the count
 * the parser found.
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

public final class YacaCounter
{
    /**
     * Matches the word for "sites", an HTML non-breaking space, an em dash and another space, then
     * captures the digits that follow as group 1.
     */
    private static final Pattern countPattern = Pattern.compile("сайтов&nbsp;&mdash;&nbsp;(\\d+)");
    
    private Throttle throttle;
    
    public YacaCounter()
    {
        this.throttle = new Throttle(1, 4000L);
    }

    /**
     * @return -1 if search was interrupted
     */
    @SneakyThrows
    public final int countResults(final String query)
    {
        try
        {
            // Every call waits here before any request is built, so requests from one instance are
            // spaced by this throttle.
            this.throttle.throttle();
        }
        catch (InterruptedException ex)
        {
            // An interrupt while waiting is reported as -1 rather than thrown, and no request is
            // sent.
            return -1;
        }
        
        GetMethod method = new GetMethod(buildUrl(query));
        try
        {
            int status = HttpSupport.execute(method);
            if (status == 200)
            {
                RankParser parser = new RankParser();
                InputStream stream = method.getResponseBodyAsStream();
                
                StreamMatcher.scan(
                        new InputStreamReader(stream, method.getResponseCharSet()),
                        parser,
                        countPattern,
                        25);
                // A parser rank of -1 is returned as 0 results.
                return parser.rank == -1 ?
                        0
                        : parser.rank;
            }
            else
            {
                // Any status other than 200 becomes an IOException, which @SneakyThrows lets leave
                // the method without a throws clause.
                throw new IOException("Unexpected response status: " + status);
            }
        }
        finally
        {
            // Runs both after a successful read and after the status exception, so the connection
            // is released on every path past the request.
            method.releaseConnection();
        }
    }
    
    private static String buildUrl(final String query)
    {
        String enc = null;
        try
        {
            enc = URLEncoder.encode(query, "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
            // Every Java platform must support UTF-8, so this branch does not run in practice.
            throw new IllegalStateException("Unreachable exception: " + ex.getMessage(), ex);
        }
        
        StringBuilder builder = new StringBuilder("http://search.yaca.yandex.ru/yandsearch");
        builder.append("?text=").append(enc);
        builder.append("&rpt=rs2");
        
        return builder.toString();
    }
}
