/*
 * Data access for the seanse_engine link table. The table has no single id column, so the DAO is
 * built with a null key name; rows are found and deleted by seanse id or by engine id.
 */
package ru.lanrivo.platon.sespider.data;

import static java.util.Arrays.asList;
import static ru.lanrivo.platon.perst.jdbc.SqlVariant.Type.INTEGER;

import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

/**
 * Name: SeanseEngineDao
 * Description: Data Access Object for links between Seanses and Engines
 *
 */
public final class SeanseEngineDao extends DAOManagerJDBC {
    private static final SQLFactory factory = new SeanseEngineLinkFactory();

    public SeanseEngineDao() {
        super("seanse_engine", null, factory);
    }

    public List findBySeanseId(final long sid) {
        return getList("seanse_id = ?", asList(new SqlVariant[]{new SqlVariant(sid, INTEGER)}));
    }

    public void removeBySeanse(final Session session) {
        try {
            remove("seanse_id = ?", new SqlVariant[]{new SqlVariant(session.getId())});
        } catch (DAORequestException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike removeBySeanse, nothing is caught here. DAORequestException must be unchecked for
     * this to compile without a throws clause, so a failure reaches the caller.
     */
    public void removeByEngine(final Engine engine) {
        remove("engine_id = ?", new SqlVariant[]{new SqlVariant(engine.getId())});
    }
}
