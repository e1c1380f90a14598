/*
 * Connects SettingFragment's thirteen annotated view fields to views found by id: the export and
 * disclaimer rows, the device name, serial and version texts, the app version, the upload button,
 * percentage text and progress bar, the update section, and the switch row with its switch. The
 * constructor assigns them all at once, so building this binding fails if the layout lacks any id
 * or holds a view of another type. unbind clears target and then sets every field to null, leaving
 * the fragment without references to the views.
 */
package com.evvelor.smartbp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvelor.smartbp.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Each quoted string is used only in the error text and names the field being assigned.
    target.rlExportAll = Utils.findRequiredViewAsType(source, R.id.rl_export_all, "field 'rlExportAll'", RelativeLayout.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.setting_device_name, "field 'mDeviceName'", TextView.class);
    target.setting_device_sn = Utils.findRequiredViewAsType(source, R.id.setting_device_sn, "field 'setting_device_sn'", TextView.class);
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.setting_app_version, "field 'mAppVersion'", TextView.class);
    target.appDisclaimer = Utils.findRequiredViewAsType(source, R.id.app_disclaimer, "field 'appDisclaimer'", RelativeLayout.class);
    target.mDeiceVersion = Utils.findRequiredViewAsType(source, R.id.setting_dfv, "field 'mDeiceVersion'", TextView.class);
    target.mNewVersion = Utils.findRequiredViewAsType(source, R.id.setting_update_dfv, "field 'mNewVersion'", TextView.class);
    target.mUploadButton = Utils.findRequiredViewAsType(source, R.id.action_upload, "field 'mUploadButton'", Button.class);
    target.mTextPercentage = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'mTextPercentage'", TextView.class);
    // The progress bar and the percentage text above are two separate fields and are bound
    // independently.
    target.dfuProgress = Utils.findRequiredViewAsType(source, R.id.progressbar_file, "field 'dfuProgress'", ProgressBar.class);
    target.mDeviceUpdate = Utils.findRequiredViewAsType(source, R.id.device_update_section, "field 'mDeviceUpdate'", LinearLayout.class);
    target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
    // The switch and the row holding it are also separate fields, bound from different ids.
    target.stSwitch = Utils.findRequiredViewAsType(source, R.id.st_switch, "field 'stSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second call throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, in the same order.
    target.rlExportAll = null;
    target.mDeviceName = null;
    target.setting_device_sn = null;
    target.mAppVersion = null;
    target.appDisclaimer = null;
    target.mDeiceVersion = null;
    target.mNewVersion = null;
    target.mUploadButton = null;
    target.mTextPercentage = null;
    target.dfuProgress = null;
    target.mDeviceUpdate = null;
    target.rlSwitch = null;
    target.stSwitch = null;
  }
}
