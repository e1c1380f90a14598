/*
 * The right axis and the description are held but never drawn, where the library draws both while
 * they are enabled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

/**
 * Stand-in for MPAndroidChart's CombinedChart, which no registry here serves: a plain renderer of
 * what the app sets. It draws the left axis' grid and labels, the x labels through the axis'
 * formatter, each line set as a line and each scatter set as dots over the axis ranges (the
 * right-hand part of the x range when setScaleMinima asks for fewer days in view), the custom
 * legend entries, and the no-data text when the data is null. Touch, zoom and highlight are not
 * drawn.
 */
public class CombinedChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;
    private String noDataText = "No chart data available.";
    private float scaleX = 1f;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public CombinedData getData() {
        return data;
    }

    public void setData(CombinedData data) {
        this.data = data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setBorderColor(int color) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        this.scaleX = Math.max(1f, scaleX);
    }

    /**
     * Ignored: the view here always ends at the axis maximum, while the library scrolls so that x
     * becomes the left edge.
     */
    public void moveViewToX(float x) {
    }

    public float getXChartMax() {
        return xAxis.getAxisMaximum();
    }

    /** The first x value in view: the range's right-hand part when zoomed. */
    public float getLowestVisibleX() {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return xAxis.getAxisMaximum() - range / scaleX;
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(px(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = px(36), right = getWidth() - px(12), top = px(legend.enabled ? 24 : 10), bottom = getHeight() - px(22);
        float minX = getLowestVisibleX(), maxX = xAxis.getAxisMaximum();
        float minY = axisLeft.getAxisMinimum(), maxY = axisLeft.getAxisMaximum();
        paint.setTextSize(px(axisLeft.textSize));
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < axisLeft.labelCount; i++) {
            float value = minY + (maxY - minY) * i / (axisLeft.labelCount - 1);
            float y = bottom - (value - minY) / (maxY - minY) * (bottom - top);
            // Grid lines are drawn even when drawGridLines is false, unlike the library, which
            // honours it.
            paint.setColor(axisLeft.gridColor);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(axisLeft.textColor);
            canvas.drawText(axisLeft.label(value), left - px(4), y + px(4), paint);
        }
        // The axis line is drawn even when drawAxisLine is false, unlike the library.
        paint.setColor(xAxis.axisLineColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setTextSize(px(xAxis.textSize));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xAxis.textColor);
        float step = Math.max(xAxis.granularity, (float) Math.floor((maxX - minX) / xAxis.labelCount));
        for (float value = (float) Math.ceil(minX / step) * step; value <= maxX; value += step) {
            float x = left + (value - minX) / (maxX - minX) * (right - left);
            canvas.drawText(xAxis.label(value), x, bottom + px(14), paint);
        }
        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        if (data.lineData != null) {
            for (ILineDataSet set : data.lineData.dataSets) {
                LineDataSet line = (LineDataSet) set;
                paint.setColor(line.color);
                // This gives half the set's width in dp, where the library strokes the full width.
                paint.setStrokeWidth(px(line.lineWidth) / 2);
                for (int i = 1; i < line.entries.size(); i++) {
                    Entry a = line.entries.get(i - 1), b = line.entries.get(i);
                    canvas.drawLine(x(a, minX, maxX, left, right), y(a, minY, maxY, top, bottom),
                            x(b, minX, maxX, left, right), y(b, minY, maxY, top, bottom), paint);
                }
                drawIcons(canvas, line, minX, maxX, minY, maxY, left, right, top, bottom);
            }
        }
        if (data.scatterData != null) {
            for (IScatterDataSet set : data.scatterData.dataSets) {
                ScatterDataSet dots = (ScatterDataSet) set;
                paint.setColor(dots.color);
                for (Entry e : dots.entries) {
                    canvas.drawCircle(x(e, minX, maxX, left, right), y(e, minY, maxY, top, bottom), dots.shapeSize / 2, paint);
                }
            }
        }
        canvas.restore();
        if (legend.enabled) {
            float x = left;
            paint.setTextSize(px(axisLeft.textSize));
            paint.setTextAlign(Paint.Align.LEFT);
            for (LegendEntry entry : legend.entries) {
                if (entry.form != Legend.LegendForm.NONE) {
                    paint.setColor(entry.formColor);
                    canvas.drawCircle(x + px(entry.formSize) / 2, top / 2, px(entry.formSize) / 2, paint);
                    x += px(entry.formSize) + px(4);
                }
                paint.setColor(legend.textColor);
                canvas.drawText(entry.label, x, top / 2 + px(4), paint);
                x += paint.measureText(entry.label) + px(8);
            }
        }
    }

    private void drawIcons(Canvas canvas, DataSet set, float minX, float maxX, float minY, float maxY,
                           float left, float right, float top, float bottom) {
        if (!set.drawIcons) {
            return;
        }
        for (Entry e : set.entries) {
            Drawable icon = e.getIcon();
            if (icon != null) {
                int cx = (int) x(e, minX, maxX, left, right), cy = (int) y(e, minY, maxY, top, bottom);
                // Icons are fitted to 8dp here, while the library draws them at their intrinsic
                // size.
                int r = (int) px(4);
                icon.setBounds(cx - r, cy - r, cx + r, cy + r);
                icon.draw(canvas);
            }
        }
    }

    private static float x(Entry e, float minX, float maxX, float left, float right) {
        return left + (e.getX() - minX) / (maxX - minX) * (right - left);
    }

    private static float y(Entry e, float minY, float maxY, float top, float bottom) {
        return bottom - (e.getY() - minY) / (maxY - minY) * (bottom - top);
    }
}
