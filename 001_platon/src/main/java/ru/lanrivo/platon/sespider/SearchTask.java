package ru.lanrivo.platon.sespider;

import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreDispatcher;

/**
 * Walks the result pages of one keyword on one engine in the order the iterator gives, while the
 * collector still runs, and tells the scoreboard of each page tried, each failed try, a first page
 * without hits (possibly a captcha) and the end of a walk that went through cleanly. A page without
 * hits after one with hits is the end of the engine's results: the walk ends there. A page that
 * fails is tried again up to RETRIES times; then the walk ends if it is to stop on errors and
 * goes on with the next page if not. An interrupt ends the walk.
 */
final class SearchTask implements Runnable {

	static final int RETRIES = 3;

	private final String keyword;
	private final Spider spider;
	private final IntIterator pages;
	private final ResultCollector collector;
	private final ScoreDispatcher dispatcher;
	private final boolean stopOnError;

	SearchTask(String keyword, Spider spider, IntIterator pages, ResultCollector collector, ScoreDispatcher dispatcher, boolean stopOnError) {
		this.keyword = keyword;
		this.spider = spider;
		this.pages = pages;
		this.collector = collector;
		this.dispatcher = dispatcher;
		this.stopOnError = stopOnError;
	}

	@Override
	public final void run() {
		final String engine = spider.getHost();
		boolean clean = true;
		boolean hits = false;
		walk:
		while (collector.isRunning() && pages.hasNext()) {
			final int page = pages.next();
			dispatcher.broadcastAttempt(engine, keyword);
			for (int failures = 0; ; ) {
				try {
					if (spider.search(keyword, page, collector) > 0) {
						hits = true;
					} else if (hits) {
						break walk;
					} else {
						clean = false;
						dispatcher.broadcastCaptcha(engine, keyword, failures);
					}
					break;
				} catch (Exception e) {
					// Spiders pass checked exceptions on undeclared, the throttle's interrupt too.
					if (e instanceof InterruptedException || Thread.currentThread().isInterrupted()) return;
					e.printStackTrace();
					clean = false;
					dispatcher.broadcastRetry(engine, keyword, page, ++failures);
					if (failures > RETRIES) {
						if (stopOnError) return;
						break;
					}
				}
			}
		}
		if (clean) dispatcher.broadcastSuccess(engine, keyword);
	}
}
