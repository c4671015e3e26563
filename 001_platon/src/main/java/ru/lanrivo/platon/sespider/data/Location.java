package ru.lanrivo.platon.sespider.data;

import ru.lanrivo.platon.perst.jdbc.SIDItem;

/**
 * Holds a path and a title under an id. After construction only the id can change, through setId.
 */
public final class Location implements SIDItem
{
    /** Location id. */
    private long id;
    /** Path. */
    private String path;
    /** Title. */
    private String title;

    /**
     * Constructor.
     * @param id  Location id.
     * @param path path.
     * @param title title.
     */
    public Location(final long id, final String path, final String title)
    {
        this.id = id;
        this.path = path;
        this.title = title;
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
     * @see SIDItem#setId(long)
     * @param newId the id to set
     */
    @Override
    public void setId(final long newId)
    {
        this.id = newId;
    }

    /**
     * @return the path
     */
    public String getPath()
    {
        return this.path;
    }

    /**
     * @return the title
     */
    public String getTitle()
    {
        return this.title;
    }
}
