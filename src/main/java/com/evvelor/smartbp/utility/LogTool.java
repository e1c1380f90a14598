/*
 * Logging that runs only while the static DEBUG flag is true: d(String) writes to Logcat with tag
 * VD, while println and d(m, s) write to standard output.
 */
package com.evvelor.smartbp.utility;

import android.util.Log;

public class LogTool {
    public static boolean DEBUG = true;

    public static void d(String s) {
        if (DEBUG) {
            Log.d("VD", s);
        }
    }

    public static void println(String s) {
        if (DEBUG) {
            System.out.println(s);
        }
    }

    public static void d(String m, String s) {
        if (DEBUG) {
            System.out.println(m + ": " + s);
        }
    }
}
