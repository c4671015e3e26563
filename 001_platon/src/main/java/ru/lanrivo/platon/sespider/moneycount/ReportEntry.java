package ru.lanrivo.platon.sespider.moneycount;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class ReportEntry {
	public String name;
	public BigDecimal price;
	public BigDecimal bid;
	public BigDecimal cost;
	public Map dailyTotals = new HashMap();

	public ReportEntry(String name, BigDecimal price, BigDecimal bid, BigDecimal cost) {
		this.name = name;
		this.price = price;
		this.bid = bid;
		this.cost = cost;
	}

	public final void addDailyTotal(long time, int records) {
		// The day number counts the local calendar days since the epoch, so 01:00 local time on
		// 2 Jan 1970 gives day 1 in any time zone.
		Integer day = (int)((time + TimeZone.getDefault().getOffset(time)) / (1000 * 60 * 60 * 24));
		TimedCount count = (TimedCount)dailyTotals.get(day);
		// only the latest value of each day is kept
		if(count == null || count.timestamp < time) {
			dailyTotals.put(day, new TimedCount(time, records));
		}
	}
}
