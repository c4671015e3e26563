/*
 * Runs one Google lookup for a single table cell on whatever thread executes it: it reports start
 * for the cell, asks the fetcher for the query's count, then reports finish with that count.
 */
package ru.lanrivo.platon.sespider.ranking;

import java.io.IOException;

public final class GoogleCountTask implements Runnable
{
	private GoogleRankFetcher counter;
	private String query;
	private ProgressListener listener;
	private int rowIndex;
	private int column;
	    
	public GoogleCountTask(GoogleRankFetcher counter, String query, ProgressListener listener, int row, int column)
	{
		this.query = query;
		this.counter = counter;
	    this.listener = listener;
	    this.rowIndex = row;
	    this.column = column;
	 }
	    
	public final void run()
	{
	    this.listener.onStart(this.rowIndex, this.column);
	    int count;
	    
		try
		{
			// fetchRank may throw IOException without declaring it
			if (false) throw (IOException) null;
			count = this.counter.fetchRank(this.query);
		}
		catch (IOException e)
		{
			// An IOException reports -1 to the listener instead of a count.
			count = -1;
		}
	    this.listener.onFinish(this.rowIndex, this.column, count);
	}
}
