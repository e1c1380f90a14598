package com.evvelor.smartbp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelor.smartbp.fragment.ScanFragmentDialog;
import com.evvelor.smartbp.utility.AppManager;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.PreferenceUtils;
import com.evvelor.smartbp.widget.HomeDialog;

/**
 * Shows the consent dialog until it has been accepted once, then the device scan dialog.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        if (savedInstanceState != null) {
            return;
        }
        if (PreferenceUtils.readStrPreferences(this, Constant.FIRST_GUIDE) == null) {
            HomeDialog homeDialog = new HomeDialog();
            homeDialog.setOnClickOKListener(() -> {
                PreferenceUtils.savePreferences(this, Constant.FIRST_GUIDE, "agreed");
                showScanDialog();
            });
            homeDialog.show(getFragmentManager(), "HomeDialog");
        } else {
            showScanDialog();
        }
    }

    private void showScanDialog() {
        new ScanFragmentDialog().show(getFragmentManager(), "ScanDialog");
    }
}
