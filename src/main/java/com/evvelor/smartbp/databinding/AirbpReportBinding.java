/*
 * Typed holder for the views of the airbp_report layout, exposing its chart, logo, summary and
 * title containers and its report text as final fields. Static factories either inflate
 * R.layout.airbp_report or bind an already inflated view through ViewDataBinding, and each one
 * without a component argument calls its component variant with DataBindingUtil's default
 * component.
 */
package com.evvelor.smartbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.CombinedChart;
import com.evvelor.smartbp.R;

public abstract class AirbpReportBinding extends ViewDataBinding {
  public final CombinedChart historyChart;

  public final ImageView lookeeLogo;

  public final RelativeLayout rlSummary;

  public final RelativeLayout rlTitle;

  public final TextView tvReport;

  /**
   * Subclasses hand over the views already looked up in the layout; the fields never change
   * afterwards.
   */
  protected AirbpReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CombinedChart historyChart, ImageView lookeeLogo, RelativeLayout rlSummary,
      RelativeLayout rlTitle, TextView tvReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyChart = historyChart;
    this.lookeeLogo = lookeeLogo;
    this.rlSummary = rlSummary;
    this.rlTitle = rlTitle;
    this.tvReport = tvReport;
  }

  public static AirbpReportBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AirbpReportBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<AirbpReportBinding>inflateInternal(inflater, R.layout.airbp_report, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout parameters are applied to
   * the root view.
   */
  public static AirbpReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AirbpReportBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<AirbpReportBinding>inflateInternal(inflater, R.layout.airbp_report, null, false, component);
  }

  public static AirbpReportBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AirbpReportBinding bind(View view, Object component) {
    // The layout id tells the data binding library which binding class to create for the view.
    return (AirbpReportBinding)bind(component, view, R.layout.airbp_report);
  }
}
