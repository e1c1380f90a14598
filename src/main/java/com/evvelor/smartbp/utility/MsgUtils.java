/*
 * Thin helpers that post a message to a handler, either empty or carrying an object.
 */
package com.evvelor.smartbp.utility;

import android.os.Handler;

public class MsgUtils {

    public static void sendMsg(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }

    public static void sendMsg(Handler handler, Object obj, int what) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }
}
