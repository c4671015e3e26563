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
    /** current index observed in the checkpoint. */
    private long count;

    /**
     * Creates checkpoint object.
     * @param id Checkpoint id.
     * @param count index observed by checkpoint.
     * @param date creation.
     */
    public Checkpoint(final long id, final long count, final Date date)
    {
        // Arguments arrive as id, count, date. The date is kept by reference, and getDate hands
        // back that same mutable instance.
        this.id = id;
        this.date = date;
        this.count = count;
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

    /** @return current count observed by checkpoint. */
    public long getCount()
    {
        return this.count;
    }
}
