/*
 * Builds the control screen for a Bluetooth LE audio device and keeps it in step with the
 * connection. onCreate finds the views, decodes the backgrounds, applies the language in
 * ChoiceActivity.language and binds BluetoothLeService; the binding callback stores the service in
 * ChoiceActivity and connects to the saved address. While the activity is resumed, a broadcast
 * receiver follows the GATT events: discovered services enable notifications, clear the
 * sendDataMark grid, start the q1_NetData timer and request data, and arriving data redraws the
 * home knobs. The connect button rebuilds the link through an LE scan, a device list dialog and a
 * timed progress dialog.
 */
package cn.com.torlevan.torlevan_q1;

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
import android.view.Window;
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
import dialog.q1_ImageEQGain_Bar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import widget.ArrayWheelAdapter;
import widget.OnWheelChangedListener;
import widget.WheelView;
import widget.q1_RotatButton;
import widget.q1_RotatView;

/**
 * One activity holds all five tabs (home, guitar, mic, aux, effect) and swaps them by visibility.
 * Control values live in static fields of q1_NetData. A change raises a flag in
 * q1_NetData.sendDataMark, and the refresh methods copy the stored values back into the views.
 */
public class q1_HomeActivity extends Activity{
	private static final String TAG = q1_HomeActivity.class.getSimpleName();
	
	/**
	 * Step counter shared by the progress dialogs of showWaitDialog and waitload. It rests at -1.
	 * Each timer tick increments it before the switch, so the first tick picks colour case 0, and
	 * onFinish sets it back to -1. Both timers use this one field, so two dialogs running at once
	 * advance a single count.
	 */
	private int progressStep = -1;
	
	/**
	 * Holds the name of the device picked in the scan list. The item click handler sets it next to
	 * ChoiceActivity.mDeviceAddress.
	 */
	private String mDeviceName;
	
	 /**
	  * Request code sent with the system intent that asks the user to turn Bluetooth on.
	  */
	 private static final int REQUEST_ENABLE_BT = 1;
	 private static final long SCAN_PERIOD = 10000;
	 
	 private Handler mHandler;
	 
	 /**
	  * The scan list dialog is kept in a field so that the list item handler and the close button,
	  * both created inside showDeviceListDialog, can dismiss it later.
	  */
	 private Dialog dialog;
	 BluetoothAdapter bluetoothAdapter;
	 BluetoothDevice bluetoothDevice;
	 BluetoothGatt bluetoothGatt;
	 /**
	  * Devices found by the LE scan, in order of first sighting; the list adapter reads from it.
	  * Entries are added on the UI thread and deduplicated with contains. The list is emptied when
	  * the connect button is pressed and when the scan dialog is closed by its button or by the
	  * back key.
	  */
	 List<BluetoothDevice> devicelist = new ArrayList<BluetoothDevice>();
	
	 /**
	  * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
	  * the first press after launch shows the hint instead of exiting.
	  */
	 private long mExitTime;
	 
	 /**
	  * Labels for the amplifier wheel. The wheel position is the index stored in
	  * q1_NetData.guitar_a_amplifier, so modes and modes_cn must keep the same six entries in the
	  * same order.
	  */
	 private static String[] modes = { "Allpass", "Driver", "Trubo", "Bule Driver", "Distortion","Metal Zone"};
	 private static String[] modes_cn = { "直通", "激励", "涡轮失真", "蓝调激励", "失真","重金属"};
	    
	 /**
	  * Labels for the modulation wheel. The index goes to q1_NetData.guitar_b_modulation, and
	  * setmodulationtext and setmodulationtext_cn branch on the same three values, 0 to 2, so a
	  * new entry here needs a matching branch in both methods.
	  */
	 private static String[] modes12 = { "Allpass", "Flanger", "Chorus" };
	 private static String[] modes12_cn = { "直通", "法兰", "合唱" }; 
	    
	 private ImageView power,home_guitar,home_mic,home_aux,
	    				logo,guitar_mybg1,aux_mybg1,mic_mybg1,effect_mybg1;
	 
	 private RelativeLayout homepart1,homepart2,homepart3,
						    guitarpart1,guitarpart2,guitarpart3,guitarpart4,
						    micpart1,micpart2,micpart3,
						    auxpart1,auxpart2,auxpart3,
						    effectpart1,effectpart2,effectpart8;
	 
	 private LinearLayout homepart8,guitarpart8,effectpart3;
	
	 private LinearLayout apploading,mylinear,
		                   mic_background1,mic_background,mic_height,
		                   guitar_background,guitar_background1,guitar_background2,guitar_background3,guitar_background4,
		                   effect_background,effect_background1,effect_background2,effect_background3,effect_background4,effect_background5,
		                   aux_background,aux_background1,
		                   mode_height,guitar_height,aux_height,effect_height;
	
	 private RelativeLayout homeview1,homeview2;
	 
	 private q1_RotatView guitarView,micView,auxView;
	 
	 private q1_RotatButton modeView;
	 
	 private WheelView guitar_amplifier,guitar_modulation;
	 
	 private ImageButton homeAuxButton, homeMicButton, homeGuitarButton, homeEffectButton,
	 			         myhomebutton,mymicbutton,myguitarbutton,myauxbutton,
	 			         myeffectbutton,homeTunre,homeSave,homeLoad,aux_3ds,aux_dl,
	 			         mic_antifeedback,homeConnect;
	 
	 private TextView powertext,guitar_amp_text,guitar_rate_text,guitar_res_text,guitar_depth_text,
			          guitar_mytext1,guitar_mytext2,guitar_mytext3,guitar_mytext4,guitar_mytext5,
	 		          mic_mytext1,mic_mytext2,mic_mytext3,mic_mytext4,mic_mytext5,
	 		          aux_mytext1,aux_mytext2,aux_mytext3,aux_mytext4,aux_mytext5,aux_mytext6,
	 		          effect_mytext1,effect_mytext2,effect_mytext3,effect_mytext4,effect_mytext5,effect_mytext6,effect_mytext7;
	
	 private RelativeLayout auxpart8,micpart8;
	
	 /**
	  * Rotary knobs of the channel tabs and the effect tab. The refresh methods push stored
	  * q1_NetData values into them with a different refresh variant per knob, for example refresh1
	  * for guitar gain and refresh3 for the effect knobs. New callers should use the variant
	  * already used for that knob.
	  */
	 private q1_RotatView guitar_master, guitar_effect, guitar_level, guitar_gain, guitar_tone, guitar_level2,
		 				  guitar_tone2,guitar_gain2,
	                      aux_master, aux_effect,
	                      mic_master,mic_effect,
	                      effect_fback, effect_dtime, effect_rlevel, effect_rtime,effect_dlevel,effect_rtone;
	 
	 private q1_RotatButton effect_mode;
	 
	 private RelativeLayout effect_modebg;
	 
	 /**
	  * Seven EQ bars per channel. guitar_refresh, mic_refresh and aux_refresh set each bar's gain
	  * from the matching eqN_data field in q1_NetData.
	  */
	 private q1_ImageEQGain_Bar aux_eq1,aux_eq2,aux_eq3,aux_eq4,aux_eq5,aux_eq6,aux_eq7,
						        mic_eq1,mic_eq2,mic_eq3,mic_eq4,mic_eq5,mic_eq6,mic_eq7,
						        guitar_eq1,guitar_eq2,guitar_eq3,guitar_eq4,guitar_eq5,guitar_eq6,guitar_eq7;
	 
	 /**
	  * Roots of the five tab panels. At any time one is VISIBLE and the rest INVISIBLE, and
	  * invisible panels still keep their layout space. The tab handlers set all five on every
	  * switch.
	  */
	 View hometivity = null;
	 View guitartivity = null;
	 View mictivity = null ;
	 View auxtivity = null;
	 View effecttivity = null;
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        
		        // keep font scaling equal to the display density
		        DisplayMetrics dm = getResources().getDisplayMetrics();
		        // This runs before setContentView, so sp text sizes in the inflated layout convert
		        // with plain density and the system font-size setting does not enlarge the labels.
		        dm.scaledDensity = dm.density;
		        
		        setContentView(R.layout.q1_activityhome);
		        
		        // Screen size and density are published in static fields of ChoiceActivity so
		        // other classes can read them. These are the full display metrics;
		        // onWindowFocusChanged later records the smaller content area as homewidth and
		        // homeheight.
		        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics outMetrics = new DisplayMetrics();
			    wm.getDefaultDisplay().getMetrics(outMetrics);
			    
				ChoiceActivity.width = outMetrics.widthPixels;  
			    ChoiceActivity.height = outMetrics.heightPixels; 
			    ChoiceActivity.density = outMetrics.density; 
			    ChoiceActivity.densityDpi = outMetrics.densityDpi;
			    Log.i(TAG,"width" + ChoiceActivity.width);
		        Log.i(TAG,"height" + ChoiceActivity.height);
		        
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
		        
		        auxpart1 = (RelativeLayout) findViewById(R.id.auxpart1);
		        auxpart2 = (RelativeLayout) findViewById(R.id.auxpart2);
		        auxpart3 = (RelativeLayout) findViewById(R.id.auxpart3);
		        auxpart8 = (RelativeLayout) findViewById(R.id.auxpart8);
		        
		        effectpart1 = (RelativeLayout) findViewById(R.id.effectpart1);
		        effectpart2 = (RelativeLayout) findViewById(R.id.effectpart2);
		        effectpart3 = (LinearLayout) findViewById(R.id.effectpart3);
		        effectpart8 = (RelativeLayout) findViewById(R.id.effectpart8);
		        
		        // Backgrounds are decoded at half width and height. getPicture handles
		        // LinearLayout targets and getPicture2 handles RelativeLayout targets; the two
		        // bodies are the same apart from the parameter type.
		        getPicture2(homepart1, R.drawable.q1_home_bg1);
		        getPicture2(homepart2, R.drawable.q1_home_bg2);
		        getPicture(homepart8, R.drawable.q1_home_bg3);
		        getPicture2(guitarpart1, R.drawable.q1_guitar_bg1);
		        getPicture2(guitarpart2, R.drawable.q1_guitar_bg2);
		        getPicture(guitarpart8, R.drawable.guitar_bg3);
		        getPicture2(micpart1, R.drawable.q1_mic_bg01);
		        getPicture2(micpart2, R.drawable.mic_bg02);
		        getPicture2(micpart8, R.drawable.mic_bg03);
		        getPicture2(auxpart1, R.drawable.q1_aux_bg01);
		        getPicture2(auxpart2, R.drawable.q1_aux_bg02);
		        getPicture2(auxpart3, R.drawable.q1_aux_bg03);
		        getPicture2(effectpart1, R.drawable.q1_effect_bg1);
		        getPicture2(effectpart2, R.drawable.q1_effect_bg2);
		        getPicture2(effectpart8, R.drawable.q1_effect_bg3);
		        
		        mHandler = new Handler();
		        
		        logo = (ImageView) findViewById(R.id.imageView);
	        	
		        guitarView = (q1_RotatView) findViewById(R.id.guitarview);
		        guitarView.setRotatDrawableResource(R.drawable.q1_mode_niu2);
		                 
		        micView = (q1_RotatView) findViewById(R.id.micView);
		        micView.setRotatDrawableResource(R.drawable.q1_mode_niu2);
		        
		        auxView = (q1_RotatView) findViewById(R.id.auxView);
		     	auxView.setRotatDrawableResource(R.drawable.q1_mode_niu2);
		     	
		     	modeView = (q1_RotatButton) findViewById(R.id.modeView);
		     	modeView.setRotatDrawableResource(R.drawable.q1_mode_niu2, 1);
		     	
		     	// The tags group the knobs by tab: 1001 to 1004 on the home panel, 2001 to 2007
		     	// guitar, 3001 and 3002 mic, 4001 and 4002 aux, 5001 to 5007 effect.
		     	modeView.setTag(1001);
		     	guitarView.setTag(1002);
		     	micView.setTag(1003);
		     	auxView.setTag(1004);
		     	
		        //main_tab
		        myhomebutton = (ImageButton) findViewById(R.id.myhomebutton);
		        myguitarbutton = (ImageButton) findViewById(R.id.myguitarbutton);
		        mymicbutton = (ImageButton) findViewById(R.id.mymicbutton); 
		        myauxbutton = (ImageButton) findViewById(R.id.myauxbutton);
		        myeffectbutton = (ImageButton) findViewById(R.id.myeffectbutton); 
		        
		        homeSave = (ImageButton) findViewById(R.id.homeSave);
		        homeLoad = (ImageButton) findViewById(R.id.homeLoad);
		        homeConnect = (ImageButton) findViewById(R.id.homeConnect);
		        
		        // One shared listener handles every button. onImageClickListener tells the buttons
		        // apart by comparing the clicked view with these fields, so a new button needs its
		        // field assigned before it is registered.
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
		        auxtivity = findViewById(R.id.auxtivity);
		        effecttivity = findViewById(R.id.effecttivity);
		        
		//init
		        q1_NetData.interfaceset = 0;
		        
		        homeview2.setBackgroundResource(R.color.homecolor1);
		        hometivity.setVisibility(View.VISIBLE);
		        guitartivity.setVisibility(View.INVISIBLE);
		        mictivity.setVisibility(View.INVISIBLE);
		        auxtivity.setVisibility(View.INVISIBLE);
		        effecttivity.setVisibility(View.INVISIBLE);
				
		     	// These four labels must be found before changeLanguage runs, because it writes
		     	// their text. The same holds for every view that changeLanguage and changebg
		     	// touch.
		     	guitar_rate_text = (TextView) findViewById(R.id.guitar_rate_text);
		     	guitar_res_text = (TextView) findViewById(R.id.guitar_res_text);
		     	guitar_depth_text = (TextView) findViewById(R.id.guitar_depth_text);
		     	guitar_amp_text = (TextView) findViewById(R.id.guitar_amp_text);
		     	
		     	guitar_master = (q1_RotatView) findViewById(R.id.guitar_master);
		     	guitar_master.setRotatDrawableResource(R.drawable.q1_mode_niu3);
		     	guitar_effect = (q1_RotatView) findViewById(R.id.guitar_effect);
		     	guitar_effect.setRotatDrawableResource(R.drawable.q1_mode_niu3);
		     	guitar_level = (q1_RotatView) findViewById(R.id.guitar_level);
		     	guitar_level.setRotatDrawableResource(R.drawable.q1_guitar_1);
		     	guitar_gain = (q1_RotatView) findViewById(R.id.guitar_gain);
		     	guitar_gain.setRotatDrawableResource(R.drawable.q1_guitar_1);
		     	
		     	guitar_level2 = (q1_RotatView) findViewById(R.id.guitar_rate2);
		     	guitar_level2.setRotatDrawableResource(R.drawable.q1_guitar_1);
		     	guitar_tone2 = (q1_RotatView) findViewById(R.id.guitar_res2);
		     	guitar_tone2.setRotatDrawableResource(R.drawable.q1_guitar_1);
		     	guitar_gain2 = (q1_RotatView) findViewById(R.id.guitar_depth2);
		     	guitar_gain2.setRotatDrawableResource(R.drawable.q1_guitar_1);
		     	
		     	guitar_master.setTag(2001);
		     	guitar_effect.setTag(2002);
		     	guitar_level.setTag(2003);
		     	guitar_gain.setTag(2004);
		     	guitar_level2.setTag(2005);
		     	guitar_tone2.setTag(2006);
		     	guitar_gain2.setTag(2007);		     	
		        
		     	guitar_eq1 = (q1_ImageEQGain_Bar) findViewById(R.id.guitar_eq1);
		     	guitar_eq2 = (q1_ImageEQGain_Bar) findViewById(R.id.guitar_eq2);
		     	guitar_eq3 = (q1_ImageEQGain_Bar) findViewById(R.id.guitar_eq3);
		     	guitar_eq4 = (q1_ImageEQGain_Bar) findViewById(R.id.guitar_eq4);
		     	guitar_eq5 = (q1_ImageEQGain_Bar) findViewById(R.id.guitar_eq5);
		     	guitar_eq6 = (q1_ImageEQGain_Bar) findViewById(R.id.guitar_eq6);
		     	guitar_eq7 = (q1_ImageEQGain_Bar) findViewById(R.id.guitar_eq7);
		        
		     	aux_eq1 = (q1_ImageEQGain_Bar) findViewById(R.id.aux_eq1);
		     	aux_eq2 = (q1_ImageEQGain_Bar) findViewById(R.id.aux_eq2);
		     	aux_eq3 = (q1_ImageEQGain_Bar) findViewById(R.id.aux_eq3);
		     	aux_eq4 = (q1_ImageEQGain_Bar) findViewById(R.id.aux_eq4);
		     	aux_eq5 = (q1_ImageEQGain_Bar) findViewById(R.id.aux_eq5);
		     	aux_eq6 = (q1_ImageEQGain_Bar) findViewById(R.id.aux_eq6);
		     	aux_eq7 = (q1_ImageEQGain_Bar) findViewById(R.id.aux_eq7);
		     	
		        aux_3ds = (ImageButton) findViewById(R.id.aux_3ds);
		        aux_dl = (ImageButton) findViewById(R.id.aux_dl);
		        
		        aux_3ds.setOnClickListener(onImageClickListener);
		        aux_dl.setOnClickListener(onImageClickListener);
		        
				aux_master = (q1_RotatView) findViewById(R.id.aux_master);
				aux_master.setRotatDrawableResource(R.drawable.q1_mode_niu2);
				aux_effect = (q1_RotatView) findViewById(R.id.aux_effect);
				aux_effect.setRotatDrawableResource(R.drawable.q1_mode_niu2);
				
				aux_master.setTag(4001);
				aux_effect.setTag(4002);
				
				mic_antifeedback = (ImageButton) findViewById(R.id.mic_antifeedback);
				mic_antifeedback.setOnClickListener(onImageClickListener);
				
				mic_eq1 = (q1_ImageEQGain_Bar) findViewById(R.id.mic_eq1);
				mic_eq2 = (q1_ImageEQGain_Bar) findViewById(R.id.mic_eq2);
		     	mic_eq3 = (q1_ImageEQGain_Bar) findViewById(R.id.mic_eq3);
		     	mic_eq4 = (q1_ImageEQGain_Bar) findViewById(R.id.mic_eq4);
		     	mic_eq5 = (q1_ImageEQGain_Bar) findViewById(R.id.mic_eq5);
		     	mic_eq6 = (q1_ImageEQGain_Bar) findViewById(R.id.mic_eq6);
		     	mic_eq7 = (q1_ImageEQGain_Bar) findViewById(R.id.mic_eq7);
		     	
				mic_master = (q1_RotatView) findViewById(R.id.mic_master);
				mic_master.setRotatDrawableResource(R.drawable.q1_mode_niu2);
				mic_effect = (q1_RotatView) findViewById(R.id.mic_effect);
				mic_effect.setRotatDrawableResource(R.drawable.q1_mode_niu2);
				
				mic_master.setTag(3001);
				mic_effect.setTag(3002);
				
				// effect_modebg is the layout behind the effect mode knob. changebg and
				// changebg_zh swap its background, and changeLanguage already needs it when it is
				// called further down.
				effect_modebg = (RelativeLayout) findViewById(R.id.effectcir1);
				effect_mode = (q1_RotatButton) findViewById(R.id.effect_mode);
				effect_mode.setRotatDrawableResource(R.drawable.q1_effectcri1, 2);
								
				effect_rlevel = (q1_RotatView) findViewById(R.id.effect_rlevel);
				effect_rlevel.setRotatDrawableResource(R.drawable.q1_effect21);
				effect_rtone = (q1_RotatView) findViewById(R.id.effect_rtone);
				effect_rtone.setRotatDrawableResource(R.drawable.q1_effect21);
				effect_rtime = (q1_RotatView) findViewById(R.id.effect_rtime);
				effect_rtime.setRotatDrawableResource(R.drawable.q1_effect21);
				effect_dlevel = (q1_RotatView) findViewById(R.id.effect_dlevel);
				effect_dlevel.setRotatDrawableResource(R.drawable.q1_effect21);
				effect_fback = (q1_RotatView) findViewById(R.id.effect_fback);
				effect_fback.setRotatDrawableResource(R.drawable.q1_effect21);
				effect_dtime = (q1_RotatView) findViewById(R.id.effect_dtime);
				effect_dtime.setRotatDrawableResource(R.drawable.q1_effect21);
				
				effect_mode.setTag(5001);
				effect_rlevel.setTag(5002);
				effect_rtone.setTag(5003);
				effect_rtime.setTag(5004);
				effect_dlevel.setTag(5005);
				effect_fback.setTag(5006);
				effect_dtime.setTag(5007);
				
				// Down and move events are accepted but do nothing. The background is updated
				// once, when the finger lifts.
				effect_mode.setOnDownActionListener(new q1_RotatButton.OnDownActionListener() {
				@Override
				public void OnDown(int downValue, int which) {
					}
				});
				effect_mode.setOnMoveActionListener(new q1_RotatButton.OnMoveActionListener() {
				@Override
				public void OnMove(int currentValue, int which) {
					}
				});
				
				effect_mode.setOnUpActionListener(new q1_RotatButton.OnUpActionListener() {
				@Override
				public void OnUp(int upValue, int which) {
					// The handler reads q1_NetData.effect_mode_data rather than upValue, so it
					// shows whatever mode that field holds at release time. Values outside 1 to 6
					// leave the background unchanged.
					if (ChoiceActivity.language == 1) {
						changebg_zh(q1_NetData.effect_mode_data);
					}else {
						changebg(q1_NetData.effect_mode_data);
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
				aux_mytext5 = (TextView) findViewById(R.id.aux_mytext5);
				aux_mytext6 = (TextView) findViewById(R.id.aux_mytext6);
				
				effect_mytext1 = (TextView) findViewById(R.id.effect_mytext1);
				effect_mytext2 = (TextView) findViewById(R.id.effect_mytext2);
				effect_mytext3 = (TextView) findViewById(R.id.effect_mytext3);
				effect_mytext4 = (TextView) findViewById(R.id.effect_mytext4);
				effect_mytext5 = (TextView) findViewById(R.id.effect_mytext5);
				effect_mytext6 = (TextView) findViewById(R.id.effect_mytext6);
				effect_mytext7 = (TextView) findViewById(R.id.effect_mytext7);
				
				// Runs after every labelled view and effect_modebg have been found. It also gives
				// the home tab button its selected image, which matches interfaceset 0.
				changeLanguage();
				
				// Both branches build the same two wheels and differ only in the label arrays.
				// Each wheel is positioned from q1_NetData before the change listener is attached,
				// so this first setCurrentItem raises no send flag.
				if (ChoiceActivity.language == 1) {
					
					ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, modes_cn);
			        adapter.setTextSize(15);
			        adapter.setTextColor(Color.BLACK);
			        
					guitar_amplifier = (WheelView) findViewById(R.id.guitar_amplifier);
					guitar_amplifier.setViewAdapter(adapter);
					guitar_amplifier.setCurrentItem(q1_NetData.guitar_a_amplifier);
					guitar_amplifier.addChangingListener(listener);
					guitar_amplifier.setBackgroundResource(R.drawable.q1_wheel_up_bg);
					
					ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(this, modes12_cn);
			        adapter1.setTextSize(15);
			        adapter1.setTextColor(Color.BLACK);
			        
					guitar_modulation = (WheelView) findViewById(R.id.guitar_modulation);
					guitar_modulation.setViewAdapter(adapter1);
					guitar_modulation.setCurrentItem(q1_NetData.guitar_b_modulation);
					guitar_modulation.addChangingListener(listener);
					guitar_modulation.setBackgroundResource(R.drawable.q1_wheel_up_bg);
					
				}else {
					
					ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, modes);
			        adapter.setTextSize(15);
			        adapter.setTextColor(Color.BLACK);
			        
					guitar_amplifier = (WheelView) findViewById(R.id.guitar_amplifier);
					guitar_amplifier.setViewAdapter(adapter);
					guitar_amplifier.setCurrentItem(q1_NetData.guitar_a_amplifier);
					guitar_amplifier.addChangingListener(listener);
					guitar_amplifier.setBackgroundResource(R.drawable.q1_wheel_up_bg);
					
					ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(this, modes12);
			        adapter1.setTextSize(15);
			        adapter1.setTextColor(Color.BLACK);
			        
					guitar_modulation = (WheelView) findViewById(R.id.guitar_modulation);
					guitar_modulation.setViewAdapter(adapter1);
					guitar_modulation.setCurrentItem(q1_NetData.guitar_b_modulation);
					guitar_modulation.addChangingListener(listener);
					guitar_modulation.setBackgroundResource(R.drawable.q1_wheel_up_bg);
				}
				
				// Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
			    // fire an intent to display a dialog asking the user to grant permission to enable it.
				bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
				if (!bluetoothAdapter.isEnabled() && !bluetoothAdapter.isEnabled()) {
		            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
				}
				
				// mServiceConnection answers the binding and onDestroy releases it.
				// BIND_AUTO_CREATE starts the service if it is not running.
				Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
	}
	
	/**
	 * Applies ChoiceActivity.language to images and labels: 1 selects the _cn drawables and
	 * Chinese text, and any other value selects the English set. The home button always gets its
	 * selected image here and the other four their plain ones, which matches the home tab the
	 * activity opens on.
	 */
	private void changeLanguage() {
		if (ChoiceActivity.language == 1) {
			
			homeConnect.setBackgroundResource(R.drawable.q1_connect3);
			myhomebutton.setBackgroundResource(R.drawable.q1_b1_chose__cn);
			myguitarbutton.setBackgroundResource(R.drawable.q1_b2_cn);
			mymicbutton.setBackgroundResource(R.drawable.q1_b3_cn);
			myauxbutton.setBackgroundResource(R.drawable.q1_b4_cn);
			myeffectbutton.setBackgroundResource(R.drawable.q1_b5_cn);
			
			homeSave.setBackgroundResource(R.drawable.q1_jian_save3);
			homeLoad.setBackgroundResource(R.drawable.q1_jian_load3);
			
			home_guitar.setBackgroundResource(R.drawable.q1_home_guitar_cn);
			home_mic.setBackgroundResource(R.drawable.q1_home_mic_cn);
			home_aux.setBackgroundResource(R.drawable.q1_home_aux_cn);
			
			guitar_mybg1.setBackgroundResource(R.drawable.q1_home_guitar_cn);
			aux_mybg1.setBackgroundResource(R.drawable.q1_home_aux_cn);
			mic_mybg1.setBackgroundResource(R.drawable.q1_home_mic_cn);
			effect_mybg1.setBackgroundResource(R.drawable.q1_effect_top_cn);
			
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
			
			// The three modulation labels start as placeholders. guitar_refresh and the modulation
			// wheel rewrite them through setmodulationtext or setmodulationtext_cn.
			guitar_amp_text.setText("增益");
			guitar_rate_text.setText("空");
			guitar_res_text.setText("空");
			guitar_depth_text.setText("空");
			
			aux_mytext1.setText("音量");
			aux_mytext2.setText("效果电平");
			aux_mytext3.setText("均衡");
			aux_mytext4.setText("高级设置   ");
			aux_mytext5.setText("3D环绕");
			aux_mytext6.setText("动态响度          ");
			
			effect_mytext1.setText("模式");
			effect_mytext2.setText("混响电平");
			effect_mytext3.setText("混响音调");
			effect_mytext4.setText("混响时间");
			effect_mytext5.setText("回声电平");
			effect_mytext6.setText("反馈");
			effect_mytext7.setText("回声时间");
			
			// Redraws the effect mode background in the current language from the stored mode
			// number.
			changebg_zh(q1_NetData.effect_mode_data);
			
			Log.i(TAG, "other");
			
		}else{
			
			homeConnect.setBackgroundResource(R.drawable.q1_connect1);
			myhomebutton.setBackgroundResource(R.drawable.q1_b1_chose);
			myguitarbutton.setBackgroundResource(R.drawable.q1_b2);
			mymicbutton.setBackgroundResource(R.drawable.q1_b3);
			myauxbutton.setBackgroundResource(R.drawable.q1_b4);
			myeffectbutton.setBackgroundResource(R.drawable.q1_b5);
			
			homeSave.setBackgroundResource(R.drawable.q1_jian_save2);
			homeLoad.setBackgroundResource(R.drawable.q1_jian_load2);
			
			home_guitar.setBackgroundResource(R.drawable.q1_home_guitar);
			home_mic.setBackgroundResource(R.drawable.q1_home_mic);
			home_aux.setBackgroundResource(R.drawable.q1_home_aux);
			
			guitar_mybg1.setBackgroundResource(R.drawable.q1_home_guitar);
			aux_mybg1.setBackgroundResource(R.drawable.q1_home_aux);
			mic_mybg1.setBackgroundResource(R.drawable.q1_home_mic);
			effect_mybg1.setBackgroundResource(R.drawable.q1_effect_top);
			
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
			
			aux_mytext1.setText("MASTER LEVEL");
			aux_mytext2.setText("EFFECT LEVEL");
			aux_mytext3.setText("Equalizer");
			aux_mytext4.setText("Advanced Options");
			aux_mytext5.setText("3D-Surround");
			aux_mytext6.setText("Dynamic Loundness");
			
			effect_mytext1.setText("MODE");
			effect_mytext2.setText("R.LEVEL");
			effect_mytext3.setText("R.TONE");
			effect_mytext4.setText("R.TIME");
			effect_mytext5.setText("D.LEVEL");
			effect_mytext6.setText("F.BACK");
			effect_mytext7.setText("D.TIME");
			
			changebg(q1_NetData.effect_mode_data);
			
			Log.i(TAG, "other");
		}
	}
	
	/**
	 * Maps effect modes 1 to 6 onto the Chinese mode backgrounds. 0, negative values and values
	 * above 6 fall to default and keep the current background. changebg does the same with the
	 * English set, so both switches must list the same modes.
	 */
	public void changebg_zh(int data){
		switch (data) {
		case 1:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg01_ch);
			break;
			
		case 2:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg02_ch);
			break;	

		case 3:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg03_ch);
			break;
			
		case 4:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg04_ch);
			break;
			
		case 5:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg05_ch);
			break;
			
		case 6:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg06_ch);
			break;
			
		default:
			break;
			}
	}
	
	/**
	 * English twin of changebg_zh. For example, a stored mode of 3 selects q1_effect_mode_nodebg03
	 * here and q1_effect_mode_nodebg03_ch there.
	 */
	public void changebg(int data){
		switch (data) {
		case 1:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg01);
			break;
			
		case 2:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg02);
			break;	

		case 3:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg03);
			break;
			
		case 4:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg04);
			break;
			
		case 5:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg05);
			break;
			
		case 6:effect_modebg.setBackgroundResource(R.drawable.q1_effect_mode_nodebg06);
			break;
			
		default:
			break;
			}
	}
	
	/**
	 * Shared by both guitar wheels. It records the new index in q1_NetData and raises that wheel's
	 * send flag: [1][2] for the amplifier, [1][12] for modulation. Wheels are matched by
	 * reference, so each if tests one wheel.
	 */
	OnWheelChangedListener listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (wheel == guitar_amplifier) {
            	q1_NetData.guitar_a_amplifier = newValue;
            	q1_NetData.sendDataMark[1][2] = 1;
            }
            // A modulation change also relabels and reloads the three secondary knobs before the
            // flag is raised. The knobs then show the stored values of the newly chosen type.
            if (wheel == guitar_modulation) {
            	q1_NetData.guitar_b_modulation = newValue;
            	if (ChoiceActivity.language == 1) {
            		setmodulationtext_cn();
            	}else {
            		setmodulationtext();
            	}
            	q1_NetData.sendDataMark[1][12] = 1;
            }
        }
    };

    /**
     * Sets the three secondary labels and reloads the knobs for the current modulation type. Type
     * 1 reads guitar_b_level, guitar_b_tone and guitar_b_gain with refresh2, refresh4 and
     * refresh2. Type 2 reads the fields ending in 1 with refresh3, refresh5 and refresh3. Type 0
     * changes only the labels and leaves the knobs as they were; any other value changes nothing.
     */
    private void setmodulationtext() {
		if (q1_NetData.guitar_b_modulation == 0) {
			//空
			guitar_rate_text.setText("Null");
			guitar_res_text.setText("Null");
			guitar_depth_text.setText("Null");
		}else if (q1_NetData.guitar_b_modulation == 1) {
			//Fla
			guitar_rate_text.setText("Rate");
			guitar_res_text.setText("Res");
			guitar_depth_text.setText("Depth");
		}else if (q1_NetData.guitar_b_modulation == 2) {
			//Cho
			guitar_rate_text.setText("Rate");
			guitar_res_text.setText("E.Level");
			guitar_depth_text.setText("Depth");
		}
		
		if (q1_NetData.guitar_b_modulation == 1) {
			guitar_level2.refresh2(q1_NetData.guitar_b_level);
		}else if (q1_NetData.guitar_b_modulation == 2) {
			guitar_level2.refresh3(q1_NetData.guitar_b_level1);
		}
		
		if (q1_NetData.guitar_b_modulation == 1) {
			guitar_tone2.refresh4(q1_NetData.guitar_b_tone);
		}else if (q1_NetData.guitar_b_modulation == 2) {
			guitar_tone2.refresh5(q1_NetData.guitar_b_tone1);
		}
		
		if (q1_NetData.guitar_b_modulation == 1) {
			guitar_gain2.refresh2(q1_NetData.guitar_b_gain);
		}else if (q1_NetData.guitar_b_modulation == 2) {
			guitar_gain2.refresh3(q1_NetData.guitar_b_gain1);
		}
		
	}
    
    /**
     * Chinese twin of setmodulationtext with the same branches and knob updates. The two must stay
     * in step so that both languages leave the knobs in the same state.
     */
    private void setmodulationtext_cn() {
    	if (q1_NetData.guitar_b_modulation == 0) {
			//空
			guitar_rate_text.setText("空");
			guitar_res_text.setText("空");
			guitar_depth_text.setText("空");
		}else if (q1_NetData.guitar_b_modulation == 1) {
			//Fla
			guitar_rate_text.setText("速率");
			guitar_res_text.setText("反馈");
			guitar_depth_text.setText("深度");
		}else if (q1_NetData.guitar_b_modulation == 2) {
			//Cho
			guitar_rate_text.setText("速率");
			guitar_res_text.setText("电平");
			guitar_depth_text.setText("深度");
		}
		
		if (q1_NetData.guitar_b_modulation == 1) {
			guitar_level2.refresh2(q1_NetData.guitar_b_level);
		}else if (q1_NetData.guitar_b_modulation == 2) {
			guitar_level2.refresh3(q1_NetData.guitar_b_level1);
		}
		
		if (q1_NetData.guitar_b_modulation == 1) {
			guitar_tone2.refresh4(q1_NetData.guitar_b_tone);
		}else if (q1_NetData.guitar_b_modulation == 2) {
			guitar_tone2.refresh5(q1_NetData.guitar_b_tone1);
		}
		
		if (q1_NetData.guitar_b_modulation == 1) {
			guitar_gain2.refresh2(q1_NetData.guitar_b_gain);
		}else if (q1_NetData.guitar_b_modulation == 2) {
			guitar_gain2.refresh3(q1_NetData.guitar_b_gain1);
		}
	}
    
    /**
     * Decodes the raw resource with inSampleSize 2 and sets the result as the layout background;
     * for example, a 1440 by 2560 image becomes 720 by 1280. A failed close is ignored because the
     * bitmap is already decoded. If decoding fails, decodeStream returns null and the layout gets
     * a drawable with no bitmap.
     */
    private void getPicture(LinearLayout lView, int picID)  
	{  
	    InputStream istr = getResources().openRawResource(picID);  
	    BitmapFactory.Options opt = new BitmapFactory.Options();  
	    opt.inJustDecodeBounds = false;  
	    opt.inSampleSize = 2;// 图片宽高都为原来的二分之一，即图片为原来的四分之一  
	    Bitmap myBitmap = BitmapFactory.decodeStream(istr, null, opt);  
	    try {
	    	istr.close();
	    } catch (IOException e) {
	    }
	    
	    lView.setBackgroundDrawable(new BitmapDrawable(myBitmap));
	}  
    
    /**
     * Same decoding as getPicture, for RelativeLayout targets.
     */
    private void getPicture2(RelativeLayout lView, int picID)  
	{  
	    InputStream istr = getResources().openRawResource(picID);  
	    BitmapFactory.Options opt = new BitmapFactory.Options();  
	    opt.inJustDecodeBounds = false;  
	    opt.inSampleSize = 2;// 图片宽高都为原来的二分之一，即图片为原来的四分之一  
	    Bitmap myBitmap = BitmapFactory.decodeStream(istr, null, opt);  
	    try {
	    	istr.close();
	    } catch (IOException e) {
	    }
	    
	    lView.setBackgroundDrawable(new BitmapDrawable(myBitmap));
	}
		
    /**
     * Shows a progress dialog titled stra for 2100 ms and recolours its bar on each 300 ms tick,
     * which gives about seven ticks for colour cases 0 to 6. The user cannot cancel it; the
     * timer's onFinish closes it and resets progressStep.
     */
    private void showWaitDialog(final String stra,final int doagain) {
    	
		final SweetAlertDialog pDialog = new SweetAlertDialog(q1_HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE)
		.setTitleText(stra);
    	pDialog.show();
		pDialog.setCancelable(false);
		
		new CountDownTimer(2100, 300) {
			public void onTick(long millisUntilFinished) {
				progressStep++;
				switch (progressStep){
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
						// With doagain 1, used by load, step 3 (the fourth tick, about 900 ms in)
						// resets dataIndex and raises flag [0][1], the same data request the
						// services-discovered handler sends. Save passes 0 and skips it.
						if (doagain == 1) {
							ChoiceActivity.dataIndex = 0;
							q1_NetData.sendDataMark[0][1] = 1;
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
			public void onFinish() {
				progressStep = -1;
				pDialog.cancel();
			}
		}.start();
		
	}
    
	/**
	 * Sets the current tab button, chosen by interfaceset, back to its unselected image; lan 1
	 * picks the _cn images. Tab handlers call this before changing interfaceset and call turnon
	 * after, so that only the new tab shows as selected. Values outside 0 to 4 change nothing.
	 */
	private void turnoff(int lan) {
		if (lan == 1) {
			switch (q1_NetData.interfaceset) {
			case 0:
				myhomebutton.setBackgroundResource(R.drawable.q1_b1_cn);	
				break;
				
			case 1:
				myguitarbutton.setBackgroundResource(R.drawable.q1_b2_cn);
				break;
			
			case 2:
				mymicbutton.setBackgroundResource(R.drawable.q1_b3_cn);
				break;	
				
			case 3:
				myauxbutton.setBackgroundResource(R.drawable.q1_b4_cn);
				break;	
				
			case 4:
				myeffectbutton.setBackgroundResource(R.drawable.q1_b5_cn);
				break;
			
			default:
				break;
			}
		}else{
			switch (q1_NetData.interfaceset) {
			case 0:
				myhomebutton.setBackgroundResource(R.drawable.q1_b1);	
				break;
				
			case 1:
				myguitarbutton.setBackgroundResource(R.drawable.q1_b2);
				break;
			
			case 2:
				mymicbutton.setBackgroundResource(R.drawable.q1_b3);
				break;	
				
			case 3:
				myauxbutton.setBackgroundResource(R.drawable.q1_b4);
				break;	
				
			case 4:
				myeffectbutton.setBackgroundResource(R.drawable.q1_b5);
				break;
			
			default:
				break;
			}
		}
	}
		
	/**
	 * Mirror of turnoff: gives the button for the current interfaceset its selected image.
	 */
	private void turnon(int lan) {
		if (lan == 1) {
			switch (q1_NetData.interfaceset) {
			case 0:
				myhomebutton.setBackgroundResource(R.drawable.q1_b1_chose__cn);	
				break;
				
			case 1:
				myguitarbutton.setBackgroundResource(R.drawable.q1_b2_chose__cn);
				break;
			
			case 2:
				mymicbutton.setBackgroundResource(R.drawable.q1_b3_chose__cn);
				break;	
				
			case 3:
				myauxbutton.setBackgroundResource(R.drawable.q1_b4_chose__cn);
				break;	
				
			case 4:
				myeffectbutton.setBackgroundResource(R.drawable.q1_b5_chose__cn);
				break;
			
			default:
				break;
			}
		}else{
			switch (q1_NetData.interfaceset) {
			case 0:
				myhomebutton.setBackgroundResource(R.drawable.q1_b1_chose);	
				break;
				
			case 1:
				myguitarbutton.setBackgroundResource(R.drawable.q1_b2_chose);
				break;
			
			case 2:
				mymicbutton.setBackgroundResource(R.drawable.q1_b3_chose);
				break;	
				
			case 3:
				myauxbutton.setBackgroundResource(R.drawable.q1_b4_chose);
				break;	
				
			case 4:
				myeffectbutton.setBackgroundResource(R.drawable.q1_b5_chose);
				break;
			
			default:
				break;
			}
		}
	}

	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
	@Override 
	public void onClick(final View v) {			
		// Save is ignored while handConnect is 0 or tcMode is below 8; for example, tcMode 7
		// returns without any flag. Otherwise it raises flag [0][2] and shows a 2.1 second wait
		// dialog that sends no follow-up request.
		if (v == homeSave) {
			if (ChoiceActivity.handConnect == 0) {
				return;
			}
			if (q1_NetData.tcMode < 8) {
				return;
			}
			q1_NetData.sendDataMark[0][2] = 1;
			
			if (ChoiceActivity.language == 1) {
				showWaitDialog("保存",0);
			}else {
				showWaitDialog("saving",0);
			}
			
			return; 
		}else if (v == homeLoad) {
			if (ChoiceActivity.handConnect == 0) {
				return;
			}
			
			q1_NetData.forload = true;
			ChoiceActivity.handConnect = 0;
			
			q1_NetData.sendDataMark[0][3] = 1;
			ChoiceActivity.dataIndex = 0;

			if (ChoiceActivity.language == 1) {
				showWaitDialog("加载",1);
			}else {
				showWaitDialog("loading",1);
			}
			
			return; 
		}else if(v == homeTunre){
			return;
		}else if(v == homeConnect){
			if (ChoiceActivity.mBluetoothLeService != null) {
				ChoiceActivity.mBluetoothLeService.close();
			}
			ChoiceActivity.mConnected = false;						
			ChoiceActivity.handConnect = 0;
			ChoiceActivity.mDeviceAddress = null;
			// Clearing forload makes the next successful data broadcast toast as a connection, not
			// as a load.
			q1_NetData.forload = false;
			
			devicelist.clear();
			
			if (ChoiceActivity.language == 1) {
				homeConnect.setBackgroundResource(R.drawable.q1_connect3);
			}else {
				homeConnect.setBackgroundResource(R.drawable.q1_connect1);
			}
			
			if (ChoiceActivity.mBluetoothLeService != null) {
				ChoiceActivity.mBluetoothLeService.disconnect();
			}
			
			// The scan uses the callback instance held in mScanCallback, and each stopLeScan call
			// passes that same instance, which is how the platform matches the scan to stop.
			bluetoothAdapter.startLeScan(mScanCallback);
			showDeviceListDialog();
			return;
		}else if (v == myhomebutton) {
			turnoff(ChoiceActivity.language);
			q1_NetData.interfaceset = 0;
			turnon(ChoiceActivity.language);
			
			homeview2.setBackgroundResource(R.color.homecolor1);
			
			hometivity.setVisibility(View.VISIBLE);
			guitartivity.setVisibility(View.INVISIBLE);
			mictivity.setVisibility(View.INVISIBLE);
			auxtivity.setVisibility(View.INVISIBLE);
			effecttivity.setVisibility(View.INVISIBLE);
			
			home_refresh();
			
		}else if (v == myguitarbutton) {
			turnoff(ChoiceActivity.language);
			q1_NetData.interfaceset = 1;
			turnon(ChoiceActivity.language);
			
			homeview2.setBackgroundResource(R.color.guitarcolor1);
			
			hometivity.setVisibility(View.INVISIBLE);
			guitartivity.setVisibility(View.VISIBLE);
			mictivity.setVisibility(View.INVISIBLE);
			auxtivity.setVisibility(View.INVISIBLE);
			effecttivity.setVisibility(View.INVISIBLE);
			
			guitar_refresh();
			
		}else if (v == mymicbutton) {
			turnoff(ChoiceActivity.language);
			q1_NetData.interfaceset = 2;
			turnon(ChoiceActivity.language);
			
			homeview2.setBackgroundResource(R.color.miccolor1);
			
			hometivity.setVisibility(View.INVISIBLE);
			guitartivity.setVisibility(View.INVISIBLE);
			mictivity.setVisibility(View.VISIBLE);
			auxtivity.setVisibility(View.INVISIBLE);
			effecttivity.setVisibility(View.INVISIBLE);
			
			mic_refresh();
			
		}else if (v == myauxbutton) {
			turnoff(ChoiceActivity.language);
			q1_NetData.interfaceset = 3;
			turnon(ChoiceActivity.language);
			
			homeview2.setBackgroundResource(R.color.auxcolor1);
			
			hometivity.setVisibility(View.INVISIBLE);
			guitartivity.setVisibility(View.INVISIBLE);
			mictivity.setVisibility(View.INVISIBLE);
			auxtivity.setVisibility(View.VISIBLE);
			effecttivity.setVisibility(View.INVISIBLE);
			
			aux_refresh();
			
		}else if (v == myeffectbutton) {
			turnoff(ChoiceActivity.language);
			q1_NetData.interfaceset = 4;
			turnon(ChoiceActivity.language);
			
			homeview2.setBackgroundResource(R.color.effectcolor1);
			
			hometivity.setVisibility(View.INVISIBLE);
			guitartivity.setVisibility(View.INVISIBLE);
			mictivity.setVisibility(View.INVISIBLE);
			auxtivity.setVisibility(View.INVISIBLE);
			effecttivity.setVisibility(View.VISIBLE);
			
			effect_refresh();
			
		}else if (v == aux_3ds) {
			if (q1_NetData.aux_3d_data == 0) {
				q1_NetData.aux_3d_data = 1;
				aux_3ds.setBackgroundResource(R.drawable.q1_aux_on);
			}else{
				q1_NetData.aux_3d_data = 0;
				aux_3ds.setBackgroundResource(R.drawable.q1_aux_off);
			}
			q1_NetData.sendDataMark[3][9] = 1;
			return;
		}else if (v == aux_dl) {
			if (q1_NetData.aux_dynamic_data == 0) {
				q1_NetData.aux_dynamic_data = 1;
				aux_dl.setBackgroundResource(R.drawable.q1_aux_on);
			}else{
				q1_NetData.aux_dynamic_data = 0;
				aux_dl.setBackgroundResource(R.drawable.q1_aux_off);
			}
			q1_NetData.sendDataMark[3][10] = 1;
			return;
		}else if (v == mic_antifeedback) {
			if (q1_NetData.mic_anti_data == 0) {
				q1_NetData.mic_anti_data = 1;
				mic_antifeedback.setBackgroundResource(R.drawable.q1_aux_on);
			}else{
				q1_NetData.mic_anti_data = 0;
				mic_antifeedback.setBackgroundResource(R.drawable.q1_aux_off);
			}
			q1_NetData.sendDataMark[2][9] = 1;
			return;
		}
	 }
	};
	/**
	 * Device scan callback.
	 */
	private BluetoothAdapter.LeScanCallback mScanCallback =
	      new BluetoothAdapter.LeScanCallback() {

	      // Scan results can arrive off the main thread, so the list change and
	      // notifyDataSetChanged are posted to the UI thread, where the ListView reads devicelist.
	      // A device that advertises repeatedly is added once, because contains rejects an equal
	      // device; every sighting is still logged.
	      @Override
	      public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
	    	  Log.i("", " name:"+device.getName()+"  mac:"+device.getAddress());
	    	  runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(!devicelist.contains(device)){
						devicelist.add(device);
						adapter.notifyDataSetChanged();
					}	
				}
			});
	      }
	};

	/**
	 * Device Scan List Dialog
	 */
	private void showDeviceListDialog() {
		// Builds the scan list dialog over the shared adapter. setCancelable(false) keeps outside
		// touches from closing it. It closes through the item click, the close button or the back
		// key handler below, and each of these stops the scan.
		View view = LayoutInflater.from(this).inflate(R.layout.scan_dialgo, null);
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(view);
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
				
				mDeviceName= devicelist.get(position).getName();
				ChoiceActivity.mDeviceAddress = devicelist.get(position).getAddress();
				Log.i(TAG,"mDeviceAddress:"+ChoiceActivity.mDeviceAddress);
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
		
		// The back key stops scanning, empties the list and closes the dialog. The handler returns
		// false, so the key event is not marked as consumed.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {				
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					bluetoothAdapter.stopLeScan(mScanCallback);
					devicelist.clear();
					dialog.dismiss();
				}
				return false;
			}
		});
	}
	
	/**
	 * List adapter over devicelist: getCount follows the list size and getView draws row n from
	 * entry n. getItem and getItemId return fixed values, and the item handler reads devicelist
	 * itself.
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
			ViewHolder viewholder;
			// Rows are reused. A new row is inflated, and its TextView cached in a ViewHolder tag,
			// only when convertView is null; a recycled row just gets new text.
			if(convertView==null){
				convertView =LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scan, null);
				viewholder=new ViewHolder();
				viewholder.tv_device = (TextView) convertView.findViewById(R.id.tv_device);
				convertView.setTag(viewholder);
			}else{
				viewholder =(ViewHolder) convertView.getTag();
			}
			// A device with no name shows as "null" before its address, because of Java string
			// concatenation.
			viewholder.tv_device.setText(devicelist.get(position).getName()+"  "+devicelist.get(position).getAddress());
			return convertView;
		}
		class ViewHolder {
            TextView tv_device;
        }
	};
	
	
	/**
	 * Shows a "connecting" dialog that the user cannot cancel, for up to 4900 ms with 300 ms
	 * ticks. The timer's onFinish closes it if no tick has already cancelled it. Ticks fall at 0,
	 * 300 … 4800 ms, about 17 steps, and steps after 6 match no case, so the bar colour stops
	 * changing after about 1.8 s.
	 */
	private void waitload() {
		final SweetAlertDialog pDialog;
		if (ChoiceActivity.language == 1) {
			pDialog = new SweetAlertDialog(q1_HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE)
					.setTitleText("正在连接");
		}else {
			pDialog = new SweetAlertDialog(q1_HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE)
					.setTitleText("Connecting");
		}
		pDialog.show();
		pDialog.setCancelable(false);
		
		new CountDownTimer(4900, 300) {
			public void onTick(long millisUntilFinished) {
				// Checked before the colour step, so a tick that sees handConnect at 1 closes the
				// dialog at once. The timer keeps ticking after that until it runs out.
				if (ChoiceActivity.handConnect == 1) {
					pDialog.cancel();
				}
				progressStep++;
				switch (progressStep){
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
				progressStep = -1;
				pDialog.cancel();
			}
		}.start();
	}
	
	/**
	 * Back needs two presses within 2000 ms to finish; the first shows a hint and records the
	 * time. For example, presses at t and t+1500 exit, while presses at t and t+2500 show the hint
	 * twice. Back is consumed either way, and other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				if (ChoiceActivity.language == 1) {
					Toast.makeText(this, "请再次按返回键退出。", Toast.LENGTH_SHORT).show();
				}else {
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
	    * Code to manage Service lifecycle.
	    */
	   private final ServiceConnection mServiceConnection = new ServiceConnection() {
	 
	       @Override
	       public void onServiceConnected(ComponentName componentName, IBinder service) {
	           // The binder is cast to BluetoothLeService.LocalBinder, and the service is stored
	           // in ChoiceActivity.mBluetoothLeService, where the click handlers and the receiver
	           // find it. If initialize fails, the activity is finished.
	           ChoiceActivity.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
	           if (!ChoiceActivity.mBluetoothLeService.initialize()) {
	               Log.i(TAG, "Unable to initialize Bluetooth");
	               finish();
	           }
	           // Automatically connects to the device upon start-up.
	           ChoiceActivity.mBluetoothLeService.connect(ChoiceActivity.mDeviceAddress);
	       }
	 
	       @Override
	       public void onServiceDisconnected(ComponentName componentName) {
	           // Cleared so that code which checks this field for null stops using a service that
	           // has gone away.
	           ChoiceActivity.mBluetoothLeService = null;
	       }
	   }; 

	     /**
	     * Handles various events fired by the Service.
	     * ACTION_GATT_CONNECTED: connected to a BT LE device
	     * ACTION_GATT_DISCONNECTED: disconnected from a BT LE device
	     * ACTION_GATT_SERVICES_DISCOVERED: discovered services on a BT LE gatt server
	     * ACTION_DATA_AVAILABLE: received data from the device
	     */
	   
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {

	       @Override
	       public void onReceive(Context context, Intent intent) {
	           // The action strings below must match makeGattUpdateIntentFilter and the actions
	           // BluetoothLeService broadcasts. An action that is registered but has no branch
	           // here arrives and is ignored.
	           final String action = intent.getAction();
	       
	           if ("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED".equals(action)) {
	       	Log.i(TAG, "connect:success");
	       	// The connected broadcast only records the link. The icon and the toast wait until
	       	// data arrives while handConnect is 1.
	       	ChoiceActivity.mConnected = true;				
	           }else if ("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED".equals(action)) {
	       	
	       	// Clearing pendingDisconnect keeps home_handleDisconnect from handling the same disconnect again
	       	// on the next resume.
	       	q1_NetData.pendingDisconnect=0;
	       	ChoiceActivity.mConnected = false;

	       	if (ChoiceActivity.language == 1) {
				homeConnect.setBackgroundResource(R.drawable.q1_connect3);
			}else {
				homeConnect.setBackgroundResource(R.drawable.q1_connect1);
			}
       	
	       	Log.i(TAG, "connect:faile");
	       	
	       	// The disconnect dialog appears only if handConnect was 1, and handConnect is cleared
	       	// right after. A repeated disconnect broadcast before handConnect returns to 1
	       	// therefore raises no second dialog.
	       	if (ChoiceActivity.handConnect == 1) {
	       			   
		               if (ChoiceActivity.language == 1) {
		            	   new SweetAlertDialog(q1_HomeActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("警告!").setContentText("已断开!").show();
		               }else {
		            	   new SweetAlertDialog(q1_HomeActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Warning!").setContentText("Disconnected!").show();
		               }
	       	}
	           	
	       	ChoiceActivity.handConnect = 0;
	       	
	           } else if ("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
	        	
	    	    Log.i(TAG, "service:success");
	    		
	    		// The write pair (notifyGattService, characteristic) and the read pair are both
	    		// looked up with the same service and characteristic UUIDs. Notifications are then
	    		// enabled on the read characteristic so that incoming data arrives.
	    		ChoiceActivity.notifyGattService = ChoiceActivity.mBluetoothLeService.getSupportedGattServices(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
	    		ChoiceActivity.characteristic = ChoiceActivity.notifyGattService.getCharacteristic(UUID.fromString("00002a93-0000-1000-8000-00805f9b34fb"));
	    		ChoiceActivity.readNotifyGattService = ChoiceActivity.mBluetoothLeService.getSupportedGattServices(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
	    		ChoiceActivity.readCharacteristic = ChoiceActivity.readNotifyGattService.getCharacteristic(UUID.fromString("00002a93-0000-1000-8000-00805f9b34fb"));

	    		ChoiceActivity.mBluetoothLeService.setCharacteristicNotification(ChoiceActivity.readCharacteristic, true);
				
	    		// Clears the 20 by 20 flag grid so that flags raised before the link was ready are
	    		// not sent. sendDataMark must be at least 20 by 20.
	    		for (int i = 0; i < 20; i++) {
					for (int j = 0; j < 20; j++) {
						q1_NetData.sendDataMark[i][j] = 0;
					}
				}
				// timeronoff keeps goTheTimer from being started again when services are
				// discovered after a reconnect.
				if (!q1_NetData.timeronoff) {
					q1_NetData.goTheTimer();
					q1_NetData.timeronoff = true;
				}
	    		
				// Starts the first data request: dataIndex restarts at 0 and flag [0][1] is
				// raised.
				ChoiceActivity.dataIndex = 0;
	    		q1_NetData.sendDataMark[0][1] = 1;
	    		
	    		// request the data again if no answer came within 4 seconds
	    		new Handler().postDelayed(new Runnable() {
	   	                @Override
	   	                public void run() {
	   	                	if (ChoiceActivity.handConnect == 0) {
	   	                		ChoiceActivity.dataIndex = 0;
	   	                		q1_NetData.sendDataMark[0][1] = 1;
	   	                }
	   	            }
	    		  }, 4000);	

	           } else if("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)){
	        
	    		// Data broadcasts redraw the four home knobs whichever tab is showing. The other
	    		// tabs are redrawn when their button is pressed.
	    		modeView.refresh(q1_NetData.tcMode);
	    		guitarView.refresh(q1_NetData.guitar_volume);
	    		micView.refresh(q1_NetData.mic_volume);
	    		auxView.refresh(q1_NetData.aux_volume);
	    		
	    		// While handConnect is 1, every data broadcast sets the connected icon and shows a
	    		// toast. forload selects the loading message and is then cleared, so later toasts
	    		// report a connection.
	    		if (ChoiceActivity.handConnect == 1) {
	    			if (ChoiceActivity.language == 1) {
	    				homeConnect.setBackgroundResource(R.drawable.q1_connect4);
	    			}else {
	    				homeConnect.setBackgroundResource(R.drawable.q1_connect2);
	    			}
	    			
	    			if (!q1_NetData.forload) {
	    				if (ChoiceActivity.language == 1) {
		     				Toast.makeText(q1_HomeActivity.this, "连接成功。", Toast.LENGTH_SHORT).show();
		     			}else {
		     				Toast.makeText(q1_HomeActivity.this, "Successful connection.", Toast.LENGTH_SHORT).show();
		     			}
	    			}else {
	    				if (ChoiceActivity.language == 1) {
		     				Toast.makeText(q1_HomeActivity.this, "装载成功。", Toast.LENGTH_SHORT).show();
		     			}else {
		     				Toast.makeText(q1_HomeActivity.this, "Successful loading.", Toast.LENGTH_SHORT).show();
		     			}
	    			}
	    			q1_NetData.forload = false;
				}
	    		
	        }
	    }
	};
	
	/**
	 * Used by onResume when registering the receiver. An action added here needs a matching branch
	 * in mGattUpdateReceiver.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
	      final IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
	        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
	        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
	        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
	        return intentFilter;
	}

	/**
	 * Redraws the three home channel knobs from the stored volumes. onResume and the home tab
	 * button call it.
	 */
	public void home_refresh() {
		guitarView.refresh(q1_NetData.guitar_volume);		
		micView.refresh(q1_NetData.mic_volume);
		auxView.refresh(q1_NetData.aux_volume);
	}
	
	/**
	 * Copies all stored guitar values into the guitar panel: the knobs, both wheels and the seven
	 * EQ bars. It then sets the modulation labels and secondary knobs through the
	 * setmodulationtext variant for the current language.
	 */
	public void guitar_refresh() {
		guitar_master.refresh(q1_NetData.guitar_volume);
		guitar_effect.refresh(q1_NetData.guitar_effectlevel);
		guitar_level.refresh(q1_NetData.guitar_a_level);
		guitar_gain.refresh1(q1_NetData.guitar_a_gain);
		
		guitar_amplifier.setCurrentItem(q1_NetData.guitar_a_amplifier);
		guitar_modulation.setCurrentItem(q1_NetData.guitar_b_modulation);
		
		guitar_eq1.setGain(q1_NetData.guitar_eq1_data);
		guitar_eq2.setGain(q1_NetData.guitar_eq2_data);
		guitar_eq3.setGain(q1_NetData.guitar_eq3_data);
		guitar_eq4.setGain(q1_NetData.guitar_eq4_data);
		guitar_eq5.setGain(q1_NetData.guitar_eq5_data);
		guitar_eq6.setGain(q1_NetData.guitar_eq6_data);
		guitar_eq7.setGain(q1_NetData.guitar_eq7_data);
		
		if (ChoiceActivity.language == 1) {
			setmodulationtext_cn();
		}else {
			setmodulationtext();
		}
	}
	
	/**
	 * Copies the stored mic values into the mic panel. Anti-feedback shows off for 0 and on for
	 * any other value, as in the click handler.
	 */
	public void mic_refresh() {
		mic_master.refresh(q1_NetData.mic_volume);
		mic_effect.refresh(q1_NetData.mic_effect_data);
		
		mic_eq1.setGain(q1_NetData.mic_eq1_data);
		mic_eq2.setGain(q1_NetData.mic_eq2_data);
		mic_eq3.setGain(q1_NetData.mic_eq3_data);
		mic_eq4.setGain(q1_NetData.mic_eq4_data);
		mic_eq5.setGain(q1_NetData.mic_eq5_data);
		mic_eq6.setGain(q1_NetData.mic_eq6_data);
		mic_eq7.setGain(q1_NetData.mic_eq7_data);
		
		if (q1_NetData.mic_anti_data == 0) {
			mic_antifeedback.setBackgroundResource(R.drawable.q1_aux_off);
		}else {
			mic_antifeedback.setBackgroundResource(R.drawable.q1_aux_on);
		}
	}
	
	/**
	 * Copies the stored aux values into the aux panel. Each of the two toggles shows off for 0 and
	 * on for any other value.
	 */
	public void aux_refresh() {
		aux_master.refresh(q1_NetData.aux_volume);	
		aux_effect.refresh(q1_NetData.aux_effect_data);
		
		aux_eq1.setGain(q1_NetData.aux_eq1_data);
		aux_eq2.setGain(q1_NetData.aux_eq2_data);
		aux_eq3.setGain(q1_NetData.aux_eq3_data);
		aux_eq4.setGain(q1_NetData.aux_eq4_data);
		aux_eq5.setGain(q1_NetData.aux_eq5_data);
		aux_eq6.setGain(q1_NetData.aux_eq6_data);
		aux_eq7.setGain(q1_NetData.aux_eq7_data);
		
		if (q1_NetData.aux_3d_data == 0) {
			aux_3ds.setBackgroundResource(R.drawable.q1_aux_off);
		}else {
			aux_3ds.setBackgroundResource(R.drawable.q1_aux_on);
		}
		
		if (q1_NetData.aux_dynamic_data == 0) {
			aux_dl.setBackgroundResource(R.drawable.q1_aux_off);
		}else {
			aux_dl.setBackgroundResource(R.drawable.q1_aux_on);
		}
	}
	
	/**
	 * Sets the mode knob with refresh1, then the mode background in the current language, then the
	 * six effect knobs, all with refresh3.
	 */
	public void effect_refresh() {
		effect_mode.refresh1(q1_NetData.effect_mode_data);
		
		if (ChoiceActivity.language == 1) {
			changebg_zh(q1_NetData.effect_mode_data);
		}else {
			changebg(q1_NetData.effect_mode_data);
		}
		
		effect_rlevel.refresh3(q1_NetData.effect_r_level_data);
		effect_rtone.refresh3(q1_NetData.effect__r_tone_data);
		effect_rtime.refresh3(q1_NetData.effect_r_time_data);
		effect_dlevel.refresh3(q1_NetData.effect_d_level_data);
		effect_fback.refresh3(q1_NetData.effect_f_back_data);
		effect_dtime.refresh3(q1_NetData.effect_d_time_data);	
	}
	
	@Override
	protected void onResume() {
	   	super.onResume();
	   	 
	   	// Redraws the home knobs even when another tab is visible, so they pick up values that
	   	// changed while the activity was paused.
	   	home_refresh();
	       	
	   	// The receiver is registered here and unregistered in onPause, so it only gets broadcasts
	   	// while the activity is in the foreground. home_handleDisconnect runs after registering and
	   	// handles a disconnect flagged in q1_NetData.pendingDisconnect.
	   	registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	   	
	   	home_handleDisconnect();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Paired with the registration in onResume. unregisterReceiver throws if the receiver is
	    // not registered, so the two calls must stay balanced.
	    unregisterReceiver(mGattUpdateReceiver);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Releases the binding made in onCreate and clears the static reference, so other classes
	    // do not reach the service through ChoiceActivity after this activity is gone.
	    unbindService(mServiceConnection);
	    ChoiceActivity.mBluetoothLeService = null;
	}
	 	    
	@Override
	public void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
	    
	    Log.i(TAG, "33333333333333333333333");	        
	}

	/**
	 * On each focus gain, the content area, which excludes window decorations such as the status
	 * bar, is measured. homeview1 gets 92.24% of its height, and the panel rows are fractions of
	 * that. Example with content height 1000: homeview1 922, top rows 77, homepart2 258, homepart3
	 * 293, guitarpart2 and guitarpart3 166, mic/aux middle 241, mic/aux lower 396, effectpart2
	 * 335, effectpart3 224. The int casts truncate.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		 
		if( hasFocus ) {
		    Rect outRect = new Rect();
		    getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(outRect);
		          
		    ChoiceActivity.homewidth = outRect.width();
		    ChoiceActivity.homeheight = outRect.height();
		       
	        Log.i("tag","homeheight:" + outRect.height());        
	        Log.i("tag","homewidth:" + outRect.width());       
	        Log.i("tag","homeheightdp:" + ChoiceActivity.density);
		       
		    ViewGroup.LayoutParams lvp = homeview1.getLayoutParams();
		    lvp.height = (int)(ChoiceActivity.homeheight*0.9224);
		    int l_allheight = lvp.height;
		    homeview1.setLayoutParams(lvp);
		    
		    double losw2 = 0;
		    
		    ViewGroup.LayoutParams lvp2 = homepart1.getLayoutParams();
		    losw2 = l_allheight * 0.084;
		    lvp2.height = (int) losw2;	
		    homepart1.setLayoutParams(lvp2);
		    // One LayoutParams object is handed to all five top rows, and lvp5, lvp7 and lvp8 are
		    // each shared by a pair. These views share a single instance, so a later change to one
		    // row's params changes the others too.
		    guitarpart1.setLayoutParams(lvp2);
		    micpart1.setLayoutParams(lvp2);
		    auxpart1.setLayoutParams(lvp2);
		    effectpart1.setLayoutParams(lvp2);
		    
		    ViewGroup.LayoutParams lvp3 = homepart2.getLayoutParams();
		    losw2 = l_allheight * 0.28;
		    lvp3.height = (int) losw2;	
		    homepart2.setLayoutParams(lvp3);
		    
		    ViewGroup.LayoutParams lvp4 = homepart3.getLayoutParams();
		    losw2 = l_allheight * 0.318;
		    lvp4.height = (int) losw2;	
		    homepart3.setLayoutParams(lvp4);
		    
		    // for guitar
		    ViewGroup.LayoutParams lvp5 = guitarpart2.getLayoutParams();
		    losw2 = l_allheight * 0.181;
		    lvp5.height = (int) losw2;	
		    guitarpart2.setLayoutParams(lvp5);
		    guitarpart3.setLayoutParams(lvp5);
		    
		    ViewGroup.LayoutParams lvp6 = guitarpart4.getLayoutParams();
		    losw2 = l_allheight * 0.374;
		    lvp6.height = (int) losw2;	
		    // The guitar lower panel is resized only when its new height is above 200 px, which
		    // needs l_allheight of at least 538: 537 × 0.374 = 200.8 truncates to 200, while 538 ×
		    // 0.374 = 201.2 gives 201. Below that the panel keeps its layout height.
		    if (lvp6.height > 200) {
		    	guitarpart4.setLayoutParams(lvp6);
			}
		    
		    // for mic + aux
		    ViewGroup.LayoutParams lvp7 = micpart2.getLayoutParams();
		    losw2 = l_allheight * 0.262;
		    lvp7.height = (int) losw2;	
		    micpart2.setLayoutParams(lvp7);
		    auxpart2.setLayoutParams(lvp7);
		    
		    ViewGroup.LayoutParams lvp8 = micpart3.getLayoutParams();
		    losw2 = l_allheight * 0.43;
		    lvp8.height = (int) losw2;	
		    micpart3.setLayoutParams(lvp8);
		    auxpart3.setLayoutParams(lvp8);
		    
		    ViewGroup.LayoutParams lvpl = effectpart2.getLayoutParams();
		    losw2 = l_allheight * 0.364;
		    lvpl.height = (int) losw2;	
		    effectpart2.setLayoutParams(lvpl);
		    
		    ViewGroup.LayoutParams lvpl2 = effectpart3.getLayoutParams();
		    losw2 = l_allheight * 0.243;
		    lvpl2.height = (int) losw2;	
		    effectpart3.setLayoutParams(lvpl2);
		}
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	}
	
	/**
	 * Repeats the receiver's disconnect handling when pendingDisconnect is 1. It clears pendingDisconnect first, so
	 * each flag is handled once. Unlike the receiver, it leaves handConnect unchanged.
	 */
	public void home_handleDisconnect() {
		if (q1_NetData.pendingDisconnect ==1) {
	    	  
	    	  q1_NetData.pendingDisconnect = 0;
	    	  ChoiceActivity.mConnected = false;
	    	  
	    	  if (ChoiceActivity.language == 1) {
					homeConnect.setBackgroundResource(R.drawable.q1_connect3);
				}else {
					homeConnect.setBackgroundResource(R.drawable.q1_connect1);
				}
	    	
	    	  Log.i(TAG, "connect:myfaile");
	    	
	    	  if (ChoiceActivity.handConnect == 1) {
	   	                if (ChoiceActivity.language == 1) {
	   	             	   new SweetAlertDialog(q1_HomeActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("警告!").setContentText("已断开!").show();
	   	                }else {
	   	             	   new SweetAlertDialog(q1_HomeActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Warning!").setContentText("Disconnected!").show();
	   	                }
	    	  	}
	      }    
	}
}
