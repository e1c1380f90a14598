package com.evvelor.smartbp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.evvelor.smartbp.R;
import com.evvelor.smartbp.application.BPBaseActivity;
import com.evvelor.smartbp.ble.BleCmdUtils;
import com.evvelor.smartbp.ble.BleConstant;
import com.evvelor.smartbp.ble.BleResponse;
import com.evvelor.smartbp.eventbus.BleResponseEvent;
import com.evvelor.smartbp.eventbus.ConnectFailEvent;
import com.evvelor.smartbp.eventbus.ConnectStateEvent;
import com.evvelor.smartbp.eventbus.InteractionEvent;
import com.evvelor.smartbp.eventbus.MenuItemEvent;
import com.evvelor.smartbp.eventbus.NamedialogEvent;
import com.evvelor.smartbp.eventbus.NotedialogEvent;
import com.evvelor.smartbp.eventbus.PagerSelectEvent;
import com.evvelor.smartbp.fragment.DeflateDialogFragment;
import com.evvelor.smartbp.fragment.HistoryFragment;
import com.evvelor.smartbp.fragment.MeasureFragment;
import com.evvelor.smartbp.fragment.NameDialogFragment;
import com.evvelor.smartbp.fragment.NoteDialogFragment;
import com.evvelor.smartbp.fragment.SettingFragment;
import com.evvelor.smartbp.items.Device;
import com.evvelor.smartbp.utility.AppManager;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.LogTool;
import com.evvelor.smartbp.utility.MsgUtils;
import com.evvelor.smartbp.utility.PreferenceUtils;
import com.evvelor.smartbp.widget.MyViewPager;

import java.util.Arrays;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * The main screen: Measure, History and Settings pages under one toolbar, and the link to the cuff
 * whose MAC the scan dialog hands on (none in offline mode).
 */
public class BaseActivity extends BPBaseActivity implements NoteDialogFragment.OnNoteDialogListener,
        NameDialogFragment.OnNameDialogListener, DeflateDialogFragment.OnDeflateDialogListener {

    Toolbar toolbar;
    BottomNavigationView bnve;
    MyViewPager viewPager;
    TextView titleBar;

    /**
     * MeasureFragment's handler; message 3 stops its wave.
     */
    private Handler fHandler;
    private static final int EXIT_MEASURE = 3;
    private Subscription connectionSubscription;
    private RxBleConnection rxBleConnection;
    /**
     * Notification pieces not yet forming a whole frame.
     */
    private byte[] pending = new byte[0];

    /**
     * Takes the pages' messages and turns them into commands to the cuff.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.ACTION_START_MEASURE:
                    Constant.isMeasuring = true;
                    write(BleCmdUtils.startMeasure());
                    break;
                case Constant.ACTION_STOP_MEASURE:
                    stopMeasure();
                    break;
                case Constant.DEFAULT_NEW_STATE:
                    Constant.isMeasuring = true;
                    break;
                case Constant.ACTION_GOT_RESULT:
                    Constant.isMeasuring = false;
                    showDeflateDialog();
                    break;
                case Constant.ACTION_FINISH_MEASURE:
                    Constant.isMeasuring = false;
                    break;
                case Constant.MSG_VOICE_OPEN:
                case Constant.MSG_VOICE_CLOSE:
                    write(BleCmdUtils.openVoice(msg.what == Constant.MSG_VOICE_OPEN));
                    write(BleCmdUtils.getVoiceInfo());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        setToolBarTitle(toolbar, getString(Constant.NAV_TITLE[Constant.PAGER_MEASURE]));

        MeasureFragment measureFragment = new MeasureFragment();
        measureFragment.setHandler(handler);
        SettingFragment settingFragment = new SettingFragment();
        settingFragment.setHandler(handler);
        Fragment[] fragments = {measureFragment, new HistoryFragment(), settingFragment};
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bnve.getMenu().getItem(position).setChecked(true);
                titleBar.setText(Constant.NAV_TITLE[position]);
                invalidateOptionsMenu();
                EventBus.getDefault().post(new PagerSelectEvent(position));
            }
        });
        bnve.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            viewPager.setCurrentItem(id == R.id.nav_history ? Constant.PAGER_HISTORY
                    : id == R.id.nav_settings ? Constant.PAGER_SETTING : Constant.PAGER_MEASURE, false);
            return true;
        });

        Constant.OFFLINEMODE = getIntent().getBooleanExtra("isOfflineMode", false);
        String mac = getIntent().getStringExtra("extra_mac_address");
        if (!Constant.OFFLINEMODE && mac != null) {
            connect(mac);
        }
    }

    public void setHandler(Handler fHandler) {
        this.fHandler = fHandler;
    }

    private void connect(String mac) {
        Constant.bleClient = RxBleClient.create(this);
        Constant.bleDevice = Constant.bleClient.getBleDevice(mac);
        Constant.connection = Constant.bleDevice.establishConnection(false);
        UUID read = UUID.fromString(BleConstant.READ_CHARACTERISTIC);
        connectionSubscription = Constant.connection
                .flatMap(connection -> {
                    rxBleConnection = connection;
                    return connection.setupNotification(read);
                })
                .doOnNext(notifications -> handler.post(this::onConnected))
                .flatMap(notifications -> notifications)
                .subscribe(bytes -> handler.post(() -> onNotification(bytes)),
                        throwable -> handler.post(() -> onConnectionError(throwable)));
    }

    private void onConnected() {
        Constant.isConnected = true;
        PreferenceUtils.savePreferences(this, Constant.DEFAULT_DEVICE_NAME, Constant.bleDevice.getName());
        EventBus.getDefault().post(new ConnectStateEvent(true));
        write(BleCmdUtils.getDeviceInfo());
    }

    private void onConnectionError(Throwable throwable) {
        LogTool.d("connection error: " + throwable);
        rxBleConnection = null;
        pending = new byte[0];
        stopWave();
        if (Constant.isConnected) {
            Constant.isConnected = false;
            Constant.isMeasuring = false;
            EventBus.getDefault().post(new ConnectStateEvent(false));
        } else {
            EventBus.getDefault().post(new ConnectFailEvent(true));
        }
    }

    /**
     * Joins notification pieces into whole frames (0xA5 first; BleResponse.getLength() is the
     * frame's whole length) and posts each frame.
     */
    private void onNotification(byte[] bytes) {
        byte[] joined = Arrays.copyOf(pending, pending.length + bytes.length);
        System.arraycopy(bytes, 0, joined, pending.length, bytes.length);
        int start = 0;
        while (start < joined.length && joined[start] != (byte) 0xa5) {
            start++;
        }
        while (joined.length - start >= 8) {
            int length = new BleResponse(Arrays.copyOfRange(joined, start, start + 8)).getLength();
            if (joined.length - start < length) {
                break;
            }
            onFrame(new BleResponse(Arrays.copyOfRange(joined, start, start + length)));
            start += length;
        }
        pending = Arrays.copyOfRange(joined, start, joined.length);
    }

    private void onFrame(BleResponse response) {
        if (response.getCmd() == BleConstant.CMD_GET_DEVICE_INFO) {
            Device.DeviceInfo info = new Device.DeviceInfo(response.getBuf());
            Constant.device = new Device(info);
            PreferenceUtils.savePreferences(this, Constant.DEFAULT_DEVICE_SN, info.getSn());
            PreferenceUtils.savePreferences(this, Constant.DEFAULT_DEVICE_FirmVer, info.getFw_v());
            PreferenceUtils.savePreferences(this, Constant.DEFAULT_DEVICE_BRANCH_CODE, info.getBranchCode());
            write(BleCmdUtils.getBattery());
            write(BleCmdUtils.getVoiceInfo());
        }
        EventBus.getDefault().post(new BleResponseEvent(response));
    }

    private void write(byte[] cmd) {
        if (rxBleConnection == null) {
            return;
        }
        Constant.CMD = cmd;
        rxBleConnection.writeCharacteristic(UUID.fromString(BleConstant.WRITE_CHARACTERISTIC), cmd)
                .subscribe(written -> LogTool.d("written"), throwable -> LogTool.d("write failed: " + throwable));
    }

    private void stopMeasure() {
        Constant.isMeasuring = false;
        write(BleCmdUtils.stopMeasure());
        stopWave();
    }

    private void stopWave() {
        if (fHandler != null) {
            MsgUtils.sendMsg(fHandler, EXIT_MEASURE);
        }
    }

    private void showDeflateDialog() {
        if (!"true".equals(PreferenceUtils.readStrPreferences(this, Constant.NO_REMIND_AGAIN))) {
            new DeflateDialogFragment().show(getSupportFragmentManager(), "DeflateDialog");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (viewPager.getCurrentItem() == Constant.PAGER_HISTORY) {
            getMenuInflater().inflate(R.menu.toolbar_history, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.stop) {
            EventBus.getDefault().post(new MenuItemEvent(0));
            stopMeasure();
        } else if (id == R.id.delete) {
            EventBus.getDefault().post(new MenuItemEvent(1));
        } else if (id == R.id.share) {
            EventBus.getDefault().post(new MenuItemEvent(2));
        } else if (id == R.id.export) {
            EventBus.getDefault().post(new InteractionEvent(1, 1));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onNoteInput(String note) {
        EventBus.getDefault().post(new NotedialogEvent(note));
    }

    @Override
    public void onNameInput(String name) {
        EventBus.getDefault().post(new NamedialogEvent(name));
    }

    @Override
    public void onDeflateChecked(boolean checked) {
        PreferenceUtils.savePreferences(this, Constant.NO_REMIND_AGAIN, String.valueOf(checked));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionSubscription != null) {
            connectionSubscription.unsubscribe();
        }
        rxBleConnection = null;
        Constant.isConnected = false;
        Constant.isMeasuring = false;
    }
}
