/*
 * Decodes a blood pressure result frame into systolic, diastolic and mean pressure, pulse rate and
 * a status code, plus a digit string built from the frame's timestamp bytes. The pressure and
 * pulse fields are read as unsigned little-endian 16-bit values. The no-argument constructor gives
 * an all-zero result whose saveTime stays null. The stored time comes from the phone clock, and
 * RealmResult later uses it as its key.
 */
package com.evvelor.smartbp.items;

import android.util.Log;

import com.evvelor.smartbp.ble.BleConstant;
import com.evvelor.smartbp.utility.LogTool;

import java.util.GregorianCalendar;

public class BpResult {
    private static final String TAG = "BpResult";

    private long time;
    private String saveTime;
    private int status_code;
    private int sys_pressure;
    private int dia_pressure;
    private int mean_pressure;
    private int pr;


    public BpResult(byte[] buffer) {
        if (buffer != null && buffer.length == BleConstant.BP_RESULT_LENGTH) {

            int year=  buffer[8] & 0xff | (buffer[9] & 0xff) << 8;
            int mm=  buffer[10]&0xff;
            int dd= buffer[11]&0xff;
            int hh= buffer[12]&0xff;
            int minute=  buffer[13]&0xff;
            int ss=  buffer[14]&0xff;
            new   GregorianCalendar(year,mm,dd,hh,minute,ss);
            // Each date part is appended as plain decimal digits with no separator or zero
            // padding.
            this.saveTime=  String.valueOf(buffer[8] & 0xff | (buffer[9] & 0xff) << 8) +
                     String.valueOf(buffer[10]&0xff)+   String.valueOf(buffer[11]&0xff)+   String.valueOf(buffer[12]&0xff)+
            String.valueOf(  buffer[13]&0xff)+   String.valueOf(  buffer[14]&0xff);
            Log.e(TAG, "BpResult: "+  this.saveTime );
            // This is the phone's time at parsing, not the timestamp carried in bytes 8 to 14.
            this.time =System.currentTimeMillis();
            // The byte is read without masking, so a status byte above 0x7F gives a negative
            // value.
            this.status_code = buffer[15];
            // Bytes 0x78, 0x00 decode to 120.
            this.sys_pressure = buffer[16] & 0xff | (buffer[17] & 0xff) << 8;
            this.dia_pressure = buffer[18] & 0xff | (buffer[19] & 0xff) << 8;
            this.mean_pressure = buffer[20] & 0xff | (buffer[21] & 0xff) << 8;
            this.pr = buffer[22] & 0xff | (buffer[23] & 0xff) << 8;

        } else {
            LogTool.d("BP result error");
        }
    }

    public String getSaveTime() {
        return saveTime;
    }

    public BpResult() {
        this.time = 0;
        this.status_code = 0;
        this.sys_pressure = 0;
        this.dia_pressure = 0;
        this.mean_pressure = 0;
        this.pr = 0;
    }

    public long getTime() {
        return time;
    }

    public int getStatus_code() {
        return status_code;
    }

    public int getSys_pressure() {
        return sys_pressure;
    }

    public int getDia_pressure() {
        return dia_pressure;
    }

    public int getMean_pressure() {
        return mean_pressure;
    }

    public int getPr() {
        return pr;
    }
}
