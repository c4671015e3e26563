/*
 * Two mutable display flags shared by the count renderer and the copy handler: showDelta adds the
 * change against baseline, and showReference adds the rival count.
 */
package ru.lanrivo.platon.sespider.search.table;

public final class ViewOptions
{
    public boolean showDelta;
    public boolean showReference;
    
    public ViewOptions(final boolean showDelta, final boolean showReference)
    {
        this.showDelta = showDelta;
        this.showReference = showReference;
    }
}
