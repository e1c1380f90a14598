/*
 * Flags taps within 500 ms of the last accepted tap; rejected taps don't reset that time.
 */
package com.evvelor.smartbp.utility;

public class ClickUtils {
    private static long lastClickTime;

    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
