/*
 * Mutable holder of one int; the constructor stores only val.
 */
package ru.lanrivo.platon.sespider.ranking;

public final class IntBox
{
	public int value;
	
	public IntBox(int val, int num)
	{
		this.value = val;
	}
}
