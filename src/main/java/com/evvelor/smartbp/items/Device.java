/*
 * Holds what the app shows for one connected device: its parsed DeviceInfo and a BatteryStatus
 * that is null until setBattery is called. DeviceInfo decodes an information frame into version
 * strings, a serial number and a branch code. Each version is read as signed bytes joined by dots.
 */
package com.evvelor.smartbp.items;

import com.evvelor.smartbp.ble.BleConstant;
import com.evvelor.smartbp.utility.LogTool;

import java.util.Date;

/**
 * Device------ the device for view
 * DeviceInfo------ the information of device, including versions, SN, and so on.
 */
public class Device {
    private static final String TAG = "Device";
    private DeviceInfo deviceInfo;
    private BatteryStatus battery;


    public Device(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }


    public void setBattery(BatteryStatus battery) {
        this.battery = battery;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public BatteryStatus getBattery() {
        return battery;
    }

    public static class DeviceInfo {
        private String hw_v;
        private String fw_v;
        private String bl_v;
        private String sn;
        private String branchCode;
        private String protocol_v;
        private Date current_time;

        /**
         * Accepts only 66- or 41-byte frames. Only a 66-byte frame reaches the branch code at index
         * 52; a 41-byte frame leaves it empty. Any other length leaves every field null.
         */
        public DeviceInfo(byte[] buf) {
            if (buf != null && (buf.length == BleConstant.DEVICE_INFO_LENGTH || buf.length==41)) {
                hw_v = String.valueOf(buf[8]);
                // The bytes are read in reverse order, so bytes 9, 10 and 11 holding 3, 2 and 1
                // give "1.2.3". The bytes are signed, so a value above 127 prints as negative.
                fw_v = buf[11] + "." + buf[10] + "." + buf[9];
                bl_v = buf[15] + "." + buf[14] + "." + buf[13];
                StringBuilder sb = new StringBuilder();
                // The serial number is the 11 bytes at indices 17 to 27, each byte cast straight
                // to a char.
                for (int i = 17; i < 28; i++) {
                    sb.append((char) buf[i]);
                }
                sn = sb.toString();
                // Byte 31 is the major part and byte 30 the minor, so 1 at index 31 and 0 at index
                // 30 give "1.0".
                protocol_v = buf[31] + "." + buf[30];
                StringBuilder sbs = new StringBuilder();
                // This reads up to eight bytes, indices 45 to 52. The length check stops the loop,
                // so a short frame yields an empty string rather than an index error.
                for (int i = 45; i <= 52 && i < buf.length; i++) {
                    sbs.append((char) buf[i]);
                }
                branchCode = sbs.toString();
                LogTool.d( "hardware version: " + hw_v +
                        "\nfirmware version: " + fw_v +
                        "\nbootloader version: " + bl_v +
                        "\nSN: " + sn +
                        "\nprotocol version: " + protocol_v+
                        "branch_code"+ branchCode);
            } else {
                LogTool.d("device buf is error");
            }
        }

        public String getHw_v() {
            return hw_v;
        }

        public String getFw_v() {
            return fw_v;
        }

        public String getBl_v() {
            return bl_v;
        }

        public String getSn() {
            return sn;
        }

        public String getProtocol_v() {
            return protocol_v;
        }

        public Date getCurrent_time() {
            return current_time;
        }

        public String getBranchCode() {
            return branchCode;
        }

        /**
         * Overwrites the decoded value; nothing here checks its length or content.
         */
        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }
    }


}
