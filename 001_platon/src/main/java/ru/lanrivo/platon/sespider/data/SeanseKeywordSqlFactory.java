/*
 * Maps SeanseKeyword links to and from the two-column seanse_keyword table. Both columns together
 * form the key, so the same pair serves as the key and as the insert columns, and build reads the
 * pair back.
 */
package ru.lanrivo.platon.sespider.data;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static ru.lanrivo.platon.perst.jdbc.SqlVariant.Type.INTEGER;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;

final class SeanseKeywordSqlFactory implements SQLFactory {
    public List primaryPart(final Object object) {
        return keyColumns((SeanseKeyword) object);
    }

    /**
     * Both columns belong to the key, so an update has no column left to set.
     */
    public List updatePart(final Object object) {
        return emptyList();
    }

    public List insertPart(final Object object) {
        return keyColumns((SeanseKeyword) object);
    }

    private static List keyColumns(final SeanseKeyword object) {
        return asList(new SqlData[]{
            new SqlData("seanse_id", object.getSeanseId(), INTEGER),
            new SqlData("keyword_id", object.getKeywordId(), INTEGER)
        });
    }

    public Object build(final ResultSet rs) {
        try {
            return new SeanseKeyword(rs.getLong("seanse_id"), rs.getLong("keyword_id"));
        } catch (SQLException sqlex) {
            // Never returns; callers of build receive the SQLException as it was thrown.
            throw sneakyThrow(sqlex);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
