/*
 * Reads the signed status byte at index 37 of a voice information frame; a frame of any other
 * length leaves status at 0.
 */
package com.evvelor.smartbp.items;

import android.util.Log;

import com.evvelor.smartbp.ble.BleConstant;

public class VoiceInfoStatus {
    private static final String TAG = "VoiceInfoStatus";
    private int status ;

    public VoiceInfoStatus(byte[] buf) {
        Log.e(TAG, "VoiceInfoStatus: "+ buf.length);
        if (buf != null && buf.length == BleConstant.VOICE_INFO_LENGTH) {
            this.status = buf[37];
        }
    }

    public int getStatus() {
        return status;
    }


}
