/*
 * Drives the history page, the reading detail screen and both PDF exports against readings written
 * straight into Realm. Readings are saved first, then the offline main screen is opened on its
 * history tab; rows are built from the list adapter, and stored looks a reading up by its exact
 * time. Exports are caught as the chooser intent the app asks Android to start, and the PDF files
 * are read back to count their placed images.
 */
package com.evvelor.smartbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.evvelor.smartbp.activity.BaseActivity;
import com.evvelor.smartbp.activity.BpItemActivity;
import com.evvelor.smartbp.items.RealmResult;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.ReportUtil;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.LineDataSet;

import host.Host;

import io.realm.Realm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** History, reading detail, PDF report, record report. */
public class HistoryTest extends AppTest {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    /**
     * Taken once per test, so the times stored and the times looked up later match exactly.
     */
    private final long now = System.currentTimeMillis();

    /**
     * The wait of 50 after switching tabs gives the page time to fill before it is read.
     */
    private BaseActivity historyPage() {
        BaseActivity activity = offline();
        activity.findViewById(R.id.nav_history).performClick();
        Host.idle(50);
        return activity;
    }

    private ListView list(BaseActivity activity) {
        return activity.findViewById(R.id.history_list);
    }

    /**
     * Passing no view to reuse builds the row fresh, so any position can be read even if the list
     * never laid it out.
     */
    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String sysOf(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_bp)).getText().toString();
    }

    /**
     * Null once the reading with that time has been deleted.
     */
    private RealmResult stored(long time) {
        return Realm.getDefaultInstance().where(RealmResult.class).equalTo("date", time).findFirst();
    }

    @Test
    public void theListShowsNewestFirstWithItsLevelAndFiltersByName() {
        store(now - 2 * DAY, 150, 95, 70, "Mom");
        store(now - DAY, 118, 78, 66, null);
        store(now, 135, 85, 60, "Dad");
        BaseActivity activity = historyPage();
        ListView list = list(activity);
        // Newest first: the reading from now (135) is row 0 and the one of two days ago (150) is
        // last; the null name shows as Unnamed.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("135", sysOf(list, 0));
        assertEquals("150", sysOf(list, 2));
        assertEquals(3, ((ImageView) row(list, 2).findViewById(R.id.item_mark)).getDrawable().getLevel());
        assertEquals("Unnamed", ((TextView) row(list, 1).findViewById(R.id.item_name)).getText().toString());

        Spinner names = activity.findViewById(R.id.spinner);
        // Two names plus one unnamed reading give four entries; entry 2 keeps only Dad's reading
        // and entry 1 only the unnamed one, 118.
        assertEquals(4, names.getAdapter().getCount());
        assertEquals("Dad", names.getAdapter().getItem(2));
        names.setSelection(2);
        Host.idle(50);
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals("135", sysOf(list(activity), 0));
        names.setSelection(1);
        Host.idle(50);
        assertEquals("118", sysOf(list(activity), 0));

        // A reading stored while the unnamed filter is on shows up without reopening the page, and
        // the filter is kept.
        store(now + 1000, 121, 81, 61, null);
        Host.idle(50);
        assertEquals(2, list(activity).getAdapter().getCount());
    }

    @Test
    public void deleteAsksFirstAndTheFilterFallsBackWhenItsNameIsGone() {
        store(now - DAY, 150, 95, 70, "Dad");
        store(now, 135, 85, 60, "Mom");
        BaseActivity activity = historyPage();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(3);
        Host.idle(50);
        assertEquals("135", sysOf(list(activity), 0));

        // Delete only opens a confirmation; the record stays stored until the confirm button is
        // pressed.
        row(list(activity), 0).findViewById(R.id.history_list_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(stored(now));
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idle(50);
        assertNull(stored(now));
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals("150", sysOf(list(activity), 0));
        // With Mom's only reading gone her entry leaves the filter, which shrinks to three entries
        // and falls back to Dad.
        Spinner names = activity.findViewById(R.id.spinner);
        assertEquals(3, names.getCount());
        assertEquals("Dad", names.getSelectedItem());
    }

    @Test
    public void theChartHasOneMinMaxBarADayForSysAndDiaAndTheNoDataTextWhenEmpty() throws Exception {
        // With no readings the chart gets no data, so it shows its no-data text.
        BaseActivity empty = historyPage();
        assertNull(((CombinedChart) empty.findViewById(R.id.history_chart)).getData());

        store(now - 2 * DAY, 150, 95, 70, null);
        store(now - DAY, 118, 78, 66, null);
        // Yesterday's two readings, a minute apart, fall on the same day; the third of four data
        // sets is expected to give 118 and then 128.
        store(now - DAY + 60_000, 128, 88, 66, null);
        BaseActivity activity = historyPage();
        CombinedChart chart = activity.findViewById(R.id.history_chart);
        assertEquals(4, chart.getData().lineData.dataSets.size());
        LineDataSet sys = (LineDataSet) chart.getData().lineData.dataSets.get(2);
        assertEquals(118f, sys.entries.get(0).getY(), 0);
        assertEquals(128f, sys.entries.get(1).getY(), 0);
        // Saves the drawn page as an image; nothing is asserted on it.
        Host.screenshot(activity, new File("target/history.png"));
    }

    @Test
    public void aRowOpensItsDetailWhereNoteNameAndDeleteChangeTheStoredRecord() {
        store(now, 135, 85, 60, null);
        BaseActivity history = historyPage();
        // Robolectric records a requested activity rather than launching it, so after waiting 300
        // the test starts the detail from the captured intent.
        row(list(history), 0).findViewById(R.id.history_list_item).performClick();
        Host.idle(300);
        Intent open = nextStarted();
        assertEquals(BpItemActivity.class.getName(), open.getComponent().getClassName());

        BpItemActivity detail = start(BpItemActivity.class, open);
        assertEquals("135", ((TextView) detail.findViewById(R.id.bp_item_sys)).getText().toString());
        // Pulse pressure here is systolic minus diastolic: 135 - 85 = 50.
        assertEquals("50", ((TextView) detail.findViewById(R.id.bp_item_pulse_pressure)).getText().toString());
        detail.findViewById(R.id.bp_item_note).performClick();
        Host.idle(50);
        DialogFragment note = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("NoteDialog");
        ((TextView) note.getDialog().findViewById(R.id.note_text_input)).setText("before bed");
        // Dismissing the note dialog is what writes the typed text to the record.
        note.dismiss();
        Host.idle(50);
        assertEquals("before bed", stored(now).getNote());

        Toolbar toolbar = detail.findViewById(R.id.toolBar);
        // Share ends in a chooser; delete asks first and, once confirmed, removes the record and
        // finishes the detail with no wait.
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertNull(stored(now));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theNoteDialogKeepsItsSuggestionsWhenTheDetailIsBuiltAgain() {
        RealmResult walked = store(now, 135, 85, 60, null);
        // The note is set on the returned copy and written back, so the database holds it as a
        // past note.
        walked.setNote("after a walk");
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(walked));
        BpItemActivity detail = start(BpItemActivity.class, new Intent().putExtra("EXTRA_ITEM", walked));
        detail.findViewById(R.id.bp_item_note).performClick();
        Host.idle(50);
        // Rebuilding the detail while the note dialog is open must bring the dialog back under its
        // tag, still listing the earlier note first.
        detail = recreate(detail);
        Host.idle(50);
        DialogFragment note = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("NoteDialog");
        ListView hints = note.getDialog().findViewById(R.id.note_hint_list);
        assertEquals("after a walk", hints.getAdapter().getItem(0));
    }

    /**
     * Clicks one of the two export options: 0 views the PDF with the URI as data, 1 sends it with
     * the URI as a stream. Returns null when no chooser was started, else the file's bytes, found
     * in the app's files folder under hello by the URI's last segment.
     */
    private byte[] exportPdf(BaseActivity activity, int option) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.export);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = choice.getListView();
        assertEquals(2, options.getAdapter().getCount());
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        Intent chooser = nextStarted();
        if (chooser == null) {
            return null;
        }
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = option == 0 ? inner.getData() : inner.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(option == 0 ? Intent.ACTION_VIEW : Intent.ACTION_SEND, inner.getAction());
        assertTrue(pdf.toString().startsWith("content://com.evvelor.smartbp.fileProvider/files/hello/AirBP"));
        return Files.readAllBytes(new File(activity.getFilesDir(), "hello/" + pdf.getLastPathSegment()).toPath());
    }

    /** Images placed on the pages: each is drawn with its transparency mask. */
    private static int images(byte[] pdf) {
        // ISO-8859-1 maps each byte to one character, so binary data survives; with -1 trailing
        // pieces are kept. Example: "a/SMaskb/SMask" splits into three pieces, two images.
        return new String(pdf, StandardCharsets.ISO_8859_1).split("/SMask", -1).length - 1;
    }

    @Test
    public void thePdfReportHasTheTitleAndOneRowAReadingOfTheLast30Days() throws Exception {
        store(now, 135, 85, 60, null);
        store(now - DAY, 125, 80, 60, null);
        // Forty days old is outside the last 30 days, so this reading gets no row.
        store(now - 40 * DAY, 140, 90, 60, null);
        BaseActivity activity = historyPage();
        // A viewer registered for PDFs on both VIEW and SEND, so each export has an app to resolve
        // to.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addAction(Intent.ACTION_SEND);
        pdfs.addDataType("application/pdf");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, pdfs);

        byte[] viewed = exportPdf(activity, 0);
        assertEquals("%PDF", new String(viewed, 0, 4, StandardCharsets.US_ASCII));
        // Three images: the title plus one row for each of the two recent readings; sending builds
        // the same report.
        assertEquals(3, images(viewed));
        assertEquals(3, images(exportPdf(activity, 1)));
    }

    @Test
    public void thePdfReportSaysSoWhenThereIsNoReading() throws Exception {
        store(now - 40 * DAY, 140, 90, 60, null);
        BaseActivity activity = historyPage();
        // With only an old reading no chooser starts and a toast explains why.
        assertNull(exportPdf(activity, 0));
        assertEquals("No data in the last 30 days", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRecordReportIsAPdfOfTheGivenViewsHandedOnAsAContentUri() throws Exception {
        BaseActivity activity = historyPage();
        // The title is found by its rl_title id; both views are laid out at the report's A4 width.
        View title = new TextView(activity);
        title.setId(R.id.rl_title);
        title.setLayoutParams(new ViewGroup.LayoutParams(ReportUtil.A4_WIDTH, ReportUtil.GRAPH_HEIGHT));
        TextView item = new TextView(activity);
        item.setText("120/80");
        item.setLayoutParams(new ViewGroup.LayoutParams(ReportUtil.A4_WIDTH, 200));
        ArrayList<View> views = new ArrayList<>();
        views.add(title);
        views.add(item);
        Message[] posted = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles the original once handleMessage returns.
                posted[0] = Message.obtain(msg);
            }
        };
        // The result comes back as a message, so the test waits before reading it: what must be
        // SHARE_TYPE_NET and obj the content URI.
        ReportUtil.makeRecordReport(activity, views, handler);
        Host.idle(20);
        assertEquals(ReportUtil.SHARE_TYPE_NET, posted[0].what);
        Uri uri = (Uri) posted[0].obj;
        assertTrue(uri.toString(), uri.toString().startsWith("content://com.evvelor.smartbp.fileProvider/external/SmartBp/AirBP"));
        // The file is read from Constant.dir by the URI's last segment; its two images match the
        // two views passed.
        byte[] pdf = Files.readAllBytes(new File(Constant.dir, uri.getLastPathSegment()).toPath());
        assertEquals(2, images(pdf));
    }
}
