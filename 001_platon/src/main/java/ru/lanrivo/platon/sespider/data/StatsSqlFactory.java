/*
 * Maps SeanseSiteKey objects to seanse_id and site_id columns and builds them back from rows. Both
 * columns form the key and the whole insert, so the update part is empty. Here SqlData is built
 * without an explicit SQL type, unlike in SeanseEngineLinkFactory.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;

final class StatsSqlFactory implements SQLFactory {

  /**
   * The DAO argument is accepted but not stored or used.
   */
  StatsSqlFactory(SeanseSiteStatsDao seanseSiteStatsDao) {
  }

  private static List<SqlData> toSqlData(SeanseSiteKey key) {
    SqlData seanseId = new SqlData("seanse_id", key.getSeanseId());
    SqlData siteId = new SqlData("site_id", key.getSiteId());
    return Arrays.asList(new SqlData[] {seanseId, siteId});
  }

  public final List primaryPart(Object obj) {
    return toSqlData((SeanseSiteKey) obj);
  }

  public final List updatePart(Object obj) {
    return Collections.emptyList();
  }

  public final List insertPart(Object obj) {
    return toSqlData((SeanseSiteKey) obj);
  }

  public final Object build(ResultSet resultSet) {
    try {
      // Columns are read by name, so the result set must include seanse_id and site_id. Otherwise
      // the SQLException escapes unchecked through rethrow.
      return new SeanseSiteKey(resultSet.getLong("seanse_id"), resultSet.getLong("site_id"));
    } catch (SQLException e) {
      throw rethrow(e);
    }
  }

  // passes the checked exception on unchanged, as build does not declare it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
