/*
 * Builds Google search URLs for the google.com.by host. Queries are UTF-8 encoded, and the start
 * offset, result count and shared query suffix are added; the search itself is done by
 * GoogleBaseSpider.
 */
package ru.lanrivo.platon.sespider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GoogleComBySpider extends GoogleBaseSpider {

    @Override
    protected final String buildOffsetUrl(String query, int start) {
        try {
            return new StringBuilder()
                    .append("http://google.com.by/search")
                    .append("?q=").append(URLEncoder.encode(query, "UTF-8"))
                    .append("&start=").append(start)
                    .append("&sa=N")
                    .append("&ie=utf-8")
                    .append("&oe=utf-8")
                    .append("&num=").append(itemsPerPage)
                    .append(getQuerySuffix())
                    .toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected
            // to run.
            return null;
        }
    }

    @Override
    public final String buildUrl(String query, int page) {
        // The page argument is used as the start value as given.
        return buildOffsetUrl(query, page);
    }

}
