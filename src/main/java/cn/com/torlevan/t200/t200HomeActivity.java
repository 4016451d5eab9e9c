/*
 * Drives the model 5 home screen over the BLE link shared in ChoiceActivity. The bound service
 * connects to the stored address, and the receiver reacts to four broadcasts. On connect it marks
 * the link up. On service discovery it picks characteristic fff3 of service fff0, clears every
 * send flag, starts the t200NetData send timer and flags a state request. On each data broadcast
 * it redraws from t200NetData, and on disconnect it resets the image and may warn. Buttons either
 * flag a cell in t200NetData.sendDataMark or open another t200 screen. waitload's ten-second
 * spinner sets Connectstate, which the warning needs along with handConnect being 1.
 */
package cn.com.torlevan.t200;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.BluetoothLeService;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.SweetAlertDialog;
import dialog.t200ImageEQGain_Bar;
import dialog.t200ImageEQGain_Bar2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Home screen for model 5, written after t800_HomeActivity: five channel volumes and the total
 * volume, headphone, save and battery, the scan and connect, and the buttons to the six t200
 * screens. State is shared through static fields on ChoiceActivity and t200NetData.
 */
public class t200HomeActivity extends Activity {

    private static final String TAG = t200HomeActivity.class.getSimpleName();

    private TextView textView15, textView16, textView17, textView18, textView4, powertext;
    private ImageView power, imageView6;
    private Dialog dialog;
    private long mExitTime;
    /**
     * Index into barColors for the spinner; it is -1 between connects, so the first tick uses
     * colour 0.
     */
    private int tickStep = -1;

    private ImageButton headphone, homeSave, homeConnect, homeGuitarButton, homeMicButton, homeAuxButton,
            homeEffectButton, homechannel2button, homechannel4button;

    private t200ImageEQGain_Bar t800channel1volume, t800channel2volume, t800channel3volume,
            t800channel4volume, t800channel56volume;
    private t200ImageEQGain_Bar2 total_volume;

    // Battery icons for power_data 0, 1-9, 10-19, ..., 80-89, 90-100.
    private static final int[] charge = {R.drawable.home_charge_0, R.drawable.home_charge_1,
            R.drawable.home_charge_2, R.drawable.home_charge_3, R.drawable.home_charge_4,
            R.drawable.home_charge_5, R.drawable.home_charge_6, R.drawable.home_charge_7,
            R.drawable.home_charge_8, R.drawable.home_charge_9, R.drawable.home_charge_10};

    BluetoothAdapter bluetoothAdapter;
    /**
     * Devices found in the current scan, read by position by the adapter and by the item click
     * handler.
     */
    List<BluetoothDevice> devicelist = new ArrayList<BluetoothDevice>();

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Stores the service where all t200 screens read it, then asks it to connect to the
            // stored address.
            ChoiceActivity.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            if (!ChoiceActivity.mBluetoothLeService.initialize()) {
                Log.i(TAG, "Unable to initialize Bluetooth");
                finish();
            }
            ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the field lets the null checks in the click handlers skip service calls.
            ChoiceActivity.mBluetoothLeService = null;
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED".equals(action)) {
                Log.i(TAG, "connect:success");
                // The button keeps its off image here; it turns on only when a data broadcast
                // finds handConnect set to 1.
                ChoiceActivity.mConnected = true;
            } else if ("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED".equals(action)) {
                ChoiceActivity.mConnected = false;
                setConnectImage(false);
                Log.i(TAG, "connect:faile");
                // The warning shows at most once per link confirmed by waitload.
                if (ChoiceActivity.Connectstate == true && ChoiceActivity.handConnect == 1) {
                    ChoiceActivity.Connectstate = false;
                    new SweetAlertDialog(t200HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("warning!").setContentText("disconnect!").show();
                }
                // Reset after the warning check, so the 15 s retry sees 0 and data broadcasts draw
                // the off image.
                ChoiceActivity.handConnect = 0;
            } else if ("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                Log.i(TAG, "service:success");
                // The write target and the notify source are the same characteristic, fff3 of
                // service fff0, kept in two pairs of fields; notifications are enabled on the read
                // pair.
                ChoiceActivity.notifyGattService = ChoiceActivity.mBluetoothLeService
                        .getSupportedGattServices(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.characteristic = ChoiceActivity.notifyGattService
                        .getCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.readNotifyGattService = ChoiceActivity.mBluetoothLeService
                        .getSupportedGattServices(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.readCharacteristic = ChoiceActivity.readNotifyGattService
                        .getCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.mBluetoothLeService.setCharacteristicNotification(
                        ChoiceActivity.readCharacteristic, true);
                // Clears all 400 flags so nothing queued before this discovery is sent over the
                // new link.
                for (int i = 0; i < 20; i++) {
                    for (int t = 0; t < 20; t++) {
                        t200NetData.sendDataMark[i][t] = 0;
                    }
                }
                // The send timer is started once per process.
                if (t200NetData.timeronoff == false) {
                    t200NetData.goTheTimer();
                    t200NetData.timeronoff = true;
                }
                // Request the device state, and once more after 15 s if no reply was parsed.
                ChoiceActivity.dataIndex = 0;
                t200NetData.sendDataMark[0][1] = 1;
                // The Handler is created on the main thread, where onReceive runs, so the retry
                // runs there 15 s after discovery, even if this screen has been paused by then.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (ChoiceActivity.handConnect == 0) {
                            ChoiceActivity.dataIndex = 0;
                            t200NetData.sendDataMark[0][1] = 1;
                        }
                    }
                }, 15000);
            } else if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
                // Each data broadcast redraws the controls; the connect image is on only while
                // handConnect is 1 and goes back off otherwise.
                setConnectImage(ChoiceActivity.handConnect == 1);
                home_refresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t200home);

        textView4 = (TextView) findViewById(R.id.textView4);
        textView15 = (TextView) findViewById(R.id.textView15);
        textView16 = (TextView) findViewById(R.id.textView16);
        textView17 = (TextView) findViewById(R.id.textView17);
        textView18 = (TextView) findViewById(R.id.textView18);
        power = (ImageView) findViewById(R.id.power);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        powertext = (TextView) findViewById(R.id.powertext);

        t800channel1volume = (t200ImageEQGain_Bar) findViewById(R.id.t800channel1volume);
        t800channel2volume = (t200ImageEQGain_Bar) findViewById(R.id.t800channel2volume);
        t800channel3volume = (t200ImageEQGain_Bar) findViewById(R.id.t800channel3volume);
        t800channel4volume = (t200ImageEQGain_Bar) findViewById(R.id.t800channel4volume);
        t800channel56volume = (t200ImageEQGain_Bar) findViewById(R.id.t800channel56volume);
        total_volume = (t200ImageEQGain_Bar2) findViewById(R.id.total_volume);

        homeSave = (ImageButton) findViewById(R.id.homeSave);
        headphone = (ImageButton) findViewById(R.id.headphone);
        homeConnect = (ImageButton) findViewById(R.id.homeConnect);
        homeGuitarButton = (ImageButton) findViewById(R.id.homeGuitarButton);
        homeMicButton = (ImageButton) findViewById(R.id.homeMicButton);
        homeAuxButton = (ImageButton) findViewById(R.id.homeAuxButton);
        homeEffectButton = (ImageButton) findViewById(R.id.homeEffectButton);
        homechannel2button = (ImageButton) findViewById(R.id.homechannel2button);
        homechannel4button = (ImageButton) findViewById(R.id.homechannel4button);

        // All nine buttons share one listener, which tells them apart by identity.
        homeSave.setOnClickListener(onImageClickListener);
        headphone.setOnClickListener(onImageClickListener);
        homeConnect.setOnClickListener(onImageClickListener);
        homeGuitarButton.setOnClickListener(onImageClickListener);
        homeMicButton.setOnClickListener(onImageClickListener);
        homeAuxButton.setOnClickListener(onImageClickListener);
        homeEffectButton.setOnClickListener(onImageClickListener);
        homechannel2button.setOnClickListener(onImageClickListener);
        homechannel4button.setOnClickListener(onImageClickListener);

        // Sets the labels and the off connect image before Bluetooth starts, so the first frame
        // shows the right language.
        changeLanguage();

        bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // If Bluetooth is off, the enable prompt is shown, but the service is bound anyway.
        if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        }
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    private void changeLanguage() {
        setConnectImage(false);
        // Language 1 picks the drawables without the _en suffix and the escaped labels; any other
        // value picks the English ones.
        if (ChoiceActivity.language == 1) {
            homeSave.setBackgroundResource(R.drawable.t800_home_save01);
            imageView6.setBackgroundResource(R.drawable.t800ch1_word_vol2);
            textView4.setText("CH1\u97f3\u91cf");
            textView15.setText("CH2\u97f3\u91cf");
            textView16.setText("CH3\u97f3\u91cf");
            textView17.setText("CH4\u97f3\u91cf");
            textView18.setText("CH5/6\u97f3\u91cf");
        } else {
            homeSave.setBackgroundResource(R.drawable.t800_home_save01_en);
            imageView6.setBackgroundResource(R.drawable.t800ch1_word_vol2_en);
            textView4.setText("CH1 Vol");
            textView15.setText("CH2 Vol");
            textView16.setText("CH3 Vol");
            textView17.setText("CH4 Vol");
            textView18.setText("CH5/6 Vol");
        }
    }

    private void setConnectImage(boolean on) {
        if (ChoiceActivity.language == 1) {
            // The same language rule as changeLanguage: contact2 is the on image and contact1 the
            // off image.
            homeConnect.setBackgroundResource(on ? R.drawable.jian_contact2 : R.drawable.jian_contact1);
        } else {
            homeConnect.setBackgroundResource(on ? R.drawable.jian_contact2_en : R.drawable.jian_contact1_en);
        }
    }

    private ImageButton.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == homeSave) {
                final boolean cn = ChoiceActivity.language == 1;
                // The save image shows its pressed state for 200 ms while cell (0,10) is flagged
                // for sending.
                homeSave.setBackgroundResource(cn ? R.drawable.t800_home_save02 : R.drawable.t800_home_save02_en);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        homeSave.setBackgroundResource(cn ? R.drawable.t800_home_save01 : R.drawable.t800_home_save01_en);
                    }
                }, 200);
                t200NetData.sendDataMark[0][10] = 1;
            } else if (v == homeConnect) {
                // All flags are cleared so no queued command reaches the device chosen next.
                for (int i = 0; i < 20; i++) {
                    for (int t = 0; t < 20; t++) {
                        t200NetData.sendDataMark[i][t] = 0;
                    }
                }
                // The old link is closed and the address cleared before a new scan starts.
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mBluetoothLeService.close();
                }
                ChoiceActivity.handConnect = 0;
                setConnectImage(false);
                ChoiceActivity.mDeviceAddress = null;
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mBluetoothLeService.disconnect();
                }
                devicelist.clear();
                bluetoothAdapter.startLeScan(mScanCallback);
                showDeviceListDialog();
            } else if (v == homeGuitarButton) {
                startActivity(new Intent(t200HomeActivity.this, t200GuitarActivity.class));
            } else if (v == homeMicButton) {
                startActivity(new Intent(t200HomeActivity.this, t200MicActivity.class));
            } else if (v == homeAuxButton) {
                startActivity(new Intent(t200HomeActivity.this, t200AuxActivity.class));
            } else if (v == homeEffectButton) {
                startActivity(new Intent(t200HomeActivity.this, t200EffectActivity.class));
            } else if (v == homechannel2button) {
                startActivity(new Intent(t200HomeActivity.this, t200channel22.class));
            } else if (v == homechannel4button) {
                startActivity(new Intent(t200HomeActivity.this, t200channel44.class));
            } else if (v == headphone) {
                // Toggles headphone_data between 0 and 1 and flags cell (0,2). Any value other
                // than 0, including 2, switches it to 0.
                if (t200NetData.headphone_data == 0) {
                    t200NetData.headphone_data = 1;
                    headphone.setBackgroundResource(R.drawable.home_ep_02);
                } else {
                    t200NetData.headphone_data = 0;
                    headphone.setBackgroundResource(R.drawable.home_ep_01);
                }
                t200NetData.sendDataMark[0][2] = 1;
            }
        }
    };

    private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice bluetoothDevice, final int rssi, byte[] scanRecord) {
            Log.i("", " name:" + bluetoothDevice.getName() + "  mac:" + bluetoothDevice.getAddress());
            // Results are added on the UI thread, where the adapter reads devicelist.
            // BluetoothDevice.equals compares addresses, so each device is listed once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!devicelist.contains(bluetoothDevice)) {
                        devicelist.add(bluetoothDevice);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return devicelist.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_scan, null);
            }
            ((TextView) view.findViewById(R.id.tv_device)).setText(devicelist.get(position).getName() + "  "
                    + devicelist.get(position).getAddress());
            return view;
        }

        @Override
        public Object getItem(int position) {
            // Rows are looked up by position in devicelist, not through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    };

    private void showDeviceListDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.scan_dialgo, null);
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(view);
        // Not cancelable, so outside touches do nothing; the key listener below handles back and
        // also stops the scan.
        dialog.setCancelable(false);
        dialog.show();
        Button btn_dialog_scan_cancle = (Button) view.findViewById(R.id.btn_dialog_scan_cancle);
        ListView listView = (ListView) view.findViewById(R.id.listview_device);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.dismiss();
                bluetoothAdapter.stopLeScan(mScanCallback);
                // Without a bound service, the dialog closes and the scan stops, but no address is
                // stored and nothing connects.
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mDeviceAddress = devicelist.get(position).getAddress();
                    Log.i(TAG, "mDeviceAddress:" + ChoiceActivity.mDeviceAddress);
                    final boolean result = ChoiceActivity.mBluetoothLeService
                            .connect(ChoiceActivity.mDeviceAddress);
                    Log.i(TAG, "Connect request result=" + result);
                    // The connect result is only logged; the spinner shows whatever happens next.
                    waitload();
                }
            }
        });
        btn_dialog_scan_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bluetoothAdapter.stopLeScan(mScanCallback);
                devicelist.clear();
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    bluetoothAdapter.stopLeScan(mScanCallback);
                    devicelist.clear();
                    dialogInterface.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Seven spinner colours, one for each of the first seven ticks of waitload.
     */
    private static final int[] barColors = {R.color.blue_btn_bg_color, R.color.material_deep_teal_50,
            R.color.success_stroke_color, R.color.material_deep_teal_20, R.color.material_blue_grey_80,
            R.color.warning_stroke_color, R.color.success_stroke_color};

    private void waitload() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Connecting");
        pDialog.show();
        pDialog.setCancelable(false);
        // Closes as soon as a reply is parsed; the link counts as confirmed when the 10 s end.
        new CountDownTimer(10000, 300) {
            public void onTick(long millisUntilFinished) {
                // Cancelling early only hides the spinner; the timer keeps ticking, and onFinish
                // still runs at 10 s.
                if (ChoiceActivity.handConnect == 1) {
                    pDialog.cancel();
                }
                // tickStep counts up once per 300 ms tick, about 33 times in 10 s; only indexes 0
                // to 6 change the bar colour.
                tickStep++;
                if (tickStep < barColors.length) {
                    pDialog.getProgressHelper().setBarColor(getResources().getColor(barColors[tickStep]));
                }
            }

            public void onFinish() {
                // Reset so the next waitload starts again at colour 0.
                tickStep = -1;
                pDialog.cancel();
                // Connectstate is set only if the link is up and the service matched at the end.
                // It is never cleared here, only by the disconnect handler.
                if (ChoiceActivity.mConnected == true && ChoiceActivity.correctService == true) {
                    ChoiceActivity.Connectstate = true;
                }
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 0 s and 1.5 s exit, while presses at 0 s and 3 s show the hint
            // twice.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "Press the back key again to exit.", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lists the four actions handled by mGattUpdateReceiver; an action added there must also be
     * added here.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    public void home_refresh() {
        // Values come straight from t200NetData, so the same redraw serves data broadcasts and
        // resume.
        t800channel1volume.setGain(t200NetData.t800_ch1volume);
        t800channel2volume.setGain(t200NetData.t800_ch2volume);
        t800channel3volume.setGain(t200NetData.t800_ch3volume);
        t800channel4volume.setGain(t200NetData.t800_ch4volume);
        t800channel56volume.setGain(t200NetData.t800_ch56volume);
        total_volume.setGain(t200NetData.t800_totalvolume);

        // headphone_data values other than 0 and 1 keep the current image.
        if (t200NetData.headphone_data == 0) {
            headphone.setBackgroundResource(R.drawable.home_ep_01);
        } else if (t200NetData.headphone_data == 1) {
            headphone.setBackgroundResource(R.drawable.home_ep_02);
        }
        // A value outside 0..100 keeps the previous icon.
        int p = t200NetData.power_data;
        if (p >= 0 && p <= 100) {
            // Example: p = 0 gives icon 0, 5 gives 5 / 10 + 1 = 1, 45 gives 5, and 95 and 100 both
            // give 10 through the min.
            power.setBackgroundResource(charge[p == 0 ? 0 : Math.min(p / 10 + 1, 10)]);
        }
        // The text shows p even when it is outside 0..100.
        powertext.setText(p + "%");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws before registering, so values changed on other t200 screens show at once,
        // without waiting for a data broadcast.
        home_refresh();
        // Registered here and removed in onPause, so only the visible home screen reacts; the pair
        // must match, because unregistering an unregistered receiver throws.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mServiceConnection);
        // Clearing the shared field makes the null checks in the click handlers skip service calls
        // once this screen is gone.
        ChoiceActivity.mBluetoothLeService = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The t200 screens size themselves from the usable content area measured here.
            Rect frame = new Rect();
            getWindow().findViewById(android.R.id.content).getDrawingRect(frame);
            ChoiceActivity.homewidth = frame.width();
            ChoiceActivity.homeheight = frame.height();
            Log.i("tag", "homeheight:" + frame.height());
        }
    }
}
