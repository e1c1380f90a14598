/*
 * Runs a blood-pressure measurement screen that reacts to device messages delivered as EventBus
 * events on the main thread. onBleResponseEvent sends each device command down its own path. Live
 * pressure frames update the gauge and the static pulse that an ECGModel worker thread draws as a
 * fading wave. Device status frames switch the guide between stop-pump, remain-still (start the
 * wave) and pump-again. A result frame goes through showResult, which range-checks it, stores it
 * in Realm through showDialogSetting and shows errors. Two UI flows, chosen on each call by
 * isNewAirBp(), share a set of flags; outgoing ACTION_* messages go to the Handler passed to
 * setHandler.
 */
package com.evvelor.smartbp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidplot.util.Redrawer;
import com.androidplot.xy.AdvancedLineAndPointRenderer;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.evvelor.smartbp.R;
import com.evvelor.smartbp.activity.BaseActivity;
import com.evvelor.smartbp.ble.BleConstant;
import com.evvelor.smartbp.ble.BleResponse;
import com.evvelor.smartbp.eventbus.BleResponseEvent;
import com.evvelor.smartbp.eventbus.ConnectFailEvent;
import com.evvelor.smartbp.eventbus.ConnectStateEvent;
import com.evvelor.smartbp.eventbus.MenuItemEvent;
import com.evvelor.smartbp.eventbus.NamedialogEvent;
import com.evvelor.smartbp.eventbus.NotedialogEvent;
import com.evvelor.smartbp.eventbus.PagerSelectEvent;
import com.evvelor.smartbp.items.BatteryStatus;
import com.evvelor.smartbp.items.BpResult;
import com.evvelor.smartbp.items.DeviceStatus;
import com.evvelor.smartbp.items.RealmResult;
import com.evvelor.smartbp.items.RealtimePressure;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.LogTool;
import com.evvelor.smartbp.utility.MsgUtils;
import com.evvelor.smartbp.utility.PreferenceUtils;
import com.evvelor.smartbp.utility.ShareUtils;
import com.evvelor.smartbp.utility.StringUtils;
import com.evvelor.smartbp.utility.Tools;
import com.evvelor.smartbp.widget.BpResultView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

import pl.droidsonroids.gif.GifImageView;

public class MeasureFragment extends Fragment {

    private static final String TAG = "MeasureFragment";
    private XYPlot plot;
    Vibrator vibrator;
    /**
     * Set only by onConnectStateEvent. realTimePressure and changePager read it to decide whether
     * the device is live.
     */
    private boolean isConnectState;
    /**
     * True after pumpAgain and cleared by remainStill, showResult and disconnect, so changePager
     * can rebuild the pump-again view.
     */
    private boolean isPumAgain;
    /**
     * Set when a measurement stops without a manual stop in the isNewAirBp() flow. In clearUI's
     * case 0 it picks the plus restart control over the deflate guide.
     */
    private boolean isVisRestart;
    /**
     * Makes only the first CMD_MEASURE_START frame of a measurement switch the UI. It is cleared
     * by each result and by a disconnect, so the next measurement switches again.
     */
    private boolean isShowState;
    /**
     * showDialogMsg shows the inline dialog only while this is false. The OK button sets it;
     * startAirBpPlusMeasure clears it, and each result clears it after showResult has already run.
     */
    private boolean isShowDialog;
    /**
     * Holds 0 or 1 for clearUI's switch. It is 1 after a stop that followed a saved result, so the
     * ordinary restart button is shown.
     */
    private int isShowResult;
    /**
     * Written on the main thread. realTimePressure copies the pulse only while this is true, and
     * remainStill sets it just before the wave starts.
     */
    volatile boolean showWave = false;
    /**
     * Static so the static ECGModel worker can read it. It is volatile because it is written on
     * the main thread and read on that worker thread.
     */
    static volatile short pulse;

    /**
     * Both are created by initWave and torn down by clearWave; a new pair is built for each
     * remain-still phase.
     */
    private ECGModel ecgSeries;
    private Redrawer redrawer;

    @BindView(R.id.bn_measure_start)
    Button btnStartMeasure;
    @BindView(R.id.bn_measure_restart)
    Button btnRestartMeasure;
    @BindView(R.id.plus_measure_restart)
    TextView plusMeasureRestart;

    @BindView(R.id.measure_result_sys)
    TextView measureResultSys;
    @BindView(R.id.measure_result_dia)
    TextView measureResultDia;
    @BindView(R.id.measure_result_pr)
    TextView measureResultPr;
    @BindView(R.id.measure_result_map)
    TextView measureResultMap;
    @BindView(R.id.measure_result_pulse_pressure)
    TextView measureResultPulseP;
    @BindView(R.id.measure_is_guest)
    Switch guestSwitch;
    @BindView(R.id.measure_is_guest_note)
    TextView guestSwitchNote;
    @BindView(R.id.measure_bp_bar)
    ProgressBar currentBpBar;
    @BindView(R.id.measure_bp_value)
    TextView currentBpValue;
    @BindView(R.id.battery_view)
    ImageView batteryView;
    @BindView(R.id.battery_view_new)
    ImageView batteryViewNew;

    @BindView(R.id.bp_note_section)
    LinearLayout bpNoteSection;
    /**
     * Created in setAudio, played as spoken cues, and released in onDestroy.
     */
    private MediaPlayer startSound;
    private MediaPlayer stopSound;
    private MediaPlayer repumpSound;

    private Realm realm;


    @BindView(R.id.bp_result_view)
    BpResultView bpResultView;
    @BindView(R.id.measure_text_section)
    LinearLayout layoutTextSection;
    @BindView(R.id.measure_img_section)
    LinearLayout layoutImgSection;

    @BindView(R.id.page_measure_start)
    View pageStart;
    @BindView(R.id.page_measure_result)
    View pageMeasureResult;
    @BindView(R.id.page_measure)
    View pageMeasuring;
    @BindView(R.id.action_guide_notice)
    TextView actionGuideNotice;
    @BindView(R.id.action_guide_img)
    GifImageView actionGuideImg;
    @BindView(R.id.action_guide_text)
    TextView actionGuideText;
    @BindView(R.id.measure_deflate_img)
    GifImageView deflateGuideImg;
    @BindView(R.id.deflate_tip)
    TextView deflateTip;
    @BindView(R.id.relayout_dialog)
    RelativeLayout relayoutDialog;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.dialog_hint)
    TextView dialogHint;
    @BindView(R.id.pump_tips)
    ScrollView pumpTips;
    @BindView(R.id.bp_item_note)
    TextView result_note;
    @BindView(R.id.bp_item_name)
    TextView result_name;
    @BindView(R.id.linear_values)
    LinearLayout linearValues;

    @OnClick(R.id.bp_note_section)
    public void showDialog() {
        // Offers each distinct non-empty stored note once, in ascending order.
        NoteDialogFragment fragment = new NoteDialogFragment();
        RealmResults<RealmResult> results = realm.where(RealmResult.class).findAll();
        results = results.sort("note", Sort.ASCENDING);
        ArrayList<String> notes = new ArrayList<>();
        for (RealmResult data : results) {
            if (data.getNote() != null && data.getNote().length() != 0 && !notes.contains(data.getNote())) {
                notes.add(data.getNote());
            }
        }
        fragment.setDefaultNotes(notes);
        fragment.setNote(note);
        fragment.show(getActivity().getSupportFragmentManager(), "NoteDialog");
    }

    @OnClick(R.id.bp_item_name_section)
    public void showNameDialog() {
        NameDialogFragment fragment = new NameDialogFragment();
        fragment.setName(name);
        fragment.show(getActivity().getSupportFragmentManager(), "IdDialog");
    }

    /**
     * Static, so it is shared across fragment instances and survives view recreation. It holds the
     * last saved record, which the note, name and delete handlers act on.
     */
    private static RealmResult realmResult;
    /**
     * The last result received; changePager shows it again when the page is reselected while idle.
     */
    private BpResult bpResult;
    /**
     * onAttach registers this handler with the host activity, so the activity can ask for the wave
     * to stop by sending exitMeasure.
     */
    Handler fHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == exitMeasure) {
                clearWave();
            }
        }
    };


    /**
     * Field initializers run during construction, so this is already 3 before any message can
     * reach fHandler.
     */
    private int exitMeasure = 3;
    BaseActivity baseActivity;

    /**
     * Registers for events and opens the Realm instance for the fragment's whole life; onDestroy
     * undoes both. setAudio runs here because the sound players must exist before any start or
     * stop cue plays.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
        realm = Realm.getDefaultInstance();
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        setAudio();
    }

    /**
     * Only pauses the redrawer; onStart resumes it, so the wave keeps its state across a stop and
     * start.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (redrawer != null) {
            redrawer.pause();
        }

    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_measure, container, false);
        ButterKnife.bind(this, rootView);
        // onConnectStateEvent updates this icon later when the connection changes.
        if (!Constant.isConnected) {
            batteryView.setVisibility(View.INVISIBLE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) plusMeasureRestart.getLayoutParams();
        // Moves the plus restart control 50 dp up from the bottom, converted to pixels for this
        // screen density.
        layoutParams.bottomMargin = Tools.dip2px(getActivity(), 50);
        plusMeasureRestart.setLayoutParams(layoutParams);

        // While the guest switch is on, the note and name fields are disabled and
        // showDialogSetting stores nothing. The guest hint is shown for 2000 ms on the main
        // looper.
        guestSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                guestSwitchNote.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> {
                    guestSwitchNote.setVisibility(View.INVISIBLE);
                }, 2000);
                result_note.setEnabled(false);
                result_name.setEnabled(false);
            } else {
                guestSwitchNote.setVisibility(View.INVISIBLE);
                result_note.setEnabled(true);
                result_name.setEnabled(true);
            }
        });

        // 开始测量
        btnStartMeasure.setOnClickListener(view -> {
            // Both the start and restart buttons go through startMeasure, which checks the
            // connection and the battery first.
            startMeasure();
        });

        // 重新测量
        btnRestartMeasure.setOnClickListener(view -> {
            startMeasure();
        });

        plusMeasureRestart.setOnClickListener(view -> {
            // Passes true, so the host is also sent ACTION_START_MEASURE, unlike the
            // device-started path in onBleResponseEvent.
            startAirBpPlusMeasure(true);
        });

        // 波形
        plot = rootView.findViewById(R.id.plot);
        // Matches ECGModel's mapping y = -pulse/100 - 15: pulse 0 gives -15, pulse 4500 gives -60
        // (bottom), and pulse -3000 gives 15 (top). The domain of 0..100 matches the 100-sample
        // ring buffer.
        plot.setRangeBoundaries(-60, 15, BoundaryMode.FIXED);
        plot.setDomainBoundaries(0, 100, BoundaryMode.FIXED);
        plot.getGraph().setRangeSubGridLinePaint(null);
        plot.setPlotMargins(0, 0, 0, 0);
        plot.setLegend(null);
        plot.setLinesPerRangeLabel(3);

        textOk.setOnClickListener(v -> {
            // Marks the dialog as acknowledged so later showDialogMsg calls do not reopen it until
            // a new measurement clears the flag.
            isShowDialog = true;
            relayoutDialog.setVisibility(View.GONE);

        });

        // In the isNewAirBp() flow the measuring page is always shown and initNewAirBp fills it
        // for the current connection state. The other flow starts on the start page.
        if (isNewAirBp()) {
            initNewAirBp(Constant.isConnected);
        } else {
            pageStart.setVisibility(View.VISIBLE);
            pageMeasuring.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the wave that onStop paused; a finished redrawer stays finished.
        if (redrawer != null) {
            redrawer.start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        baseActivity = (BaseActivity) context;
        baseActivity.setHandler(fHandler);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.toobar_measure, menu);
    }

    private Handler handler;

    /**
     * Target for the ACTION_* and DEFAULT_NEW_STATE messages sent through MsgUtils.sendMsg; it is
     * supplied from outside this fragment.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleResponseEvent(BleResponseEvent event) {
        BleResponse bleResponse = event.getBleResponse();
        switch (bleResponse.getCmd()) {
            // CMD_MEASURE_START frames also carry live pressure, so every frame reaches
            // realTimePressure. In the isNewAirBp() flow only the first frame switches the UI: it
            // passes false because the device started the measurement itself.
            case BleConstant.CMD_MEASURE_START:
                if (isNewAirBp()) {
                    if (!isShowState) {
                        isShowState = true;
                        startAirBpPlusMeasure(false);
                        MsgUtils.sendMsg(handler, Constant.DEFAULT_NEW_STATE);
                    }
                }
                realTimePressure(bleResponse);
                break;
            case BleConstant.CMD_MEASURE_STOP:
                Log.e(TAG, "onBleResponseEvent: " + isManualStop);
                // isManualStop is set by menu item 0. A manual stop only returns to the page,
                // while a device-side stop also updates the restart controls.
                if (isManualStop) {
                    finishMeasure();
                } else {
                    MsgUtils.sendMsg(handler, Constant.ACTION_FINISH_MEASURE);
                    deflateTip.setVisibility(View.INVISIBLE);
                    deflateGuideImg.setVisibility(View.INVISIBLE);
                    if (isNewAirBp()) {
                        // resultSaved is true only if showDialogSetting stored a result since the
                        // last start. In that case the ordinary restart button is shown; otherwise
                        // the plus restart is shown.
                        if (resultSaved) {
                            btnRestartMeasure.setVisibility(View.VISIBLE);
                            isShowResult = 1;
                        } else {
                            btnRestartMeasure.setVisibility(View.GONE);
                            plusMeasureRestart.setVisibility(View.VISIBLE);
                        }
                        isVisRestart = true;
                    } else {
                        btnRestartMeasure.setVisibility(View.VISIBLE);
                    }

                }
                break;

            case BleConstant.CMD_DEVICE_STATUS:
                LogTool.d(StringUtils.bytesToHex(bleResponse.getBuf()));
                DeviceStatus deviceStatus = new DeviceStatus(bleResponse.getBuf());
                int status = deviceStatus.getStatus();
                Log.e(TAG, "onBleResponseEvent: 状态码" + deviceStatus.getStatus());
                // IDLE and WARNING both end pumping, READY starts the wave, and REINFLATE asks for
                // more pumping; any other status is ignored.
                switch (status) {
                    case BleConstant.STATUS_IDLE:
                    case BleConstant.STATUS_WARNING:
                        stopPump();
                        break;
                    case BleConstant.STATUS_READY:
                        remainStill();
                        break;
                    case BleConstant.STATUS_REINFLATE:
                        pumpAgain();
                        break;
                    default:
                        break;
                }
                break;
            case BleConstant.CMD_MEASURE_RESULT:
                // Clears the kept note and name so clearUI shows empty fields for the new result.
                // isShowState is reset so the next start frame switches the UI again.
                saveNote = "";
                saveName = "";
                // A result that is not saved leaves no record for note, name and delete to act on.
                realmResult = null;
                isShowState = false;
                MsgUtils.sendMsg(handler, Constant.ACTION_GOT_RESULT);
                BpResult result = new BpResult(bleResponse.getBuf());
                showResult(result);
                isShowDialog = false;

                bpResult = result;
                break;
            case BleConstant.CMD_GET_DEVICE_INFO:
                Log.e(TAG, "onBleResponseEvent: 获取设备信息：" + StringUtils.bytesToHex(bleResponse.getBuf()));
                break;
            case BleConstant.CMD_GET_BATTERY:
                BatteryStatus batteryStatus = new BatteryStatus(bleResponse.getBuf());
                LogTool.d("Battery Level: " + batteryStatus.getBatteryPercent());

                Log.e(TAG, "onBleResponseEvent: 获取电量" + batteryStatus.getBatteryPercent());
                // The stored battery is what startMeasure checks: a null battery counts as not
                // connected and a charging one blocks a start. setImageLevel picks the icon level
                // from the percentage.
                Constant.device.setBattery(batteryStatus);
                batteryView.setImageLevel(batteryStatus.getBatteryPercent());
                batteryViewNew.setImageLevel(batteryStatus.getBatteryPercent());
                break;


            default:
                break;
        }
    }

    /**
     * Readings below 300 are shown as they are: 120 gives the text "120" and bar progress 120. A
     * reading of 300 or more shows a red ">300", sets the bar to 150 and shows the guide notice.
     */
    private void realTimePressure(BleResponse bleResponse) {
        RealtimePressure pressure = new RealtimePressure(bleResponse.getBuf());
        int currentPressure = pressure.getStatic_pressure();
        short currentPluse = pressure.getPulse_pressure();
        if (showWave) {
            pulse = currentPluse;
            LogTool.d("----real time pulse pressure--->" + Short.toString(pulse));
        }

        Log.e(TAG, "realTimePressure: 实时数据" + currentPressure);
        if (currentPressure < 300) {
            currentBpValue.setTextColor(getResources().getColor(R.color.Black));
            currentBpValue.setText(String.valueOf(currentPressure));
            currentBpBar.setProgress(currentPressure);

            if (isNewAirBp()) {
                if (isConnectState) {
                    currentBpBar.setProgress(currentPressure);
                }
            }

            actionGuideNotice.setVisibility(View.INVISIBLE);

        } else {
            currentBpValue.setTextColor(getResources().getColor(R.color.Red));
            currentBpValue.setText(">300");
            currentBpBar.setProgress(150);

            actionGuideNotice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Cleared whenever a measurement starts, so only a stop requested after the latest start
     * counts as manual.
     */
    private boolean isManualStop = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuItemEvent(MenuItemEvent event) {
        switch (event.getMenuItem()) {
            case 0:
                isManualStop = true;
                break;
            case 1:
                deleteItem();
                break;
            case 2:
                shareItem();
                break;
            default:
                break;
        }
    }

    /**
     * Guards against saving more than once per measurement; it is cleared at each start and set by
     * showDialogSetting.
     */
    private boolean resultSaved = false;

    public void startMeasure() {

        // Needs a connection and a known battery level. If the battery has not been reported yet,
        // the user is told the device is not connected.
        if (!Constant.isConnected || Constant.device.getBattery() == null) {
            showToast(R.string.not_connected);
        } else if (Constant.device.getBattery() != null && Constant.device.getBattery().isCharging()) {
            showToast(R.string.device_charging);
        } else {
            // Resets the per-measurement flags before clearUI so the new measurement starts clean;
            // the host is told to start only after the UI has switched.
            resultSaved = false;

            clearUI();
            isManualStop = false;
            pumpTips.setVisibility(View.VISIBLE);
            startSound.start();
            pageStart.setVisibility(View.GONE);
            pageMeasuring.setVisibility(View.VISIBLE);
            pageMeasureResult.setVisibility(View.GONE);
            MsgUtils.sendMsg(handler, Constant.ACTION_START_MEASURE);
            if (isNewAirBp()) {
                isShowResult = 0;
            }
        }

    }

    /**
     * Unlike startMeasure it skips the battery checks and plays the start cue only while
     * connected. It also clears the dialog and restart flags and sets Constant.DEVICES_STATE
     * false; showResult sets it true again.
     */
    public void startAirBpPlusMeasure(boolean isStartCommand) {
        resultSaved = false;

        clearUI();
        isManualStop = false;
        pumpTips.setVisibility(View.VISIBLE);
        if (Constant.isConnected) {
            startSound.start();
        }
        pageStart.setVisibility(View.GONE);
        pageMeasuring.setVisibility(View.VISIBLE);
        pageMeasureResult.setVisibility(View.GONE);

        if (isStartCommand) {
            MsgUtils.sendMsg(handler, Constant.ACTION_START_MEASURE);
        }

        relayoutDialog.setVisibility(View.GONE);
        Constant.DEVICES_STATE = false;
        isShowDialog = false;
        isVisRestart = false;
        isShowResult = 0;

    }

    private void stopPump() {
        // Vibrates for 2000 ms together with the stop cue, so the user is still alerted when the
        // ringer is silent.
        vibrator.vibrate(2000);
        actionGuideText.setText(R.string.action_stop_pump);
        stopSound.start();
        actionGuideImg.setBackgroundResource(R.drawable.stop_pump);
    }

    /**
     * The sample rate sets both the worker's delay and the redraw rate. At 20 samples a second
     * each sample waits 50 ms and a 100-sample sweep takes 5 s; at 25 it waits 40 ms and a sweep
     * takes 4 s.
     */
    private void initWave() {
        int sps;
        if (isNewAirBp()) {
            sps = 20;
        } else {
            sps = 25;
        }
        ecgSeries = new ECGModel(100, sps);
        MyFadeFormatter formatter = new MyFadeFormatter(100);
        formatter.setLegendIconEnabled(false);
        plot.addSeries(ecgSeries, formatter);
        // A weak reference lets the worker thread end by itself once the renderer has been
        // collected.
        ecgSeries.start(new WeakReference<>(plot.getRenderer(AdvancedLineAndPointRenderer.class)));
        // Passing true starts redrawing at sps frames per second right away.
        redrawer = new Redrawer(
                plot,
                sps,
                true);
    }

    /**
     * Stops feeding the pulse, removes the series from the plot, interrupts the worker's sleep,
     * and finishes the redrawer. The null checks let it run before any wave exists and more than
     * once.
     */
    private void clearWave() {
        showWave = false;
        if (plot != null) {
            plot.clear();
        }
        if (ecgSeries != null) {
            ecgSeries.thread.interrupt();
            ecgSeries.keepRunning = false;
        }

        if (redrawer != null) {
            redrawer.finish();
        }
    }

    private boolean isDrawChart;

    public void remainStill() {
        pumpTips.setVisibility(View.GONE);
        // Tears down any running wave first, so only one worker thread and redrawer exist after
        // initWave.
        clearWave();
        actionGuideImg.setBackgroundResource(R.drawable.stop_pump);
        actionGuideText.setText(getString(R.string.action_remain_still));
        showWave = true;
        plot.setVisibility(View.VISIBLE);
        isDrawChart = true;
        isPumAgain = false;
        initWave();
    }

    public void pumpAgain() {
        actionGuideText.setText(R.string.action_pump_again);
        repumpSound.start();
        actionGuideImg.setBackgroundResource(R.drawable.manual_pump);
        clearWave();
        isDrawChart = false;
        isPumAgain = true;

    }

    public void showResult(BpResult result) {
        // In the isNewAirBp() flow a result ends the measurement, so the flags changePager reads
        // are reset here.
        if (isNewAirBp()) {
            Constant.isMeasuring = false;
            Constant.DEVICES_STATE = true;
            isDrawChart = false;
            isPumAgain = false;

        }
        LogTool.d(result.getStatus_code() +
                "~~~~~~" + result.getSys_pressure() + "~~~~" + result.getDia_pressure() + "~~~~" + result.getPr());
        Log.e(TAG, "showResult: 状态码：" + result.getStatus_code());
        plot.setVisibility(View.INVISIBLE);

        clearWave();
        clearUI();

        pageStart.setVisibility(View.GONE);
        pageMeasuring.setVisibility(View.GONE);
        pageMeasureResult.setVisibility(View.VISIBLE);

        boolean inRange = false;
        // The ranges are inclusive: diastolic 40..130, systolic 60..230 and pulse rate 40..200.
        // For example, 120/80 with a rate of 72 passes, while a diastolic of 35 fails.
        if (result.getDia_pressure() < 40 || result.getDia_pressure() > 130)
            inRange = false;
        else if (result.getSys_pressure() < 60 || result.getSys_pressure() > 230)
            inRange = false;
        else if (result.getPr() < 40 || result.getPr() > 200)
            inRange = false;
        else inRange = true;

        // Runs before the values are shown; it stores qualifying results and raises the message
        // for error status codes.
        showDialogSetting(result.getStatus_code(), inRange, result);

        if (inRange) {
            String NA = getResources().getString(R.string.na_value);
            int sys = result.getSys_pressure();
            int dia = result.getDia_pressure();
            int pr = result.getPr();
            int map = result.getMean_pressure();
            measureResultSys.setText(sys == 0 ? NA : String.valueOf(sys));
            measureResultDia.setText(dia == 0 ? NA : String.valueOf(dia));
            measureResultPr.setText(pr == 0 ? NA : String.valueOf(pr));
            measureResultMap.setText(map == 0 ? NA : String.valueOf(map));
            // Pulse pressure is systolic minus diastolic, for example 120 - 80 = 40.
            measureResultPulseP.setText(sys == 0 ? NA : String.valueOf(sys - dia));

            bpResultView.setBPValue(sys, dia);
            bpResultView.setReset(false);
            bpResultView.invalidate();
        } else {
            // Other status codes already got their message in showDialogSetting, so only an OK
            // status that failed the range check is reported here.
            if (result.getStatus_code() == BleConstant.MSG_RESULT_OK) {
                bpResultView.setReset(true);
                bpResultView.invalidate();

                showDialogMsg(R.string.measure_error_out_range);
            }
        }
    }

    private void showDialogSetting(int status_code, boolean inRange, BpResult result) {

        switch (status_code) {
            case BleConstant.MSG_RESULT_OK:
            case BleConstant.MSG_RESULT_IHB:
            case BleConstant.MSG_RESULT_DISTURB:
                // Only OK, IHB and DISTURB results that pass the range check are stored, and only
                // when guest mode is off.
                if (!guestSwitch.isChecked() && inRange) {
                    if (!resultSaved) {
                        resultSaved = true;

                        if (isNewAirBp()) {
                            String saveTime = PreferenceUtils.readStrPreferences(getActivity(), Constant.DEFAULT_DEVICE_SAVE_TIME);
                            String time = result.getSaveTime();

                            Log.e(TAG, "showDialogSetting: " + saveTime);
                            Log.e(TAG, "showDialogSetting: " + time);
                            // If the device's save time matches the last stored one, the same
                            // result was already stored, so it returns without saving and
                            // realmResult stays null.
                            if (!TextUtils.isEmpty(saveTime)) {
                                if (saveTime.equals(time)) {
                                    return;
                                }
                            }
                        }

                        realm.executeTransaction(realm -> {
                            // realmResult is static and is the record that later note, name and
                            // delete actions act on. Until this result is saved it is null.
                            realmResult = new RealmResult(result, 1);
                            realm.copyToRealmOrUpdate(realmResult);
                            if (isNewAirBp()) {
                                // Records the save time inside the same transaction, so a resent
                                // copy of this result is recognised next time.
                                PreferenceUtils.savePreferences(getActivity(), Constant.DEFAULT_DEVICE_SAVE_TIME, result.getSaveTime());
                            }
                        });
                    }
                }
                break;

            case BleConstant.MSG_RESULT_NOISE:
                showDialogMsg(R.string.measure_error_noise);
                break;
            case BleConstant.MSG_RESULT_LOW_SIGNAL:
                showDialogMsg(R.string.measure_error_low_signal);
                break;
            case BleConstant.MSG_RESULT_LEAK:
            case BleConstant.MSG_RESULT_VENT:
                showDialogMsg(R.string.measure_error_leak);
                break;
            case BleConstant.MSG_RESULT_BLOCK:
                showDialogMsg(R.string.measure_error_block);
                break;
            case BleConstant.MSG_RESULT_SYSTEM_ERROR:
                showDialogMsg(R.string.measure_error_broken);
                break;
            case BleConstant.MSG_RESULT_LACK_PUMP:
                showDialogMsg(R.string.measure_error_lack_pump);
                break;
            case BleConstant.MSG_RESULT_OUT_RANGE:
                showDialogMsg(R.string.measure_error_out_range);
                break;
            case BleConstant.MSG_RESULT_OVERTIME:
                showDialogMsg(R.string.measure_error_time_out);
                break;
            case BleConstant.MSG_RESULT_OVER_PUMP:
                showDialogMsg(R.string.measure_error_over_pump);
                break;

            default:
                break;
        }
    }

    private boolean isNewAirBp() {
        // The stored device name is read on every call, so a change to that preference switches
        // the UI flow immediately.
        String deviceName = PreferenceUtils.readStrPreferences(getActivity(), Constant.DEFAULT_DEVICE_SAVE_NAME);
        return !TextUtils.isEmpty(deviceName) && deviceName.contains(Constant.AIRBP);
    }

    public void clearUI() {

        note = "";
        name = "";
        result_note.setText("");
        result_name.setText("");


        currentBpBar.setProgress(0);
        currentBpValue.setText(R.string.not_available_value);
        actionGuideText.setText(R.string.action_start_pump);
        actionGuideImg.setBackgroundResource(R.drawable.manual_pump);

        Log.e(TAG, "clearUI: " + isVisRestart);
        Log.e(TAG, "clearUI: " + isShowResult);

        if (isNewAirBp()) {
            // The isNewAirBp() flow refills note and name from the kept copies, which survive
            // clearUI and are cleared only by a new result.
            result_note.setText(saveNote);
            result_name.setText(saveName);
            // With 0 and isVisRestart false the deflate guide is shown; with 0 and true the plus
            // restart is shown; with 1 the ordinary restart is shown. Any other value changes none
            // of these.
            switch (isShowResult) {
                case 0:
                    if (!isVisRestart) {
                        deflateTip.setVisibility(View.VISIBLE);
                        deflateGuideImg.setVisibility(View.VISIBLE);
                        btnRestartMeasure.setVisibility(View.INVISIBLE);
                        plusMeasureRestart.setVisibility(View.INVISIBLE);
                    } else {
                        deflateTip.setVisibility(View.INVISIBLE);
                        deflateGuideImg.setVisibility(View.INVISIBLE);
                        btnRestartMeasure.setVisibility(View.INVISIBLE);
                        plusMeasureRestart.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    deflateTip.setVisibility(View.INVISIBLE);
                    deflateGuideImg.setVisibility(View.INVISIBLE);
                    btnRestartMeasure.setVisibility(View.VISIBLE);
                    plusMeasureRestart.setVisibility(View.GONE);
                    break;
            }

        } else {
            deflateTip.setVisibility(View.VISIBLE);
            deflateGuideImg.setVisibility(View.VISIBLE);
            btnRestartMeasure.setVisibility(View.INVISIBLE);
        }

        measureResultSys.setText(R.string.not_available_value);
        measureResultDia.setText(R.string.not_available_value);
        measureResultPr.setText(R.string.not_available_value);
        measureResultMap.setText(R.string.not_available_value);
        measureResultPulseP.setText(R.string.not_available_value);
    }


    /**
     * Unlike note, this copy is not cleared by clearUI, so the entered note can be shown again.
     */
    private String saveNote;

    private String note = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotedialogEvent(NotedialogEvent event) {
        note = event.getNote();
        result_note.setText(note);
        // realmResult is the record saved for the result shown, and null when it was not saved.
        // copyToRealmOrUpdate writes over the stored record that has the same key.
        if (realmResult != null) {
            realmResult.setNote(note);
            realm.executeTransaction(realm -> {
                realm.copyToRealmOrUpdate(realmResult);
            });
        }

        saveNote = event.getNote();

    }

    private String saveName;
    private String name = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNamedialogEvent(NamedialogEvent event) {
        name = event.getName();
        result_name.setText(name);
        // Same rule as the note: this updates the record saved for the result shown.
        if (realmResult != null) {
            realmResult.setName(name);
            realm.executeTransaction(realm -> {
                realm.copyToRealmOrUpdate(realmResult);
            });
        }

        saveName = event.getName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPagerSelectEvent(PagerSelectEvent event) {
        int selectedPager = event.getSelectedPager();
        // Only selection of the measure page matters; other pages are ignored.
        if (selectedPager == Constant.PAGER_MEASURE) {
            if (isNewAirBp()) {
                changePager();
            } else {
                finishMeasure();
            }
        }

    }

    /**
     * On returning to the measure page with AirBP, the view is rebuilt from state. When idle it
     * shows the last result unless none has arrived yet or the device is charging. When measuring
     * it goes back to the wave or pump-again view. When disconnected it shows the offline layout.
     */
    private void changePager() {

        Log.e(TAG, "changePager 连接状态: " + isConnectState);
        Log.e(TAG, "changePager: 测量状态" + Constant.isMeasuring);
        if (isConnectState) {
            if (!Constant.isMeasuring) {
                // && binds tighter than ||, so this finishes when no result has arrived yet, or
                // when the battery is known and charging.
                if (bpResult == null || Constant.device.getBattery() != null && Constant.device.getBattery().isCharging()) {
                    finishMeasure();
                } else {
                    showResult(bpResult);
                }
            } else {
                if (isDrawChart) {
                    pageStart.setVisibility(View.GONE);
                    pageMeasuring.setVisibility(View.VISIBLE);
                    remainStill();
                } else if (isPumAgain) {
                    pageStart.setVisibility(View.GONE);
                    pageMeasuring.setVisibility(View.VISIBLE);
                    pumpAgain();
                } else {
                    finishMeasure();
                }
            }

        } else {
            initNewAirBp(false);
        }

    }

    /**
     * A failed connection returns to the start view and stops any wave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectFailEvent(ConnectFailEvent event) {
        finishMeasure();
        clearWave();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateEvent(ConnectStateEvent event) {
        // The start button follows the connection state. A disconnect in the isNewAirBp() flow
        // also resets the measuring flags, so a reconnect does not restore a stale view.
        isConnectState = event.isConnected();
        btnStartMeasure.setEnabled(isConnectState);
        if (isConnectState) {
            batteryView.setVisibility(View.VISIBLE);
        } else {
            batteryView.setVisibility(View.INVISIBLE);
            if (isNewAirBp()) {
                isDrawChart = false;
                isPumAgain = false;
                isVisRestart = false;
                isShowState = false;
                isShowResult = 0;
            }
        }

        if (isNewAirBp()) {
            initNewAirBp(isConnectState);
        } else {
            pageStart.setVisibility(View.VISIBLE);
            pageMeasuring.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field of the same name. Offline, the values, guide and tips are
     * hidden and the offline text is shown, but the measuring page always stays visible.
     */
    private void initNewAirBp(boolean isConnectState) {

        int visibility = isConnectState ? View.VISIBLE : View.INVISIBLE;
        int string = isConnectState ? R.string.action_start_pump : R.string.device_offline;
        batteryViewNew.setVisibility(visibility);

        currentBpBar.setProgress(0);
        linearValues.setVisibility(visibility);
        actionGuideImg.setVisibility(visibility);
        actionGuideText.setText(string);
        pumpTips.setVisibility(visibility);
        pageMeasuring.setVisibility(View.VISIBLE);
    }

    public void finishMeasure() {
        // The isNewAirBp() flow stays on the measuring page and replays the start cue if a
        // measurement is still running. The other flow goes back to the start page.
        if (isNewAirBp()) {
            pageStart.setVisibility(View.GONE);
            pageMeasuring.setVisibility(View.VISIBLE);
            if (Constant.isConnected && Constant.isMeasuring) {
                startSound.start();
            }
        } else {
            pageStart.setVisibility(View.VISIBLE);
            pageMeasuring.setVisibility(View.GONE);
        }

    }

    private void showToast(int stringId) {
        Toast.makeText(getActivity(), stringId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The isNewAirBp() flow reuses one inline layout that stays hidden once acknowledged. The
     * other flow opens a new dialog on each call.
     */
    private void showDialogMsg(int msgId) {

        if (isNewAirBp()) {
            Log.e(TAG, "showDialogMsg: " + isShowDialog);
            if (!isShowDialog) {
                dialogHint.setText(getResources().getString(msgId));
                relayoutDialog.setVisibility(View.VISIBLE);
            }
        } else {
            new SweetAlertDialog(getActivity())
                    .setTitleText(getResources().getString(msgId))
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();
        }
    }

    private void setAudio() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes get a notice because the guidance is given through sounds; the
        // players are created in every mode.
        switch (audioManager.getRingerMode()) {

            case AudioManager.RINGER_MODE_NORMAL:
                LogTool.d("audio manager: Normal Mode");
                break;
            case AudioManager.RINGER_MODE_SILENT:
                Toast.makeText(getActivity(), R.string.audio_notice, Toast.LENGTH_LONG).show();
                LogTool.d("audio manager: Silent Mode");
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Toast.makeText(getActivity(), R.string.audio_notice, Toast.LENGTH_LONG).show();
                LogTool.d("audio manager: Vibrate Mode");
                break;
        }
        startSound = MediaPlayer.create(getActivity(), R.raw.start_pumping);
        stopSound = MediaPlayer.create(getActivity(), R.raw.stop_pumping);
        repumpSound = MediaPlayer.create(getActivity(), R.raw.pump_again);

    }

    /**
     * A 100-slot ring buffer that a worker thread fills with one sample every delayMs and hands to
     * the renderer as its latest index. A Thread cannot be started twice, so each wave needs a new
     * ECGModel, which initWave creates.
     */
    public static class ECGModel implements XYSeries {
        private final Number[] data;
        private final long delayMs;
        private final Thread thread;
        private boolean keepRunning;
        private int latestIndex;

        private Handler sonHandler = null;
        private WeakReference<AdvancedLineAndPointRenderer> rendererRef;

        public ECGModel(int size, int sps) {
            data = new Number[size];
            for (int i = 0; i < data.length; i++) {
                data[i] = 0;
            }
            // Integer division: 20 gives 50 ms and 25 gives 40 ms.
            delayMs = 1000 / sps;
            thread = new Thread(() -> {

                LogTool.d("wave start");
                try {
                    while (keepRunning) {
                        // Wraps to slot 0 after the last slot, so the trace sweeps across the plot
                        // again.
                        if (latestIndex >= data.length) {
                            latestIndex = 0;
                        }
                        // For example, pulse 500 gives -5 - 15 = -20.
                        data[latestIndex] = -((double) pulse) / 100 - 15;

                        if (latestIndex < data.length - 1) {
                            // A null in the next slot leaves a gap between the newest and the
                            // oldest points of the sweep.
                            data[latestIndex + 1] = null;
                        }
                        // Once the renderer has been collected the loop ends, so the thread does
                        // not outlive the plot.
                        if (rendererRef.get() != null) {
                            rendererRef.get().setLatestIndex(latestIndex);
                            Thread.sleep(delayMs);
                        } else {
                            keepRunning = false;
                        }
                        latestIndex++;

                        Log.e(TAG, "ECGModel: " + data);
                        Log.e(TAG, "ECGModel: " + pulse);
                    }
                } catch (InterruptedException e) {
                    // clearWave's interrupt normally lands in the sleep and ends the loop here.
                    keepRunning = false;
                }
            });
        }

        public void start(WeakReference<AdvancedLineAndPointRenderer> rendererRef) {
            LogUtil.d("ecg started");
            // The reference and the flag must be set before thread.start(), because the loop reads
            // both at once.
            this.rendererRef = rendererRef;
            keepRunning = true;
            thread.start();
        }

        @Override
        public int size() {
            return data.length;
        }

        @Override
        public Number getX(int index) {
            return index;
        }

        @Override
        public Number getY(int index) {
            // May return null for the gap slot written by the worker.
            return data[index];
        }

        @Override
        public String getTitle() {
            return "Signal";
        }
    }

    /**
     * The line fades with distance behind the newest sample. For a series of 100 with latest index
     * 10, slot 90 is 20 behind and gets alpha 255 - 20 × 2.55 = 204, while slot 10 keeps 255.
     */
    public static class MyFadeFormatter extends AdvancedLineAndPointRenderer.Formatter {

        private int trailSize;

        public MyFadeFormatter(int trailSize) {
            this.trailSize = trailSize;
        }

        @Override
        public Paint getLinePaint(int thisIndex, int latestIndex, int seriesSize) {
            // offset from the latest index:
            int offset;
            if (thisIndex > latestIndex) {
                // Wraps around the ring: latest 10 and slot 90 give 10 + (100 - 90) = 20.
                offset = latestIndex + (seriesSize - thisIndex);
            } else {
                offset = latestIndex - thisIndex;
            }

            // Every branch sets the same green, so the colour does not depend on latestIndex.
            switch (latestIndex % 4) {
                case 0:
                    getLinePaint().setColor(Color.GREEN);
                    break;
                case 1:
                    getLinePaint().setColor(Color.GREEN);
                    break;
                case 2:
                    getLinePaint().setColor(Color.GREEN);
                    break;
                case 3:
                    getLinePaint().setColor(Color.GREEN);
                    break;
            }

            float desiredAlpha = 255.0f - (offset * (255.0f / trailSize));
            int alpha = (int) desiredAlpha;
            // With trailSize 100 the oldest slot, 99 behind, gets 2; the clamp keeps larger
            // offsets from going negative.
            alpha = alpha <= 0 ? 0 : alpha;
            getLinePaint().setAlpha(alpha);
            getLinePaint().setStrokeWidth(6.0f);
            getLinePaint().setAntiAlias(true);
            return getLinePaint();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery before Realm is closed, so later handlers cannot reach the closed
        // instance.
        EventBus.getDefault().unregister(this);
        if (realm != null) {
            realm.close();
            realm = null;
        }
        clearWave();
        // MediaPlayer.create gives null for a sound it could not prepare.
        for (MediaPlayer sound : new MediaPlayer[]{startSound, stopSound, repumpSound}) {
            if (sound != null) {
                sound.release();
            }
        }
    }

    private void deleteItem() {
        if (realmResult != null) {
            // Looks up the stored record whose "date" equals the saved record's time. The toast
            // below appears whether or not a record was found.
            final RealmResult deleteObj = realm.where(RealmResult.class).equalTo("date", realmResult.getTime()).findFirst();
            if (deleteObj != null) {
                realm.executeTransaction(realm -> {
                    deleteObj.deleteFromRealm();
                });
            }
        }
        showToast(R.string.deleted);

        // After a delete the isNewAirBp() flow starts a new measurement and sends the start
        // command to the host.
        if (isNewAirBp()) {
            startAirBpPlusMeasure(true);
        } else {
            finishMeasure();
        }
    }

    private void shareItem() {
        File fileUrl = getFileUrl();
        // The screen is captured twice because saveBitmap recycles the first bitmap after a
        // successful write.
        saveBitmap(getActivity(), fileUrl, getViewToBitmap());
        File file = new File(fileUrl + "/Report.png");

        ShareUtils.shareImage(getActivity(), file, getViewToBitmap());
    }

    private void saveBitmap(Context context, File fileUrl, Bitmap bmp) {
        if (!fileUrl.exists()) {
            // mkdir creates only the last directory level.
            fileUrl.mkdir();

        }

        File file = new File(fileUrl, "Report.png");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (isSuccess) {
                fos.flush();
                fos.close();
                bmp.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //发送广播进行更新相册
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }

    private File getFileUrl() {
        // The report goes in a SmartBp folder inside the app's private files directory.
        File filesDir = getActivity().getFilesDir();
        File file = new File(filesDir, "SmartBp/");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    private Bitmap getViewToBitmap() {
        // Crops from the window's drawing cache, starting below the status bar and action bar. For
        // example, a status bar of 72, an action bar of 168, an image section of 600 and a text
        // section of 400 give y = 240 and height = 1072.
        View view = getActivity().getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusHeight = frame.top;
        int toolbarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        LogTool.d(statusHeight + "---statusHeight---toolbarHeight---" + toolbarHeight);

        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // UNSPECIFIED lets each section report its full natural size, whatever it is currently
        // showing on screen.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        layoutImgSection.measure(widthSpec, heightSpec);
        int imgWidth = layoutImgSection.getMeasuredWidth();
        int imgHeight = layoutImgSection.getMeasuredHeight();

        layoutTextSection.measure(widthSpec, heightSpec);
        int textWidth = layoutTextSection.getMeasuredWidth();
        int textHeight = layoutTextSection.getMeasuredHeight();

        // 测量区域
        Bitmap sectionBitmap = Bitmap.createBitmap(bitmap, 0, statusHeight + toolbarHeight, width, imgHeight + textHeight + statusHeight);
        view.setDrawingCacheEnabled(false);
        return sectionBitmap;
    }


}
