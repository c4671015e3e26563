/*
 * Maps Session objects to rows: id is the key, an insert writes date and project_id, and an update
 * changes no columns because updatePart is empty. build reads id, date and project_id back into a
 * Session.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

final class SeanseSqlFactory implements SQLFactory
{
    public final List primaryPart(Object obj)
    {
        final Session session = (Session) obj;
        // The id goes into the key only; insertPart omits it, leaving its value to the database.
        return Arrays.asList(new SqlData[] {new SqlData("id", session.getId(), SqlVariant.Type.INTEGER)});
    }

    public final List updatePart(Object obj)
    {
        return Collections.emptyList();
    }

    public final List insertPart(Object obj)
    {
        final Session session = (Session) obj;
        return Arrays.asList(new SqlData[] {
                new SqlData("date", session.getDate(), SqlVariant.Type.DATE_TIME), new SqlData("project_id", session.getProjectId(), SqlVariant.Type.INTEGER)
                                            });
    }

    public final Object build(ResultSet rs)
    {
        try
        {
            final Timestamp timestamp = rs.getTimestamp("date");
            // A NULL date makes getTimestamp return null, and getTime then throws
            // NullPointerException, so every row needs a date. Copying the milliseconds into a
            // plain Date drops any sub-millisecond part of the Timestamp.
            final Session session = new Session(rs.getLong("id"), new Date(timestamp.getTime()),
                                                      rs.getLong("project_id"));
            return session;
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
