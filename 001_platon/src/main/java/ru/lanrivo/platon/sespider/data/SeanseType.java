/*
 * Pairs a seanse id with an integer type, stored as a stats_seanse_types row through
 * SeanseTypeSqlFactory and SeanseTypeStore.
 */
package ru.lanrivo.platon.sespider.data;

public final class SeanseType 
{
    private long seanseId;
    private int type;
    
    public SeanseType(long seanseId, int type)
    {
        this.seanseId = seanseId;
        this.type = type;
    }
    public final long getSeanseId()
    {
        return seanseId;
    }
    public final int getType()
    {
        return type;
    }
}
