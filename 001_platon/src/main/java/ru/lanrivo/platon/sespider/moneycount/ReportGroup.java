/*
 * Holds one engine's report rows. The entries list keeps them in creation order, and entryMap
 * finds an entry by its keyword id.
 */
package ru.lanrivo.platon.sespider.moneycount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ReportGroup {
	public String name;
	public ArrayList entries = new ArrayList();
	/**
	 * Keys are the boxed long ids, so lookups must also use long values.
	 */
	private Map entryMap = new HashMap();

	public ReportGroup(String groupName) {
		name = groupName;
	}

	/**
	 * An unseen id creates its entry. Each call replaces price, bid and cost, while counts
	 * are kept per day.
	 */
	public final void addValue(long entryId, String entryName, Date time, BigDecimal price, BigDecimal bid, BigDecimal cost, int count) {
		ReportEntry entry = (ReportEntry)entryMap.get(entryId);
		// An entry created here starts with the passed values, which the following lines then set
		// again.
		if(entry == null) entry = createEntry(entryId, entryName, price, bid, cost);
		entry.price = price;
		entry.bid = bid;
		entry.cost = cost;
		entry.addDailyTotal(time.getTime(), count);
	}

	/**
	 * Calling this again with an id that already exists appends a second entry. The map then
	 * points to the newer one, while the older one stays in the list.
	 */
	public final ReportEntry createEntry(long entryId, String entryName, BigDecimal price, BigDecimal bid, BigDecimal cost) {
		ReportEntry entry = new ReportEntry(entryName, price, bid, cost);
		entries.add(entry);
		entryMap.put(entryId, entry);
		return entry;
	}
}
