/*
 * Counts the pages Yandex reports for a site. Each call waits on the throttle, requests the
 * results page for the site, scans it with the page-count pattern, and lets YandexCountParser turn
 * the match into a number. It returns -1 when the wait is interrupted or nothing matches, and
 * throws IOException for a non-200 status.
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

public final class YandexPageCounter
{
    /**
     * The lazy group takes the shortest text before the following word, so suffixes such as тыс.
     * or млн stay in the capture for the parser to scale.
     */
    private static final Pattern pagesPattern = Pattern.compile("ашл.сь (.+?) страниц");
    private Throttle limiter = new Throttle(1, 4000L);
    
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
        GetMethod get = new GetMethod(buildYandexUrl(site));
        try
        {
            int status = HttpSupport.execute(get);
            if (status != 200) { throw new IOException("Unexpected response status: " + status);
            }
            YandexCountParser parser = new YandexCountParser();
            InputStream in = get.getResponseBodyAsStream();
            String charset = get.getResponseCharSet();
            StreamMatcher.scan(new InputStreamReader(in, charset), parser, pagesPattern, 43);
            return parser.count;
        }
        finally
        {
            // Always released, even when the status check throws.
            get.releaseConnection();
        }
    }

    private static String buildYandexUrl(String site)
    {
        try
        {
            return "http://yandex.ru/yandsearch?text=&site=" + URLEncoder.encode(site, "UTF-8") + "&lr=225";
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException("Unreachable exception: " + e.getMessage(), e);
        }
    }
}
