// Stands in for the mixer device (a Bluetooth LE peripheral), built on Robolectric's Bluetooth shadows.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The mixer: switched on with a name and an address it shows up in LE scans (advertise()); a GATT
 * connection finds service 0000fff0 with characteristics 0000fff3 and 00002a93 (write and notify,
 * each with descriptor 0x2902). It keeps every frame written to it; a state request is answered
 * with the reply it was given, in notifications of at most 20 bytes, on the characteristic it came
 * on once notification is enabled there. off() drops its connections.
 */
public class Mixer {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID[] CHARACTERISTICS = {UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("00002a93-0000-1000-8000-00805f9b34fb")};
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final byte[] STATE_REQUEST = {(byte) 0xFE, 0x0D, (byte) 0xAA, 0, 0, 0, 0, 0, 0, (byte) 0xFF};

    /** Every frame the app wrote, in order. */
    public final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final byte[] reply;
    private final Handler radio = new Handler(Looper.getMainLooper());
    private final List<BluetoothGatt> links = new ArrayList<>();
    private final Set<BluetoothGattCharacteristic> notifying = Collections.synchronizedSet(new HashSet<BluetoothGattCharacteristic>());
    private boolean on = true;

    /** Switches the mixer on; reply (may be empty) is what it answers a state request with. */
    public Mixer(BluetoothAdapter adapter, String name, String address, byte[] reply) {
        this.adapter = adapter;
        this.reply = reply;
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** One advertisement, seen by every LE scan running now. */
    public void advertise() {
        if (!on) {
            return;
        }
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -50, new byte[0]);
        }
    }

    /** Switches the mixer off: its connections drop and it no longer advertises. */
    public void off() {
        on = false;
        for (BluetoothGatt gatt : links) {
            ShadowBluetoothGatt link = shadowOf(gatt);
            if (link.isConnected()) {
                link.notifyDisconnection(device.getAddress());
            }
        }
        links.clear();
    }

    private void connected(BluetoothGatt gatt) {
        if (!on) {
            return;
        }
        ShadowBluetoothGatt link = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : CHARACTERISTICS) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                            | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
            link.allowCharacteristicNotification(c);
        }
        link.addDiscoverableService(service);
        // The mixer sits between the link and the app's callback, so it sees what the app writes.
        BluetoothGattCallback app = link.getGattCallback();
        link.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    notifying.add(d.getCharacteristic());
                } else {
                    notifying.remove(d.getCharacteristic());
                }
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] frame = c.getValue().clone();
                frames.add(frame);
                app.onCharacteristicWrite(g, c, status);
                if (Arrays.equals(frame, STATE_REQUEST)) {
                    radio.post(() -> answer(g, c, app));
                }
            }
        });
        links.add(gatt);
        radio.post(() -> {
            if (on) {
                link.notifyConnection(device.getAddress());
            }
        });
    }

    private void answer(BluetoothGatt gatt, BluetoothGattCharacteristic c, BluetoothGattCallback app) {
        if (!on || !notifying.contains(c) || !shadowOf(gatt).isConnected()) {
            return;
        }
        for (int i = 0; i < reply.length; i += 20) {
            app.onCharacteristicChanged(gatt, c, Arrays.copyOfRange(reply, i, Math.min(reply.length, i + 20)));
        }
    }
}
