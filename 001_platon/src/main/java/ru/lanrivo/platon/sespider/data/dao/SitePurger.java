/*
 * Deletes one keyword id in three steps: its session links, then all its prices, then the keyword
 * row itself.
 */
package ru.lanrivo.platon.sespider.data.dao;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.KeywordPriceDao;

public final class SitePurger {
    public static void purgeKeyword(final long keywordId) {
        // A DAORequestException from any step skips the steps after it and is only printed, so the
        // caller gets no signal.
        try {
            // Удаление использования ключевика
            DaoRegistry.seanseKeywordDao.deleteByKeywordId(keywordId);
            // Удаление все цен
            KeywordPriceDao.removeByKeyword(keywordId);
            // Удаление ключевика
            DaoRegistry.keywordDao.removeByKey(keywordId);
        } catch (final DAORequestException error) {
            error.printStackTrace();
        }
    }
}
