/*
 * Answers two device checks: one against the branch code of the shared Constant.device, the other
 * against the device name saved in preferences.
 */
package com.evvelor.smartbp.utility;

import android.content.Context;
import android.text.TextUtils;

public class BranchCodes {


    public static boolean isLookeeDevice() {
        if (Constant.device == null) {
            return false;
        }
        return "31020001".equals(Constant.device.getDeviceInfo().getBranchCode());
    }

    public static boolean isNewAirBp(Context context) {
        String saveName = PreferenceUtils.readStrPreferences(context, Constant.DEFAULT_DEVICE_SAVE_NAME);
        // A missing or empty preference yields false before contains is called.
        if (TextUtils.isEmpty(saveName)) {
            return false;
        }
        return saveName.contains(Constant.AIRBP);
    }
}
