/*
 * Saves Checkpoint rows to stats_seanse through a private DAOManagerJDBC keyed by id. It also
 * finds a project's highest seanse id with plain JDBC, reporting errors as -1.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.JDBCUtil;

public final class StatsSeanseStore
{
    private DAOManagerJDBC manager = new DAOManagerJDBC("stats_seanse", "id", new StatsSeanseSqlFactory(this));
    
    public final void save(Checkpoint seanse)
    {
        try
        {
            manager.save(seanse);
        }
        catch(DAORequestException exc)
        {
            exc.printStackTrace();
        }
    }
    public static long findMaxIdByProject(long projectId)
    {
        try (Connection connection = JDBCUtil.getConnection())
        {
            String sqlString = "SELECT MAX(id) FROM stats_seanse WHERE project_id = ?";
            PreparedStatement stmt = connection.prepareStatement(sqlString);
            stmt.setLong(1, projectId);
            ResultSet rs = stmt.executeQuery();
            long maxId = 0;
            // MAX over no matching rows still yields one row holding NULL, which getLong turns
            // into 0, so a project without seanses gives 0.
            if(rs.next())
            {
                maxId = rs.getLong(1);
            }
            stmt.close();
            return maxId;
        }
        catch(SQLException exc)
        {
            // -1 marks a database failure, unlike 0 for no seanses; this exception is not printed.
            return -1;
        }
    }
    
}
