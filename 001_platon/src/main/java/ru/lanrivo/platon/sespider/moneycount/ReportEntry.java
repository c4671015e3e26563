package ru.lanrivo.platon.sespider.moneycount;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class ReportEntry {
	public String name;
	public BigDecimal amount;
	public BigDecimal fee;
	public BigDecimal discount;
	public Map dailyTotals = new HashMap();

	public ReportEntry(String name, BigDecimal amount, BigDecimal fee, BigDecimal discount) {
		this.name = name;
		this.amount = amount;
		this.fee = fee;
		this.discount = discount;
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
