package ru.lanrivo.platon.sespider.data.dao;

import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Session;

/**
 * Передаёт сессию в DAO ключевых страниц, страниц, ключевиков сеанса и элементов проекта.
 */
public final class DataUpdater {
    /**
     * Refreshes the four DAOs in this fixed order with the same session; nothing here handles a
     * failure.
     */
    public static void updateAll(final Session session) {
        DaoRegistry.keywordPageDao.refresh(session);
        DaoRegistry.pageDao.refresh(session);
        DaoRegistry.seanseKeywordDao.refresh(session);
        DaoRegistry.projectItemDao.refresh(session);
    }
}
