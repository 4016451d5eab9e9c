package cn.com.torlevan.torlevan_all;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.com.torlevan.akai_p8.mp8_NetData;
import cn.com.torlevan.t20.t20NetData;
import cn.com.torlevan.t200.t200NetData;
import cn.com.torlevan.t800.t800_NetData;
import cn.com.torlevan.tms_x6.X6_NetData;
import cn.com.torlevan.torlevan_q1.q1_NetData;
import cn.com.torlevan.x620_x5x6.x620_x5x6NetData;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * Service for managing the connection and data communication with the mixer, a GATT server on a
 * Bluetooth LE device. The homes bind it and keep it in ChoiceActivity.mBluetoothLeService; the
 * NetData timers write through it. Replies from the mixer are parsed here into the model's NetData
 * before ACTION_DATA_AVAILABLE is sent, because only the screen in front has a receiver.
 */
public class BluetoothLeService extends Service {
    private final static String TAG = BluetoothLeService.class.getSimpleName();

    private final static String ACTION_GATT_CONNECTED = "cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED";
    private final static String ACTION_GATT_DISCONNECTED = "cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED";
    private final static String ACTION_GATT_SERVICES_DISCOVERED = "cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED";
    private final static String ACTION_DATA_AVAILABLE = "cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE";

    private final static UUID SERVICE_FFF0 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private final static UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Reply length per model 0..7, header and FF included (the layouts are at parse).
    private final static int[] LEN = {50, 51, 51, 77, 48, 54, 74, 42};

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "Connected to GATT server.");
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server.");
                // The flags are set before the broadcast: the homes clear pendingDisconnect on receipt, and
                // a home that was not in front handles it in onResume.
                ChoiceActivity.correctService = false;
                if (ChoiceActivity.model == 0) {
                    mp8_NetData.pendingDisconnect = 1;
                } else if (ChoiceActivity.model == 1 || ChoiceActivity.model == 2) {
                    q1_NetData.pendingDisconnect = 1;
                } else if (ChoiceActivity.model == 3) {
                    X6_NetData.pendingDisconnect = 1;
                }
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The receivers look the service up without a null check, so it is announced only
            // when it is there, and correctService is true before the timers are started.
            if (status == BluetoothGatt.GATT_SUCCESS && gatt.getService(SERVICE_FFF0) != null) {
                ChoiceActivity.correctService = true;
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            receive(value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Before Android 13 the value comes only on the characteristic.
            receive(characteristic.getValue());
        }
    };

    private void broadcastUpdate(final String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Notified bytes are collected unsigned in ChoiceActivity.intData. Bytes before the model's
     * header are dropped; a complete reply is copied into the model's NetData, then handConnect
     * is 1 and one ACTION_DATA_AVAILABLE goes out.
     */
    private void receive(byte[] value) {
        int m = ChoiceActivity.model;
        if (value == null || m < 0 || m >= LEN.length) {
            return;
        }
        for (int b : t20NetData.bytetoint(value)) {
            ChoiceActivity.intData[ChoiceActivity.dataIndex++] = b;
        }
        while (true) {
            // Models 4-6 start with FE 0F, a pair summing to 269; the others with FE 0D 00 00 00,
            // five summing to 267. findHeader returns 0 also when it finds nothing.
            boolean pair = m >= 4 && m <= 6;
            int size = pair ? 2 : 5;
            int n = ChoiceActivity.dataIndex;
            int k = findHeader(m, n);
            if (n < k + size || sum(k, size) != (pair ? 269 : 267)) {
                // findHeader tried the starts below n - 3 (pair) or n - 6; the bytes after them stay.
                if (n > (pair ? 3 : 6)) {
                    t20NetData.dropReceived(n - (pair ? 3 : 6));
                }
                return;
            }
            t20NetData.dropReceived(k);
            if (ChoiceActivity.dataIndex < LEN[m]) {
                return;
            }
            try {
                parse(m);
            } catch (Exception e) {
                Log.w(TAG, "reply not applied", e);
            }
            t20NetData.dropReceived(LEN[m]);
            ChoiceActivity.handConnect = 1;
            broadcastUpdate(ACTION_DATA_AVAILABLE);
        }
    }

    private static int findHeader(int m, int n) {
        int[] d = ChoiceActivity.intData;
        switch (m) {
            case 0: return mp8_NetData.findHeader(d, n);
            case 1: case 2: return q1_NetData.findHeader(d, n);
            case 3: return X6_NetData.findHeader(d, n);
            case 4: return t20NetData.findHeader(d, n);
            case 5: return t200NetData.findHeader(d, n);
            case 6: return t800_NetData.findHeader(d, n);
            default: return x620_x5x6NetData.findHeader(d, n);
        }
    }

    private static int sum(int from, int count) {
        int s = 0;
        for (int i = from; i < from + count; i++) {
            s += ChoiceActivity.intData[i];
        }
        return s;
    }

    /**
     * Copies the reply at intData[0] into the model's NetData. Each put names the fields of
     * consecutive bytes from the given index; "-" skips a byte, "name-5" stores the byte minus 5
     * (tone bands are sent plus 5), and an int[] field takes the byte at the given index.
     * Selectors come earlier in the reply than the values they select.
     */
    private static void parse(int m) throws Exception {
        int[] d = ChoiceActivity.intData;
        switch (m) {
            case 0:
                // mp8, LEN 50: [0-4] FE 0D 00 00 00 · [5] tcMode · [6] main_volume · [7] main_effect · [8] mic_volume ·
                // [9] mic2_volume · [10-16] effect_mode, r_level, r_tone, r_time, d_level, f_back, d_time ·
                // [17-31] mic_eq1..15 · [32] mic_anti_data · [33] mic_synch · [34-48] mic2_eq1..15 · [49] FF
                put(mp8_NetData.class, 5, 0, "tcMode main_volume main_effect mic_volume mic2_volume " + EFFECT
                        + seq("mic_eq%d_data", 15) + "mic_anti_data mic_synch " + seq("mic2_eq%d_data", 15));
                break;
            case 1:
            case 2:
                // q1/q3, LEN 51: [0-4] FE 0D 00 00 00 · [5] tcMode · [6] guitar_volume · [7] guitar_effectlevel ·
                // [8] guitar_a_amplifier · [9] guitar_a_level · [10] guitar_a_gain · [11-17] guitar_eq1..7 ·
                // [18] guitar_b_modulation · [19-21] b level, tone, gain (the set of that modulation: 1 plain,
                // 2 ...1, 3 ...2) · [22] mic_volume · [23] mic_effect_data · [24-30] mic_eq1..7 · [31] mic_anti_data ·
                // [32] aux_volume · [33] aux_effect_data · [34-40] aux_eq1..7 · [41] aux_3d_data ·
                // [42] aux_dynamic_data · [43-49] effect_mode, r_level, r_tone, r_time, d_level, f_back, d_time · [50] FF
                String q = d[18] == 1 ? "" : d[18] == 2 ? "1" : d[18] == 3 ? "2" : null;
                put(q1_NetData.class, 5, 0, "tcMode guitar_volume guitar_effectlevel guitar_a_amplifier guitar_a_level "
                        + "guitar_a_gain " + seq("guitar_eq%d_data", 7) + "guitar_b_modulation " + level(q)
                        + "mic_volume mic_effect_data " + seq("mic_eq%d_data", 7) + "mic_anti_data aux_volume "
                        + "aux_effect_data " + seq("aux_eq%d_data", 7) + "aux_3d_data aux_dynamic_data " + EFFECT);
                break;
            case 3:
                // X6, LEN 77: [0-4] FE 0D 00 00 00 · [5] tcMode · [6] aux_volume · [7] aux_channel · [8] aux_playorstop ·
                // [9] aux_oenorall · [10] aux_record · [11] aux_bass · [12] aux_mid · [13] aux_treble · [14] aux_hpf ·
                // [15-21] aux_eq1..7 · [22] mic_volume · [23] mic_bass · [24] mic_mid · [25] mic_treble · [26] mic_hpf ·
                // [27] mic_anti_data · [28-41] mic_eq1..14 · [42] mic_effect_data · [43-49] effect_mode, r_level,
                // r_tone, r_time, d_level, f_back, d_time · [50] effect_rev_hpf · [51] effect_echo_hpf ·
                // [52-57] output_main music, mic, echo, rev, lmute, rmute · [58-62] output_center music, mic, echo,
                // rev, mute · [63-69] output_sub music, mic, echo, rev, mute, hp, lp · [70-74] output_surr music,
                // mic, echo, rev, mute · [75] mark (USB/TF) · [76] FF
                put(X6_NetData.class, 5, 0, "tcMode aux_volume aux_channel aux_playorstop aux_oenorall aux_record "
                        + "aux_bass aux_mid aux_treble aux_hpf " + seq("aux_eq%d_data", 7) + "mic_volume mic_bass "
                        + "mic_mid mic_treble mic_hpf mic_anti_data " + seq("mic_eq%d_data", 14) + "mic_effect_data "
                        + EFFECT + "effect_rev_hpf effect_echo_hpf " + seq("output_main_%s", "music mic echo rev lmute rmute")
                        + seq("output_center_%s", "music mic echo rev mute") + seq("output_sub_%s", "music mic echo rev mute hp lp")
                        + seq("output_surr_%s", "music mic echo rev mute") + "mark");
                break;
            case 4:
                // t20, LEN 48: [0-2] FE 0F AA · [3] headphone_data · [4] power_data · [5] main_volume ·
                // [6] t20ok_revereffect · [7] t20ok_echoeffect · [8] reverb level (t20ok_reverlevel1..4 by [6]) ·
                // [9] echo level (t20ok_echolevel1..4 by [7]) · [10] t20_maineffect_mode · [11] guitar_volume ·
                // [12] guitar_effectlevel · [13] t20guitartype · [14] t20type1 · [15] t20type2 ·
                // [16-22] guitar EQ 1..7 (t20guitareq[type][type 0 ? t20type1 : t20type2]) · [23] mic_volume ·
                // [24] mic_effect_data · [25] t20ch2_priority · [26-32] mic_eq1..7 · [33] aux_volume ·
                // [34] t20music_channel · [35] auxdata_oneorall · [36] auxdata_record · [37-43] aux_eq1..7 ·
                // [44] aux_3d_data · [45] aux_disappear_data · [46] t20_information · [47] FF
                put(t20NetData.class, 3, 0, "headphone_data power_data main_volume t20ok_revereffect t20ok_echoeffect "
                        + (d[6] >= 1 && d[6] <= 4 ? "t20ok_reverlevel" + d[6] : "-") + " "
                        + (d[7] >= 1 && d[7] <= 4 ? "t20ok_echolevel" + d[7] : "-") + " "
                        + "t20_maineffect_mode guitar_volume guitar_effectlevel t20guitartype t20type1 t20type2");
                for (int b = 0; b < 7; b++) {
                    t20NetData.t20guitareq[d[13]][d[13] == 0 ? d[14] : d[15]][b] = d[16 + b];
                }
                put(t20NetData.class, 23, 0, "mic_volume mic_effect_data t20ch2_priority " + seq("mic_eq%d_data", 7)
                        + "aux_volume t20music_channel auxdata_oneorall auxdata_record " + seq("aux_eq%d_data", 7)
                        + "aux_3d_data aux_disappear_data t20_information");
                break;
            case 5:
                // t200, LEN 54: [0-2] FE 0F AA · [3] t800_ch3volume · [4] t800_ch3effect · [5] t20guitartype ·
                // [6] t20type1 · [7] t20type2 · [8-10] ch3 low, middle, high (+5) · [11] ch1volume · [12] ch1effect ·
                // [13-15] ch1 low, middle, high (+5) · [16] t20ch2_priority · [17] ch2volume · [18] ch2effect ·
                // [19-21] ch2 tone (+5) · [22] ch4volume · [23] ch4effect · [24-26] ch4 tone (+5) · [27] ch56volume ·
                // [28] ch56effect · [29-31] ch56 tone (+5) · [32] aux_disappear_data · [33] t20music_channel ·
                // [34] auxdata_oneorall · [35] auxdata_record · [36] t800_totalvolume · [37] t20ok_revereffect ·
                // [38] t20ok_echoeffect · [39] t20ok_reverlevel · [40] t20ok_echolevel · [41] t800_effectfbc ·
                // [42-48] t800_effecteq1..7 · [49] headphone_data · [50] power_data · [51] t20_maineffect_mode ·
                // [52] t20_information · [53] FF
                put(t200NetData.class, 3, 0, "t800_ch3volume t800_ch3effect t20guitartype t20type1 t20type2 "
                        + tone("ch3") + channel("ch1") + "t20ch2_priority " + channel("ch2") + channel("ch4")
                        + channel("ch56") + "aux_disappear_data t20music_channel auxdata_oneorall auxdata_record "
                        + "t800_totalvolume t20ok_revereffect t20ok_echoeffect t20ok_reverlevel t20ok_echolevel "
                        + "t800_effectfbc " + seq("t800_effecteq%d", 7) + "headphone_data power_data "
                        + "t20_maineffect_mode t20_information");
                break;
            case 6:
                // t800, LEN 74: [0-2] FE 0F AA · [3] t800_ch3volume · [4] t800_ch3effect · [5] guitarmode ·
                // [6-8] ch3 low, middle, high (+5) · [9-25] for guitarmode [5]: guitar_a_amplifier, a_level, a_gain,
                // b_modulation, b_level, b_tone, b_gain, b_level1, b_tone1, b_gain1, guitar_eq1..7 · [26] ch1volume ·
                // [27] ch1effect · [28-30] ch1 tone (+5) · [31] t20ch2_priority · [32] ch2volume · [33] ch2effect ·
                // [34-36] ch2 tone (+5) · [37] ch4volume · [38] ch4effect · [39-41] ch4 tone (+5) · [42] ch56volume ·
                // [43] ch56effect · [44-46] ch56 tone (+5) · [47] aux_disappear_data · [48] t20music_channel ·
                // [49] auxdata_oneorall · [50] auxdata_record · [51] t800_totalvolume · [52] t20ok_revereffect ·
                // [53] t20ok_echoeffect · [54-57] for reverb [52]: effect_mode, r_level, r_tone, r_time ·
                // [58-60] for echo [53]: effect_d_level, f_back, d_time · [61] t800_effectfbc ·
                // [62-68] t800_effecteq1..7 · [69] headphone_data · [70] power_data · [71] t20_maineffect_mode ·
                // [72] t20_information · [73] FF
                put(t800_NetData.class, 3, 0, "t800_ch3volume t800_ch3effect guitarmode " + tone("ch3"));
                put(t800_NetData.class, 9, d[5], "guitar_a_amplifier guitar_a_level guitar_a_gain guitar_b_modulation "
                        + "guitar_b_level guitar_b_tone guitar_b_gain guitar_b_level1 guitar_b_tone1 guitar_b_gain1 "
                        + seq("guitar_eq%d_data", 7));
                put(t800_NetData.class, 26, 0, channel("ch1") + "t20ch2_priority " + channel("ch2") + channel("ch4")
                        + channel("ch56") + "aux_disappear_data t20music_channel auxdata_oneorall auxdata_record "
                        + "t800_totalvolume t20ok_revereffect t20ok_echoeffect");
                put(t800_NetData.class, 54, d[52], "effect_mode_data effect_r_level_data effect__r_tone_data effect_r_time_data");
                put(t800_NetData.class, 58, d[53], "effect_d_level_data effect_f_back_data effect_d_time_data");
                put(t800_NetData.class, 61, 0, "t800_effectfbc " + seq("t800_effecteq%d", 7) + "headphone_data power_data "
                        + "t20_maineffect_mode t20_information");
                break;
            case 7:
                // x620, LEN 42: [0-4] FE 0D 00 00 00 · [5] tcMode · [6] guitar_volume · [7] guitar_effectlevel ·
                // [8] guitar_a_amplifier · [9] guitar_a_level · [10] guitar_a_gain · [11-17] guitar_eq1..7 ·
                // [18] guitar_b_modulation · [19-21] b level, tone, gain (the set of that modulation: 1-3 plain,
                // 4-5 ...1, 6-8 ...2, 9 ...3, 10 ...4) · [22] mic_volume · [23] mic_effect_data · [24-30] mic_eq1..7 ·
                // [31] mic_anti_data · [32] aux_volume · [33-39] effect_mode, r_level, r_tone, r_time, d_level,
                // f_back, d_time · [40] power · [41] FF
                int mod = d[18];
                String x = mod < 1 || mod > 10 ? null : mod <= 3 ? "" : mod <= 5 ? "1" : mod <= 8 ? "2" : mod == 9 ? "3" : "4";
                put(x620_x5x6NetData.class, 5, 0, "tcMode guitar_volume guitar_effectlevel guitar_a_amplifier "
                        + "guitar_a_level guitar_a_gain " + seq("guitar_eq%d_data", 7) + "guitar_b_modulation "
                        + level(x) + "mic_volume mic_effect_data " + seq("mic_eq%d_data", 7)
                        + "mic_anti_data aux_volume " + EFFECT + "power");
                break;
        }
    }

    private final static String EFFECT = "effect_mode_data effect_r_level_data effect__r_tone_data "
            + "effect_r_time_data effect_d_level_data effect_f_back_data effect_d_time_data ";

    private static void put(Class<?> c, int at, int index, String names) throws Exception {
        for (String name : names.trim().split(" +")) {
            int v = ChoiceActivity.intData[at++];
            if (name.equals("-")) {
                continue;
            }
            if (name.endsWith("-5")) {
                name = name.substring(0, name.length() - 2);
                v -= 5;
            }
            Field f = c.getField(name);
            if (f.getType() == int[].class) {
                ((int[]) f.get(null))[index] = v;
            } else {
                f.setInt(null, v);
            }
        }
    }

    // seq("mic_eq%d_data", 3) = "mic_eq1_data mic_eq2_data mic_eq3_data "
    private static String seq(String format, int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            s.append(String.format(format, i)).append(' ');
        }
        return s.toString();
    }

    private static String seq(String format, String parts) {
        StringBuilder s = new StringBuilder();
        for (String p : parts.split(" ")) {
            s.append(String.format(format, p)).append(' ');
        }
        return s.toString();
    }

    private static String level(String set) {
        return set == null ? "- - - " : "guitar_b_level" + set + " guitar_b_tone" + set + " guitar_b_gain" + set + " ";
    }

    private static String tone(String ch) {
        return seq("t800_" + ch + "%s-5", "low middle high");
    }

    private static String channel(String ch) {
        return "t800_" + ch + "volume t800_" + ch + "effect " + tone(ch);
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // After using a given device, make sure close() is called so resources are released.
        close();
        return super.onUnbind(intent);
    }

    private final IBinder mBinder = new LocalBinder();

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device. The result is reported
     * asynchronously through the callback. A null address (no device picked yet) returns false.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        return true;
    }

    /**
     * Disconnects an existing connection. The result is reported asynchronously through the
     * callback; after close() there is none.
     */
    public void disconnect() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.disconnect();
    }

    /**
     * Releases the GATT connection; a later connect() makes a new one.
     */
    public void close() {
        ChoiceActivity.correctService = false;
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    public BluetoothGattService getSupportedGattServices(UUID serviceUuid) {
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getService(serviceUuid);
    }

    /**
     * Enables or disables notification on a given characteristic, on the phone and, through the
     * client configuration descriptor 0x2902, on the device.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Writes the value the caller has set on the characteristic.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.writeCharacteristic(characteristic);
    }
}
