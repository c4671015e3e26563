package ru.lanrivo.platon.sespider.moneycount;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One position of a keyword in an engine on a session date, with the keyword's prices for the
 * site: the price, bid and cost (its prices in the three top levels).
 */
final class SaleRecord {
	public int position;
	public long engineId;
	public String engineName;
	public long keywordId;
	public String keywordName;
	public Date time;
	public BigDecimal price;
	public BigDecimal bid;
	public BigDecimal cost;

	SaleRecord(int position, long engineId, String engineName, long keywordId, String keywordName, Date time, BigDecimal price, BigDecimal bid, BigDecimal cost) {
		this.position = position;
		this.engineId = engineId;
		this.engineName = engineName;
		this.keywordId = keywordId;
		this.keywordName = keywordName;
		this.time = time;
		this.price = price;
		this.bid = bid;
		this.cost = cost;
	}
}
