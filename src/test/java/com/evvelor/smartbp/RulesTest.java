/*
 * Checks helper rules without starting any activity: the blood pressure level from BpTools,
 * version comparisons and MAC and name conversions from StringUtils, local day numbering in
 * DateTool, and a RealmResult's round trip through a Parcel. Each test places inputs on either
 * side of a boundary, so a shifted limit fails at once.
 */
package com.evvelor.smartbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.evvelor.smartbp.items.RealmResult;
import com.evvelor.smartbp.utility.BpTools;
import com.evvelor.smartbp.utility.DateTool;
import com.evvelor.smartbp.utility.StringUtils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The levels, versions, addresses, days and parcels the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void levelsChangeAtTheBandEdgesAndNeedBothValuesUnder() {
        // 89/59 is level 0 but 90/59 is 1, so the lowest band needs both values under its limits.
        // 115/85 reaches level 2 and 100/100 reaches level 4 on diastolic alone.
        assertEquals(0, BpTools.checkBpResult(89, 59));
        assertEquals(1, BpTools.checkBpResult(90, 59));
        assertEquals(1, BpTools.checkBpResult(119, 79));
        assertEquals(2, BpTools.checkBpResult(120, 79));
        assertEquals(2, BpTools.checkBpResult(115, 85));
        assertEquals(3, BpTools.checkBpResult(140, 89));
        assertEquals(4, BpTools.checkBpResult(160, 99));
        assertEquals(4, BpTools.checkBpResult(100, 100));
    }

    @Test
    public void anUpdateIsAvailableOnlyForAHigherVersion() {
        // isUpdateAvailable(candidate, current) holds only for a strictly higher candidate, so
        // 2.0.0 beats 1.9.9. Equal versions, a lower one, and an empty candidate all give false.
        assertTrue(StringUtils.isUpdateAvailable("1.2.4", "1.2.3"));
        assertTrue(StringUtils.isUpdateAvailable("2.0.0", "1.9.9"));
        assertFalse(StringUtils.isUpdateAvailable("1.1.9", "1.2.0"));
        assertFalse(StringUtils.isUpdateAvailable("1.2.3", "1.2.3"));
        assertFalse(StringUtils.isUpdateAvailable("", "1.2.3"));
        assertFalse(StringUtils.isUpdateAvailable("1.5", "2.0"));
        // isNewVersion takes its arguments the other way round: it is true when the second is
        // higher.
        assertTrue(StringUtils.isNewVersion("1.5.0", "2.0.0"));
        assertFalse(StringUtils.isNewVersion("2.0.0", "1.5.0"));
        assertFalse(StringUtils.isNewVersion("1.2.0", "1.1.9"));
    }

    @Test
    public void macAddressesSwitchFormAndCountOn() {
        // getMac strips the colons from the colon form and inserts them into the bare form. An
        // empty string gives null.
        assertEquals("AABBCCDDEEFF", StringUtils.getMac("AA:BB:CC:DD:EE:FF"));
        assertEquals("AA:BB:CC:DD:EE:FF", StringUtils.getMac("AABBCCDDEEFF"));
        assertNull(StringUtils.getMac(""));
        // makeNewMacAddress adds one to the address with carry: FF wraps to 00 and EE becomes EF.
        // A leading zero in the first octet is kept.
        assertEquals("AA:BB:CC:DD:EF:00", StringUtils.makeNewMacAddress("AA:BB:CC:DD:EE:FF"));
        assertEquals("0A:BB:CC:DD:EF:00", StringUtils.makeNewMacAddress("0A:BB:CC:DD:EE:FF"));
        // makeNewName swaps the name's prefix and keeps the number after the dash.
        assertEquals("AirBP-12", StringUtils.makeNewName("SmartBP-12"));
    }

    @Test
    public void dayNumbersCountLocalDaysFrom1970() {
        // Local midnight on 2 January 1970 is day 1, and 86 399 000 ms later, one second before
        // the next midnight, it is still day 1.
        long secondDay = LocalDate.of(1970, 1, 2).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(1, DateTool.getDays(secondDay));
        assertEquals(1, DateTool.getDays(secondDay + 86_399_000));
        // getDateByDays maps a day number back to its LocalDate, here starting from 23:59 on that
        // day.
        assertEquals(LocalDate.of(2026, 12, 17), DateTool.getDateByDays(DateTool.getDays(
                LocalDate.of(2026, 12, 17).atTime(23, 59).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())));
        // One millisecond before midnight belongs to a different day.
        assertFalse(DateTool.isSameDay(new Date(secondDay - 1), new Date(secondDay)));
    }

    @Test
    public void aReadingCrossesAParcelWhole() {
        // Writes a long time, six ints, then note and name, in the order the parcel constructor
        // reads them. Writing and reading a second time checks that writeToParcel keeps the same
        // order.
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(1_700_000_000_000L);
        for (int value : new int[]{1, 3, 121, 81, 94, 70}) {
            parcel.writeInt(value);
        }
        parcel.writeString("note");
        parcel.writeString("name");
        parcel.setDataPosition(0);
        RealmResult sent = RealmResult.CREATOR.createFromParcel(parcel);
        Parcel again = Parcel.obtain();
        sent.writeToParcel(again, 0);
        again.setDataPosition(0);
        RealmResult received = RealmResult.CREATOR.createFromParcel(again);
        assertEquals(1_700_000_000_000L, received.getTime());
        assertEquals(121, received.getSys_pressure());
        assertEquals(81, received.getDia_pressure());
        assertEquals(94, received.getMean_pressure());
        assertEquals(70, received.getPr());
        assertEquals("note", received.getNote());
        assertEquals("name", received.getName());
    }
}
