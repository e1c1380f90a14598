/*
 * Checks the main activity's bottom navigation, its page titles and toolbar menus, and how the
 * device area shows link state. During the navigation test, the class subscribes itself to the
 * default EventBus so that onPagerSelectEvent records every page index a PagerSelectEvent
 * announces. It unregisters in finally, so a failing assertion cannot leave it subscribed for
 * later tests. Link state comes from an offline or a connected start, and a cuff going out of
 * range must turn the shown state back to offline.
 */
package com.evvelor.smartbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.evvelor.smartbp.activity.BaseActivity;
import com.evvelor.smartbp.eventbus.PagerSelectEvent;
import com.evvelor.smartbp.utility.Constant;
import com.evvelor.smartbp.utility.PreferenceUtils;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Main screen and device link. */
public class MainScreenTest extends AppTest {
    /**
     * Filled by onPagerSelectEvent in delivery order, then compared with the order of the tabs
     * clicked.
     */
    private final List<Integer> pagesSelected = new ArrayList<>();

    @Subscribe
    public void onPagerSelectEvent(PagerSelectEvent event) {
        pagesSelected.add(event.getSelectedPager());
    }

    @Test
    public void bottomNavigationSwitchesThePagesWithTheirTitlesAndMenus() {
        BaseActivity activity = offline();
        // Registering after the activity has started means a non-sticky selection event posted
        // during the start is not received, so only the clicks are recorded.
        EventBus.getDefault().register(this);
        try {
            ViewPager pager = activity.findViewById(R.id.viewPager);
            TextView title = activity.findViewById(R.id.title);
            Menu menu = ((Toolbar) activity.findViewById(R.id.toolBar)).getMenu();
            Host.idle(50);
            assertEquals("Measure", title.getText().toString());
            // The measure page's menu carries stop. History swaps it for export, and settings
            // drops export again.
            assertNotNull(menu.findItem(R.id.stop));

            activity.findViewById(R.id.nav_history).performClick();
            Host.idle(50);
            assertEquals(1, pager.getCurrentItem());
            assertEquals("History", title.getText().toString());
            assertNotNull(menu.findItem(R.id.export));
            assertNull(menu.findItem(R.id.stop));

            activity.findViewById(R.id.nav_settings).performClick();
            Host.idle(50);
            assertEquals(2, pager.getCurrentItem());
            assertEquals("Settings", title.getText().toString());
            assertNull(menu.findItem(R.id.export));
            // Exactly the two clicks are recorded, 1 then 2, so each switch posts one event.
            assertEquals(List.of(1, 2), pagesSelected);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void offlineShowsTheDeviceOfflineWithNoLink() {
        PreferenceUtils.savePreferences(RuntimeEnvironment.getApplication(), Constant.DEFAULT_DEVICE_SAVE_NAME, "AirBP-1234");
        BaseActivity activity = offline();
        assertEquals("Device offline", ((TextView) activity.findViewById(R.id.action_guide_text)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.battery_view_new).getVisibility());
    }

    @Test
    public void theLinkFillsTheDeviceAndTheBatteryIconAndItsLossIsShown() {
        BaseActivity activity = connected("AirBP-1234");
        Host.idle(100);
        ImageView battery = activity.findViewById(R.id.battery_view_new);
        TextView guide = activity.findViewById(R.id.action_guide_text);
        assertEquals(View.VISIBLE, battery.getVisibility());
        // The battery is shown through the drawable's level, which must be 80 once the link is
        // filled in.
        assertEquals(80, battery.getDrawable().getLevel());
        assertEquals("BP240012345", Constant.device.getDeviceInfo().getSn());
        assertEquals("1.2.3", Constant.device.getDeviceInfo().getFw_v());
        assertEquals("Pump the cuff", guide.getText().toString());

        cuff.goOutOfRange();
        // Waits on the shared Constant.isConnected flag, then idles before checking that the
        // battery is hidden and the guide says offline.
        Host.await("link lost", () -> !Constant.isConnected);
        Host.idle(50);
        assertEquals(View.INVISIBLE, battery.getVisibility());
        assertEquals("Device offline", guide.getText().toString());
    }
}
