package com.evvelor.smartbp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import androidx.core.content.FileProvider;

import com.evvelor.smartbp.activity.BaseActivity;
import com.evvelor.smartbp.items.RealmResult;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.PreferenceUtils;

import host.Host;
import host.SimulatedCuff;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts screens the way the app does and closes them after each test, so that no page of an
 * earlier test still listens on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Thrown thrown = new Thrown();
    protected SimulatedCuff cuff;

    /** The event bus only logs what a page's handler throws: a test fails on it. */
    public static class Thrown {
        final List<Throwable> throwables = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onThrown(SubscriberExceptionEvent event) {
            throwables.add(event.throwable);
        }
    }

    @Before
    public void listenForThrows() {
        EventBus.getDefault().register(thrown);
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The screen as Android builds it again, on a rotation for example. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return (T) controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not started here: " + activity);
    }

    /** The main screen linked to the simulated cuff, as the scan dialog opens it. */
    protected BaseActivity connected(String cuffName) {
        return connected(cuffName, false);
    }

    protected BaseActivity connected(String cuffName, boolean charging) {
        cuff = Host.readyWithCuff(cuffName);
        cuff.charging = charging;
        return linked(cuffName);
    }

    /** The main screen opened on the cuff in range. */
    protected BaseActivity linked(String cuffName) {
        PreferenceUtils.savePreferences(RuntimeEnvironment.getApplication(), Constant.DEFAULT_DEVICE_SAVE_NAME, cuffName);
        BaseActivity activity = start(BaseActivity.class, new Intent().putExtra("extra_mac_address", Host.CUFF_MAC));
        Host.await("device info and battery", () -> Constant.isConnected && Constant.device != null
                && Constant.device.getBattery() != null);
        return activity;
    }

    protected BaseActivity offline() {
        return start(BaseActivity.class, new Intent().putExtra("isOfflineMode", true));
    }

    /** The next activity the app asked Android to start. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Stores a reading, built as a detail screen receives one. */
    protected static RealmResult store(long time, int sys, int dia, int pr, String name) {
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(time);
        parcel.writeInt(1);
        parcel.writeInt(3);
        parcel.writeInt(sys);
        parcel.writeInt(dia);
        parcel.writeInt(dia + (sys - dia) / 3);
        parcel.writeInt(pr);
        parcel.writeString(null);
        parcel.writeString(name);
        parcel.setDataPosition(0);
        RealmResult result = RealmResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(result));
        return result;
    }

    @After
    public void closeScreens() throws ReflectiveOperationException {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // FileProvider keeps the paths of the first test's folders: each test has its own
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Constant.device = null;
        Constant.isConnected = false;
        Constant.isMeasuring = false;
        Constant.OFFLINEMODE = false;
        EventBus.getDefault().unregister(thrown);
        if (!thrown.throwables.isEmpty()) {
            throw new AssertionError("a page's handler threw", thrown.throwables.get(0));
        }
    }
}
