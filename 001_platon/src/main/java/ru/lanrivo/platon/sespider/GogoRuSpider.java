/*
 * Fetches one page of gogo.ru results and feeds the parsed items to a ResultCollector. search
 * waits on the rate limiter, builds the URL from a result offset of page times itemsPerPage, and
 * reads the body as CP1251. It then scans the body with a pattern built from a bundled template.
 * The logo is read once from resources and cached.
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

public class GogoRuSpider extends AbstractSESpider {

    /**
     * The template text goes through UrlTextReader.readText, which turns each line break into \s*.
     * DOTALL lets the pattern span lines of the page.
     */
    private static final Pattern resultPattern = Pattern.compile(UrlTextReader.readText(Resources.getResource("gogo.ru.tpl"), "UTF-8"), Pattern.DOTALL);

    public GogoRuSpider() {
        super();
        // With 10 items per page, page 2 starts at offset 20.
        itemsPerPage = 10;
    }

    @Override
    @SneakyThrows
    public final int search(String query, int page, ResultCollector listener) {
        // Waits before each request so calls are spaced out.
        rateLimiter.throttle();
        
        int pageStart = page * itemsPerPage;

        GetMethod g = new GetMethod(buildOffsetUrl(query, pageStart));
        g.getParams().setContentCharset("CP1251");
        try {
            int rc = HttpSupport.execute(g);
            // A non-200 status ends the search with an IOException, which @SneakyThrows lets
            // through without a throws clause.
            if (rc != 200) throw new IOException("Reponse status: " + rc);
            // Ranks continue across pages: page 1 starts at rank 11.
            ResultParser parser = new ResultParser(pageStart + 1);
            InputStream inStream = g.getResponseBodyAsStream();
            // Skips the first 8500 bytes of the body before decoding and matching.
            inStream.skip(8500);
            int results = StreamMatcher.scan(new InputStreamReader(inStream, "CP1251"), listener, resultPattern, parser, 2000, 0);
            // Aborting drops the unread rest of the body once the scan returns. The finally block
            // releases the connection even if the scan throws.
            g.abort();
            return results;
        } finally {
            g.releaseConnection();
        }
    }

    private String buildOffsetUrl(String query, int pageStart) {
        try {
            return new StringBuilder()
                    .append("http://gogo.ru/go?q=")
                    .append(URLEncoder.encode(query, "CP1251"))
                    .append("&sf=").append(pageStart).append(getQuerySuffix())
                    .toString();
        } catch (UnsupportedEncodingException e) {
            // Gives null if the CP1251 encoding is unavailable.
            return null;
        }
    }

    @Override
    public final String buildUrl(String query, int page) {
        return buildOffsetUrl(query, page * itemsPerPage);
    }

    @Override
    public final String getHost() {
        return "gogo.ru";
    }

    private Image logo;

    @Override
    public final Image getLogo() {
        try {
            // A failed read returns null and leaves logo unset, so the next call tries again.
            if (logo == null) {
                return logo = ImageIO.read(Resources.getResource("gogo_logo.png"));
            } else {
                return logo;
            }
        } catch (IOException e) {
            return null;
        }
    }

}
