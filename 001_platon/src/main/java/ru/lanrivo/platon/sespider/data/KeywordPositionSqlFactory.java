/*
 * Maps SeanseResult objects to and from rows for the SQL layer. The four ids (seanse, engine,
 * keyword and site) form the key, page_id and position are what an update rewrites, and an insert
 * writes all six columns with the key columns first. build reads the same six columns back into a
 * SeanseResult.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

final class KeywordPositionSqlFactory implements SQLFactory
{
    /**
     * Supplies the value columns, page_id and position, which updatePart returns and insertPart
     * appends after the key.
     */
    private static List pagePositionColumns(Object obj)
    {
        final SeanseResult siteKeyword = (SeanseResult) obj;
        return Arrays.asList(new SqlData[] {
                new SqlData("page_id", Long.valueOf(siteKeyword.getPageId()), SqlVariant.Type.INTEGER),
                new SqlData("position", siteKeyword.getPosition(), SqlVariant.Type.INTEGER)
                                            });
    }

    private static List keywordPositionColumns(Object obj)
    {
        final SeanseResult kwp = (SeanseResult) obj;
        return Arrays.asList(new SqlData[] {
                new SqlData("seanse_id", Long.valueOf(kwp.getSeanseId()), SqlVariant.Type.INTEGER),
                new SqlData("engine_id", Long.valueOf(kwp.getEngineId()), SqlVariant.Type.INTEGER),
                new SqlData("keyword_id", Long.valueOf(kwp.getKeywordId()), SqlVariant.Type.INTEGER),
                new SqlData("site_id", Long.valueOf(kwp.getSiteId()), SqlVariant.Type.INTEGER)
                                            });
    }

    public final List primaryPart(Object obj)
    {
        return keywordPositionColumns(obj);
    }

    public final List updatePart(Object obj)
    {
        return pagePositionColumns(obj);
    }

    public final List insertPart(Object obj)
    {
        // Capacity 6 matches the four key columns plus the two value columns.
        List list = new ArrayList(6);
        list.addAll(keywordPositionColumns(obj));
        list.addAll(pagePositionColumns(obj));
        return list;
    }

    public final Object build(ResultSet rs)
    {
        try
        {
            // position is read with getObject and cast to Integer, so a NULL position stays null
            // instead of becoming 0 as getInt would make it. A driver that returns another numeric
            // class would make the cast throw ClassCastException.
            final SeanseResult seanseResult = new SeanseResult(rs.getLong("seanse_id"),
                    rs.getLong("engine_id"), rs.getLong("keyword_id"),
                    rs.getLong("site_id"), rs.getLong("page_id"),
                    (Integer) rs.getObject("position"));
            
            return seanseResult;
        }
        catch (SQLException exc)
        {
            // T is inferred as RuntimeException at this call, so build needs no throws clause, yet
            // the original SQLException is thrown unchanged at run time. The leading throw only
            // satisfies flow analysis, because the helper never returns.
            throw rethrowUnchecked(exc);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // The unchecked cast is erased, so no cast check happens and any Throwable passes through
        // as is.
        throw (T) thrown;
    }
}
