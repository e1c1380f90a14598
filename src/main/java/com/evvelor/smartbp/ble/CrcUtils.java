package com.evvelor.smartbp.ble;

public class CrcUtils {

    private static final char[] CRC_TABLE = {};

    public static byte calCRC(final byte[] p) {
        if (p == null || p.length == 0) {
            return 0;
        }
        byte crc = 0;
        for (int i = 0; i < p.length-1; i++) {
            crc = (byte) CRC_TABLE[(crc ^ p[i]) & 0xff];
        }
        return crc;
    }

}
