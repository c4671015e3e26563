/*
 * Base class for the search-engine spiders. It holds the page size, an optional extra query string
 * appended to request URLs, and a rate limiter. The Spider setters configure the limiter's delays,
 * retry count and pause. Subclasses call rateLimiter.throttle() before each request.
 */
package ru.lanrivo.platon.sespider;

/**
 * Do not use this class directly - inherit from it
 *
 */

public abstract class AbstractSESpider implements Spider {
	protected final ArrayThrottle rateLimiter;
	protected int itemsPerPage;
	private String extraQuery;
	
	{
		// Each instance gets its own limiter, starting from a one-entry delay array of 4000 until
		// setDelays replaces it.
		rateLimiter = new ArrayThrottle(new long[] {4000});
	}

	protected final String getQuerySuffix() {
		return buildQuerySuffix(false);
	}
	
	/**
	 * A null or empty extra query gives ""; otherwise it gets '?' when it opens the query string
	 * or '&' when it follows other parameters, so "a=1" becomes "&a=1" through getQuerySuffix.
	 */
	protected final String buildQuerySuffix(boolean isFirstParam) {
		if(extraQuery == null || extraQuery.length() == 0)
			return "";
		
		return (isFirstParam ? '?' : '&') + extraQuery;
	}
	
	@Override
	public void setResultLimit(int maxResult) {
		this.itemsPerPage = maxResult;
	}
	
	@Override
	public final int getItemsPerPage() {
		return itemsPerPage;
	}
	
	@Override
	public void setParams(String extraQuery) {
		this.extraQuery = extraQuery;
	}
	
	@Override
	public final void setDelays(long[] delays) {
		this.rateLimiter.setDelays(delays);
	}
	
	@Override
	public final void setRetries(int retries) {
		this.rateLimiter.setPauseAfter(retries);
	}
	
	@Override
	public final void setDelay(long delay) {
		this.rateLimiter.setPauseMillis(delay);
	}
}
