/*
 * Main control screen for a Bluetooth LE device, with five pages (home, guitar, mic, aux, effect)
 * stacked in one layout. The tab buttons choose which page is visible and repaint it from the
 * static values in x620_x5x6NetData. A user action writes the new value into an x620_x5x6NetData
 * field and sets the matching cell of x620_x5x6NetData.sendDataMark; the row follows the page (0
 * for save, load and the [0][1] request, 1 guitar, 2 mic, 3 aux). onCreate binds
 * BluetoothLeService and keeps it in ChoiceActivity.mBluetoothLeService, and the connect button
 * scans, lists devices and connects to the one picked. A receiver registered only while resumed
 * handles GATT connect, disconnect, service-discovery and data-available broadcasts, and
 * connection and language state live in static fields of ChoiceActivity.
 */
package cn.com.torlevan.x620_x5x6;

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
import android.graphics.Color;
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
import dialog.x620_x5x6ImageEQGain_Bar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import widget.ArrayWheelAdapter;
import widget.OnWheelChangedListener;
import widget.WheelView;
import widget.x620_x5x6RotatButton;
import widget.x620_x5x6RotatView;

/**
 * All five pages live in this one activity, and only their visibility changes, so every page's
 * views are looked up once in onCreate and stay alive for the activity's lifetime.
 * x620_x5x6NetData.interfaceset must always name the visible page, because turnoff and turnon use
 * it to pick which tab button to repaint.
 */
public class x620_x5x6HomeActivity extends Activity {
	private LinearLayout mylinear;// 过度区域
	private ImageButton myhomebutton;// 网络开关主界面按键
	private ImageButton myguitarbutton;// 网络开关主界面按键
	private ImageButton mymicbutton;// 网络开关主界面按键
	private ImageButton myauxbutton;// 网络开关主界面按键
	private ImageButton myeffectbutton;// 网络开关主界面按键
	private x620_x5x6RotatView guitarView;// 网络开关样式
	private x620_x5x6RotatView micView;// 网络开关样式
	private x620_x5x6RotatView auxView;// 网络开关样式
	private x620_x5x6RotatButton modeView;// 网络开关样式
	private ImageView logo;// logo
	private ImageView power;// 电量图标
	private TextView powertext;// 电量百分比
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
	 * the first press always finds more than 2000 ms elapsed and shows the toast instead of
	 * finishing.
	 */
	private long mExitTime;// 退出时间
	private RelativeLayout homeview1;// 主界面大框
	private RelativeLayout homeview2;
	private ImageButton homeSave;// 保存按键
	private ImageButton homeLoad;// 加载按键
	private ImageButton homeConnect;// 连接按键
	private ImageButton homeTunre;
	private RelativeLayout homepart1, homepart2, homepart3;// 功能区域
	private LinearLayout guitar_background, guitar_background1,
			guitar_background2, guitar_background3, guitar_background4;// 功能区域
	private LinearLayout mic_background, mic_background1;// 功能区域
	private LinearLayout effect_background, effect_background1,
			effect_background2, effect_background3, effect_background4,
			effect_background5;// 功能区域
	private RelativeLayout guitarpart1, guitarpart2, guitarpart3, guitarpart4;// 功能区域
	private RelativeLayout micpart1, micpart2, micpart3, micpart8;// 功能区域
	private RelativeLayout effectpart1, effectpart2, effectpart8;// 功能区域
	private LinearLayout homepart8, guitarpart8, effectpart3;// 功能区域
	private Handler mHandler;// handle延时
	private x620_x5x6RotatView guitar_master;// 吉他主音量
	private x620_x5x6RotatView guitar_effect;// 吉他效果电平
	private x620_x5x6RotatView guitar_level;// 吉他电平
	private x620_x5x6RotatView guitar_gain;// 吉他增益(失真)
	private x620_x5x6RotatView guitar_level2;// 吉他调制速率
	private x620_x5x6RotatView guitar_gain2;// 吉他调制深度
	private x620_x5x6RotatView guitar_tone2;// 吉他调制反馈
	private x620_x5x6ImageEQGain_Bar guitar_eq1, guitar_eq2, guitar_eq3,
			guitar_eq4, guitar_eq5, guitar_eq6, guitar_eq7;
	private x620_x5x6RotatView mic_master;// 话筒主音量
	private x620_x5x6RotatView mic_effect;// 话筒效果电平
	private x620_x5x6ImageEQGain_Bar mic_eq1, mic_eq2, mic_eq3, mic_eq4,
			mic_eq5, mic_eq6, mic_eq7;
	private ImageButton aux_play;
	private ImageButton aux_speed;
	private ImageButton aux_rewind;
	private ImageButton aux_pause;
	private x620_x5x6RotatView aux_master;// aux主音量
	private ImageButton mic_antifeedback;// mic抗啸
	private x620_x5x6RotatButton effect_mode;// 效果模式
	private RelativeLayout effect_modebg;// 效果模式背景
	private x620_x5x6RotatView effect_rlevel;// 混响电平
	private x620_x5x6RotatView effect_rtone;// 混响音调
	private x620_x5x6RotatView effect_rtime;// 混响时间
	private x620_x5x6RotatView effect_dlevel;// 回声电平
	private x620_x5x6RotatView effect_fback;// 回声反馈
	private x620_x5x6RotatView effect_dtime;// 回声时间

	private static final String TAG = x620_x5x6HomeActivity.class
			.getSimpleName();
	/**
	 * Step counter shared by the CountDownTimers in showWaitDialog and waitload. Each tick
	 * increments it and picks a bar color, and onFinish puts it back to -1 so the next dialog
	 * starts again at case 0. Two dialogs running at once advance the same counter.
	 */
	private int i = -1;
	private Dialog dialog;

	private static final long SCAN_PERIOD = 10000;// 搜寻设备时间
	BluetoothAdapter bluetoothAdapter;
	private String mDeviceName;// 蓝牙名称
	BluetoothDevice bluetoothDevice;// 蓝牙
	BluetoothGatt bluetoothGatt;// 蓝牙服务列表操作类
	/**
	 * Devices found by the current scan, in discovery order. The scan callback fills it on the UI
	 * thread, and the connect button, the cancel button and the back key empty it. The list
	 * adapter reads it directly, and a list position is used as an index into it.
	 */
	List<BluetoothDevice> devicelist = new ArrayList<BluetoothDevice>();// 存放搜寻到的所有设备

	/**
	 * The five page roots. Exactly one of them is VISIBLE at a time; the others are set INVISIBLE
	 * rather than GONE, so they keep their place in the layout.
	 */
	View hometivity = null, guitartivity = null, mictivity = null,
			effecttivity = null, x620_auxtivity = null;// 界面

	private ImageView home_mic, home_guitar, home_aux;// home的mic和guitar和aux

	private WheelView guitar_amplifier;// 滚轮
	private WheelView guitar_modulation;
	private TextView guitar_amp_text;// 滚轮说明文字
	private TextView guitar_rate_text;// 综合说明文字
	private TextView guitar_res_text;
	private TextView guitar_depth_text;

	/**
	 * Shared by both guitar wheels, which are told apart by identity. The new wheel position is
	 * stored as-is, so a wheel index is the value kept in x620_x5x6NetData, and it is flagged for
	 * sending in row 1.
	 */
	OnWheelChangedListener listener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) { // wheel为滚轮控件
																				// ；oldValue为滚动前滚轮位置，即与newValue对应的位置
																				// ；newValue为滚动后滚轮位置
			if (wheel == guitar_amplifier) {
				// Amplifier index 0..9, matching the order of modes and modes_cn. Its labels are
				// redrawn before the send flag is set.
				x620_x5x6NetData.guitar_a_amplifier = newValue;
				if (ChoiceActivity.language == 1) {
					setamplifiertext_cn();
				} else {
					setamplifiertext();
				}
				// Column 2 of row 1 marks the amplifier type as changed.
				x620_x5x6NetData.sendDataMark[1][2] = 1;
			} else if (wheel == guitar_modulation) {
				// Modulation index 0..10, matching modes12 and modes12_cn. The labels and the
				// three modulation knobs are redrawn for the newly chosen effect group.
				x620_x5x6NetData.guitar_b_modulation = newValue;
				if (ChoiceActivity.language == 1) {
					setmodulationtext_cn();
				} else {
					setmodulationtext();
				}
				// Column 12 of row 1 marks the modulation type as changed.
				x620_x5x6NetData.sendDataMark[1][12] = 1;
			}
		}
	};

	/**
	 * Request code passed with the system prompt that asks the user to turn Bluetooth on.
	 */
	private static final int REQUEST_ENABLE_BT = 1;

	private ImageView mic_mybg1, guitar_mybg1, aux_mybg1, effect_mybg1;// 显示背景文字图片
	private TextView guitar_mytext1, guitar_mytext2, guitar_mytext3,
			guitar_mytext4, guitar_mytext5;// 中英文切换
	private TextView mic_mytext1, mic_mytext2, mic_mytext3, mic_mytext4,
			mic_mytext5;
	private TextView aux_mytext1, aux_mytext2, aux_mytext3, aux_mytext4;
	private TextView effect_mytext1, effect_mytext2, effect_mytext3,
			effect_mytext4, effect_mytext5, effect_mytext6, effect_mytext7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// sp text sizes are scaled by scaledDensity. Making it equal to density makes sp act like
		// dp, so the user's system font-size setting no longer enlarges text in this fixed-size
		// layout. This changes the metrics object owned by the app's Resources.
		dm.scaledDensity = dm.density;
		setContentView(R.layout.x620_x5x6activityhome);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// 得到窗口的高
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		homeview1 = (RelativeLayout) findViewById(R.id.homeview1);
		homeview2 = (RelativeLayout) findViewById(R.id.homeview2);
		homepart1 = (RelativeLayout) findViewById(R.id.homepart1);
		homepart2 = (RelativeLayout) findViewById(R.id.homepart2);
		homepart3 = (RelativeLayout) findViewById(R.id.homepart3);
		homepart8 = (LinearLayout) findViewById(R.id.homepart8);
		guitarpart1 = (RelativeLayout) findViewById(R.id.guitarpart1);
		guitarpart2 = (RelativeLayout) findViewById(R.id.guitarpart2);
		guitarpart3 = (RelativeLayout) findViewById(R.id.guitarpart3);
		guitarpart4 = (RelativeLayout) findViewById(R.id.guitarpart4);
		guitarpart8 = (LinearLayout) findViewById(R.id.guitarpart8);
		micpart1 = (RelativeLayout) findViewById(R.id.micpart1);
		micpart2 = (RelativeLayout) findViewById(R.id.micpart2);
		micpart3 = (RelativeLayout) findViewById(R.id.micpart3);
		micpart8 = (RelativeLayout) findViewById(R.id.micpart8);
		effectpart1 = (RelativeLayout) findViewById(R.id.effectpart1);
		effectpart2 = (RelativeLayout) findViewById(R.id.effectpart2);
		effectpart3 = (LinearLayout) findViewById(R.id.effectpart3);
		effectpart8 = (RelativeLayout) findViewById(R.id.effectpart8);
		// Large section backgrounds are decoded at half size (see getPicture) instead of through
		// setBackgroundResource. getPicture handles the LinearLayout sections and getPicture2 the
		// RelativeLayout ones.
		getPicture2(homepart1, R.drawable.home_bg1);
		getPicture2(homepart2, R.drawable.home_bg);
		getPicture(homepart8, R.drawable.home_bg3);
		getPicture2(guitarpart1, R.drawable.guitar_bg1);
		getPicture2(guitarpart2, R.drawable.guitar_bg2);
		getPicture(guitarpart8, R.drawable.guitar_bg3);
		getPicture2(micpart1, R.drawable.mic_bg01);
		getPicture2(micpart2, R.drawable.mic_bg02);
		getPicture2(micpart8, R.drawable.mic_bg03);
		getPicture2(effectpart1, R.drawable.effect_bg1);
		getPicture2(effectpart2, R.drawable.effect_bg2);
		getPicture2(effectpart8, R.drawable.effect_bg3);
		mHandler = new Handler();
		logo = (ImageView) findViewById(R.id.imageView);
		power = (ImageView) findViewById(R.id.power);
		powertext = (TextView) findViewById(R.id.powertext);
		guitarView = (x620_x5x6RotatView) findViewById(R.id.guitarview);
		guitarView.setRotatDrawableResource(R.drawable.mode_niu2);
		micView = (x620_x5x6RotatView) findViewById(R.id.micView);
		micView.setRotatDrawableResource(R.drawable.mode_niu2);
		auxView = (x620_x5x6RotatView) findViewById(R.id.auxView);
		auxView.setRotatDrawableResource(R.drawable.mode_niu2);
		modeView = (x620_x5x6RotatButton) findViewById(R.id.modeView);
		modeView.setRotatDrawableResource(R.drawable.mode_niu2, 1);
		// Knob tags follow a per-page thousands scheme: 1xxx home, 2xxx guitar, 3xxx mic, 4xxx
		// aux, 5xxx effect. The last digits count the knobs within a page.
		modeView.setTag(1001);
		guitarView.setTag(1002);
		micView.setTag(1003);
		auxView.setTag(1004);

		myhomebutton = (ImageButton) findViewById(R.id.myhomebutton);
		myguitarbutton = (ImageButton) findViewById(R.id.myguitarbutton);
		mymicbutton = (ImageButton) findViewById(R.id.mymicbutton);
		myauxbutton = (ImageButton) findViewById(R.id.myauxbutton);
		myeffectbutton = (ImageButton) findViewById(R.id.myeffectbutton);
		homeSave = (ImageButton) findViewById(R.id.homeSave);
		homeLoad = (ImageButton) findViewById(R.id.homeLoad);
		homeConnect = (ImageButton) findViewById(R.id.homeConnect);

		myhomebutton.setOnClickListener(onImageClickListener);
		myguitarbutton.setOnClickListener(onImageClickListener);
		mymicbutton.setOnClickListener(onImageClickListener);
		myauxbutton.setOnClickListener(onImageClickListener);
		myeffectbutton.setOnClickListener(onImageClickListener);
		homeSave.setOnClickListener(onImageClickListener);
		homeLoad.setOnClickListener(onImageClickListener);
		homeConnect.setOnClickListener(onImageClickListener);
		hometivity = findViewById(R.id.hometivity);
		guitartivity = findViewById(R.id.guitartivity);
		mictivity = findViewById(R.id.mictivity);
		effecttivity = findViewById(R.id.effecttivity);
		x620_auxtivity = findViewById(R.id.x620_auxtivity);
		// 默认
		x620_x5x6NetData.interfaceset = 0;
		homeview2.setBackgroundResource(R.color.homecolor1);
		hometivity.setVisibility(View.VISIBLE);
		guitartivity.setVisibility(View.INVISIBLE);
		mictivity.setVisibility(View.INVISIBLE);
		effecttivity.setVisibility(View.INVISIBLE);
		x620_auxtivity.setVisibility(View.INVISIBLE);
		// 吉他界面
		guitar_rate_text = (TextView) findViewById(R.id.guitar_rate_text);// 综合说明文字
		guitar_res_text = (TextView) findViewById(R.id.guitar_res_text);
		guitar_depth_text = (TextView) findViewById(R.id.guitar_depth_text);
		guitar_amp_text = (TextView) findViewById(R.id.guitar_amp_text);
		guitar_master = (x620_x5x6RotatView) findViewById(R.id.guitar_master);
		guitar_master.setRotatDrawableResource(R.drawable.mode_niu3);
		guitar_effect = (x620_x5x6RotatView) findViewById(R.id.guitar_effect);
		guitar_effect.setRotatDrawableResource(R.drawable.mode_niu3);
		guitar_level = (x620_x5x6RotatView) findViewById(R.id.guitar_level);
		guitar_level.setRotatDrawableResource(R.drawable.guitar_1);
		guitar_gain = (x620_x5x6RotatView) findViewById(R.id.guitar_gain);
		guitar_gain.setRotatDrawableResource(R.drawable.guitar_1);
		guitar_level2 = (x620_x5x6RotatView) findViewById(R.id.guitar_rate2);
		guitar_level2.setRotatDrawableResource(R.drawable.guitar_1);
		guitar_tone2 = (x620_x5x6RotatView) findViewById(R.id.guitar_res2);
		guitar_tone2.setRotatDrawableResource(R.drawable.guitar_1);
		guitar_gain2 = (x620_x5x6RotatView) findViewById(R.id.guitar_depth2);
		guitar_gain2.setRotatDrawableResource(R.drawable.guitar_1);
		guitar_master.setTag(2001);
		guitar_effect.setTag(2002);
		guitar_level.setTag(2003);
		guitar_gain.setTag(2004);
		guitar_level2.setTag(2005);
		guitar_tone2.setTag(2006);
		guitar_gain2.setTag(2007);
		guitar_eq1 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.guitar_eq1);
		guitar_eq2 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.guitar_eq2);
		guitar_eq3 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.guitar_eq3);
		guitar_eq4 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.guitar_eq4);
		guitar_eq5 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.guitar_eq5);
		guitar_eq6 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.guitar_eq6);
		guitar_eq7 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.guitar_eq7);
		// aux
		aux_play = (ImageButton) findViewById(R.id.x620_music_play);
		aux_speed = (ImageButton) findViewById(R.id.x620_music_next);
		aux_rewind = (ImageButton) findViewById(R.id.x620_music_up);
		aux_pause = (ImageButton) findViewById(R.id.x620_music_stop);
		aux_master = (x620_x5x6RotatView) findViewById(R.id.x620_music_volume);
		aux_master.setRotatDrawableResource(R.drawable.mode_niu2);
		aux_master.setTag(4001);
		aux_play.setOnClickListener(onImageClickListener);
		aux_speed.setOnClickListener(onImageClickListener);
		aux_rewind.setOnClickListener(onImageClickListener);
		aux_pause.setOnClickListener(onImageClickListener);
		// mic界面
		mic_antifeedback = (ImageButton) findViewById(R.id.mic_antifeedback);
		mic_antifeedback.setOnClickListener(onImageClickListener);
		mic_eq1 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.mic_eq1);
		mic_eq2 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.mic_eq2);
		mic_eq3 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.mic_eq3);
		mic_eq4 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.mic_eq4);
		mic_eq5 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.mic_eq5);
		mic_eq6 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.mic_eq6);
		mic_eq7 = (x620_x5x6ImageEQGain_Bar) findViewById(R.id.mic_eq7);
		// 话筒主音量和效果电平
		mic_master = (x620_x5x6RotatView) findViewById(R.id.mic_master);
		mic_master.setRotatDrawableResource(R.drawable.mode_niu2);
		mic_effect = (x620_x5x6RotatView) findViewById(R.id.mic_effect);
		mic_effect.setRotatDrawableResource(R.drawable.mode_niu2);
		mic_master.setTag(3001);
		mic_effect.setTag(3002);

		// effect
		effect_modebg = (RelativeLayout) findViewById(R.id.effectcir1);
		effect_modebg.setBackgroundResource(R.drawable.effect_mode_nodebg01_ch);
		effect_mode = (x620_x5x6RotatButton) findViewById(R.id.effect_mode);
		effect_mode
				.setRotatDrawableResource(R.drawable.effectcri14, 2);
		effect_rlevel = (x620_x5x6RotatView) findViewById(R.id.effect_rlevel);
		effect_rlevel.setRotatDrawableResource(R.drawable.effect21);
		effect_rtone = (x620_x5x6RotatView) findViewById(R.id.effect_rtone);
		effect_rtone.setRotatDrawableResource(R.drawable.effect21);
		effect_rtime = (x620_x5x6RotatView) findViewById(R.id.effect_rtime);
		effect_rtime.setRotatDrawableResource(R.drawable.effect21);
		effect_dlevel = (x620_x5x6RotatView) findViewById(R.id.effect_dlevel);
		effect_dlevel.setRotatDrawableResource(R.drawable.effect21);
		effect_fback = (x620_x5x6RotatView) findViewById(R.id.effect_fback);
		effect_fback.setRotatDrawableResource(R.drawable.effect21);
		effect_dtime = (x620_x5x6RotatView) findViewById(R.id.effect_dtime);
		effect_dtime.setRotatDrawableResource(R.drawable.effect21);
		effect_mode.setTag(5001);
		effect_rlevel.setTag(5002);
		effect_rtone.setTag(5003);
		effect_rtime.setTag(5004);
		effect_dlevel.setTag(5005);
		effect_fback.setTag(5006);
		effect_dtime.setTag(5007);

		// The down and move hooks are empty, so the mode background is repainted only on release,
		// from whatever effect_mode_data holds at that moment.
		effect_mode
				.setOnDownActionListener(new x620_x5x6RotatButton.OnDownActionListener() {

					@Override
					public void OnDown(int locationx, int locationy) {
					}
				});
		effect_mode
				.setOnMoveActionListener(new x620_x5x6RotatButton.OnMoveActionListener() {

					@Override
					public void OnMove(int locationx, int locationy) {
					}
				});
		effect_mode
				.setOnUpActionListener(new x620_x5x6RotatButton.OnUpActionListener() {

					@Override
					public void OnUp(int locationx, int locationy) {
						if (ChoiceActivity.language == 1) {
							changebg_zh(x620_x5x6NetData.effect_mode_data);
						} else {
							changebg(x620_x5x6NetData.effect_mode_data);
						}
					}
				});

		home_guitar = (ImageView) findViewById(R.id.home_guitar);
		home_mic = (ImageView) findViewById(R.id.home_mic);
		home_aux = (ImageView) findViewById(R.id.home_aux);
		guitar_mybg1 = (ImageView) findViewById(R.id.guitar_mybg1);
		aux_mybg1 = (ImageView) findViewById(R.id.aux_mybg1);
		mic_mybg1 = (ImageView) findViewById(R.id.mic_mybg1);
		effect_mybg1 = (ImageView) findViewById(R.id.effect_mybg1);

		guitar_mytext1 = (TextView) findViewById(R.id.guitar_mytext1);
		guitar_mytext2 = (TextView) findViewById(R.id.guitar_mytext2);
		guitar_mytext3 = (TextView) findViewById(R.id.textView26);
		guitar_mytext4 = (TextView) findViewById(R.id.textView24);
		guitar_mytext5 = (TextView) findViewById(R.id.textView28);

		mic_mytext1 = (TextView) findViewById(R.id.mic_mytext1);
		mic_mytext2 = (TextView) findViewById(R.id.mic_mytext2);
		mic_mytext3 = (TextView) findViewById(R.id.textView381);
		mic_mytext4 = (TextView) findViewById(R.id.textView32);
		mic_mytext5 = (TextView) findViewById(R.id.textView34);

		aux_mytext1 = (TextView) findViewById(R.id.aux_mytext1);
		aux_mytext2 = (TextView) findViewById(R.id.aux_mytext2);
		aux_mytext3 = (TextView) findViewById(R.id.aux_mytext3);
		aux_mytext4 = (TextView) findViewById(R.id.aux_mytext4);

		effect_mytext1 = (TextView) findViewById(R.id.effect_mytext1);
		effect_mytext2 = (TextView) findViewById(R.id.effect_mytext2);
		effect_mytext3 = (TextView) findViewById(R.id.effect_mytext3);
		effect_mytext4 = (TextView) findViewById(R.id.effect_mytext4);
		effect_mytext5 = (TextView) findViewById(R.id.effect_mytext5);
		effect_mytext6 = (TextView) findViewById(R.id.effect_mytext6);
		effect_mytext7 = (TextView) findViewById(R.id.effect_mytext7);

		// changeLanguage must run after all the text views and buttons are found, and before the wheels
		// are built. The wheel setup below reads ChoiceActivity.language, which changeLanguage sets.
		changeLanguage();

		// 归正
		if (ChoiceActivity.language == 1) {
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
					this, modes_cn);
			adapter.setTextSize(15);
			adapter.setTextColor(Color.BLACK);
			guitar_amplifier = (WheelView) findViewById(R.id.guitar_amplifier);
			guitar_amplifier.setViewAdapter(adapter);
			guitar_amplifier.setCurrentItem(x620_x5x6NetData.guitar_a_amplifier);
			guitar_amplifier.addChangingListener(listener);
			guitar_amplifier.setBackgroundResource(R.drawable.wheel_up_bg6);
			ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
					this, modes12_cn);
			adapter1.setTextSize(15);
			adapter1.setTextColor(Color.BLACK);
			guitar_modulation = (WheelView) findViewById(R.id.guitar_modulation);
			guitar_modulation.setViewAdapter(adapter1);
			guitar_modulation
					.setCurrentItem(x620_x5x6NetData.guitar_b_modulation);
			guitar_modulation.addChangingListener(listener);
			guitar_modulation.setBackgroundResource(R.drawable.wheel_up_bg6);
		} else {
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
					this, modes);
			adapter.setTextSize(15);
			adapter.setTextColor(Color.BLACK);
			guitar_amplifier = (WheelView) findViewById(R.id.guitar_amplifier);
			guitar_amplifier.setViewAdapter(adapter);
			guitar_amplifier.setCurrentItem(x620_x5x6NetData.guitar_a_amplifier);
			guitar_amplifier.addChangingListener(listener);
			guitar_amplifier.setBackgroundResource(R.drawable.wheel_up_bg6);
			ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
					this, modes12);
			adapter1.setTextSize(15);
			adapter1.setTextColor(Color.BLACK);
			guitar_modulation = (WheelView) findViewById(R.id.guitar_modulation);
			guitar_modulation.setViewAdapter(adapter1);
			guitar_modulation
					.setCurrentItem(x620_x5x6NetData.guitar_b_modulation);
			guitar_modulation.addChangingListener(listener);
			guitar_modulation.setBackgroundResource(R.drawable.wheel_up_bg6);
		}

		/* 得到蓝牙对象 */
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (!bluetoothAdapter.isEnabled()) {
			if (!bluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		}
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Only the language code decides: any locale whose language is "zh" gets the Chinese images
	 * and labels and sets ChoiceActivity.language to 1; every other locale gets 2. The country is
	 * only logged, so Chinese locales from any region are treated alike. Each branch sets the same
	 * set of views, so a view added to one branch must also be added to the other.
	 */
	private void changeLanguage() {
		String lan = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		Log.i(TAG, "lan:" + lan);
		Log.i(TAG, "country:" + country);
		if (LANGUAGE.equals(lan)) {
			ChoiceActivity.language = 1;
			homeConnect.setBackgroundResource(R.drawable.x5x6connect3);
			// The home tab gets its selected image here because onCreate sets page 0 before this
			// call. turnon and turnoff pick images by interfaceset later on.
			myhomebutton.setBackgroundResource(R.drawable.b1_chose__cn);
			myguitarbutton.setBackgroundResource(R.drawable.b2_cn);
			mymicbutton.setBackgroundResource(R.drawable.b3_cn);
			myauxbutton.setBackgroundResource(R.drawable.b4_cn);
			myeffectbutton.setBackgroundResource(R.drawable.b5_cn);
			homeSave.setBackgroundResource(R.drawable.jian_save3);
			homeLoad.setBackgroundResource(R.drawable.jian_load3);
			home_guitar.setBackgroundResource(R.drawable.home_guitar_cn);
			home_mic.setBackgroundResource(R.drawable.home_mic_cn);
			home_aux.setBackgroundResource(R.drawable.home_aux_cn);
			guitar_mybg1.setBackgroundResource(R.drawable.home_guitar_cn);
			aux_mybg1.setBackgroundResource(R.drawable.home_aux_cn);
			mic_mybg1.setBackgroundResource(R.drawable.home_mic_cn);
			effect_mybg1.setBackgroundResource(R.drawable.effect_top_cn);

			guitar_mytext1.setText("音量");
			guitar_mytext2.setText("效果电平");
			guitar_mytext3.setText("增益失真");
			guitar_mytext4.setText("电平");
			guitar_mytext5.setText("调制");

			mic_mytext1.setText("音量");
			mic_mytext2.setText("效果电平");
			mic_mytext3.setText("均衡");
			mic_mytext4.setText("高级设置   ");
			mic_mytext5.setText("反馈抑制  ");
			guitar_amp_text.setText("增益");
			guitar_rate_text.setText("空");
			guitar_res_text.setText("空");
			guitar_depth_text.setText("空");
			aux_mytext1.setText("上一首 ");
			aux_mytext2.setText("播放");
			aux_mytext3.setText("暂停");
			aux_mytext4.setText("下一首");

			effect_mytext1.setText("模式");
			effect_mytext2.setText("混响电平");
			effect_mytext3.setText("混响音调");
			effect_mytext4.setText("混响时间");
			effect_mytext5.setText("回声电平");
			effect_mytext6.setText("反馈");
			effect_mytext7.setText("回声时间");
			// Redraws the effect-mode background for the stored mode in the language just chosen.
			changebg_zh(x620_x5x6NetData.effect_mode_data);
			Log.i(TAG, "other");
		} else {
			ChoiceActivity.language = 2;
			homeConnect.setBackgroundResource(R.drawable.x5x6connect1);
			myhomebutton.setBackgroundResource(R.drawable.b1_chose);
			myguitarbutton.setBackgroundResource(R.drawable.b2);
			mymicbutton.setBackgroundResource(R.drawable.b3);
			myauxbutton.setBackgroundResource(R.drawable.b4);
			myeffectbutton.setBackgroundResource(R.drawable.b5);
			homeSave.setBackgroundResource(R.drawable.jian_save2);
			homeLoad.setBackgroundResource(R.drawable.jian_load2);
			home_guitar.setBackgroundResource(R.drawable.home_guitar);
			home_mic.setBackgroundResource(R.drawable.home_mic);
			home_aux.setBackgroundResource(R.drawable.home_aux);
			guitar_mybg1.setBackgroundResource(R.drawable.home_guitar);
			aux_mybg1.setBackgroundResource(R.drawable.home_aux);
			mic_mybg1.setBackgroundResource(R.drawable.home_mic);
			effect_mybg1.setBackgroundResource(R.drawable.effect_top);
			guitar_mytext1.setText("MASTER LEVEL");
			guitar_mytext2.setText("EFFECT LEVEL");
			guitar_mytext3.setText("Amplifier");
			guitar_mytext4.setText("LEVEL");
			guitar_mytext5.setText("Modulation");
			guitar_amp_text.setText("Gain");
			guitar_rate_text.setText("Null");
			guitar_res_text.setText("Null");
			guitar_depth_text.setText("Null");
			mic_mytext1.setText("MASTER LEVEL");
			mic_mytext2.setText("EFFECT LEVEL");
			mic_mytext3.setText("Equalizer");
			mic_mytext4.setText("Advanced Options");
			mic_mytext5.setText("Anti-feedback");
			aux_mytext1.setText("Previous ");
			aux_mytext2.setText("Play");
			aux_mytext3.setText("Stop");
			aux_mytext4.setText("Next");
			effect_mytext1.setText("MODE");
			effect_mytext2.setText("R.LEVEL");
			effect_mytext3.setText("R.TONE");
			effect_mytext4.setText("R.TIME");
			effect_mytext5.setText("D.LEVEL");
			effect_mytext6.setText("F.BACK");
			effect_mytext7.setText("D.TIME");
			changebg(x620_x5x6NetData.effect_mode_data);
			Log.i(TAG, "other");
		}
	}

	/**
	 * Maps effect modes 1..6 to their Chinese background images. Any other value, including 0,
	 * leaves the current background unchanged. changebg holds the English set and must keep the
	 * same cases.
	 */
	public void changebg_zh(int i) {
		switch (i) {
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
		default:
			break;
		}
	}

	/**
	 * English counterpart of changebg_zh with the same 1..6 mapping; other values leave the
	 * background as it is.
	 */
	public void changebg(int i) {
		switch (i) {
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
		default:
			break;
		}
	}

	/**
	 * Derives the three modulation labels and the three modulation knob positions from
	 * guitar_b_modulation. The index groups follow modes12: 1..3 are the Flanger entries, 4..5
	 * Chorus, 6..8 Phaser, 9 Wah and 10 Vibrato. Each group reads its own set of stored fields
	 * (guitar_b_level, guitar_b_level1 and so on), so switching groups shows that group's own
	 * values. For example, value 4 gives "Rate", "E.Level" and "Depth", with the knobs drawn from
	 * guitar_b_level1, guitar_b_tone1 and guitar_b_gain1.
	 */
	private void setmodulationtext() {
		if (x620_x5x6NetData.guitar_b_modulation == 0) {
			guitar_rate_text.setText("Null");
			guitar_depth_text.setText("Null");
		} else if (x620_x5x6NetData.guitar_b_modulation > 0) {
			guitar_rate_text.setText("Rate");
			guitar_depth_text.setText("Depth");
		}
		if (x620_x5x6NetData.guitar_b_modulation == 0
				|| x620_x5x6NetData.guitar_b_modulation == 10) {
			guitar_res_text.setText("Null");
		} else if (x620_x5x6NetData.guitar_b_modulation == 4
				|| x620_x5x6NetData.guitar_b_modulation == 5) {
			guitar_res_text.setText("E.Level");
		} else if (x620_x5x6NetData.guitar_b_modulation == 9) {
			guitar_res_text.setText("Q");
		} else {
			guitar_res_text.setText("Res");
		}

		// Each group pairs a stored field with a particular refresh variant. When changing a
		// group, keep the field and the variant together. Value 0 matches no branch, so the knob
		// keeps its last position.
		if (x620_x5x6NetData.guitar_b_modulation == 1
				|| x620_x5x6NetData.guitar_b_modulation == 2
				|| x620_x5x6NetData.guitar_b_modulation == 3) {
			guitar_level2.refresh1(x620_x5x6NetData.guitar_b_level);
		} else if (x620_x5x6NetData.guitar_b_modulation == 4
				|| x620_x5x6NetData.guitar_b_modulation == 5) {
			guitar_level2.refresh1(x620_x5x6NetData.guitar_b_level1);
		} else if (x620_x5x6NetData.guitar_b_modulation == 6
				|| x620_x5x6NetData.guitar_b_modulation == 7
				|| x620_x5x6NetData.guitar_b_modulation == 8) {
			guitar_level2.refresh1(x620_x5x6NetData.guitar_b_level2);
		} else if (x620_x5x6NetData.guitar_b_modulation == 9) {
			guitar_level2.refresh7(x620_x5x6NetData.guitar_b_level3);
		} else if (x620_x5x6NetData.guitar_b_modulation == 10) {
			guitar_level2.refresh(x620_x5x6NetData.guitar_b_level4);
		}

		// The feedback knob has no branch for 0 or 10 and keeps its previous position in both
		// cases, which matches the "Null" label set above for those values.
		if (x620_x5x6NetData.guitar_b_modulation == 1
				|| x620_x5x6NetData.guitar_b_modulation == 2
				|| x620_x5x6NetData.guitar_b_modulation == 3) {
			guitar_tone2.refresh7(x620_x5x6NetData.guitar_b_tone);
		} else if (x620_x5x6NetData.guitar_b_modulation == 4
				|| x620_x5x6NetData.guitar_b_modulation == 5) {
			guitar_tone2.refresh(x620_x5x6NetData.guitar_b_tone1);
		} else if (x620_x5x6NetData.guitar_b_modulation == 6
				|| x620_x5x6NetData.guitar_b_modulation == 7
				|| x620_x5x6NetData.guitar_b_modulation == 8) {
			guitar_tone2.refresh7(x620_x5x6NetData.guitar_b_tone2);
		} else if (x620_x5x6NetData.guitar_b_modulation == 9) {
			guitar_tone2.refresh6(x620_x5x6NetData.guitar_b_tone3);
		}

		if (x620_x5x6NetData.guitar_b_modulation == 1
				|| x620_x5x6NetData.guitar_b_modulation == 2
				|| x620_x5x6NetData.guitar_b_modulation == 3) {
			guitar_gain2.refresh5(x620_x5x6NetData.guitar_b_gain);
		} else if (x620_x5x6NetData.guitar_b_modulation == 4
				|| x620_x5x6NetData.guitar_b_modulation == 5) {
			guitar_gain2.refresh5(x620_x5x6NetData.guitar_b_gain1);
		} else if (x620_x5x6NetData.guitar_b_modulation == 6
				|| x620_x5x6NetData.guitar_b_modulation == 7
				|| x620_x5x6NetData.guitar_b_modulation == 8) {
			guitar_gain2.refresh5(x620_x5x6NetData.guitar_b_gain2);
		} else if (x620_x5x6NetData.guitar_b_modulation == 9) {
			guitar_gain2.refresh(x620_x5x6NetData.guitar_b_gain3);
		} else if (x620_x5x6NetData.guitar_b_modulation == 10) {
			guitar_gain2.refresh5(x620_x5x6NetData.guitar_b_gain4);
		}
	}

	/**
	 * Chinese twin of setmodulationtext. The label text differs, but the branch structure and knob
	 * refreshes are identical and must be changed together.
	 */
	private void setmodulationtext_cn() {
		if (x620_x5x6NetData.guitar_b_modulation == 0) {
			guitar_rate_text.setText("空");
			guitar_depth_text.setText("空");
		} else if (x620_x5x6NetData.guitar_b_modulation > 0) {
			guitar_rate_text.setText("速率");
			guitar_depth_text.setText("深度");
		}
		if (x620_x5x6NetData.guitar_b_modulation == 0
				|| x620_x5x6NetData.guitar_b_modulation == 10) {
			guitar_res_text.setText("空");
		} else if (x620_x5x6NetData.guitar_b_modulation == 4
				|| x620_x5x6NetData.guitar_b_modulation == 5) {
			guitar_res_text.setText("电平");
		} else if (x620_x5x6NetData.guitar_b_modulation == 9) {
			guitar_res_text.setText("品质");
		} else {
			guitar_res_text.setText("反馈");
		}

		if (x620_x5x6NetData.guitar_b_modulation == 1
				|| x620_x5x6NetData.guitar_b_modulation == 2
				|| x620_x5x6NetData.guitar_b_modulation == 3) {
			guitar_level2.refresh1(x620_x5x6NetData.guitar_b_level);
		} else if (x620_x5x6NetData.guitar_b_modulation == 4
				|| x620_x5x6NetData.guitar_b_modulation == 5) {
			guitar_level2.refresh1(x620_x5x6NetData.guitar_b_level1);
		} else if (x620_x5x6NetData.guitar_b_modulation == 6
				|| x620_x5x6NetData.guitar_b_modulation == 7
				|| x620_x5x6NetData.guitar_b_modulation == 8) {
			guitar_level2.refresh1(x620_x5x6NetData.guitar_b_level2);
		} else if (x620_x5x6NetData.guitar_b_modulation == 9) {
			guitar_level2.refresh7(x620_x5x6NetData.guitar_b_level3);
		} else if (x620_x5x6NetData.guitar_b_modulation == 10) {
			guitar_level2.refresh(x620_x5x6NetData.guitar_b_level4);
		}

		if (x620_x5x6NetData.guitar_b_modulation == 1
				|| x620_x5x6NetData.guitar_b_modulation == 2
				|| x620_x5x6NetData.guitar_b_modulation == 3) {
			guitar_tone2.refresh7(x620_x5x6NetData.guitar_b_tone);
		} else if (x620_x5x6NetData.guitar_b_modulation == 4
				|| x620_x5x6NetData.guitar_b_modulation == 5) {
			guitar_tone2.refresh(x620_x5x6NetData.guitar_b_tone1);
		} else if (x620_x5x6NetData.guitar_b_modulation == 6
				|| x620_x5x6NetData.guitar_b_modulation == 7
				|| x620_x5x6NetData.guitar_b_modulation == 8) {
			guitar_tone2.refresh7(x620_x5x6NetData.guitar_b_tone2);
		} else if (x620_x5x6NetData.guitar_b_modulation == 9) {
			guitar_tone2.refresh6(x620_x5x6NetData.guitar_b_tone3);
		}

		if (x620_x5x6NetData.guitar_b_modulation == 1
				|| x620_x5x6NetData.guitar_b_modulation == 2
				|| x620_x5x6NetData.guitar_b_modulation == 3) {
			guitar_gain2.refresh5(x620_x5x6NetData.guitar_b_gain);
		} else if (x620_x5x6NetData.guitar_b_modulation == 4
				|| x620_x5x6NetData.guitar_b_modulation == 5) {
			guitar_gain2.refresh5(x620_x5x6NetData.guitar_b_gain1);
		} else if (x620_x5x6NetData.guitar_b_modulation == 6
				|| x620_x5x6NetData.guitar_b_modulation == 7
				|| x620_x5x6NetData.guitar_b_modulation == 8) {
			guitar_gain2.refresh5(x620_x5x6NetData.guitar_b_gain2);
		} else if (x620_x5x6NetData.guitar_b_modulation == 9) {
			guitar_gain2.refresh(x620_x5x6NetData.guitar_b_gain3);
		} else if (x620_x5x6NetData.guitar_b_modulation == 10) {
			guitar_gain2.refresh5(x620_x5x6NetData.guitar_b_gain4);
		}
	}

	/**
	 * Amplifier value 1 shows "Null"; every other value, including 0, shows "GAIN". The second
	 * test is the exact complement of the first, so one of the two labels is always set.
	 */
	private void setamplifiertext() {
		if (x620_x5x6NetData.guitar_a_amplifier == 1) {
			guitar_amp_text.setText("Null");
		} else if (x620_x5x6NetData.guitar_a_amplifier != 1) {
			guitar_amp_text.setText("GAIN");
		}
	}

	/**
	 * Chinese twin of setamplifiertext, with the same rule for value 1.
	 */
	private void setamplifiertext_cn() {
		if (x620_x5x6NetData.guitar_a_amplifier == 1) {
			guitar_amp_text.setText("空");
		} else if (x620_x5x6NetData.guitar_a_amplifier != 1) {
			guitar_amp_text.setText("增益");
		}
	}

	// 添加bg
	private void getPicture(LinearLayout a, int resid) {
		InputStream ins = getResources().openRawResource(resid);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		Bitmap btp = BitmapFactory.decodeStream(ins, null, options);
		try {
			ins.close();
		} catch (IOException e) {
		}
		BitmapDrawable bd = new BitmapDrawable(btp);
		a.setBackgroundDrawable(bd);
	}

	// 添加bg
	private void getPicture2(RelativeLayout a, int resid) {
		InputStream ins = getResources().openRawResource(resid);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		Bitmap btp = BitmapFactory.decodeStream(ins, null, options);
		try {
			ins.close();
		} catch (IOException e) {
		}
		BitmapDrawable bd = new BitmapDrawable(btp);
		a.setBackgroundDrawable(bd);
	}

	/**
	 * Shows a non-cancelable progress dialog for 2100 ms and changes the bar color every 300 ms.
	 * The first tick comes right at start, so case 0 runs at about 0 ms and case 3 at about 900
	 * ms. With doagain equal to 1 (the load path), that fourth tick resets dataIndex and sets cell
	 * [0][1] again, repeating the request made after a load.
	 */
	private void showWaitDialog(final String name, final int doagain) {
		final SweetAlertDialog pDialog = new SweetAlertDialog(
				x620_x5x6HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.setTitleText(name);
		pDialog.show();
		pDialog.setCancelable(false);
		new CountDownTimer(2100, 300) {

			public void onTick(long millisUntilFinished) {
				i++;
				switch (i) {
				case 0:
					pDialog.getProgressHelper().setBarColor(
							getResources().getColor(
									R.color.blue_btn_bg_color));
					break;
				case 1:
					pDialog.getProgressHelper()
							.setBarColor(
									getResources().getColor(
											R.color.material_deep_teal_50));
					break;
				case 2:
					pDialog.getProgressHelper()
							.setBarColor(
									getResources().getColor(
											R.color.success_stroke_color));
					break;
				case 3:
					pDialog.getProgressHelper()
							.setBarColor(
									getResources().getColor(
											R.color.material_deep_teal_20));
					if (doagain == 1) {
						ChoiceActivity.dataIndex = 0;
						x620_x5x6NetData.sendDataMark[0][1] = 1;
					}
					break;
				case 4:
					pDialog.getProgressHelper()
							.setBarColor(
									getResources().getColor(
											R.color.material_blue_grey_80));
					break;
				case 5:
					pDialog.getProgressHelper().setBarColor(
							getResources().getColor(
									R.color.warning_stroke_color));
					break;
				case 6:
					pDialog.getProgressHelper()
							.setBarColor(
									getResources().getColor(
											R.color.success_stroke_color));
					break;
				}
			}

			public void onFinish() {
				// Resetting to -1 makes the next dialog's first tick land on case 0.
				i = -1;
				pDialog.cancel();
			}
		}.start();
	}

	// 关掉按键
	private void turnoff(int language) {
		if (language == 1) {
			switch (x620_x5x6NetData.interfaceset) {
			case 0:
				myhomebutton.setBackgroundResource(R.drawable.b1_cn);
				break;
			case 1:
				myguitarbutton.setBackgroundResource(R.drawable.b2_cn);
				break;
			case 2:
				mymicbutton.setBackgroundResource(R.drawable.b3_cn);
				break;
			case 3:
				myauxbutton.setBackgroundResource(R.drawable.b4_cn);
				break;
			case 4:
				myeffectbutton.setBackgroundResource(R.drawable.b5_cn);
				break;

			default:
				break;
			}
		} else {
			switch (x620_x5x6NetData.interfaceset) {
			case 0:
				myhomebutton.setBackgroundResource(R.drawable.b1);
				break;
			case 1:
				myguitarbutton.setBackgroundResource(R.drawable.b2);
				break;
			case 2:
				mymicbutton.setBackgroundResource(R.drawable.b3);
				break;
			case 3:
				myauxbutton.setBackgroundResource(R.drawable.b4);
				break;
			case 4:
				myeffectbutton.setBackgroundResource(R.drawable.b5);
				break;

			default:
				break;
			}
		}

	}

	// 打开按键
	private void turnon(int language) {
		if (language == 1) {
			switch (x620_x5x6NetData.interfaceset) {
			case 0:
				myhomebutton.setBackgroundResource(R.drawable.b1_chose__cn);
				break;
			case 1:
				myguitarbutton.setBackgroundResource(R.drawable.b2_chose__cn);
				break;
			case 2:
				mymicbutton.setBackgroundResource(R.drawable.b3_chose__cn);
				break;
			case 3:
				myauxbutton.setBackgroundResource(R.drawable.b4_chose__cn);
				break;
			case 4:
				myeffectbutton.setBackgroundResource(R.drawable.b5_chose__cn);
				break;
			default:
				break;
			}
		} else {
			switch (x620_x5x6NetData.interfaceset) {
			case 0:
				myhomebutton.setBackgroundResource(R.drawable.b1_chose);
				break;
			case 1:
				myguitarbutton.setBackgroundResource(R.drawable.b2_chose);
				break;
			case 2:
				mymicbutton.setBackgroundResource(R.drawable.b3_chose);
				break;
			case 3:
				myauxbutton.setBackgroundResource(R.drawable.b4_chose);
				break;
			case 4:
				myeffectbutton.setBackgroundResource(R.drawable.b5_chose);
				break;
			default:
				break;
			}
		}
	}

	// 搜寻设备；-------------------------------------------------------------------------
	// 1.搜索蓝牙功能写在Activity里面,初始化蓝牙设备
	private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
		// 2.返回蓝牙
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			Log.i("", " name:" + device.getName() + "  mac:" + device.getAddress());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 4.过滤蓝牙设备
					if (!devicelist.contains(device)) {
						devicelist.add(device);// 添加
						adapter.notifyDataSetChanged();// 更新界面
					}
				}
			});
		}
	};
	// 5.添加设备到ListView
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
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_item_scan, null);
				holder = new ViewHolder();
				holder.tv_device = (TextView) convertView
						.findViewById(R.id.tv_device);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each row shows the device name and address separated by two spaces; a device with no
			// name shows the text "null".
			holder.tv_device.setText(devicelist.get(position).getName() + "  "
					+ devicelist.get(position).getAddress());

			return convertView;
		}

		class ViewHolder {
			TextView tv_device;
		}

	};

	// 选择设备并连接；---------------------------------------------------------------------------------
	private void showDeviceListDialog() {
		View view = LayoutInflater.from(x620_x5x6HomeActivity.this).inflate(
				R.layout.scan_dialgo, null);
		dialog = new Dialog(x620_x5x6HomeActivity.this, R.style.MyDialog);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		Button cancel = (Button) view.findViewById(R.id.btn_dialog_scan_cancle);
		ListView listview = (ListView) view.findViewById(R.id.listview_device);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				dialog.dismiss();// 关闭对话框;关闭搜寻
				bluetoothAdapter.stopLeScan(mScanCallback);// 停止扫描设备
				// The address is stored in the static ChoiceActivity.mDeviceAddress, which
				// onServiceConnected also reads when the service is bound again. The connect
				// result is only logged, and waitload then shows the connecting dialog.
				mDeviceName = devicelist.get(position).getName();
				ChoiceActivity.mDeviceAddress = devicelist.get(position).getAddress();
				Log.i(TAG, "mDeviceAddress:" + ChoiceActivity.mDeviceAddress);
				boolean result = ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);
				Log.i(TAG, "Connect request result=" + result);
				waitload();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 执行扫描取消的操作
				bluetoothAdapter.stopLeScan(mScanCallback);
				devicelist.clear();
				dialog.dismiss();
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				// The key listener is called for both the press and the release of the back key,
				// so these steps can run twice; stopping, clearing and dismissing again change
				// nothing. Returning false leaves the event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 执行返回键的操作
					bluetoothAdapter.stopLeScan(mScanCallback);
					devicelist.clear();
					dialogInterface.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * Connecting dialog that lasts up to 4900 ms with 300 ms ticks, about sixteen ticks in all.
	 * Only cases 0..6 change the bar color, so later ticks just keep counting i. Once
	 * ChoiceActivity.handConnect becomes 1, the next tick cancels the dialog. The timer itself
	 * keeps running until onFinish resets i.
	 */
	private void waitload() {
		SweetAlertDialog pDialog;
		if (ChoiceActivity.language == 1) {
			pDialog = new SweetAlertDialog(
					x620_x5x6HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("正在连接");
		} else {
			pDialog = new SweetAlertDialog(
					x620_x5x6HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Connecting");
		}
		pDialog.show();
		pDialog.setCancelable(false);
		new CountDownTimer(4900, 300) {

			public void onTick(long millisUntilFinished) {
				if (ChoiceActivity.handConnect == 1) {
					pDialog.cancel();
				}
				i++;
				switch (i) {
				case 0:
					pDialog.getProgressHelper().setBarColor(
							getResources().getColor(
									R.color.blue_btn_bg_color));
					break;
				case 1:
					pDialog.getProgressHelper()
							.setBarColor(
									getResources().getColor(
											R.color.material_deep_teal_50));
					break;
				case 2:
					pDialog.getProgressHelper()
							.setBarColor(
									getResources().getColor(
											R.color.success_stroke_color));
					break;
				case 3:
					pDialog.getProgressHelper()
							.setBarColor(
									getResources().getColor(
											R.color.material_deep_teal_20));
					break;
				case 4:
					pDialog.getProgressHelper()
							.setBarColor(
									getResources().getColor(
											R.color.material_blue_grey_80));
					break;
				case 5:
					pDialog.getProgressHelper().setBarColor(
							getResources().getColor(
									R.color.warning_stroke_color));
					break;
				case 6:
					pDialog.getProgressHelper()
							.setBarColor(
									getResources().getColor(
											R.color.success_stroke_color));
					break;
				}
			}

			public void onFinish() {
				i = -1;
				pDialog.cancel();
			}
		}.start();
	}

	/**
	 * Back exits only when pressed twice within 2000 ms. For example, a press at t=5000 shows the
	 * toast and stores 5000. A second press at 6500 (1500 ms later) finishes the activity; one at
	 * 7500 (2500 ms later) shows the toast again and stores 7500. Returning true stops the default
	 * back handling from finishing early.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				if (ChoiceActivity.language == 1) {
					Toast.makeText(x620_x5x6HomeActivity.this, "请再次按返回键退出。",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(x620_x5x6HomeActivity.this,
							"Press the back key again to exit.",
							Toast.LENGTH_SHORT).show();
				}
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 添加点击事件
	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v == homeSave) {

				// Saving needs a device connection (handConnect not 0) and tcMode of at least 8;
				// otherwise the click does nothing and no dialog appears.
				if (ChoiceActivity.handConnect == 0)
					return;

				if(x620_x5x6NetData.tcMode < 8){
					return;
				}
				x620_x5x6NetData.sendDataMark[0][2] = 1;
				if (ChoiceActivity.language == 1) {
					showWaitDialog("保存",0);
				} else {
					showWaitDialog("saving",0);
				}

			} else if (v == homeLoad) {

				if (ChoiceActivity.handConnect == 0)
					return;

				// forload 2 makes the next data-available broadcast show the "loaded" toast. The
				// request goes out through cell [0][3] with dataIndex reset to 0, and
				// showWaitDialog with doagain 1 also sets [0][1] about 900 ms later.
				x620_x5x6NetData.forload = 2;
				x620_x5x6NetData.sendDataMark[0][3] = 1;
				ChoiceActivity.dataIndex = 0;
				if (ChoiceActivity.language == 1) {
					showWaitDialog("加载",1);
				} else {
					showWaitDialog("loading",1);
				}

			} else if (v == homeTunre) {

			} else if (v == homeConnect) {
				// forload 1 makes the first data after reconnecting show the "connected" toast.
				// The old link is torn down through the service, the stored address and device
				// list are cleared, the icon returns to its not-connected image, and a fresh scan
				// starts before the picker opens to show its results.
				x620_x5x6NetData.forload = 1;
				if (ChoiceActivity.mBluetoothLeService != null) {
					ChoiceActivity.mBluetoothLeService.close();
				}
				ChoiceActivity.handConnect = 0;
				ChoiceActivity.mDeviceAddress = null;
				devicelist.clear();
				if (ChoiceActivity.language == 1) {
					homeConnect.setBackgroundResource(R.drawable.x5x6connect3);
				} else {
					homeConnect.setBackgroundResource(R.drawable.x5x6connect1);
				}
				if (ChoiceActivity.mBluetoothLeService != null) {
					ChoiceActivity.mBluetoothLeService.disconnect();
				}
				bluetoothAdapter.startLeScan(mScanCallback);
				showDeviceListDialog();
			} else if (v == myhomebutton) {
				// Each tab follows the same order: unhighlight the old tab, store the new page
				// index, highlight the new tab, set the page color, show only that page, then
				// redraw it from x620_x5x6NetData.
				turnoff(ChoiceActivity.language);
				x620_x5x6NetData.interfaceset = 0;
				turnon(ChoiceActivity.language);
				homeview2.setBackgroundResource(R.color.homecolor1);
				hometivity.setVisibility(View.VISIBLE);
				guitartivity.setVisibility(View.INVISIBLE);
				mictivity.setVisibility(View.INVISIBLE);
				x620_auxtivity.setVisibility(View.INVISIBLE);
				effecttivity.setVisibility(View.INVISIBLE);
				home_refresh();
			} else if (v == myguitarbutton) {
				turnoff(ChoiceActivity.language);
				x620_x5x6NetData.interfaceset = 1;
				turnon(ChoiceActivity.language);
				homeview2.setBackgroundResource(R.color.guitarcolor1);
				hometivity.setVisibility(View.INVISIBLE);
				guitartivity.setVisibility(View.VISIBLE);
				mictivity.setVisibility(View.INVISIBLE);
				x620_auxtivity.setVisibility(View.INVISIBLE);
				effecttivity.setVisibility(View.INVISIBLE);
				guitar_refresh();
			} else if (v == mymicbutton) {
				turnoff(ChoiceActivity.language);
				x620_x5x6NetData.interfaceset = 2;
				turnon(ChoiceActivity.language);
				homeview2.setBackgroundResource(R.color.miccolor1);
				hometivity.setVisibility(View.INVISIBLE);
				guitartivity.setVisibility(View.INVISIBLE);
				mictivity.setVisibility(View.VISIBLE);
				x620_auxtivity.setVisibility(View.INVISIBLE);
				effecttivity.setVisibility(View.INVISIBLE);
				mic_refresh();
			} else if (v == myauxbutton) {
				turnoff(ChoiceActivity.language);
				x620_x5x6NetData.interfaceset = 3;
				turnon(ChoiceActivity.language);
				homeview2.setBackgroundResource(R.color.auxcolor1);
				hometivity.setVisibility(View.INVISIBLE);
				guitartivity.setVisibility(View.INVISIBLE);
				mictivity.setVisibility(View.INVISIBLE);
				x620_auxtivity.setVisibility(View.VISIBLE);
				effecttivity.setVisibility(View.INVISIBLE);
				aux_refresh();
			} else if (v == myeffectbutton) {
				turnoff(ChoiceActivity.language);
				x620_x5x6NetData.interfaceset = 4;
				turnon(ChoiceActivity.language);
				homeview2.setBackgroundResource(R.color.effectcolor1);
				hometivity.setVisibility(View.INVISIBLE);
				guitartivity.setVisibility(View.INVISIBLE);
				mictivity.setVisibility(View.INVISIBLE);
				x620_auxtivity.setVisibility(View.INVISIBLE);
				effecttivity.setVisibility(View.VISIBLE);
				effect_refresh();
			} else if (v == mic_antifeedback) {
				// Anti-feedback toggles between 0 and 1. Any value other than 0 counts as on, both
				// here and in mic_refresh.
				if (x620_x5x6NetData.mic_anti_data == 0) {
					x620_x5x6NetData.mic_anti_data = 1;
					mic_antifeedback.setBackgroundResource(R.drawable.aux_on);
				} else {
					x620_x5x6NetData.mic_anti_data = 0;
					mic_antifeedback.setBackgroundResource(R.drawable.aux_off);
				}
				// Cell [2][9] marks the mic anti-feedback state as changed.
				x620_x5x6NetData.sendDataMark[2][9] = 1;
			} else if (v == aux_play) {
				// Each transport button shows its pressed image for 200 ms, then goes back to its
				// normal one. It sets its one-shot flag and its row-3 send cell: rewind [3][1],
				// play [3][2], pause [3][3], speed [3][4].
				aux_play.setBackgroundResource(R.drawable.music_usb_play02);
				new Handler().postDelayed(new Runnable() {
                    public void run() {
                        aux_play.setBackgroundResource(R.drawable.music_usb_play);
                    }
                }, 200);
				x620_x5x6NetData.auxdata_play = 1;
				x620_x5x6NetData.sendDataMark[3][2] = 1;
			} else if (v == aux_speed) {
				aux_speed.setBackgroundResource(R.drawable.music_usb_next02);
				new Handler().postDelayed(new Runnable() {
                    public void run() {
                        aux_speed.setBackgroundResource(R.drawable.music_usb_next);
                    }
                }, 200);
				x620_x5x6NetData.auxdata_speed = 1;
				x620_x5x6NetData.sendDataMark[3][4] = 1;
			} else if (v == aux_rewind) {
				aux_rewind.setBackgroundResource(R.drawable.music_usb_prev02);
				new Handler().postDelayed(new Runnable() {
                    public void run() {
                    	aux_rewind.setBackgroundResource(R.drawable.music_usb_prev);
                    }
                }, 200);
				x620_x5x6NetData.auxdata_rewind = 1;
				x620_x5x6NetData.sendDataMark[3][1] = 1;
			} else if (v == aux_pause) {
				aux_pause.setBackgroundResource(R.drawable.music_usb_stop02);
				new Handler().postDelayed(new Runnable() {
                    public void run() {
                    	aux_pause.setBackgroundResource(R.drawable.music_usb_stop);
                    }
                }, 200);
				x620_x5x6NetData.auxdata_pause = 1;
				x620_x5x6NetData.sendDataMark[3][3] = 1;
			}
		}
	};

	// -------------------------------------------------------------------------
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			ChoiceActivity.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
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
			// Clears the static reference so click handlers that check for null stop calling into
			// a service that is gone.
			ChoiceActivity.mBluetoothLeService = null;
		}
	};

	// 广播接收分发
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED".equals(action)) {
				Log.i(TAG, "connect:success");
				ChoiceActivity.mConnected = true;
			} else if ("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				// A disconnect resets the icon to its not-connected image. It shows the warning
				// only if handConnect was 1, then clears handConnect, so a second disconnect
				// broadcast does not warn again.
				ChoiceActivity.mConnected = false;
				if (ChoiceActivity.language == 1) {
					homeConnect.setBackgroundResource(R.drawable.x5x6connect3);
				} else {
					homeConnect.setBackgroundResource(R.drawable.x5x6connect1);
				}
				Log.i(TAG, "connect:faile");
				if (ChoiceActivity.handConnect == 1) {
					if (ChoiceActivity.language == 1) {
						SweetAlertDialog pDialog = new SweetAlertDialog(
								x620_x5x6HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
								.setTitleText("警告!").setContentText("已断开!");
						pDialog.show();
					} else {
						SweetAlertDialog pDialog = new SweetAlertDialog(
								x620_x5x6HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
								.setTitleText("Warning!").setContentText(
										"Disconnected!");
						pDialog.show();
					}
				}
				ChoiceActivity.handConnect = 0;
			} else if ("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				Log.i(TAG, "service:success");
				// The write characteristic and the read characteristic are looked up from the same
				// service and characteristic UUIDs, and notifications are turned on for the read
				// one.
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
				ChoiceActivity.mBluetoothLeService.setCharacteristicNotification(
						ChoiceActivity.readCharacteristic, true);
				// 默认界面
				for (int a = 0; a < 20; a++)
					for (int b = 0; b < 20; b++)
						x620_x5x6NetData.sendDataMark[a][b] = 0;
				// timeronoff guards goTheTimer, so it runs only once even across reconnects.
				if (!x620_x5x6NetData.timeronoff) {
					x620_x5x6NetData.goTheTimer();
					x620_x5x6NetData.timeronoff = true;
				}
				// Asks for cell [0][1] with dataIndex reset. If handConnect is still 0 after 4000
				// ms, the same request is made once more.
				ChoiceActivity.dataIndex = 0;
				x620_x5x6NetData.sendDataMark[0][1] = 1;
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (ChoiceActivity.handConnect == 0) {
							ChoiceActivity.dataIndex = 0;
							x620_x5x6NetData.sendDataMark[0][1] = 1;
						}
					}
				}, 4000);
			} else if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
				// Incoming data switches the icon to its connected image only when handConnect is
				// 1. Only the home page is redrawn here; the other pages redraw when their tab is
				// chosen.
				if (ChoiceActivity.handConnect == 1) {
					if (ChoiceActivity.language == 1) {
						homeConnect
								.setBackgroundResource(R.drawable.x5x6connect4);
					} else {
						homeConnect
								.setBackgroundResource(R.drawable.x5x6connect2);
					}
				}
				home_refresh();
				// forload records why data was expected: 1 after a connect, 2 after a load. It is
				// reset to 0 afterwards, so the toast appears for the first data only and later
				// updates stay silent.
				if (x620_x5x6NetData.forload == 1) {
					if (ChoiceActivity.language == 1) {
						Toast.makeText(x620_x5x6HomeActivity.this, "连接成功。",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(x620_x5x6HomeActivity.this,
								"Successful connection.", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (x620_x5x6NetData.forload == 2) {
					if (ChoiceActivity.language == 1) {
						Toast.makeText(x620_x5x6HomeActivity.this, "装载成功。",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(x620_x5x6HomeActivity.this,
								"Successful loading.", Toast.LENGTH_SHORT)
								.show();
					}
				}
				x620_x5x6NetData.forload = 0;
			}
		}
	};

	@Override
	protected void onResume() {
		// Only the home page is redrawn on resume, whichever page is visible.
		super.onResume();
		home_refresh();// 归正
		// The receiver is registered only while the activity is resumed. onPause unregisters it,
		// so GATT broadcasts sent while paused are not seen here. Pages catch up through the
		// refresh calls.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGattUpdateReceiver);
	}

	/**
	 * Unbinds and clears the static service reference, so later code that checks for null does not
	 * use a service this activity no longer holds.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mServiceConnection);
		ChoiceActivity.mBluetoothLeService = null;
	}

	// 接收智能设备端发来的数据
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	// home归正
	public void home_refresh() {
		guitarView.refresh(x620_x5x6NetData.guitar_volume);
		micView.refresh(x620_x5x6NetData.mic_volume);
		auxView.refresh88(x620_x5x6NetData.aux_volume);
		if(x620_x5x6NetData.power!=0){
			if(x620_x5x6NetData.power>0&&
					x620_x5x6NetData.power<10){//1-9
				power.setBackgroundResource(R.drawable.battery_1);
			}else if(x620_x5x6NetData.power>=10&&
					x620_x5x6NetData.power<20){
				power.setBackgroundResource(R.drawable.battery_2);
			}else if(x620_x5x6NetData.power>=20&&
					x620_x5x6NetData.power<30){
				power.setBackgroundResource(R.drawable.battery_3);
			}else if(x620_x5x6NetData.power>=30&&
					x620_x5x6NetData.power<40){
				power.setBackgroundResource(R.drawable.battery_4);
			}else if(x620_x5x6NetData.power>=40&&
					x620_x5x6NetData.power<50){
				power.setBackgroundResource(R.drawable.battery_5);
			}else if(x620_x5x6NetData.power>=50&&
					x620_x5x6NetData.power<60){
				power.setBackgroundResource(R.drawable.battery_6);
			}else if(x620_x5x6NetData.power>=60&&
					x620_x5x6NetData.power<70){
				power.setBackgroundResource(R.drawable.battery_7);
			}else if(x620_x5x6NetData.power>=70&&
					x620_x5x6NetData.power<80){
				power.setBackgroundResource(R.drawable.battery_8);
			}else if(x620_x5x6NetData.power>=80&&
					x620_x5x6NetData.power<90){
				power.setBackgroundResource(R.drawable.battery_9);
			}else if(x620_x5x6NetData.power>=90&&
					x620_x5x6NetData.power<=100){
				power.setBackgroundResource(R.drawable.battery_10);
			}
		}
		powertext.setText(x620_x5x6NetData.power+"%");
		return;
	}

	// 吉他归正
	public void guitar_refresh() {
		guitar_master.refresh(x620_x5x6NetData.guitar_volume);
		guitar_effect.refresh(x620_x5x6NetData.guitar_effectlevel);
		guitar_level.refresh(x620_x5x6NetData.guitar_a_level);
		guitar_gain.refresh1(x620_x5x6NetData.guitar_a_gain);
		guitar_amplifier.setCurrentItem(x620_x5x6NetData.guitar_a_amplifier);
		guitar_modulation.setCurrentItem(x620_x5x6NetData.guitar_b_modulation);
		guitar_eq1.setGain(x620_x5x6NetData.guitar_eq1_data);
		guitar_eq2.setGain(x620_x5x6NetData.guitar_eq2_data);
		guitar_eq3.setGain(x620_x5x6NetData.guitar_eq3_data);
		guitar_eq4.setGain(x620_x5x6NetData.guitar_eq4_data);
		guitar_eq5.setGain(x620_x5x6NetData.guitar_eq5_data);
		guitar_eq6.setGain(x620_x5x6NetData.guitar_eq6_data);
		guitar_eq7.setGain(x620_x5x6NetData.guitar_eq7_data);
		if (ChoiceActivity.language == 1) {
			setamplifiertext_cn();
		} else {
			setamplifiertext();
		}
		if (ChoiceActivity.language == 1) {
			setmodulationtext_cn();
		} else {
			setmodulationtext();
		}
	}

	// mic归正
	public void mic_refresh() {
		mic_master.refresh(x620_x5x6NetData.mic_volume);
		mic_effect.refresh(x620_x5x6NetData.mic_effect_data);
		mic_eq1.setGain(x620_x5x6NetData.mic_eq1_data);
		mic_eq2.setGain(x620_x5x6NetData.mic_eq2_data);
		mic_eq3.setGain(x620_x5x6NetData.mic_eq3_data);
		mic_eq4.setGain(x620_x5x6NetData.mic_eq4_data);
		mic_eq5.setGain(x620_x5x6NetData.mic_eq5_data);
		mic_eq6.setGain(x620_x5x6NetData.mic_eq6_data);
		mic_eq7.setGain(x620_x5x6NetData.mic_eq7_data);
		if (x620_x5x6NetData.mic_anti_data == 0) {
			mic_antifeedback.setBackgroundResource(R.drawable.aux_off);
		} else {
			mic_antifeedback.setBackgroundResource(R.drawable.aux_on);
		}
	}

	// aux归正
	public void aux_refresh() {
		aux_master.refresh88(x620_x5x6NetData.aux_volume);
	}

	// effect归正
	public void effect_refresh() {

		effect_mode.refresh1(x620_x5x6NetData.effect_mode_data);
		if (ChoiceActivity.language == 1) {
			changebg_zh(x620_x5x6NetData.effect_mode_data);
		} else {
			changebg(x620_x5x6NetData.effect_mode_data);
		}
		effect_rlevel.refresh6(x620_x5x6NetData.effect_r_level_data);
		effect_rtone.refresh6(x620_x5x6NetData.effect__r_tone_data);
		effect_rtime.refresh6(x620_x5x6NetData.effect_r_time_data);
		effect_dlevel.refresh6(x620_x5x6NetData.effect_d_level_data);
		effect_fback.refresh6(x620_x5x6NetData.effect_f_back_data);
		effect_dtime.refresh6(x620_x5x6NetData.effect_d_time_data);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i(TAG, "33333333333333333333333");
	}

	/**
	 * Runs on every focus gain and sizes the sections from ChoiceActivity.homeheight, so it gives
	 * the same result each time. For example, homeheight 1000 gives a content height of 922.
	 * homepart1 becomes 77, homepart2 258, homepart3 293, guitarpart2 and guitarpart3 166,
	 * guitarpart4 344, micpart2 241, micpart3 396, effectpart2 335 and effectpart3 224, all
	 * truncated to whole pixels.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			Rect frame = new Rect();
			getWindow().findViewById(android.R.id.content).getDrawingRect(
					frame);
			ViewGroup.LayoutParams p3 = homeview1.getLayoutParams();
			p3.height = (int) (ChoiceActivity.homeheight * 0.9224);
			int height = p3.height;
			homeview1.setLayoutParams(p3);

			ViewGroup.LayoutParams lp1 = homepart1.getLayoutParams();
			lp1.height = (int) (height * 0.084);
			homepart1.setLayoutParams(lp1);
			// homepart1's LayoutParams object is handed as-is to the three other top strips, so
			// all four share one instance and any later change to it affects every one of them.
			guitarpart1.setLayoutParams(lp1);
			micpart1.setLayoutParams(lp1);
			effectpart1.setLayoutParams(lp1);

			ViewGroup.LayoutParams lp2 = homepart2.getLayoutParams();
			lp2.height = (int) (height * 0.280);
			homepart2.setLayoutParams(lp2);

			ViewGroup.LayoutParams lp3 = homepart3.getLayoutParams();
			lp3.height = (int) (height * 0.318);
			homepart3.setLayoutParams(lp3);

			ViewGroup.LayoutParams lp4 = guitarpart2.getLayoutParams();
			lp4.height = (int) (height * 0.181);
			guitarpart2.setLayoutParams(lp4);
			guitarpart3.setLayoutParams(lp4);

			ViewGroup.LayoutParams lp5 = guitarpart4.getLayoutParams();
			lp5.height = (int) (height * 0.374);
			// guitarpart4 is resized only when the computed height is above 200 px, which needs a
			// content height of at least 535 px (535 × 0.374 = 200.09, truncated to 200, is still
			// not enough; 536 gives 200.464, also 200; 537 gives 200.838). Below that it keeps its
			// layout height.
			if (lp5.height > 200) {
				guitarpart4.setLayoutParams(lp5);
			}

			ViewGroup.LayoutParams lp6 = micpart2.getLayoutParams();
			lp6.height = (int) (height * 0.262);
			micpart2.setLayoutParams(lp6);

			ViewGroup.LayoutParams lp7 = micpart3.getLayoutParams();
			lp7.height = (int) (height * 0.430);
			micpart3.setLayoutParams(lp7);

			ViewGroup.LayoutParams lp8 = effectpart2.getLayoutParams();
			lp8.height = (int) (height * 0.364);
			effectpart2.setLayoutParams(lp8);

			ViewGroup.LayoutParams lp9 = effectpart3.getLayoutParams();
			lp9.height = (int) (height * 0.243);
			effectpart3.setLayoutParams(lp9);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	public static final String COUNTRY = "CN";
	/**
	 * Compared with the locale's language code in changeLanguage to choose the Chinese interface.
	 */
	public static final String LANGUAGE = "zh";
	/**
	 * Amplifier wheel entries, indices 0..9, and the index is the value stored in
	 * guitar_a_amplifier. modes_cn must keep the same length and order.
	 */
	private static String[] modes = { "Allpass", "Acoustic", "Driver",
			"OverDrive", "BulesDriver", "FuzzFace", "Distortion", "TurboDis",
			"MetalZone", "Lead" };
	/**
	 * Modulation wheel entries, indices 0..10. The groups setmodulationtext tests for (1..3, 4..5,
	 * 6..8, 9, 10) follow this order, so reordering entries breaks those labels. modes12_cn must
	 * match it.
	 */
	private static String[] modes12 = { "Allpass", "FlangerStandard",
			"FlangerUitra", "FlangerGate", "Chorus I", "Chorus II",
			"Phaser 4ST", "Phaser 6ST", "Phaser 8ST", "Wah", "Vibrato" };
	private static String[] modes_cn = { "直通", "原声吉他模拟", "激励", "超激励",
			"蓝调激励", "法兹", "失真", "涡轮失真", "重金属", "主奏音" };
	private static String[] modes12_cn = { "直通", "标准法兰", "高频段法兰", "闸门法兰",
			"合唱Ⅰ", "合唱Ⅱ", "相位调制4阶", "相位调制6阶", "相位调制8阶", "哇音", "颤音" };
}
