/*
 * Exercises the measure page against a simulated cuff. It covers starting and stopping a run, live
 * pressure and guidance text, the result view, which results are stored in Realm, editing the
 * stored note and name, sharing and deleting, and the voice switch. Most tests start connected,
 * set cuff fields such as pumpTooLittle, tickMs or resultStatus, and wait on its isMeasuring
 * state. Others post BleResponseEvent frames straight onto the default EventBus to drive the page
 * without the cuff. stored reads every RealmResult in the default Realm, so each count includes
 * all earlier runs in the same test.
 */
package com.evvelor.smartbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evvelor.smartbp.activity.BaseActivity;
import com.evvelor.smartbp.ble.BleConstant;
import com.evvelor.smartbp.ble.BleResponse;
import com.evvelor.smartbp.eventbus.BleResponseEvent;
import com.evvelor.smartbp.items.RealmResult;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.PreferenceUtils;

import host.Host;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Measuring, the result's note and name, deleting and sharing it, voice prompts. */
public class MeasureTest extends AppTest {

    private TextView text(BaseActivity activity, int id) {
        return activity.findViewById(id);
    }

    private RealmResults<RealmResult> stored() {
        return Realm.getDefaultInstance().where(RealmResult.class).findAll();
    }

    /** Runs the main looper until the result page shows, noting each guidance the page gave. */
    private Set<String> untilResult(BaseActivity activity) {
        // A LinkedHashSet keeps each guidance text once, in the order first seen, so a failure
        // message shows the sequence.
        Set<String> guidance = new LinkedHashSet<>();
        Host.await("the result", () -> {
            guidance.add(text(activity, R.id.action_guide_text).getText().toString());
            // Both the visible result page and a cuff that is no longer measuring are required, so
            // the wait waits for a fresh result. A result page still visible from an earlier run
            // cannot end it early on its own.
            return activity.findViewById(R.id.page_measure_result).getVisibility() == View.VISIBLE && !cuff.isMeasuring();
        });
        Host.idle(100);
        return guidance;
    }

    @Test
    public void aRunShowsLivePressureTheGuidanceAndTheSavedResult() {
        BaseActivity activity = connected("AirBP-1234");
        cuff.pumpTooLittle = true;
        cuff.startPumping();
        // Live pressure counts as shown once the value leaves its -- placeholder.
        Host.await("live pressure", () -> !text(activity, R.id.measure_bp_value).getText().toString().equals("--"));
        Set<String> guidance = untilResult(activity);

        // With pumpTooLittle set, the guidance collected over the run must include Pump again
        // besides Stop pumping and Remain still.
        assertTrue(guidance.toString(), guidance.containsAll(Set.of("Pump again", "Stop pumping", "Remain still")));
        assertEquals("120", text(activity, R.id.measure_result_sys).getText().toString());
        assertEquals("80", text(activity, R.id.measure_result_dia).getText().toString());
        assertEquals("72", text(activity, R.id.measure_result_pr).getText().toString());
        // Pulse pressure is sys minus dia: 120 − 80 = 40.
        assertEquals("40", text(activity, R.id.measure_result_pulse_pressure).getText().toString());
        assertEquals(1, stored().size());
        assertEquals(120, stored().first().getSys_pressure());
        // A stored result also brings up the fragment tagged DeflateDialog.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DeflateDialog"));
    }

    @Test
    public void theStartButtonStartsTheCuffAndMenuStopStopsIt() {
        BaseActivity activity = connected("SmartBP-1234");
        cuff.tickMs = 100;
        activity.findViewById(R.id.bn_measure_start).performClick();
        Host.await("the cuff measuring", () -> cuff.isMeasuring());
        assertTrue(Constant.isMeasuring);

        shadowOf(activity).clickMenuItem(R.id.stop);
        Host.await("the cuff stopped", () -> !cuff.isMeasuring());
        Host.idle(100);
        // The last frame the cuff received must carry CMD_MEASURE_STOP at index 3. Stopping
        // mid-run then returns to the start page and stores nothing.
        assertEquals(BleConstant.CMD_MEASURE_STOP, cuff.received.get(cuff.received.size() - 1)[3]);
        assertFalse(Constant.isMeasuring);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_measure_start).getVisibility());
        assertEquals(0, stored().size());
    }

    @Test
    public void guestResultsAndErrorsAreNotSaved() {
        BaseActivity activity = connected("AirBP-1234");
        ((Switch) activity.findViewById(R.id.measure_is_guest)).setChecked(true);
        // With the guest switch on, the result is still displayed but is not stored.
        cuff.startPumping();
        untilResult(activity);
        assertEquals("120", text(activity, R.id.measure_result_sys).getText().toString());
        assertEquals(0, stored().size());

        ((Switch) activity.findViewById(R.id.measure_is_guest)).setChecked(false);
        // An error status from the cuff shows the matching hint in relayout_dialog and also stores
        // nothing.
        cuff.resultStatus = BleConstant.MSG_RESULT_LOW_SIGNAL;
        cuff.startPumping();
        // Waiting for the cuff to measure first stops untilResult from accepting the previous
        // run's result page, which is still visible.
        Host.await("the cuff measuring", () -> cuff.isMeasuring());
        untilResult(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relayout_dialog).getVisibility());
        assertEquals(activity.getString(R.string.measure_error_low_signal), text(activity, R.id.dialog_hint).getText().toString());
        assertEquals(0, stored().size());
    }

    @Test
    public void aChargingCuffRefusesToStart() {
        // Started connected with the extra flag true, the start button must refuse with the
        // device_charging toast and leave the cuff idle.
        BaseActivity activity = connected("SmartBP-1234", true);
        activity.findViewById(R.id.bn_measure_start).performClick();
        assertEquals(activity.getString(R.string.device_charging), ShadowToast.getTextOfLatestToast());
        Host.idle(200);
        assertFalse(cuff.isMeasuring());
    }


    @Test
    public void pressureFrom300UpShowsAsOver300InRed() {
        BaseActivity activity = connected("AirBP-1234");
        TextView value = text(activity, R.id.measure_bp_value);
        // These frames bypass the cuff. The first must display as 250 in the pressure field, and
        // the second must cross the limit.
        EventBus.getDefault().post(new BleResponseEvent(new BleResponse(new byte[]{(byte) 0xa5, 0, 0, 4, 4, 0, 0, 0, (byte) 0xa8, 0x61, 0, 0, 0})));
        assertEquals("250", value.getText().toString());
        EventBus.getDefault().post(new BleResponseEvent(new BleResponse(new byte[]{(byte) 0xa5, 0, 0, 4, 4, 0, 0, 0, 0x30, 0x75, 0, 0, 0})));
        // At 300 and above the number is replaced by >300, shown in red, and action_guide_notice
        // becomes visible.
        assertEquals(">300", value.getText().toString());
        assertEquals(activity.getColor(R.color.Red), value.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_guide_notice).getVisibility());
    }

    /**
     * Clicks a field to open its dialog, finds the dialog by tag in the support manager, sets the
     * input and dismisses. Dismissal alone, with no OK click, must commit the text, as the
     * callers' assertions show.
     */
    private void type(BaseActivity activity, int field, String tag, int input, String text) {
        activity.findViewById(field).performClick();
        Host.idle(50);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        Dialog window = dialog.getDialog();
        ((EditText) window.findViewById(input)).setText(text);
        dialog.dismiss();
        Host.idle(50);
    }

    @Test
    public void aNoteAndANameTypedAfterTheRunReachTheStoredRecord() {
        BaseActivity activity = connected("AirBP-1234");
        cuff.startPumping();
        untilResult(activity);
        // A note and a name entered after a stored run are written back to that stored record, and
        // the name row shows the new name.
        type(activity, R.id.bp_item_note, "NoteDialog", R.id.note_text_input, "after coffee");
        type(activity, R.id.bp_item_name, "IdDialog", R.id.id_input, "Dad");
        assertEquals("after coffee", stored().first().getNote());
        assertEquals("Dad", stored().first().getName());
        assertEquals("Dad", text(activity, R.id.bp_item_name).getText().toString());
    }

    @Test
    public void aNoteAndANameForAResultThatWasNotSavedChangeNoStoredRecord() {
        BaseActivity activity = connected("AirBP-1234");
        cuff.startPumping();
        untilResult(activity);
        ((Switch) activity.findViewById(R.id.measure_is_guest)).setChecked(true);
        // The second run is a guest run. Its note and name must leave the one record from the
        // first run untouched, whose note and name stay null.
        cuff.startPumping();
        Host.await("the cuff measuring", () -> cuff.isMeasuring());
        untilResult(activity);
        type(activity, R.id.bp_item_note, "NoteDialog", R.id.note_text_input, "guest");
        type(activity, R.id.bp_item_name, "IdDialog", R.id.id_input, "Guest");
        assertEquals(1, stored().size());
        assertNull(stored().first().getNote());
        assertNull(stored().first().getName());
    }

    @Test
    public void backOnTheMeasurePageBeforeAnyResultShowsThePumpGuidance() {
        BaseActivity activity = connected("AirBP-1234");
        // Going to history and back before any result must show the measure page, not the result
        // page.
        activity.findViewById(R.id.nav_history).performClick();
        Host.idle(50);
        activity.findViewById(R.id.nav_measure).performClick();
        Host.idle(50);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_measure).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.page_measure_result).getVisibility());
    }

    @Test
    public void theMenuSharesAScreenshotAndDeletesTheLastResult() throws Exception {
        BaseActivity activity = connected("AirBP-1234");
        cuff.startPumping();
        untilResult(activity);
        assertEquals(1, stored().size());

        // Share starts a chooser that wraps a send intent. Its stream is a file provider URI for
        // Report.png under files/SmartBp.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.evvelor.smartbp.fileProvider/files/SmartBp/Report.png", png.toString());
        byte[] image = Files.readAllBytes(new File(activity.getFilesDir(), "SmartBp/Report.png").toPath());
        // Bytes 1 to 3 of a PNG file spell PNG, after the leading 0x89 signature byte.
        assertEquals("PNG", new String(image, 1, 3, StandardCharsets.US_ASCII));

        // Delete removes the last result, leaving none, and toasts Deleted.
        shadowOf(activity).clickMenuItem(R.id.delete);
        assertEquals(0, stored().size());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVoiceSwitchTurnsTheCuffsPromptsOffAndOn() {
        BaseActivity activity = connected("AirBP-1234");
        Switch voice = activity.findViewById(R.id.st_switch);
        // Waits until the switch shows prompts as on before toggling, so each click below is a
        // real change.
        Host.await("the voice state", voice::isChecked);
        voice.performClick();
        // Each click must reach the cuff, seen through its voiceOn field.
        Host.await("prompts off", () -> !cuff.voiceOn);
        voice.performClick();
        Host.await("prompts on", () -> cuff.voiceOn);
    }

    /** A run as the cuff reports it: live pressure, then the result saved at the given second. */
    private void run(int sys, int dia, int pr, int second) {
        // Posts a live pressure frame, then a result frame. Each argument is cast to a single
        // byte, so the helper only serves values that fit in one byte. second sets the save time
        // that the duplicate check compares.
        EventBus.getDefault().post(new BleResponseEvent(new BleResponse(new byte[]{(byte) 0xa5, 0, 0, 4, 4, 0, 0, 0, 0x10, 0x27, 0, 0, 0})));
        EventBus.getDefault().post(new BleResponseEvent(new BleResponse(new byte[]{(byte) 0xa5, 0, 0, 7, 16, 0, 0, 0,
                (byte) 0xea, 0x07, 12, 17, 9, 0, (byte) second, 3, (byte) sys, 0, (byte) dia, 0, 90, 0, (byte) pr, 0, 0})));
        Host.idle(5);
    }

    @Test
    public void onlyAResultInRangeIsSavedAndOnlyOnceForTheSameSaveTime() {
        PreferenceUtils.savePreferences(RuntimeEnvironment.getApplication(), Constant.DEFAULT_DEVICE_SAVE_NAME, "AirBP-1234");
        // Offline with a saved device name, the posted frames alone decide what is stored.
        BaseActivity activity = offline();
        // 230/130 with pulse 200 is accepted and stored, while systolic 231 is rejected with the
        // out-of-range hint.
        run(230, 130, 200, 1);
        assertEquals(1, stored().size());
        run(231, 80, 70, 2);
        assertEquals(activity.getString(R.string.measure_error_out_range), text(activity, R.id.dialog_hint).getText().toString());
        // Diastolic 39 and pulse 39 are both rejected, while 60/40/40 is stored, so 40 is the
        // lowest value accepted for both.
        run(120, 39, 70, 3);
        run(120, 80, 39, 4);
        assertEquals(1, stored().size());
        run(60, 40, 40, 5);
        assertEquals(2, stored().size());
        // Repeating the same frame with the same second stores nothing new, so the save time marks
        // a result as already saved.
        run(60, 40, 40, 5);
        assertEquals(2, stored().size());
    }
}
