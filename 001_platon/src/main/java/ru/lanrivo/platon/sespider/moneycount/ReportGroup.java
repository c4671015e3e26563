package ru.lanrivo.platon.sespider.moneycount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Entries for one engine. The list keeps creation order, and the map finds an entry by keyword id.
 */
public final class ReportGroup {
	public String name;
	public ArrayList entries = new ArrayList();
	private Map entryMap = new HashMap();

	public ReportGroup(String groupName) {
		name = groupName;
	}

	/**
	 * An unseen id creates its entry. Each call replaces amount, fee and discount, while counts
	 * are kept per day.
	 */
	public final void addValue(long entryId, String entryName, Date time, BigDecimal amount, BigDecimal fee, BigDecimal discount, int count) {
		ReportEntry entry = (ReportEntry)entryMap.get(entryId);
		if(entry == null) entry = createEntry(entryId, entryName, amount, fee, discount);
		entry.amount = amount;
		entry.fee = fee;
		entry.discount = discount;
		entry.addDailyTotal(time.getTime(), count);
	}

	/**
	 * A repeated id adds a second list entry, and the map then points to the newer one.
	 */
	public final ReportEntry createEntry(long entryId, String entryName, BigDecimal amount, BigDecimal fee, BigDecimal discount) {
		ReportEntry entry = new ReportEntry(entryName, amount, fee, discount);
		entries.add(entry);
		entryMap.put(entryId, entry);
		return entry;
	}
}
