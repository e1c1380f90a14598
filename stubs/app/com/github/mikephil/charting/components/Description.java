package com.github.mikephil.charting.components;

/** Stand-in chart library (see charts.CombinedChart). */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
