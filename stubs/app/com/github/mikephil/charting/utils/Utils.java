package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/** Stand-in chart library (see charts.CombinedChart). */
public class Utils {
    public static float convertPixelsToDp(float px) {
        // Needs no Utils.init call, unlike the library, which returns px unchanged before init.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
