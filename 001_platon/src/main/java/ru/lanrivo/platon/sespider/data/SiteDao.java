/*
 * Data access for the site table, keyed by id and mapping rows with a FolderSqlFactory, with
 * removal by project and by id. A DAORequestException from either removal is printed, not
 * rethrown.
 */
package ru.lanrivo.platon.sespider.data;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

/**
 * Name: SiteDao
 * Description: Data Access Object for Sites
 *
 */
public final class SiteDao extends DAOManagerJDBC {
    private static final SQLFactory factory = new FolderSqlFactory();

    public SiteDao() {
        super("site", "id", factory);
    }

    public void removeByProject(final Project project) {
        try {
            remove("project_id = ?", new SqlVariant[]{new SqlVariant(project.getId())});
        } catch (DAORequestException ex) {
            ex.printStackTrace();
        }
    }

    public void removeById(final long id) {
        try {
            // Builds a SearchEntity from the id alone, with null and 0 for the other arguments,
            // and hands it to remove(Object).
            remove(new SearchEntity(id, null, null, 0L));
        } catch (DAORequestException ex) {
            ex.printStackTrace();
        }
    }
}
