/*
 * Data access for the page table, keyed by id, using a LocationSqlFactory to map rows to Location
 * objects and adding a lookup by path.
 */
package ru.lanrivo.platon.sespider.data;

import static java.util.Arrays.asList;
import static ru.lanrivo.platon.perst.jdbc.SqlVariant.Type.STRING;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

/**
 * Name: PageDao
 * Description: Data Access Object for Links founded on search results
 *
 */
public final class PageDao extends DAOManagerJDBC {
    private static final SQLFactory factory = new LocationSqlFactory();

    public PageDao() {
        super("page", "id", factory);
    }

    /**
     * Returns whatever get yields for the path condition. A DAORequestException is printed and
     * mapped to null, so callers cannot tell that failure apart from a null result.
     */
    public Location findByPath(final String path) {
        try {
            return (Location) super.get("path = ?", asList(new SqlVariant(path, STRING)));
        } catch (DAORequestException daore) {
            daore.printStackTrace();
            return null;
        }
    }
}
