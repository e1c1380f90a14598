package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/** Stand-in chart library (see charts.CombinedChart). */
public class LegendEntry {
    public final String label;
    public final Legend.LegendForm form;
    public final float formSize;
    public final int formColor;

    /**
     * Drops the line width and dash effect, which the library keeps.
     */
    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth,
                       DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formColor = formColor;
    }
}
