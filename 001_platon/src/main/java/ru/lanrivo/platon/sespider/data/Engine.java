package ru.lanrivo.platon.sespider.data;

import java.awt.Image;

import ru.lanrivo.platon.perst.jdbc.SIDItem;
import ru.lanrivo.platon.sespider.Spider;

/**
 * Search engine representation class.
 */
public final class Engine implements SIDItem
{
    /** Engine id in DB. */
    private long id;
    /** Engine name. */
    private String name;
    /** Engine text ID. */
    private String idName;
    /** Name of the Engine JAVA class. */
    private String className;
    /** Engine periods. */
    private long[] periods;
    /** Items per page. */
    private int itemsPerPage;
    /** Engine settings. */
    private String params;
    /** indicates is engine activated. */
    private boolean active;
    /** period count. */
    private int periodCount;
    /** period start. */
    private long periodStart;
    /** Cached engine logo. */
    private Image image;
    /** is logo loaded flag. */
    private boolean imageLoaded;

    /**
     * Engine constructor.
     * @param id Engine id in DB.
     * @param name Engine name.
     * @param idName Engine text id
     * @param className name  of the Engine JAVA class.
     * @param periods  is engine period array.
     * @param itemsPerPage items per page.
     * @param params Engine settings.
     * @param isActive indicates is engine activated.
     * @param periodCount period count.
     * @param periodStart period start.
     */
    public Engine(final long id, final String name, final String idName,
            final String className, final long[] periods, final int itemsPerPage,
            final String params, final boolean isActive, final int periodCount,
            final long periodStart)
    {
        this.id = id;
        this.name = name;
        this.idName = idName;
        this.className = className;
        // The array is kept by reference, and getPeriods returns that same array, so changes made
        // by callers show up in this engine.
        this.periods = periods;
        this.itemsPerPage = itemsPerPage;
        this.params = params;
        this.active = isActive;
        this.periodCount = periodCount;
        this.periodStart = periodStart;
    }

    /**
     * @return Unical key.
     * @see SIDItem#getId()
     */
    public long getId()
    {
        return this.id;
    }

    /**
     * Set unical key. For internal use.
     * @param id new unical key.
     */
    public void setId(final long id)
    {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * @return the idName
     */
    public String getIdName()
    {
        return this.idName;
    }

    /**
     * @return className
     */
    public String getClassName()
    {
        return this.className;
    }

    /**
     * @return the name
     * @see Object#toString()
     */
    @Override
    public String toString()
    {
        return name;
    }

    /** @return EngineClass; a missing class is rethrown unchecked. */
    public Class getEngineClass()
    {
        try
        {
            // A null className also fails here. Any failure, checked or not, leaves this method
            // unchecked.
            return Class.forName(className);
        } catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    /**
     * @return the periods
     */
    public long[] getPeriods()
    {
        return this.periods;
    }

    /**
     * @param periods
     *            the periods to set
     */
    public void setPeriods(final long[] periods)
    {
        this.periods = periods;
    }

    /**
     * @return the itemsPerPage
     */
    public int getItemsPerPage()
    {
        return this.itemsPerPage;
    }

    /**
     * @param itemsPerPage
     *            the itemsPerPage to set
     */
    public void setItemsPerPage(final int itemsPerPage)
    {
        this.itemsPerPage = itemsPerPage;
    }

    /**
     * @return the params
     */
    public String getParams()
    {
        return this.params;
    }

    /**
     * @param params
     *            the params to set
     */
    public void setParams(final String params)
    {
        this.params = params;
    }

    /**
     * @return the active
     */
    public boolean isActive()
    {
        return this.active;
    }

    /**
     * @param isActive the isActive to set
     */
    public void setActive(final boolean isActive)
    {
        this.active = isActive;
    }

    /** @return periodCount. */
    public int getPeriodCount()
    {
        return this.periodCount;
    }
    
    /**
     * @param pCount Number of period.
     */
    public void setPeriodCount(final int pCount)
    {
        this.periodCount = pCount;
    }

    /**
     * @return periodStart.
     */
    public long getPeriodStart()
    {
        return this.periodStart;
    }

    /**
     * @param pStart start period.
     */
    public void setPeriodStart(final long pStart)
    {
        this.periodStart = pStart;
    }

    /**
     * Returns icon for this engine. Program catches all Exceptions
     * that could cause by getting logo.
     * @return Image logo.
     */
    public Image getImage()
    {
        // imageLoaded is set after the first attempt whether or not it worked. A failed load is
        // never retried, and null is returned from then on.
        if (this.imageLoaded)
        {
            return this.image;
        }
        // Only Exception is caught. An Error such as ExceptionInInitializerError from loading the
        // class propagates and leaves imageLoaded false, so the next call tries again.
        try
        {
            if (this.image == null)
            {
                final Class<?> spiderClass = Class.forName(this.className);
                // Builds a whole spider instance only to ask for its logo. The class needs a
                // public no-argument constructor and must implement Spider, or the load fails.
                final Object obj = spiderClass.newInstance();
                this.image = ((Spider) obj).getLogo();
            }
            this.imageLoaded = true;
            return this.image;
        } catch (Exception e)
        {
            this.imageLoaded = true;
            e.printStackTrace();
        }
        return null;
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
