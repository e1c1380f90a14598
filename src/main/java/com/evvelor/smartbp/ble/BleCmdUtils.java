/*
 * Builds command packets to write to the blood pressure device. Each one starts with 0xa5, puts
 * the command code in byte 3 and the count of extra payload bytes in byte 4 of the four-byte field
 * BleResponse reads from bytes 4 to 7, then ends with a CRC byte from CrcUtils.
 */
package com.evvelor.smartbp.ble;

public class BleCmdUtils {

    public static byte[] getDeviceInfo() {
            byte[] cmd = new byte[BleConstant.CMD_GET_DEVICE_INFO_LENGTH];
            cmd[0] = (byte)0xa5;
            cmd[3] = (byte)BleConstant.CMD_GET_DEVICE_INFO;
            // The CRC goes in the last slot and is computed while that slot is still zero.
            cmd[8] = CrcUtils.calCRC(cmd);
            return cmd;
    }

    public static byte[] getBattery() {
        byte[] cmd = new byte[BleConstant.CMD_GET_BATTERY_LENGTH];
        cmd[0] = (byte)0xa5;
        cmd[3] = (byte)BleConstant.CMD_GET_BATTERY;
        cmd[8] = CrcUtils.calCRC(cmd);
        return cmd;
    }

    public static byte[] startMeasure() {
        byte[] cmd = new byte[BleConstant.CMD_MEASURE_START_LENGTH];
        cmd[0] = (byte)0xa5;
        cmd[3] = BleConstant.CMD_MEASURE_START;//指令代表含义
        cmd[4] = 0x1;//附加信息长度
        cmd[8] = 0x32;//USER_DEF1：定义开始充气压力  填充值  50mmHg
        cmd[9] = CrcUtils.calCRC(cmd);//校验和
        return cmd;
    }

    public static byte[] stopMeasure() {
        byte[] cmd = new byte[BleConstant.CMD_MEASURE_STOP_LENGTH];
        cmd[0] = (byte)0xa5;
        cmd[3] = BleConstant.CMD_MEASURE_STOP;
        cmd[8] = CrcUtils.calCRC(cmd);
        return cmd;
    }

    public static byte[] openVoice(boolean open) {
        // Ten bytes: eight header bytes, one payload byte and one CRC byte.
        byte[] cmd = new byte[10];
        cmd[0] = (byte)0xa5;
        cmd[3] = BleConstant.CMD_SET_VOICE;
        cmd[4] = 0x1;
        // Payload byte is 0 when open and 1 otherwise.
        if (!open) {
            cmd[8] = 0x1;
        }
        cmd[9] = CrcUtils.calCRC(cmd);
        return cmd;
    }

    //查询语言，语言列表的的语言
    public static byte[] getVoiceInfo() {
        byte[] cmd = new byte[10];
        cmd[0] = (byte)0xa5;
        // Byte 3 stays 0, so the command code sent is 0.
        cmd[4] = 0x1;
        cmd[9] = CrcUtils.calCRC(cmd);
        return cmd;
    }

    public static byte[] getDevicesState(){
        byte[] cmd = new byte[9];
        cmd[0] = (byte)0xa5;
        cmd[3] = BleConstant.CMD_DEVICE_STATUS;
        cmd[8] = CrcUtils.calCRC(cmd);
        return cmd;
    }

}
