/*
 * Holds one keyword row: its id, its name and the id of its owning project. Only the id can be
 * changed after construction, and toString returns the name.
 */
package ru.lanrivo.platon.sespider.data;

import ru.lanrivo.platon.perst.jdbc.SIDItem;

public final class KeywordItem implements SIDItem
{
    private long id;
    private String name;
    private long projectId;

    public KeywordItem(long id, String name, long projectId)
    {
        this.id = id;
        this.name = name;
        this.projectId = projectId;
    }
    public final long getId()
    {
        return id;
    }
    public final void setId(long id)
    {
        this.id = id;
    }
    public final String getName()
    {
        return name;
    }
    public final long getProjectId()
    {
        return projectId;
    }
    public final String toString()
    {
        // Returns null for items built only to carry a key, such as the one KeywordDao.removeByKey
        // creates.
        return name;
    }
}
