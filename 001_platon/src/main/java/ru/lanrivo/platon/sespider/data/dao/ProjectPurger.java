package ru.lanrivo.platon.sespider.data.dao;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.KeywordPriceDao;

public final class ProjectPurger {
    /**
     * Keyword prices are removed before the try block, so a DAORequestException from the later
     * steps cannot undo or skip that removal.
     */
    public static void purgeProject(final long projectId) {
        KeywordPriceDao.removeBySite(projectId);

        // The first DAORequestException stops the remaining removals; it is only printed, so the
        // caller never learns of it.
        try {
            DaoRegistry.pageDao.deleteBySiteId(projectId);
            DaoRegistry.seanseEngineDao.deleteBySite(projectId);
            DaoRegistry.projectParamsDao.removeById(projectId);
            DaoRegistry.seanseEngineResultDao.removeBySite(projectId);
            DaoRegistry.seanseResultDao.removeBySiteId(projectId);
        } catch(final DAORequestException error) {
            error.printStackTrace();
        }
    }
}
