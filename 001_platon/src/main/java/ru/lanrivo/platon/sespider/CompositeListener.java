/*
 * Passes each result to every added listener, one after another, in the order added; addListener
 * returns this so that calls can be chained.
 */
package ru.lanrivo.platon.sespider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each result on to all listeners added, in the order added.
 */
public final class CompositeListener implements ResultListener {

	/**
	 * Copy-on-write lets listeners be added while onResult loops on another thread; that loop sees
	 * the list as it was when the loop began.
	 */
	private final List<ResultListener> listeners = new CopyOnWriteArrayList<ResultListener>();

	public CompositeListener addListener(ResultListener listener) {
		listeners.add(listener);
		return this;
	}

	@Override
	public final void onResult(String engineId, String siteKey, String phrase, String url, String title, String snippet, int rank) {
		for (ResultListener listener : listeners) {
			listener.onResult(engineId, siteKey, phrase, url, title, snippet, rank);
		}
	}
}
