/*
 * Runs the home screen of a Bluetooth LE device app: it shows five channel gains, a total gain,
 * headphone state and battery level held in t800_NetData, and it lets the user scan for a device
 * and connect to it. onCreate binds BluetoothLeService, and mServiceConnection then publishes the
 * service in ChoiceActivity's static fields and connects to the stored address. The service's
 * broadcasts reach mGattUpdateReceiver, which is registered only between onResume and onPause. On
 * service discovery the receiver turns on notifications, clears the pending-send flags, starts
 * t800_NetData's timer and raises the first request flag. On each data packet it calls
 * home_refresh. Button clicks either open other screens or set entries in
 * t800_NetData.sendDataMark, which is state shared with the rest of the app.
 */
package cn.com.torlevan.t800;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.BluetoothLeService;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.SweetAlertDialog;
import dialog.t800_ImageEQGain_Bar;
import dialog.t800_ImageEQGain_Bar2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import widget.t800_RotatButton;
import widget.t800_RotatView;

public class t800_HomeActivity extends Activity {

    private static final String TAG = t800_HomeActivity.class.getSimpleName();

    private ImageButton homechannel2button, homechannel4button;

    private LinearLayout apploading;
    private TextView powertext;

    private TextView textView14, textView15, textView16, textView17, textView18, textView4;

    private ImageView power, logo, imageView6;

    private RelativeLayout relativ26, relativ27, relativ28, relativ29, relativ30;
    private LinearLayout homepage, mode_height, effect_height, guitar_height, aux_height, mic_height;

    /**
     * Request code passed to the system prompt that asks the user to turn Bluetooth on, sent from
     * onCreate.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * after launch always shows the toast and does not exit.
     */
    private long mExitTime;
    /**
     * Holds the device-list dialog so the row click handler can dismiss it once a device is
     * picked.
     */
    private Dialog dialog;

    private ImageButton headphone, homeSave, homeLoad, homeTunre, homeConnect, homeGuitarButton, homeMicButton, homeAuxButton, homeEffectButton;

    private t800_ImageEQGain_Bar t800channel1volume, t800channel2volume, t800channel3volume,
            t800channel4volume, t800channel56volume;
    private t800_ImageEQGain_Bar2 total_volume;

    private Handler mHandler;
    private String mDeviceName;
    private t800_RotatView guitarView, auxView, micView;
    private t800_RotatButton modeView;

    /**
     * Step counter shared by both progress-dialog timers. It starts at -1 and is incremented
     * before each switch, so the first tick selects case 0. Each timer's onFinish sets it back to
     * -1 so the next dialog starts its colours from the beginning.
     */
    private int tickStep = -1;

    BluetoothAdapter bluetoothAdapter;
    BluetoothDevice bluetoothDevice;
    BluetoothGatt bluetoothGatt;
    /**
     * Devices found by the current scan, in discovery order. The scan callback adds to it, the
     * list adapter reads it and the row click indexes it. It is emptied before each new scan and
     * whenever the list dialog is cancelled.
     */
    List<BluetoothDevice> devicelist = new ArrayList<BluetoothDevice>();

    /**
     * Receives the bound BluetoothLeService and stores it in the static
     * ChoiceActivity.mBluetoothLeService, so other screens reach the same instance. It then asks
     * the service to connect to the address already held in ChoiceActivity.mDeviceAddress.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            ChoiceActivity.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();

            // A false result from initialize finishes this activity.
            if (!ChoiceActivity.mBluetoothLeService.initialize()) {
                Log.i(TAG, "Unable to initialize Bluetooth");
                finish();
            }
            ChoiceActivity.mBluetoothLeService
                    .connect(ChoiceActivity.mDeviceAddress);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the static reference cleared, the null checks in the click handlers skip every
            // service call until the service binds again.
            ChoiceActivity.mBluetoothLeService = null;
        }
    };

    /**
     * Turns the service's broadcast actions into UI changes and shared-state changes. The action
     * strings must match the ones added in makeGattUpdateIntentFilter, or the intent never arrives
     * here.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED".equals(action)) {
                Log.i(TAG, "connect:success");
                // mConnected only records the link state. The connect button image is set from
                // handConnect when data packets arrive, not from this flag.
                ChoiceActivity.mConnected = true;
            } else if ("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED"
                    .equals(action)) {
                ChoiceActivity.mConnected = false;
                if (ChoiceActivity.language == 1) {
                    // The button goes back to its idle image in the current language.
                    homeConnect.setBackgroundResource(R.drawable.jian_contact1);
                } else {
                    homeConnect.setBackgroundResource(R.drawable.jian_contact1_en);
                }
                Log.i(TAG, "connect:faile");
                // The warning appears only when waitload has marked the connection as established
                // through Connectstate and handConnect is 1. Connectstate is then cleared, so one
                // drop gives one alert.
                if (ChoiceActivity.Connectstate == true
                        && ChoiceActivity.handConnect == 1) {
                    ChoiceActivity.Connectstate = false;
                    new SweetAlertDialog(t800_HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("warning!").setContentText("disconnect!").show();
                }
                // Resetting handConnect makes the next data packet, and the 15-second retry below,
                // treat the link as unconfirmed.
                ChoiceActivity.handConnect = 0;

            } else if ("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED"
                    .equals(action)) {

                Log.i(TAG, "service:success");

                // The write characteristic and the read characteristic are looked up with the same
                // service UUID (fff0) and the same characteristic UUID (fff3), so both static
                // fields end up pointing at one characteristic.
                ChoiceActivity.notifyGattService = ChoiceActivity.mBluetoothLeService
                        .getSupportedGattServices(UUID
                                .fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.characteristic = ChoiceActivity.notifyGattService
                        .getCharacteristic(UUID
                                .fromString("0000fff3-0000-1000-8000-00805f9b34fb"));

                ChoiceActivity.readNotifyGattService = ChoiceActivity.mBluetoothLeService
                        .getSupportedGattServices(UUID
                                .fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.readCharacteristic = ChoiceActivity.readNotifyGattService
                        .getCharacteristic(UUID
                                .fromString("0000fff3-0000-1000-8000-00805f9b34fb"));
                // Notifications are switched on here, before the first request flag is raised
                // below.
                ChoiceActivity.mBluetoothLeService.setCharacteristicNotification(
                        ChoiceActivity.readCharacteristic, true);
                // All 20 x 20 pending-send flags are cleared, so requests left over from an
                // earlier connection are not carried into this one.
                for (int i = 0; i < 20; i++) {
                    for (int t = 0; t < 20; t++) {
                        t800_NetData.sendDataMark[i][t] = 0;
                    }
                }
                // The timeronoff guard makes sure a second service discovery after a reconnect
                // does not start goTheTimer again.
                if (t800_NetData.timeronoff == false) {
                    t800_NetData.goTheTimer();
                    t800_NetData.timeronoff = true;
                }

                // dataIndex returns to 0 and flag [0][1] is raised. The retry below and
                // showWaitDialog raise the same flag.
                ChoiceActivity.dataIndex = 0;
                t800_NetData.sendDataMark[0][1] = 1;

                // Request the data again if no connection was confirmed meanwhile
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // After 15000 ms the same request is raised again if handConnect is still
                        // 0; if it has become 1, nothing happens. The runnable is posted once, so
                        // each discovery gets at most one retry.
                        if (ChoiceActivity.handConnect == 0) {
                            ChoiceActivity.dataIndex = 0;
                            t800_NetData.sendDataMark[0][1] = 1;
                        }
                    }
                }, 15000);

            } else if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {

                // handConnect decides the connect button image on every data packet. 1 shows the
                // connected image, anything else shows the idle one. home_refresh then pushes
                // the latest values to the views.
                if (ChoiceActivity.handConnect == 1) {

                    if (ChoiceActivity.language == 1) {
                        homeConnect.setBackgroundResource(R.drawable.jian_contact2);
                    } else {
                        homeConnect.setBackgroundResource(R.drawable.jian_contact2_en);
                    }
                } else {

                    if (ChoiceActivity.language == 1) {
                        homeConnect.setBackgroundResource(R.drawable.jian_contact1);
                    } else {
                        homeConnect.setBackgroundResource(R.drawable.jian_contact1_en);
                    }
                }
                home_refresh();

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // scaledDensity is set equal to density before setContentView inflates the layout. This
        // makes sp text sizes render like dp, so the user's system font scale does not change the
        // sizes in this layout.
        DisplayMetrics metrics1 = getResources().getDisplayMetrics();
        metrics1.scaledDensity = metrics1.density;
        setContentView(R.layout.t800_t20home);

        // The full display size in pixels is stored in t800_NetData and the density values in
        // ChoiceActivity, where other screens read them. The usable content size is measured
        // later, in onWindowFocusChanged.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);

        t800_NetData.width = metrics.widthPixels;
        t800_NetData.height = metrics.heightPixels;
        ChoiceActivity.density = metrics.density;
        ChoiceActivity.densityDpi = metrics.densityDpi;
        Log.i(TAG, "t800_NetData.height" + t800_NetData.height);
        Log.i(TAG, "t800_NetData.width" + t800_NetData.width);

        relativ26 = (RelativeLayout) findViewById(R.id.relativ26);
        relativ27 = (RelativeLayout) findViewById(R.id.relativ27);
        relativ28 = (RelativeLayout) findViewById(R.id.relativ28);
        relativ29 = (RelativeLayout) findViewById(R.id.relativ29);
        relativ30 = (RelativeLayout) findViewById(R.id.relativ30);

        homepage = (LinearLayout) findViewById(R.id.homepage);
        apploading = (LinearLayout) findViewById(R.id.apploading);

        textView14 = (TextView) findViewById(R.id.textView14);
        textView15 = (TextView) findViewById(R.id.textView15);
        textView16 = (TextView) findViewById(R.id.textView16);
        textView17 = (TextView) findViewById(R.id.textView17);
        textView18 = (TextView) findViewById(R.id.textView18);
        textView4 = (TextView) findViewById(R.id.textView4);
        logo = (ImageView) findViewById(R.id.imageView);
        power = (ImageView) findViewById(R.id.power);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        powertext = (TextView) findViewById(R.id.powertext);

        t800channel1volume = (t800_ImageEQGain_Bar) findViewById(R.id.t800channel1volume);
        t800channel2volume = (t800_ImageEQGain_Bar) findViewById(R.id.t800channel2volume);
        t800channel3volume = (t800_ImageEQGain_Bar) findViewById(R.id.t800channel3volume);
        t800channel4volume = (t800_ImageEQGain_Bar) findViewById(R.id.t800channel4volume);
        t800channel56volume = (t800_ImageEQGain_Bar) findViewById(R.id.t800channel56volume);
        total_volume = (t800_ImageEQGain_Bar2) findViewById(R.id.total_volume);

        homeSave = (ImageButton) findViewById(R.id.homeSave);
        headphone = (ImageButton) findViewById(R.id.headphone);
        homeConnect = (ImageButton) findViewById(R.id.homeConnect);
        homeGuitarButton = (ImageButton) findViewById(R.id.homeGuitarButton);
        homeMicButton = (ImageButton) findViewById(R.id.homeMicButton);
        homeAuxButton = (ImageButton) findViewById(R.id.homeAuxButton);
        homeEffectButton = (ImageButton) findViewById(R.id.homeEffectButton);
        homechannel2button = (ImageButton) findViewById(R.id.homechannel2button);
        homechannel4button = (ImageButton) findViewById(R.id.homechannel4button);


        // One listener serves every button, and onClick tells them apart by comparing view
        // identity.
        homeSave.setOnClickListener(onImageClickListener);
        headphone.setOnClickListener(onImageClickListener);
        homeConnect.setOnClickListener(onImageClickListener);
        homeGuitarButton.setOnClickListener(onImageClickListener);
        homeMicButton.setOnClickListener(onImageClickListener);
        homeAuxButton.setOnClickListener(onImageClickListener);
        homeEffectButton.setOnClickListener(onImageClickListener);
        homechannel2button.setOnClickListener(onImageClickListener);
        homechannel4button.setOnClickListener(onImageClickListener);


        // changeLanguage has to run after the views are found, because it writes their images and
        // texts.
        changeLanguage();


        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // If Bluetooth is off, the system prompt is shown. Binding the service below still goes
        // ahead without waiting for the user's answer.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        // BIND_AUTO_CREATE starts BluetoothLeService if it is not already running. The result
        // arrives later in mServiceConnection, and onDestroy unbinds.
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

    }

    /**
     * Chooses images and labels from ChoiceActivity.language. The value 1 selects one set; any
     * other value selects the _en images and the English labels.
     */
    private void changeLanguage() {
        if (ChoiceActivity.language == 1) {

            homeConnect.setBackgroundResource(R.drawable.jian_contact1);
            homeSave.setBackgroundResource(R.drawable.t800_home_save01);
            imageView6.setBackgroundResource(R.drawable.t800ch1_word_vol2);
            textView14.setText("\u6548\u679c");
            textView4.setText("CH1\u97f3\u91cf");
            textView15.setText("CH2\u97f3\u91cf");
            textView16.setText("CH3\u97f3\u91cf");
            textView17.setText("CH4\u97f3\u91cf");
            textView18.setText("CH5/6\u97f3\u91cf");
        } else {
            homeConnect.setBackgroundResource(R.drawable.jian_contact1_en);
            homeSave.setBackgroundResource(R.drawable.t800_home_save01_en);
            imageView6.setBackgroundResource(R.drawable.t800ch1_word_vol2_en);
            textView14.setText("EFFECT");
            textView4.setText("CH1 Vol");
            textView15.setText("CH2 Vol");
            textView16.setText("CH3 Vol");
            textView17.setText("CH4 Vol");
            textView18.setText("CH5/6 Vol");
        }
    }

    /**
     * Decodes a raw image resource with inSampleSize 2, which halves both sides; an 800 x 600
     * image becomes 400 x 300, a quarter of the pixels. The result is set as the layout's
     * background.
     */
    private void getPicture(LinearLayout layout, int resId) {
        InputStream is = this.getResources().openRawResource(resId);
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = false;
        ops.inSampleSize = 2;
        Bitmap bm = BitmapFactory.decodeStream(is, null, ops);
        try {
            is.close();
        } catch (IOException e) {
        }
        BitmapDrawable bd = new BitmapDrawable(bm);
        layout.setBackgroundDrawable(bd);

    }

    private ImageButton.OnClickListener onImageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Save shows the pressed image for 200 ms and then restores the normal image for the
            // current language. It also raises flag [0][10].
            if (v == homeSave) {
                if (ChoiceActivity.language == 1) {
                    homeSave.setBackgroundResource(R.drawable.t800_home_save02);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            homeSave.setBackgroundResource(R.drawable.t800_home_save01);
                        }
                    }, 200);
                } else {
                    homeSave.setBackgroundResource(R.drawable.t800_home_save02_en);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            homeSave.setBackgroundResource(R.drawable.t800_home_save01_en);
                        }
                    }, 200);
                }
                t800_NetData.sendDataMark[0][10] = 1;

            } else if (v == homeLoad) {
            } else if (v == homeTunre) {
            } else if (v == homeConnect) {

                // Reconnecting starts by clearing every pending flag, so nothing queued for the
                // old device is sent later.
                for (int i = 0; i < 20; i++) {
                    for (int t = 0; t < 20; t++) {
                        t800_NetData.sendDataMark[i][t] = 0;
                    }
                }

                // Each service call is skipped when no service is bound.
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mBluetoothLeService.close();
                }

                ChoiceActivity.handConnect = 0;

                if (ChoiceActivity.language == 1) {
                    homeConnect.setBackgroundResource(R.drawable.jian_contact1);
                } else {
                    homeConnect.setBackgroundResource(R.drawable.jian_contact1_en);
                }

                // With the stored address cleared, a device has to be picked again from the list.
                ChoiceActivity.mDeviceAddress = null;
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mBluetoothLeService.disconnect();
                }

                // The list is emptied before scanning starts, so only devices found by this scan
                // appear. Results keep arriving while the dialog is open.
                devicelist.clear();

                // The scan runs until a row is clicked, the cancel button is pressed or back is
                // pressed in the dialog; each of those paths calls stopLeScan.
                bluetoothAdapter.startLeScan(mScanCallback);

                showDeviceListDialog();

            } else if (v == homeGuitarButton) {
                Intent intent = new Intent(t800_HomeActivity.this,
                        t800_GuitarActivity.class);
                startActivity(intent);

            } else if (v == homeMicButton) {
                Intent intent = new Intent(t800_HomeActivity.this,
                        t800_MicActivity.class);
                startActivity(intent);
            } else if (v == homeAuxButton) {
                Intent intent = new Intent(t800_HomeActivity.this,
                        t800_AuxActivity.class);
                startActivity(intent);

            } else if (v == homeEffectButton) {
                Intent intent = new Intent(t800_HomeActivity.this,
                        t800_EffectActivity.class);
                startActivity(intent);

            } else if (v == homechannel2button) {
                Intent intent = new Intent(t800_HomeActivity.this,
                        t800channel22.class);
                startActivity(intent);

            } else if (v == homechannel4button) {
                Intent intent = new Intent(t800_HomeActivity.this,
                        t800channel44.class);
                startActivity(intent);

            } else if (v == headphone) {
                // The headphone button flips headphone_data between 0 and 1 and changes the image
                // at once, without waiting for home_refresh. It then raises flag [0][2].
                if (t800_NetData.headphone_data == 0) {
                    t800_NetData.headphone_data = 1;
                    headphone.setBackgroundResource(R.drawable.home_ep_02);
                } else {
                    t800_NetData.headphone_data = 0;
                    headphone.setBackgroundResource(R.drawable.home_ep_01);
                }

                t800_NetData.sendDataMark[0][2] = 1;

            }
        }

    };

    /**
     * GATT callback for a direct connection through bluetoothGatt. On connect it starts service
     * discovery and stops scanning; on disconnect it starts scanning again. Seven of its nine
     * overrides only call the base method.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.i(TAG, "onConnectionStateChange:" + newState);
            // GATT callbacks arrive on a Binder thread. The state change is therefore handled on
            // the UI thread, the same thread that changes devicelist.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (newState) {
                        case BluetoothGatt.STATE_CONNECTED:
                            ChoiceActivity.mConnected = true;
                            bluetoothGatt.discoverServices();
                            bluetoothAdapter.stopLeScan(mScanCallback);
                            break;
                        case BluetoothGatt.STATE_DISCONNECTED:
                            ChoiceActivity.mConnected = false;
                            bluetoothAdapter.startLeScan(mScanCallback);
                            break;
                    }
                }
            });

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // On success it logs the UUID of every service and every characteristic that was
                // discovered.
                for (BluetoothGattService server : bluetoothGatt.getServices()) {
                    Log.i("", " server:" + server.getUuid().toString());
                    for (BluetoothGattCharacteristic charac : server.getCharacteristics()) {
                        Log.i("", " charac:" + charac.getUuid().toString());
                        if (charac.getUuid().toString().equals("00002a08-0000-1000-8000-00805f9b34fb")) {
                        }
                    }
                }
            }
        }
    };

    /**
     * Called for each advertisement seen during a scan, often many times for the same device. The
     * list change is posted to the UI thread, where the adapter must be notified. contains
     * compares BluetoothDevice objects, so each device appears once no matter how often it
     * advertises.
     */
    private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice bluetoothDevice, final int rssi, byte[] scanRecord) {
            Log.i("", " name:" + bluetoothDevice.getName() + "  mac:" +
                    "" + bluetoothDevice.getAddress());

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

    /**
     * Backs the device-list dialog with one row per entry in devicelist, and each row shows the
     * device name and address.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return devicelist.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Rows are recycled through a ViewHolder stored as the view's tag, so findViewById
            // runs only when a row is first inflated. A device with no name shows as null followed
            // by its address, because string concatenation prints null.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_scan, null);
                holder = new ViewHolder();
                holder.tv_device = (TextView) view.findViewById(R.id.tv_device);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tv_device.setText(devicelist.get(position).getName() + "  "
                    + devicelist.get(position).getAddress());

            return view;
        }

        class ViewHolder {
            TextView tv_device;
        }

        // The row click handler indexes devicelist directly, so getItem and getItemId play no part
        // in finding the chosen device.
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    };

    /**
     * Shows a spinner that cannot be cancelled for 2100 ms and changes its bar colour on each 300
     * ms tick. CountDownTimer ticks once at the start, so about seven ticks fall on cases 0 to 6.
     * On case 3, roughly 900 ms in, a doagain of 1 raises flag [0][1] again.
     */
    private void showWaitDialog(String title, final int doagain) {

        final SweetAlertDialog pDialog = new SweetAlertDialog(this,
                SweetAlertDialog.PROGRESS_TYPE).setTitleText(title);
        pDialog.show();

        pDialog.setCancelable(false);

        new CountDownTimer(2100, 300) {
            public void onTick(long millisUntilFinished) {
                tickStep++;

                switch (tickStep) {
                    case 0:

                        pDialog.getProgressHelper().setBarColor(
                                t800_HomeActivity.this.getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        pDialog.getProgressHelper().setBarColor(
                                t800_HomeActivity.this.getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        pDialog.getProgressHelper().setBarColor(
                                t800_HomeActivity.this.getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        pDialog.getProgressHelper().setBarColor(
                                t800_HomeActivity.this.getResources().getColor(R.color.material_deep_teal_20));
                        if (doagain == 1) {
                            t800_NetData.sendDataMark[0][1] = 1;
                        }
                        break;
                    case 4:
                        pDialog.getProgressHelper().setBarColor(
                                t800_HomeActivity.this.getResources().getColor(R.color.material_blue_grey_80));
                        break;
                    case 5:
                        pDialog.getProgressHelper().setBarColor(
                                t800_HomeActivity.this.getResources().getColor(R.color.warning_stroke_color));
                        break;
                    case 6:
                        pDialog.getProgressHelper().setBarColor(
                                t800_HomeActivity.this.getResources().getColor(R.color.success_stroke_color));
                        break;
                }
            }

            public void onFinish() {
                tickStep = -1;
                pDialog.cancel();
            }
        }.start();

    }

    /**
     * Shows the scan results in a dialog that cannot be cancelled, so it closes only through a row
     * click, the cancel button or the back key handled below. The cancel button and the back key
     * also stop scanning and empty devicelist.
     */
    private void showDeviceListDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.scan_dialgo, null);
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        Button btn_dialog_scan_cancle = (Button) view.findViewById(R.id.btn_dialog_scan_cancle);
        ListView listView = (ListView) view.findViewById(R.id.listview_device);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a row closes the dialog and stops the scan first. If the service is
                // bound, it stores the chosen address in ChoiceActivity.mDeviceAddress, asks the
                // service to connect and opens the connecting dialog. With no bound service, the
                // dialog still closes but no connection is attempted.
                dialog.dismiss();
                bluetoothAdapter.stopLeScan(mScanCallback);
                if (ChoiceActivity.mBluetoothLeService != null) {
                    mDeviceName = devicelist.get(i).getName();
                    ChoiceActivity.mDeviceAddress = devicelist.get(i).getAddress();
                    Log.i(TAG, "mDeviceAddress:" + ChoiceActivity.mDeviceAddress);
                    final boolean result = ChoiceActivity.mBluetoothLeService
                            .connect(ChoiceActivity.mDeviceAddress);

                    Log.i(TAG, "Connect request result=" + result);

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
        // Back is handled here because setCancelable(false) turns off its default dismissal.
        // Returning false also passes the key on to normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    bluetoothAdapter.stopLeScan(mScanCallback);
                    devicelist.clear();
                    dialogInterface.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Shows a 10-second connecting spinner. About 33 ticks at 300 ms advance tickStep, but only
     * ticks 0 to 6 change the colour, so after about two seconds the last colour stays. Any tick
     * that finds handConnect at 1 cancels the dialog early, while the timer keeps running until
     * onFinish.
     */
    private void waitload() {

        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Connecting");

        pDialog.show();

        pDialog.setCancelable(false);

        new CountDownTimer(10000, 300) {
            public void onTick(long millisUntilFinished) {

                if (ChoiceActivity.handConnect == 1) {
                    pDialog.cancel();
                }

                tickStep++;

                switch (tickStep) {
                    case 0:

                        pDialog.getProgressHelper().setBarColor(
                                t800_HomeActivity.this.getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        pDialog.getProgressHelper().setBarColor(t800_HomeActivity.this.getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        pDialog.getProgressHelper().setBarColor(t800_HomeActivity.this.getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        pDialog.getProgressHelper().setBarColor(t800_HomeActivity.this.getResources().getColor(R.color.material_deep_teal_20));

                        break;
                    case 4:
                        pDialog.getProgressHelper().setBarColor(t800_HomeActivity.this.getResources().getColor(R.color.material_blue_grey_80));
                        break;
                    case 5:
                        pDialog.getProgressHelper().setBarColor(t800_HomeActivity.this.getResources().getColor(R.color.warning_stroke_color));
                        break;
                    case 6:
                        pDialog.getProgressHelper().setBarColor(t800_HomeActivity.this.getResources().getColor(R.color.success_stroke_color));
                        break;
                }
            }

            public void onFinish() {
                tickStep = -1;
                pDialog.cancel();

                // Connectstate becomes true only when both mConnected and correctService hold;
                // that flag is what lets a later disconnect broadcast show the warning. If either
                // one is false, Connectstate is left unchanged.
                if (ChoiceActivity.mConnected == true && ChoiceActivity.correctService == true) {
                    ChoiceActivity.Connectstate = true;
                } else if (ChoiceActivity.mConnected == true && ChoiceActivity.correctService == false) {

                }

            }
        }.start();

    }

    /**
     * Back has to be pressed twice within 2000 ms to finish. A press at 0 shows the toast and a
     * second press at 1500 exits. A second press at 2500 shows the toast again and restarts the
     * window. Back is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "Press the back key again to exit.",
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lists the four actions that mGattUpdateReceiver checks. An action missing from this filter
     * never reaches the receiver.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
        intentFilter
                .addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Copies the current values from t800_NetData into the views. It runs from onResume and from
     * every data broadcast.
     */
    public void home_refresh() {
        t800channel1volume.setGain(t800_NetData.t800_ch1volume);
        t800channel2volume.setGain(t800_NetData.t800_ch2volume);
        t800channel3volume.setGain(t800_NetData.t800_ch3volume);
        t800channel4volume.setGain(t800_NetData.t800_ch4volume);
        t800channel56volume.setGain(t800_NetData.t800_ch56volume);
        total_volume.setGain(t800_NetData.t800_totalvolume);

        // A headphone_data value other than 0 or 1 leaves the current image in place.
        if (t800_NetData.headphone_data == 0) {
            headphone.setBackgroundResource(R.drawable.home_ep_01);
        } else if (t800_NetData.headphone_data == 1) {
            headphone.setBackgroundResource(R.drawable.home_ep_02);
        }

        // Battery level maps to one of eleven images. 0 gets charge_0, and each band of ten above
        // it gets the next image: 5 gives charge_1, 37 gives charge_4, and 90 to 100 gives
        // charge_10. Negative values and values above 100 keep the previous image but are still
        // printed in powertext.
        if (t800_NetData.power_data == 0) {
            power.setBackgroundResource(R.drawable.home_charge_0);
        } else if (t800_NetData.power_data > 0 && t800_NetData.power_data < 10) {
            power.setBackgroundResource(R.drawable.home_charge_1);
        } else if (t800_NetData.power_data >= 10 && t800_NetData.power_data < 20) {
            power.setBackgroundResource(R.drawable.home_charge_2);
        } else if (t800_NetData.power_data >= 20 && t800_NetData.power_data < 30) {
            power.setBackgroundResource(R.drawable.home_charge_3);
        } else if (t800_NetData.power_data >= 30 && t800_NetData.power_data < 40) {
            power.setBackgroundResource(R.drawable.home_charge_4);
        } else if (t800_NetData.power_data >= 40 && t800_NetData.power_data < 50) {
            power.setBackgroundResource(R.drawable.home_charge_5);
        } else if (t800_NetData.power_data >= 50 && t800_NetData.power_data < 60) {
            power.setBackgroundResource(R.drawable.home_charge_6);
        } else if (t800_NetData.power_data >= 60 && t800_NetData.power_data < 70) {
            power.setBackgroundResource(R.drawable.home_charge_7);
        } else if (t800_NetData.power_data >= 70 && t800_NetData.power_data < 80) {
            power.setBackgroundResource(R.drawable.home_charge_8);
        } else if (t800_NetData.power_data >= 80 && t800_NetData.power_data < 90) {
            power.setBackgroundResource(R.drawable.home_charge_9);
        } else if (t800_NetData.power_data >= 90 && t800_NetData.power_data <= 100) {
            power.setBackgroundResource(R.drawable.home_charge_10);
        }

        powertext.setText(t800_NetData.power_data + "%");

    }


    @Override
    protected void onResume() {
        // home_refresh runs before the receiver is registered, so values changed while another
        // screen was in front show at once.
        super.onResume();
        home_refresh();

        // The receiver is registered here and unregistered in onPause, so broadcasts update this
        // screen only while it is in the foreground.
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
        // Unbinding pairs with the bindService call in onCreate. The static service reference is
        // then cleared, so the null checks elsewhere see no service.
        unbindService(mServiceConnection);
        ChoiceActivity.mBluetoothLeService = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The content area reaches its final size only once the window has focus, so the section
     * heights are set here rather than in onCreate. This runs again each time the window gains
     * focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Rect frame = new Rect();
            // The drawing rect of android.R.id.content gives the size of the content area in
            // pixels.
            getWindow().findViewById(android.R.id.content).getDrawingRect(
                    frame);

            t800_NetData.homewidth = frame.width();
            t800_NetData.homeheight = frame.height();
            Log.i("tag", "homeheight:" + frame.height());
            Log.i("tag", "homewidth:" + frame.width());
            Log.i("tag", "homeheightdp:" + ChoiceActivity.density);

            // Scale the section heights to the visible content height
            ViewGroup.LayoutParams lp = relativ26.getLayoutParams();
            // Each height is a fixed fraction of the content height, truncated to an int. With
            // homeheight 1160, relativ26 gets 159, relativ30 gets 140, relativ27 gets 80 and
            // relativ28 gets 740.
            lp.height = (int) (t800_NetData.homeheight * 0.13793);
            relativ26.setLayoutParams(lp);

            ViewGroup.LayoutParams lp2 = relativ30.getLayoutParams();
            lp2.height = (int) (t800_NetData.homeheight * 0.12069);
            relativ30.setLayoutParams(lp2);

            ViewGroup.LayoutParams lp3 = relativ27.getLayoutParams();
            lp3.height = (int) (t800_NetData.homeheight * 0.06897);
            relativ27.setLayoutParams(lp3);

            ViewGroup.LayoutParams lp4 = relativ28.getLayoutParams();
            lp4.height = (int) (t800_NetData.homeheight * 0.638);
            relativ28.setLayoutParams(lp4);

        }
    }


}
