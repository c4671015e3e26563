package ru.lanrivo.platon.sespider.moneycount;

/**
 * The top level chosen in the price table: 1 to 3 select price, bid or cost.
 */
public final class LevelHolder implements TopSettings {
	private int top;

	public final int getTop() {
		return top;
	}

	public final void setTop(int top) {
		this.top = top;
	}
}
