package ru.lanrivo.platon.sespider.moneycount;

/**
 * The "Top N" levels a keyword is paid for. Price, bid and cost of a keyword are its prices in
 * these levels, in this order.
 */
public final class TopRangeLoader {

	/**
	 * Returns a new array each call, ascending.
	 */
	public static int[] loadTopRange() {
		return new int[] {3, 5, 10};
	}
}
