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
 * Reads the TIC (тИЦ) of a site from the Yandex bar's service, which answers
 * {@code <tcy rang="R" value="N"/>} for url=site. All calls on one fetcher share its throttle.
 */
public final class YandexTcyFetcher
{
    private static final Pattern tcyPattern = Pattern.compile("<tcy [^>]*?value=\"(\\d+)\"");
    private Throttle limiter = new Throttle(1, 4000L);

    /**
     * @return the TIC in value; -1 when the answer holds none or the wait was interrupted. A status
     *         other than 200 throws IOException, undeclared.
     */
    @SneakyThrows
    public final IntBox fetchTcy(String site)
    {
        try
        {
            this.limiter.throttle();
        }
        catch (InterruptedException e)
        {
            return new IntBox(-1, 0);
        }
        GetMethod get = new GetMethod(buildUrl(site));
        try
        {
            int status = HttpSupport.execute(get);
            if (status != 200) { throw new IOException("Unexpected response status: " + status);
            }
            RankParser parser = new RankParser();
            StreamMatcher.scan(new InputStreamReader(get.getResponseBodyAsStream(), get.getResponseCharSet()), parser, tcyPattern, 60);
            return new IntBox(parser.rank, 0);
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
            return "http://bar-navig.yandex.ru/u?ver=2&show=32&url=" + URLEncoder.encode(site, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException("Unreachable exception: " + e.getMessage(), e);
        }
    }
}
