/*
 * Price record for one keyword, engine and site triple, with three BigDecimal amounts.
 */
package ru.lanrivo.platon.sespider.data;

import java.math.BigDecimal;

public class KeywordPrice {
  private long keywordId;
  private long engineId;
  private long siteId;
  private BigDecimal price;
  private BigDecimal bid;
  private BigDecimal cost;

  /**
   * The no-argument form leaves all three ids at 0 and the price, bid and cost null.
   */
  public KeywordPrice() {
    // just do nothing
  }

  /**
   * The ids have getters but no setters, so after construction only price, bid and cost can
   * change.
   */
  public KeywordPrice(long kwid, long engid, long siteId, BigDecimal price, BigDecimal bid, BigDecimal cost) {
    keywordId = kwid;
    engineId = engid;
    this.siteId = siteId;
    this.price = price;
    this.bid = bid;
    this.cost = cost;
  }

  public final long getKeywordId() {
    return keywordId;
  }

  public final long getEngineId() {
    return engineId;
  }

  public final BigDecimal getPrice() {
    return price;
  }

  public final void setPrice(BigDecimal price) {
    this.price = price;
  }

  public final BigDecimal getBid() {
    return bid;
  }

  public final void setBid(BigDecimal bid) {
    this.bid = bid;
  }

  public final BigDecimal getCost() {
    return cost;
  }

  public final void setCost(BigDecimal cost) {
    this.cost = cost;
  }

  public final long getSiteId() {
    return siteId;
  }
}
