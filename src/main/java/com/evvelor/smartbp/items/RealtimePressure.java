/*
 * Decodes a live cuff pressure frame into a whole-unit static pressure and a signed 16-bit pulse
 * value.
 */
package com.evvelor.smartbp.items;

import com.evvelor.smartbp.ble.BleConstant;
import com.evvelor.smartbp.utility.LogTool;

public class RealtimePressure {
    private int static_pressure;
    private short pulse_pressure;

    public RealtimePressure(byte[] buf) {
        if (buf != null && buf.length == BleConstant.REALTIME_PRESSURE_LENGTH) {

            int pressure = (buf[9] & 0xff) << 8 | (buf[8] & 0xff);
            // Integer division drops the fraction, so raw 12050 gives 120. Results above 327
            // become 0 and results from 301 to 327 are capped at 300, so raw 31000 gives 300.
            pressure = pressure / 100;
            if (pressure > 327) {
                pressure = 0;
            } else if (pressure > 300) {
                pressure = 300;
            }

            this.static_pressure = pressure;

            this.pulse_pressure = (short) ((buf[10] & 0xff) | ((buf[11] & 0xff) << 8));
        } else {
            LogTool.d("real time bp error");
        }

    }

    public int getStatic_pressure() {
        return static_pressure;
    }

    public short getPulse_pressure() {
        return pulse_pressure;
    }
}
