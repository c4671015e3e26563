package ru.lanrivo.platon.sespider.data.dao;

import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Session;

/**
 * Передаёт сессию в DAO движков сеанса, сайтов сеанса, ключевиков сеанса и сеансов.
 */
public final class DataUpdater {
    /**
     * Removes the session's rows through the four DAOs in this fixed order, the seanse row last;
     * nothing here handles a failure.
     */
    public static void removeSession(final Session session) {
        DaoRegistry.seanseEngineDao.removeBySeanse(session);
        DaoRegistry.seanseSiteDao.removeBySeanse(session);
        DaoRegistry.seanseKeywordDao.removeBySeanse(session);
        DaoRegistry.seanseDao.removeCascade(session);
    }
}
