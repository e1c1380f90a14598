/*
 * Static helpers for hex and byte conversion, date formatting, dotted version comparison,
 * colon-separated address handling, device-name rewriting and shortening names by display width.
 * The class holds no mutable state, and each date method builds its own SimpleDateFormat per call,
 * so no formatter is shared between threads. makeNewMacAddress chains newMacAddress, which returns
 * a 12-digit hex string without colons, into getMac, which puts the colons back.
 */
package com.evvelor.smartbp.utility;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    private final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    private static final String TAG = "StringUtils";

    /**
     * Writes two chars per byte, high nibble first, so the output is always twice the array
     * length; an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF drops the sign extension of negative bytes: byte -1 becomes 255,
            // which gives indexes 15 and 15 and the text FF rather than a negative index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Formats epoch millis as 14 zero-padded digits in the default time zone, so the names sort in
     * time order; DateFormat.format accepts the boxed long as a Number of milliseconds.
     */
    public static String makeFileName(long time) {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return mFormat.format(time);
    }

    public static byte[] hexToBytes(String s) {
        if (s.length() % 2 == 1) {
            throw new IllegalArgumentException("hexToBytes requires an even-length String parameter");
        }
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Each pair becomes one byte: the first digit shifted left four bits plus the second,
            // so "1F" gives 16 + 15 = 31; letter case does not matter.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static String dateToString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String dateToDay(Date date) {
        // Locale.US keeps the month abbreviation in English whatever the device language, while
        // the methods using Locale.getDefault() follow the device.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        return sdf.format(date);
    }

    public static String dateToMin(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        return sdf.format(date);
    }


    public static String dateTodate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM d, yyyy", Locale.getDefault());
        return sdf.format(date);
    }


    public static String getExcelDateByMillis(long dateMillis) {
        Date date = new Date(dateMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        return sdf.format(date);
    }


    public static String getDateInDetail(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm, MMM d", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Both strings need at least three dot-separated numeric parts. A missing part that the
     * comparison reaches raises ArrayIndexOutOfBoundsException, and non-digits raise
     * NumberFormatException. Null or empty input gives false.
     */
    public static boolean isNewVersion(String oldVersion, String newVersion) {
        if (oldVersion == null || oldVersion.length() == 0 || newVersion == null || newVersion.length() == 0) {
            return false;
        }
        String[] explodeOldVersion = oldVersion.split("\\.");
        String[] explodeNewVersion = newVersion.split("\\.");

        // A higher first part in newVersion decides at once; a lower one fails every later check
        // too, because each of them requires the earlier parts to be equal.
        if (Integer.valueOf(explodeOldVersion[0]) < Integer.valueOf(explodeNewVersion[0])) {
            return true;
        }
        // A later part counts only while all earlier parts are equal.
        if (Integer.valueOf(explodeOldVersion[0]).equals(Integer.valueOf(explodeNewVersion[0]))
                && Integer.valueOf(explodeOldVersion[1]) < Integer.valueOf(explodeNewVersion[1]))
            return true;
        if (Integer.valueOf(explodeOldVersion[0]).equals(Integer.valueOf(explodeNewVersion[0]))
                && Integer.valueOf(explodeOldVersion[1]).equals(Integer.valueOf(explodeNewVersion[1]))
                && Integer.valueOf(explodeOldVersion[2]) < Integer.valueOf(explodeNewVersion[2]))
            return true;

        // Reached when the first three parts are equal or newVersion is lower, as with "2.0.0"
        // against "1.9.9"; parts after the third are never compared.
        return false;

    }

    /**
     * 判断是否有软件更新
     */
    public static boolean isUpdateAvailable(String currentVersion, String newVersion) {
        if (currentVersion == null || currentVersion.length() == 0 || newVersion == null || newVersion.length() == 0) {
            return false;
        }
        // Compares only as many parts as currentVersion has, one to three, and returns true only
        // when currentVersion ranks strictly above newVersion, so "1.4.0" against "1.3.9" gives
        // true. With four or more parts no case matches and the result is false, and newVersion
        // needs at least as many parts or indexing it throws.
        String[] explodeCurrentVersion = currentVersion.split("\\.");
        String[] explodeNewVersion = newVersion.split("\\.");
        LogTool.d(explodeCurrentVersion.length + "");
        //低的返回false
        switch (explodeCurrentVersion.length) {
            case 1:
                if (Integer.valueOf(explodeCurrentVersion[0]) > Integer.valueOf(explodeNewVersion[0]))
                    return true;
                break;
            case 2:
                if (Integer.valueOf(explodeCurrentVersion[0]) > Integer.valueOf(explodeNewVersion[0])
                        || Integer.valueOf(explodeCurrentVersion[0]).equals(Integer.valueOf(explodeNewVersion[0])) &&
                        Integer.valueOf(explodeCurrentVersion[1]) > Integer.valueOf(explodeNewVersion[1]))
                    return true;
                break;
            case 3:
                if (Integer.valueOf(explodeCurrentVersion[0]) > Integer.valueOf(explodeNewVersion[0])
                        || Integer.valueOf(explodeCurrentVersion[0]).equals(Integer.valueOf(explodeNewVersion[0])) &&
                        Integer.valueOf(explodeCurrentVersion[1]) > Integer.valueOf(explodeNewVersion[1])
                        || Integer.valueOf(explodeCurrentVersion[0]).equals(Integer.valueOf(explodeNewVersion[0])) &&
                        Integer.valueOf(explodeCurrentVersion[1]).equals(Integer.valueOf(explodeNewVersion[1])) &&
                        Integer.valueOf(explodeCurrentVersion[2]) > Integer.valueOf(explodeNewVersion[2]))
                    return true;
                break;
        }

        return false;
    }

    /**
     * Treats the address as one hex number, so the increment carries: "AA:BB:CC:DD:EE:FF" plus 1
     * gives "AABBCCDDEF00". The result has no colons and is padded with leading zeros to 12 digits.
     */
    private static String newMacAddress(String address, int newAddressIndex) {
        // Without colons the address is 12 hex digits, which fit in a long, so the whole address
        // parses as a single number.
        long macAddress = Long.valueOf(address.replace(":", ""), 16);
        macAddress += newAddressIndex;

        LogTool.d(macAddress + "newMacAddress");

        return String.format(Locale.US, "%012X", macAddress);

    }

    /**
     * Converts in both directions: a colon form just loses its colons, while any other string has
     * its first 12 characters split into six pairs joined by colons, so "AABBCCDDEF00" becomes
     * "AA:BB:CC:DD:EF:00". A string without colons that is shorter than 12 characters makes
     * substring throw.
     */
    public static String getMac(String addr) {
        if (TextUtils.isEmpty(addr)) {
            return null;
        }
        if (addr.contains(":")) {
            return addr.replace(":", "");
        } else {
            String[] strArray = new String[6];
            for (int i = 0; i <= 5; i++) {
                strArray[i] = addr.substring((i) * 2, (i) * 2 + 2);
            }
            String macAddress = strArray[0];
            for (int i = 1; i < 6; i++) {
                macAddress += ":" + strArray[i];
            }

            return macAddress;
        }
    }

    public static String makeNewMacAddress(String macAddress) {
        // The result has no colons, so getMac takes its pairing branch and the returned address is
        // in colon form: "AA:BB:CC:DD:EE:FF" becomes "AA:BB:CC:DD:EF:00".
        String newMac = newMacAddress(macAddress, 1);
        String s = StringUtils.getMac(newMac);
        LogTool.d("old: " + macAddress + "==== new:" + s);
        return s;
    }

    /**
     * 创建新名字
     *
     * @param deviceName 设备名
     * @return new name
     */
    public static String makeNewName(String deviceName) {
        Log.e(TAG, "makeNewName: " + deviceName);
        // String.replace swaps every occurrence, not just the first; a null or empty name, or one
        // without Constant.SMARTBP, comes back unchanged.
        if (!TextUtils.isEmpty(deviceName) && deviceName.contains(Constant.SMARTBP)) {
            deviceName = deviceName.replace(Constant.SMARTBP, Constant.AIRBP);
        }

        return deviceName;
    }

    public static String testBp1(String deviceName) {
        String newName = deviceName;
        if (deviceName.contains(Constant.SMARTBP)) {
            newName = deviceName.replace(Constant.SMARTBP, "电子血压计 BP1");
        }

        // checked against the original name, so this replacement wins over the one above
        if (deviceName.contains(Constant.AIRBP)) {
            newName = deviceName.replace(Constant.AIRBP, "电子血压计 BP1");
        }

        return newName;
    }

    /**
     * Names of up to 8 characters pass through unchanged. A longer name is measured by display
     * width, where characters below 0x80 count 1 and all others count 2. It is cut after the
     * character that pushes the total past 16, and "..." is added.
     */
    public static String shortenName(String name) {
        if (name.length() <= 8) {
            return name;
        }
        String s = "";
        char temp;
        int length = 0;
        for (int i = 0; i < name.length(); i++) {
            temp = name.charAt(i);

            if (temp < 0x80) {
                length += 1;
            } else {
                length += 2;
            }
            s += temp;
            // With 20 ASCII characters the 17th brings the total to 17, so 17 characters plus
            // "..." come back; with 10 two-unit characters the 9th reaches 18, which leaves 9 plus
            // "...". A name that fits in 16 units, such as 12 ASCII characters, is returned whole.
            if (length > 16) {
                s += "...";
                return s;
            }

        }

        return s;
    }

}
