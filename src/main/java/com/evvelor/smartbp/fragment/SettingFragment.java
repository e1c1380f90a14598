package com.evvelor.smartbp.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.activity.DisclaimerActivity;
import com.evvelor.smartbp.ble.BleConstant;
import com.evvelor.smartbp.databinding.FragmentSettingBinding;
import com.evvelor.smartbp.eventbus.BleResponseEvent;
import com.evvelor.smartbp.items.Device;
import com.evvelor.smartbp.items.RealmResult;
import com.evvelor.smartbp.items.UpdatePatch;
import com.evvelor.smartbp.items.VoiceInfoStatus;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.DownloadUtils;
import com.evvelor.smartbp.utility.FileShareUtils;
import com.evvelor.smartbp.utility.LogTool;
import com.evvelor.smartbp.utility.MsgUtils;
import com.evvelor.smartbp.utility.PreferenceUtils;
import com.evvelor.smartbp.utility.StringUtils;

import io.realm.Realm;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Export of all readings, the cuff's and the app's details, voice prompts, the disclaimer and the
 * firmware update check.
 */
public class SettingFragment extends Fragment {

    RelativeLayout rlExportAll;
    TextView mDeviceName;
    TextView setting_device_sn;
    TextView mAppVersion;
    RelativeLayout appDisclaimer;
    TextView mDeiceVersion;
    TextView mNewVersion;
    Button mUploadButton;
    TextView mTextPercentage;
    ProgressBar dfuProgress;
    LinearLayout mDeviceUpdate;
    RelativeLayout rlSwitch;
    Switch stSwitch;

    private FragmentSettingBinding binding;
    private Handler handler;
    private UpdatePatch updatePatch;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.MSG_DOWNLOAD_PART_FINISH:
                    dfuProgress.setProgress(msg.arg1);
                    mTextPercentage.setText(msg.arg1 + "%");
                    if (msg.obj != null) {
                        Toast.makeText(getActivity(), R.string.download_done, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case Constant.MSG_DOWNLOAD_FAILED:
                    mUploadButton.setEnabled(true);
                    mTextPercentage.setText(R.string.download_failed);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * BaseActivity's handler, which sends the voice commands to the cuff.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingBinding.inflate(inflater, container, false);
        binding.setCtx(this);
        ButterKnife.bind(this, binding.getRoot());
        rlExportAll.setOnClickListener(v -> exportAll());
        appDisclaimer.setOnClickListener(v -> startActivity(new Intent(getActivity(), DisclaimerActivity.class)));
        binding.newProducts.setOnClickListener(v -> startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.NEW_PRODUCTS_WEBSITE_WELLUE))));
        stSwitch.setOnClickListener(v -> MsgUtils.sendMsg(handler,
                stSwitch.isChecked() ? Constant.MSG_VOICE_OPEN : Constant.MSG_VOICE_CLOSE));
        mUploadButton.setOnClickListener(v -> downloadPatch());
        try {
            mAppVersion.setText(getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogTool.d("no version: " + e);
        }
        showDeviceInfo();
        if (Constant.OFFLINEMODE) {
            mDeviceUpdate.setVisibility(View.VISIBLE);
            mNewVersion.setText(R.string.cant_update_offline);
            mUploadButton.setVisibility(View.GONE);
            dfuProgress.setVisibility(View.GONE);
        } else if (Constant.device != null) {
            checkUpdate();
        }
        return binding.getRoot();
    }

    /**
     * From the link when connected, otherwise from what was saved at the last connection.
     */
    private void showDeviceInfo() {
        mDeviceName.setText(StringUtils.makeNewName(PreferenceUtils.readStrPreferences(getActivity(), Constant.DEFAULT_DEVICE_NAME)));
        if (Constant.device != null) {
            setting_device_sn.setText(Constant.device.getDeviceInfo().getSn());
            mDeiceVersion.setText(Constant.device.getDeviceInfo().getFw_v());
        } else {
            setting_device_sn.setText(PreferenceUtils.readStrPreferences(getActivity(), Constant.DEFAULT_DEVICE_SN));
            mDeiceVersion.setText(PreferenceUtils.readStrPreferences(getActivity(), Constant.DEFAULT_DEVICE_FirmVer));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleResponseEvent(BleResponseEvent event) {
        if (event.getBleResponse().getCmd() == BleConstant.CMD_GET_DEVICE_INFO) {
            showDeviceInfo();
            checkUpdate();
        } else if (event.getBleResponse().getCmd() == BleConstant.CMD_GET_DEVICE_CONFIG) {
            // status 0 means the voice prompts are on, as openVoice(true) sets them
            stSwitch.setChecked(new VoiceInfoStatus(event.getBleResponse().getBuf()).getStatus() == 0);
        }
    }

    private void exportAll() {
        String[] header = {"Date", "SYS", "DIA", "PR", "MAP", "Pulse pressure", "Note", "Name"};
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (RealmResult result : realm.where(RealmResult.class).findAll().sort("date", Sort.ASCENDING)) {
            rows.add(new ArrayList<>(Arrays.asList(StringUtils.getExcelDateByMillis(result.getTime()),
                    String.valueOf(result.getSys_pressure()), String.valueOf(result.getDia_pressure()),
                    String.valueOf(result.getPr()), String.valueOf(result.getMean_pressure()),
                    String.valueOf(result.getSys_pressure() - result.getDia_pressure()),
                    result.getNote() == null ? "" : result.getNote(),
                    result.getName() == null ? "" : result.getName())));
        }
        realm.close();
        FileShareUtils.shareCsvFile(getActivity(), header, rows);
    }

    /**
     * Asks the update server with the cuff's versions; offers the firmware when the server's is
     * newer than the cuff's.
     */
    private void checkUpdate() {
        Device.DeviceInfo info = Constant.device.getDeviceInfo();
        RequestParams params = new RequestParams(Constant.DEVICE_UPDATE_EN_URL);
        params.addQueryStringParameter(Constant.KEY_APP_VERSION, mAppVersion.getText().toString());
        params.addQueryStringParameter(Constant.KEY_DEVICE_APP_VERSION, info.getFw_v());
        params.addQueryStringParameter(Constant.KEY_BTVERSION, info.getBl_v());
        params.addQueryStringParameter(Constant.KEY_OS, Constant.VALUE_OS_DROID);
        params.addQueryStringParameter(Constant.KEY_DEVICE_NAME, Constant.DEVICE_NAME_UPDATE);
        params.addQueryStringParameter(Constant.KEY_SN, info.getSn());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    UpdatePatch patch = new UpdatePatch(new JSONObject(result));
                    if (mDeviceUpdate != null && StringUtils.isUpdateAvailable(patch.getAppVersion(), info.getFw_v())) {
                        updatePatch = patch;
                        mNewVersion.setText(patch.getAppVersion());
                        binding.releaseNote.setText(patch.getNote());
                        mDeviceUpdate.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    LogTool.d("update answer: " + e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTool.d("update check failed: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void downloadPatch() {
        mUploadButton.setEnabled(false);
        String url = updatePatch.getAppLocate();
        File file = new File(Constant.dir, Uri.parse(url).getLastPathSegment());
        DownloadUtils.downloadPatch(url, file.getPath(), Constant.MSG_DOWNLOAD_PART_FINISH, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
