package ru.lanrivo.platon.sespider.ranking;

import java.io.IOException;

public final class GoogleCountTask implements Runnable
{
	private GoogleRankFetcher counter;
	private String query;
	private ProgressListener listener;
	private int rowIndex;
	private int column;
	    
	public GoogleCountTask(GoogleRankFetcher rank, String query1, ProgressListener off, int row, int cols)
	{
		this.query = query1;
		this.counter = rank;
	    this.listener = off;
	    this.rowIndex = row;
	    this.column = cols;
	 }
	    
	/**
	 * Both a normal return and an IOException reach onFinish; a failure is reported as -1 so the
	 * cell still completes.
	 */
	public final void run()
	{
	    this.listener.onStart(this.rowIndex, this.column);
	    int count;
	    
		try
		{
			// fetchRank may throw IOException without declaring it
			if (false) throw (IOException) null;
			count = this.counter.fetchRank(this.query);
			if (count == -1) count = -1;
		}
		catch (IOException e)
		{
			count = -1;
		}
	    this.listener.onFinish(this.rowIndex, this.column, count);
	}
}
