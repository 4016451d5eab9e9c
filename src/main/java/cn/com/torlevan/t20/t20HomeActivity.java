/*
 * Home screen of a Bluetooth LE audio controller. onCreate binds BluetoothLeService, and the
 * connect button scans for devices and shows a pick-list dialog. Connection state is kept in
 * static fields of ChoiceActivity and shared with other screens, while mixer values come from
 * static fields of t20NetData. GATT broadcasts are received only between onResume and onPause.
 * They update those flags, look up the device characteristic when services are discovered, set
 * entries of t20NetData.sendDataMark, and call home_refresh to redraw gains, headphone icon and
 * battery level. The other buttons open per-channel screens or toggle the headphone value.
 */
package cn.com.torlevan.t20;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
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
import dialog.t20ImageEQGain_Bar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import widget.t20RotatButton;
import widget.t20RotatView;

public class t20HomeActivity extends Activity {

    /**
     * Request code for the system enable-Bluetooth prompt started in onCreate.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final String TAG = "t20HomeActivity";

    private LinearLayout homepage, apploading;

    private Dialog dialog;
    private String mDeviceName;

    private ImageView logo, power;
    private TextView powertext, textView47, textView48, textView50, textView51;

    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always takes the toast branch.
     */
    private long mExitTime;
    private RelativeLayout relativ26, relativ27, relativ28, relativ29;
    private ImageButton headphone;
    private ImageButton homeSave, homeLoad, homeTunre, homeConnect, homeGuitarButton, homeMicButton, homeAuxButton, homeEffectButton;

    /**
     * Tick counter for the progress dialogs. -1 means no dialog is running, and each onFinish
     * restores it to -1.
     */
    private int tickStep = -1;
    private Handler mHandler;


    private LinearLayout effect_height, aux_height, mic_height, guitar_height, mode_height;

    private t20ImageEQGain_Bar guitar_volume, mic_volume, aux_volume, effect_volume;
    private t20RotatView guitarView, micView, auxView;
    private t20RotatButton modeView;

    BluetoothAdapter bluetoothAdapter;
    BluetoothDevice bluetoothDevice;
    /**
     * Scan results in discovery order. The list adapter and the item-click handler both index into
     * it by position, so rows and devices line up.
     */
    List<BluetoothDevice> devicelist = new ArrayList<BluetoothDevice>();
    BluetoothGatt bluetoothGatt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.t20home);


        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        textView47 = (TextView) findViewById(R.id.textView47);
        textView48 = (TextView) findViewById(R.id.textView48);
        textView50 = (TextView) findViewById(R.id.textView50);
        textView51 = (TextView) findViewById(R.id.textView51);

        relativ26 = (RelativeLayout) findViewById(R.id.relativ26);
        relativ27 = (RelativeLayout) findViewById(R.id.relativ27);
        relativ28 = (RelativeLayout) findViewById(R.id.relativ28);
        relativ29 = (RelativeLayout) findViewById(R.id.relativ29);

        homepage = (LinearLayout) findViewById(R.id.homepage);
        apploading = (LinearLayout) findViewById(R.id.apploading);

        logo = (ImageView) findViewById(R.id.imageView);
        power = (ImageView) findViewById(R.id.power);
        powertext = (TextView) findViewById(R.id.powertext);

        guitar_volume = (t20ImageEQGain_Bar) findViewById(R.id.guitar_volume);
        mic_volume = (t20ImageEQGain_Bar) findViewById(R.id.mic_volume);
        aux_volume = (t20ImageEQGain_Bar) findViewById(R.id.aux_volume);
        effect_volume = (t20ImageEQGain_Bar) findViewById(R.id.effect_volume);

        headphone = (ImageButton) findViewById(R.id.headphone);

        homeConnect = (ImageButton) findViewById(R.id.homeConnect);
        homeGuitarButton = (ImageButton) findViewById(R.id.homeGuitarButton);
        homeMicButton = (ImageButton) findViewById(R.id.homeMicButton);
        homeAuxButton = (ImageButton) findViewById(R.id.homeAuxButton);
        homeEffectButton = (ImageButton) findViewById(R.id.homeEffectButton);

        // One listener serves every button and dispatches by comparing the clicked view's
        // reference.
        headphone.setOnClickListener(onImageClickListener);
        homeConnect.setOnClickListener(onImageClickListener);
        homeGuitarButton.setOnClickListener(onImageClickListener);
        homeMicButton.setOnClickListener(onImageClickListener);
        homeAuxButton.setOnClickListener(onImageClickListener);
        homeEffectButton.setOnClickListener(onImageClickListener);

        // Must run after the findViewById calls above, because it writes to homeConnect and the
        // four labels.
        changeLanguage();

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // If Bluetooth is off, the user is asked to turn it on, but onCreate does not wait for the
        // answer and binds the service anyway.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }


        // 绑定蓝牙服务
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if needed. onServiceConnected arrives later and
        // asynchronously, and onDestroy undoes this bind.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    private void changeLanguage() {
        // A language value of 1 selects the escaped-text labels and the jian_contact1 drawable.
        // Any other value selects the English labels and the _en drawable.
        if (ChoiceActivity.language == 1) {
            homeConnect.setBackgroundResource(R.drawable.jian_contact1);

            textView47.setText("CH1\u97f3\u91cf");
            textView48.setText("CH2\u97f3\u91cf");
            textView50.setText("CH3\u97f3\u91cf");
            textView51.setText("\u603b \u97f3\u91cf");
        } else {
            homeConnect.setBackgroundResource(R.drawable.jian_contact1_en);

            textView47.setText("CH1 Vol");
            textView48.setText("CH2 Vol");
            textView50.setText("CH3 Vol");
            textView51.setText("MainVol");
        }
    }

    /**
     * 得到图片
     *
     * @param id
     */
    private void getPicture(LinearLayout linearLayout, int id) {

        // Opens the raw resource stream, which is decoded once and then closed below.
        InputStream is = this.getResources().openRawResource(id);

        BitmapFactory.Options bos = new BitmapFactory.Options();// 创建一个空的BitmapFactory.Options对象
        bos.inJustDecodeBounds = false;

        // A sample size of 2 halves each dimension, so a 1000x800 image decodes to 500x400, a
        // quarter of the pixels.
        bos.inSampleSize = 2;// 设置缩放比例

        Bitmap bitmap = BitmapFactory.decodeStream(is, null, bos);
        // The bitmap is already decoded at this point, so a failure while closing the stream is
        // ignored.
        try {
            is.close();
        } catch (IOException e) {
        }
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        linearLayout.setBackgroundDrawable(bd);
    }

    /**
     * Shows a progress dialog the user cannot dismiss for 2100 ms, changing the bar colour on each
     * 300 ms tick. When a is 1, it flags t20NetData.sendDataMark[0][1] on the fourth tick
     * (tickStep 3).
     */
    private void showWaitDialog(String str, final int a) {

        final SweetAlertDialog pDialog = new SweetAlertDialog(t20HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(str);
        pDialog.show();
        // With cancelable set to false, the back key cannot close the dialog; only onFinish does.
        pDialog.setCancelable(false);

        new CountDownTimer(2100, 300) {

            public void onTick(long millisUntilFinished) {
                // The field tickStep is shared with waitload() and is reset to -1 only in onFinish, so
                // two timers running at once would advance the same counter. A tick comes about
                // every 300 ms, so tickStep runs through roughly 0..6 within 2100 ms.
                tickStep++;
                switch (tickStep) {
                    case 0:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.material_deep_teal_20));
                        if (a == 1) {
                            // Entry [0][1] is the same mark the services-discovered branch sets
                            // after a connection.
                            t20NetData.sendDataMark[0][1] = 1;
                        }
                        break;
                    case 4:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.material_blue_grey_80));
                        break;
                    case 5:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.warning_stroke_color));
                        break;
                    case 6:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.success_stroke_color));
                        break;

                }

            }

            public void onFinish() {
                // Resetting the counter lets the next dialog start its colour cycle again from
                // case 0.
                tickStep = -1;
                pDialog.cancel();
            }
        }.start();

    }

    //弹出搜索框
    private void showDeviceListDialog() {
        // The scan dialog layout supplies the device list and the cancel button.
        View dialogview = LayoutInflater.from(this).inflate(R.layout.scan_dialgo, null);
        // Stored in a field so the item-click handler below can dismiss it.
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(dialogview);
        dialog.setCancelable(false);
        dialog.show();

        final Button btn_cancle = (Button) dialogview.findViewById(R.id.btn_dialog_scan_cancle);
        ListView listview_device = (ListView) dialogview.findViewById(R.id.listview_device);
        // The shared adapter reads devicelist, and the scan callback notifies it as new devices
        // arrive.
        listview_device.setAdapter(adapter);
        listview_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // Dismissing the dialog and stopping the scan come before the connect request. If
                // the service is not bound, the click only does these two steps.
                dialog.dismiss();
                bluetoothAdapter.stopLeScan(mScanCallback);
                if (ChoiceActivity.mBluetoothLeService != null) {
                    // 获取设备名称和地址
                    mDeviceName = devicelist.get(position).getName();
                    // The address goes into ChoiceActivity's static field so onServiceConnected
                    // and other screens can reconnect to the same device.
                    ChoiceActivity.mDeviceAddress = devicelist.get(position).getAddress();
                    Log.i(TAG, "mDeviceAddress:" + ChoiceActivity.mDeviceAddress);
                    final boolean result = ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);
                    Log.i(TAG, "Connect request result=" + result);
                    // Starts the 10 s Connecting dialog, which ends early once handConnect becomes
                    // 1.
                    waitload();

                }

            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                bluetoothAdapter.stopLeScan(mScanCallback);
                // Clearing the list here means the next scan starts with an empty dialog.
                devicelist.clear();
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog_view, int keyCode, KeyEvent event) {
                // The listener gets both the down and the up event of a key, so these steps can
                // run twice. Returning false leaves default key handling in place.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        bluetoothAdapter.stopLeScan(mScanCallback);
                        devicelist.clear();
                        dialog_view.dismiss();
                }
                return false;
            }
        });
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // This cast holds only for the local binder that BluetoothLeService returns to an
            // in-process bind.
            ChoiceActivity.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // 初始化蓝牙
            if (!ChoiceActivity.mBluetoothLeService.initialize()) {
                Log.i(TAG, "Unable to initialize Bluetooth");
                finish();
            }
            // Automatically connects to the device upon successful start-up
            // initialization.
            ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);

        }

        public void onServiceDisconnected(ComponentName componentName) {
            // Nulling the reference makes the null checks in the click handlers skip service
            // calls.
            ChoiceActivity.mBluetoothLeService = null;
        }
    };

    /**
     * Shows a "Connecting" dialog the user cannot dismiss, for up to 10000 ms. Each tick closes it
     * early once handConnect is 1. At the end, onFinish marks the connection confirmed
     * (Connectstate) only if the link is up and correctService is set.
     */
    private void waitload() {

        final SweetAlertDialog pDialog = new SweetAlertDialog(t20HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Connecting");
        pDialog.show();
        pDialog.setCancelable(false);

        new CountDownTimer(10000, 300) {

            public void onTick(long millisUntilFinished) {

                // The timer keeps running after an early cancel, so cancel is repeated on later
                // ticks and onFinish still fires at 10 s.
                if (ChoiceActivity.handConnect == 1) {
                    pDialog.cancel();

                }

                // Over 10000 ms about 33 ticks arrive, but only tickStep = 0..6 match a case, so the bar
                // colour stops changing after about two seconds while the dialog stays up.
                tickStep++;
                switch (tickStep) {
                    case 0:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.material_deep_teal_20));
                        break;
                    case 4:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.material_blue_grey_80));
                        break;
                    case 5:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.warning_stroke_color));
                        break;
                    case 6:
                        pDialog.getProgressHelper().setBarColor(t20HomeActivity.this.getResources().getColor(R.color.success_stroke_color));
                        break;

                }

            }

            public void onFinish() {
                tickStep = -1;
                pDialog.cancel();

                // mConnected is set by the GATT connected broadcast in this class. Connectstate,
                // set here, later decides whether a disconnect shows the warning dialog.
                if (ChoiceActivity.mConnected && ChoiceActivity.correctService) {
                    ChoiceActivity.Connectstate = true;
                } else if (ChoiceActivity.mConnected) {
                    if (ChoiceActivity.correctService) {

                    }
                }


            }
        }.start();

    }

    /**
     * Scan results can arrive off the main thread, so list and adapter updates are posted to the
     * UI thread, the only thread that touches them.
     */
    private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            // Logged for every advertisement, so the same device can appear many times in the log.
            Log.i("", " name:" + device.getName() + "  mac:" + device.getAddress());
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // BluetoothDevice equality compares hardware addresses, so repeated
                    // advertisements from one device add only one row.
                    if (!devicelist.contains(device)) {

                        devicelist.add(device);
                        adapter.notifyDataSetChanged();

                    }
                }
            });
        }
    };

    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // New rows are inflated and tagged with a holder. Recycled rows reuse their holder,
            // which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scan, null);
                holder = new ViewHolder();

                holder.tv_device = (TextView) convertView.findViewById(R.id.tv_device);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A device without a name shows the text "null" before its address, because that is
            // how Java string concatenation handles null.
            holder.tv_device.setText(devicelist.get(position).getName() + "  " + devicelist.get(position).getAddress());

            return convertView;
        }

        @Override
        public long getItemId(int position) {

            // Item ids and items are not used. The click handler reads devicelist by position
            // instead.
            return 0;
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public int getCount() {

            return devicelist.size();
        }

        class ViewHolder {
            TextView tv_device;
        }
    };

    private View.OnClickListener onImageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == homeSave) {

            } else if (v == homeLoad) {

            } else if (v == homeTunre) {

            } else if (v == homeConnect) {

                // Closes the current link before starting a new scan, then resets the connected
                // icons, logo and saved address.
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mBluetoothLeService.close();
                }

                // A handConnect of 0 keeps the data branch of the receiver from switching to the
                // connected icons until it is set to 1 again.
                ChoiceActivity.handConnect = 0;
                if (ChoiceActivity.language == 1) {
                    homeConnect.setBackgroundResource(R.drawable.jian_contact1);
                } else {
                    homeConnect.setBackgroundResource(R.drawable.jian_contact1_en);
                }

                logo.setBackgroundResource(R.drawable.q700_home_logo01);
                // Clearing the address stops a later onServiceConnected from reconnecting to the
                // old device.
                ChoiceActivity.mDeviceAddress = null;
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mBluetoothLeService.disconnect();
                }

                // The list is emptied before scanning starts. The scan is stopped by a device
                // pick, by cancel, or by the back key in the dialog.
                devicelist.clear();
                bluetoothAdapter.startLeScan(mScanCallback);
                showDeviceListDialog();


            } else if (v == homeGuitarButton) {
                Intent intent = new Intent(t20HomeActivity.this, t20GuitarActivity.class);

                startActivity(intent);

            } else if (v == homeMicButton) {
                Intent intent = new Intent(t20HomeActivity.this, t20MicActivity.class);

                startActivity(intent);

            } else if (v == homeAuxButton) {
                Intent intent = new Intent(t20HomeActivity.this, t20AuxActivity.class);

                startActivity(intent);

            } else if (v == homeEffectButton) {
                Intent intent = new Intent(t20HomeActivity.this, t20EffectActivity.class);

                startActivity(intent);

            } else if (v == headphone) {

                // Toggles between 0 and 1: with 1 the value becomes 0 and the icon home_ep_01, and
                // with 0 the reverse. Any other value is left as it is, but the mark below is
                // still set.
                if (t20NetData.headphone_data == 0) {
                    t20NetData.headphone_data = 1;
                    headphone.setBackgroundResource(R.drawable.home_ep_02);
                } else if (t20NetData.headphone_data == 1) {
                    t20NetData.headphone_data = 0;
                    headphone.setBackgroundResource(R.drawable.home_ep_01);
                }
                // Entry [0][2] of t20NetData.sendDataMark is set to 1. The services-discovered
                // branch zeroes this whole array.
                t20NetData.sendDataMark[0][2] = 1;

            }

        }
    };

    /**
     * Two back presses within 2000 ms exit. For example, a press at 5000 ms shows the toast, a
     * press at 6500 ms (diff 1500) finishes, and a press at 7200 ms instead (diff 2200) shows the
     * toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "Press the back key again to exit.", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * These action strings must match, character for character, the literals the receiver compares
     * and the ones BluetoothLeService broadcasts.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED".equals(action)) {
                Log.i(TAG, "connect:success");
                ChoiceActivity.mConnected = true;

            } else if ("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED".equals(action)) {
                // On disconnect, the connect button and logo go back to their not-connected
                // drawables.
                ChoiceActivity.mConnected = false;
                if (ChoiceActivity.language == 1) {
                    homeConnect.setBackgroundResource(R.drawable.jian_contact1);
                } else {
                    homeConnect.setBackgroundResource(R.drawable.jian_contact1_en);
                }
                logo.setBackgroundResource(R.drawable.q700_home_logo01);
                Log.i(TAG, "connect:faile");
                // The warning appears only for a link confirmed by waitload and chosen by hand.
                // Clearing Connectstate limits it to one warning per confirmed connection.
                if (ChoiceActivity.Connectstate && ChoiceActivity.handConnect == 1) {

                    ChoiceActivity.Connectstate = false;
                    SweetAlertDialog pDialog = new SweetAlertDialog(t20HomeActivity.this, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("warning!")
                            .setContentText("disconnect!")
                            .show();
                }

                ChoiceActivity.handConnect = 0;


            } else if ("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                Log.i(TAG, "service:success");
                // Both the write pair and the read pair are looked up with the same service and
                // characteristic UUIDs. Notification is enabled on the read one so incoming data
                // raises ACTION_DATA_AVAILABLE.
                ChoiceActivity.notifyGattService = ChoiceActivity.mBluetoothLeService.getSupportedGattServices(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.characteristic = ChoiceActivity.notifyGattService.getCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"));

                ChoiceActivity.readNotifyGattService = ChoiceActivity.mBluetoothLeService.getSupportedGattServices(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.readCharacteristic = ChoiceActivity.readNotifyGattService.getCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.mBluetoothLeService.setCharacteristicNotification(ChoiceActivity.readCharacteristic, true);

                // clear all pending send marks
                for (int i = 0; i < 20; i++) {
                    for (int j = 0; j < 20; j++) {
                        t20NetData.sendDataMark[i][j] = 0;
                    }

                }
                // The timeronoff flag means goTheTimer runs once; later discoveries skip it.
                if (t20NetData.timeronoff == false) {
                    t20NetData.goTheTimer();
                    t20NetData.timeronoff = true;
                }
                ChoiceActivity.dataIndex = 0;

                t20NetData.sendDataMark[0][1] = 1;


                // The Handler is created on the main thread, where onReceive runs. After 15000 ms,
                // if handConnect is still 0, the reset and the [0][1] mark are repeated once. The
                // task is not cancelled in onPause.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (ChoiceActivity.handConnect == 0) {
                            ChoiceActivity.dataIndex = 0;
                            t20NetData.sendDataMark[0][1] = 1;
                        }

                    }
                }, 15000);

            } else if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
                // Icons change only for a hand-chosen link, but home_refresh runs on every data
                // broadcast.
                if (ChoiceActivity.handConnect == 1) {
                    if (ChoiceActivity.language == 1) {
                        homeConnect.setBackgroundResource(R.drawable.jian_contact2);
                    } else {
                        homeConnect.setBackgroundResource(R.drawable.jian_contact2_en);
                    }

                    logo.setBackgroundResource(R.drawable.q700_home_logo02);
                }

                home_refresh();

            }
        }
    };

    /**
     * Redraws the screen from t20NetData only, so it can be called at any time. The effect bar
     * shows main_volume.
     */
    public void home_refresh() {


        guitar_volume.setGain(t20NetData.guitar_volume);
        mic_volume.setGain(t20NetData.mic_volume);
        aux_volume.setGain(t20NetData.aux_volume);
        effect_volume.setGain(t20NetData.main_volume);

        if (t20NetData.headphone_data == 0) {
            headphone.setBackgroundResource(R.drawable.home_ep_01);
        } else if (t20NetData.headphone_data == 1) {
            headphone.setBackgroundResource(R.drawable.home_ep_02);
        }
        // Battery icons follow tens of percent: 0 gives charge_0, 1..9 gives charge_1, and 90..100
        // gives charge_10. For example, 47 falls in 40..50 and gives home_charge_5. Values below 0
        // or above 100 keep the previous icon.
        if (t20NetData.power_data == 0) {
            power.setBackgroundResource(R.drawable.home_charge_0);
        } else if (t20NetData.power_data > 0 && t20NetData.power_data < 10) {
            power.setBackgroundResource(R.drawable.home_charge_1);
        } else if (t20NetData.power_data >= 10 && t20NetData.power_data < 20) {
            power.setBackgroundResource(R.drawable.home_charge_2);
        } else if (t20NetData.power_data >= 20 && t20NetData.power_data < 30) {
            power.setBackgroundResource(R.drawable.home_charge_3);
        } else if (t20NetData.power_data >= 30 && t20NetData.power_data < 40) {
            power.setBackgroundResource(R.drawable.home_charge_4);
        } else if (t20NetData.power_data >= 40 && t20NetData.power_data < 50) {
            power.setBackgroundResource(R.drawable.home_charge_5);
        } else if (t20NetData.power_data >= 50 && t20NetData.power_data < 60) {
            power.setBackgroundResource(R.drawable.home_charge_6);
        } else if (t20NetData.power_data >= 60 && t20NetData.power_data < 70) {
            power.setBackgroundResource(R.drawable.home_charge_7);
        } else if (t20NetData.power_data >= 70 && t20NetData.power_data < 80) {
            power.setBackgroundResource(R.drawable.home_charge_8);
        } else if (t20NetData.power_data >= 80 && t20NetData.power_data < 90) {
            power.setBackgroundResource(R.drawable.home_charge_9);
        } else if (t20NetData.power_data >= 90 && t20NetData.power_data <= 100) {
            power.setBackgroundResource(R.drawable.home_charge_10);
        }

        Log.i(TAG, "power");
        // Shows the raw value with a percent sign, for example "47%".
        powertext.setText(t20NetData.power_data + "%");


    }

    @Override
    protected void onResume() {
        super.onResume();

        home_refresh();

        // The receiver is registered only while the screen is resumed, so GATT broadcasts sent
        // while it is paused are lost. The home_refresh call above redraws from t20NetData to
        // make up for that.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This matches the register in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the pair must stay balanced.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the bind in onCreate. onServiceDisconnected is not called for a normal
        // unbind, so the static reference is cleared by hand on the next line.
        unbindService(mServiceConnection);
        ChoiceActivity.mBluetoothLeService = null;
    }

    /**
     * Only calls the superclass method.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Heights come from ChoiceActivity.homeheight, and the measured rect is only logged. With
        // homeheight 1160, the int casts give 99, 159 and 839 (from 99.99, 159.96 and 839.96). The
        // heights are set again each time focus returns, for example after a dialog closes.
        if (hasFocus) {
            Rect rect = new Rect();
            getWindow().findViewById(android.R.id.content).getDrawingRect(rect);


            Log.i("tag", "homeheight:" + rect.height());
            Log.i("tag", "homewidth:" + rect.width());

            ViewGroup.LayoutParams para1 = relativ26.getLayoutParams();
            para1.height = (int) (0.0862 * ChoiceActivity.homeheight);
            relativ26.setLayoutParams(para1);

            ViewGroup.LayoutParams para2 = relativ27.getLayoutParams();
            para2.height = (int) (0.1379 * ChoiceActivity.homeheight);
            relativ27.setLayoutParams(para2);

            ViewGroup.LayoutParams para3 = relativ28.getLayoutParams();
            para3.height = (int) (0.7241 * ChoiceActivity.homeheight);
            relativ28.setLayoutParams(para3);

        }
    }
}
