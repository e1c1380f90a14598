package com.github.mikephil.charting.interfaces.datasets;

/** Stand-in chart library (see charts.CombinedChart). */
public interface IScatterDataSet {
}
