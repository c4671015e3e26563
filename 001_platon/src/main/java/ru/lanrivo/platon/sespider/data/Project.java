/*
 * Represents a project by its id and name. Its keywords, sites and seanses are loaded through
 * DaoRegistry the first time each getter is called, then cached in a field. equals and hashCode
 * depend only on the id. Each list setter ignores its argument and clears the cache, so the next
 * getter call reloads that list from the database.
 */
package ru.lanrivo.platon.sespider.data;

import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.SIDItem;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

public final class Project implements SIDItem
{
    private long id;
    private String name;
    private List keywords;
    private List sites;
    private List sessions;

    public Project(long id, String name)
    {
        this.id = id;
        this.name = name;
    }
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else
        {
            if ((obj != null) && (getClass() == obj.getClass()))
            {
                final Project project = (Project) obj;
                if (id != project.id)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else
            {
                return false;
            }
        }
    }
    public final int hashCode()
    {
        // Folds the 64-bit id into 32 bits by XORing the high and low halves; for example, id 5
        // hashes to 5. Equal ids always give equal hashes, which keeps this consistent with
        // equals.
        return (int) (id ^ id >>> 32);
    }
    public final List getKeywords()
    {
        // findByProjectId returns null on error, which leaves the cache null, so the next call
        // runs the query again.
        if (keywords == null)
        {
            keywords = DaoRegistry.keywordDao.findByProjectId(id);
        }
        return keywords;
    }
    public final void setKeywords(List keywords)
    {
        this.keywords = null;
    }
    public final List getSites()
    {
        if (sites == null)
        {
            try
            {
                // The SqlVariant here gets no explicit type, unlike the INTEGER one that
                // KeywordDao uses for the same column. On failure the trace is printed, null is
                // returned, and the next call retries.
                sites = DaoRegistry.siteDao.getList("project_id = ?",
                                                        Arrays.asList(new SqlVariant[]
                                                                                     { new SqlVariant(Long.valueOf(id)) }));
            }
            catch(DAORequestException exc)
            {
                exc.printStackTrace();
            }
        }
        return sites;
    }
    public final void setSites(List sites)
    {
        this.sites = null;
    }
    public final List getSessions()
    {
        if (sessions == null)
        {
            try
            {
                sessions = DaoRegistry.seanseDao.getList("project_id = ?",
                                                    Arrays.asList(new SqlVariant[]
                                                                                 { new SqlVariant(Long.valueOf(id)) }));
            }
            catch(DAORequestException exc)
            {
                exc.printStackTrace();
            }
        }
        return sessions;
    }
    public final void setSessions(List sessions)
    {
        this.sessions = null;
    }
    public final long getId()
    {
        return id;
    }
    /**
     * Changing the id changes what equals and hashCode report. It also leaves lists already loaded
     * for the old id in place until a setter clears them.
     */
    public final void setId(long id)
    {
        this.id = id;
    }
    public final String getName()
    {
        return name;
    }
}
