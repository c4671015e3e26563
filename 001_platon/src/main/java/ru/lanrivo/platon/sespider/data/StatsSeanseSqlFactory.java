/*
 * Maps Checkpoint objects to stats_seanse rows: id is the key, an insert writes project_id and
 * date, and an update changes nothing because updatePart is empty. build reads id, project_id and
 * the date as a Timestamp into a Checkpoint.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;

final class StatsSeanseSqlFactory implements SQLFactory 
{
    StatsSeanseSqlFactory(StatsSeanseStore store)
    {
    }

    public final List primaryPart(Object obj)
    {
        final Checkpoint seanse = (Checkpoint) obj;
        // insertPart leaves id out, so its value on insert is left to the database.
        return Arrays.asList(new SqlData[] {new SqlData("id", seanse.getId())});
    }
    public final List updatePart(Object obj)
    {
        return Arrays.asList();
    }
    public final List insertPart(Object obj)
    {
        final Checkpoint seanse = (Checkpoint) obj;
        return Arrays.asList(new SqlData[] {
                new SqlData("project_id", seanse.getProjectId()),
                    new SqlData("date", seanse.getDate())
                                            });
    }
    
    public final Object build(ResultSet rs)
    {
        try
        {
            // A NULL date comes back from getTimestamp as null and is passed on as is.
            final Checkpoint seanse = new Checkpoint(rs.getLong("id"), rs.getLong("project_id"), 
                                                                        rs.getTimestamp("date"));
            return seanse;
        }
        catch (SQLException exc)
        {
            throw rethrowUnchecked(exc);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
