/*
 * Maps Project objects to and from rows with id and name columns: the key is the id, inserts and
 * updates both write only the name, and build rebuilds a Project from a row.
 */
package ru.lanrivo.platon.sespider.data;

import static java.util.Arrays.asList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;

/**
 * Name: ProjectSqlFactory
 * Description: Project Entity - SQL Query/Result Builder
 *
 */
final class ProjectSqlFactory implements SQLFactory {
    public List primaryPart(final Object object) {
        return asList(
                new SqlData("id", ((Project) object).getId()));
    }

    public List updatePart(final Object object) {
        return nameColumns((Project) object);
    }

    public List insertPart(final Object object) {
        return nameColumns((Project) object);
    }

    /**
     * Shared by insert and update so both write the same single column; the id is not among them.
     */
    private static List nameColumns(final Project object) {
        return asList(new SqlData("name", object.getName()));
    }

    public Object build(final ResultSet rs) {
        try {
            return new Project(rs.getLong("id"), rs.getString("name"));
        } catch (SQLException sqle) {
            // Does not return; callers of build get the SQLException itself, unwrapped.
            throw sneakyThrow(sqle);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
