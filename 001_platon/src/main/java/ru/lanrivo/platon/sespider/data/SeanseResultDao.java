/*
 * Reads and deletes keyword positions in seanse_result, keyed by seanse, engine, site and keyword.
 * Instance methods go through the inherited JDBC manager with KeywordPositionSqlFactory. The three
 * static finders open their own connection from JDBCUtil, run an aggregating query grouped by
 * engine, site and keyword, and pack each row into a KeywordPosition array. They return null when
 * SQL fails.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.JDBCUtil;
import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

public final class SeanseResultDao extends DAOManagerJDBC {
  private static final SQLFactory factory = new KeywordPositionSqlFactory();
  
  public SeanseResultDao() {
    super("seanse_result", null, factory);
  }
  
  /**
   * Binds the id with an explicit INTEGER type and returns null if the request fails.
   */
  public final List findBySeanseId(long id) {
    try {
      return getList("seanse_id = ?", Arrays.asList(new SqlVariant[] {new SqlVariant(id, SqlVariant.Type.INTEGER)}));
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
    
    return null;
  }
  
  public static KeywordPosition[] findMinPositionsBySite(long siteId) {
    // Try-with-resources closes the connection whether the query succeeds or throws.
    try (Connection conn = JDBCUtil.getConnection()) {
      // Keeps the smallest position over all seanses, so each engine, site and keyword triple
      // appears once.
      PreparedStatement pstmt = conn.prepareStatement("SELECT engine_id, site_id, keyword_id, MIN(position) "
                                                      + "FROM seanse_result WHERE site_id = ? GROUP BY engine_id, site_id, keyword_id");
      pstmt.setLong(1, siteId);
      ResultSet set = pstmt.executeQuery();
      List positions = new ArrayList();
      while (set.next()) {
        // Columns are read by index and passed in select order: engine, site, keyword, then the
        // aggregated position.
        positions.add(new KeywordPosition(set.getLong(1), set.getLong(2), set.getLong(3), set.getInt(4)));
      }
      pstmt.close();
      // packing positions:
      return (KeywordPosition[]) positions.toArray(new KeywordPosition[positions.size()]);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  public static KeywordPosition[] findMaxPositionsBySite(long siteId) {
    try (Connection conn = JDBCUtil.getConnection()) {
      // Returns the position from the highest seanse id, not the largest position. The seanse id
      // is zero-padded to 10 characters and the position appended, so the string MAX picks the
      // latest seanse, and SUBSTRING from 11 strips the prefix. For example, seanse 42 at position
      // 7 gives "00000000427" and seanse 105 at position 3 gives "00000001053". MAX picks the
      // second, and the result is 3. This depends on seanse ids fitting in 10 digits.
      PreparedStatement pstmt = conn.prepareStatement("SELECT engine_id, site_id, keyword_id, "
              + "SUBSTRING( MAX( CONCAT( lpad( seanse_id, 10, 0 ) , position)) , 11 ) "
              + "FROM seanse_result WHERE site_id = ? "
              + "GROUP BY site_id, engine_id, keyword_id");
      pstmt.setLong(1, siteId);
      ResultSet set = pstmt.executeQuery();
      List positions = new ArrayList();
      while (set.next()) {
        positions.add(new KeywordPosition(set.getLong(1), set.getLong(2), set.getLong(3), set.getInt(4)));
      }
      pstmt.close();
      // packing positions:
      return (KeywordPosition[]) positions.toArray(new KeywordPosition[positions.size()]);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  public static KeywordPosition[] findMaxPositionsBySiteBefore(long siteId, long seanseId) {
    try (Connection conn = JDBCUtil.getConnection()) {
      // Uses the same latest-seanse trick, limited to seanse ids below seanseId, giving each
      // triple's position as of the last earlier seanse.
      PreparedStatement pstmt = conn.prepareStatement("SELECT engine_id, site_id, keyword_id, "
              + "SUBSTRING( MAX( CONCAT( lpad( seanse_id, 10, 0 ) , position)) , 11 ) "
              + "FROM seanse_result WHERE site_id = ? AND seanse_id < ? "
              + "GROUP BY site_id, engine_id, keyword_id");
      pstmt.setLong(1, siteId);
      pstmt.setLong(2, seanseId);
      ResultSet set = pstmt.executeQuery();
      List positions = new ArrayList();
      while (set.next()) {
        positions.add(new KeywordPosition(set.getLong(1), set.getLong(2), set.getLong(3), set.getInt(4)));
      }
      pstmt.close();
      // packing positions:
      return (KeywordPosition[]) positions.toArray(new KeywordPosition[positions.size()]);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return null;
  }

  public final int deleteBySite(long siteId) {
    // Binds the site id as INTEGER and returns the count that executeUpdate reports.
    return executeUpdate("DELETE FROM seanse_result WHERE site_id = ?",
      new SqlVariant[] {new SqlVariant(siteId, SqlVariant.Type.INTEGER)});
  }
  
  /**
   * Deletes the result rows of the session's id. A failed request is only printed.
   */
  public final void removeBySeanse(Session session) {
    try {
      remove("seanse_id = ?",
          new SqlVariant[] {new SqlVariant(session.getId(), SqlVariant.Type.INTEGER)});
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
  }

  /**
   * Any exception from remove reaches the caller here, unlike removeBySeanse.
   */
  public final void deleteByEngine(Engine engine) {
    remove("engine_id = ?",
        new SqlVariant[] {new SqlVariant(engine.getId(), SqlVariant.Type.INTEGER)});
  }
}
