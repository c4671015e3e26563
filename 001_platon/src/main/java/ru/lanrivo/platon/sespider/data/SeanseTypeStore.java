/*
 * Saves SeanseType rows to stats_seanse_types through a private DAOManagerJDBC with no single key
 * column. A failed save is printed and otherwise ignored.
 */
package ru.lanrivo.platon.sespider.data;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;

public final class SeanseTypeStore
{
    private DAOManagerJDBC manager = new DAOManagerJDBC("stats_seanse_types", null, new SeanseTypeSqlFactory(this));

    public final void save(SeanseType type)
    {
        try
        {
            manager.save(type);
        }
        catch(DAORequestException exc)
        {
            exc.printStackTrace();
        }
    }
}
