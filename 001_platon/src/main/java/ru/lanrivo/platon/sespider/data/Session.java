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
    /** cached seanse results. */
    private List seanseResults;
    /** cached seanse keywords. */
    private List seanseKeywords;
    /** cached seanse sites. */
    private List seanseSites;
    /** cached seanse engines. */
    private List seanseEngines;
    
    /**
     * Constructor of session.
     * @param id session id.
     * @param date session date.
     * @param projectId project id.
     */
    public Session(final long id, final Date date, final long projectId)
    {
        // Only id, date and project id are set here. The four lists load on first request.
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
     * Returns cached seanse results, loading them on first call.
     * @return seanse results.
     */
    public List getSeanseResults()
    {
        // Caching depends on the field being null. A loader that returns null is called again next
        // time. A non-null list is kept for the life of this object and is never refreshed. The
        // load uses the id at the time of that call, so a later setId does not reload.
        if (seanseResults == null)
        {
            seanseResults = DaoRegistry.seanseResultDao.findBySeanseId(id);
        }
        return seanseResults;
    }
    
    /**
     * @return cached seanse keywords, or null if loading failed.
     */
    public List getSeanseKeywords()
    {
        if (seanseKeywords == null)
        {
            // On failure the field stays null. This call returns null, and the next call retries
            // the load.
            try
            {
            seanseKeywords = DaoRegistry.seanseKeywordDao.findBySeanseId(id);
            } catch (DAORequestException e)
            {
                e.printStackTrace();
            }
        }
        return this.seanseKeywords;
    }
    
    /**
     * @return cached seanse sites, or null if loading failed.
     */
    public List getSeanseSites()
    {
        if (seanseSites == null)
        {
            try
            {
            seanseSites = DaoRegistry.seanseSiteDao.findBySeanseId(id);
            } catch (DAORequestException e)
            {
                e.printStackTrace();
            }
        }
        return this.seanseSites;
    }
    
    /**
     * @return cached seanse engines, or null if loading failed.
     */
    public List getSeanseEngines()
    {
        if (seanseEngines == null)
        {
            try
            {
            this.seanseEngines =
                DaoRegistry.seanseEngineDao.findBySeanseId(id);
            } catch (DAORequestException e)
            {
                e.printStackTrace();
            }
        }
        return this.seanseEngines;
    }
}
