/*
 * Checks the settings page: what it shows for a linked or an offline cuff, the links it opens, the
 * CSV export of stored readings, and the firmware update check against a local UpdateServer.
 * settingsWithServerHolding writes each named file, with its own name as content, into a temporary
 * folder. It serves that folder and points Constant.DEVICE_UPDATE_EN_URL at it before linking, so
 * the page's update check reads that listing. stopServer closes the server after each test. Only a
 * firmware version higher than the cuff's must be offered.
 */
package com.evvelor.smartbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvelor.smartbp.activity.BaseActivity;
import com.evvelor.smartbp.activity.DisclaimerActivity;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.PreferenceUtils;

import host.Host;
import host.UpdateServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/** CSV export, settings info, firmware update check. */
public class SettingsTest extends AppTest {
    /**
     * JUnit deletes this folder after each test, so served files never carry into the next one.
     */
    @Rule
    public TemporaryFolder firmware = new TemporaryFolder();
    /**
     * Stays null unless a test used settingsWithServerHolding, which is why stopServer checks it.
     */
    private UpdateServer server;

    private String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private BaseActivity settingsWithServerHolding(String... files) throws Exception {
        for (String file : files) {
            // Each file's content is its own name, so a downloaded file can be compared against
            // it.
            Files.write(firmware.getRoot().toPath().resolve(file), file.getBytes(StandardCharsets.UTF_8));
        }
        server = new UpdateServer(firmware.getRoot());
        cuff = Host.readyWithCuff("SmartBP-1234");
        // Set before linked is called, so the page sees the local server from the start. The field
        // is static and keeps this value afterwards.
        Constant.DEVICE_UPDATE_EN_URL = server.queryUrl();
        return linked("SmartBP-1234");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void theSettingsShowTheCuffAndTheAppAndOpenTheDisclaimerAndTheWebsite() {
        BaseActivity activity = connected("SmartBP-1234");
        Host.idle(50);
        // Advertised under one name, the cuff shows under the converted name, along with its
        // serial, its firmware and the app's version.
        assertEquals("AirBP-1234", text(activity, R.id.setting_device_name));
        assertEquals("BP240012345", text(activity, R.id.setting_device_sn));
        assertEquals("1.2.3", text(activity, R.id.setting_dfv));
        assertEquals("1.0.0", text(activity, R.id.setting_app_version));

        activity.findViewById(R.id.app_disclaimer).performClick();
        Intent disclaimer = nextStarted();
        assertEquals(DisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());
        // The disclaimer started from that intent must show its action bar.
        assertTrue(start(DisclaimerActivity.class, disclaimer).getSupportActionBar().isShowing());
        activity.findViewById(R.id.new_products).performClick();
        // The products item must open a view intent on the products website constant.
        assertEquals(Uri.parse(Constant.NEW_PRODUCTS_WEBSITE_WELLUE), nextStarted().getData());
    }

    @Test
    public void offlineTheSettingsShowWhatWasSavedAndSayTheyCantUpdate() {
        // Offline, the serial and firmware come from the saved preferences, and the update row
        // says no update can be done offline.
        PreferenceUtils.savePreferences(RuntimeEnvironment.getApplication(), Constant.DEFAULT_DEVICE_SN, "BP240099999");
        PreferenceUtils.savePreferences(RuntimeEnvironment.getApplication(), Constant.DEFAULT_DEVICE_FirmVer, "1.0.9");
        BaseActivity activity = offline();
        assertEquals("BP240099999", text(activity, R.id.setting_device_sn));
        assertEquals("1.0.9", text(activity, R.id.setting_dfv));
        assertEquals(activity.getString(R.string.cant_update_offline), text(activity, R.id.setting_update_dfv));
    }

    @Test
    public void exportAllHandsOnACsvWithAHeaderAndOneRowAReading() throws Exception {
        // Only the first reading has a name. The second's null name must come out as an empty last
        // field.
        store(1_700_000_000_000L, 135, 85, 60, "Dad");
        store(1_700_000_100_000L, 118, 78, 66, null);
        BaseActivity activity = offline();
        activity.findViewById(R.id.rl_export_all).performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri csv = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The CSV is shared through the file provider from the external files directory named
        // after the package.
        assertTrue(csv.toString().startsWith("content://com.evvelor.smartbp.fileProvider/external_files/com.evvelor.smartbp/AirBP"));
        File file = new File(activity.getExternalFilesDir(activity.getPackageName()), csv.getLastPathSegment());
        String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\r\n");
        // The header begins with a UTF-8 byte order mark. Lines end with CRLF, which the split
        // relies on. The header plus two readings gives three lines.
        assertEquals("\uFEFFDate,SYS,DIA,PR,MAP,Pulse pressure,Note,Name", lines[0]);
        assertEquals(3, lines.length);
        // 101 and 50 match (135 + 2·85) / 3 rounded down and 135 − 85. For the second row, 91 and
        // 40 match (118 + 2·78) / 3 rounded down and 118 − 78. The note is empty in both rows.
        assertTrue(lines[1], lines[1].endsWith(",135,85,60,101,50,,Dad"));
        assertTrue(lines[2], lines[2].endsWith(",118,78,66,91,40,,"));
    }

    @Test
    public void aNewerFirmwareIsOfferedWithItsNoteAndDownloadedWithProgress() throws Exception {
        // Of the served files, only the app image 1.3.0 is newer than the cuff's 1.2.3. Its .txt
        // beside it supplies the release note, and the btl image is not what is offered.
        BaseActivity activity = settingsWithServerHolding("airbp-app-1.2.3.bin", "airbp-app-1.3.0.bin", "airbp-app-1.3.0.txt", "airbp-btl-1.0.1.bin");
        View offer = activity.findViewById(R.id.device_update_section);
        Host.await("the offer", () -> offer.getVisibility() == View.VISIBLE);
        assertEquals("1.3.0", text(activity, R.id.setting_update_dfv));
        // The release note view shows the note file's content, which is its own name.
        assertEquals("airbp-app-1.3.0.txt", text(activity, R.id.release_note));

        activity.findViewById(R.id.action_upload).performClick();
        ProgressBar progress = activity.findViewById(R.id.progressbar_file);
        // Progress must reach 100, and the file must land in Constant.dir with the served content.
        Host.await("the download", () -> progress.getProgress() == 100);
        assertEquals("100%", text(activity, R.id.textViewProgress));
        assertEquals("airbp-app-1.3.0.bin", new String(Files.readAllBytes(new File(Constant.dir, "airbp-app-1.3.0.bin").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void noNewerFirmwareIsNotOffered() throws Exception {
        BaseActivity activity = settingsWithServerHolding("airbp-app-1.2.3.bin", "airbp-app-1.1.9.bin");
        // A fixed idle stands in for an await because nothing should change. The section must stay
        // GONE when the highest served version, 1.2.3, equals the cuff's.
        Host.idle(1500);
        assertEquals(View.GONE, activity.findViewById(R.id.device_update_section).getVisibility());
    }
}
