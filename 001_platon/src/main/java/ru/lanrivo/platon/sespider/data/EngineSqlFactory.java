/*
 * Maps Engine objects to and from rows keyed by a single id column, with seven data columns.
 * primaryPart supplies the key, insertPart and updatePart share one column list, and build turns a
 * result row back into an Engine. The periods array, period start and period count are packed into
 * one byte array by EngineDao.encodePeriods and unpacked by EngineDao.decodePeriods, so those two
 * methods must keep the same layout.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

final class EngineSqlFactory implements SQLFactory
{
    @Override
    public List primaryPart(final Object obj)
    {
        final Engine engine = (Engine) obj;
        // Arrays.asList gives a fixed-size list, so callers can read or replace entries but adding
        // or removing one throws UnsupportedOperationException.
        final List result = Arrays.asList(
                new SqlData("id", engine.getId(), SqlVariant.Type.INTEGER));
        return result;
    }

    private List engineColumns(final Engine engine)
    {
        // The id is not in this list; only primaryPart carries it. The periods column holds the
        // encoded blob, so an engine with two periods stores a 32-byte value.
        final List result = Arrays.asList(
                new SqlData("name", engine.getName(), SqlVariant.Type.STRING),
                new SqlData("id_name", engine.getIdName(), SqlVariant.Type.STRING),
                new SqlData("clazz", engine.getClassName(), SqlVariant.Type.STRING),
                new SqlData("periods",
                        EngineDao.encodePeriods(new IdBatch(engine.getPeriods(), 
                                engine.getPeriodStart(), engine.getPeriodCount())),
                                SqlVariant.Type.BYTE_ARRAY),
                new SqlData("items_per_page", engine.getItemsPerPage(), SqlVariant.Type.INTEGER),
                new SqlData("params", engine.getParams(), SqlVariant.Type.STRING),
                new SqlData("is_active", engine.isActive()));
        return result;
    }
    
    @Override
    public List updatePart(final Object obj)
    {
        final Engine engine = (Engine) obj;
        return engineColumns(engine);
    }

    @Override
    public List insertPart(final Object obj)
    {
        final Engine engine = (Engine) obj;
        return engineColumns(engine);
    }

    @Override
    public Object build(final ResultSet resultSet)
    {
        try
        {
            // Decoding the blob gives the periods array, start and count in one IdBatch, and these
            // feed three of the Engine constructor arguments.
            final IdBatch batch =
                EngineDao.decodePeriods(resultSet.getBytes("periods"));
            // Engine takes the count before the start, so batch.periodCount and batch.periodStart
            // must stay in this order.
            return new Engine(
                    resultSet.getInt("id"),
                    resultSet.getString("name"),
                    resultSet.getString("id_name"),
                    resultSet.getString("clazz"),
                    batch.periods,
                    resultSet.getInt("items_per_page"),
                    resultSet.getString("params"),
                    resultSet.getBoolean("is_active"),
                    batch.periodCount,
                    batch.periodStart);
        } catch (Throwable e)
        {
            // Any failure, including an SQLException from a column read, reaches the caller as the
            // original exception and not a wrapped one, even though build declares none.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e) so the
        // compiler sees that branch end.
        throw (T) thrown;
    }
}
