/*
 * Draws each day's spread of stored pressure readings on a CombinedChart. initChart sets up touch,
 * the axes and a label formatter for day numbers. refreshChart then queries the readings for a
 * filter index, groups them by day and adds two line sets per day: one from the lowest to the
 * highest systolic value and one the same way for diastolic, both at that day's x position. Last,
 * it sets the axis range and zoom so that about a week is in view, scrolled to the newest day.
 */
package com.evvelor.smartbp.utility;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.evvelor.smartbp.R;
import com.evvelor.smartbp.items.RealmResult;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;

public class HistoryChartUtil {
    /**
     * index 0 takes all records, 1 those with a null or empty name, and higher values the matching
     * entry of Constant.names. No clamping happens here, so index must be a valid position in
     * Constant.names.
     */
    public static void refreshChart(final Context context, CombinedChart chart, int index) {
        RealmResults<RealmResult> results;
        Realm realm = Realm.getDefaultInstance();
        if (index == 0) {
            results = realm.where(RealmResult.class).findAll();
        } else if (index == 1) {
            results = realm.where(RealmResult.class).isNull("name").or().equalTo("name", "").findAll();
        } else {
            String target = Constant.names.get(index);
            results = realm.where(RealmResult.class).equalTo("name", target).findAll();
        }
        RealmResults<RealmResult> sort = results.sort("date", Sort.ASCENDING);
        // With no readings, the chart is cleared and the Realm closed before returning.
        if (sort == null || sort.size() == 0) {
            chart.setData(null);
            chart.invalidate();
            realm.close();
            return;
        }
        ArrayList<Entry> valuesSys = new ArrayList<>();
        ArrayList<Entry> valuesDia = new ArrayList<>();
        ArrayList<RealmResult> oneDay = new ArrayList<>();
        ArrayList<ArrayList<RealmResult>> eachDay = new ArrayList<>();

        // temp holds the time that started the current group. Because the list is ascending, a
        // reading not on temp's day starts a new group; for example, readings on days 5, 5 and 7
        // give the groups [5, 5] and [7].
        Date temp = new Date(sort.get(0).getTime());
        eachDay.add(oneDay);
        for (RealmResult result : sort) {
            if (DateTool.isSameDay(temp, new Date(result.getTime()))) {
                oneDay.add(result);
            } else {
                temp = new Date(result.getTime());
                oneDay = new ArrayList<>();
                oneDay.add(result);
                eachDay.add(oneDay);
            }
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (ArrayList<RealmResult> oneDayList : eachDay) {
            // The day number from DateTool.getDays is the x value of that day's segments.
            long time = DateTool.getDays(oneDayList.get(0).getTime());
            ArrayList<Entry> paintPointSys = new ArrayList<>();
            ArrayList<Entry> paintPointDia = new ArrayList<>();

            Entry pointSysMax = new Entry(time, oneDayList.get(0).getSys_pressure(), context.getDrawable(R.mipmap.sys_mark));
            Entry pointDiaMax = new Entry(time, oneDayList.get(0).getDia_pressure(), context.getDrawable(R.mipmap.dia_mark));
            LogTool.d("day point" + new Date(time).toString() + pointSysMax.getY() + pointSysMax.getY() + pointDiaMax.getY() + pointDiaMax.getY());
            // Min and max both start at the first reading. The strict comparisons keep the earlier
            // entry on ties, and a day with one reading gives a zero-length segment.
            Entry pointSysMin = pointSysMax;
            Entry pointDiaMin = pointDiaMax;
            for (RealmResult result : oneDayList) {
                long time1 = DateTool.getDays(result.getTime());
                LogTool.d(time1 + "day point" + DateTool.getTimeZoneDate(new Date(result.getTime())).toString());
                if (result.getSys_pressure() > pointSysMax.getY()) {
                    pointSysMax = new Entry(time1, result.getSys_pressure(), context.getDrawable(R.mipmap.sys_mark));
                }
                if (result.getSys_pressure() < pointSysMin.getY()) {
                    pointSysMin = new Entry(time1, result.getSys_pressure(), context.getDrawable(R.mipmap.sys_mark));
                }
                if (result.getDia_pressure() > pointDiaMax.getY()) {
                    pointDiaMax = new Entry(time1, result.getDia_pressure(), context.getDrawable(R.mipmap.dia_mark));
                }
                if (result.getDia_pressure() < pointDiaMin.getY()) {
                    pointDiaMin = new Entry(time1, result.getDia_pressure(), context.getDrawable(R.mipmap.dia_mark));
                }
            }
            LogTool.d("" + pointSysMax.getY() + pointSysMin.getY() + pointDiaMax.getY() + pointDiaMin.getY());
            valuesSys.add(pointSysMin);
            valuesSys.add(pointSysMax);
            valuesDia.add(pointDiaMin);
            valuesDia.add(pointDiaMax);

            paintPointSys.add(pointSysMin);
            paintPointSys.add(pointSysMax);
            paintPointDia.add(pointDiaMin);
            paintPointDia.add(pointDiaMax);
            // Each day gets its own two sets, so the segments of different days are never joined
            // by a line.
            LineDataSet set = createLineSet(context, paintPointSys, R.color.sys_mark);
            LineDataSet set2 = createLineSet(context, paintPointDia, R.color.dia_mark);
            dataSets.add(set);
            dataSets.add(set2);
        }

        //生成所有的点
        LineData lineData = new LineData(dataSets);
        CombinedData data = new CombinedData();
        data.setData(lineData);
        long end = DateTool.getDays(sort.last().getTime());
        long start = DateTool.getDays(sort.first().getTime());
        LogTool.d( end + "day point" + DateTool.getTimeZoneDate(new Date(sort.last().getTime())).toString());
        // A span under a week is widened to seven days; for example, readings all on day 50 give a
        // start of 43.
        if (end - start < 7) {
            start = end - 7;
        }

        //可见最少长度为一周
        chart.setScaleMinima((end - start) / 7F, 1f);
        chart.setData(data);
        XAxis xAxis = chart.getXAxis();
        // One day of padding on each side keeps the end bars off the axis edges, and moving to
        // end+1 shows the newest days first.
        xAxis.setAxisMinimum(start-1);
        xAxis.setAxisMaximum(end+1);
        chart.moveViewToX(end+1);
        LogTool.d(xAxis.getAxisMaximum() + " day point " + chart.getXChartMax());
        chart.invalidate();
        LogTool.d(xAxis.getAxisMaximum() + " day point " + chart.getXChartMax());
        // Results can't be read after the Realm is closed, so every read of sort happens above
        // this line.
        realm.close();
    }

    /**
     * A thick half-transparent line with no circles, values or highlight, so each set shows only
     * as a bar.
     */
    private static LineDataSet createLineSet(Context context, ArrayList<Entry> values, int color) {
        LineDataSet set = new LineDataSet(values, "");
        set.setColor(context.getResources().getColor(color), 0x7F);
        set.setLineWidth(6f);
        set.setHighlightEnabled(false);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        return set;
    }

    public static void initChart(Context context, CombinedChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        chart.setBorderColor(Color.WHITE);

        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        // Pinch scaling is off, so the user can only drag; the zoom comes from setScaleMinima in
        // refreshChart.
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setNoDataText(context.getString(R.string.no_record));
        Legend l = chart.getLegend();
        l.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceMin(4f);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole days, so no two labels fall on the same date.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setGridColor(context.getResources().getColor(R.color.lightGray));
        // X values are day numbers. They are turned back into dates and printed as a month
        // abbreviation and day in the default locale.
        xAxis.setValueFormatter(new ValueFormatter() {
            DateTimeFormatter format = DateTimeFormatter.ofPattern("MMMd");

            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                LocalDate date = DateTool.getDateByDays((long) value);
                return format.format(date);
            }
        });
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(context.getResources().getColor(R.color.lightGray));
        leftAxis.setTextSize(10f);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setLabelCount(5);
        // Both axes are fixed from 0 to 250.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(250f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridColor(context.getResources().getColor(R.color.lightGray));
        rightAxis.setTextSize(10f);
        rightAxis.setAxisLineColor(Color.WHITE);
        // The right axis draws its line and grid but its labels are transparent, so numbers show
        // only on the left.
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setLabelCount(5);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(250f);
        chart.invalidate();


    }
}
