package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Stand-in chart library (see charts.CombinedChart). */
public class LineData {
    public final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        // Only stores the list; the library's LineData also computes the value bounds here.
        this.dataSets = dataSets;
    }
}
