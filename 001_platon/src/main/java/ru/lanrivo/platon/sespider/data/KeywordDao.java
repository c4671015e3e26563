/*
 * Reads and deletes rows of the keyword table through DAOManagerJDBC, keyed by the id column, with
 * rows mapped by KeywordSqlFactory. The methods catch DAORequestException, print it, and then
 * either do nothing or return null. Callers such as Project.getKeywords must therefore accept a
 * null list.
 */
package ru.lanrivo.platon.sespider.data;

import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

public final class KeywordDao extends DAOManagerJDBC
{
    /**
     * One static factory is shared by every KeywordDao instance.
     */
    private final static SQLFactory factory = new KeywordSqlFactory();

    public KeywordDao()
    {
        super("keyword", "id", factory);
    }
    public final void removeByProject(Project project)
    {
        try
        {
            // Deletes every keyword of the project, matched on project_id rather than on the
            // keyword id.
            remove("project_id = ?", new SqlVariant[] { new SqlVariant(Long.valueOf(project.getId()),
                                        SqlVariant.Type.INTEGER) });
        }
        catch(DAORequestException exc)
        {
            exc.printStackTrace();
        }
    }
    public final List findByProjectId(long projectId)
    {
        try
        {
            return getList("project_id = ?", Arrays.asList(
                        new SqlVariant[] {
                                            new SqlVariant(Long.valueOf(projectId),
                                                            SqlVariant.Type.INTEGER)
                                                    }));
        }
        catch(DAORequestException exc)
        {
            exc.printStackTrace();
        }
        // Reached only after a failure; Project.getKeywords then leaves its cache null and queries
        // again on the next call.
        return null;
    }
    public final void removeByKey(long id)
    {
        try
        {
            // Builds a throwaway item that carries only the id; null and 0 fill the name and the
            // project id.
            remove(new KeywordItem(id, null, 0));
        }
        catch(DAORequestException exc)
        {
            exc.printStackTrace();
        }
    }
}
