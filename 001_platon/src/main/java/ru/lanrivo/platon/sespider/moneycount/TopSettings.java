/*
 * Shared current level: ReportTableModel reads it to pick price (1), bid (2) or cost (3).
 */
package ru.lanrivo.platon.sespider.moneycount;

public interface TopSettings {

	int getTop();
	
	void setTop(int top);

}
