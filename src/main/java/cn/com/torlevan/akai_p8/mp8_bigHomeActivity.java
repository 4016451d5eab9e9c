/*
 * Runs the control screen for a Bluetooth LE device that has volume, microphone EQ, and reverb and
 * delay settings. Four overlaid pages (home knobs, effects, and one EQ page per microphone) are
 * switched by changing their visibility, and mp8_NetData.activitypage records which page is shown.
 * The activity binds BluetoothLeService, scans for devices and connects to the one picked from a
 * list, then enables notifications on a characteristic kept in static ChoiceActivity fields. Taps
 * change static values in mp8_NetData and set flags in mp8_NetData.sendDataMark, while incoming
 * data broadcasts redraw the controls from those same values. The GATT receiver is registered only
 * between onResume and onPause, and home_handleDisconnect applies a disconnect that was flagged
 * while the receiver was off.
 */
package cn.com.torlevan.akai_p8;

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
import dialog.mp8ImageEQGain_Bar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import widget.mp8RotatButton;
import widget.mp8RotatView;

/**
 * Connection state is not held here. It lives in static fields of ChoiceActivity (service,
 * address, connected flags, characteristics), and device values live in static fields of
 * mp8_NetData, so this activity and the service see the same state.
 */
public class mp8_bigHomeActivity extends Activity {

    private final static String TAG = mp8_bigHomeActivity.class.getSimpleName();
    private mp8RotatButton modeView;
    private mp8RotatView mp8_volume;
    private mp8RotatView mp8_mic1;
    private mp8RotatView mp8_mic2;
    private mp8RotatView mp8_effect;
    private RelativeLayout effect_modebg;
    private mp8RotatButton effect_mode;
    private mp8RotatView effect_rlevel;
    private mp8RotatView effect_rtone;
    private mp8RotatView effect_rtime;
    private mp8RotatView effect_dlevel;
    private mp8RotatView effect_fback;
    private mp8RotatView effect_dtime;
    private ImageButton backHome;
    private ImageButton backHome1;
    private ImageButton backHome2;
    private ImageButton homeConnect;
    private ImageButton homeSave;
    private ImageButton homeLoad;
    private ImageButton effect_page;
    private ImageButton mic1_page;
    private ImageButton mic2_page;
    private ImageButton mic1_reset;
    private ImageButton mic1_anti;
    private ImageButton mic1_syn;
    private ImageButton mic2_reset;
    private ImageButton mic2_anti;
    private ImageButton mic2_syn;
    private ImageView logo;
    private mp8ImageEQGain_Bar mic1_volume;
    private mp8ImageEQGain_Bar mic1_eq1;
    private mp8ImageEQGain_Bar mic1_eq2;
    private mp8ImageEQGain_Bar mic1_eq3;
    private mp8ImageEQGain_Bar mic1_eq4;
    private mp8ImageEQGain_Bar mic1_eq5;
    private mp8ImageEQGain_Bar mic1_eq6;
    private mp8ImageEQGain_Bar mic1_eq7;
    private mp8ImageEQGain_Bar mic1_eq8;
    private mp8ImageEQGain_Bar mic1_eq9;
    private mp8ImageEQGain_Bar mic1_eq10;
    private mp8ImageEQGain_Bar mic1_eq11;
    private mp8ImageEQGain_Bar mic1_eq12;
    private mp8ImageEQGain_Bar mic1_eq13;
    private mp8ImageEQGain_Bar mic1_eq14;
    private mp8ImageEQGain_Bar mic1_eq15;
    private mp8ImageEQGain_Bar mic2_volume;
    private mp8ImageEQGain_Bar mic2_eq1;
    private mp8ImageEQGain_Bar mic2_eq2;
    private mp8ImageEQGain_Bar mic2_eq3;
    private mp8ImageEQGain_Bar mic2_eq4;
    private mp8ImageEQGain_Bar mic2_eq5;
    private mp8ImageEQGain_Bar mic2_eq6;
    private mp8ImageEQGain_Bar mic2_eq7;
    private mp8ImageEQGain_Bar mic2_eq8;
    private mp8ImageEQGain_Bar mic2_eq9;
    private mp8ImageEQGain_Bar mic2_eq10;
    private mp8ImageEQGain_Bar mic2_eq11;
    private mp8ImageEQGain_Bar mic2_eq12;
    private mp8ImageEQGain_Bar mic2_eq13;
    private mp8ImageEQGain_Bar mic2_eq14;
    private mp8ImageEQGain_Bar mic2_eq15;
    /**
     * Time of the last back press on the home page that showed the exit toast. It starts at 0, so
     * the first press always shows the toast because the current time is far more than 2000 ms
     * later.
     */
    private long mExitTime;
    /**
     * Tick counter shared by the progress timers in showWaitDialog and waitload. It is -1 while
     * idle, is raised to 0..6 by onTick to pick a bar colour, and each timer's onFinish resets it
     * to -1.
     */
    private int i = -1;
    /**
     * Holds the device list dialog so the list click handler can dismiss it.
     */
    private Dialog dialog;

    //ble =================================
    List<BluetoothDevice> devicelist = new ArrayList<BluetoothDevice>();
    /**
     * The four page roots are fixed overlays. Exactly one is VISIBLE at a time, and activitypage
     * 0, 1, 2 and 3 matches homepage1, 2, 3 and 4 in the click and back-key handlers.
     */
    View homepage1 = null;
    View homepage2 = null;
    View homepage3 = null;
    View homepage4 = null;
    BluetoothAdapter bluetoothAdapter;
    BluetoothGatt bluetoothGatt;
    BluetoothDevice bluetoothDevice;
    private String mDeviceName;
    private static final int REQUEST_ENABLE_BT = 1;
    private static final long SCAN_PERIOD = 10000;
    private Handler mHandler;
    /**
     * These four layouts get their heights set in onWindowFocusChanged as fractions of the
     * measured content height.
     */
    private RelativeLayout relat52, relat53, myrela67, myrela66;

    /**
     * Binds to BluetoothLeService. The service instance is stored in the static
     * ChoiceActivity.mBluetoothLeService so that other code can reach it, and the field is cleared
     * again on unbind and in onDestroy.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Calls the service's initialize, finishes the activity if it returns false, and then
            // asks for a connection to the address already held in ChoiceActivity.mDeviceAddress.
            ChoiceActivity.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!ChoiceActivity.mBluetoothLeService.initialize()) {
                Log.i(TAG, "Unable to initialize Bluetooth");
                finish();
            }

            // Automatically connects to the device upon successful start-up
            // initialization.
            ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            ChoiceActivity.mBluetoothLeService = null;
        }
    };

    /**
     * Handles the four GATT actions added in makeGattUpdateIntentFilter. The action strings must
     * match the ones in that filter, or a branch here will never fire.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only marks the link as connected. The connect button and logo change later, when
            // data arrives and handConnect is 1.
            if ("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED".equals(action)) {
                Log.i(TAG, "connect:success");
                ChoiceActivity.mConnected = true;
            } else if ("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED".equals(action)) {
                // Clearing pendingDisconnect here stops home_handleDisconnect from applying the same
                // disconnect a second time on the next onResume.
                mp8_NetData.pendingDisconnect = 0;
                // Puts the connect button and logo back to their disconnected images.
                ChoiceActivity.mConnected = false;
                homeConnect.setBackgroundResource(R.drawable.q700_home_connect01_en);
                logo.setImageResource(R.drawable.q700_home_logo01);
                Log.i(TAG, "connect:faile");
                // Shows the warning only when waitload saw a working connection (Connectstate) and
                // data had been flowing (handConnect == 1). Connectstate is cleared so that one
                // disconnect produces at most one dialog.
                if (ChoiceActivity.Connectstate && (ChoiceActivity.handConnect == 1)) {
                    ChoiceActivity.Connectstate = false;
                    new SweetAlertDialog(mp8_bigHomeActivity.this,
                            SweetAlertDialog.ERROR_TYPE).setTitleText("warning!").setContentText("disconnected!").show();
                }
                // handConnect is reset on every disconnect, so a new connection starts as not yet
                // confirmed.
                ChoiceActivity.handConnect = 0;

            } else if ("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Looks up the service by its UUID and takes one characteristic from it. The write
                // path (notifyGattService, characteristic) and the read path
                // (readNotifyGattService, readCharacteristic) are given the same UUIDs, so both
                // refer to the same characteristic, and notifications are enabled on it.
                Log.i(TAG, "service:success");
                ChoiceActivity.notifyGattService = ChoiceActivity.mBluetoothLeService.getSupportedGattServices(UUID
                        .fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.characteristic = ChoiceActivity.notifyGattService
                        .getCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.readNotifyGattService = ChoiceActivity.mBluetoothLeService.getSupportedGattServices(UUID
                        .fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.readCharacteristic = ChoiceActivity.readNotifyGattService
                        .getCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"));
                ChoiceActivity.mBluetoothLeService.setCharacteristicNotification(ChoiceActivity.readCharacteristic,
                        true);

                // Clears every pending flag in the 20 x 20 sendDataMark table so nothing queued in
                // an earlier session is sent on this new connection.
                for (int i = 0; i < 20; i++) {
                    for (int j = 0; j < 20; j++) {

                        mp8_NetData.sendDataMark[i][j] = 0;
                    }
                }
                // timeronoff keeps goTheTimer from being started again on a later reconnect, so
                // one timer keeps running across connections.
                if (!mp8_NetData.timeronoff) {
                    mp8_NetData.goTheTimer();  //启动网络消息发送与接收刷新的定时器。
                    mp8_NetData.timeronoff = true;

                }
                // Resets dataIndex and raises flag [0][1], the same pair that the load button's
                // wait dialog sets again. This makes the first request of the new session.
                ChoiceActivity.dataIndex = 0;
                mp8_NetData.sendDataMark[0][1] = 1;
                // If handConnect is still 0 after 4000 ms (no data was marked as flowing yet), the
                // same request is raised once more. There is no further retry after that.
                Handler mhandler = new Handler();
                mhandler.postDelayed(new Runnable() {
                    public void run() {
                        if (ChoiceActivity.handConnect == 0) {
                            ChoiceActivity.dataIndex = 0;
                            mp8_NetData.sendDataMark[0][1] = 1;
                        }
                    }
                }, 4000);
            } else if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
                // Incoming data redraws the screen only once handConnect is 1. Before that, the
                // buttons keep their disconnected look.
                if (ChoiceActivity.handConnect == 1) {
                    homeConnect.setBackgroundResource(R.drawable.q700_home_connect02_en);
                    logo.setImageResource(R.drawable.q700_home_logo02);
                    Synchronousdata();
                }
            }
        }
    };

    /**
     * Copies the mic 1 level and all 15 EQ bands from mp8_NetData into the mic 1 page bars. It is
     * called when that page opens, so the bars show the latest stored values rather than the ones
     * from the last visit.
     */
    private void Syncmic1() {

        mic1_volume.setGain(mp8_NetData.mic_volume);
        mic1_eq1.setGain(mp8_NetData.mic_eq1_data);
        mic1_eq2.setGain(mp8_NetData.mic_eq2_data);
        mic1_eq3.setGain(mp8_NetData.mic_eq3_data);
        mic1_eq4.setGain(mp8_NetData.mic_eq4_data);
        mic1_eq5.setGain(mp8_NetData.mic_eq5_data);
        mic1_eq6.setGain(mp8_NetData.mic_eq6_data);
        mic1_eq7.setGain(mp8_NetData.mic_eq7_data);
        mic1_eq8.setGain(mp8_NetData.mic_eq8_data);
        mic1_eq9.setGain(mp8_NetData.mic_eq9_data);
        mic1_eq10.setGain(mp8_NetData.mic_eq10_data);
        mic1_eq11.setGain(mp8_NetData.mic_eq11_data);
        mic1_eq12.setGain(mp8_NetData.mic_eq12_data);
        mic1_eq13.setGain(mp8_NetData.mic_eq13_data);
        mic1_eq14.setGain(mp8_NetData.mic_eq14_data);
        mic1_eq15.setGain(mp8_NetData.mic_eq15_data);
        // Any nonzero mic_anti_data shows as on, and only 0 shows as off. The same rule is used
        // for mic_synch below.
        if (mp8_NetData.mic_anti_data == 0) {
            mic1_anti.setBackgroundResource(R.drawable.mp8_mic_off);
        } else {
            mic1_anti.setBackgroundResource(R.drawable.mp8_mic_on);
        }
        if (mp8_NetData.mic_synch == 0) {
            mic1_syn.setBackgroundResource(R.drawable.mp8_mic_off);
        } else {
            mic1_syn.setBackgroundResource(R.drawable.mp8_mic_on);
        }
    }

    /**
     * Does the same as Syncmic1 for the mic 2 page. The anti and sync buttons here read the same
     * mic_anti_data and mic_synch fields that the mic 1 page uses, so the two pages always show
     * the same state for those switches.
     */
    private void Syncmic2() {


        mic2_volume.setGain(mp8_NetData.mic2_volume);
        mic2_volume.setGain(mp8_NetData.mic2_volume);
        mic2_eq1.setGain(mp8_NetData.mic2_eq1_data);
        mic2_eq2.setGain(mp8_NetData.mic2_eq2_data);
        mic2_eq3.setGain(mp8_NetData.mic2_eq3_data);
        mic2_eq4.setGain(mp8_NetData.mic2_eq4_data);
        mic2_eq5.setGain(mp8_NetData.mic2_eq5_data);
        mic2_eq6.setGain(mp8_NetData.mic2_eq6_data);
        mic2_eq7.setGain(mp8_NetData.mic2_eq7_data);
        mic2_eq8.setGain(mp8_NetData.mic2_eq8_data);
        mic2_eq9.setGain(mp8_NetData.mic2_eq9_data);
        mic2_eq10.setGain(mp8_NetData.mic2_eq10_data);
        mic2_eq11.setGain(mp8_NetData.mic2_eq11_data);
        mic2_eq12.setGain(mp8_NetData.mic2_eq12_data);
        mic2_eq13.setGain(mp8_NetData.mic2_eq13_data);
        mic2_eq14.setGain(mp8_NetData.mic2_eq14_data);
        mic2_eq15.setGain(mp8_NetData.mic2_eq15_data);
        if (mp8_NetData.mic_anti_data == 0) {
            mic2_anti.setBackgroundResource(R.drawable.mp8_mic_off);
        } else {
            mic2_anti.setBackgroundResource(R.drawable.mp8_mic_on);
        }
        if (mp8_NetData.mic_synch == 0) {
            mic2_syn.setBackgroundResource(R.drawable.mp8_mic_off);
        } else {
            mic2_syn.setBackgroundResource(R.drawable.mp8_mic_on);
        }
    }

    /**
     * Redraws every home and effect control from mp8_NetData after a data broadcast. The effect
     * background is redrawn through changebg, so values outside 1..6 leave the current background
     * unchanged.
     */
    private void Synchronousdata() {
        modeView.refresh(mp8_NetData.tcMode);    //模式

        effect_mode.refresh1(mp8_NetData.effect_mode_data);//模式选择
        changebg(mp8_NetData.effect_mode_data);     //效果模式背景图片
        mp8_volume.refresh(mp8_NetData.main_volume);   //主音量控制
        mp8_effect.refresh(mp8_NetData.main_effect);   //主效果量控制

        // Each mic level is pushed both to its home knob and to the volume bar on its own EQ page,
        // which keeps the two views in step.
        mp8_mic1.refresh(mp8_NetData.mic_volume);
        mp8_mic2.refresh(mp8_NetData.mic2_volume);
        mic1_volume.setGain(mp8_NetData.mic_volume);
        mic2_volume.setGain(mp8_NetData.mic2_volume);

        effect_rlevel.refresh3(mp8_NetData.effect_r_level_data);//reverb level
        effect_rtone.refresh3(mp8_NetData.effect__r_tone_data);//reverb tone
        effect_rtime.refresh3(mp8_NetData.effect_r_time_data);//reverb time

        effect_dlevel.refresh3(mp8_NetData.effect_d_level_data);//delay level
        effect_fback.refresh3(mp8_NetData.effect_f_back_data);//feedback
        effect_dtime.refresh3(mp8_NetData.effect_d_time_data);//delay time
    }

    /**
     * Holds the row's TextView so that a recycled row does not need findViewById again.
     */
    class ViewHolder {
        TextView tv_device;
    }

    // device scan callback.
    private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Scan results are logged with the device name and MAC address.
            Log.i("", " name:" + device.getName() + "  mac:" + device.getAddress());
            // The adapter is changed on the UI thread because ListView adapters must be changed
            // there.
            runOnUiThread(new Runnable() {
                public void run() {
                    // contains() stops a device that is reported many times during the scan from
                    // appearing more than once in the list.
                    if (!devicelist.contains(device)) {
                        devicelist.add(device);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };


    /**
     * Backs the device list in the scan dialog straight from devicelist. getItem and getItemId are
     * stubs, so the click handler indexes devicelist by position instead.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return devicelist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a row only when there is no recycled view, and otherwise reuses the holder
            // stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scan, null);
                holder = new ViewHolder();
                holder.tv_device = (TextView) convertView.findViewById(R.id.tv_device);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_device.setText(devicelist.get(position).getName() + "  " + devicelist.get(position).getAddress());
            return convertView;
        }
    };

    /**
     * Routes every button on all four pages through one listener by comparing v against each
     * field. A new button needs both a branch here and a setOnClickListener call in onCreate.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each button press shows a pressed image and restores the normal one after 200 ms.
            if (v == homeSave) {
                homeSave.setBackgroundResource(R.drawable.q700_home_modesc);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        homeSave.setBackgroundResource(R.drawable.q700_home_modesu1);
                    }
                }, 200);
                // Saving is skipped unless connected with the correct service. It is also skipped
                // when tcMode is below 8, and in that case no flag is set and no dialog is shown.
                if (ChoiceActivity.mConnected && ChoiceActivity.correctService) {
                    if (mp8_NetData.tcMode < 8) {
                        return;
                    }
                    // Raises the save flag [0][2] and shows a non-cancelable 2.1 s progress
                    // dialog. doagain 0 means the dialog does not re-request data.
                    mp8_NetData.sendDataMark[0][2] = 1;
                    showWaitDialog("saving", 0);
                }
            } else if (v == homeLoad) {
                homeLoad.setBackgroundResource(R.drawable.q700_home_modelc);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        homeLoad.setBackgroundResource(R.drawable.q700_home_modelu);
                    }
                }, 200);
                // Load raises flag [0][3] and resets dataIndex. The wait dialog, given doagain 1,
                // also raises [0][1] partway through so that the loaded values are read back.
                if (ChoiceActivity.mConnected && ChoiceActivity.correctService) {
                    mp8_NetData.sendDataMark[0][3] = 1;
                    ChoiceActivity.dataIndex = 0;
                    showWaitDialog("loading", 1);
                }

            } else if (v == homeConnect) {

                // Reconnect flow: close the service connection, forget the current address and
                // list, show the disconnected button image, then start a fresh LE scan. The scan
                // is stopped only by a list pick, the cancel button or the back key in the dialog.
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mBluetoothLeService.close();
                }
                ChoiceActivity.handConnect = 0;
                devicelist.clear();
                ChoiceActivity.mDeviceAddress = null;
                homeConnect.setBackgroundResource(R.drawable.q700_home_connect01_en);
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mBluetoothLeService.disconnect();
                }
                bluetoothAdapter.startLeScan(mScanCallback);
                showDeviceListDialog();
            } else if (v == backHome) {
                // backHome, backHome1 and backHome2 all return to the home page. The mic page back
                // buttons also refresh that mic's home knob, because its level may have changed on
                // the EQ page.
                mp8_NetData.activitypage = 0;
                homepage1.setVisibility(View.VISIBLE);
                homepage2.setVisibility(View.INVISIBLE);
                homepage3.setVisibility(View.INVISIBLE);
                homepage4.setVisibility(View.INVISIBLE);
            } else if (v == backHome1) {
                mp8_NetData.activitypage = 0;
                mp8_mic1.refresh(mp8_NetData.mic_volume);
                homepage1.setVisibility(View.VISIBLE);
                homepage2.setVisibility(View.INVISIBLE);
                homepage3.setVisibility(View.INVISIBLE);
                homepage4.setVisibility(View.INVISIBLE);

            } else if (v == backHome2) {
                mp8_NetData.activitypage = 0;
                mp8_mic2.refresh(mp8_NetData.mic2_volume);
                homepage1.setVisibility(View.VISIBLE);
                homepage2.setVisibility(View.INVISIBLE);
                homepage3.setVisibility(View.INVISIBLE);
                homepage4.setVisibility(View.INVISIBLE);

            } else if (v == effect_page) {
                // Entering a page sets activitypage first, which lets onKeyDown know where the
                // back key should lead.
                mp8_NetData.activitypage = 1;
                homepage1.setVisibility(View.INVISIBLE);
                homepage2.setVisibility(View.VISIBLE);
                homepage3.setVisibility(View.INVISIBLE);
                homepage4.setVisibility(View.INVISIBLE);
            } else if (v == mic1_page) {
                mp8_NetData.activitypage = 2;
                // Syncmic1 runs before the page is shown so the bars never flash old values. The
                // mic 2 branch does the same with Syncmic2.
                Syncmic1();
                homepage1.setVisibility(View.INVISIBLE);
                homepage2.setVisibility(View.INVISIBLE);
                homepage3.setVisibility(View.VISIBLE);
                homepage4.setVisibility(View.INVISIBLE);
            } else if (v == mic2_page) {
                mp8_NetData.activitypage = 3;
                Syncmic2();
                homepage1.setVisibility(View.INVISIBLE);
                homepage2.setVisibility(View.INVISIBLE);
                homepage3.setVisibility(View.INVISIBLE);
                homepage4.setVisibility(View.VISIBLE);
            } else if (v == mic1_reset) {
                mic1_reset.setBackgroundResource(R.drawable.mp8_mic_reset02);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mic1_reset.setBackgroundResource(R.drawable.mp8_mic_reset01);
                    }
                }, 200);
                // Reset puts all 15 mic 1 bands to 15.
                mp8_NetData.mic_eq1_data = 15;
                mp8_NetData.mic_eq2_data = 15;
                mp8_NetData.mic_eq3_data = 15;
                mp8_NetData.mic_eq4_data = 15;
                mp8_NetData.mic_eq5_data = 15;
                mp8_NetData.mic_eq6_data = 15;
                mp8_NetData.mic_eq7_data = 15;
                mp8_NetData.mic_eq8_data = 15;
                mp8_NetData.mic_eq9_data = 15;
                mp8_NetData.mic_eq10_data = 15;
                mp8_NetData.mic_eq11_data = 15;
                mp8_NetData.mic_eq12_data = 15;
                mp8_NetData.mic_eq13_data = 15;
                mp8_NetData.mic_eq14_data = 15;
                mp8_NetData.mic_eq15_data = 15;

                // When sync is on (mic_synch == 1), mic 2's bands are reset too, so the two mics
                // stay equal. Only the mic 1 bars are redrawn here, and the mic 2 bars pick up the
                // change through Syncmic2 the next time that page opens.
                if (mp8_NetData.mic_synch == 1) {
                    mp8_NetData.mic2_eq1_data = 15;
                    mp8_NetData.mic2_eq2_data = 15;
                    mp8_NetData.mic2_eq3_data = 15;
                    mp8_NetData.mic2_eq4_data = 15;
                    mp8_NetData.mic2_eq5_data = 15;
                    mp8_NetData.mic2_eq6_data = 15;
                    mp8_NetData.mic2_eq7_data = 15;
                    mp8_NetData.mic2_eq8_data = 15;
                    mp8_NetData.mic2_eq9_data = 15;
                    mp8_NetData.mic2_eq10_data = 15;
                    mp8_NetData.mic2_eq11_data = 15;
                    mp8_NetData.mic2_eq12_data = 15;
                    mp8_NetData.mic2_eq13_data = 15;
                    mp8_NetData.mic2_eq14_data = 15;
                    mp8_NetData.mic2_eq15_data = 15;
                }
                mic1_eq1.setGain(mp8_NetData.mic_eq1_data);
                mic1_eq2.setGain(mp8_NetData.mic_eq2_data);
                mic1_eq3.setGain(mp8_NetData.mic_eq3_data);
                mic1_eq4.setGain(mp8_NetData.mic_eq4_data);
                mic1_eq5.setGain(mp8_NetData.mic_eq5_data);
                mic1_eq6.setGain(mp8_NetData.mic_eq6_data);
                mic1_eq7.setGain(mp8_NetData.mic_eq7_data);
                mic1_eq8.setGain(mp8_NetData.mic_eq8_data);
                mic1_eq9.setGain(mp8_NetData.mic_eq9_data);
                mic1_eq10.setGain(mp8_NetData.mic_eq10_data);
                mic1_eq11.setGain(mp8_NetData.mic_eq11_data);
                mic1_eq12.setGain(mp8_NetData.mic_eq12_data);
                mic1_eq13.setGain(mp8_NetData.mic_eq13_data);
                mic1_eq14.setGain(mp8_NetData.mic_eq14_data);
                mic1_eq15.setGain(mp8_NetData.mic_eq15_data);
                // Row 2 of sendDataMark is used by the mic 1 page: column 18 for reset, 16 for
                // anti and 17 for sync. Row 3 uses the same columns for mic 2.
                mp8_NetData.sendDataMark[2][18] = 1;
            } else if (v == mic1_anti) {
                // Toggles the shared anti flag between 0 and 1 and updates only this page's button
                // image.
                if (mp8_NetData.mic_anti_data == 0) {
                    mp8_NetData.mic_anti_data = 1;
                    mic1_anti.setBackgroundResource(R.drawable.mp8_mic_on);
                } else {
                    mp8_NetData.mic_anti_data = 0;
                    mic1_anti.setBackgroundResource(R.drawable.mp8_mic_off);
                }
                mp8_NetData.sendDataMark[2][16] = 1;
            } else if (v == mic1_syn) {
                // Turning sync on copies mic 1's 15 bands into mic 2, so the page where sync is
                // pressed becomes the source. Turning it off copies nothing.
                if (mp8_NetData.mic_synch == 0) {
                    mp8_NetData.mic_synch = 1;
                    mic1_syn.setBackgroundResource(R.drawable.mp8_mic_on);
                    mp8_NetData.mic2_eq1_data = mp8_NetData.mic_eq1_data;
                    mp8_NetData.mic2_eq2_data = mp8_NetData.mic_eq2_data;
                    mp8_NetData.mic2_eq3_data = mp8_NetData.mic_eq3_data;
                    mp8_NetData.mic2_eq4_data = mp8_NetData.mic_eq4_data;
                    mp8_NetData.mic2_eq5_data = mp8_NetData.mic_eq5_data;
                    mp8_NetData.mic2_eq6_data = mp8_NetData.mic_eq6_data;
                    mp8_NetData.mic2_eq7_data = mp8_NetData.mic_eq7_data;
                    mp8_NetData.mic2_eq8_data = mp8_NetData.mic_eq8_data;
                    mp8_NetData.mic2_eq9_data = mp8_NetData.mic_eq9_data;
                    mp8_NetData.mic2_eq10_data = mp8_NetData.mic_eq10_data;
                    mp8_NetData.mic2_eq11_data = mp8_NetData.mic_eq11_data;
                    mp8_NetData.mic2_eq12_data = mp8_NetData.mic_eq12_data;
                    mp8_NetData.mic2_eq13_data = mp8_NetData.mic_eq13_data;
                    mp8_NetData.mic2_eq14_data = mp8_NetData.mic_eq14_data;
                    mp8_NetData.mic2_eq15_data = mp8_NetData.mic_eq15_data;
                } else {
                    mp8_NetData.mic_synch = 0;
                    mic1_syn.setBackgroundResource(R.drawable.mp8_mic_off);
                }
                mp8_NetData.sendDataMark[2][17] = 1;
            } else if (v == mic2_reset) {
                mic2_reset.setBackgroundResource(R.drawable.mp8_mic_reset02);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mic2_reset.setBackgroundResource(R.drawable.mp8_mic_reset01);
                    }
                }, 200);
                // Works the same way as the mic 1 reset, but with the roles swapped: mic 2 is
                // reset to 15, and with sync on mic 1 is copied from mic 2. Only the mic 2 bars
                // are redrawn.
                mp8_NetData.mic2_eq1_data = 15;
                mp8_NetData.mic2_eq2_data = 15;
                mp8_NetData.mic2_eq3_data = 15;
                mp8_NetData.mic2_eq4_data = 15;
                mp8_NetData.mic2_eq5_data = 15;
                mp8_NetData.mic2_eq6_data = 15;
                mp8_NetData.mic2_eq7_data = 15;
                mp8_NetData.mic2_eq8_data = 15;
                mp8_NetData.mic2_eq9_data = 15;
                mp8_NetData.mic2_eq10_data = 15;
                mp8_NetData.mic2_eq11_data = 15;
                mp8_NetData.mic2_eq12_data = 15;
                mp8_NetData.mic2_eq13_data = 15;
                mp8_NetData.mic2_eq14_data = 15;
                mp8_NetData.mic2_eq15_data = 15;

                if (mp8_NetData.mic_synch == 1) {
                    mp8_NetData.mic_eq1_data = mp8_NetData.mic2_eq1_data;
                    mp8_NetData.mic_eq2_data = mp8_NetData.mic2_eq2_data;
                    mp8_NetData.mic_eq3_data = mp8_NetData.mic2_eq3_data;
                    mp8_NetData.mic_eq4_data = mp8_NetData.mic2_eq4_data;
                    mp8_NetData.mic_eq5_data = mp8_NetData.mic2_eq5_data;
                    mp8_NetData.mic_eq6_data = mp8_NetData.mic2_eq6_data;
                    mp8_NetData.mic_eq7_data = mp8_NetData.mic2_eq7_data;
                    mp8_NetData.mic_eq8_data = mp8_NetData.mic2_eq8_data;
                    mp8_NetData.mic_eq9_data = mp8_NetData.mic2_eq9_data;
                    mp8_NetData.mic_eq10_data = mp8_NetData.mic2_eq10_data;
                    mp8_NetData.mic_eq11_data = mp8_NetData.mic2_eq11_data;
                    mp8_NetData.mic_eq12_data = mp8_NetData.mic2_eq12_data;
                    mp8_NetData.mic_eq13_data = mp8_NetData.mic2_eq13_data;
                    mp8_NetData.mic_eq14_data = mp8_NetData.mic2_eq14_data;
                    mp8_NetData.mic_eq15_data = mp8_NetData.mic2_eq15_data;
                }
                mic2_eq1.setGain(mp8_NetData.mic2_eq1_data);
                mic2_eq2.setGain(mp8_NetData.mic2_eq2_data);
                mic2_eq3.setGain(mp8_NetData.mic2_eq3_data);
                mic2_eq4.setGain(mp8_NetData.mic2_eq4_data);
                mic2_eq5.setGain(mp8_NetData.mic2_eq5_data);
                mic2_eq6.setGain(mp8_NetData.mic2_eq6_data);
                mic2_eq7.setGain(mp8_NetData.mic2_eq7_data);
                mic2_eq8.setGain(mp8_NetData.mic2_eq8_data);
                mic2_eq9.setGain(mp8_NetData.mic2_eq9_data);
                mic2_eq10.setGain(mp8_NetData.mic2_eq10_data);
                mic2_eq11.setGain(mp8_NetData.mic2_eq11_data);
                mic2_eq12.setGain(mp8_NetData.mic2_eq12_data);
                mic2_eq13.setGain(mp8_NetData.mic2_eq13_data);
                mic2_eq14.setGain(mp8_NetData.mic2_eq14_data);
                mic2_eq15.setGain(mp8_NetData.mic2_eq15_data);
                mp8_NetData.sendDataMark[3][18] = 1;

            } else if (v == mic2_anti) {

                // Toggles the same mic_anti_data that mic1_anti toggles, so pressing either button
                // flips one shared value. The flag is raised in row 3.
                if (mp8_NetData.mic_anti_data == 0) {
                    mp8_NetData.mic_anti_data = 1;
                    mic2_anti.setBackgroundResource(R.drawable.mp8_mic_on);
                } else {
                    mp8_NetData.mic_anti_data = 0;
                    mic2_anti.setBackgroundResource(R.drawable.mp8_mic_off);
                }
                mp8_NetData.sendDataMark[3][16] = 1;
            } else if (v == mic2_syn) {
                // From this page, turning sync on copies mic 2's bands into mic 1, which is the
                // reverse of the mic1_syn branch.
                if (mp8_NetData.mic_synch == 0) {
                    mp8_NetData.mic_synch = 1;
                    mic2_syn.setBackgroundResource(R.drawable.mp8_mic_on);
                    mp8_NetData.mic_eq1_data = mp8_NetData.mic2_eq1_data;
                    mp8_NetData.mic_eq2_data = mp8_NetData.mic2_eq2_data;
                    mp8_NetData.mic_eq3_data = mp8_NetData.mic2_eq3_data;
                    mp8_NetData.mic_eq4_data = mp8_NetData.mic2_eq4_data;
                    mp8_NetData.mic_eq5_data = mp8_NetData.mic2_eq5_data;
                    mp8_NetData.mic_eq6_data = mp8_NetData.mic2_eq6_data;
                    mp8_NetData.mic_eq7_data = mp8_NetData.mic2_eq7_data;
                    mp8_NetData.mic_eq8_data = mp8_NetData.mic2_eq8_data;
                    mp8_NetData.mic_eq9_data = mp8_NetData.mic2_eq9_data;
                    mp8_NetData.mic_eq10_data = mp8_NetData.mic2_eq10_data;
                    mp8_NetData.mic_eq11_data = mp8_NetData.mic2_eq11_data;
                    mp8_NetData.mic_eq12_data = mp8_NetData.mic2_eq12_data;
                    mp8_NetData.mic_eq13_data = mp8_NetData.mic2_eq13_data;
                    mp8_NetData.mic_eq14_data = mp8_NetData.mic2_eq14_data;
                    mp8_NetData.mic_eq15_data = mp8_NetData.mic2_eq15_data;
                } else {
                    mp8_NetData.mic_synch = 0;
                    mic2_syn.setBackgroundResource(R.drawable.mp8_mic_off);
                }
                mp8_NetData.sendDataMark[3][17] = 1;

            }
        }
    };

    /**
     * Sets up the layout, the controls and their listeners, then asks for Bluetooth to be enabled
     * and binds the service. Connecting happens in onServiceConnected once the bind completes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Makes sp sizes scale like dp, so the system font size setting does not change text size
        // in this layout.
        dm.scaledDensity = dm.density;

        setContentView(R.layout.mp8_activityhome);
        // Stores the screen size and density in static ChoiceActivity fields for other code to
        // read. The layout heights themselves are set later from the content area in
        // onWindowFocusChanged.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        ChoiceActivity.width = metric.widthPixels; // 屏幕宽度（像素）
        ChoiceActivity.height = metric.heightPixels; // 屏幕高度（像素）
        ChoiceActivity.density = metric.density;  // 屏幕密度（0.75 / 1.0 / 1.5）
        ChoiceActivity.densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）
        Log.i(TAG, "mp8_NetData.width" + ChoiceActivity.width);

        relat52 = (RelativeLayout) findViewById(R.id.relat52);
        relat53 = (RelativeLayout) findViewById(R.id.relat53);
        myrela67 = (RelativeLayout) findViewById(R.id.myrela67);
        myrela66 = (RelativeLayout) findViewById(R.id.myrela66);

        mHandler = new Handler();


        // The app starts on the home page, which matches activitypage 0.
        homepage1 = findViewById(R.id.homepage1);
        homepage2 = findViewById(R.id.homepage2);
        homepage3 = findViewById(R.id.homepage3);
        homepage4 = findViewById(R.id.homepage4);
        homepage1.setVisibility(View.VISIBLE);
        homepage2.setVisibility(View.INVISIBLE);
        homepage3.setVisibility(View.INVISIBLE);
        homepage4.setVisibility(View.INVISIBLE);

        logo = (ImageView) findViewById(R.id.logo);
        modeView = (mp8RotatButton) findViewById(R.id.mp8_mode);
        // Each knob gets its drawable and a numeric tag. The tags 1001..1005 on the home knobs and
        // 5001..5007 on the effect knobs give each widget its own value.
        modeView.setRotatDrawableResource(R.drawable.q700_home_aux_k01, 1);
        modeView.setTag(1001);

        mp8_volume = (mp8RotatView) findViewById(R.id.mp8_volume);
        mp8_volume.setRotatDrawableResource(R.drawable.q700_home_mode_k4);

        mp8_effect = (mp8RotatView) findViewById(R.id.mp8_effect);
        mp8_effect.setRotatDrawableResource(R.drawable.q700_home_knob3);

        mp8_mic1 = (mp8RotatView) findViewById(R.id.mp8_mic1);
        mp8_mic1.setRotatDrawableResource(R.drawable.q700_home_knob3);
        mp8_mic2 = (mp8RotatView) findViewById(R.id.mp8_mic2);
        mp8_mic2.setRotatDrawableResource(R.drawable.q700_home_knob3);

        mp8_volume.setTag(1002);
        mp8_mic1.setTag(1003);
        mp8_mic2.setTag(1004);
        mp8_effect.setTag(1005);


        effect_page = (ImageButton) findViewById(R.id.effect_page);
        mic1_page = (ImageButton) findViewById(R.id.mic1_page);
        mic2_page = (ImageButton) findViewById(R.id.mic2_page);
        homeSave = (ImageButton) findViewById(R.id.mp8_save);
        homeLoad = (ImageButton) findViewById(R.id.mp8_load);
        homeConnect = (ImageButton) findViewById(R.id.mp8_connect);

        effect_page.setOnClickListener(onImageClickListener);
        mic1_page.setOnClickListener(onImageClickListener);
        mic2_page.setOnClickListener(onImageClickListener);
        homeSave.setOnClickListener(onImageClickListener);
        homeLoad.setOnClickListener(onImageClickListener);
        homeConnect.setOnClickListener(onImageClickListener);
        backHome = (ImageButton) findViewById(R.id.backHome);
        backHome.setOnClickListener(onImageClickListener);
        // Starts on the first effect background, which changebg replaces as effect_mode_data
        // changes.
        effect_modebg = (RelativeLayout) findViewById(R.id.ttyrtty);
        effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg01);

        effect_mode = (mp8RotatButton) findViewById(R.id.effect_mode);
        effect_mode.setRotatDrawableResource(R.drawable.effectcri14, 2);

        effect_rlevel = (mp8RotatView) findViewById(R.id.effect_rlevel);
        effect_rlevel.setRotatDrawableResource(R.drawable.mp8_aa250);
        effect_rtone = (mp8RotatView) findViewById(R.id.effect_rtone);
        effect_rtone.setRotatDrawableResource(R.drawable.mp8_aa250);
        effect_rtime = (mp8RotatView) findViewById(R.id.effect_rtime);
        effect_rtime.setRotatDrawableResource(R.drawable.mp8_aa250);

        effect_dlevel = (mp8RotatView) findViewById(R.id.effect_dlevel);
        effect_dlevel.setRotatDrawableResource(R.drawable.mp8_aa250);
        effect_fback = (mp8RotatView) findViewById(R.id.effect_fback);
        effect_fback.setRotatDrawableResource(R.drawable.mp8_aa250);
        effect_dtime = (mp8RotatView) findViewById(R.id.effect_dtime);
        effect_dtime.setRotatDrawableResource(R.drawable.mp8_aa250);
        effect_mode.setTag(5001);
        effect_rlevel.setTag(5002);
        effect_rtone.setTag(5003);
        effect_rtime.setTag(5004);
        effect_dlevel.setTag(5005);
        effect_fback.setTag(5006);
        effect_dtime.setTag(5007);
        // The down and move callbacks are empty. Only release does anything: it redraws the
        // background from mp8_NetData.effect_mode_data as it stands at that moment.
        effect_mode.setOnDownActionListener(new mp8RotatButton.OnDownActionListener() {
            @Override
            public void OnDown(int x, int y) {
            }
        });

        effect_mode.setOnMoveActionListener(new mp8RotatButton.OnMoveActionListener() {
            @Override
            public void OnMove(int x, int y) {
            }
        });

        effect_mode.setOnUpActionListener(new mp8RotatButton.OnUpActionListener() {
            @Override
            public void OnUp(int x, int y) {
                changebg(mp8_NetData.effect_mode_data);
            }
        });
        // Sets the effect mode knob from the stored value before any data arrives.
        effect_mode.refresh1(mp8_NetData.effect_mode_data);

        backHome1 = (ImageButton) findViewById(R.id.backHome1);
        backHome1.setOnClickListener(onImageClickListener);
        mic1_reset = (ImageButton) findViewById(R.id.mic1_reset);
        mic1_reset.setOnClickListener(onImageClickListener);
        mic1_anti = (ImageButton) findViewById(R.id.mic1_anti);
        mic1_anti.setOnClickListener(onImageClickListener);
        mic1_syn = (ImageButton) findViewById(R.id.mic1_syn);
        mic1_syn.setOnClickListener(onImageClickListener);
        mic1_volume = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_volume);
        mic1_eq1 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq1);
        mic1_eq2 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq2);
        mic1_eq3 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq3);
        mic1_eq4 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq4);
        mic1_eq5 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq5);
        mic1_eq6 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq6);
        mic1_eq7 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq7);
        mic1_eq8 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq8);
        mic1_eq9 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq9);
        mic1_eq10 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq10);
        mic1_eq11 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq11);
        mic1_eq12 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq12);
        mic1_eq13 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq13);
        mic1_eq14 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq14);
        mic1_eq15 = (mp8ImageEQGain_Bar) findViewById(R.id.mic1_eq15);

        mic2_reset = (ImageButton) findViewById(R.id.mic2_reset);
        mic2_reset.setOnClickListener(onImageClickListener);
        mic2_anti = (ImageButton) findViewById(R.id.mic2_anti);
        mic2_anti.setOnClickListener(onImageClickListener);
        mic2_syn = (ImageButton) findViewById(R.id.mic2_syn);
        mic2_syn.setOnClickListener(onImageClickListener);
        backHome2 = (ImageButton) findViewById(R.id.backHome2);
        backHome2.setOnClickListener(onImageClickListener);

        mic2_volume = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_volume);
        mic2_eq1 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq1);
        mic2_eq2 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq2);
        mic2_eq3 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq3);
        mic2_eq4 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq4);
        mic2_eq5 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq5);
        mic2_eq6 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq6);
        mic2_eq7 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq7);
        mic2_eq8 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq8);
        mic2_eq9 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq9);
        mic2_eq10 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq10);
        mic2_eq11 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq11);
        mic2_eq12 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq12);
        mic2_eq13 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq13);
        mic2_eq14 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq14);
        mic2_eq15 = (mp8ImageEQGain_Bar) findViewById(R.id.mic2_eq15);
        // Gets the adapter through BluetoothManager. If the adapter is disabled, the system enable
        // dialog is launched with request code REQUEST_ENABLE_BT.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();


        if (!bluetoothAdapter.isEnabled() && !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        // BIND_AUTO_CREATE creates the service if it is not running. The matching unbind is in
        // onDestroy.
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Maps effect modes 1..6 to the backgrounds ending in _ch, and any other value leaves the
     * background as it is. It works the same way as changebg but uses the other image set.
     */
    public void changebg_zh(int eff_data) {
        switch (eff_data) {
            case 1:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg01_ch);
                break;
            case 2:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg02_ch);
                break;
            case 3:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg03_ch);
                break;
            case 4:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg04_ch);
                break;
            case 5:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg05_ch);
                break;
            case 6:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg06_ch);
                break;
        }
    }

    /**
     * Maps effect modes 1..6 to the six effect backgrounds. Other values, including 0, change
     * nothing, so the previous background stays.
     */
    public void changebg(int eff_data) {
        switch (eff_data) {
            case 1:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg01);
                break;
            case 2:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg02);
                break;
            case 3:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg03);
                break;
            case 4:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg04);
                break;
            case 5:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg05);
                break;
            case 6:
                effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg06);
                break;
        }
    }


    /**
     * Decodes a raw resource at half size and sets it as the layout's background. The stream is
     * closed before the drawable is set, and an IOException from close is ignored.
     */
    @SuppressWarnings("deprecation")
    private void getPicture(LinearLayout ll, int id) {
        InputStream fis = getResources().openRawResource(id);
        BitmapFactory.Options bmfOptions = new BitmapFactory.Options();
        bmfOptions.inJustDecodeBounds = false;
        // inSampleSize 2 halves both dimensions, so an 800x600 image becomes 400x300, a quarter of
        // the pixels.
        bmfOptions.inSampleSize = 2;
        Bitmap bmp = BitmapFactory.decodeStream(fis, null, bmfOptions);
        try {
            fis.close();
        } catch (IOException e) {
        }
        ll.setBackgroundDrawable(new BitmapDrawable(bmp));
    }

    /**
     * Shows a non-cancelable progress dialog for about 2.1 s while a save or load runs, cycling
     * the bar colour on each tick. When doagain is 1 it re-requests data partway through.
     */
    private void showWaitDialog(String msg, final int doagain) {

        final SweetAlertDialog pDialog = new SweetAlertDialog(mp8_bigHomeActivity.this,
                SweetAlertDialog.PROGRESS_TYPE).setTitleText(msg);


        pDialog.show();
        pDialog.setCancelable(false);
        // A 2100 ms timer with 300 ms ticks fires about seven times, at remaining times 2100, 1800
        // … 300. That moves i through 0..6, one case per tick.
        new CountDownTimer(2100, 300) {

            public void onTick(long millisUntilFinished) {
                i++;
                switch (i) {
                    case 0:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_20));
                        // On the fourth tick, about 900 ms after start, a load re-raises [0][1]
                        // with dataIndex 0, repeating the request made on connect.
                        if (doagain == 1) {

                            ChoiceActivity.dataIndex = 0;
                            mp8_NetData.sendDataMark[0][1] = 1;

                        }
                        break;
                    case 4:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_blue_grey_80));
                        break;

                    case 5:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.warning_stroke_color));

                        break;
                    case 6:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                }

            }

            // Resets the shared counter to -1 so the next dialog again starts at colour case 0.
            public void onFinish() {
                i = -1;
                pDialog.cancel();
            }
        }.start();
    }


    /**
     * Shows the scan results in a non-cancelable dialog. The dialog can be left only by picking a
     * device, pressing cancel or pressing back, and each of these stops the scan.
     */
    private void showDeviceListDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.scan_dialgo2, null);
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        Button btn_cancle = (Button) view.findViewById(R.id.btn_dialog_scan_cancle);
        ListView listView = (ListView) view.findViewById(R.id.listview_device);
        listView.setAdapter(adapter);

        // Picking a device stops the scan, stores its name and address, asks the service to
        // connect, and shows the connecting dialog. The result of connect is only logged.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                bluetoothAdapter.stopLeScan(mScanCallback);
                mDeviceName = devicelist.get(position).getName();
                ChoiceActivity.mDeviceAddress = devicelist.get(position).getAddress();
                Log.i(TAG, "mDeviceAddress:" + ChoiceActivity.mDeviceAddress);

                final boolean result = ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);

                Log.i(TAG, "Connect request result=" + result);
                waitload();
            }
        });

        // Cancel also clears devicelist so that the next scan starts from an empty list.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bluetoothAdapter.stopLeScan(mScanCallback);
                devicelist.clear();
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    bluetoothAdapter.stopLeScan(mScanCallback);
                    devicelist.clear();
                    dialog.dismiss();
                }
                // Returning false lets the dialog's normal key handling continue after the back
                // key has been handled here.
                return false;
            }
        });
    }

    /**
     * Shows a "Connecting" progress dialog for about 2.1 s and then checks the connection flags.
     */
    private void waitload() {


        final SweetAlertDialog pDialog = new SweetAlertDialog(mp8_bigHomeActivity.this,
                SweetAlertDialog.PROGRESS_TYPE).setTitleText("Connecting");


        pDialog.show();
        pDialog.setCancelable(false);
        // Uses the same timer and colour sequence as showWaitDialog, without a data request.
        new CountDownTimer(2100, 300) {

            public void onTick(long millisUntilFinished) {
                i++;
                switch (i) {
                    case 0:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_20));

                        break;
                    case 4:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_blue_grey_80));
                        break;

                    case 5:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.warning_stroke_color));

                        break;
                    case 6:
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                }

            }

            public void onFinish() {
                i = -1;
                pDialog.cancel();

                // Connectstate is set only when the link is up and the correct service was found
                // by the end of the wait. The disconnect branch of the receiver reads it to decide
                // whether to warn.
                if (ChoiceActivity.mConnected && ChoiceActivity.correctService) {
                    ChoiceActivity.Connectstate = true;
                } else if (ChoiceActivity.mConnected) {
                    if (!ChoiceActivity.correctService) {
                    }
                }

            }
        }.start();
    }

    /**
     * The back key always steps back to the home page from the other pages. On the home page, two
     * presses within 2000 ms are needed to finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mp8_NetData.activitypage == 0) {
                // For example, a press at 10000 ms shows the toast and stores 10000. A second
                // press at 11500 ms is only 1500 ms later, which is not over 2000, so the activity
                // finishes.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(mp8_bigHomeActivity.this, "Press the back key again to exit.", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            } else if (mp8_NetData.activitypage == 1) {
                // Going back from the effect page only switches pages. Going back from a mic page
                // also refreshes that mic's home knob.
                mp8_NetData.activitypage = 0;
                homepage1.setVisibility(View.VISIBLE);
                homepage2.setVisibility(View.INVISIBLE);
                homepage3.setVisibility(View.INVISIBLE);
                homepage4.setVisibility(View.INVISIBLE);

            } else if (mp8_NetData.activitypage == 2) {
                mp8_NetData.activitypage = 0;
                mp8_mic1.refresh(mp8_NetData.mic_volume);
                homepage1.setVisibility(View.VISIBLE);
                homepage2.setVisibility(View.INVISIBLE);
                homepage3.setVisibility(View.INVISIBLE);
                homepage4.setVisibility(View.INVISIBLE);

            } else if (mp8_NetData.activitypage == 3) {
                mp8_NetData.activitypage = 0;
                mp8_mic2.refresh(mp8_NetData.mic2_volume);
                homepage1.setVisibility(View.VISIBLE);
                homepage2.setVisibility(View.INVISIBLE);
                homepage3.setVisibility(View.INVISIBLE);
                homepage4.setVisibility(View.INVISIBLE);

            }
            // Returning true consumes the back key, so the default finish happens only through the
            // double-press path above.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the filter for the four custom GATT actions that mGattUpdateReceiver handles.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // home_refresh is called first and has an empty body.
        home_refresh();


        // Registered in onResume and unregistered in onPause, so GATT broadcasts are handled only
        // while the activity is in the foreground. home_handleDisconnect covers a disconnect
        // flagged while it was not.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());


        // Runs after registering, so a disconnect flagged while paused is applied now, and later
        // ones reach the receiver.
        home_handleDisconnect();
    }

    /**
     * Unregisters the receiver paired with registerReceiver in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinds the service bound in onCreate and clears the shared reference, so other code
        // sees no service after this activity is gone.
        unbindService(mServiceConnection);
        ChoiceActivity.mBluetoothLeService = null;
    }

    /**
     * Only logs a marker after the superclass call.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i(TAG, "33333333333333333333333");
    }

    /**
     * Sizes four layouts from the real content area once the window has focus, because its size is
     * known only after layout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {  //判断当前Activity是否获得了焦点

            Rect outRect = new Rect();
            getWindow().findViewById(android.R.id.content).getDrawingRect(outRect);

            ChoiceActivity.homewidth = outRect.width();
            ChoiceActivity.homeheight = outRect.height();
            Log.i("tag", "homeheight:" + outRect.height());
            Log.i("tag", "homeheightdp:" + ChoiceActivity.density);


            // Two layouts get 69.94% of the content height and two get 21.131%. For a 1000 px
            // content area, the (int) casts give 699 px and 211 px.
            ViewGroup.LayoutParams layoutParams66 = myrela66.getLayoutParams();
            layoutParams66.height = (int) (ChoiceActivity.homeheight * 0.6994);
            myrela66.setLayoutParams(layoutParams66);
            ViewGroup.LayoutParams layoutParams67 = myrela67.getLayoutParams();
            layoutParams67.height = (int) (ChoiceActivity.homeheight * 0.21131);
            myrela67.setLayoutParams(layoutParams67);

            ViewGroup.LayoutParams layoutParams52 = relat52.getLayoutParams();
            layoutParams52.height = (int) (ChoiceActivity.homeheight * 0.6994);
            relat52.setLayoutParams(layoutParams52);

            ViewGroup.LayoutParams layoutParams53 = relat53.getLayoutParams();
            layoutParams53.height = (int) (ChoiceActivity.homeheight * 0.21131);
            relat53.setLayoutParams(layoutParams53);

        }
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Has an empty body. onResume calls it before registering the receiver.
     */
    public void home_refresh() {
    }


    /**
     * Applies a disconnect flagged through mp8_NetData.pendingDisconnect == 1 exactly once. It clears the
     * flag, shows the disconnected images, warns only if data had been flowing (handConnect == 1),
     * and resets handConnect.
     */
    public void home_handleDisconnect() {

        // Takes effect only when the flag is exactly 1, and clearing it first makes sure the same
        // disconnect is not handled twice.
        if (mp8_NetData.pendingDisconnect == 1) {
            mp8_NetData.pendingDisconnect = 0;
            ChoiceActivity.mConnected = false;
            homeConnect.setBackgroundResource(R.drawable.q700_home_connect01_en);
            logo.setImageResource(R.drawable.q700_home_logo01);
            Log.i(TAG, "connect:myfaile");
            // Unlike the disconnect branch of the receiver, this check does not need Connectstate,
            // so it warns whenever handConnect was 1.
            if (ChoiceActivity.handConnect == 1) {
                new SweetAlertDialog(mp8_bigHomeActivity.this,
                        SweetAlertDialog.ERROR_TYPE).setTitleText("warning!").setContentText("disconnect!").show();

            }
            // Resets handConnect so that a later connection must be confirmed again before data
            // updates the screen.
            ChoiceActivity.handConnect = 0;
        }

    }
}
