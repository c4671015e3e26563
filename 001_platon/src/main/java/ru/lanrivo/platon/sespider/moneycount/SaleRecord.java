package ru.lanrivo.platon.sespider.moneycount;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One position of a keyword in an engine on a session date, with the keyword's prices for the
 * site: amount, fee and discount are the price, bid and cost (the prices in the three top levels).
 */
final class SaleRecord {
	public int count;
	public long engineId;
	public String engineName;
	public long keywordId;
	public String keywordName;
	public Date time;
	public BigDecimal amount;
	public BigDecimal fee;
	public BigDecimal discount;

	SaleRecord(int position, long engineId, String engineName, long keywordId, String keywordName, Date time, BigDecimal amount, BigDecimal fee, BigDecimal discount) {
		this.count = position;
		this.engineId = engineId;
		this.engineName = engineName;
		this.keywordId = keywordId;
		this.keywordName = keywordName;
		this.time = time;
		this.amount = amount;
		this.fee = fee;
		this.discount = discount;
	}
}
