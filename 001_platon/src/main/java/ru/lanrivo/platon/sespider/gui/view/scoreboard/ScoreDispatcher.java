/*
 * Routes search progress and results to per-site score table models. The constructor turns each
 * site into a key with UrlUtils.toSiteKey, so keys and models are parallel lists: the model at
 * index i belongs to the site at index i. A result goes only to the model of its own site.
 * Attempt, retry, captcha and success events go to every model, since each site's table has a cell
 * for the same engine and phrase. Lookups and broadcasts hold the monitor of the models list.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.lanrivo.platon.sespider.ResultListener;
import ru.lanrivo.platon.url.UrlUtils;

public final class ScoreDispatcher implements ResultListener {
    private final List models;
    private List keys;

    public ScoreDispatcher(List sites, List models) {
        this.models = models;
        this.keys = new ArrayList();
        Iterator site = sites.iterator();
        while (site.hasNext()) {
            String s = (String)site.next();
            this.keys.add(UrlUtils.toSiteKey(s));
        }
    }

    @Override
    public final void onResult(String engineId, String siteKey, String phrase, String url, String statusText, String detailText, int rank) {
        // A site key missing from keys gives index -1, and List.get then throws
        // IndexOutOfBoundsException.
        ScoreTableModel model = this.findModel(siteKey);
        model.setResult(engineId, phrase, url, statusText, detailText, rank);
    }

    private ScoreTableModel findModel(String siteKey) {
        // The lock covers only the lookup; setResult runs on the returned model outside it.
        synchronized (this.models) {
            return (ScoreTableModel)this.models.get(this.keys.indexOf(siteKey));
        }
    }

    public final void broadcastAttempt(String engineId, String phrase) {
        synchronized (this.models) {
            Iterator m = this.models.iterator();
            while (m.hasNext()) {
                ScoreTableModel model = (ScoreTableModel)m.next();
                // A model ignores this call for a cell that already holds a rank.
                model.startAttempt(engineId, phrase);
            }
        }
    }

    public final void broadcastRetry(String engineId, String phrase, int page, int failures) {
        synchronized (this.models) {
            Iterator m = this.models.iterator();
            while (m.hasNext()) {
                ScoreTableModel model = (ScoreTableModel)m.next();
                model.markRetry(engineId, phrase, failures);
            }
        }
    }

    public final void broadcastCaptcha(String engineId, String phrase, int failures) {
        synchronized (this.models) {
            Iterator m = this.models.iterator();
            while (m.hasNext()) {
                ScoreTableModel model = (ScoreTableModel)m.next();
                model.markCaptcha(engineId, phrase);
            }
        }
    }

    public final void broadcastSuccess(String engineId, String phrase) {
        synchronized (this.models) {
            Iterator m = this.models.iterator();
            while (m.hasNext()) {
                ScoreTableModel model = (ScoreTableModel)m.next();
                model.markSucceeded(engineId, phrase);
            }
        }
    }
}
