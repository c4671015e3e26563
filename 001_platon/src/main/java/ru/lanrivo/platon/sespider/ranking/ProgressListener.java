/*
 * Callbacks for one table cell: start, then finish with its count.
 */
package ru.lanrivo.platon.sespider.ranking;

public abstract interface ProgressListener
{
	public abstract void onStart(int row, int column);

	public abstract void onFinish(int row, int column, int counting);
}
