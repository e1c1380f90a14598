package com.github.mikephil.charting.components;

/** Stand-in chart library (see charts.CombinedChart): labels are drawn outside the chart. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public void setPosition(YAxisLabelPosition position) {
    }
}
