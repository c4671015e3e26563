package ru.lanrivo.platon.sespider;

import java.awt.Image;

/**
 * A search engine's result pages: builds the address of a page for a query, reads the hits of
 * that page into a ResultCollector and tells the host, the logo and the paging settings.
 * Implementations are made by name from the engine table, so each has a public no-arg constructor.
 */
public interface Spider {

	/**
	 * Reads one result page of the query and hands its hits to the collector.
	 * @param query the search words
	 * @param page the page number, from 0
	 * @return the number of hits read from the page
	 */
	int search(String query, int page, ResultCollector collector);

	String buildUrl(String query, int page);

	String getHost();

	Image getLogo();

	int getItemsPerPage();

	void setResultLimit(int maxResult);

	void setParams(String extraQuery);

	void setDelays(long[] delays);

	void setRetries(int retries);

	void setDelay(long delay);
}
