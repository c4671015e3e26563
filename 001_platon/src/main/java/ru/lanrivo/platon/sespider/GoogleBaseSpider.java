/*
 * Runs a Google search for one page and passes each result block to a GoogleResultParser.
 * Subclasses supply only the host-specific URL through buildOffsetUrl. search waits on the rate
 * limiter, requests the page as UTF-8, skips the first 5000 bytes, and scans for result list
 * items. It returns the parser's own result count. The host name reported by getHost is whatever
 * setName last stored.
 */
package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.apache.commons.httpclient.methods.GetMethod;

public abstract class GoogleBaseSpider extends AbstractSESpider implements NamelessSpider {

    private String name;

    protected GoogleBaseSpider() {
        super();
        // Sets the result limit to 10 for every Google host.
        setResultLimit(10);
    }

    @Override
    @SneakyThrows
    public final int search(String query, int page, ResultCollector listener) {
        rateLimiter.throttle();
        
        // Page 0 starts at 0. Each later page starts itemsPerPage further on.
        int pageStart = page * itemsPerPage;
        GetMethod getMethod = new GetMethod(buildOffsetUrl(query, pageStart));
        getMethod.getParams().setContentCharset("UTF-8");
        try {
            int rc = HttpSupport.execute(getMethod);
            if (rc != 200) throw new IOException("Reponse status: " + rc);
            InputStream inputStream = getMethod.getResponseBodyAsStream();
            GoogleResultParser parser = new GoogleResultParser(pageStart + 1);
            inputStream.skip(5000);
            // The value returned by scan is ignored here; the count comes from the parser below.
            StreamMatcher.scan(new InputStreamReader(inputStream, "UTF-8"), listener, resultPattern, parser, 5000, 10);
            getMethod.abort();
            return parser.resultCounter;
        } finally {
            getMethod.releaseConnection();
        }
    }

    protected abstract String buildOffsetUrl(String query, int start);

    /**
     * Captures everything from a list item whose class starts with g up to the next <li or </ol>.
     * Without DOTALL, '.' does not cross line breaks.
     */
    private static final Pattern resultPattern = Pattern.compile("<li class=\"?g(.+?)(?:<li|</ol>)");

    @Override
    public final Image getLogo() {
        return GoogleResources.getLogo();
    }

    @Override
    public final String getHost() {
        // Null until setName has been called.
        return this.name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }
}
