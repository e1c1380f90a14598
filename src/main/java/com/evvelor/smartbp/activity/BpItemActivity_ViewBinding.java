/*
 * Looks up eleven views in a BpItemActivity's window and assigns them to its fields. The note and
 * id text views also get click listeners that call showNoteDialog and showNameDialog. Those two
 * views are kept in noteView and nameView so unbind can detach the listeners after clearing the
 * activity's fields. The one-argument constructor requires the content view to be set already.
 */
package com.evvelor.smartbp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.widget.BpResultView;

public class BpItemActivity_ViewBinding implements Unbinder {
  private BpItemActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity field alone is cleared first.
   */
  private View noteView;
  private View nameView;

  @UiThread
  public BpItemActivity_ViewBinding(BpItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BpItemActivity_ViewBinding(BpItemActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.result_sys = Utils.findRequiredViewAsType(source, R.id.bp_item_sys, "field 'result_sys'", TextView.class);
    target.result_dia = Utils.findRequiredViewAsType(source, R.id.bp_item_dia, "field 'result_dia'", TextView.class);
    // The untyped view is fetched first because it is needed both for the cast to TextView and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.bp_item_note, "field 'result_note' and method 'showNoteDialog'");
    target.result_note = Utils.castView(view, R.id.bp_item_note, "field 'result_note'", TextView.class);
    noteView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap opens one
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNoteDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.bp_item_id, "field 'result_id' and method 'showNameDialog'");
    target.result_id = Utils.castView(view, R.id.bp_item_id, "field 'result_id'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNameDialog();
      }
    });
    target.result_pr = Utils.findRequiredViewAsType(source, R.id.bp_item_pr, "field 'result_pr'", TextView.class);
    target.result_map = Utils.findRequiredViewAsType(source, R.id.bp_item_map, "field 'result_map'", TextView.class);
    target.result_pluse_p = Utils.findRequiredViewAsType(source, R.id.bp_item_pulse_pressure, "field 'result_pluse_p'", TextView.class);
    target.bp_view_text = Utils.findRequiredViewAsType(source, R.id.bp_view_text, "field 'bp_view_text'", LinearLayout.class);
    target.bp_view_img = Utils.findRequiredViewAsType(source, R.id.bp_view_img, "field 'bp_view_img'", RelativeLayout.class);
    target.bpResultView = Utils.findRequiredViewAsType(source, R.id.bp_result_view, "field 'bpResultView'", BpResultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BpItemActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.result_sys = null;
    target.result_dia = null;
    target.result_note = null;
    target.result_id = null;
    target.result_pr = null;
    target.result_map = null;
    target.result_pluse_p = null;
    target.bp_view_text = null;
    target.bp_view_img = null;
    target.bpResultView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    noteView.setOnClickListener(null);
    noteView = null;
    nameView.setOnClickListener(null);
    nameView = null;
  }
}
