/*
 * Lets the user pick and connect a BLE device and shows whether the link is up, through the
 * BluetoothLeService bound in onCreate and kept in ChoiceActivity's static fields. The connect
 * button closes any current link, clears the address and starts an LE scan whose results fill a
 * dialog list. Tapping an entry stops the scan and asks the service to connect to that address.
 * Link changes arrive as broadcasts only while the screen is in the foreground, and they only
 * switch the button and logo images.
 */
package cn.com.torlevan.sg10_09_newat26;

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
import android.os.Bundle;
import android.os.CountDownTimer;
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

import java.util.ArrayList;
import java.util.List;

/**
 * AT26 home (model 12): connect and show the link state; nothing model-specific is known.
 */
public class newat26HomeActivity extends Activity {

    private static final int REQUEST_ENABLE_BT = 1;
    private static final String TAG = "newat26HomeActivity";

    private Dialog dialog;
    private ImageView logo;
    private ImageButton homeConnect;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    BluetoothAdapter bluetoothAdapter;
    /**
     * Devices found in the current scan, in order of discovery; both the adapter and the item
     * click read it by position.
     */
    List<BluetoothDevice> devicelist = new ArrayList<BluetoothDevice>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newat26home);

        logo = (ImageView) findViewById(R.id.imageView);
        homeConnect = (ImageButton) findViewById(R.id.homeConnect);
        homeConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service may not be bound yet, hence the null checks. The link is closed and
                // disconnected and the address cleared before the new scan starts.
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mBluetoothLeService.close();
                }
                ChoiceActivity.handConnect = 0;
                homeConnect.setBackgroundResource(R.drawable.jian_contact1_en);
                logo.setBackgroundResource(R.drawable.q700_home_logo01);
                ChoiceActivity.mDeviceAddress = null;
                if (ChoiceActivity.mBluetoothLeService != null) {
                    ChoiceActivity.mBluetoothLeService.disconnect();
                }
                // Emptied before startLeScan so the dialog lists only devices found in this scan.
                devicelist.clear();
                bluetoothAdapter.startLeScan(mScanCallback);
                showDeviceListDialog();
            }
        });

        // The adapter is looked up after the click listener is set; this works because the
        // listener uses it only on a click, after onCreate has returned.
        bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // If Bluetooth is off, the system prompt is shown, but onCreate goes on and binds the
        // service anyway.
        if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
        // 绑定蓝牙服务
        bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    //弹出搜索框
    private void showDeviceListDialog() {
        View dialogview = LayoutInflater.from(this).inflate(R.layout.scan_dialgo, null);
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(dialogview);
        // Not cancelable, so neither outside touches nor back close it by default; the key
        // listener below handles back and also stops the scan.
        dialog.setCancelable(false);
        dialog.show();

        Button btn_cancle = (Button) dialogview.findViewById(R.id.btn_dialog_scan_cancle);
        ListView listview_device = (ListView) dialogview.findViewById(R.id.listview_device);
        listview_device.setAdapter(adapter);
        listview_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The scan stops before connecting. The address goes into the shared
                // ChoiceActivity field, which onServiceConnected also passes to connect.
                bluetoothAdapter.stopLeScan(mScanCallback);
                ChoiceActivity.mDeviceAddress = devicelist.get(position).getAddress();
                final boolean result = ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);
                Log.i(TAG, "Connect request result=" + result);
                waitload();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bluetoothAdapter.stopLeScan(mScanCallback);
                devicelist.clear();
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog_view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    bluetoothAdapter.stopLeScan(mScanCallback);
                    devicelist.clear();
                    dialog_view.dismiss();
                }
                // Returning false lets the key event pass on; the dialog has already been
                // dismissed above.
                return false;
            }
        });
    }

    private void waitload() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Connecting");
        pDialog.show();
        pDialog.setCancelable(false);
        // A fixed 2.1 s spinner that closes after that time whether or not the connect succeeded;
        // its ticks do nothing.
        new CountDownTimer(2100, 300) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                pDialog.cancel();
            }
        }.start();
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Stores the service in ChoiceActivity, where the other screens read it, then asks it
            // to connect to whatever address is stored there.
            ChoiceActivity.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!ChoiceActivity.mBluetoothLeService.initialize()) {
                Log.i(TAG, "Unable to initialize Bluetooth");
                finish();
            }
            ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);
        }

        public void onServiceDisconnected(ComponentName componentName) {
            ChoiceActivity.mBluetoothLeService = null;
        }
    };

    private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Results are added on the UI thread, where the adapter reads devicelist.
            // BluetoothDevice.equals compares addresses, so repeated advertisements of one device
            // add it only once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scan, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_device)).setText(devicelist.get(position).getName() + "  " + devicelist.get(position).getAddress());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Rows are looked up by position in devicelist, so the item click does not use
            // getItemId or getItem.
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
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only the connect and disconnect actions are handled; makeGattUpdateIntentFilter
            // lists the same two strings, so no other action reaches this receiver.
            if ("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED".equals(action)) {
                ChoiceActivity.mConnected = true;
                homeConnect.setBackgroundResource(R.drawable.jian_contact2_en);
                logo.setBackgroundResource(R.drawable.q700_home_logo02);
            } else if ("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED".equals(action)) {
                ChoiceActivity.mConnected = false;
                homeConnect.setBackgroundResource(R.drawable.jian_contact1_en);
                logo.setBackgroundResource(R.drawable.q700_home_logo01);
                // handConnect is reset on a disconnect, the same as on a manual reconnect.
                ChoiceActivity.handConnect = 0;
            }
        }
    };

    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
        return intentFilter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 0 s and 1.5 s exit, while presses at 0 s and 3 s show the hint
            // twice.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so the images change only while the
        // screen is visible. The two calls must stay paired, because unregistering a receiver that
        // is not registered throws.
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
        // Clearing the shared field after unbinding makes the null checks in the connect handler
        // skip service calls.
        ChoiceActivity.mBluetoothLeService = null;
    }
}
