/*
 * Maps RankRecord objects to and from column lists for the DAOManagerJDBC that SeanseResultStore
 * holds. primaryPart identifies the row, updatePart gives the one column an update rewrites,
 * insertPart gives all four columns, and build reads a row back.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;

/**
 * The key is (seanse_id, site_id, type), as the table's primary key, so records that differ only
 * in type are rows of their own.
 */
final class SeanseResultSqlFactory implements SQLFactory
{
    SeanseResultSqlFactory(SeanseResultStore store)
    {
    }

    public final List primaryPart(Object obj)
    {
        final RankRecord seanseResult = (RankRecord) obj;
        // SqlData gets no explicit SQL type here, unlike KeywordPositionSqlFactory, so the
        // two-argument constructor decides the type.
        return Arrays.asList(new SqlData[] {
                new SqlData("seanse_id", seanseResult.getSeanseId()),
                new SqlData("site_id", seanseResult.getSiteId()),
                new SqlData("type", seanseResult.getType())
                                            });
    }

    /**
     * An update changes only value.
     */
    public final List updatePart(Object obj)
    {
        final RankRecord seanseResult = (RankRecord) obj;
        return Arrays.asList(new SqlData[] {
                new SqlData("value", seanseResult.getValue()) });
    }

    public final List insertPart(Object obj)
    {
        final RankRecord seanseResult = (RankRecord) obj;
        return Arrays.asList(new SqlData[] {
                new SqlData("seanse_id", seanseResult.getSeanseId()),
                new SqlData("site_id", seanseResult.getSiteId()),
                new SqlData("type", seanseResult.getType()),
                new SqlData("value", seanseResult.getValue())
                                            });
    }

    public final Object build(ResultSet rs)
    {
        try
        {
            // getInt turns a SQL NULL in type or value into 0, so such a row cannot be told apart
            // from a stored 0.
            final RankRecord res = new RankRecord(rs.getLong("seanse_id"), 
                                                    rs.getLong("site_id"), 
                                                    rs.getInt("type"),
                                                    rs.getInt("value"));
            return res;
        }
        catch (SQLException exc)
        {
            // Throws the SQLException unchanged while build declares no checked exception.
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
