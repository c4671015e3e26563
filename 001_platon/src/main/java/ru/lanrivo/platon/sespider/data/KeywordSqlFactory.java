/*
 * Maps KeywordItem objects to and from rows shaped like the keyword table. The key part is the id,
 * insert and update both use the word and project_id columns, and build turns a result row back
 * into a KeywordItem.
 */
package ru.lanrivo.platon.sespider.data;

import static java.util.Arrays.asList;
import static ru.lanrivo.platon.perst.jdbc.SqlVariant.Type.INTEGER;
import static ru.lanrivo.platon.perst.jdbc.SqlVariant.Type.STRING;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;

/**
 * Name: KeywordSqlFactory
 * Description: KeywordItem Entity - SQL Query/Result Builder
 *
 */
final class KeywordSqlFactory implements SQLFactory {
    /**
     * The id is left out; the keyword table's IDENTITY column assigns it on insert.
     */
    private static List keywordColumns(final KeywordItem object) {
        return asList(new SqlData[]{
                    new SqlData("word", object.getName(), STRING),
                    new SqlData("project_id", object.getProjectId(), INTEGER)
                });
    }

    public List primaryPart(final Object object) {
        final KeywordItem keyword = (KeywordItem) object;
        return asList(
                new SqlData("id", keyword.getId(), INTEGER));
    }

    public List updatePart(final Object object) {
        return keywordColumns((KeywordItem) object);
    }

    public List insertPart(final Object object) {
        return keywordColumns((KeywordItem) object);
    }

    public Object build(final ResultSet rs) {
        try {
            return new KeywordItem(rs.getLong("id"), rs.getString("word"), rs.getLong("project_id"));
        } catch (SQLException sqlex) {
            // The call never returns; the throw keyword only tells the compiler that this branch
            // ends, and callers of build see the original SQLException.
            throw sneakyThrow(sqlex);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
