package ru.lanrivo.platon.sespider;

/**
 * Receives the hits a spider reads from a result page. Scanning goes on only while isRunning is
 * true.
 */
public interface ResultCollector {

	/**
	 * @param rank the position of the hit in the engine's results, from 1
	 */
	void addResult(String link, String title, String snippet, int rank);

	boolean isRunning();
}
