/*
 * Finds the required CheckBox in the given root view and stores it in the fragment's
 * deflateNoRemind field; unbind clears that field and this object's target reference.
 */
package com.evvelor.smartbp.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvelor.smartbp.R;

public class DeflateDialogFragment_ViewBinding implements Unbinder {
  private DeflateDialogFragment target;

  @UiThread
  public DeflateDialogFragment_ViewBinding(DeflateDialogFragment target, View source) {
    this.target = target;

    target.deflateNoRemind = Utils.findRequiredViewAsType(source, R.id.deflate_no_remind, "field 'deflateNoRemind'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeflateDialogFragment target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deflateNoRemind = null;
  }
}
