/*
 * Static access to the keyword_price table through one DAOManagerJDBC that every caller shares,
 * with mapping from KeywordPriceSqlFactory. The update and the removal by full key report a count,
 * and -1 means a DAORequestException was printed and swallowed. The site lookup returns an empty
 * list on failure. The save and the bulk removals return no result.
 */
package ru.lanrivo.platon.sespider.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

public final class KeywordPriceDao {
  private static final DAOManagerJDBC dao =
    new DAOManagerJDBC("keyword_price", null, new KeywordPriceSqlFactory());

  /**
   * Returns the count that dao.update gives, or -1 when the request failed.
   */
  public static int updatePrice(KeywordPrice kprice) {
    try {
      return dao.update(kprice);
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
    return -1;
  }

  public static int removeByKeys(long keywordId, long engineId, long siteId) {
    try {
      // Binds the keyword, engine and site ids in that order to the three placeholders.
      return dao.remove("keyword_id = ? AND engine_id = ? AND site_id = ?",
        new SqlVariant[] {new SqlVariant(keywordId), new SqlVariant(engineId), new SqlVariant(siteId)});
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
    return -1;
  }

  public static List findBySite(long siteId) {
    try {
      return dao.getList("site_id = ?", Arrays.asList(new SqlVariant[] {new SqlVariant(siteId)}));
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
    // A failure yields a new empty list rather than null, as EngineProjectDao.findByProject
    // returns, so callers can iterate without a null check.
    return new ArrayList();
  }

  public static void savePrice(KeywordPrice kprice) {
    try {
      dao.save(kprice);
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
  }
  
  public static void removeBySite(long siteId) {
    try {
      dao.remove("site_id = ?", new SqlVariant[] {new SqlVariant(siteId)});
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
  }

  public static void removeByKeyword(long keywordId) {
    try {
      dao.remove("keyword_id = ?", new SqlVariant[] {new SqlVariant(keywordId)});
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
  }
}
