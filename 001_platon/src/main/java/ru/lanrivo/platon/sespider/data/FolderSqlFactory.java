/*
 * Maps SearchEntity objects to and from folder rows keyed by id. The entity's URL goes into the
 * path column and its owner id into project_id. insertPart and updatePart write the same three
 * columns through folderColumns, and build reads them back along with the id.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlData;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

/**
 * Folder SQLFactory. 
 */
final class FolderSqlFactory implements SQLFactory
{
    @Override
    public List primaryPart(final Object obj)
    {
        final SearchEntity entity = (SearchEntity) obj;
        
        final List result = Arrays.asList(
                new SqlData("id", entity.getId(), SqlVariant.Type.INTEGER));
        return result;
    }

    private List folderColumns(final SearchEntity entity)
    {
        // The owner id is written with type INTEGER, while build reads project_id back with
        // getLong.
        final List result = Arrays.asList(
                new SqlData("name", entity.getName(), SqlVariant.Type.STRING),
                new SqlData("path", entity.getUrl(), SqlVariant.Type.STRING),
                new SqlData("project_id", entity.getOwnerId(),
                            SqlVariant.Type.INTEGER));
        return result;
    }

    @Override
    public List updatePart(final Object obj)
    {
        final SearchEntity entity = (SearchEntity) obj;
        return folderColumns(entity);
    }

    @Override
    public List insertPart(final Object obj)
    {
        final SearchEntity entity = (SearchEntity) obj;
        return folderColumns(entity);
    }

    @Override
    public Object build(final ResultSet resultSet)
    {
        try
        {
            // Arguments are passed in the order id, name, path, project_id. A failed column read
            // leaves through sneakyThrow as its original exception.
            return new SearchEntity(
                    resultSet.getInt("id"),
                    resultSet.getString("name"),
                    resultSet.getString("path"),
                    resultSet.getLong("project_id"));
        } catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // Erasure makes the cast a no-op, so checked exceptions pass through undeclared and
        // unwrapped.
        throw (T) thrown;
    }
}
