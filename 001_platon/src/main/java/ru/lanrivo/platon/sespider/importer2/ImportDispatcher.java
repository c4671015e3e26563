package ru.lanrivo.platon.sespider.importer2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Composite listener for import events.
 */
public final class ImportDispatcher implements ImportListener {

    /**
     * Children are called in the order they were added; ImportTask adds ReportForwarder before
     * DatabaseImporter. The list has no synchronization, so children should be added before any
     * event is dispatched.
     */
    private List listeners = new ArrayList();

    /**
     * Add a child listener.
     * 
     * @param listener
     *            a child listener.
     */
    public final void addListener(final ImportListener listener) {
        listeners.add(listener);
    }

    /**
     * Broadcast method for {@link ImportListener#onKeywords(List)} broadcasts
     * the event to all child listeners.
     */
    public final void onKeywords(final List list) {
        // An exception from one child stops delivery to the children after it and propagates to
        // the caller.
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ImportListener listener = (ImportListener) it.next();
            listener.onKeywords(list);
        }
    }

    /**
     * Broadcast method for {@link ImportListener#onUrls(List)} broadcasts the
     * event to all child listeners.
     */
    public final void onUrls(final List list) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ImportListener listener = (ImportListener) it.next();
            listener.onUrls(list);
        }
    }

    /**
     * Broadcast method for
     * {@link ImportListener#onHit(Date, int, String, String, int)} broadcasts
     * the event to all child listeners.
     */
    public final void onHit(final Date date, final int engine,
            final String keyword, final String url, final int position) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ImportListener listener = (ImportListener) it.next();
            listener.onHit(date, engine, keyword, url, position);
        }
    }

    /**
     * Broadcast method for
     * {@link ImportListener#onSession(Date, List, List, List)} broadcasts the
     * event to all child listeners.
     */
    public final void onSession(final Date date, final List engines,
            final List keywords, final List urls) {
        // Every child receives the same list instances, so a child that changes a list affects the
        // children after it.
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ImportListener listener = (ImportListener) it.next();
            listener.onSession(date, engines, keywords, urls);
        }
    }

    /**
     * Broadcast method for
     * {@link ImportListener#onEngine(int, String)} broadcasts the event to all
     * child listeners.
     */
    public final void onEngine(final int engine, final String name) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ImportListener listener = (ImportListener) it.next();
            listener.onEngine(engine, name);
        }
    }

    /**
     * Broadcast method for {@link ImportListener#onKeyword(String)} broadcasts
     * the event to all child listeners.
     */
    public final void onKeyword(final String keyword) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ImportListener listener = (ImportListener) it.next();
            listener.onKeyword(keyword);
        }
    }
}
