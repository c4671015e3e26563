package ru.lanrivo.platon.sespider.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

/** 
 * Engine DAO Object.
 */
public final class EngineDao extends DAOManagerJDBC
{
    /**
     * The factory has no fields, so one instance serves every EngineDao.
     */
    private static final SQLFactory FACTORY = new EngineSqlFactory();
    
    /**
     * @param batch IdBatch to encode.
     * @return encoded byte[].
     */
    static byte[] encodePeriods(final IdBatch batch)
    {
        // Big-endian layout: the number of periods as an int, each period as a long, the start as
        // a long, then the period count as an int. Two periods give 4 + 16 + 8 + 4 = 32 bytes.
        final ByteArrayOutputStream bs = new ByteArrayOutputStream();
        final DataOutputStream outData = new DataOutputStream(bs);
        try
        {
            outData.writeInt(batch.periods.length);
            for (long period : batch.periods)
            {
                outData.writeLong(period);
            }
            outData.writeLong(batch.periodStart);
            outData.writeInt(batch.periodCount);
            // Closing flushes the data stream before the bytes are copied out.
            outData.close();
            return bs.toByteArray();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param data bytes
     * @return IDBatch
     */
    static IdBatch decodePeriods(final byte[] data)
    {
        final DataInputStream inData =
            new DataInputStream(
                    new ByteArrayInputStream(data));
        try
        {
            // Fields must be read in exactly the order encodePeriods writes them. Short data ends
            // in EOFException and a null result. A negative length throws
            // NegativeArraySizeException, which is not caught.
            final int length = inData.readInt();
            final long[] periods = new long[length];
            for (int i=0; i<length; i++)
            {
                periods[i] = inData.readLong();
            }
            final long periodStart = inData.readLong();
            final int periodCount = inData.readInt();
            inData.close();
            return new IdBatch(periods, periodStart, periodCount);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /** default constructor. */
    public EngineDao()
    {
        super("engine", "id", FACTORY);
    }
    
    /**
     * Returns list of all active Engines.
     * @return list of all active Engines.
     */
    public List findActive()
    {
        try
        {
            // The condition is fixed SQL with no parameters. On a request error the trace is
            // printed and null is returned instead of a list.
            return getList("is_active = TRUE", new ArrayList());
        } catch (DAORequestException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns list of all inactive Engines.
     * @return list of all inactive Engines.
     */
    public List findInactive()
    {
        try
        {
            return getList("is_active = FALSE", new ArrayList());
        } catch (DAORequestException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param idName engine text id.
     * @return found engine, or null on request error.
     */
    public Engine findByIdName(final String idName)
    {
        try
        {
            return (Engine) get("id_name = ?", 
                    new SqlVariant[] {new SqlVariant(idName, SqlVariant.Type.STRING)});
        } catch (DAORequestException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
