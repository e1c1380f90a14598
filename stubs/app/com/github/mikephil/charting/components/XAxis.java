package com.github.mikephil.charting.components;

/** Stand-in chart library (see charts.CombinedChart): labels are drawn below the chart. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
