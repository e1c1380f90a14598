package com.evvelor.smartbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvelor.smartbp.R;

public abstract class ListReportItemBinding extends ViewDataBinding {
  public final TextView itemBp;

  public final TextView itemDate;

  public final TextView itemMap;

  public final TextView itemNote;

  public final TextView itemPp;

  public final TextView itemPr;

  protected ListReportItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemBp, TextView itemDate, TextView itemMap, TextView itemNote, TextView itemPp,
      TextView itemPr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBp = itemBp;
    this.itemDate = itemDate;
    this.itemMap = itemMap;
    this.itemNote = itemNote;
    this.itemPp = itemPp;
    this.itemPr = itemPr;
  }

  public static ListReportItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ListReportItemBinding>inflateInternal(inflater, R.layout.list_report_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListReportItemBinding bind(View view) {
    return (ListReportItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_report_item);
  }
}
