/*
 * Shows one stored measurement that arrives as a parcelable under "EXTRA_ITEM". It fills the text
 * views and the BpResultView, and lets the user edit the note and name, delete the record, or
 * share a screenshot. The Realm opened in onCreate serves the note suggestions, deletion and the
 * saves from onNoteInput and onNameInput, and is closed in onDestroy. Name edits and deletion post
 * a RefreshChartEvent so chart screens can reload. getResources pins the font scale to 1.0 for the
 * whole activity.
 */
package com.evvelor.smartbp.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.application.BPBaseActivity;
import com.evvelor.smartbp.eventbus.RefreshChartEvent;
import com.evvelor.smartbp.fragment.NameDialogFragment;
import com.evvelor.smartbp.fragment.NoteDialogFragment;
import com.evvelor.smartbp.items.RealmResult;
import com.evvelor.smartbp.utility.AppManager;
import com.evvelor.smartbp.utility.ShareUtils;
import com.evvelor.smartbp.utility.StringUtils;
import com.evvelor.smartbp.widget.BpResultView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Class name: BpItemActivity
 * Description: show data details activity
 */

public class BpItemActivity extends BPBaseActivity implements NoteDialogFragment.OnNoteDialogListener, NameDialogFragment.OnNameDialogListener {

    // Toolbar
    @BindView(R.id.toolBar) Toolbar toolbar;

    // Data view
    @BindView(R.id.bp_item_sys) TextView result_sys;
    @BindView(R.id.bp_item_dia) TextView result_dia;
    @BindView(R.id.bp_item_note) TextView result_note;
    @BindView(R.id.bp_item_id) TextView result_id;
    @BindView(R.id.bp_item_pr) TextView result_pr;
    @BindView(R.id.bp_item_map) TextView result_map;
    @BindView(R.id.bp_item_pulse_pressure) TextView result_pluse_p;

    @BindView(R.id.bp_view_text) LinearLayout bp_view_text;
    @BindView(R.id.bp_view_img) RelativeLayout bp_view_img;

    /**
     * Opened in onCreate and closed and nulled in onDestroy, so it must not be used after the
     * activity is destroyed.
     */
    private Realm realm;
    /**
     * The detached copy from the intent; edits change this object and are then written back with
     * copyToRealmOrUpdate.
     */
    private RealmResult item;

    @BindView(R.id.bp_result_view) BpResultView bpResultView;

    @OnClick(R.id.bp_item_note)
    public void showNoteDialog() {
        // Builds suggestions from every stored note, sorted ascending and skipping null, empty and
        // repeated values; notes "rest", "", "after run", "rest" give ["after run", "rest"].
        NoteDialogFragment dialog = new NoteDialogFragment();
        RealmResults<RealmResult> results = realm.where(RealmResult.class).findAll();
        // sort returns a new result set rather than reordering in place, so the reassignment is
        // required.
        results = results.sort("note", Sort.ASCENDING);
        ArrayList<String> notes = new ArrayList<>();
        for (RealmResult r: results) {
            if (r.getNote() != null && r.getNote().length() != 0 && !notes.contains(r.getNote())) {
                notes.add(r.getNote());
            }
        }
        dialog.setDefaultNotes(notes);
        dialog.setNote(item.getNote());
        dialog.show(getSupportFragmentManager(), "NoteDialog");
    }

    @OnClick(R.id.bp_item_id)
    public void showNameDialog() {
        NameDialogFragment dialog = new NameDialogFragment();
        dialog.setName(item.getName());
        dialog.show(getSupportFragmentManager(), "IdDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_item);
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();
        AppManager.getInstance().addActivity(this);
        // Null if the extra is missing; setToolbar and setView check for that before reading it.
        item = getIntent().getParcelableExtra("EXTRA_ITEM");

        setToolbar();
        setView();
    }

    private void setToolbar() {
        if (item != null) {
            String title = StringUtils.getDateInDetail(new Date(item.getTime()));
            setToolBarTitle(toolbar, title);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar's own title is hidden so only the date title placed on the toolbar shows.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The lambda parameter shadows the field, which is why the stored reading is reached
        // through this.item.
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.delete:
                    deleteItem(this.item);
                    return true;
                case R.id.share:
                    shareItem();
                    return true;
                default:
                    // Ids other than delete and share fall back to the default menu handling.
                    return super.onOptionsItemSelected(item);
            }
        });
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the delete and share ids that the toolbar listener in setToolbar
        // handles.
        getMenuInflater().inflate(R.menu.toolbar_result, menu);
        return true;
    }

    private void setView() {
        if (item != null) {
            result_sys.setText(String.valueOf(item.getSys_pressure()));
            result_dia.setText(String.valueOf(item.getDia_pressure()));
            result_pr.setText(String.valueOf(item.getPr()));
            result_map.setText(String.valueOf(item.getMean_pressure()));
            // Pulse pressure is derived, not stored: systolic 120 and diastolic 80 show 40.
            result_pluse_p.setText(String.valueOf(item.getSys_pressure() - item.getDia_pressure()));
            // An empty note or name leaves the layout's default text in place.
            if (item.getNote() != null && item.getNote().length() != 0) {
                result_note.setText(item.getNote());
            }
            if (item.getName() != null && item.getName().length() != 0) {
                result_id.setText(item.getName());
            }
            bpResultView.setBPValue(item.getSys_pressure(), item.getDia_pressure());
            // Forces a redraw with the newly set values.
            bpResultView.invalidate();
        }
    }

    /**
     * Asks for confirmation first. On confirm it finds the stored record whose "date" field equals
     * the item's time, deletes it in a transaction, notifies listeners, shows a toast and closes
     * the screen, because the details no longer exist.
     */
    private void deleteItem(RealmResult result) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(getResources().getString(R.string.delete_notice))
                .setConfirmText(getResources().getString(R.string.yes))
                .setCancelText(getResources().getString(R.string.cancel))
                .setConfirmClickListener(sweetAlertDialog -> {
                    RealmResult realmResult = realm.where(RealmResult.class).equalTo("date", result.getTime()).findFirst();
                    realm.executeTransaction(realm -> {
                        realmResult.deleteFromRealm();
                    });
                    //send event to refresh Chart
                    EventBus.getDefault().post(new RefreshChartEvent(true));
                    showToast(R.string.deleted);
                    sweetAlertDialog.dismiss();
                    finish();
                })
                .setCancelClickListener(sweetAlertDialog -> {
                    // Cancelling only closes the dialog and leaves the record untouched.
                    sweetAlertDialog.dismissWithAnimation();
                })
                .show();
    }

    /**
     * Writes a screenshot to Report.png in the SmartBp folder, then hands that file and a fresh
     * capture to ShareUtils.
     */
    private void shareItem() {
        File file = getFileUrl();
        saveBitmap(file, getViewToBitmap());
        File imageFile = new File(file + "/Report.png");
        Bitmap bitmap = getViewToBitmap();
        ShareUtils.shareImage(this, imageFile, bitmap);
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. The stream is flushed and
     * closed and the bitmap recycled only when compress succeeds. Exceptions are printed and
     * swallowed, and the scan broadcast is sent either way.
     */
    private void saveBitmap(File file, Bitmap bitmap) {
        if (!file.exists()) {
            file.mkdir(); //create directory if does not exist
        }
        File mediaFile = new File(file, "Report.png");
        try {
            //create file output stream with flushing data
            FileOutputStream fo = new FileOutputStream(mediaFile);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo)) {

                //flush the stream
                fo.flush();
                //close the stream
                fo.close();
                //recycle the bitmap
                bitmap.recycle();
            }
        }
        //catch the exception
        catch (Exception e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the written file so it can be found by other apps.
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mediaFile.getAbsolutePath()));
        sendBroadcast(scanFileIntent);
    }

    private File getFileUrl() {
        // mkdir creates just this one level, which is enough because getFilesDir already exists.
        File file = new File(getFilesDir(), "SmartBp/");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }

    /**
     * Captures the window's decor view through its drawing cache and crops off the status bar. For
     * example, on a 1080x1920 display with a visible frame starting at 63, the result is 1080x1857
     * taken from y = 63.
     */
    private Bitmap getViewToBitmap() {
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the status bar height used for the crop.
        int statusBarHeight = frame.top;

        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // 测量view的宽高
        bp_view_text.measure(w, h);

        int measuredWidth_text = bp_view_text.getMeasuredWidth();
        int measuredHeight_text = bp_view_text.getMeasuredHeight();

        bp_view_img.measure(w, h);
        int measuredWidth_img = bp_view_img.getMeasuredWidth();
        int measuredHeight_img = bp_view_img.getMeasuredHeight();
        // remove status bar for view
        return Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);
    }

    @Override
    public void onNoteInput(final String note) {
        result_note.setText(note);
        item.setNote(note);
        realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(item));
    }

    @Override
    public void onNameInput(String name) {
        result_id.setText(name);
        item.setName(name);
        realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(item));
        //send event to refresh Chart
        EventBus.getDefault().post(new RefreshChartEvent(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a repeated destroy from closing Realm twice.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //防止系统修改字体大小导致界面样式变化。
        if (newConfig.fontScale != 1.0f)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Rewrites the shared configuration in place: with a system font scale of 1.3, text is still
     * sized as at 1.0.
     */
    @Override
    public Resources getResources() {//系统极大字体会影响界面样式，禁止系统字体影响ui样式
        Resources resources = super.getResources();
        if(resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

}
