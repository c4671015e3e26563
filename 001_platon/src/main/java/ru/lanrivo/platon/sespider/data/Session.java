package ru.lanrivo.platon.sespider.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.SIDItem;

/**
 * Session representation.
 */
public final class Session implements SIDItem
{
    /** session id. */
    private long id;
    /** session date. */
    private Date date;
    /** id of the project the session belongs to. */
    private long projectId;
    /** Simple Date Format for toString() purposes. */
    private static final SimpleDateFormat DATE_FORMAT =
        new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    /** cached links one. */
    private List linksOne;
    /** cached links two. */
    private List linksTwo;
    /** cached links three. */
    private List linksThree;
    /** cached links four. */
    private List linksFour;
    
    /**
     * Constructor of session.
     * @param id session id.
     * @param date session date.
     * @param projectId project id.
     */
    public Session(final long id, final Date date, final long projectId)
    {
        // Only id, date and project id are set here. The four link lists load on first request.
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
     * @param id the id to set
     */
    @Override
    public void setId(final long id)
    {
        this.id = id;
    }

    /**
     * @return the date
     */
    public Date getDate()
    {
        return this.date;
    }

    /**
     * @return the project id
     */
    public long getProjectId()
    {
        return this.projectId;
    }

    /**
     * @return date string.
     * @see Object#toString()
     */
    @Override
    public String toString()
    {
        return DATE_FORMAT.format(date);
    }
    
    /**
     * Returns cached links, loading them on first call.
     * @return links.
     */
    public List getLinksOne()
    {
        // Caching depends on the field being null. A loader that returns null is called again next
        // time. A non-null list is kept for the life of this object and is never refreshed. The
        // load uses the id at the time of that call, so a later setId does not reload.
        if (linksOne == null)
        {
            linksOne = DaoRegistry.seanseEngineDao.findBySeanseId(id);
        }
        return linksOne;
    }
    
    /**
     * @return cached links two, or null if loading failed.
     */
    public List getLinksTwo()
    {
        if (linksTwo == null)
        {
            // On failure the field stays null. This call returns null, and the next call retries
            // the load.
            try
            {
            linksTwo = DaoRegistry.seanseKeywordDao.findBySeanseId(id);
            } catch (DAORequestException e)
            {
                e.printStackTrace();
            }
        }
        return this.linksTwo;
    }
    
    /**
     * @return cached links three, or null if loading failed.
     */
    public List getLinksThree()
    {
        if (linksThree == null)
        {
            try
            {
            linksThree = DaoRegistry.pageDao.findBySeanseId(id);
            } catch (DAORequestException e)
            {
                e.printStackTrace();
            }
        }
        return this.linksThree;
    }
    
    /**
     * @return cached links four, or null if loading failed.
     */
    public List getLinksFour()
    {
        if (linksFour == null)
        {
            try
            {
            this.linksFour =
                DaoRegistry.keywordPageDao.findBySeanseId(id);
            } catch (DAORequestException e)
            {
                e.printStackTrace();
            }
        }
        return this.linksFour;
    }
}
