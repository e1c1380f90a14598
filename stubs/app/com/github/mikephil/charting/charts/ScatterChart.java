package com.github.mikephil.charting.charts;

/** Stand-in chart library (see CombinedChart): dots are drawn as circles. */
public class ScatterChart {
    public enum ScatterShape { CIRCLE, SQUARE }
}
