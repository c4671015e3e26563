package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

/**
 * Maps an EngineBinding. Seanse and site ids together are the whole key, so updatePart is empty
 * and insertPart writes the same columns as primaryPart.
 */
final class SeanseSiteLinkFactory implements SQLFactory {
  private static List<SqlData> toSqlData(EngineBinding obj) {
    SqlData seanseId = new SqlData("seanse_id", obj.getSeanseId(), SqlVariant.Type.INTEGER);
    SqlData siteId = new SqlData("site_id", obj.getSiteId(), SqlVariant.Type.INTEGER);
    return Arrays.asList(new SqlData[] {seanseId, siteId});
  }

  public final List primaryPart(Object obj) {
    return toSqlData((EngineBinding) obj);
  }

  public final List updatePart(Object obj) {
    return Collections.emptyList();
  }

  public final List insertPart(Object obj) {
    return toSqlData((EngineBinding) obj);
  }

  /**
   * A failed column read leaves here as the original SQLException.
   */
  public final Object build(ResultSet set) {
    try {
      return new EngineBinding(set.getLong("seanse_id"), set.getLong("site_id"));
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
