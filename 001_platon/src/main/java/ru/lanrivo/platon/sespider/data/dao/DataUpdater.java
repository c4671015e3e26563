package ru.lanrivo.platon.sespider.data.dao;

import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Session;

/**
 * Передаёт сессию в DAO ключевых страниц, страниц, ключевиков сеанса и элементов проекта.
 */
public final class DataUpdater {
    /**
     * Removes the session's rows through the four DAOs in this fixed order, the seanse row last;
     * nothing here handles a failure.
     */
    public static void updateAll(final Session session) {
        DaoRegistry.keywordPageDao.removeBySeanse(session);
        DaoRegistry.pageDao.removeBySeanse(session);
        DaoRegistry.seanseKeywordDao.removeBySeanse(session);
        DaoRegistry.projectItemDao.removeCascade(session);
    }
}
