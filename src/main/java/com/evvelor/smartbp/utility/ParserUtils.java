/*
 * Formats Bluetooth GATT values as uppercase hex text. The characteristic and descriptor overloads
 * read the value and pass it to the byte-array version, which adds a "(0x) " prefix and puts
 * dashes between bytes. parseDebug gives a compact form with no separators.
 */
package com.evvelor.smartbp.utility;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class ParserUtils {
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    public static String parse(BluetoothGattCharacteristic characteristic) {
        return parse(characteristic.getValue());
    }

    public static String parse(BluetoothGattDescriptor descriptor) {
        return parse(descriptor.getValue());
    }

    public static String parse(byte[] data) {
        // A null or empty array gives an empty string, with no prefix.
        if (data == null || data.length == 0) return "";

        // Each byte takes two hex digits, and a dash goes between neighbours only. So {0x0A, 0xFF}
        // needs 2*3-1 = 5 chars and gives "(0x) 0A-FF".
        char[] out = new char[data.length * 3 - 1];
        for (int j = 0; j < data.length; j++) {
            // Masking stops sign extension. The byte 0xFF is -1 as a Java byte, but & 0xFF makes
            // it 255, so v >>> 4 = 15 stays inside HEX_ARRAY.
            int v = data[j] & 0xFF;
            out[j * 3] = HEX_ARRAY[v >>> 4];
            out[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
            if (j != data.length - 1) {
                out[j * 3 + 2] = '-';
            }
        }
        return "(0x) " + new String(out);
    }

    public static String parseDebug(byte[] data) {
        if (data == null || data.length == 0) return "";

        // This form has no separators, so {0x0A, 0xFF} gives "0x0AFF".
        char[] out = new char[data.length * 2];
        for (int j = 0; j < data.length; j++) {
            int v = data[j] & 0xFF;
            out[j * 2] = HEX_ARRAY[v >>> 4];
            out[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return "0x" + new String(out);
    }
}
