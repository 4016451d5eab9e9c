/*
 * Android screen for editing guitar effect settings that live in static arrays of t800_NetData,
 * each indexed by guitarmode. Mode 0 means no preset button is selected, 1 to 4 are the four
 * preset buttons when the guitar type is 0, 5 to 8 are the same buttons when the type is 1, and 9
 * is also handled by guitarreset. User input (button clicks, wheel scrolls) writes into the
 * current mode's slot and sets entries of t800_NetData.sendDataMark to mark which group changed.
 * guitar_refresh and guitar_mode read that slot back into the wheels, knobs and EQ bars, and the
 * shared refreshing flag lets the wheel listener tell moves made from code apart from user
 * scrolls. A ChoiceActivity.language of 1 selects Chinese labels and images, and any other value
 * selects English.
 */
package cn.com.torlevan.t800;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.t800_ImageEQGain_Bar3;

import java.io.IOException;
import java.io.InputStream;

import widget.ArrayWheelAdapter;
import widget.OnWheelChangedListener;
import widget.WheelView;
import widget.t800_RotatView;

/**
 * Holds only view references filled in onCreate, plus constant label arrays; no setting is kept in
 * the object, so every redraw reads its values from t800_NetData.
 */
public class t800guitar_more extends Activity {
	private ImageView imageView13 = null;
	private LinearLayout guitar_background = null;
	private LinearLayout guitar_background1 = null;
	private LinearLayout guitar_background2 = null;
	private LinearLayout guitar_background3 = null;
	private LinearLayout guitar_background4 = null;
	private ImageButton guitar_type1 = null;
	private ImageButton guitar_type2 = null;
	private ImageButton guitar_type3 = null;
	private ImageButton guitar_type4 = null;
	private ImageButton t800guitareq_reset = null;
	private ImageButton guitar_save = null;
	private ImageButton guitar_effect_reset = null;
	private TextView guitar_amp_text = null;
	private ImageButton backHome = null;
	private TextView amplitext = null;
	private TextView textView24 = null;
	private t800_RotatView guitar_gain = null;
	private TextView textView8 = null;
	private t800_RotatView guitar_level = null;
	private t800_RotatView guitar_tone = null;
	private TextView textView9 = null;
	/**
	 * Despite their names, guitar_level2, guitar_tone2 and guitar_gain2 hold the modulation knobs
	 * with ids guitar_rate2, guitar_res2 and guitar_depth2; setmodulationtext chooses which stored
	 * value each one shows from the modulation index.
	 */
	private t800_RotatView guitar_level2 = null;
	private t800_RotatView guitar_tone2 = null;
	private t800_RotatView guitar_gain2 = null;
	private TextView guitar_rate_text = null;
	private TextView guitar_res_text = null;
	private TextView guitar_depth_text = null;

	/**
	 * Seven EQ band bars whose gains come from guitar_eq1_data to guitar_eq7_data at the
	 * guitarmode slot; 15 is the value the EQ reset writes for every band, and also the mode 0
	 * default in guitarreset.
	 */
	private t800_ImageEQGain_Bar3 guitar_eq1 = null;
	private t800_ImageEQGain_Bar3 guitar_eq2 = null;
	private t800_ImageEQGain_Bar3 guitar_eq3 = null;
	private t800_ImageEQGain_Bar3 guitar_eq4 = null;
	private t800_ImageEQGain_Bar3 guitar_eq5 = null;
	private t800_ImageEQGain_Bar3 guitar_eq6 = null;
	private t800_ImageEQGain_Bar3 guitar_eq7 = null;

	/**
	 * guitar_effecttype picks the guitar type (an index into modes1), guitar_amplifier the
	 * amplifier stage, and guitar_modulation the modulation effect; all three report to the one
	 * shared listener.
	 */
	private WheelView guitar_effecttype = null;
	private WheelView guitar_amplifier = null;
	private WheelView guitar_modulation = null;

	/**
	 * amplifier10 is the full list used when no preset is active, while amplifier11 to amplifier14
	 * each hold one entry: the stage that guitarreset stores for presets 1 to 4 of type 0. For
	 * example, preset 3 stores index 4, which is "失真" in amplifier10 and the only entry of
	 * amplifier13.
	 */
	private static String[] amplifier10= {"直通", "激励", "滑轮失真", "蓝调激励", "失真", "重金属"};
	private static String[] amplifier11= {"直通"};
	private static String[] amplifier12= {"激励"};
	private static String[] amplifier13= {"失真"};
	private static String[] amplifier14= {"重金属"};

	/**
	 * modes12 labels the modulation wheel, whose index 0, 1 or 2 setmodulationtext turns into knob
	 * labels; modes1 labels the two-entry guitar type wheel, so t20guitartype is 0 or 1 when it is
	 * set from that wheel.
	 */
	private static String[] modes12 = {"直通", "法兰", "合唱"};
	private static String[] modes1 = {"电吉他", "木吉他"};

	/**
	 * English counterparts of the arrays above, entry for entry at the same index, so a stored
	 * index names the same stage in either language.
	 */
	private static String[] amplifier10_en= {"Allpass", "Driver", "Trubo", "Bule Driver", "Distortion",
			"Metal Zone"};
	private static String[] amplifier11_en= {"Allpass"};
	private static String[] amplifier12_en= {"Driver"};
	private static String[] amplifier13_en= {"Distortion"};
	private static String[] amplifier14_en= {"Metal Zone"};

	private static String[] modes12_en = {"Allpass","Flanger","Chorus"};
	private static String[] modes1_en = {"electric guitar","Acoustic Guitar"};

	/**
	 * The filter also admits connection and service-discovery actions, but only
	 * ACTION_DATA_AVAILABLE is acted on, reloading every control from t800_NetData through
	 * guitar_refresh. The receiver is registered in onResume and removed in onPause, so it reacts
	 * only while the screen is in the foreground. Because it is registered without a handler, it
	 * runs on the main thread, where touching views is allowed.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
				guitar_refresh();
			}
		}
	};

	/**
	 * A new filter is built on each onResume; the four action strings must match those used when
	 * broadcasting, or new data never triggers a redraw.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
		intentFilter
				.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	/**
	 * Builds the screen in a fixed order: look up views, attach click listeners, prepare the
	 * knobs, build the three wheels, then apply the language-dependent labels and images.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t800guitar_more);

		// Views are looked up before anything else because the listener, tag and wheel setup below
		// all dereference these fields; findViewById returns null for an id missing from
		// R.layout.t800guitar_more, which would fail on first use.
		textView8 = (TextView) findViewById(R.id.textView8);
		textView24 = (TextView) findViewById(R.id.textView24);
		textView9 = (TextView) findViewById(R.id.textView9);
		imageView13 = (ImageView) findViewById(R.id.imageView13);
		t800guitareq_reset = (ImageButton) findViewById(R.id.t800guitareq_reset);
		guitar_save = (ImageButton) findViewById(R.id.guitar_save);
		guitar_effect_reset = (ImageButton) findViewById(R.id.guitar_effect_reset);

		guitar_type1 = (ImageButton) findViewById(R.id.guitar_type1);
		guitar_type2 = (ImageButton) findViewById(R.id.guitar_type2);
		guitar_type3 = (ImageButton) findViewById(R.id.guitar_type3);
		guitar_type4 = (ImageButton) findViewById(R.id.guitar_type4);

		// All seven buttons and backHome share onImageClickListener, which tells them apart by
		// comparing the clicked view with these fields.
		guitar_type1.setOnClickListener(onImageClickListener);
		guitar_type2.setOnClickListener(onImageClickListener);
		guitar_type3.setOnClickListener(onImageClickListener);
		guitar_type4.setOnClickListener(onImageClickListener);

		t800guitareq_reset.setOnClickListener(onImageClickListener);
		guitar_save.setOnClickListener(onImageClickListener);
		guitar_effect_reset.setOnClickListener(onImageClickListener);
		// amplitext is bound to the same view as textView8, so text set through either field lands
		// on one label.
		amplitext = (TextView) findViewById(R.id.textView8);
		backHome = (ImageButton) findViewById(R.id.backHome);
		backHome.setOnClickListener(onImageClickListener);

		guitar_rate_text = (TextView) findViewById(R.id.guitar_rate_text);
		guitar_res_text = (TextView) findViewById(R.id.guitar_res_text);
		guitar_depth_text = (TextView) findViewById(R.id.guitar_depth_text);
		guitar_amp_text = (TextView) findViewById(R.id.guitar_amp_text);

		// All six knobs use the guitar_b8 drawable as their rotating image; guitar_level,
		// guitar_tone and guitar_gain form the amplifier section, and the other three form the
		// modulation section.
		guitar_level = (t800_RotatView) findViewById(R.id.guitar_level);
		guitar_level.setRotatDrawableResource(R.drawable.guitar_b8);
		guitar_tone = (t800_RotatView) findViewById(R.id.guitar_tone);
		guitar_tone.setRotatDrawableResource(R.drawable.guitar_b8);
		guitar_gain = (t800_RotatView) findViewById(R.id.guitar_gain);
		guitar_gain.setRotatDrawableResource(R.drawable.guitar_b8);

		guitar_level2 = (t800_RotatView) findViewById(R.id.guitar_rate2);
		guitar_level2.setRotatDrawableResource(R.drawable.guitar_b8);
		guitar_tone2 = (t800_RotatView) findViewById(R.id.guitar_res2);
		guitar_tone2.setRotatDrawableResource(R.drawable.guitar_b8);
		guitar_gain2 = (t800_RotatView) findViewById(R.id.guitar_depth2);
		guitar_gain2.setRotatDrawableResource(R.drawable.guitar_b8);

		// Gives five knobs distinct numbers from 2003 to 2007; guitar_tone receives no tag here.
		guitar_level.setTag(2003);
		guitar_gain.setTag(2004);
		guitar_level2.setTag(2005);
		guitar_tone2.setTag(2006);
		guitar_gain2.setTag(2007);

		guitar_eq1 = (t800_ImageEQGain_Bar3) findViewById(R.id.guitar_eq1);
		guitar_eq2 = (t800_ImageEQGain_Bar3) findViewById(R.id.guitar_eq2);
		guitar_eq3 = (t800_ImageEQGain_Bar3) findViewById(R.id.guitar_eq3);
		guitar_eq4 = (t800_ImageEQGain_Bar3) findViewById(R.id.guitar_eq4);
		guitar_eq5 = (t800_ImageEQGain_Bar3) findViewById(R.id.guitar_eq5);
		guitar_eq6 = (t800_ImageEQGain_Bar3) findViewById(R.id.guitar_eq6);
		guitar_eq7 = (t800_ImageEQGain_Bar3) findViewById(R.id.guitar_eq7);

		// The two branches build the same three wheels and differ only in which label arrays feed
		// the adapters.
		if (ChoiceActivity.language == 1) {
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
					this, amplifier10);

			adapter.setTextSize(15);
			adapter.setTextColor(Color.BLACK);
			guitar_amplifier = (WheelView) findViewById(R.id.guitar_amplifier);
			guitar_amplifier.setViewAdapter(adapter);
			// Each wheel is set before its listener is added, so this first selection is not
			// reported as a user change. Slot 0 is used here; onResume calls guitar_refresh,
			// which sets the real mode afterwards.
			guitar_amplifier.setCurrentItem(t800_NetData.guitar_a_amplifier[0]);
			guitar_amplifier.addChangingListener(listener);

			ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
					this, modes1);
			adapter1.setTextSize(15);
			adapter1.setTextColor(Color.BLACK);
			guitar_effecttype = (WheelView) findViewById(R.id.guitar_effecttype);
			guitar_effecttype.setViewAdapter(adapter1);
			// Unlike the other two wheels, the type wheel starts at the stored t20guitartype
			// rather than at slot 0.
			guitar_effecttype.setCurrentItem(t800_NetData.t20guitartype);
			guitar_effecttype.addChangingListener(listener);

			ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(
					this, modes12);
			adapter2.setTextSize(15);
			adapter2.setTextColor(Color.BLACK);
			guitar_modulation = (WheelView) findViewById(R.id.guitar_modulation);
			guitar_modulation.setViewAdapter(adapter2);
			guitar_modulation
					.setCurrentItem(t800_NetData.guitar_b_modulation[0]);
			guitar_modulation.addChangingListener(listener);
		} else {
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
					this, amplifier10_en);

			adapter.setTextSize(15);
			adapter.setTextColor(Color.BLACK);
			guitar_amplifier = (WheelView) findViewById(R.id.guitar_amplifier);
			guitar_amplifier.setViewAdapter(adapter);
			guitar_amplifier.setCurrentItem(t800_NetData.guitar_a_amplifier[0]);
			guitar_amplifier.addChangingListener(listener);

			ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
					this, modes1_en);
			adapter1.setTextSize(15);
			adapter1.setTextColor(Color.BLACK);
			guitar_effecttype = (WheelView) findViewById(R.id.guitar_effecttype);
			guitar_effecttype.setViewAdapter(adapter1);
			guitar_effecttype.setCurrentItem(t800_NetData.t20guitartype);
			guitar_effecttype.addChangingListener(listener);

			ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(
					this, modes12_en);
			adapter2.setTextSize(15);
			adapter2.setTextColor(Color.BLACK);
			guitar_modulation = (WheelView) findViewById(R.id.guitar_modulation);
			guitar_modulation.setViewAdapter(adapter2);
			guitar_modulation
					.setCurrentItem(t800_NetData.guitar_b_modulation[0]);
			guitar_modulation.addChangingListener(listener);

		}
		// Runs after the wheels so that the title image, the static labels and the button images
		// match the language. The preset buttons get the type 0 images here, and the real family
		// is chosen later by guitar_refresh.
		changeLanguage();
	}

	/**
	 * Sets every language-dependent label and image that the wheel adapters do not cover. The
	 * three modulation knob labels start as the empty-slot text until setmodulationtext knows a
	 * modulation index, and the preset buttons get their unselected (01) images.
	 */
	private void changeLanguage() {
		if (ChoiceActivity.language == 1) {
			imageView13.setBackgroundResource(R.drawable.ch1_word_gt);
			guitar_save.setBackgroundResource(R.drawable.t800_home_save01);
			guitar_effect_reset.setBackgroundResource(R.drawable.ch1_eq_reset);
			textView8.setText("增益失真");
			textView24.setText("电平");
			guitar_amp_text.setText("增益");
			textView9.setText("调制");
			guitar_rate_text.setText("空");
			guitar_res_text.setText("空");
			guitar_depth_text.setText("空");
			guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01);
			guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01);
			guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01);
			guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01);
		} else {
			imageView13.setBackgroundResource(R.drawable.ch1_word_gt_en);
			guitar_save.setBackgroundResource(R.drawable.t800_home_save01_en);
			guitar_effect_reset
					.setBackgroundResource(R.drawable.ch1_eq_reset_en);
			textView8.setText("Amplifier");
			textView24.setText("LEVEL");
			guitar_amp_text.setText("GAIN");
			textView9.setText("Modulation");
			guitar_rate_text.setText("Null");
			guitar_res_text.setText("Null");
			guitar_depth_text.setText("Null");
			guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
			guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01_en);
			guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
			guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01_en);
		}
	}

	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View clickedView) {
			// Leaving needs no write-back, because each edit on this screen is stored in
			// t800_NetData at the moment it is made.
			if (clickedView == backHome) {
				finish();
			} else if (clickedView == guitar_save) {
				// The pressed (02) image is shown at once, and a Runnable posted to a Handler on
				// the main thread restores the normal (01) image 200 ms later; both reset buttons
				// repeat the same flash pattern.
				if (ChoiceActivity.language == 1) {
					guitar_save.setBackgroundResource(R.drawable.t800_home_save02);
					Handler x = new Handler();
					x.postDelayed(new Runnable() {
						public void run() {
							guitar_save
									.setBackgroundResource(R.drawable.t800_home_save01);
						}
					}, 200);
				} else {
					guitar_save
							.setBackgroundResource(R.drawable.t800_home_save02_en);
					Handler x = new Handler();
					x.postDelayed(new Runnable() {
						public void run() {
							guitar_save
									.setBackgroundResource(R.drawable.t800_home_save01_en);
						}
					}, 200);
				}
				guitarsave();
				// Only preset modes 1 to 8 are flagged; in mode 0 or 9 the save leaves
				// sendDataMark unchanged.
				if(t800_NetData.guitarmode!=0 && t800_NetData.guitarmode!=9){
					t800_NetData.sendDataMark[6][8] = 1;
				}
			} else if (clickedView == guitar_effect_reset) {
				if (ChoiceActivity.language == 1) {
					guitar_effect_reset
							.setBackgroundResource(R.drawable.ch1_eq_reset2);
					Handler x = new Handler();
					x.postDelayed(new Runnable() {
						public void run() {
							guitar_effect_reset
									.setBackgroundResource(R.drawable.ch1_eq_reset);
						}
					}, 200);
				} else {
					guitar_effect_reset
							.setBackgroundResource(R.drawable.ch1_eq_reset2_en);
					Handler x = new Handler();
					x.postDelayed(new Runnable() {
						public void run() {
							guitar_effect_reset
									.setBackgroundResource(R.drawable.ch1_eq_reset_en);
						}
					}, 200);
				}
				// guitarreset writes the current mode's defaults into t800_NetData before
				// guitar_mode shows them; reversing the order would redraw the old values. The
				// reset flag follows the same 1 to 8 rule as save.
				guitarreset();
				guitar_mode();
				if(t800_NetData.guitarmode!=0 && t800_NetData.guitarmode!=9){
					t800_NetData.sendDataMark[6][9] = 1;
				}
			} else if (clickedView == guitar_type1) {
				// type1 must run before guitarmode changes, because it clears the highlight of the
				// button that belongs to the old mode. With type 0 and mode 0, pressing
				// guitar_type1 sets mode 1 and highlights it, and pressing it again clears the
				// highlight and sets mode 0. If mode 2 was active, the press clears button 2 and
				// selects mode 1. With type 1 the same button uses mode 5.
				type1(t800_NetData.t20guitartype);
				if (t800_NetData.t20guitartype == 0
						&& t800_NetData.guitarmode != 1) {
					t800_NetData.guitarmode = 1;
					type2(t800_NetData.t20guitartype);
				} else if (t800_NetData.t20guitartype == 0
						&& t800_NetData.guitarmode == 1) {
					t800_NetData.guitarmode = 0;
				} else if (t800_NetData.t20guitartype == 1
						&& t800_NetData.guitarmode != 5) {
					t800_NetData.guitarmode = 5;
					type2(t800_NetData.t20guitartype);
				} else if (t800_NetData.t20guitartype == 1
						&& t800_NetData.guitarmode == 5) {
					t800_NetData.guitarmode = 0;
				}
				// Once the new mode is set, amplifiertype swaps the amplifier list to fit it,
				// guitar_mode reloads every control from the new slot, and sendDataMark[1][2]
				// marks the mode change.
				amplifiertype();
				guitar_mode();
				t800_NetData.sendDataMark[1][2] = 1;
			} else if (clickedView == guitar_type2) {
				type1(t800_NetData.t20guitartype);
				if (t800_NetData.t20guitartype == 0
						&& t800_NetData.guitarmode != 2) {
					t800_NetData.guitarmode = 2;
					type2(t800_NetData.t20guitartype);
				} else if (t800_NetData.t20guitartype == 0
						&& t800_NetData.guitarmode == 2) {
					t800_NetData.guitarmode = 0;
				} else if (t800_NetData.t20guitartype == 1
						&& t800_NetData.guitarmode != 6) {
					t800_NetData.guitarmode = 6;
					type2(t800_NetData.t20guitartype);
				} else if (t800_NetData.t20guitartype == 1
						&& t800_NetData.guitarmode == 6) {
					t800_NetData.guitarmode = 0;
				}
				amplifiertype();
				guitar_mode();
				t800_NetData.sendDataMark[1][2] = 1;
			} else if (clickedView == guitar_type3) {
				type1(t800_NetData.t20guitartype);
				if (t800_NetData.t20guitartype == 0
						&& t800_NetData.guitarmode != 3) {
					t800_NetData.guitarmode = 3;
					type2(t800_NetData.t20guitartype);
				} else if (t800_NetData.t20guitartype == 0
						&& t800_NetData.guitarmode == 3) {
					t800_NetData.guitarmode = 0;
				} else if (t800_NetData.t20guitartype == 1
						&& t800_NetData.guitarmode != 7) {
					t800_NetData.guitarmode = 7;
					type2(t800_NetData.t20guitartype);
				} else if (t800_NetData.t20guitartype == 1
						&& t800_NetData.guitarmode == 7) {
					t800_NetData.guitarmode = 0;
				}
				amplifiertype();
				guitar_mode();
				t800_NetData.sendDataMark[1][2] = 1;
			} else if (clickedView == guitar_type4) {
				type1(t800_NetData.t20guitartype);
				if (t800_NetData.t20guitartype == 0
						&& t800_NetData.guitarmode != 4) {
					t800_NetData.guitarmode = 4;
					type2(t800_NetData.t20guitartype);
				} else if (t800_NetData.t20guitartype == 0
						&& t800_NetData.guitarmode == 4) {
					t800_NetData.guitarmode = 0;
				} else if (t800_NetData.t20guitartype == 1
						&& t800_NetData.guitarmode != 8) {
					t800_NetData.guitarmode = 8;
					type2(t800_NetData.t20guitartype);
				} else if (t800_NetData.t20guitartype == 1
						&& t800_NetData.guitarmode == 8) {
					t800_NetData.guitarmode = 0;
				}
				amplifiertype();
				guitar_mode();
				t800_NetData.sendDataMark[1][2] = 1;
			} else if (clickedView == t800guitareq_reset) {
				if (ChoiceActivity.language == 1) {
					t800guitareq_reset
							.setBackgroundResource(R.drawable.ch1_eq_reset2);

					Handler x = new Handler();
					x.postDelayed(new Runnable() {
						public void run() {
							t800guitareq_reset
									.setBackgroundResource(R.drawable.ch1_eq_reset);
						}
					}, 200);
				} else {
					t800guitareq_reset
							.setBackgroundResource(R.drawable.ch1_eq_reset2_en);

					Handler x = new Handler();
					x.postDelayed(new Runnable() {
						public void run() {
							t800guitareq_reset
									.setBackgroundResource(R.drawable.ch1_eq_reset_en);
						}
					}, 200);
				}
				
				// Sets all seven bands of the current mode to 15 and redraws only the bars,
				// leaving the amplifier and modulation values alone. sendDataMark[6][0] is set
				// with no mode check, so modes 0 and 9 are flagged too.
				t800_NetData.guitar_eq1_data[t800_NetData.guitarmode] = 15;
				t800_NetData.guitar_eq2_data[t800_NetData.guitarmode] = 15;
				t800_NetData.guitar_eq3_data[t800_NetData.guitarmode] = 15;
				t800_NetData.guitar_eq4_data[t800_NetData.guitarmode] = 15;
				t800_NetData.guitar_eq5_data[t800_NetData.guitarmode] = 15;
				t800_NetData.guitar_eq6_data[t800_NetData.guitarmode] = 15;
				t800_NetData.guitar_eq7_data[t800_NetData.guitarmode] = 15;
				guitar_eq1
						.setGain(t800_NetData.guitar_eq1_data[t800_NetData.guitarmode]);
				guitar_eq2
						.setGain(t800_NetData.guitar_eq2_data[t800_NetData.guitarmode]);
				guitar_eq3
						.setGain(t800_NetData.guitar_eq3_data[t800_NetData.guitarmode]);
				guitar_eq4
						.setGain(t800_NetData.guitar_eq4_data[t800_NetData.guitarmode]);
				guitar_eq5
						.setGain(t800_NetData.guitar_eq5_data[t800_NetData.guitarmode]);
				guitar_eq6
						.setGain(t800_NetData.guitar_eq6_data[t800_NetData.guitarmode]);
				guitar_eq7
						.setGain(t800_NetData.guitar_eq7_data[t800_NetData.guitarmode]);
				t800_NetData.sendDataMark[6][0] = 1;
			}
		}
	};

	OnWheelChangedListener listener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (wheel == guitar_effecttype) {
				// refreshing is 1 while this class moves a wheel from code (see amplifiertype,
				// guitar_refresh and guitar_mode). Returning here keeps those moves from being
				// stored in t800_NetData or marked in sendDataMark; only user scrolls get past
				// this guard.
				if (t800_NetData.refreshing == 1) {
					return;
				}
				// A user change of guitar type drops any preset: guitarmode becomes 0, and
				// setamplifiertext(int) shows the new family's button images with none
				// highlighted. amplifiertype then restores the full amplifier list before
				// guitar_mode reloads slot 0.
				t800_NetData.t20guitartype = newValue;
				t800_NetData.guitarmode = 0;
				setamplifiertext(t800_NetData.t20guitartype);
				amplifiertype();
				guitar_mode();
				t800_NetData.sendDataMark[1][2] = 1;
			} else if (wheel == guitar_amplifier) {
				if (t800_NetData.refreshing == 1) {
					return;
				}
				// The amplifier choice is stored only in the current mode's slot.
				// setamplifiertext() then shows both amplifier knobs at 0 if index 0 was picked,
				// and sendDataMark[1][7] marks the change.
				t800_NetData.guitar_a_amplifier[t800_NetData.guitarmode] = newValue;
				setamplifiertext();
				t800_NetData.sendDataMark[1][7] = 1;
			} else if (wheel == guitar_modulation) {
				if (t800_NetData.refreshing == 1) {
					return;
				}
				// Stored per mode as well; setmodulationtext relabels the three modulation knobs
				// and points them at the value set that belongs to the new index.
				t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] = newValue;
				setmodulationtext();
				t800_NetData.sendDataMark[1][10] = 1;
			}
		}
	};

	/**
	 * Default values per mode, in the parameter order of guitarresetdata: amplifier index,
	 * amplifier level and gain, modulation index, two sets of three modulation values, then seven
	 * EQ bands. Modes 0 and 9 share one row, and any other mode value writes nothing.
	 */
	private void guitarreset() {
		switch (t800_NetData.guitarmode) {
		case 0:
			guitarresetdata(0, 20, 20, 0, 20, 20, 20, 20, 20, 20, 15, 15, 15,
					15, 15, 15, 15);
			break;
		case 1:
			guitarresetdata(0, 20, 20, 0, 20, 20, 20, 20, 20, 20, 12, 8, 7, 11,
					12, 13, 15);
			break;
		case 2:
			guitarresetdata(1, 13, 40, 0, 20, 20, 20, 20, 20, 20, 12, 10, 15,
					16, 15, 15, 0);
			break;
		// Example: mode 3 stores amplifier index 4 with level 12 and gain 40, modulation 0, and EQ
		// bands 12, 10, 6, 10, 15, 15, 0.
		case 3:
			guitarresetdata(4, 12, 40, 0, 20, 20, 20, 20, 20, 20, 12, 10, 6,
					10, 15, 15, 0);
			break;
		case 4:
			guitarresetdata(5, 11, 40, 0, 20, 20, 20, 20, 20, 20, 18, 7, 8, 11,
					19, 18, 0);
			break;
		// Modes 5 to 8 (type 1 presets) all store amplifier index 0, zero amplifier level and
		// gain, modulation 0 and a zero b_level1; their rows differ only in the EQ bands.
		case 5:
			guitarresetdata(0, 0, 0, 0, 20, 20, 20, 0, 20, 20, 10, 19, 15, 15,
					15, 23, 22);
			break;
		case 6:
			guitarresetdata(0, 0, 0, 0, 20, 20, 20, 0, 20, 20, 10, 19, 15, 18,
					15, 23, 22);
			break;
		case 7:
			guitarresetdata(0, 0, 0, 0, 20, 20, 20, 0, 20, 20, 13, 12, 18, 17,
					15, 26, 23);
			break;
		case 8:
			guitarresetdata(0, 0, 0, 0, 20, 20, 20, 0, 20, 20, 9, 18, 15, 17,
					20, 22, 21);
			break;
		case 9:
			guitarresetdata(0, 20, 20, 0, 20, 20, 20, 20, 20, 20, 15, 15, 15,
					15, 15, 15, 15);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the seventeen values into the arrays of the same names at index guitarmode and leaves
	 * every other mode's slot untouched. guitarmode must be a valid index into each of these
	 * arrays, or an ArrayIndexOutOfBoundsException is thrown partway through.
	 */
	private void guitarresetdata(int a_amplifier, int a_level, int a_gain,
			int b_modulation, int b_level, int b_tone, int b_gain,
			int b_level1, int b_tone1, int b_gain1, int eq1, int eq2, int eq3,
			int eq4, int eq5, int eq6, int eq7) {
		t800_NetData.guitar_a_amplifier[t800_NetData.guitarmode] = a_amplifier;
		t800_NetData.guitar_a_level[t800_NetData.guitarmode] = a_level;
		t800_NetData.guitar_a_gain[t800_NetData.guitarmode] = a_gain;

		t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] = b_modulation;
		t800_NetData.guitar_b_level[t800_NetData.guitarmode] = b_level;
		t800_NetData.guitar_b_tone[t800_NetData.guitarmode] = b_tone;
		t800_NetData.guitar_b_gain[t800_NetData.guitarmode] = b_gain;

		t800_NetData.guitar_b_level1[t800_NetData.guitarmode] = b_level1;
		t800_NetData.guitar_b_tone1[t800_NetData.guitarmode] = b_tone1;
		t800_NetData.guitar_b_gain1[t800_NetData.guitarmode] = b_gain1;

		t800_NetData.guitar_eq1_data[t800_NetData.guitarmode] = eq1;
		t800_NetData.guitar_eq2_data[t800_NetData.guitarmode] = eq2;
		t800_NetData.guitar_eq3_data[t800_NetData.guitarmode] = eq3;
		t800_NetData.guitar_eq4_data[t800_NetData.guitarmode] = eq4;
		t800_NetData.guitar_eq5_data[t800_NetData.guitarmode] = eq5;
		t800_NetData.guitar_eq6_data[t800_NetData.guitarmode] = eq6;
		t800_NetData.guitar_eq7_data[t800_NetData.guitarmode] = eq7;
	}

	/**
	 * Returns the current mode's button to its unselected (01) image. Modes 1 to 4 map to
	 * guitar_type1 to guitar_type4 with type 0 images, and modes 5 to 8 map to the same buttons
	 * with type 1 images. Modes 0 and 9 change nothing, and the button is picked by guitarmode
	 * alone.
	 */
	private void type1(int type) {
		if (ChoiceActivity.language == 1) {
			switch (t800_NetData.guitarmode) {
			case 1:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01);
				break;
			case 2:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01);
				break;
			case 3:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01);
				break;
			case 4:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01);
				break;
			case 5:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01);
				break;
			case 6:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01);
				break;
			case 7:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01);
				break;
			case 8:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01);
				break;
			default:
				break;
			}
		} else {
			switch (t800_NetData.guitarmode) {
			case 1:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
				break;
			case 2:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01_en);
				break;
			case 3:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
				break;
			case 4:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01_en);
				break;
			case 5:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01_en);
				break;
			case 6:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01_en);
				break;
			case 7:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01_en);
				break;
			case 8:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01_en);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Mirror of type1 that sets the selected (02) image on the current mode's button; mode 6, for
	 * example, marks guitar_type2 with its zz02 image.
	 */
	private void type2(int type) {
		if (ChoiceActivity.language == 1) {
			switch (t800_NetData.guitarmode) {
			case 1:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl02);
				break;
			case 2:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz02);
				break;
			case 3:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz02);
				break;
			case 4:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm02);
				break;
			case 5:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx02);
				break;
			case 6:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz02);
				break;
			case 7:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj02);
				break;
			case 8:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh02);
				break;
			default:
				break;
			}
		} else {
			switch (t800_NetData.guitarmode) {
			case 1:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl02_en);
				break;
			case 2:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz02_en);
				break;
			case 3:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz02_en);
				break;
			case 4:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm02_en);
				break;
			case 5:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx02_en);
				break;
			case 6:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz02_en);
				break;
			case 7:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj02_en);
				break;
			case 8:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh02_en);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Resets all four buttons to the unselected images of one family: type 0 gives the cl, gz, sz,
	 * hm set, and any other value gives the sx, zz, fj, zh set. type2 then re-highlights the
	 * current mode's button, so it must run last. The no-argument overload is a separate method
	 * that only drives the amplifier knobs.
	 */
	private void setamplifiertext(int type) {
		if (ChoiceActivity.language == 1) {
			if (type == 0) {
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01);
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01);
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01);
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01);
			} else {
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01);
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01);
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01);
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01);
			}
		} else {
			if (type == 0) {
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01_en);
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01_en);
			} else {
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01_en);
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01_en);
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01_en);
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01_en);
			}
		}
		type2(t800_NetData.t20guitartype);
	}

	/**
	 * Chooses the amplifier wheel list from the type and mode. Type 0 with mode 1 to 4 gets that
	 * preset's one-entry list, and mode 0 with type 0 or 1 gets the full six-entry list. Every
	 * other pair, such as type 1 with mode 6, gets the one-entry amplifier11 list, matching the
	 * index 0 that guitarreset stores for modes 5 to 8.
	 */
	private void amplifiertype() {
		if (ChoiceActivity.language == 1) {
			// The refreshing flag is raised before the adapter swap and the setCurrentItem call, so
			// the wheel listener returns early instead of writing a value back or raising a send
			// flag. This method clears the flag itself, so in any caller it must stay the last
			// wheel update; any wheel set after it would reach the listener.
			t800_NetData.refreshing = 1;
			if (t800_NetData.t20guitartype == 0 && t800_NetData.guitarmode == 1) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier11);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else if (t800_NetData.t20guitartype == 0
					&& t800_NetData.guitarmode == 2) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier12);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else if (t800_NetData.t20guitartype == 0
					&& t800_NetData.guitarmode == 3) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier13);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else if (t800_NetData.t20guitartype == 0
					&& t800_NetData.guitarmode == 4) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier14);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else if (t800_NetData.t20guitartype == 0
					&& t800_NetData.guitarmode == 0) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier10);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else if (t800_NetData.t20guitartype == 1
					&& t800_NetData.guitarmode == 0) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier10);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier11);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			}
			// The stored index is applied again after the adapter swap, so the wheel lands on the
			// current slot's stage within the new list.
			guitar_amplifier
					.setCurrentItem(t800_NetData.guitar_a_amplifier[t800_NetData.guitarmode]);
			t800_NetData.refreshing = 0;
		} else {
			t800_NetData.refreshing = 1;
			if (t800_NetData.t20guitartype == 0 && t800_NetData.guitarmode == 1) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier11_en);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else if (t800_NetData.t20guitartype == 0
					&& t800_NetData.guitarmode == 2) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier12_en);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else if (t800_NetData.t20guitartype == 0
					&& t800_NetData.guitarmode == 3) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier13_en);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else if (t800_NetData.t20guitartype == 0
					&& t800_NetData.guitarmode == 4) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier14_en);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else if (t800_NetData.t20guitartype == 0
					&& t800_NetData.guitarmode == 0) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier10_en);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else if (t800_NetData.t20guitartype == 1
					&& t800_NetData.guitarmode == 0) {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier10_en);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			} else {
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
						this, amplifier11_en);
				adapter.setTextSize(15);
				adapter.setTextColor(Color.BLACK);
				guitar_amplifier.setViewAdapter(adapter);
			}
			guitar_amplifier
					.setCurrentItem(t800_NetData.guitar_a_amplifier[t800_NetData.guitarmode]);
			t800_NetData.refreshing = 0;
		}
	}

	/**
	 * Decodes a raw resource with inSampleSize 2, giving a bitmap with half the source's width and
	 * height (a quarter of the pixels), then sets it as the layout's background. A failure to
	 * close the stream is ignored because the bitmap has already been decoded by then.
	 */
	private void getPicture(LinearLayout layout, int resId) {
		InputStream is = getResources().openRawResource(resId);
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = false;
		option.inSampleSize = 2;
		Bitmap bm = BitmapFactory.decodeStream(is, null, option);
		try {
			is.close();
		} catch (IOException e) {
		}
		layout.setBackgroundDrawable(new BitmapDrawable(bm));
	}

	private void getguitarmode() {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		// The redraw comes before registration, so the controls already match t800_NetData when
		// the first broadcast arrives. registerReceiver here and unregisterReceiver in onPause
		// must stay paired, since unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		super.onResume();
		/* 设置显示数据 */
		guitar_refresh();
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGattUpdateReceiver);
	}

	public void guitar_refresh() {
		t800_NetData.refreshing = 1;
		// The guitar type is derived from the mode: 5 and above gives type 1 and lower values give
		// type 0, so mode 9 counts as type 1. Example: mode 6 gives type 1, the type wheel moves
		// to index 1, setamplifiertext(1) shows the type 1 images with guitar_type2 highlighted,
		// and amplifiertype ends on the one-entry list.
		if (t800_NetData.guitarmode >= 5) {
			t800_NetData.t20guitartype = 1;
		} else {
			t800_NetData.t20guitartype = 0;
		}
		// Moving these wheels from code is safe only because refreshing is 1 here; otherwise the
		// listener would reset guitarmode to 0.
		guitar_effecttype.setCurrentItem(t800_NetData.t20guitartype);
		setamplifiertext(t800_NetData.t20guitartype);
		guitar_amplifier
				.setCurrentItem(t800_NetData.guitar_a_amplifier[t800_NetData.guitarmode]);
		guitar_modulation
				.setCurrentItem(t800_NetData.guitar_b_modulation[t800_NetData.guitarmode]);
		guitar_eq1.setGain(t800_NetData.guitar_eq1_data[t800_NetData.guitarmode]);
		guitar_eq2.setGain(t800_NetData.guitar_eq2_data[t800_NetData.guitarmode]);
		guitar_eq3.setGain(t800_NetData.guitar_eq3_data[t800_NetData.guitarmode]);
		guitar_eq4.setGain(t800_NetData.guitar_eq4_data[t800_NetData.guitarmode]);
		guitar_eq5.setGain(t800_NetData.guitar_eq5_data[t800_NetData.guitarmode]);
		guitar_eq6.setGain(t800_NetData.guitar_eq6_data[t800_NetData.guitarmode]);
		guitar_eq7.setGain(t800_NetData.guitar_eq7_data[t800_NetData.guitarmode]);
		// These two knobs show the stored level and gain whatever the amplifier index, unlike
		// setamplifiertext(), which shows 0 for index 0.
		guitar_level.refresh(t800_NetData.guitar_a_level[t800_NetData.guitarmode]);
		guitar_gain.refresh1(t800_NetData.guitar_a_gain[t800_NetData.guitarmode]);
		setmodulationtext();
		amplifiertype();
		// amplifiertype has already cleared refreshing; clearing it here as well keeps the flag
		// down on return whatever amplifiertype does.
		t800_NetData.refreshing = 0;
	}

	/**
	 * Redraws the controls after a mode change or a reset. It differs from guitar_refresh in
	 * that it does not work out the guitar type again, so the type chosen on the wheel is kept.
	 */
	public void guitar_mode() {
		t800_NetData.refreshing = 1;
		guitarsyn();
		// Every control is read from the current guitarmode slot, so callers change guitarmode, or
		// that slot's data, before calling.
		guitar_amplifier
				.setCurrentItem(t800_NetData.guitar_a_amplifier[t800_NetData.guitarmode]);
		guitar_modulation
				.setCurrentItem(t800_NetData.guitar_b_modulation[t800_NetData.guitarmode]);
		guitar_eq1.setGain(t800_NetData.guitar_eq1_data[t800_NetData.guitarmode]);
		guitar_eq2.setGain(t800_NetData.guitar_eq2_data[t800_NetData.guitarmode]);
		guitar_eq3.setGain(t800_NetData.guitar_eq3_data[t800_NetData.guitarmode]);
		guitar_eq4.setGain(t800_NetData.guitar_eq4_data[t800_NetData.guitarmode]);
		guitar_eq5.setGain(t800_NetData.guitar_eq5_data[t800_NetData.guitarmode]);
		guitar_eq6.setGain(t800_NetData.guitar_eq6_data[t800_NetData.guitarmode]);
		guitar_eq7.setGain(t800_NetData.guitar_eq7_data[t800_NetData.guitarmode]);
		guitar_level.refresh(t800_NetData.guitar_a_level[t800_NetData.guitarmode]);
		guitar_gain.refresh1(t800_NetData.guitar_a_gain[t800_NetData.guitarmode]);
		setmodulationtext();
		// The amplifier wheel was moved before its list was swapped; amplifiertype sets the same
		// index again on the new list.
		amplifiertype();
		t800_NetData.refreshing = 0;
	}

	private void guitarsyn() {
	}

	private void setmodulationtext() {
		// Labels and values follow the current slot's modulation index. Index 1 shows the rate,
		// res and depth names with the b_level, b_tone and b_gain set, and index 2 shows rate,
		// level and depth with the b_level1, b_tone1 and b_gain1 set. Index 0 shows the empty-slot
		// text, and any index outside 0 to 2 leaves the labels as they were.
		if (ChoiceActivity.language == 1) {
			if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 0) {
				guitar_rate_text.setText("空");
				guitar_res_text.setText("空");
				guitar_depth_text.setText("空");
			} else if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 1) {
				guitar_rate_text.setText("比率");
				guitar_res_text.setText("反馈");
				guitar_depth_text.setText("深度");
			} else if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 2) {
				guitar_rate_text.setText("比率");
				guitar_res_text.setText("电平");
				guitar_depth_text.setText("深度");
			}
		} else {
			if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 0) {
				guitar_rate_text.setText("Null");
				guitar_res_text.setText("Null");
				guitar_depth_text.setText("Null");
			} else if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 1) {
				guitar_rate_text.setText("Rate");
				guitar_res_text.setText("Res");
				guitar_depth_text.setText("Depth");
			} else if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 2) {
				guitar_rate_text.setText("Rate");
				guitar_res_text.setText("E.Level");
				guitar_depth_text.setText("Depth");
			}
		}
		// Because each index keeps its own value set, switching between 1 and 2 does not overwrite
		// the other's values. Any index other than 1 or 2, 0 included, shows 0 on all three knobs
		// without changing what is stored.
		if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 1) {
			guitar_level2
					.refresh2(t800_NetData.guitar_b_level[t800_NetData.guitarmode]);
		} else if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 2) {
			guitar_level2
					.refresh3(t800_NetData.guitar_b_level1[t800_NetData.guitarmode]);
		} else {
			guitar_level2.refresh3(0);
		}
		if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 1) {
			guitar_tone2
					.refresh4(t800_NetData.guitar_b_tone[t800_NetData.guitarmode]);
		} else if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 2) {
			guitar_tone2
					.refresh5(t800_NetData.guitar_b_tone1[t800_NetData.guitarmode]);
		} else {
			guitar_tone2.refresh5(0);
		}
		if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 1) {
			guitar_gain2
					.refresh2(t800_NetData.guitar_b_gain[t800_NetData.guitarmode]);
		} else if (t800_NetData.guitar_b_modulation[t800_NetData.guitarmode] == 2) {
			guitar_gain2
					.refresh3(t800_NetData.guitar_b_gain1[t800_NetData.guitarmode]);
		} else {
			guitar_gain2.refresh3(0);
		}
	}

	private void setamplifiertext() {
		// Amplifier index 0 shows both amplifier knobs at 0 while the stored level and gain stay
		// in t800_NetData, so choosing another stage brings the stored values back.
		if (t800_NetData.guitar_a_amplifier[t800_NetData.guitarmode] == 0) {
			guitar_level.refresh(0);
			guitar_gain.refresh1(0);
		} else {
			guitar_level
					.refresh(t800_NetData.guitar_a_level[t800_NetData.guitarmode]);
			guitar_gain
					.refresh1(t800_NetData.guitar_a_gain[t800_NetData.guitarmode]);
		}
	}

	private void guitarsave() {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home item acts like the back key and closes this screen; any other item
		// goes to the default handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
