/*
 * Binds the measuring screen's views to MeasureFragment: each view is looked up by id in the
 * source root and stored in the matching field, with a type check for all but three page
 * containers. The note and name text views also get click listeners that call showDialog and
 * showNameDialog on the fragment, and those two views are kept in fields of this object so the
 * listeners can be removed later. unbind reverses all of this, nulling each field and detaching
 * both listeners, and refuses to run a second time.
 */
package com.evvelor.smartbp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.widget.BpResultView;

import pl.droidsonroids.gif.GifImageView;

public class MeasureFragment_ViewBinding implements Unbinder {
  private MeasureFragment target;

  /**
   * Kept only so unbind can remove the click listener on the note view; the fragment's result_note
   * field is cleared separately.
   */
  private View noteView;

  /**
   * Same role as noteView, for the name view that opens the name dialog.
   */
  private View nameView;

  @UiThread
  public MeasureFragment_ViewBinding(final MeasureFragment target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click handler: each is found untyped,
    // then cast, so the same reference can also take the listener.
    View view;
    target.guestSwitch = Utils.findRequiredViewAsType(source, R.id.measure_is_guest, "field 'guestSwitch'", Switch.class);
    target.guestSwitchNote = Utils.findRequiredViewAsType(source, R.id.measure_is_guest_note, "field 'guestSwitchNote'", TextView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'batteryView'", ImageView.class);
    target.btnStartMeasure = Utils.findRequiredViewAsType(source, R.id.bn_measure_start, "field 'btnStartMeasure'", Button.class);
    target.currentBpBar = Utils.findRequiredViewAsType(source, R.id.measure_bp_bar, "field 'currentBpBar'", ProgressBar.class);
    target.currentBpValue = Utils.findRequiredViewAsType(source, R.id.measure_bp_value, "field 'currentBpValue'", TextView.class);
    target.actionGuideText = Utils.findRequiredViewAsType(source, R.id.action_guide_text, "field 'actionGuideText'", TextView.class);
    target.actionGuideImg = Utils.findRequiredViewAsType(source, R.id.action_guide_img, "field 'actionGuideImg'", GifImageView.class);
    target.actionGuideNotice = Utils.findRequiredViewAsType(source, R.id.action_guide_notice, "field 'actionGuideNotice'", TextView.class);
    target.measureResultSys = Utils.findRequiredViewAsType(source, R.id.measure_result_sys, "field 'measureResultSys'", TextView.class);
    target.measureResultDia = Utils.findRequiredViewAsType(source, R.id.measure_result_dia, "field 'measureResultDia'", TextView.class);
    target.measureResultPr = Utils.findRequiredViewAsType(source, R.id.measure_result_pr, "field 'measureResultPr'", TextView.class);
    target.measureResultMap = Utils.findRequiredViewAsType(source, R.id.measure_result_map, "field 'measureResultMap'", TextView.class);
    target.measureResultPulseP = Utils.findRequiredViewAsType(source, R.id.measure_result_pulse_pressure, "field 'measureResultPulseP'", TextView.class);
    target.btnRestartMeasure = Utils.findRequiredViewAsType(source, R.id.bn_measure_restart, "field 'btnRestartMeasure'", Button.class);
    target.deflateTip = Utils.findRequiredViewAsType(source, R.id.deflate_tip, "field 'deflateTip'", TextView.class);
    target.deflateGuideImg = Utils.findRequiredViewAsType(source, R.id.measure_deflate_img, "field 'deflateGuideImg'", GifImageView.class);
    // The description names both the field and the click method bound to this view.
    view = Utils.findRequiredView(source, R.id.bp_item_note, "field 'result_note' and method 'showDialog'");
    target.result_note = Utils.castView(view, R.id.bp_item_note, "field 'result_note'", TextView.class);
    noteView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself, so a
    // rapid double tap calls showDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the final constructor parameter, not the field, so the listener still
        // reaches the fragment after unbind clears this.target; that is why unbind removes the
        // listener itself.
        target.showDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.bp_item_name, "field 'result_name' and method 'showNameDialog'");
    target.result_name = Utils.castView(view, R.id.bp_item_name, "field 'result_name'", TextView.class);
    nameView = view;
    // Same pattern for the name view: a debounced click calls showNameDialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNameDialog();
      }
    });
    target.bpNoteSection = Utils.findRequiredViewAsType(source, R.id.bp_note_section, "field 'bpNoteSection'", LinearLayout.class);
    target.layoutImgSection = Utils.findRequiredViewAsType(source, R.id.measure_img_section, "field 'layoutImgSection'", LinearLayout.class);
    target.layoutTextSection = Utils.findRequiredViewAsType(source, R.id.measure_text_section, "field 'layoutTextSection'", LinearLayout.class);
    target.bpResultView = Utils.findRequiredViewAsType(source, R.id.bp_result_view, "field 'bpResultView'", BpResultView.class);
    // These three page containers are bound as plain View with no type check, so any view class in
    // the layout is accepted.
    target.pageMeasuring = Utils.findRequiredView(source, R.id.page_measure, "field 'pageMeasuring'");
    target.pageStart = Utils.findRequiredView(source, R.id.page_measure_start, "field 'pageStart'");
    target.pageMeasureResult = Utils.findRequiredView(source, R.id.page_measure_result, "field 'pageMeasureResult'");
    target.pumpTips = Utils.findRequiredViewAsType(source, R.id.pump_tips, "field 'pumpTips'", ScrollView.class);
    target.linearValues = Utils.findRequiredViewAsType(source, R.id.linear_values, "field 'linearValues'", LinearLayout.class);
    target.batteryViewNew = Utils.findRequiredViewAsType(source, R.id.battery_view_new, "field 'batteryViewNew'", ImageView.class);
    target.dialogHint = Utils.findRequiredViewAsType(source, R.id.dialog_hint, "field 'dialogHint'", TextView.class);
    target.relayoutDialog = Utils.findRequiredViewAsType(source, R.id.relayout_dialog, "field 'relayoutDialog'", RelativeLayout.class);
    target.textOk = Utils.findRequiredViewAsType(source, R.id.text_ok, "field 'textOk'", TextView.class);
    target.plusMeasureRestart = Utils.findRequiredViewAsType(source, R.id.plus_measure_restart, "field 'plusMeasureRestart'", TextView.class);
  }

  /**
   * The target is taken and cleared first so a repeated call fails fast, then every view field is
   * nulled, then the two click listeners are detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeasureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the fragment's references to this view tree.
    target.guestSwitch = null;
    target.guestSwitchNote = null;
    target.batteryView = null;
    target.btnStartMeasure = null;
    target.currentBpBar = null;
    target.currentBpValue = null;
    target.actionGuideText = null;
    target.actionGuideImg = null;
    target.actionGuideNotice = null;
    target.measureResultSys = null;
    target.measureResultDia = null;
    target.measureResultPr = null;
    target.measureResultMap = null;
    target.measureResultPulseP = null;
    target.btnRestartMeasure = null;
    target.deflateTip = null;
    target.deflateGuideImg = null;
    target.result_note = null;
    target.result_name = null;
    target.bpNoteSection = null;
    target.layoutImgSection = null;
    target.layoutTextSection = null;
    target.bpResultView = null;
    target.pageMeasuring = null;
    target.pageStart = null;
    target.pageMeasureResult = null;
    target.pumpTips = null;
    target.linearValues = null;
    target.batteryViewNew = null;
    target.dialogHint = null;
    target.relayoutDialog = null;
    target.textOk = null;
    target.plusMeasureRestart = null;

    // Without this, the note and name views would keep listeners that still reference the fragment
    // through the captured target.
    noteView.setOnClickListener(null);
    noteView = null;
    nameView.setOnClickListener(null);
    nameView = null;
  }
}
