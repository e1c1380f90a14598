/*
 * Typed holder for the views of the fragment_setting layout plus one bindable variable, the
 * SettingFragment kept in mCtx. Views are passed in once through the constructor and kept in final
 * fields. Static factories inflate R.layout.fragment_setting or bind an existing view, and the
 * overloads without a component use DataBindingUtil's default component. Subclasses implement
 * setCtx, and getCtx reads back the stored fragment.
 */
package com.evvelor.smartbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.fragment.SettingFragment;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  public final RelativeLayout aboutApp;

  public final RelativeLayout aboutFw;

  public final RelativeLayout aboutId;

  public final RelativeLayout aboutSn;

  public final Button actionUpload;

  public final RelativeLayout appDisclaimer;

  public final TextView arrowDisclaimer;

  public final LinearLayout deviceUpdateSection;

  public final TextView exportAll;

  public final TextView firmwareVersion;

  public final RelativeLayout newProducts;

  public final ProgressBar progressbarFile;

  public final TextView releaseNote;

  public final RelativeLayout rlExportAll;

  public final RelativeLayout rlSwitch;

  public final TextView settingAppVersion;

  public final TextView settingDeviceName;

  public final TextView settingDeviceSn;

  public final TextView settingDfv;

  public final TextView settingHint1;

  public final TextView settingHint2;

  public final TextView settingUpdateDfv;

  public final TextView settingUpdateDfvTitle;

  public final Switch stSwitch;

  public final TextView textViewProgress;

  public final TextView visitText;

  public final RelativeLayout visitWellue;

  @Bindable
  protected SettingFragment mCtx;

  /**
   * Views arrive in the same order as the fields. Several share a type, such as the many TextView
   * and RelativeLayout arguments, so swapping two of them still compiles but wires the wrong
   * views.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout aboutApp, RelativeLayout aboutFw, RelativeLayout aboutId,
      RelativeLayout aboutSn, Button actionUpload, RelativeLayout appDisclaimer,
      TextView arrowDisclaimer, LinearLayout deviceUpdateSection, TextView exportAll,
      TextView firmwareVersion, RelativeLayout newProducts, ProgressBar progressbarFile,
      TextView releaseNote, RelativeLayout rlExportAll, RelativeLayout rlSwitch,
      TextView settingAppVersion, TextView settingDeviceName, TextView settingDeviceSn,
      TextView settingDfv, TextView settingHint1, TextView settingHint2,
      TextView settingUpdateDfv, TextView settingUpdateDfvTitle, Switch stSwitch,
      TextView textViewProgress, TextView visitText, RelativeLayout visitWellue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutApp = aboutApp;
    this.aboutFw = aboutFw;
    this.aboutId = aboutId;
    this.aboutSn = aboutSn;
    this.actionUpload = actionUpload;
    this.appDisclaimer = appDisclaimer;
    this.arrowDisclaimer = arrowDisclaimer;
    this.deviceUpdateSection = deviceUpdateSection;
    this.exportAll = exportAll;
    this.firmwareVersion = firmwareVersion;
    this.newProducts = newProducts;
    this.progressbarFile = progressbarFile;
    this.releaseNote = releaseNote;
    this.rlExportAll = rlExportAll;
    this.rlSwitch = rlSwitch;
    this.settingAppVersion = settingAppVersion;
    this.settingDeviceName = settingDeviceName;
    this.settingDeviceSn = settingDeviceSn;
    this.settingDfv = settingDfv;
    this.settingHint1 = settingHint1;
    this.settingHint2 = settingHint2;
    this.settingUpdateDfv = settingUpdateDfv;
    this.settingUpdateDfvTitle = settingUpdateDfvTitle;
    this.stSwitch = stSwitch;
    this.textViewProgress = textViewProgress;
    this.visitText = visitText;
    this.visitWellue = visitWellue;
  }

  /**
   * Subclasses decide how a new fragment is stored and whether the bindings are refreshed.
   */
  public abstract void setCtx(SettingFragment ctx);

  /**
   * Returns whatever mCtx holds, which may be null.
   */
  public SettingFragment getCtx() {
    return mCtx;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * the layout parameters.
   */
  public static FragmentSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component; the three-argument inflate
   * routes here.
   */
  @Deprecated
  public static FragmentSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no parent layout parameters.
   */
  public static FragmentSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_setting instead of inflating a new one.
   */
  public static FragmentSettingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(View view, Object component) {
    // The layout id tells the data binding library which binding to build for the view.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
