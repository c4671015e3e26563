/*
 * Runs every keyword on every search engine at once, one task per pair, and blocks until the work
 * finishes. strategyMap is indexed [engine][keyword] and supplies the page strategy for each pair.
 * Each task gets its own domain filter, built from a copy of the site list, that reports to the
 * shared listener. An instance runs analyze once; stop shuts down its executor from another
 * thread.
 */
package ru.lanrivo.platon.sespider;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreDispatcher;

public final class SearchAnalyzer {

	private ThreadPoolExecutor executor;
	
	public final void analyze(final List engineList, final List keywordList, final IntIterator[][] strategyMap, final List siteFilterList, final ResultListener listener, final ScoreDispatcher scoreDispatcher, final int proxyCount, final boolean stopOnError) {
		
		// The check reads strategyMap[0] only to compare the keyword dimension.
		if (engineList.size() != strategyMap.length || strategyMap[0].length != keywordList.size()) {
			throw new IllegalArgumentException("PageScanStrategy Sizes do not match sizes of engines or keywords");
		}
		
		// Creating the executor under the lock makes a second analyze call fail, and gives stop
		// something to shut down.
		synchronized(this) {
			if(executor != null)
				throw new IllegalStateException("Analyse method can be called only once");
			
			executor = new BoundedExecutor(proxyCount, engineList.size() * keywordList.size());
		}

		final Spider[] engines = (Spider[]) engineList.toArray(new Spider[engineList.size()]);
		final String[] keywords = (String[]) keywordList.toArray(new String[keywordList.size()]);

		for (int k = 0; k < keywords.length; k ++) {
			String keyword = keywords[k];
			for (int e = 0; e < engines.length; e++) {
				// Each pair gets a fresh HashSet copy of the site filter list, so no set is shared
				// between the filters of different tasks.
				SearchTask searchTask = new SearchTask(keyword, engines[e], strategyMap[e][k], new DomainFilter(new HashSet(siteFilterList), keyword, engines[e].getHost(), listener), scoreDispatcher, stopOnError);
				executor.execute(searchTask);
			}
		}
		
		try {
			// Blocks until the executor terminates or one day passes; an interrupt is printed and
			// analyze returns.
			executor.awaitTermination(1, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public final void stop(){
		synchronized(this) {
			if(executor == null)
				throw new IllegalStateException("stop method can't be called before analyse method");
		}
		// shutdownNow discards queued tasks and interrupts the running ones.
		executor.shutdownNow();
	}
}
