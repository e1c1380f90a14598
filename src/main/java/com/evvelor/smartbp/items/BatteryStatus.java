/*
 * Decodes a battery status frame received over BLE into a charging flag, a percentage and a
 * voltage. A frame of the wrong length is only logged and leaves false, 0 and 0.
 */
package com.evvelor.smartbp.items;

import com.evvelor.smartbp.ble.BleConstant;
import com.evvelor.smartbp.utility.LogTool;

public class BatteryStatus {
    private boolean charging = false;

    private int batteryPercent;//0~100
    private int voltage;

    public BatteryStatus(byte[] buf) {
        if (buf != null && buf.length == BleConstant.BATTERY_STATUS_LENGTH) {
            this.charging = buf[8] == 1;
            this.batteryPercent = buf[9] & 0xff;
            // Voltage is little-endian across bytes 10 and 11: bytes 0x10, 0x0E give 0x0E10 =
            // 3600.
            this.voltage = buf[10] & 0xff | (buf[11] & 0xff) << 8;
        } else {
            LogTool.d("battery_img length error");
        }

    }

    public boolean isCharging() {
        return charging;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public int getVoltage() {
        return voltage;
    }
}
