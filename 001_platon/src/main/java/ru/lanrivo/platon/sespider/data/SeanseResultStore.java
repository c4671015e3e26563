/*
 * Saves and deletes RankRecord rows of stats_seanse_results through a private DAOManagerJDBC, and
 * answers project-wide queries with plain JDBC that return SiteRank arrays. The write methods
 * print and swallow DAORequestException. The three static finders print SQLException and return
 * null, so a caller must tell null (failure) apart from an empty array (no rows). The finders join
 * stats_seanse to filter by project, and two of them report, for each site and type, the value
 * from the seanse with the highest id.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.JDBCUtil;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

/**
 * Keeps rows of stats_seanse_results. The row key comes from SeanseResultSqlFactory and is
 * (seanse_id, site_id, type).
 */
public final class SeanseResultStore
{
    /**
     * The store passes itself to the factory constructor, and the manager uses no single key
     * column.
     */
    private DAOManagerJDBC manager = new DAOManagerJDBC("stats_seanse_results", null, new SeanseResultSqlFactory(this));

    public final void save(RankRecord rankRecord)
    {
        try
        {
            manager.save(rankRecord);
        }
        catch(DAORequestException exc)
        {
            exc.printStackTrace();
        }
    }
    public final void removeBySiteId(long siteId)
    {
        try
        {
            // Removes every result row of the site across all seanses and types.
            manager.remove("site_id = ?", new SqlVariant[] {new SqlVariant(siteId)});
        }
        catch(DAORequestException exc)
        {
            exc.printStackTrace();
        }
    }
    public static SiteRank[] findLatestByProject(long projectId)
    {
        try (Connection connection = JDBCUtil.getConnection())
        {
            // Within each (site_id, type) group, lpad turns seanse_id into a 10-character
            // zero-padded string and CONCAT appends the value, so the string MAX picks the row
            // with the highest seanse id. SUBSTRING from position 11 then drops the padded id and
            // keeps that row's value. Example: seanse 7 with value 12 gives 000000000712, and
            // seanse 15 with value 3 gives 00000000153; the second is larger, so 3 is returned.
            // The WHERE on project_id, a stats_seanse column, drops results that have no matching
            // seanse.
            String qSelectLeftOnly = "SELECT site_id, type, SUBSTRING( MAX( CONCAT( lpad( seanse_id, 10, 0 ) , value)) , 11 ) " + "FROM stats_seanse_results AS res  LEFT JOIN stats_seanse AS sea ON res.seanse_id = sea.id WHERE project_id = ? " + "GROUP BY site_id, type";
            PreparedStatement stmt = connection.prepareStatement(qSelectLeftOnly);
            stmt.setLong(1, projectId);

            ResultSet rs = stmt.executeQuery();

            List results = new ArrayList();

            while(rs.next())
            {
                // The third column is text produced by SUBSTRING, and getInt relies on the driver
                // to parse it as a number.
                results.add(new SiteRank(rs.getLong(1), rs.getInt(2), rs.getInt(3)));
            }
            stmt.close();
            return ((SiteRank[]) results.toArray(new SiteRank[results.size()]));
        }
        catch(SQLException exc)
        {
            exc.printStackTrace();
        }
        // Reached only after an SQLException.
        return null;
    }
    public static SiteRank[] findLatestBeforeSeanse(long projectId, long seanseId)
    {
        try (Connection connection = JDBCUtil.getConnection())
        {
            // Uses the same latest-value selection, but limited to seanses whose id is below the
            // given one, which yields each site's values as of the earlier seanses. The seanse_id
            // < ? test compares numbers, not the padded strings.
            String qSelectLeftOnly = "SELECT site_id, type, SUBSTRING( MAX( CONCAT( lpad( seanse_id, 10, 0 ) , value)) , 11 ) " +
                    " FROM stats_seanse_results AS res " +
                    " LEFT JOIN stats_seanse AS sea ON res.seanse_id = sea.id" +
                    " WHERE project_id = ? AND seanse_id < ? " + " GROUP BY site_id, type";
            PreparedStatement stmt = connection.prepareStatement(qSelectLeftOnly);
            stmt.setLong(1, projectId);
            stmt.setLong(2, seanseId);

            ResultSet rs = stmt.executeQuery();

            List results = new ArrayList();

            while(rs.next())
            {
                results.add(new SiteRank(rs.getLong(1), rs.getInt(2), rs.getInt(3)));
            }
            stmt.close();
            return ((SiteRank[]) results.toArray(new SiteRank[results.size()]));
        }
        catch(SQLException exc)
        {
            exc.printStackTrace();
        }
        return null;
    }
    public static SiteRank[] findMaxByProject(long projectId)
    {
        try (Connection connection = JDBCUtil.getConnection())
        {
            // Plain MAX of value across all of the project's seanses gives the highest value ever
            // recorded, not the latest one.
            String qSelectMax = "SELECT site_id, type, MAX(value) " + "FROM stats_seanse_results AS res  LEFT JOIN stats_seanse AS sea ON res.seanse_id = sea.id WHERE project_id = ? " + "GROUP BY site_id, type";
            PreparedStatement stmt = connection.prepareStatement(qSelectMax);
            stmt.setLong(1, projectId);

            ResultSet rs = stmt.executeQuery();

            List results = new ArrayList();

            while(rs.next())
            {
                results.add(new SiteRank(rs.getLong(1), rs.getInt(2), rs.getInt(3)));
            }
            stmt.close();
            return ((SiteRank[]) results.toArray(new SiteRank[results.size()]));
        }
        catch(SQLException exc)
        {
            exc.printStackTrace();
        }
        return null;
    }
}
