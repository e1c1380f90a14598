package com.evvelor.smartbp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.fragment.SettingFragment;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.about_app, 1);
        sViewsWithIds.put(R.id.about_fw, 2);
        sViewsWithIds.put(R.id.about_id, 3);
        sViewsWithIds.put(R.id.about_sn, 4);
        sViewsWithIds.put(R.id.action_upload, 5);
        sViewsWithIds.put(R.id.app_disclaimer, 6);
        sViewsWithIds.put(R.id.arrow_disclaimer, 7);
        sViewsWithIds.put(R.id.device_update_section, 8);
        sViewsWithIds.put(R.id.export_all, 9);
        sViewsWithIds.put(R.id.firmware_version, 10);
        sViewsWithIds.put(R.id.new_products, 11);
        sViewsWithIds.put(R.id.progressbar_file, 12);
        sViewsWithIds.put(R.id.release_note, 13);
        sViewsWithIds.put(R.id.rl_export_all, 14);
        sViewsWithIds.put(R.id.rl_switch, 15);
        sViewsWithIds.put(R.id.setting_app_version, 16);
        sViewsWithIds.put(R.id.setting_device_name, 17);
        sViewsWithIds.put(R.id.setting_device_sn, 18);
        sViewsWithIds.put(R.id.setting_dfv, 19);
        sViewsWithIds.put(R.id.setting_hint1, 20);
        sViewsWithIds.put(R.id.setting_hint2, 21);
        sViewsWithIds.put(R.id.setting_update_dfv, 22);
        sViewsWithIds.put(R.id.setting_update_dfv_title, 23);
        sViewsWithIds.put(R.id.st_switch, 24);
        sViewsWithIds.put(R.id.textViewProgress, 25);
        sViewsWithIds.put(R.id.visit_text, 26);
        sViewsWithIds.put(R.id.visit_wellue, 27);
    }

    public FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.Switch) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[27]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    public void setCtx(SettingFragment Ctx) {
        this.mCtx = Ctx;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
