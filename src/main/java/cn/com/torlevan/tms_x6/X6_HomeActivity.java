/*
 * Runs the home screen for model 3. It binds the LE service, lets the user scan for a device and
 * pick one, and reacts to the service's broadcasts. On those broadcasts it marks the link as up,
 * starts the shared send timer and asks for the device state. Save, load and the state request are
 * never written here: they are raised as flags in X6_NetData.sendDataMark. Link state lives in
 * static ChoiceActivity fields (mBluetoothLeService, mConnected, handConnect, dataIndex) shared
 * with the service and the other screens. The receiver is registered only between onResume and
 * onPause, so a disconnect seen while another screen is in front arrives through
 * X6_NetData.pendingDisconnect.
 */
package cn.com.torlevan.tms_x6;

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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.BluetoothLeService;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import widget.myRotatButton;

/**
 * Home screen for model 3: scan and connect, the TC mode selector with save and load (as
 * q1_HomeActivity), and the buttons to the aux, mic, effect and output screens. State is shared
 * through static fields on ChoiceActivity and X6_NetData.
 */
public class X6_HomeActivity extends Activity {

	private static final String TAG = X6_HomeActivity.class.getSimpleName();

	private ImageButton homeConnect, homeSave, homeLoad, homeAuxButton, homeMicButton,
			homeEffectButton, homeOutputButton;
	private myRotatButton modeView;
	private Dialog dialog;
	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long mExitTime;
	/**
	 * Tick counter shared by showWaitDialog and waitload; -1 means idle, each tick adds one and
	 * onFinish puts it back to -1.
	 */
	private int progressStep = -1;

	BluetoothAdapter bluetoothAdapter;
	/**
	 * Devices found by the current scan, in the order first seen; the list dialog's adapter reads
	 * this same list, so a clicked position indexes it directly.
	 */
	List<BluetoothDevice> devicelist = new ArrayList<BluetoothDevice>();

	/**
	 * Stores the bound service in the static field, then reconnects to the last picked address;
	 * with no address yet, connect returns false and nothing happens.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			ChoiceActivity.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			// On failure finish() is requested, but the connect below still runs; it returns false
			// because the adapter reference stayed null.
			if (!ChoiceActivity.mBluetoothLeService.initialize()) {
				Log.i(TAG, "Unable to initialize Bluetooth");
				finish();
			}
			ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			ChoiceActivity.mBluetoothLeService = null;
		}
	};

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED".equals(action)) {
				Log.i(TAG, "connect:success");
				// Only the flag is set here; the connect image turns on later, once a reply has
				// been parsed (handConnect 1 in ACTION_DATA_AVAILABLE).
				ChoiceActivity.mConnected = true;
			} else if ("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED".equals(action)) {
				// Handled here, so home_handleDisconnect must not handle it again on resume.
				X6_NetData.pendingDisconnect = 0;
				ChoiceActivity.mConnected = false;
				setConnectImage(false);
				Log.i(TAG, "connect:faile");
				showDisconnected();
				// Reset after showDisconnected, which checks handConnect == 1; resetting it first
				// would suppress the alert.
				ChoiceActivity.handConnect = 0;
			} else if ("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				Log.i(TAG, "service:success");
				// The service broadcasts discovery only when this service exists, so the lookup is
				// not null here; the write and read handles resolve to the same characteristic.
				ChoiceActivity.notifyGattService = ChoiceActivity.mBluetoothLeService.getSupportedGattServices(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
				ChoiceActivity.characteristic = ChoiceActivity.notifyGattService.getCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"));
				ChoiceActivity.readNotifyGattService = ChoiceActivity.mBluetoothLeService.getSupportedGattServices(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
				ChoiceActivity.readCharacteristic = ChoiceActivity.readNotifyGattService.getCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"));
				// With notification on, replies reach BluetoothLeService.receive, which parses
				// them into X6_NetData and sets handConnect to 1.
				ChoiceActivity.mBluetoothLeService.setCharacteristicNotification(ChoiceActivity.readCharacteristic, true);
				// Clears every pending send flag in the 20 by 20 table, so nothing raised on an
				// earlier link is sent on this one.
				for (int i = 0; i < 20; i++) {
					for (int j = 0; j < 20; j++) {
						X6_NetData.sendDataMark[i][j] = 0;
					}
				}
				// The send timer is started only once.
				if (!X6_NetData.timeronoff) {
					X6_NetData.goTheTimer();
					X6_NetData.timeronoff = true;
				}
				// Request the device state, and again after 4 s if no reply was parsed.
				ChoiceActivity.dataIndex = 0;
				// dataIndex 0 empties the receive buffer, so the reply is assembled from its first
				// byte.
				X6_NetData.sendDataMark[0][1] = 1;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// handConnect still 0 after 4 s means no complete reply was parsed, so the
						// buffer is emptied and the request raised once more.
						if (ChoiceActivity.handConnect == 0) {
							ChoiceActivity.dataIndex = 0;
							X6_NetData.sendDataMark[0][1] = 1;
						}
					}
				}, 4000);
			} else if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
				// The service parses the reply into X6_NetData before broadcasting, so tcMode is
				// already current here.
				modeView.refresh1(X6_NetData.tcMode);
				if (ChoiceActivity.handConnect == 1) {
					setConnectImage(true);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x6_home);

		modeView = (myRotatButton) findViewById(R.id.modeView);
		modeView.setRotatDrawableResource(R.drawable.t1_mode_niu2, 1, 0.25f, 0.25f);
		// Tag 2001 makes the selector write X6_NetData.tcMode; save and load send it.
		modeView.setTag(Integer.valueOf(2001));

		homeConnect = (ImageButton) findViewById(R.id.homeConnect);
		homeSave = (ImageButton) findViewById(R.id.homeSave);
		homeLoad = (ImageButton) findViewById(R.id.homeLoad);
		homeAuxButton = (ImageButton) findViewById(R.id.homeAuxButton);
		homeMicButton = (ImageButton) findViewById(R.id.homeMicButton);
		homeEffectButton = (ImageButton) findViewById(R.id.homeEffectButton);
		homeOutputButton = (ImageButton) findViewById(R.id.homeOutputButton);
		// All seven buttons share one listener, which tells them apart by comparing the clicked
		// view.
		homeConnect.setOnClickListener(onImageClickListener);
		homeSave.setOnClickListener(onImageClickListener);
		homeLoad.setOnClickListener(onImageClickListener);
		homeAuxButton.setOnClickListener(onImageClickListener);
		homeMicButton.setOnClickListener(onImageClickListener);
		homeEffectButton.setOnClickListener(onImageClickListener);
		homeOutputButton.setOnClickListener(onImageClickListener);

		// Also draws the connect button in its off state for the current language.
		changeLanguage();

		bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		if (!bluetoothAdapter.isEnabled()) {
			startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
		}
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		// Binding is asynchronous; the service reference is set only when onServiceConnected runs.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * language 1 selects the Chinese button drawables; any other value selects the English ones.
	 */
	private void changeLanguage() {
		setConnectImage(false);
		if (ChoiceActivity.language == 1) {
			homeSave.setBackgroundResource(R.drawable.jian_save3);
			homeLoad.setBackgroundResource(R.drawable.jian_load3);
			homeAuxButton.setBackgroundResource(R.drawable.x6_musw_cn);
			homeMicButton.setBackgroundResource(R.drawable.x6_homemi_cn);
			homeEffectButton.setBackgroundResource(R.drawable.x6_effm_cn);
			homeOutputButton.setBackgroundResource(R.drawable.x6_outw_cn);
		} else {
			homeSave.setBackgroundResource(R.drawable.jian_save2);
			homeLoad.setBackgroundResource(R.drawable.jian_load2);
			homeAuxButton.setBackgroundResource(R.drawable.x6_musw_en);
			homeMicButton.setBackgroundResource(R.drawable.x6_homemi_en);
			homeEffectButton.setBackgroundResource(R.drawable.x6_effm_en);
			homeOutputButton.setBackgroundResource(R.drawable.x6_outw_en);
		}
	}

	private void setConnectImage(boolean on) {
		if (ChoiceActivity.language == 1) {
			homeConnect.setBackgroundResource(on ? R.drawable.x5x6connect4 : R.drawable.x5x6connect3);
		} else {
			homeConnect.setBackgroundResource(on ? R.drawable.x5x6connect2 : R.drawable.x5x6connect1);
		}
	}

	private void showDisconnected() {
		// Shown only when a reply had been parsed on the lost link (handConnect 1).
		if (ChoiceActivity.handConnect == 1) {
			if (ChoiceActivity.language == 1) {
				new SweetAlertDialog(X6_HomeActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("警告!").setContentText("已断开!").show();
			} else {
				new SweetAlertDialog(X6_HomeActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Warning!").setContentText("Disconnected!").show();
			}
		}
	}

	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == homeSave) {
				// Saving needs a parsed reply and a user mode (tcMode 8 or more).
				if (ChoiceActivity.handConnect == 0 || X6_NetData.tcMode < 8) {
					return;
				}
				// Raises the save flag; the dialog uses doagain 0, so no state request follows.
				X6_NetData.sendDataMark[0][2] = 1;
				showWaitDialog(ChoiceActivity.language == 1 ? "保存" : "saving", 0);
			} else if (v == homeLoad) {
				if (ChoiceActivity.handConnect == 0) {
					return;
				}
				// The device loads the mode, then its state is requested again (doagain 1).
				ChoiceActivity.handConnect = 0;
				X6_NetData.sendDataMark[0][3] = 1;
				// Empties the receive buffer so the reply to the request raised at progress step 3
				// assembles from the start.
				ChoiceActivity.dataIndex = 0;
				showWaitDialog(ChoiceActivity.language == 1 ? "加载" : "loading", 1);
			} else if (v == homeConnect) {
				// close() drops the GATT link and its callbacks, so no disconnect broadcast will
				// arrive; that is why the flags, the address and the image are reset here
				// directly.
				if (ChoiceActivity.mBluetoothLeService != null) {
					ChoiceActivity.mBluetoothLeService.close();
				}
				ChoiceActivity.mConnected = false;
				ChoiceActivity.handConnect = 0;
				ChoiceActivity.mDeviceAddress = null;
				devicelist.clear();
				setConnectImage(false);
				if (ChoiceActivity.mBluetoothLeService != null) {
					ChoiceActivity.mBluetoothLeService.disconnect();
				}
				// The scan fills devicelist through mScanCallback while the list dialog is open;
				// every way out of the dialog stops it.
				bluetoothAdapter.startLeScan(mScanCallback);
				showDeviceListDialog();
			} else if (v == homeAuxButton) {
				startActivity(new Intent(X6_HomeActivity.this, X6_AuxActivity.class));
			} else if (v == homeMicButton) {
				startActivity(new Intent(X6_HomeActivity.this, X6_MicActivity.class));
			} else if (v == homeEffectButton) {
				startActivity(new Intent(X6_HomeActivity.this, X6_EffectActivity.class));
			} else if (v == homeOutputButton) {
				startActivity(new Intent(X6_HomeActivity.this, X6_output.class));
			}
		}
	};

	/**
	 * Seven colours, one per tick for steps 0 to 6; later ticks keep the last colour set.
	 */
	private static final int[] barColors = {R.color.blue_btn_bg_color, R.color.material_deep_teal_50,
			R.color.success_stroke_color, R.color.material_deep_teal_20, R.color.material_blue_grey_80,
			R.color.warning_stroke_color, R.color.success_stroke_color};

	/**
	 * Progress dialog for about 2.1 s; doagain 1 raises the state request again at step 3.
	 */
	private void showWaitDialog(final String stra, final int doagain) {
		final SweetAlertDialog pDialog = new SweetAlertDialog(X6_HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(stra);
		pDialog.show();
		pDialog.setCancelable(false);
		// The first tick fires at start, so step 3 comes about 0.9 s in, at roughly 0, 300, 600
		// and 900 ms; with doagain 1 the state is requested again then.
		new CountDownTimer(2100, 300) {
			public void onTick(long millisUntilFinished) {
				progressStep++;
				// The guard keeps the index inside barColors; 2100 ms at 300 ms gives up to 7
				// ticks.
				if (progressStep < barColors.length) {
					pDialog.getProgressHelper().setBarColor(getResources().getColor(barColors[progressStep]));
				}
				if (progressStep == 3 && doagain == 1) {
					ChoiceActivity.dataIndex = 0;
					X6_NetData.sendDataMark[0][1] = 1;
				}
			}

			public void onFinish() {
				progressStep = -1;
				pDialog.cancel();
			}
		}.start();
	}

	/**
	 * Connecting dialog for up to about 4.9 s, closed early once a reply is parsed.
	 */
	private void waitload() {
		final SweetAlertDialog pDialog = new SweetAlertDialog(X6_HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE)
				.setTitleText(ChoiceActivity.language == 1 ? "正在连接" : "Connecting");
		pDialog.show();
		pDialog.setCancelable(false);
		new CountDownTimer(4900, 300) {
			public void onTick(long millisUntilFinished) {
				// The dialog closes as soon as a reply is parsed, but the timer keeps ticking
				// until onFinish puts progressStep back to -1.
				if (ChoiceActivity.handConnect == 1) {
					pDialog.cancel();
				}
				// Over 4900 ms at 300 ms the step passes 6, so later ticks leave the bar colour
				// unchanged.
				progressStep++;
				if (progressStep < barColors.length) {
					pDialog.getProgressHelper().setBarColor(getResources().getColor(barColors[progressStep]));
				}
			}

			public void onFinish() {
				progressStep = -1;
				pDialog.cancel();
			}
		}.start();
	}

	private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			Log.i("", " name:" + device.getName() + "  mac:" + device.getAddress());
			// The list and the adapter are changed only on the UI thread; the contains check stops
			// the same device being listed twice.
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

	private void showDeviceListDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.scan_dialgo, null);
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(view);
		// Not cancelable, so only an item click, the cancel button or the back key closes it, and
		// each path stops the scan.
		dialog.setCancelable(false);
		dialog.show();
		Button dialog_scan_close = (Button) view.findViewById(R.id.btn_dialog_scan_cancle);
		ListView listview_device = (ListView) view.findViewById(R.id.listview_device);
		listview_device.setAdapter(adapter);
		listview_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				bluetoothAdapter.stopLeScan(mScanCallback);
				// devicelist is not cleared here, unlike the two cancel paths.
				ChoiceActivity.mDeviceAddress = devicelist.get(position).getAddress();
				Log.i(TAG, "mDeviceAddress:" + ChoiceActivity.mDeviceAddress);
				// The result is only logged; the outcome arrives as broadcasts, and waitload shows
				// progress until handConnect is 1 or 4.9 s pass.
				final boolean result = ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);
				Log.i(TAG, "Connect request result=" + result);
				waitload();
			}
		});
		dialog_scan_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bluetoothAdapter.stopLeScan(mScanCallback);
				devicelist.clear();
				dialog.dismiss();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					bluetoothAdapter.stopLeScan(mScanCallback);
					devicelist.clear();
					dialog.dismiss();
				}
				// Returning false lets the dialog's own key handling still run.
				return false;
			}
		});
	}

	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return devicelist.size();
		}

		// The click handler indexes devicelist directly, so getItem and getItemId are not needed
		// and return fixed values.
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
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scan, null);
			}
			((TextView) convertView.findViewById(R.id.tv_device)).setText(devicelist.get(position).getName() + "  " + devicelist.get(position).getAddress());
			return convertView;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at t shows the hint and stores t; another press before t + 2000 ms
			// finishes, while one at t + 2500 ms shows the hint again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				if (ChoiceActivity.language == 1) {
					Toast.makeText(this, "请再次按返回键退出。", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "Press the back key again to exit.", Toast.LENGTH_SHORT).show();
				}
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Matches the four action strings the service broadcasts.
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
		modeView.refresh1(X6_NetData.tcMode);
		// Registered before home_handleDisconnect, so a disconnect during the gap is handled
		// either by the receiver or by the pending flag.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		home_handleDisconnect();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Broadcasts sent while paused are lost, which is why the service also leaves
		// pendingDisconnect set.
		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding makes the service's onUnbind call close(); the static reference is cleared so
		// other screens stop using it.
		unbindService(mServiceConnection);
		ChoiceActivity.mBluetoothLeService = null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The X6 screens size themselves from the usable content area measured here.
			Rect outRect = new Rect();
			// Measures the content view once the window has focus, because its size is not known
			// earlier.
			getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(outRect);
			ChoiceActivity.homewidth = outRect.width();
			ChoiceActivity.homeheight = outRect.height();
			Log.i("tag", "homeheight:" + outRect.height());
		}
	}

	/**
	 * Handles a disconnect flagged in X6_NetData.pendingDisconnect while another X6 screen was in front.
	 */
	public void home_handleDisconnect() {
		// The service sets the flag on every disconnect and the receiver clears it on receipt, so
		// this runs only when the broadcast came while the receiver was unregistered.
		if (X6_NetData.pendingDisconnect == 1) {
			X6_NetData.pendingDisconnect = 0;
			ChoiceActivity.mConnected = false;
			setConnectImage(false);
			Log.i(TAG, "connect:myfaile");
			showDisconnected();
		}
	}
}
