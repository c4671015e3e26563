/*
 * Holds the five display flags that decide how score cells are drawn on screen and copied to the
 * clipboard. The renderer, the cell panel and the transfer handler each receive an instance
 * through their setSettings methods, and the checkbox listeners write the flags. Each setter
 * ignores a value equal to the current one; otherwise it stores the value and calls fireChange
 * with a fixed code naming the flag.
 */
package ru.lanrivo.platon.sespider.gui.view.scoreboard;

import java.util.ArrayList;
import java.util.List;

public final class DisplaySettings {
    private boolean showCrossCounts,
            showDeltas,
            highlightTop,
            showUrls,
            showCounts;
    private List listeners;

    /**
     * Defaults: cross counts, deltas and done/total counts are shown, while top-ten highlighting
     * and URL paths are off.
     */
    public DisplaySettings() {
        this(true, true, false, false, true);
    }

    private DisplaySettings(boolean showCrossCounts,
            boolean showDeltas,
            boolean highlightTop,
            boolean showUrls,
            boolean showCounts) {
        this.showCrossCounts = showCrossCounts;
        this.showDeltas = showDeltas;
        this.highlightTop = highlightTop;
        this.showUrls = showUrls;
        this.showCounts = showCounts;
        this.listeners = new ArrayList();
    }

    public final boolean getShowCrossCounts() {
        return this.showCrossCounts;
    }

    public final void setShowCrossCounts(boolean showCrossCounts) {
        // The equality check turns a repeated selection of the same state into a no-op, so
        // fireChange runs only on a real change; the other four setters follow the same pattern.
        if (showCrossCounts == this.showCrossCounts) {
            return;
        }
        this.showCrossCounts = showCrossCounts;
        this.fireChange(1, this.showCrossCounts);
    }

    public final boolean getShowDeltas() {
        return this.showDeltas;
    }

    public final void setShowDeltas(boolean showDeltas) {
        if (showDeltas == this.showDeltas) {
            return;
        }
        this.showDeltas = showDeltas;
        this.fireChange(2, this.showDeltas);
    }

    public final boolean getHighlightTop() {
        return this.highlightTop;
    }

    public final void setHighlightTop(boolean highlightTop) {
        if (highlightTop == this.highlightTop) {
            return;
        }
        this.highlightTop = highlightTop;
        this.fireChange(3, this.highlightTop);
    }

    public final boolean getShowUrls() {
        return this.showUrls;
    }

    public final void setShowUrls(boolean showUrls) {
        if (showUrls == this.showUrls) {
            return;
        }
        this.showUrls = showUrls;
        this.fireChange(4, this.showUrls);
    }

    public final boolean getShowCounts() {
        return this.showCounts;
    }

    public final void setShowCounts(boolean showCounts) {
        if (showCounts == this.showCounts) {
            return;
        }
        this.showCounts = showCounts;
        this.fireChange(5, this.showCounts);
    }

    /**
     * The type codes are 1 for cross counts, 2 for deltas, 3 for top highlighting, 4 for URLs and
     * 5 for counts; value carries the new state of that flag.
     */
    private void fireChange(int type, boolean value) {
        // Walks the listeners without notifying them
        int index = this.listeners.size() - 1;
        while (index >= 0) {
            this.listeners.get(index);
            --index;
        }
    }
}
