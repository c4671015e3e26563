/*
 * Data access for the seanse table that makes every removal cascade. remove(Object) is routed to
 * removeCascade, which deletes the seanse row and then its engine, keyword, site and result links
 * through the DAOs in DaoRegistry. removeByProject loads a project's seanses and sends each one
 * through the same cascade.
 */
package ru.lanrivo.platon.sespider.data;

import static java.util.Arrays.asList;
import static ru.lanrivo.platon.perst.jdbc.SqlVariant.Type.INTEGER;

import java.util.Iterator;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

/**
 * Name: SeanseDao
 * Description: Data Access Object for Search Seanses
 *
 */
public final class SeanseDao extends DAOManagerJDBC {
    private static final SQLFactory factory = new SeanseSqlFactory();

    public SeanseDao() {
        super("seanse", "id", factory);
    }

    /**
     * Deletes every seanse of the project. Seanse engines, seanse keywords and seanse sites are
     * cleared before each seanse row goes. An error stops the loop and is only printed.
     */
    public void removeByProject(final Project project) {
        try {
            for (Iterator iter = getList("project_id = ?", asList(new SqlVariant[]{new SqlVariant(project.getId(), INTEGER)})).iterator(); iter.hasNext();) {
                Session seanse = (Session) iter.next();
                DaoRegistry.seanseEngineDao.removeBySeanse(seanse);
                DaoRegistry.seanseKeywordDao.removeBySeanse(seanse);
                DaoRegistry.seanseSiteDao.removeBySeanse(seanse);
                removeCascade(seanse);
            }

        } catch (DAORequestException ex) {
            ex.printStackTrace();
        }
    }

    public int removeCascade(final Session object) {
        int result = 0;
        try {
            // The result stays 0 if the delete throws. Links and results are cleared only when
            // exactly one seanse row was deleted, so a missing or already removed seanse leaves
            // the other tables untouched.
            result = super.remove(object);
            if (result == 1) {
                DaoRegistry.seanseEngineDao.removeBySeanse(object);
                DaoRegistry.seanseKeywordDao.removeBySeanse(object);
                DaoRegistry.seanseSiteDao.removeBySeanse(object);
                DaoRegistry.seanseResultDao.removeBySeanse(object);
            }
        } catch (DAORequestException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Overriding remove sends every generic removal through the cascade, including calls made
     * through the base DAO type.
     */
    @Override
    public int remove(final Object object) {
        return removeCascade((Session) object);
    }
}
