package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Stand-in chart library (see charts.CombinedChart): an axis' range, labels and colours. */
public class AxisBase {
    public float textSize = 10f;
    public int textColor = 0xFF000000;
    public int axisLineColor = 0xFF000000;
    public int gridColor = 0xFFCCCCCC;
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public float granularity = 1f;
    public int labelCount = 6;
    /**
     * The range stays at 0 to 100 unless set, where the library fits it to the data.
     */
    public float axisMinimum;
    public float axisMaximum = 100f;
    public ValueFormatter valueFormatter;

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setSpaceMin(float space) {
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /**
     * No clamping here; the library keeps the count between 2 and 25.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** The label of a value: the formatter's, or the value itself. */
    public String label(float value) {
        return valueFormatter != null ? valueFormatter.getAxisLabel(value, this) : String.valueOf((int) value);
    }
}
