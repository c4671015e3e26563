/*
 * Holds one seanse-to-keyword link as two ids and fetches the KeywordItem for keywordId through
 * DaoRegistry.keywordDao on first request, reusing it afterwards.
 */
package ru.lanrivo.platon.sespider.data;

/**
 * Name: SeanseKeyword
 * Description: Link between Seanses and Keywords
 *
 */
public final class SeanseKeyword {
    private long seanseId;

    private long keywordId;

    private KeywordItem keyword;
    
    public SeanseKeyword(final long seanseId, final long keywordId) {
        super();
        this.seanseId = seanseId;
        this.keywordId = keywordId;
    }

    public long getSeanseId() {
        return seanseId;
    }

    public long getKeywordId() {
        return keywordId;
    }

    public KeywordItem getKeyword() {
        // A null lookup is not cached, so each call repeats the query until a keyword is found.
        if (keyword == null) {
            keyword = (KeywordItem) DaoRegistry.keywordDao.get(keywordId);
        }
        return keyword;
    }
}
