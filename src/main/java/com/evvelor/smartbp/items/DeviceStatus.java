/*
 * Reads a single signed status byte at index 8 from a device status frame; a frame of any other
 * length leaves status at 0.
 */
package com.evvelor.smartbp.items;

import com.evvelor.smartbp.ble.BleConstant;
import com.evvelor.smartbp.utility.LogTool;

public class DeviceStatus {
    private int status ;

    public DeviceStatus(byte[] buf) {
        if (buf != null && buf.length == BleConstant.DEVICE_STATUS_LENGTH) {
            this.status = buf[8];
        } else {
            LogTool.d("BP result error");
        }
    }

    public int getStatus() {
        return status;
    }


}
