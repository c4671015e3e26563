/*
 * Turns each matched result block into one collector entry and keeps a running rank. It tries a
 * link with a description paragraph first, then a bare link with an empty snippet.
 */
package ru.lanrivo.platon.sespider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LinkResultParser implements MatchHandler {

    private int count;

    LinkResultParser(int initialCount) {
        super();
        this.count = initialCount;
    }

    /**
     * Group 1 is the href, group 2 the link text and group 3 the description. DOTALL lets these
     * span lines.
     */
    private static final Pattern linkPattern = Pattern.compile("<a .+? href=\"(.+?)\">(.+?)</a>.*?<p class=\"res-desc\" id=\"sn\\d+_\\d+\">(.*?)</p>", Pattern.DOTALL);
    private static final Pattern simplePattern = Pattern.compile("<a .+? href=\"(.+?)\">(.+?)</a>", Pattern.DOTALL);
    
    @Override
    public final void handle(Matcher matcher, ResultCollector listener) {
        String block = matcher.group(1);

        Matcher m2;
        if ((m2 = linkPattern.matcher(block)).find()) {
            final String snippet = TextUtils.normalizeWhitespace(m2.group(3));
            listener.addResult(m2.group(1), TextUtils.normalizeWhitespace(m2.group(2)), snippet, count);
        } else if ((m2 = simplePattern.matcher(block)).find()) {
            listener.addResult(m2.group(1), TextUtils.normalizeWhitespace(m2.group(2)), "", count);
        }

        // The rank advances even when neither pattern matches, so an unparsed block still uses up
        // a position.
        count += 1;
    }

}
