/*
 * Checks how the cuff's byte frames are built and parsed: commands with their CRC byte, a
 * response's command and length, and the result, live pressure, battery, status and device info
 * frames. Each case sets a few bytes in a zero-filled frame and compares the parsed values,
 * including frames of a wrong length that must read as 0 or null.
 */
package com.evvelor.smartbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvelor.smartbp.ble.BleCmdUtils;
import com.evvelor.smartbp.ble.BleResponse;
import com.evvelor.smartbp.ble.CrcUtils;
import com.evvelor.smartbp.items.BatteryStatus;
import com.evvelor.smartbp.items.BpResult;
import com.evvelor.smartbp.items.Device;
import com.evvelor.smartbp.items.DeviceStatus;
import com.evvelor.smartbp.items.RealtimePressure;
import com.evvelor.smartbp.items.VoiceInfoStatus;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cuff's frames as the app reads and writes them. */
@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    /**
     * Sets bytes from index-value pairs, each value cut to a byte; an unpaired trailing argument
     * is ignored. Example: frame(4, 1, 0x30) gives {0, 0x30, 0, 0}.
     */
    private static byte[] frame(int length, int... bytes) {
        byte[] frame = new byte[length];
        for (int i = 0; i + 1 < bytes.length; i += 2) {
            frame[bytes[i]] = (byte) bytes[i + 1];
        }
        return frame;
    }

    @Test
    public void commandsEndWithTheCrcOfTheirOtherBytes() {
        assertEquals((byte) 0xd7, BleCmdUtils.getDeviceInfo()[8]);
        assertEquals((byte) 0xfb, BleCmdUtils.startMeasure()[9]);
        byte[] voiceOff = BleCmdUtils.openVoice(false);
        assertEquals(1, voiceOff[8]);
        // The CRC over the whole command equals its last byte; voice off is sent as 1 at byte 8
        // and voice on as 0.
        assertEquals(CrcUtils.calCRC(voiceOff), voiceOff[9]);
        assertEquals(0, BleCmdUtils.openVoice(true)[8]);
        assertEquals(0, CrcUtils.calCRC(new byte[0]));
    }

    @Test
    public void aResponseKnowsItsCommandAndWholeLength() {
        BleResponse response = new BleResponse(frame(9, 0, 0xa5, 3, 0xe4, 4, 0x02, 5, 0x01));
        assertEquals(0xe4, response.getCmd());
        // The expected length is 9 plus 258, the little-endian value of bytes 4 and 5 (0x02,
        // 0x01).
        assertEquals(9 + 258, response.getLength());
    }

    @Test
    public void aResultFrameGivesTheValuesAndTheCuffsSaveTime() {
        // Systolic 300 is bytes 16 and 17 read little-endian (0x2c, 0x01); diastolic, mean and
        // pulse start at bytes 18, 20 and 22, and byte 15 is the status code.
        BpResult result = new BpResult(frame(25, 8, 0xe4, 9, 0x07, 10, 3, 11, 5, 12, 9, 13, 7, 14, 0,
                15, 3, 16, 0x2c, 17, 0x01, 18, 80, 20, 93, 22, 72));
        assertEquals(300, result.getSys_pressure());
        assertEquals(80, result.getDia_pressure());
        assertEquals(93, result.getMean_pressure());
        assertEquals(72, result.getPr());
        assertEquals(3, result.getStatus_code());
        assertEquals("202035970", result.getSaveTime());
        // A 24-byte frame is not parsed as a result, so values stay 0 and the save time null.
        BpResult wrong = new BpResult(new byte[24]);
        assertEquals(0, wrong.getSys_pressure());
        assertNull(wrong.getSaveTime());
    }

    @Test
    public void livePressureIsHeldAt300AndDroppedAbove327() {
        // Bytes 8 and 9 are read little-endian: 0x7530 is 30000, shown as 300; 30100 and 32700 are
        // held at 300, while 32800 (0x8020) drops to 0.
        assertEquals(300, new RealtimePressure(frame(13, 8, 0x30, 9, 0x75)).getStatic_pressure());
        assertEquals(300, new RealtimePressure(frame(13, 8, 0x94, 9, 0x75)).getStatic_pressure());
        assertEquals(300, new RealtimePressure(frame(13, 8, 0xbc, 9, 0x7f)).getStatic_pressure());
        assertEquals(0, new RealtimePressure(frame(13, 8, 0x20, 9, 0x80)).getStatic_pressure());
        // 0xffff in bytes 10 and 11 reads as -1, so pulse pressure is signed; a 12-byte frame is
        // not read at all.
        assertEquals(-1, new RealtimePressure(frame(13, 10, 0xff, 11, 0xff)).getPulse_pressure());
        assertEquals(0, new RealtimePressure(frame(12, 8, 0x30, 9, 0x75)).getStatic_pressure());
    }

    @Test
    public void statusFramesOfTheirOwnLengthOnly() {
        // Byte 9 is taken unsigned, so 0xc8 gives 200 percent; bytes 10 and 11 little-endian give
        // the voltage 3856.
        BatteryStatus battery = new BatteryStatus(frame(13, 8, 1, 9, 0xc8, 10, 0x10, 11, 0x0f));
        assertTrue(battery.isCharging());
        assertEquals(200, battery.getBatteryPercent());
        assertEquals(3856, battery.getVoltage());
        assertFalse(new BatteryStatus(frame(12, 8, 1, 9, 50)).isCharging());

        // Each status type parses only a frame of its own length, 10 bytes for device status and
        // 42 for voice info; one byte more or fewer reads 0.
        assertEquals(4, new DeviceStatus(frame(10, 8, 4)).getStatus());
        assertEquals(0, new DeviceStatus(frame(11, 8, 4)).getStatus());
        assertEquals(1, new VoiceInfoStatus(frame(42, 37, 1)).getStatus());
        assertEquals(0, new VoiceInfoStatus(frame(41, 37, 1)).getStatus());
    }

    @Test
    public void deviceInfoGivesVersionsSerialAndBranch() {
        byte[] info = frame(66, 8, 2, 9, 3, 10, 2, 11, 1, 13, 9, 14, 0, 15, 1, 30, 1, 31, 2);
        System.arraycopy("BP240012345".getBytes(), 0, info, 17, 11);
        System.arraycopy("31020001".getBytes(), 0, info, 45, 8);
        // Versions are read from their bytes in reverse: bytes 9 to 11 (3, 2, 1) give 1.2.3, and
        // bytes 30 and 31 give 2.1.
        Device.DeviceInfo parsed = new Device.DeviceInfo(info);
        assertEquals("2", parsed.getHw_v());
        assertEquals("1.2.3", parsed.getFw_v());
        assertEquals("1.0.9", parsed.getBl_v());
        assertEquals("BP240012345", parsed.getSn());
        assertEquals("2.1", parsed.getProtocol_v());
        assertEquals("31020001", parsed.getBranchCode());
        // A 65-byte frame gives no serial, yet one cut to 41 bytes still gives the firmware
        // version.
        assertNull(new Device.DeviceInfo(new byte[65]).getSn());
        assertEquals("1.2.3", new Device.DeviceInfo(Arrays.copyOf(info, 41)).getFw_v());
    }
}
