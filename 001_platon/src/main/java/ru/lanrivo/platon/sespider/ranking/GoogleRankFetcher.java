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
 * Reads the PageRank of a site from the Google toolbar's query service, which answers
 * "Rank_1:1:N" for info:site. All calls on one fetcher share its throttle.
 */
public final class GoogleRankFetcher
{
    private static final Pattern rankPattern = Pattern.compile("Rank_\\d+:\\d+:(\\d+)");
    private Throttle limiter = new Throttle(1, 4000L);

    /**
     * @return the rank; -1 when the answer holds none or the wait was interrupted. A status other
     *         than 200 throws IOException, undeclared.
     */
    @SneakyThrows
    public final int fetchRank(String site)
    {
        try
        {
            this.limiter.throttle();
        }
        catch (InterruptedException e)
        {
            return -1;
        }
        GetMethod get = new GetMethod(buildUrl(site));
        try
        {
            int status = HttpSupport.execute(get);
            if (status != 200) { throw new IOException("Unexpected response status: " + status);
            }
            RankParser parser = new RankParser();
            StreamMatcher.scan(new InputStreamReader(get.getResponseBodyAsStream(), get.getResponseCharSet()), parser, rankPattern, 30);
            return parser.rank;
        }
        finally
        {
            get.releaseConnection();
        }
    }

    private static String buildUrl(String site)
    {
        try
        {
            return "http://toolbarqueries.google.com/tbr?client=navclient-auto&features=Rank&q=" + URLEncoder.encode("info:" + site, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException("Unreachable exception: " + e.getMessage(), e);
        }
    }
}
