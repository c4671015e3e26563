/*
 * Asks the search engine how many pages of one site match a keyword, restricting results with a
 * site parameter, and takes the first result's site, address and description with whitespace
 * normalized. Each call waits on this instance's Throttle first, checks for an interrupt after the
 * request and after reading the body, and turns the count text into an int with parseCount.
 */
package ru.lanrivo.platon.sespider.relationchecker;

import java.awt.Image;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.methods.GetMethod;

import ru.lanrivo.platon.sespider.HttpSupport;
import ru.lanrivo.platon.sespider.TextUtils;
import ru.lanrivo.platon.sespider.Throttle;
import ru.lanrivo.platon.sespider.YandexResources;

public class YandexRelationSpider implements RelationSpider {
    private static final Pattern resultPattern = YandexResources.pattern;

    /**
     * The dot matches any one character; the lazy group takes the shortest text before the word
     * that follows, which may include separators and a scale word.
     */
    private static final Pattern countPattern =
            Pattern.compile("нашл.сь (.+?) страниц");

    private Throttle throttle = new Throttle(1, 2000L);

    @Override
    public RelationInfo getInformation(
            final String keyword,
            final String url
    ) throws IOException {
        try {
            throttle.throttle();
        } catch (InterruptedException e) {
            // the thread stays interrupted, so its worker stops
            Thread.currentThread().interrupt();
            return null;
        }

        final Thread thread = Thread.currentThread();

        final GetMethod method = new GetMethod(buildUrl(keyword, url));
        try {
            final int status = HttpSupport.execute(method);
            if (status != 200) {
                throw new IOException(
                        "Unexpected response status: "
                                + status
                );
            }

            // An interrupt that arrives during the request or the read gives null instead of
            // parsing, and the worker then sees the flag and stops.
            if (thread.isInterrupted()) {
                return null;
            }

            String str = method.getResponseBodyAsString();

            if (thread.isInterrupted()) {
                return null;
            }

            final Matcher countMatcher = countPattern.matcher(str);
            // No count text gives null even if results are listed.
            if (countMatcher.find()) {
                final RelationInfo info = new RelationInfo();

                info.pageCount = parseCount(
                        countMatcher.group(1)
                );

                final Matcher matcher = resultPattern.matcher(str);
                // If no result matches, the three text fields stay null and only the count is
                // returned.
                if (matcher.find()) {
                    info.site = matcher.group(1);
                    info.address = TextUtils.normalizeWhitespace(
                            matcher.group(2));
                    info.description = TextUtils.normalizeWhitespace(
                            matcher.group(3));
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
        return YandexResources.getLogo();
    }

    /**
     * Reads the number in str and scales it by "тыс" or "млн". For example, "12 тыс." gives 12000,
     * "1,5 тыс." gives 1500, "3 млн" gives 3000000 and "12 345" gives 12345. The first comma is the
     * decimal point; every other non-digit character is skipped.
     */
    private static int parseCount(final String str) {
        int multiplier = 1;
        if (str.indexOf("тыс") != -1) {
            multiplier = 1000;
        } else if (str.indexOf("млн") != -1) {
            multiplier = 1000000;
        }

        // Keeps digits and commas, turns the first comma into a point and drops the rest; for
        // example "2,3,4 млн" gives "2.34", then 2340000.
        final String number = str.replaceAll("[^\\d,]", "").replaceFirst(",", ".").replace(",", "");
        // A string with no digits, such as "," which became ".", gives 0 rather than a parse
        // error. Math.round returns a long, and the int cast keeps only its low 32 bits when the
        // value exceeds the int range.
        return number.replace(".", "").length() == 0 ? 0 : (int) Math.round(Double.parseDouble(number) * multiplier);
    }

    private static String buildUrl(final String keyword, final String url) {
        try {
            // The keyword and the site go in separate encoded parameters.
            return "http://www.yandex.ru/yandsearch?lr=225&text="
                    + URLEncoder.encode(keyword, "UTF-8")
                    + "&surl="
                    + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        RelationSpider spider = new YandexRelationSpider();
        RelationInfo info = spider.getInformation(args[0], args[1]);
        System.out.println(info.pageCount);
        System.out.println(info.site);
        System.out.println(info.address);
        System.out.println(info.description);
    }
}
