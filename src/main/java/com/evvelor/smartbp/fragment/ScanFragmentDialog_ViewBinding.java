/*
 * Connects ScanFragmentDialog's seven annotated view fields (progress bar, progress text and
 * layout, device list, both buttons and title) to views looked up by id in the inflated layout.
 * ButterKnife.bind in the fragment builds this, and unbind nulls every field so the fragment stops
 * referring to the views.
 */
package com.evvelor.smartbp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvelor.smartbp.R;

public class ScanFragmentDialog_ViewBinding implements Unbinder {
  private ScanFragmentDialog target;

  public ScanFragmentDialog_ViewBinding(ScanFragmentDialog target, View source) {
    this.target = target;

    // Each lookup fails immediately if its id is missing or has another view type, and the quoted
    // field name appears in the error.
    target.progress = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progress'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.linearProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'linearProgress'", LinearLayout.class);
    target.listDevice = Utils.findRequiredViewAsType(source, R.id.list_device, "field 'listDevice'", ListView.class);
    target.btnOffline = Utils.findRequiredViewAsType(source, R.id.btn_offline, "field 'btnOffline'", Button.class);
    target.btnExist = Utils.findRequiredViewAsType(source, R.id.btn_exist, "field 'btnExist'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanFragmentDialog target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were assigned.
    target.progress = null;
    target.tvProgress = null;
    target.linearProgress = null;
    target.listDevice = null;
    target.btnOffline = null;
    target.btnExist = null;
    target.tvTitle = null;
  }
}
