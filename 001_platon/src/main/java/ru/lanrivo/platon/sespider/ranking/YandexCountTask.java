/*
 * Runs one Yandex lookup for a table cell: it reports start, fetches the value with fetchTcy, and
 * reports finish with the box's value.
 */
package ru.lanrivo.platon.sespider.ranking;

public final class YandexCountTask implements Runnable
{
	private YandexTcyFetcher counter;
	private String query;
	private ProgressListener listener;
	private int rowIndex;
	private int column;
	    
	public YandexCountTask(YandexTcyFetcher counter, String query, ProgressListener listener, int row, int column)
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
			IntBox tcy = this.counter.fetchTcy(this.query);
			count = tcy.value;
		}
		catch (Exception e)
		{
			// Any exception, including one from a null box, reports -1.
			count = -1;
		}
	    this.listener.onFinish(this.rowIndex, this.column, count);
	}
}
