/*
 * Asks the search engine's Russian-language results page how many pages of one site match a
 * keyword, and takes the first result's site, address and description. Each call first waits on
 * this instance's Throttle, which getCaptureManager returns, then sends one GET and parses the
 * body with two regular expressions.
 */
package ru.lanrivo.platon.sespider.relationchecker;

import java.awt.Image;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.methods.GetMethod;

import ru.lanrivo.platon.sespider.GoogleResources;
import ru.lanrivo.platon.sespider.HttpSupport;
import ru.lanrivo.platon.sespider.Throttle;

public class GoogleRelationSpider implements RelationSpider {
    /**
     * Shared result pattern whose groups 1 to 3 give site, address and description.
     */
    private static final Pattern resultPattern = GoogleResources.pattern;

    /**
     * Matches the count in a Russian results page (hl=ru), with or without "приблизительно". The
     * number may contain &nbsp; separators.
     */
    private static final Pattern countPattern =
            Pattern.compile("из (?:приблизительно )?<b>([\\d\\w&;]+)</b>");

    private Throttle throttle = new Throttle(1, 4000L);

    @Override
    public RelationInfo getInformation(
            final String keyword,
            final String url
    ) throws IOException {
        try {
            // An interrupt while waiting gives null, and no request is sent. The thread stays
            // interrupted, so its worker stops.
            throttle.throttle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }

        final GetMethod method = new GetMethod(buildUrl(keyword, url));
        try {
            final int status = HttpSupport.execute(method);
            // Any status other than 200 throws, and the finally block still releases the
            // connection.
            if (status != 200) {
                throw new IOException(
                        "Unexpected response status: "
                                + status
                );
            }

            final String body = method.getResponseBodyAsString();
            final Matcher countMatcher = countPattern.matcher(body);
            // No count in the page gives null, even when results are present.
            if (countMatcher.find()) {
                final RelationInfo info = new RelationInfo();

                final String count = countMatcher.group(1);
                // Strips the separators, so "1&nbsp;230" becomes 1230.
                info.pageCount = Integer.valueOf(count.replaceAll("&nbsp;", ""));

                final Matcher matcher = resultPattern.matcher(body);
                // If no result matches, site, address and description stay null while the count is
                // still returned.
                if (matcher.find()) {
                    info.site = matcher.group(1);
                    info.address = matcher.group(2);
                    info.description = matcher.group(3);
                }

                return info;
            } else {
                return null;
            }
        } finally {
            method.releaseConnection();
        }
    }


    @Override
    public Throttle getCaptureManager() {
        return throttle;
    }

    @Override
    public Image getLogo() {
        return GoogleResources.getLogo();
    }

    private static String buildUrl(final String keyword, final String url) {
        try {
            // The query is "site:" plus the address, a space and the keyword, URL-encoded as one
            // parameter.
            return "http://www.google.com/search?hl=ru&q="
                    + URLEncoder.encode("site:"
                    + url
                    + " "
                    + keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached in practice.
            return null;
        }
    }

    /**
     * Command-line check: args[0] is the keyword and args[1] the site; prints the four fields.
     */
    public static void main(String[] args) throws IOException {
        RelationSpider spider = new GoogleRelationSpider();
        RelationInfo info = spider.getInformation(args[0], args[1]);
        System.out.println(info.pageCount);
        System.out.println(info.site);
        System.out.println(info.address);
        System.out.println(info.description);
    }
}
