/*
 * Draws the last 30 days of blood-pressure records from Realm on an MPAndroidChart CombinedChart.
 * initChart sets up the styling, the custom legend, fixed 0–250 y axes and an x-axis formatter
 * that turns day numbers back into dates. refreshChart queries the records and groups those from
 * the last 30 days by calendar day. For each day it adds a translucent line from the lowest to the
 * highest reading, for systolic and for diastolic. Scatter dots mark those same endpoints. X
 * values are day counts from DateTool.getDays, and the x range is reset on every refresh.
 */
package com.evvelor.smartbp.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.evvelor.smartbp.R;
import com.evvelor.smartbp.items.RealmResult;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ReportChartUtil {

    /**
     * This is the alpha out of 255, so 127 draws the day bars at about half opacity.
     */
    private static final int LINE_DATA_ALPHA = 127;
    /**
     * sortIndex 0 selects every record and 1 selects records whose name is null or empty. Any
     * other index picks the name at that position in Constant.names. The default Realm opened here
     * is closed on each of the three return paths.
     */
    public static void refreshChart(Context context, CombinedChart combinedChart, int sortIndex){
        RealmResults<RealmResult> realmResults;
        Realm realm = Realm.getDefaultInstance();
        switch (sortIndex) {
            case 0:
                realmResults = realm.where(RealmResult.class).findAll();
                break;
            case 1:
                realmResults = realm.where(RealmResult.class).isNull("name").or().equalTo("name","").findAll();
                break;
            default:
                String name = Constant.names.get(sortIndex);
                realmResults = realm.where(RealmResult.class).equalTo("name",name).findAll();
                break;
        }

        // Sorting newest-first is required. Element 0 is used as the latest record and as the
        // first day bucket. Records from the same day must also sit next to each other for the
        // grouping loop.
        realmResults = realmResults.sort("date", Sort.DESCENDING);

        // Setting null data clears the chart, so it shows the no-data text set in initChart.
        if (realmResults == null || realmResults.isEmpty()) {
            combinedChart.setData(null);
            combinedChart.invalidate();
            realm.close();
            return;
        }

        // Prepare draw data, show the latest one month today's data.

        ArrayList<Entry> scatter_sys_values = new ArrayList<>();
        ArrayList<Entry> scatter_dia_values = new ArrayList<>();

        // This holds one list per calendar day, newest day first until it is reversed below. The
        // first bucket is created up front so the loop can always append to the last one.
        ArrayList<ArrayList<RealmResult>> total_data = new ArrayList<>();
        Date first_day = new Date(realmResults.get(0).getTime());
        ArrayList<RealmResult> day_datas = new ArrayList<>();
        total_data.add(day_datas);


        // Both values are whole days since the epoch. If the newest record is 30 or more days old,
        // nothing is drawn. For example, a record dated 30 days before today gives 30 >= 30 and an
        // early return.
        long now = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        long latest_record = TimeUnit.MILLISECONDS.toDays(realmResults.get(0).getTime());
        if(now - latest_record >= 30){
            // Don't have records within latest a month.
            combinedChart.setData(null);
            combinedChart.invalidate();
            realm.close();
            return;
        }

        for (RealmResult realmResult : realmResults) {
            long diffDays = TimeUnit.MILLISECONDS.toDays(realmResult.getTime());
            // Records 30 or more days old are skipped. Because the list is sorted descending,
            // every record after the first skipped one is older and is skipped as well.
            if(now - diffDays >= 30){
                continue;
            }

            // A new bucket starts whenever the day changes. Since the newest record passed the
            // 30-day check, the first record processed always lands in the pre-made first bucket.
            if (!DateTool.isSameDay(first_day, new Date(realmResult.getTime()))) {
                first_day = new Date(realmResult.getTime());
                day_datas = new ArrayList<>();
                total_data.add(day_datas);
            }

            total_data.get(total_data.size() - 1).add(realmResult);

        }

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        // Reversing puts the buckets oldest-first, so the line datasets are added in date order.
        Collections.reverse(total_data);

        for (ArrayList<RealmResult> day_data : total_data) {
            long current_day = DateTool.getDays(day_data.get(0).getTime());

            Entry sys_max = new Entry(current_day, day_data.get(0).getSys_pressure());
            Entry dia_max = new Entry(current_day, day_data.get(0).getDia_pressure());

            LogTool.d(""+sys_max.getY()+sys_max.getY()+dia_max.getY()+dia_max.getY());
            // Min and max start at the day's first reading, and the loop widens them. For example,
            // systolic readings 120, 135 and 110 give min 110 and max 135. Strict comparisons
            // leave the first reading unchanged when the loop meets it again.
            Entry sys_min = sys_max;
            Entry dia_min = dia_max;
            for (RealmResult result : day_data) {
                current_day = DateTool.getDays(result.getTime());
                if(result.getSys_pressure() > sys_max.getY()){
                    sys_max = new Entry(current_day, result.getSys_pressure());
                }
                if(result.getSys_pressure() < sys_min.getY()){
                    sys_min = new Entry(current_day, result.getSys_pressure());
                }
                if(result.getDia_pressure() > dia_max.getY()){
                    dia_max = new Entry(current_day, result.getDia_pressure());
                }
                if(result.getDia_pressure() < dia_min.getY()){
                    dia_min = new Entry(current_day, result.getDia_pressure());
                }

            }
            // Each day adds its two endpoints to the series-wide scatter lists. A day with one
            // reading adds the same Entry twice.
            scatter_sys_values.add(sys_min);
            scatter_sys_values.add(sys_max);

            scatter_dia_values.add(dia_min);
            scatter_dia_values.add(dia_max);

            LogTool.d("End point of a day: " + sys_max.getY()+sys_min.getY()+dia_max.getY()+dia_min.getY());

            // Each line dataset holds just two points, the day's min and max, so it draws one
            // segment for that day.
            ArrayList<Entry> sysLineData = new ArrayList<>();
            sysLineData.add(sys_min);
            sysLineData.add(sys_max);

            ArrayList<Entry> diaLineData = new ArrayList<>();
            diaLineData.add(dia_min);
            diaLineData.add(dia_max);

            // Every day gets its own LineDataSet so that segments from different days are not
            // joined to each other.
            LineDataSet sys_line_dataSet = createLineSet(context, sysLineData,R.color.sys_mark );
            LineDataSet dia_line_dataSet = createLineSet(context, diaLineData,R.color.dia_mark );

            sets.add(sys_line_dataSet);
            sets.add(dia_line_dataSet);
        }

        CombinedData data = new CombinedData();

        data.setData(new LineData(sets));


        // All days' endpoints share one scatter dataset per series. Highlighting is turned off so
        // tapping the chart does not select dots.
        ScatterDataSet mScatterSys = new ScatterDataSet(scatter_sys_values, "SYS");
        ScatterDataSet mScatterDia = new ScatterDataSet(scatter_dia_values, "DIA");

        mScatterSys.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        mScatterSys.setScatterShapeSize(20f);
        mScatterSys.setColor(context.getResources().getColor(R.color.sys_mark));
        mScatterSys.setHighlightEnabled(false);

        mScatterDia.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        mScatterDia.setScatterShapeSize(20f);
        mScatterDia.setColor(context.getResources().getColor(R.color.dia_mark));
        mScatterDia.setHighlightEnabled(false);
        mScatterDia.setDrawIcons(true);

        ArrayList<IScatterDataSet> sets_2 = new ArrayList<>();
        sets_2.add(mScatterSys);
        sets_2.add(mScatterDia);

        ScatterData array_scatter = new ScatterData(sets_2);

        array_scatter.setDrawValues(false);

        long today = DateTool.getDays(System.currentTimeMillis());

        // This gives a 30-day window that includes today. scale_factor works out as (today -
        // (today-29)) / 29 = 1.0f.
        long one_month_ago_day = today - 29;

        float scale_factor = (today - one_month_ago_day) / 29f;

        combinedChart.setScaleX(scale_factor);
        data.setData(array_scatter);

        combinedChart.setData(data);
        XAxis xAxis = combinedChart.getXAxis();

        // One spare day is added on each side. With today = 19000 the axis runs from 18970 to
        // 19001, which keeps the first and last dots off the edges.
        xAxis.setAxisMinimum(one_month_ago_day - 1);
        xAxis.setAxisMaximum(today + 1);

        // Scrolling to the right end shows the newest days first.
        combinedChart.moveViewToX(today+1);
        combinedChart.invalidate();
        realm.close();
    }


    /**
     * The line colour comes from a resource with LINE_DATA_ALPHA applied. With circles and values
     * turned off, only a thick 6-unit bar is drawn. The label is empty because the legend uses
     * custom entries.
     */
    private static LineDataSet createLineSet(Context context, ArrayList<Entry> mLineValues, int color){


        LineDataSet set = new LineDataSet(mLineValues, "");
        set.setColor(context.getResources().getColor(color), LINE_DATA_ALPHA);
        set.setLineWidth(6f);
        set.setDrawCircles(false);
        set.setDrawValues(false);

        return set;
    }


    public static void initChart(Context context, CombinedChart combinedChart){

        float text_size = Utils.convertPixelsToDp(20);

        combinedChart.getDescription().setEnabled(false);
        combinedChart.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        combinedChart.setBorderColor(Color.WHITE);
        combinedChart.setTouchEnabled(true);

        combinedChart.setDragDecelerationFrictionCoef(0.9f);

        combinedChart.setDragEnabled(true);
        // Scaling is off on both axes but dragging stays on, so the user can only pan sideways.
        combinedChart.setScaleXEnabled(false);
        combinedChart.setScaleYEnabled(false);
        combinedChart.setDrawGridBackground(false);

        combinedChart.setHighlightPerDragEnabled(false);
        combinedChart.setNoDataText(context.getString(R.string.no_record));

        Legend l = combinedChart.getLegend();
        Resources r = context.getResources();
        LegendEntry entry = new LegendEntry(r.getString(R.string.measure_sys), Legend.LegendForm.CIRCLE,5,Float.NaN,null,r.getColor(R.color.sys_mark));
        // This blank entry with no form acts as a spacer between the SYS and DIA legend entries.
        LegendEntry entry2 = new LegendEntry("     ",Legend.LegendForm.NONE,5,Float.NaN,null,r.getColor(R.color.transparent));
        LegendEntry entry3 = new LegendEntry(r.getString(R.string.measure_dia), Legend.LegendForm.CIRCLE,5,Float.NaN,null,r.getColor(R.color.dia_mark));

        l.setCustom(new LegendEntry[]{entry, entry2,entry3});
        l.setTextColor(r.getColor(R.color.White));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setTextSize(text_size);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceMin(4f);

        xAxis.setGranularity(1f);
        // A granularity of 1 with up to 30 labels gives roughly one slot per day. The formatter
        // below then blanks out most of them.
        xAxis.setLabelCount(30);
        xAxis.setGridColor(context.getResources().getColor(R.color.lightGray));


        // Only values whose distance from the axis maximum is a multiple of 7 get a label. With a
        // maximum of today+1, that is today-6, today-13, today-20 and today-27. All other slots
        // return an empty string.
        xAxis.setValueFormatter(new ValueFormatter() {
            private final DateTimeFormatter format = DateTimeFormatter.ofPattern("MMMd");
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                long day = (long) value;
                float diff = axis.getAxisMaximum() - value;
                if(diff % 7 == 0){
                    return format.format(DateTool.getDateByDays(day));
                } else {
                    return "";
                }
            }
        });

        // The y range is fixed at 0–250 with 5 labels, so the scale stays the same whatever
        // readings are plotted.
        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(context.getResources().getColor(R.color.lightGray));
        leftAxis.setTextSize(text_size);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(250f);

        YAxis rightAxis = combinedChart.getAxisRight();
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridColor(context.getResources().getColor(R.color.lightGray));
        rightAxis.setTextSize(text_size);
        rightAxis.setAxisLineColor(Color.WHITE);
        // The right axis keeps its line and grid, but its labels are drawn transparent so they are
        // hidden.
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setLabelCount(5);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(250f);

        combinedChart.invalidate();
    }

}
