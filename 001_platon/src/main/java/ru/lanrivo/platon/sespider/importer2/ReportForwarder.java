/*
 * Passes import progress to a ProgressDialog: the session date, each engine's name and each
 * keyword's status text are shown, while hits and the URL and keyword lists are dropped.
 */
package ru.lanrivo.platon.sespider.importer2;

import java.util.Date;
import java.util.List;

final class ReportForwarder implements ImportListener {
    private ProgressDialog writer;

    public ReportForwarder(final ProgressDialog writer) {
        this.writer = writer;
    }

    @Override
    public final void onHit(final Date date, final int engine, final String keyword, final String url, final int position) {
    }

    @Override
    public final void onSession(final Date date, final List engines, final List keywords, final List urls) {
        writer.setDate(date);
    }

    @Override
    public final void onEngine(final int index, final String engine) {
        // The engine index is not passed on; only the name reaches the dialog.
        writer.setItem(engine);
    }

    @Override
    public final void onKeyword(final String statusText) {
        writer.setStatus(statusText);
    }

    @Override
    public final void onUrls(final List list) {
    }

    @Override
    public final void onKeywords(final List list) {
    }
}
