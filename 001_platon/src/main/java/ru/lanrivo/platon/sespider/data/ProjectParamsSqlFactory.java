/*
 * Maps EngineProject objects to and from SQL column lists; each object is one row per engine and
 * project pair, with a params string. The key is (engine_id, project_id). Update and insert both
 * use all three columns, so an update also writes the key columns with their current values. build
 * turns a row back into an EngineProject.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

final class ProjectParamsSqlFactory implements SQLFactory
{
    /**
     * Lists all three columns; both updatePart and insertPart return this list.
     */
    private static List projectParamsColumns(Object obj)
    {
        final EngineProject params = (EngineProject) obj;
        return Arrays.asList(new SqlData[] {
                new SqlData("engine_id", Long.valueOf(params.getEngineId()), SqlVariant.Type.INTEGER),
                new SqlData("project_id", Long.valueOf(params.getProjectId()), SqlVariant.Type.INTEGER),
                new SqlData("params", params.getParams(), SqlVariant.Type.STRING)
                                            });
    }

    public final List primaryPart(Object obj)
    {
        final EngineProject params = (EngineProject) obj;
        return Arrays.asList(new SqlData[] {
                new SqlData("engine_id", Long.valueOf(params.getEngineId()), SqlVariant.Type.INTEGER),
                new SqlData("project_id", Long.valueOf(params.getProjectId()), SqlVariant.Type.INTEGER)
                                            });
    }

    public final List updatePart(Object obj)
    {
        return projectParamsColumns(obj);
    }

    public final List insertPart(Object obj)
    {
        return projectParamsColumns(obj);
    }

    public final Object build(ResultSet rs)
    {
        try
        {
            // params is read with getString, so a NULL column gives a null params value. A NULL in
            // either id column reads as 0.
            return new EngineProject(rs.getLong("engine_id"), rs.getLong("project_id"), rs.getString("params"));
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
