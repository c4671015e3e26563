/*
 * Maps KeywordPrice objects to and from rows keyed by three columns taken together: keyword_id,
 * engine_id and site_id. An update touches only the three decimal price columns. An insert writes
 * the key and the prices in one list, and build reads all six back. getPrice is stored in price1,
 * getBid in price2 and getCost in price3.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

final class KeywordPriceSqlFactory implements SQLFactory
{
    @Override
    public List primaryPart(final Object obj)
    {
        final KeywordPrice entity = (KeywordPrice) obj;
        // The key columns use the SqlData constructor without an explicit type, unlike the price
        // columns, which name DECIMAL.
        final List result = Arrays.asList(
                new SqlData("keyword_id", entity.getKeywordId()),
                new SqlData("engine_id", entity.getEngineId()),
                new SqlData("site_id", entity.getSiteId()));
        return result;
    }

    @Override
    public List updatePart(final Object obj)
    {
        final KeywordPrice entity = (KeywordPrice) obj;
        // The key columns are left out, so this list cannot change which keyword, engine or site a
        // row belongs to. Only the prices change.
        final List result = Arrays.asList(
                new SqlData("price1", entity.getPrice(), SqlVariant.Type.DECIMAL),
                new SqlData("price2", entity.getBid(), SqlVariant.Type.DECIMAL),
                new SqlData("price3", entity.getCost(), SqlVariant.Type.DECIMAL));
        return result;
    }

    @Override
    public List insertPart(final Object obj)
    {
        final KeywordPrice entity = (KeywordPrice) obj;
        final List result = Arrays.asList(
                new SqlData("keyword_id", entity.getKeywordId()),
                new SqlData("engine_id", entity.getEngineId()),
                new SqlData("site_id", entity.getSiteId()),
                new SqlData("price1", entity.getPrice(), SqlVariant.Type.DECIMAL),
                new SqlData("price2", entity.getBid(), SqlVariant.Type.DECIMAL),
                new SqlData("price3", entity.getCost(), SqlVariant.Type.DECIMAL));
        return result;
    }

    @Override
    public Object build(final ResultSet resultSet)
    {
        try
        {
            // Values are passed in the order insertPart writes them: the three ids, then price1,
            // price2 and price3.
            return new KeywordPrice(
                    resultSet.getLong("keyword_id"),
                    resultSet.getLong("engine_id"),
                    resultSet.getLong("site_id"),
                    resultSet.getBigDecimal("price1"),
                    resultSet.getBigDecimal("price2"),
                    resultSet.getBigDecimal("price3"));
        } catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // The cast is erased, so the original throwable leaves build unchanged. The return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
