/*
 * Protocol constants shared by the packet builder and parser: GATT characteristic UUIDs, command
 * codes, packet lengths, measurement result codes, device states and firmware update modes.
 */
package com.evvelor.smartbp.ble;

public class BleConstant {

    /**
     * These are the 16-bit UUIDs 0xfff2 and 0xfff1 written in the standard Bluetooth base UUID
     * form.
     */
    public static final String WRITE_CHARACTERISTIC = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String READ_CHARACTERISTIC = "0000fff1-0000-1000-8000-00805f9b34fb";

    /**
     * Lengths count the whole packet: 8 header bytes, the payload, then one CRC byte, matching
     * BleResponse.getLength; for example 13 means 4 payload bytes and 66 means 57.
     */
    public static final int CMD_GET_BATTERY_LENGTH = 9;
    public static final int BATTERY_STATUS_LENGTH = 13;

    public static final int MEASURE_STOP_LENGTH = 8;

    public static final int CMD_SET_INFO = 0;
    public static final int CMD_SET_CALIB_ZERO = 1;
    public static final int CMD_SET_CALIB_SLOPE = 2;
    public static final int CMD_SET_STOP_PUMP_PRESSURE = 3;
    public static final int CMD_MEASURE_START = 4;
    public static final int CMD_MEASURE_STOP = 5;
    public static final int CMD_DEVICE_STATUS = 6;
    public static final int CMD_MEASURE_RESULT = 7;
    public static final int CMD_SET_VOICE = 9;
    /**
     * Shares code 0 with CMD_SET_INFO, so a switch on the command code cannot have cases for both.
     */
    public static final int CMD_GET_DEVICE_CONFIG = 0;
    /**
     * Codes above 127 turn negative when cast to byte, for example 225 becomes -31; BleResponse
     * masks with 0xff so getCmd returns 225 again.
     */
    public static final int CMD_GET_DEVICE_INFO = 225;
    public static final int CMD_GET_BATTERY = 228;
    public static final int CMD_SET_TIME = 236;

    public static final int CMD_GET_DEVICE_INFO_LENGTH = 9;
    public static final int DEVICE_INFO_LENGTH = 66;
    public static final int DEVICE_STATUS_LENGTH = 10;
    public static final int BP_RESULT_LENGTH = 25;
    public static final int VOICE_INFO_LENGTH = 42;
    public static final int CMD_MEASURE_STOP_LENGTH = 9;
    /**
     * One byte longer than the stop command because startMeasure adds a one-byte payload.
     */
    public static final int CMD_MEASURE_START_LENGTH = 10;
    public static final int REALTIME_PRESSURE_LENGTH = 13;

    //血压测量应答
    public static final int MSG_RESULT_OK = 3;
    public static final int MSG_RESULT_NOISE = 5;
    public static final int MSG_RESULT_LOW_SIGNAL = 6;
    public static final int MSG_RESULT_LEAK = 7;
    public static final int MSG_RESULT_BLOCK = 8;
    public static final int MSG_RESULT_SYSTEM_ERROR = 9;
    public static final int MSG_RESULT_LACK_PUMP = 10;
    public static final int MSG_RESULT_OUT_RANGE = 11;
    public static final int MSG_RESULT_OVERTIME = 13;
    public static final int MSG_RESULT_IHB = 14;
    public static final int MSG_RESULT_DISTURB = 15;
    public static final int MSG_RESULT_VENT = 16;
    public static final int MSG_RESULT_OVER_PUMP = 17;

    //设备状态
    public static final int STATUS_IDLE = 1; // stand by
    public static final int STATUS_READY = 2; // get ready for measurement
    public static final int STATUS_WARNING = 12; // some warning occurs
    public static final int STATUS_SLEEP = 0;
    public static final int STATUS_VENT = 24;
    public static final int STATUS_REINFLATE = 4;

    public static final int DFU_MODE_UPDATER = 1;
    public static final int DFU_MODE_BTL_APP = 2;
    public static final int DFU_MODE_APP = 3;
    public static final int DFU_MODE_OLD = 4;
}
