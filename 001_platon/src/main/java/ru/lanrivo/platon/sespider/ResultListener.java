package ru.lanrivo.platon.sespider;

/**
 * Told of each watched site found in an engine's results for a phrase.
 */
public interface ResultListener {

	void onResult(String engineId, String siteKey, String phrase, String url, String title, String snippet, int rank);
}
