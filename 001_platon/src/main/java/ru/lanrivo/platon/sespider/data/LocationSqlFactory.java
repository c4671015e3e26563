/*
 * Maps Location objects to and from rows with an id key plus path and title columns. insertPart
 * and updatePart share locationColumns, and build rebuilds a Location from id, path and title in
 * that order.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

final class LocationSqlFactory implements SQLFactory
{
    @Override
    public List primaryPart(final Object obj)
    {
        final Location loc = (Location) obj;
        // The id is sent with type INTEGER although Location holds it as a long. build reads it
        // back with getLong.
        final List result = Arrays.asList(
                new SqlData("id", loc.getId(), SqlVariant.Type.INTEGER));
        return result;
    }

    private List locationColumns(final Location loc)
    {
        final List result = Arrays.asList(
                new SqlData("path", loc.getPath(), SqlVariant.Type.STRING),
                new SqlData("title", loc.getTitle(), SqlVariant.Type.STRING));
        return result;
    }
    
    @Override
    public List updatePart(final Object obj)
    {
        final Location loc = (Location) obj;
        return locationColumns(loc);
    }

    @Override
    public List insertPart(final Object obj)
    {
        final Location loc = (Location) obj;
        return locationColumns(loc);
    }

    @Override
    public Object build(final ResultSet resultSet)
    {
        try
        {
            // Any failure from a column read is rethrown unchanged through sneakyThrow, not
            // wrapped.
            return new Location(
                resultSet.getLong("id"),
                resultSet.getString("path"),
                resultSet.getString("title"));
        } catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // Erasure makes the cast a no-op, so checked exceptions escape build without being
        // declared.
        throw (T) thrown;
    }
}
