package com.evvelor.smartbp.utility;

import android.content.Context;

/**
 * String settings kept in the app's "SmartBP" shared preferences.
 */
public class PreferenceUtils {

    public static void savePreferences(Context context, String key, String value) {
        context.getSharedPreferences(Constant.SMARTBP, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Null when the key was never saved.
     */
    public static String readStrPreferences(Context context, String key) {
        return context.getSharedPreferences(Constant.SMARTBP, Context.MODE_PRIVATE).getString(key, null);
    }
}
