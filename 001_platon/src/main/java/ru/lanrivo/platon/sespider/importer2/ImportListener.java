package ru.lanrivo.platon.sespider.importer2;

import java.util.Date;
import java.util.List;

/**
 * Listens to the import process events.
 */
public interface ImportListener {
    /**
     * Called when a list of project keywords is read.
     * 
     * @param list
     *            a list of keywords.
     */
    void onKeywords(final List list);

    /**
     * Called when a list of monitored URLs is read.
     * 
     * @param list
     *            a list of URLs.
     */
    void onUrls(final List list);

    /**
     * Called when a monitored URL is found in the search results for a
     * keyword.
     * 
     * @param date
     *            session date.
     * @param engine
     *            search engine index in the predefined list.
     * @param keyword
     *            query keyword causing the hit.
     * @param url
     *            site key of the found URL.
     * @param position
     *            position of the URL in the results, counted from 1.
     */
    void onHit(final Date date, final int engine, final String keyword,
            final String url, final int position);

    /**
     * Called when session data is read.
     * 
     * @param date
     *            session date and time.
     * @param engines
     *            a list of search engine indices used in the session.
     * @param keywords
     *            a list of query keywords used in the session.
     * @param urls
     *            a list of monitored URLs used in the session.
     */
    void onSession(final Date date, final List engines, final List keywords,
            final List urls);

    /**
     * Called when search engine information is read.
     * 
     * @param engine
     *            index in predefined list of search engines.
     * @param name
     *            search engine name.
     */
    void onEngine(final int engine, final String name);

    /**
     * Called when new session keyword is found.
     * 
     * @param keyword
     *            query keyword item.
     */
    void onKeyword(final String keyword);
};
