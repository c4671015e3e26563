/*
 * Fetches one page of go.mail.ru results and passes each list item to a LinkResultParser. search
 * waits on the rate limiter, requests a URL with a fixed ten results per page, and decodes the
 * body as CP1251. It returns the number of matches the scan reports. The host name comes from
 * setName, and the logo is read once from resources and cached.
 */
package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import lombok.SneakyThrows;

import org.apache.commons.httpclient.methods.GetMethod;

public class MailRuSpider extends AbstractSESpider implements NamelessSpider {

    public MailRuSpider() {
        super();
        // Sets the result limit to 10, in line with the fixed num=10 and sf=page*10 in the URL.
        setResultLimit(10);
    }

    /**
     * Each result is the content of an li element with class num and an SItem- id. DOTALL lets it
     * span lines.
     */
    private static final Pattern resultPattern = Pattern.compile("<li class=\"num\" id=\"SItem-\\d+\">(.*?)</li>", Pattern.DOTALL);

    @Override
    @SneakyThrows
    public final int search(String query, int page, ResultCollector listener) {
        rateLimiter.throttle();
        GetMethod m = new GetMethod(buildPageUrl(query, page));
        try {
            int rc = HttpSupport.execute(m);
            // Any non-200 status ends the search with an IOException, rethrown through
            // @SneakyThrows.
            if (rc != 200) throw new IOException("Page is not ready");
            InputStream inputStream = m.getResponseBodyAsStream();
            // Ranks start at page times 10 plus 1, so page 2 begins at rank 21.
            int matchCount = StreamMatcher.scan(new InputStreamReader(inputStream, "CP1251"), listener, resultPattern, new LinkResultParser(page * 10 + 1), 2000);
            // Aborting drops the unread rest of the body. The finally block still releases the
            // connection.
            m.abort();
            return matchCount;
        } finally {
            m.releaseConnection();
        }
    }

    /**
     * Page 2 gives sf=20 with num=10. The query is encoded as CP1251 to match the decoding of the
     * response.
     */
    private static String buildPageUrl(String query, int page) {
        try {
            return new StringBuilder()
                    .append("http://go.mail.ru/search")
                    .append("?q=")
                    .append(URLEncoder.encode(query, "CP1251"))
                    .append("&lfilter=y")
                    .append("&mailru=1")
                    .append("&num=10")
                    .append("&sf=").append(page * 10)
                    .toString();
        } catch (UnsupportedEncodingException e) {
            // Gives null if CP1251 is unavailable.
            return null;
        }
    }

    @Override
    public final String buildUrl(String query, int page) {
        return buildPageUrl(query, page);
    }

    private String name;
    private Image logo;

    @Override
    public final String getHost() {
        // Null until setName is called.
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final Image getLogo() {
        try {
            // A failed read returns null and leaves logo unset, so it is retried on the next call.
            if (logo == null) {
                return logo = ImageIO.read(Resources.getResource("mail_logo.png"));
            } else {
                return logo;
            }
        } catch (IOException e) {
            return null;
        }
    }
}
