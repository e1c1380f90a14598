/*
 * Holds app-wide constants and mutable static state: preference keys, handler message and action
 * codes, navigation indexes with their title resources, service addresses, and the currently
 * selected device with its BLE client, device and connection. The mutable fields are plain public
 * statics with no locking, shared by every caller. The three directory fields stay null until
 * initDir runs, which picks a storage root and creates the app folder under it.
 */
package com.evvelor.smartbp.utility;

import android.os.Environment;

import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;
import com.evvelor.smartbp.R;
import com.evvelor.smartbp.items.Device;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;

public class Constant {

    // ======== device update
    public static final String DEVICE_NAME_UPDATE = "airbp";
    public static final String DEVICE_NAMEPLUS_UPDATE = "airbppro";
    /**
     * Not final, so these update endpoints can be reassigned at runtime.
     */
    public static String DEVICE_UPDATE_EN_URL = "https://api.vendor.example/update/o2s/query";
    public static String DEVICE_UPDATE_ZH_URL = "https://api.vendor.example/update/smartbp/zh";

    //AIR BP
    public static final String DEFAULT_DEVICE_NAME = "default_device_name";
    public static final String DEFAULT_DEVICE_SN = "default_device_sn";
    /**
     * Preference key whose stored string BranchCodes.isNewAirBp searches for AIRBP.
     */
    public static final String DEFAULT_DEVICE_SAVE_NAME = "default_device_save_name";
    public static final String DEFAULT_DEVICE_SAVE_TIME = "default_device_save_time";
    public static final String DEFAULT_DEVICE_BRANCH_CODE = "default_device_branch_code";
    public static final String DEFAULT_DEVICE_FirmVer = "default_device_firmware_version";
    public static final String DEFAULT_DFU_NAME = "SmartBP Updater";


    // ===================  msg type
    public static final int MSG_GET_VERSION = 1002;
    public static final int MSG_UPDATE_AVAILABLE = 1003;
    public static final int MSG_DOWNLOAD_PART_FINISH = 1004;
    public static final int MSG_DOWNLOAD_FAILED = 1005;
    public static final int MSG_SHOW_CANT_UPDATE_IN_OFFLINE = 1006;
    public static final int MSG_SHOW_UPDATE_SUCCESS = 1007;
    public static final int MSG_START_DFU = 1008;
    public static final int MSG_ADD_DEVICE = 1017;
    public static final int MSG_DFU_AVAILABLE = 1018;
    public static final int MSG_DFU_RECONNECT = 1019;
    public static final int MSG_BOOTLOADER_UPDATE_SUCCESS = 1020;
    public static final int MSG_RECONNECT = 1021;

    public static final int MSG_CHOOSE_DEVICE = 1013;
    public static final int MSG_DEVICE_FOUND = 1014;
    public static final int MSG_CONNECTED = 1015;
    public static final int MSG_DISCONNECTED = 1016;

    /**
     * These continue the numbering after ACTION_GOT_RESULT (2003), so they do not clash with the
     * action codes.
     */
    public static final int DEFAULT_DEVICE_FOUND = 2004;
    public static final int DEFAULT_NEW_STATE = 2005;

    public static final String SMARTBP = "SmartBP";

    public static final int MSG_VOICE_OPEN = 1022;
    public static final int MSG_VOICE_CLOSE = 1023;
    public static final int MSG_VOICE_INFO = 1024;

    /**
     * Static flags shared app-wide; they start false and are not changed anywhere in this class.
     */
    public static boolean DEVICES_STATE = false;
    public static boolean OFFLINEMODE = false;
    public static ArrayList<String> names = new ArrayList<>();

    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_DEVICE_APP_VERSION = "deviceAppVersion";
    public static final String KEY_BTVERSION = "deviceBtlVersion";
    public static final String KEY_OS = "os";
    public static final String VALUE_OS_DROID = "android";

    public static final int ACTION_START_MEASURE = 2000;
    public static final int ACTION_STOP_MEASURE = 2001;
    public static final int ACTION_FINISH_MEASURE = 2002;
    public static final int ACTION_GOT_RESULT = 2003;

    public static boolean isDfuMode = false;
    public static boolean isDfuing = false;
    public static boolean isMeasuring = false;

    //  NavigationItem
    public static final int PAGER_MEASURE = 0;
    public static final int PAGER_HISTORY = 1;
    public static final int PAGER_SETTING = 2;

    /**
     * Matched case-sensitively as a substring of the saved device name in BranchCodes.isNewAirBp.
     */
    public static final String AIRBP = "AirBP";

    public static final String KEY_DEVICE_NAME = "deviceName";
    public static final String KEY_SN = "sn";


    public static final String BRANCH_CODE_31040001 = "31040001";
    public static final String BRANCH_CODE_31030001 = "31030001";
    public static final String BRANCH_CODE_31010001 = "31010001";

    public static final String FILE_PROVIDER_REAR = ".fileProvider";

    /**
     * Currently selected device; BranchCodes.isLookeeDevice treats null as no device.
     */
    public static Device device;

    public static final String PRIVACY_URL = "https://care.vendor.example/care/privacy.html?lang=3";
    public static final String PRIVACY_DOMESTIC_URL = "https://care.vendor.example/care/privacy.html?lang=1";

    public static final String TERMS_OFUSE_URL = "https://care.vendor.example/care/termsOfUse.html?lang=3";
    public static final String TERMS_DOMESTIC_URL = "https://care.vendor.example/care/termsOfUse.html?lang=1";


    /**
     * All three are assigned only by initDir and stay null until it has run.
     */
    public static File root;//sdcard或data
    public static File dir;//公用文件夹
    public static File download_dir;//公用下载文件夹

    public static final String NEW_PRODUCTS_WEBSITE_WELLUE = "https://shop.vendor.example/pages/app-landing-page-for-new-arrivals";

    /**
     * Title string resources in pager order, indexed by the PAGER_ constants.
     */
    public static final int NAV_TITLE[] = {
            R.string.nav_dashboard,
            R.string.nav_history,
            R.string.nav_settings
    };


    public static final String NO_REMIND_AGAIN = "no_remind_again";
    public static final String FIRST_GUIDE = "first_guide";

    /**
     * BLE handles shared across the app; this class never assigns them, so they start null and
     * isConnected starts false.
     */
    public static RxBleClient bleClient;
    public static RxBleDevice bleDevice;
    public static Observable<RxBleConnection> connection;
    public static boolean isConnected;
    public static byte[] CMD;


    /**
     * 初始化工作目录
     */
    public static void initDir() {
        // Falls back to the internal data directory only when the external storage call returns
        // null.
        root = Environment.getExternalStorageDirectory();
        if (root == null)
            root = Environment.getDataDirectory();

        dir = new File(root, "SmartBp/");
        // A failed mkdirs is only logged, so dir may not exist after initDir returns.
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) {
                LogTool.d("Create dir failed");
            }
        }

        // Unlike dir, the download folder is only referenced here, not created.
        download_dir = new File(root, "Download/");
    }
}
