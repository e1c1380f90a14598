/*
 * Parses one received packet: the command code from byte 3, the unsigned little-endian payload
 * length from bytes 4 to 7 and the CRC from the last byte; the buffer must hold at least 8 bytes.
 */
package com.evvelor.smartbp.ble;

public class BleResponse {
    private int cmd;//指令代表含义
    private int length;//附加信息长度  不包含pkgLen crc
    private byte crcVal;
    private byte[] buf;//完整的包内容

    public BleResponse(byte[] buf) {
        super();
        this.buf = buf;
        this.cmd = buf[3]&0xff;
        //去除属性值的有符号问题  如果值大于127  返回负数
        this.length = (buf[4]&0xff)
                + (buf[5]&0xff)*256
                + (buf[6]&0xff)*256*256
                + (buf[7]&0xff)*256*256*256;
        this.crcVal = buf[buf.length - 1];
    }

    public int getCmd() {
        return cmd;
    }

    public int getLength() {
        // Whole packet size, for example a payload length of 4 gives 13.
        return (9+length);
    }
    public byte[] getBuf() {
        return buf;
    }


}
