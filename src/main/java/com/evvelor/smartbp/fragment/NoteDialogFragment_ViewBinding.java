/*
 * Looks up NoteDialogFragment's input field and suggestion list by id in the inflated view and
 * assigns them. unbind clears both.
 */
package com.evvelor.smartbp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvelor.smartbp.R;

public class NoteDialogFragment_ViewBinding implements Unbinder {
  private NoteDialogFragment target;

  public NoteDialogFragment_ViewBinding(NoteDialogFragment target, View source) {
    this.target = target;

    // Fails at once, naming the quoted field, if the id is absent or the view is not the expected
    // type.
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.note_text_input, "field 'tv_note'", EditText.class);
    target.note_list = Utils.findRequiredViewAsType(source, R.id.note_hint_list, "field 'note_list'", ListView.class);
  }

  @Override
  public void unbind() {
    NoteDialogFragment target = this.target;
    // Guards against unbinding twice; target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_note = null;
    target.note_list = null;
  }
}
