package com.github.mikephil.charting.components;

/** Stand-in chart library (see charts.CombinedChart): custom entries drawn at the top left. */
public class Legend {
    public enum LegendForm { NONE, CIRCLE, SQUARE }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public boolean enabled = true;
    public LegendEntry[] entries = new LegendEntry[0];
    public int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCustom(LegendEntry[] entries) {
        this.entries = entries;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Both alignments are ignored here; the library positions the legend by them.
     */
    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }
}
