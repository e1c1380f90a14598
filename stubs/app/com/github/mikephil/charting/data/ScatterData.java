package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

/** Stand-in chart library (see charts.CombinedChart). */
public class ScatterData {
    public final List<IScatterDataSet> dataSets;

    public ScatterData(List<IScatterDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    /**
     * Ignored here; the library applies it to every set.
     */
    public void setDrawValues(boolean enabled) {
    }
}
