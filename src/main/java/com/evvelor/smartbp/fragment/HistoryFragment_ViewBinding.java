/*
 * Looks up the spinner, list and chart by id in the given root view and assigns them to the
 * fragment's bound fields, each typed lookup failing if the view is missing or of another class.
 * unbind nulls those three fields and the target reference.
 */
package com.evvelor.smartbp.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.evvelor.smartbp.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'resultList'", ListView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.history_chart, "field 'mChart'", CombinedChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.resultList = null;
    target.mChart = null;
  }
}
