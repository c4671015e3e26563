/*
 * Wraps a listener so that only results from chosen sites are passed on. Each result link is
 * compared with every remaining site pattern. A pattern starting with "." matches whole trailing
 * dotted labels of the link's host. Any other pattern matches as a prefix of the site key. On a
 * match the listener gets the result with this filter's engine and query, and the pattern is
 * dropped. Each site is therefore reported at most once, and isRunning turns false when none are
 * left.
 */
package ru.lanrivo.platon.sespider;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import ru.lanrivo.platon.url.UrlUtils;

final class DomainFilter implements ResultCollector {

    public DomainFilter(final Set domains, final String query, final String engine, final ResultListener listener) {
        // Patterns go through the same UrlUtils.toSiteKey as each link in addResult, so both sides
        // are compared in one form.
        for (String url : (Set<String>) domains) this.domains.add(UrlUtils.toSiteKey(url));
        this.query = query;
        this.engine = engine;
        this.sink = listener;
    }

    private Set domains = new HashSet();
    private String query;
    private String engine;
    private ResultListener sink;

    @Override
    public final void addResult(String link, String title, String snippet, int rank) {
        final String sourceUrl = link;
        link = UrlUtils.toSiteKey(link);
        final Iterator domainIt = domains.iterator();
        while (domainIt.hasNext()) {
            final String domain = (String) domainIt.next();
            boolean found = false;
            if (domain.startsWith(".")) {
                final String[] track = splitDomain(link);
                final String[] ptrnParts = splitDomain(domain);
                final StringBuilder sb = new StringBuilder(16);
                for (String pp : ptrnParts) {
                    sb.append('.').append(pp);
                }
                final String pattern = sb.substring(1);
                sb.setLength(0);
                for (int i = track.length - 1; !found && i >= 0; --i) {
                    sb.insert(0, '.' + track[i]);
                    found = pattern.equals(sb.toString());
                }
            } else {
                // Plain prefix test on the site key.
                found = link.startsWith(domain);
            }
            if (found) {
                // The listener receives engine, domain, query, original URL, title, snippet and
                // rank.
                sink.onResult(engine, domain, query, sourceUrl, title, snippet, rank);
                // Removing through the iterator keeps the loop valid and stops the same site from
                // being reported twice.
                domainIt.remove();
            }
        }
    }

    /**
     * Cuts the text at the first ':' or '/', whichever comes first, then splits on dots, so
     * "host.ru:8080/x" gives "host" and "ru".
     */
    private static String[] splitDomain(final String domain) {
        final int cp = domain.indexOf(':');
        final int sp = domain.indexOf('/');
        final int pos;
        if (cp == -1) {
            pos = sp;
        } else {
            if (sp == -1) {
                pos = cp;
            } else {
                pos = Math.min(sp, cp);
            }
        }
        return (pos != -1 ? domain.substring(0, pos) : domain).split("\\.");
    }

    @Override
    public final boolean isRunning() {
        // The scan stops once every site pattern has been matched and removed.
        return domains.size() > 0;
    }

}
