package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import com.evvelor.smartbp.ble.BleConstant;
import com.evvelor.smartbp.ble.CrcUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in for the AirBP blood-pressure cuff (a device): a simulated monitor that the real
 * rxandroidble reaches through Robolectric's Bluetooth shadows. It advertises its name every 300
 * ms, serves the notify (READ_CHARACTERISTIC) and write (WRITE_CHARACTERISTIC) characteristics,
 * and answers each
 * command frame (0xA5, command at byte 3, data length at 4-7 little-endian, data from byte 8,
 * CrcUtils CRC last) from its own state: device info (0xE1), battery (0xE4), voice state (0) and
 * setting (9), start (4) and stop (5). A run sends live pressure (cmd 4) while the wearer pumps and
 * while it deflates, the status guidance (cmd 6: 1 stop pumping, 2 remain still, 4 pump again)
 * and the result (cmd 7) from the wearer's pressure and pulse, or the error status it is set to,
 * then the end of the run (cmd 5). Frames go out in pieces of 20 bytes, as notifications do.
 */
public final class SimulatedCuff {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString(BleConstant.READ_CHARACTERISTIC);
    static final UUID WRITE = UUID.fromString(BleConstant.WRITE_CHARACTERISTIC);
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    /** Every command frame the app wrote, in order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();

    // the cuff's own state
    public volatile int batteryPercent = 80;
    public volatile boolean charging;
    public volatile boolean voiceOn = true;
    public volatile String serial = "BP240012345";
    public volatile int[] firmware = {1, 2, 3};
    /** The wearer's pressure and pulse, which a run measures. */
    public volatile int sys = 120, dia = 80, pulse = 72;
    /** A result status other than 3 (OK) ends each run with that error. */
    public volatile int resultStatus = 3;
    /** The wearer stops pumping too early once, so the cuff asks to pump again. */
    public volatile boolean pumpTooLittle;
    /** Time between two frames of a run. */
    public volatile long tickMs = 40;

    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(SimulatedCuff::daemon);
    /** Runs a measurement while the radio goes on sending. */
    private final ScheduledExecutorService measurer = Executors.newSingleThreadScheduledExecutor(SimulatedCuff::daemon);
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback appCallback;
    private volatile BluetoothGattCharacteristic notifyChar;
    private volatile ScheduledFuture<?> run;

    public SimulatedCuff(BluetoothAdapter adapter, String mac, String name) {
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[5 + n.length];
        adv[0] = 2;
        adv[1] = 0x01;
        adv[2] = 0x06;
        adv[3] = (byte) (n.length + 1);
        adv[4] = 0x09;
        System.arraycopy(n, 0, adv, 5, n.length);
        ScanResult advertisement = new ScanResult(device, ScanRecord.parseFromBytes(adv), -55, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(advertisement);
        // it goes on advertising, as a cuff does, to whoever scans
        radio.scheduleWithFixedDelay(() -> {
            for (ScanCallback callback : scanner.getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }, 300, 300, TimeUnit.MILLISECONDS);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
    }

    /**
     * The wearer pumps the bulb: the cuff measures on its own, as it does on a start command. A
     * charging cuff does not measure.
     */
    public synchronized void startPumping() {
        if (!charging && !isMeasuring()) {
            run = measurer.schedule(new Run(), tickMs, TimeUnit.MILLISECONDS);
        }
    }

    public boolean isMeasuring() {
        return run != null && !run.isDone();
    }

    private void onNewGatt(BluetoothGatt g) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        ShadowBluetoothGatt sg = shadowOf(g);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(notify);
        BluetoothGattCallback app = sg.getGattCallback();
        sg.setGattCallback(new Tap(app));
        gatt = g;
        appCallback = app;
        notifyChar = notify;
        radio.schedule(() -> sg.notifyConnection(device.getAddress()), 20, TimeUnit.MILLISECONDS);
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "cuff");
        t.setDaemon(true);
        return t;
    }

    /** The link drops, as when the cuff goes out of range. */
    public void goOutOfRange() {
        radio.execute(() -> appCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                android.bluetooth.BluetoothProfile.STATE_DISCONNECTED));
    }

    /** Sends a frame as notifications of at most 20 bytes. */
    private void send(int cmd, byte[] data) {
        byte[] frame = new byte[9 + data.length];
        frame[0] = (byte) 0xa5;
        frame[3] = (byte) cmd;
        frame[4] = (byte) data.length;
        frame[5] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, frame, 8, data.length);
        frame[frame.length - 1] = CrcUtils.calCRC(frame);
        for (int i = 0; i < frame.length; i += 20) {
            byte[] piece = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            radio.execute(() -> {
                notifyChar.setValue(piece);
                appCallback.onCharacteristicChanged(gatt, notifyChar, piece.clone());
            });
        }
    }

    private void onCommand(byte[] frame) {
        received.add(frame);
        if (frame.length < 9 || (frame[0] & 0xff) != 0xa5 || CrcUtils.calCRC(frame) != frame[frame.length - 1]) {
            return;
        }
        switch (frame[3] & 0xff) {
            case BleConstant.CMD_GET_DEVICE_INFO:
                byte[] info = new byte[BleConstant.DEVICE_INFO_LENGTH - 9];
                info[0] = 1;
                info[1] = (byte) firmware[2];
                info[2] = (byte) firmware[1];
                info[3] = (byte) firmware[0];
                info[5] = 1;
                info[6] = 0;
                info[7] = 1;
                System.arraycopy(serial.getBytes(StandardCharsets.US_ASCII), 0, info, 9, 11);
                info[22] = 1;
                info[23] = 2;
                System.arraycopy("31040001".getBytes(StandardCharsets.US_ASCII), 0, info, 37, 8);
                send(BleConstant.CMD_GET_DEVICE_INFO, info);
                break;
            case BleConstant.CMD_GET_BATTERY:
                int millivolts = 3600 + batteryPercent * 6;
                send(BleConstant.CMD_GET_BATTERY, new byte[]{(byte) (charging ? 1 : 0), (byte) batteryPercent,
                        (byte) millivolts, (byte) (millivolts >> 8)});
                break;
            case BleConstant.CMD_GET_DEVICE_CONFIG:
                byte[] config = new byte[BleConstant.VOICE_INFO_LENGTH - 9];
                config[37 - 8] = (byte) (voiceOn ? 0 : 1);
                send(BleConstant.CMD_GET_DEVICE_CONFIG, config);
                break;
            case BleConstant.CMD_SET_VOICE:
                voiceOn = frame[8] == 0;
                break;
            case BleConstant.CMD_MEASURE_START:
                startPumping();
                break;
            case BleConstant.CMD_MEASURE_STOP:
                if (run != null) {
                    run.cancel(true);
                }
                send(BleConstant.CMD_MEASURE_STOP, new byte[0]);
                break;
            default:
                break;
        }
    }

    private void pressure(double mmHg, int wave) {
        int raw = (int) (mmHg * 100);
        send(BleConstant.CMD_MEASURE_START, new byte[]{(byte) raw, (byte) (raw >> 8), (byte) wave, (byte) (wave >> 8)});
    }

    private void status(int status) {
        send(BleConstant.CMD_DEVICE_STATUS, new byte[]{(byte) status});
    }

    /** One measurement: pump, (pump again), remain still while deflating, result, end. */
    private final class Run implements Runnable {
        @Override
        public void run() {
            try {
                double top = sys + 30;
                double pumped = pumpTooLittle ? sys - 20 : top;
                for (double p = 0; p < pumped; p += 10) {
                    pressure(p, 0);
                    Thread.sleep(tickMs);
                }
                if (pumpTooLittle) {
                    pumpTooLittle = false;
                    status(4);
                    for (double p = pumped; p < top; p += 10) {
                        pressure(p, 0);
                        Thread.sleep(tickMs);
                    }
                }
                status(1);
                Thread.sleep(tickMs);
                status(2);
                double beat = 0;
                for (double p = top; p > dia - 20; p -= 4) {
                    beat += pulse / 60.0 * tickMs / 1000 * 2 * Math.PI;
                    boolean inBand = p < sys + 10 && p > dia - 10;
                    pressure(p, inBand ? (int) (1500 * Math.sin(beat)) : 0);
                    Thread.sleep(tickMs);
                }
                Calendar now = Calendar.getInstance();
                int map = dia + (sys - dia) / 3;
                boolean ok = resultStatus == 3;
                send(BleConstant.CMD_MEASURE_RESULT, new byte[]{(byte) now.get(Calendar.YEAR), (byte) (now.get(Calendar.YEAR) >> 8),
                        (byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH),
                        (byte) now.get(Calendar.HOUR_OF_DAY), (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND),
                        (byte) resultStatus, (byte) (ok ? sys : 0), (byte) (ok ? sys >> 8 : 0), (byte) (ok ? dia : 0), 0,
                        (byte) (ok ? map : 0), 0, (byte) (ok ? pulse : 0), 0});
                Thread.sleep(tickMs);
                send(BleConstant.CMD_MEASURE_STOP, new byte[0]);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Forwards every callback to the app and feeds each characteristic write to the cuff. */
    private final class Tap extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Tap(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override public void onConnectionStateChange(BluetoothGatt g, int s, int n) { app.onConnectionStateChange(g, s, n); }
        @Override public void onServicesDiscovered(BluetoothGatt g, int s) { app.onServicesDiscovered(g, s); }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int s) { app.onCharacteristicRead(g, c, s); }
        @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int s) {
            byte[] v = c.getValue() == null ? null : c.getValue().clone();
            app.onCharacteristicWrite(g, c, s);
            if (WRITE.equals(c.getUuid()) && v != null) {
                radio.execute(() -> onCommand(v));
            }
        }
        @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { app.onCharacteristicChanged(g, c); }
        @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int s) { app.onDescriptorRead(g, d, s); }
        @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int s) { app.onDescriptorWrite(g, d, s); }
        @Override public void onReliableWriteCompleted(BluetoothGatt g, int s) { app.onReliableWriteCompleted(g, s); }
        @Override public void onReadRemoteRssi(BluetoothGatt g, int r, int s) { app.onReadRemoteRssi(g, r, s); }
        @Override public void onMtuChanged(BluetoothGatt g, int m, int s) { app.onMtuChanged(g, m, s); }
    }
}
