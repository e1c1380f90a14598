package com.github.mikephil.charting.data;

/** Stand-in chart library (see charts.CombinedChart): its lines and its dots. */
public class CombinedData {
    public LineData lineData;
    public ScatterData scatterData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(ScatterData data) {
        scatterData = data;
    }
}
