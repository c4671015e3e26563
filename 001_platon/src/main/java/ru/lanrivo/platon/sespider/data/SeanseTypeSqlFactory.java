/*
 * Maps SeanseType objects to stats_seanse_types rows, where the two columns together form the key.
 * The key list and the insert list are the same, and the update list is empty because there is no
 * other column. build reads both columns back.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;

final class SeanseTypeSqlFactory implements SQLFactory 
{
    SeanseTypeSqlFactory(SeanseTypeStore store)
    {
    }

    /**
     * The values are boxed explicitly as Long and Integer, and no SQL type is given, so the
     * two-argument SqlData constructor decides the type.
     */
    private static List seanseTypeColumns(Object obj)
    {
        final SeanseType type = (SeanseType) obj;
        return Arrays.asList(new SqlData[] {
                new SqlData("seanse_id", Long.valueOf(type.getSeanseId())),
                new SqlData("type", Integer.valueOf(type.getType()))
                                            });
    }
    
    public final List primaryPart(Object obj)
    {
        return seanseTypeColumns(obj);
    }
    
    public final List updatePart(Object obj)
    {
        return Collections.emptyList();
    }
    
    public final List insertPart(Object obj)
    {
        return seanseTypeColumns(obj);
    }
    
    public final Object build(ResultSet rs)
    {
        try
        {
            // A NULL in either column reads as 0.
            return new SeanseType(rs.getLong("seanse_id"), rs.getInt("type"));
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
