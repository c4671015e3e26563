package ru.lanrivo.platon.sespider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Google search on the host written in buildUrl3, with UTF-8 input and output.
 */
public class GoogleGrSpider extends GoogleBaseSpider {

    @Override
    protected final String buildUrl3(String query, int step) {
        try {
            return new StringBuilder()
                    .append("http://www.google.gr/search")
                    .append("?q=").append(URLEncoder.encode(query, "UTF-8"))
                    .append("&start=").append(step)
                    .append("&sa=N")
                    .append("&ie=utf-8")
                    .append("&oe=utf-8")
                    .append("&num=").append(itemsPerPage)
                    .append(getQuerySuffix())
                    .toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public final String buildUrl(String query, int page) {
        // The page argument goes in unchanged as the start offset.
        return buildUrl3(query, page);
    }

}
