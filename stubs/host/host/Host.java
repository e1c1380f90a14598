package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.evvelor.smartbp.utility.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's side of a run under Robolectric, as Android does it for the app and no more: the
 * Bluetooth adapter on, the scan and connect permissions granted, sounds that play, and the
 * simulated cuff in range, and the update server the app asks. Also waits on the main looper and draws the screen into a PNG.
 */
public final class Host {
    public static final String CUFF_MAC = "C0:FF:EE:00:00:01";
    private static UpdateServer updateServer;

    private Host() {
    }

    public static SimulatedCuff readyWithCuff(String name) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Constant.DEVICE_UPDATE_EN_URL = updateServer().queryUrl();
        return new SimulatedCuff(adapter, CUFF_MAC, name);
    }

    /** The update server of this run, holding the firmware files in target/firmware. */
    private static synchronized UpdateServer updateServer() {
        if (updateServer == null) {
            File firmware = new File("target/firmware");
            firmware.mkdirs();
            try {
                updateServer = new UpdateServer(firmware);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return updateServer;
    }

    /**
     * Runs the main looper until the condition holds (10 s at most), its clock keeping up with real
     * time, so that delayed messages come due as they would.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(5);
        }
    }

    /** Runs the main looper for the given real time, its clock keeping up. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            long before = System.currentTimeMillis();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - before));
        } while (System.currentTimeMillis() < end);
    }

    /** Draws the activity's window and each dialog showing over it, centred and dimmed behind. */
    public static File screenshot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                canvas.drawColor(Color.argb(0x80, 0, 0, 0));
                canvas.save();
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
