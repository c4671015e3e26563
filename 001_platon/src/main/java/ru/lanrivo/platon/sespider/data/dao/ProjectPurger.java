package ru.lanrivo.platon.sespider.data.dao;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.KeywordPriceDao;

public final class ProjectPurger {
    /**
     * Keyword prices are removed before the try block, so a DAORequestException from the later
     * steps cannot undo or skip that removal.
     */
    public static void purgeProject(final long siteId) {
        KeywordPriceDao.removeBySite(siteId);

        // The first DAORequestException stops the remaining removals; it is only printed, so the
        // caller never learns of it.
        try {
            DaoRegistry.pageDao.deleteBySiteId(siteId);
            DaoRegistry.seanseEngineDao.deleteBySite(siteId);
            DaoRegistry.projectParamsDao.removeById(siteId);
            DaoRegistry.seanseEngineResultDao.removeBySite(siteId);
            DaoRegistry.seanseResultDao.removeBySiteId(siteId);
        } catch(final DAORequestException error) {
            error.printStackTrace();
        }
    }
}
