package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

/** Stand-in chart library (see charts.CombinedChart): a dot on each entry. */
public class ScatterDataSet extends DataSet implements IScatterDataSet {
    public float shapeSize = 10f;

    public ScatterDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
    }

    /**
     * Drawn here in pixels; the library reads it as dp.
     */
    public void setScatterShapeSize(float size) {
        shapeSize = size;
    }
}
