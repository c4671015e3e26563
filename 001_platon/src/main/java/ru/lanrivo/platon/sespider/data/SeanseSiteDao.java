/*
 * Data access for the seanse_site link table, built with a null key name because its key is the
 * seanse and site pair. Links can be listed by seanse and deleted by seanse or by site.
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
 * Name: SeanseSiteDao
 * Description: Data Access Object for Links between Seanses and Sites
 *
 */
public final class SeanseSiteDao extends DAOManagerJDBC {
    private static final SQLFactory factory = new SeanseSiteLinkFactory();

    public SeanseSiteDao() {
        super("seanse_site", null, factory);
    }

    public List findBySeanseId(final long pid) {
        return getList("seanse_id = ?", asList(new SqlVariant(pid, INTEGER)));
    }

    /**
     * Runs a raw DELETE rather than the DAO's remove, and returns the int that executeUpdate gives
     * back.
     */
    public int deleteBySiteId(final long id) {
        return executeUpdate("DELETE FROM seanse_site WHERE site_id = ?", new SqlVariant[]{new SqlVariant(id, INTEGER)});
    }

    public void removeBySeanse(final Session session) {
        try {
            remove("seanse_id = ?", new SqlVariant[]{new SqlVariant(session.getId())});
        } catch (DAORequestException ex) {
            ex.printStackTrace();
        }
    }
}
