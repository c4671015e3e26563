package ru.lanrivo.platon.sespider.ranking;

public final class YandexCountTask implements Runnable
{
	private YandexTcyFetcher counter;
	private String query;
	private ProgressListener listener;
	private int rowIndex;
	private int column;
	    
	public YandexCountTask(YandexTcyFetcher segment, String query1, ProgressListener off, int row, int cols)
	{
		this.query = query1;
		this.counter = segment;
	    this.listener = off;
	    this.rowIndex = row;
	    this.column = cols;
	}
	    
	/**
	 * Any exception, including one from a null result, is reported as -1, so onFinish always
	 * follows onStart.
	 */
	public final void run()
	{
	    this.listener.onStart(this.rowIndex, this.column);
	    int count;
		try
		{
			IntBox tcy = this.counter.fetchTcy(this.query);
			count = tcy.value;
			if (count == -1) count = -1;
		}
		catch (Exception e)
		{
			count = -1;
		}
	    this.listener.onFinish(this.rowIndex, this.column, count);
	}
}
