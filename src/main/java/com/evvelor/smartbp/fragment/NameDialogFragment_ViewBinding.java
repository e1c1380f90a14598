/*
 * Connects NameDialogFragment's two annotated view fields to views found by id in the inflated
 * layout, and clears them again in unbind.
 */
package com.evvelor.smartbp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvelor.smartbp.R;

public class NameDialogFragment_ViewBinding implements Unbinder {
  private NameDialogFragment target;

  public NameDialogFragment_ViewBinding(NameDialogFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails at once, with the quoted field name in the
    // error text.
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.id_input, "field 'tv_id'", EditText.class);
    target.id_list = Utils.findRequiredViewAsType(source, R.id.id_list, "field 'id_list'", ListView.class);
  }

  @Override
  public void unbind() {
    NameDialogFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_id = null;
    target.id_list = null;
  }
}
