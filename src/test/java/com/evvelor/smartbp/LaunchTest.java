/*
 * Drives the launcher activity through its first-run consent dialog and its device scan dialog,
 * and checks where each choice leads. The helpers build on each other. consented prepares a cuff
 * and stores the agreed consent flag before starting the launcher. scanDialog returns the dialog
 * of the fragment tagged ScanDialog. devices waits until that dialog's list holds one entry. Each
 * test then clicks views by id and inspects the next started intent, or checks whether the
 * launcher is finishing.
 */
package com.evvelor.smartbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.evvelor.smartbp.activity.BaseActivity;
import com.evvelor.smartbp.activity.LauncherActivity;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.PreferenceUtils;

import host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Consent and scan, from the launcher. */
public class LaunchTest extends AppTest {

    /**
     * Uses the framework fragment manager and the framework DialogFragment, not the support ones.
     */
    private Dialog scanDialog(LauncherActivity launcher) {
        Host.await("scan dialog", () -> launcher.getFragmentManager().findFragmentByTag("ScanDialog") != null);
        // The tag is looked up again only after Host.await has seen it present, so the cast and
        // getDialog never run on a null fragment.
        return ((android.app.DialogFragment) launcher.getFragmentManager().findFragmentByTag("ScanDialog")).getDialog();
    }

    private ListView devices(Dialog scan) {
        ListView list = scan.findViewById(R.id.list_device);
        // The condition wants exactly one listed device, so a setup with more cuffs in range would
        // never satisfy it.
        Host.await("the cuff listed", () -> list.getAdapter().getCount() == 1);
        return list;
    }

    private LauncherActivity consented(String cuffName) {
        Host.readyWithCuff(cuffName);
        // Saving FIRST_GUIDE as agreed before the start lets these tests skip the consent dialog
        // and begin at the scan.
        PreferenceUtils.savePreferences(RuntimeEnvironment.getApplication(), Constant.FIRST_GUIDE, "agreed");
        return start(LauncherActivity.class, new Intent());
    }

    @Test
    public void consentShowsItsLinksAndOkGoesOnToTheScanOnce() {
        Host.readyWithCuff("AirBP-1234");
        LauncherActivity launcher = start(LauncherActivity.class, new Intent());
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView terms = consent.findViewById(R.id.dialog_content1);
        TextView privacy = consent.findViewById(R.id.dialog_content2);
        assertEquals("Terms of Use", terms.getText().toString());
        // Each consent line must carry exactly one link span over its full text length.
        assertEquals(1, ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class).length);
        assertEquals(1, ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class).length);

        consent.findViewById(R.id.btn_ok).performClick();
        assertNotNull(scanDialog(launcher));

        // A second launch after OK must show no fragment tagged HomeDialog and must open the scan
        // directly, so the agreement outlives the first activity.
        LauncherActivity again = start(LauncherActivity.class, new Intent());
        assertNull(again.getFragmentManager().findFragmentByTag("HomeDialog"));
        assertNotNull(scanDialog(again));
    }

    @Test
    public void consentCancelLeavesTheApp() {
        LauncherActivity launcher = start(LauncherActivity.class, new Intent());
        // Cancel on the consent dialog must finish the launcher.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void scanListsTheCuffUnderItsShownNameAndATapOpensTheMainScreen() {
        // The cuff is advertised under one name, but the row must show a different, converted
        // name. The saved DEFAULT_DEVICE_SAVE_NAME keeps the advertised name.
        LauncherActivity launcher = consented("SmartBP-1234");
        ListView list = devices(scanDialog(launcher));
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("AirBP-1234", row.getText().toString());

        list.performItemClick(row, 0, 0);
        Host.idle(50);
        Intent next = nextStarted();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        // The cuff's MAC reaches the main screen as the extra_mac_address string extra.
        assertEquals(Host.CUFF_MAC, next.getStringExtra("extra_mac_address"));
        assertEquals("SmartBP-1234", PreferenceUtils.readStrPreferences(launcher, Constant.DEFAULT_DEVICE_SAVE_NAME));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void theSavedDefaultDeviceAloneInRangeConnectsByItselfAfterThreeSeconds() {
        PreferenceUtils.savePreferences(RuntimeEnvironment.getApplication(), Constant.DEFAULT_DEVICE_NAME, "AirBP-1234");
        LauncherActivity launcher = consented("AirBP-1234");
        devices(scanDialog(launcher));
        // The time is taken once the device is listed. The 2500 ms lower bound leaves slack under
        // the three seconds in the test name.
        long listed = System.currentTimeMillis();
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        Host.await("auto-connect", () -> (next[0] = nextStarted()) != null);
        assertTrue(System.currentTimeMillis() - listed >= 2500);
        assertEquals(Host.CUFF_MAC, next[0].getStringExtra("extra_mac_address"));
    }

    @Test
    public void offlineOpensTheMainScreenInOfflineModeAndExitLeaves() {
        LauncherActivity launcher = consented("AirBP-1234");
        Dialog scan = scanDialog(launcher);
        // Offline must start the main screen with isOfflineMode true. A fresh launcher is started
        // afterwards so the exit button is tested on its own.
        scan.findViewById(R.id.btn_offline).performClick();
        Intent next = nextStarted();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isOfflineMode", false));

        LauncherActivity other = consented("AirBP-1234");
        scanDialog(other).findViewById(R.id.btn_exist).performClick();
        assertTrue(other.isFinishing());
    }
}
