/*
 * A dialog that scans for Bluetooth LE devices and opens BaseActivity for the one chosen. Each
 * onResume starts a scan 500 ms later, on the UI thread, and onPause stops it. Scan results pass
 * through deviceFound, which keeps only names containing Constant.AIRBP or Constant.SMARTBP, into
 * DeviceListAdapter. Screen changes go through mHandler messages: FLUSH_LIST shows the list,
 * DEFAULT_DEVICE_FOUND arms a 3-second auto-pick, and MSG_CHOOSE_DEVICE stops the scan and
 * launches BaseActivity with the device's MAC address. The offline and exit buttons leave the scan
 * without connecting.
 */
package com.evvelor.smartbp.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.exceptions.BleScanException;
import com.polidea.rxandroidble.scan.ScanFilter;
import com.polidea.rxandroidble.scan.ScanSettings;
import com.evvelor.smartbp.R;
import com.evvelor.smartbp.activity.BaseActivity;
import com.evvelor.smartbp.utility.AppManager;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.LogTool;
import com.evvelor.smartbp.utility.MsgUtils;
import com.evvelor.smartbp.utility.PreferenceUtils;
import com.evvelor.smartbp.utility.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.x;

import rx.Subscription;

public class ScanFragmentDialog extends DialogFragment {
    private static final String TAG = "ScanFragmentDialog";

    @BindView(R.id.pb)
    ProgressBar progress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_progress)
    LinearLayout linearProgress;
    @BindView(R.id.list_device)
    ListView listDevice;
    @BindView(R.id.btn_offline)
    Button btnOffline;
    @BindView(R.id.btn_exist)
    Button btnExist;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * One Timer for the fragment's whole life. After cancel, java.util.Timer rejects new tasks
     * with IllegalStateException, which the DEFAULT_DEVICE_FOUND case catches.
     */
    Timer defaultDeviceTimer = new Timer();
    /**
     * A new Timer is created in each onResume and cancelled in onPause.
     */
    Timer scanTimer;
    private RxBleClient bleClient;
    /**
     * Device last taken from a MSG_CHOOSE_DEVICE message.
     */
    private RxBleDevice device;
    private DeviceListAdapter deviceListAdapter;
    private View rootView;
    /**
     * Message code handled in the same switch as the Constant message codes, so its value must not
     * equal any of them.
     */
    private static final int FLUSH_LIST = 563;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so its
     * cases run on that thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Hides the progress area and shows the device list once at least one device has
                // been added.
                case FLUSH_LIST:
                    deviceListAdapter.notifyDataSetChanged();
                    listDevice.setVisibility(View.VISIBLE);
                    linearProgress.setVisibility(View.GONE);
                    tvTitle.setText(R.string.choose_device);
                    btnExist.setText(R.string.exit);
                    break;
                case Constant.MSG_CHOOSE_DEVICE:
                    // Stops scanning first so no new results arrive, then cancels the auto-pick
                    // and disables all controls so a second pick cannot start another launch.
                    scanSubscription.unsubscribe();
                    device = (RxBleDevice) msg.obj;
                    // A null device returns here, after the scan has stopped but before any screen
                    // change.
                    if (device == null) {
                        return;
                    }
                    final String address = device.getMacAddress();
                    cancelDefaultTimer();
                    listDevice.setClickable(false);
                    btnExist.setClickable(false);
                    btnOffline.setClickable(false);
                    listDevice.setVisibility(View.GONE);
                    linearProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(R.string.connecting);
                    try {
                        Intent intent = new Intent(getActivity(), BaseActivity.class);
                        intent.putExtra("extra_mac_address", address);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The host activity finishes even if startActivity threw.
                    getActivity().finish();

                    break;
                case Constant.DEFAULT_DEVICE_FOUND:
                    final RxBleDevice deviceDefault = (RxBleDevice) msg.obj;
                    try {
                        // For example, a default device found at time t is chosen at t + 3000 ms,
                        // unless the timer is cancelled first.
                        defaultDeviceTimer(deviceDefault);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    private AdapterView.OnItemClickListener connectDevice = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Saves the tapped device's name as the default, then chooses it through the same
            // message path as the auto-pick.
            PreferenceUtils.savePreferences(getActivity(), Constant.DEFAULT_DEVICE_SAVE_NAME, deviceListAdapter.getDevice(position).getName());
            Log.e(TAG, "onItemClick: " + deviceListAdapter.getDevice(position).getName());
            MsgUtils.sendMsg(mHandler, deviceListAdapter.getDevice(position), Constant.MSG_CHOOSE_DEVICE);
        }
    };
    /**
     * Builds a new TimerTask on each call. Timer tasks run on the Timer's own thread, so the task
     * hands searchingDevice to the UI thread.
     */
    private TimerTask scanTask() {
        return new TimerTask() {
            public void run() {
                getActivity().runOnUiThread(() -> searchingDevice());
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelDefaultTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelDefaultTimer();
    }

    /**
     * Repeated cancels are harmless; after this call no pending auto-pick can fire.
     */
    private void cancelDefaultTimer() {
        try {
            defaultDeviceTimer.cancel();
            LogTool.d("default timer canceled");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends MSG_CHOOSE_DEVICE after 3000 ms unless a second device, a user pick, offline mode or
     * detach cancels the timer first.
     */
    private void defaultDeviceTimer(RxBleDevice deviceDefault) {
        defaultDeviceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MsgUtils.sendMsg(mHandler, deviceDefault, Constant.MSG_CHOOSE_DEVICE);
            }
        }, 3000);
    }

    private void deviceFound(RxBleDevice rxBleDevice, String name) {
        // The list's data changes on the UI thread only, where the list reads it.
        x.task().post(() -> {
            Log.e(TAG, "deviceFound: " + name);
            // Null or empty names are dropped, and so are names containing neither marker; for
            // example, a name containing Constant.SMARTBP is kept.
            if (TextUtils.isEmpty(name) || !(name.contains(Constant.AIRBP) || name.contains(Constant.SMARTBP))) {
                return;
            }
            else {
                addDevice(rxBleDevice, name);
            }
        });
    }

    /**
     * With the first matching device the count is 1 and the auto-pick timer stays armed. With a
     * second device the count is 2 and the timer is cancelled, so the user must choose. FLUSH_LIST
     * is sent on every call, including duplicates.
     */
    private void addDevice(RxBleDevice rxBleDevice, String name) {

        deviceListAdapter.addDevice(rxBleDevice, name);
        if (deviceListAdapter.getCount() > 1) {
            try {
                defaultDeviceTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MsgUtils.sendMsg(mHandler, FLUSH_LIST);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept across calls to onCreateView, while binding, the BLE client
        // and the adapter are rebuilt each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_scan, null);
        }
        // Prevents the dialog from being dismissed by a touch outside it.
        getDialog().setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, rootView);
        bleClient = RxBleClient.create(getActivity());
        initViews(getActivity());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Timer, because a Timer cancelled in onPause cannot schedule again.
        scanTimer = new Timer();
        scanTimer.schedule(scanTask(), 500);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads the saved default name once per scan and unsubscribes any earlier scan, so only one
     * subscription is active at a time. The empty ScanFilter lets every advertisement through, and
     * deviceFound does the filtering by name.
     */
    public void searchingDevice() {
        LogTool.d("start scan");
        String default_name = PreferenceUtils.readStrPreferences(getActivity(), Constant.DEFAULT_DEVICE_NAME);
        if (scanSubscription != null) {
            clearSubscription();
        }
        scanSubscription = bleClient.scanBleDevices(new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                new ScanFilter.Builder()
                        .build())
                .subscribe(result -> {
                    if (result != null) {
                        String name = result.getBleDevice().getName();

                        LogTool.d("scanned name" + name);
                        deviceFound(result.getBleDevice(), name);
                        // The auto-pick is considered only while the adapter holds exactly one
                        // device and this result's name equals the stored default name.
                        if (deviceListAdapter.getCount() == 1) {
                            if (name != null && name.equals(default_name)) {
                                LogTool.d("is default device");
                                RxBleDevice deviceDefault = result.getBleDevice();
                                PreferenceUtils.savePreferences(getActivity(), Constant.DEFAULT_DEVICE_SAVE_NAME, deviceDefault.getName());
                                MsgUtils.sendMsg(mHandler, deviceDefault, Constant.DEFAULT_DEVICE_FOUND);
                            }
                        }
                    }
                }, this::onScanFailure);
    }

    private void initViews(Context context) {
        tvTitle.setText(R.string.loading);
        deviceListAdapter = new DeviceListAdapter(context);
        listDevice.setAdapter(deviceListAdapter);
        listDevice.getParent().requestDisallowInterceptTouchEvent(true);
        listDevice.setOnItemClickListener(connectDevice);
        btnExist.setOnClickListener(exit);
        btnOffline.setOnClickListener(viewOfflineData);
    }

    /**
     * Disables the list, then hands shutdown to AppManager.appExit.
     */
    private View.OnClickListener exit = (v) -> {
        listDevice.setClickable(false);
        AppManager.getInstance().appExit();
    };
    /**
     * Stops the scan and the auto-pick before leaving, so neither can fire after the activity
     * finishes. BaseActivity then starts with isOfflineMode set to true and no MAC address.
     */
    private View.OnClickListener viewOfflineData = (v) -> {
        listDevice.setClickable(false);
        btnOffline.setClickable(false);
        clearSubscription();
        cancelDefaultTimer();
        Intent intent = new Intent(getActivity(), BaseActivity.class);
        intent.putExtra("isOfflineMode", true);
        startActivity(intent);
        getActivity().finish();
    };

    /**
     * Failures are only logged; no new scan starts until the next onResume.
     */
    private void onScanFailure(Throwable throwable) {
        LogTool.d("scan failed:" + throwable);
        if (throwable instanceof BleScanException) {
            if (((BleScanException) throwable).getReason() == BleScanException.LOCATION_SERVICES_DISABLED) {
                LogTool.d("SCAN ERROR位置服务未开启");
            }
            LogTool.d("SCAN ERROR" + throwable);

        }

    }

    /**
     * Unsubscribing an RxJava Subscription more than once does nothing further, so callers need
     * not track whether it was already stopped.
     */
    private void clearSubscription() {
        if (scanSubscription != null) {
            scanSubscription.unsubscribe();
        }
    }

    /**
     * The current scan, replaced by each call to searchingDevice.
     */
    private Subscription scanSubscription;


    @Override
    public void onPause() {
        super.onPause();
        // Cancels any scan start still pending from onResume, so none begins while paused.
        scanTimer.cancel();
        scanTask().cancel();

        if (isScanning()) {
            scanSubscription.unsubscribe();
        }
    }

    /**
     * True once any subscription has been stored, including one already unsubscribed.
     */
    private boolean isScanning() {
        return scanSubscription != null;
    }

    /**
     * Calls searchingDevice on the Timer's thread directly, without the UI-thread handoff that
     * scanTask() adds.
     */
    public class ScanTask extends TimerTask {
        @Override
        public void run() {
            searchingDevice();
        }
    }

    /**
     * Caches the row's name TextView so a reused row skips findViewById.
     */
    private static class ViewHolder {
        TextView deviceName;
    }

    /**
     * Holds each device with the name it advertised when found, in a synchronized list.
     */
    private class DeviceListAdapter extends BaseAdapter {
        private List<Pair<RxBleDevice, String>> mLeDevices;
        private LayoutInflater mInflater;

        private DeviceListAdapter(Context context) {
            super();
            mLeDevices = Collections.synchronizedList(new ArrayList<Pair<RxBleDevice, String>>());
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Duplicates, judged by RxBleDevice.equals, are skipped. The check and the add share the
         * list's lock, because iterating a synchronizedList needs manual synchronization.
         */
        private void addDevice(RxBleDevice device, String name) {
            synchronized (mLeDevices) {
                for (Pair<RxBleDevice, String> pair : mLeDevices) {
                    if (device.equals(pair.first)) {
                        return;
                    }
                }
                mLeDevices.add(new Pair<>(device, name));
            }
            notifyDataSetChanged();
        }

        /**
         * A position outside the list throws IndexOutOfBoundsException.
         */
        private RxBleDevice getDevice(int position) {
            return mLeDevices.get(position).first;
        }

        private void clear() {
            if (mLeDevices != null) {
                mLeDevices.clear();
            }
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just its position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = mInflater.inflate(R.layout.listitem_device, null);
                viewHolder.deviceName = view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            Pair<RxBleDevice, String> pair = mLeDevices.get(i);
            final String name = pair.second;
            if (name != null) {
                // The row shows StringUtils.makeNewName of the stored name, not the raw advertised
                // name.
                String devName = StringUtils.makeNewName(name);
                viewHolder.deviceName.setText(devName);
            }
            return view;
        }
    }

}
