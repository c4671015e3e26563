/*
 * Deletes everything tied to one site id: keyword prices first, outside the try block, then
 * session-site links, session results, the site row, site stats and stored results, in that order.
 */
package ru.lanrivo.platon.sespider.data.dao;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.KeywordPriceDao;

public final class ProjectPurger {
    public static void purgeSite(final long siteId) {
        KeywordPriceDao.removeBySite(siteId);

        // A DAORequestException from any step here skips the steps after it; the error is printed
        // and never reaches the caller.
        try {
            DaoRegistry.seanseSiteDao.deleteBySiteId(siteId);
            DaoRegistry.seanseResultDao.deleteBySite(siteId);
            DaoRegistry.siteDao.removeById(siteId);
            DaoRegistry.seanseSiteStatsDao.removeBySite(siteId);
            DaoRegistry.seanseResultStore.removeBySiteId(siteId);
        } catch(final DAORequestException error) {
            error.printStackTrace();
        }
    }
}
