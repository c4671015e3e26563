package ru.lanrivo.platon.sespider.data;

import java.util.Date;

import ru.lanrivo.platon.perst.jdbc.SIDItem;

/**
 * Represents point of status counters.
 */
public final class Checkpoint implements SIDItem
{
    /** Checkpoint id. */
    private long id;
    /** checkpoint date. */
    private Date date;
    /** id of the project the checkpoint belongs to. */
    private long projectId;

    /**
     * Creates checkpoint object.
     * @param id Checkpoint id.
     * @param projectId id of the project.
     * @param date creation.
     */
    public Checkpoint(final long id, final long projectId, final Date date)
    {
        // Arguments arrive as id, projectId, date. The date is kept by reference, and getDate hands
        // back that same mutable instance.
        this.id = id;
        this.date = date;
        this.projectId = projectId;
    }

    /**
     * @see SIDItem#getId()
     * @return the id
     */
    @Override
    public long getId()
    {
        return this.id;
    }

    /**
     * @param newId the id to set
     */
    @Override
    public void setId(final long newId)
    {
        this.id = newId;
    }

    /** @return date. */
    public Date getDate()
    {
        return this.date;
    }

    /** @return id of the project the checkpoint belongs to. */
    public long getProjectId()
    {
        return this.projectId;
    }
}
