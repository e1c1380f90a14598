package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in chart library (see charts.CombinedChart): entries with their colour. */
public abstract class DataSet {
    public final List<Entry> entries;
    public final String label;
    public int color = 0xFF000000;
    public boolean drawIcons = true;

    protected DataSet(List<Entry> entries, String label) {
        // A null list stays null here; the library swaps in an empty one.
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColor(int color, int alpha) {
        this.color = (color & 0x00FFFFFF) | (alpha << 24);
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }
}
