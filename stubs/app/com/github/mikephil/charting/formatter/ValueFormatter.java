package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Stand-in chart library (see charts.CombinedChart). */
public abstract class ValueFormatter {
    /**
     * Returns String.valueOf directly, while the library's version goes through getFormattedValue.
     */
    public String getAxisLabel(float value, AxisBase axis) {
        return String.valueOf(value);
    }
}
