/*
 * An Android screen that shows and edits the aux-source audio settings held in static fields of
 * X6_NetData: a master knob, three tone knobs, a high-pass slider, seven source buttons, transport
 * buttons and a record button. onCreate binds the views, scales several panels to fractions of
 * ChoiceActivity.homeheight, loads half-resolution backgrounds and applies language images.
 * refresh copies X6_NetData into the views; it runs on every onResume and on each data-available
 * broadcast received between onResume and onPause. Click handlers write new values back into
 * X6_NetData and set a per-control flag in row 1 of X6_NetData.sendDataMark.
 * ChoiceActivity.language == 1 selects the _cn images and Chinese text, and any other value
 * selects _en.
 */
package cn.com.torlevan.tms_x6;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.X6_ImageEQGain_Bar2;

import java.io.IOException;
import java.io.InputStream;

import widget.myRotatView;

public class X6_AuxActivity extends Activity {

	private final static String TAG = X6_HomeActivity.class.getSimpleName();

	private LinearLayout aux_background, linear1, linear2;
	private RelativeLayout rela1, reaaa, reaaa22, rela33, rela2, rela3,
			relativeLayout15, relativeLayout18, relarecord;
	/**
	 * Seven of these buttons (bt, usb, tf, output1, output2, coax, opt) select channels 1 to 7,
	 * and aux_play1 to aux_play5 act on playback and recording. aux_usb2 only receives a language
	 * image and gets no click listener.
	 */
	private ImageButton aux_usb, aux_tf, aux_bt, aux_output1, aux_output2, aux_coax,
			aux_opt, aux_play1, aux_play2, aux_play3, aux_play4, aux_play5,
			aux_more, backHome, aux_usb2;
	/**
	 * The slider displays X6_NetData.aux_hpf. Its label aux_midfreqtext shows "off" (or the
	 * Chinese word) when the value is 0, and otherwise shows X6_NetData.hpf of the value.
	 */
	private X6_ImageEQGain_Bar2 aux_midfreq;
	private TextView aux_midfreqtext, textView13;
	/**
	 * Four rotary knobs: master shows aux_volume through refresh, and bass, mid and treble show
	 * their values through refresh5.
	 */
	private myRotatView aux_master, aux_bass, aux_mid, aux_treble;
	private ImageView imageView6, imageView23, imageView25;

	/**
	 * Of the four registered actions, only ACTION_DATA_AVAILABLE causes a refresh; the connect,
	 * disconnect and services-discovered broadcasts are received and ignored here.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
				refresh();
			}
		}
	};

	/**
	 * A new filter is built on each onResume, listing the four GATT-style actions the receiver is
	 * registered for.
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

	@Override
	protected void onResume() {
		super.onResume();
		// The refresh runs before registering, so the views show the current X6_NetData state at
		// once, and later broadcasts keep them current.
		refresh();
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This unregister pairs with the register in onResume; without it a second onResume would
		// register the receiver twice. It also means no broadcast-driven refresh happens while the
		// screen is paused.
		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x6_aux_setting);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		aux_background = (LinearLayout) findViewById(R.id.aux_background);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		rela1 = (RelativeLayout) findViewById(R.id.rela1);
		reaaa = (RelativeLayout) findViewById(R.id.reaaa);
		reaaa22 = (RelativeLayout) findViewById(R.id.reaaa22);
		rela33 = (RelativeLayout) findViewById(R.id.rela33);
		rela2 = (RelativeLayout) findViewById(R.id.rela2);
		rela3 = (RelativeLayout) findViewById(R.id.rela3);
		relativeLayout15 = (RelativeLayout) findViewById(R.id.relativeLayout15);
		relativeLayout18 = (RelativeLayout) findViewById(R.id.relativeLayout18);
		relarecord = (RelativeLayout) findViewById(R.id.relarecord);
		// Panel heights are fractions of ChoiceActivity.homeheight, truncated by the int cast. For
		// example, with homeheight 1160, linear1 gets (int)59.995 = 59, aux_background 240,
		// linear2 280, rela1 299 and reaaa 220.
		ViewGroup.LayoutParams linearParams1 = linear1
				.getLayoutParams();
		linearParams1.height = (int) (ChoiceActivity.homeheight * 0.05172);
		linear1.setLayoutParams(linearParams1);
		ViewGroup.LayoutParams aux_backgroundParams = aux_background
				.getLayoutParams();
		aux_backgroundParams.height = (int) (ChoiceActivity.homeheight * 0.2069);
		aux_background.setLayoutParams(aux_backgroundParams);
		ViewGroup.LayoutParams linearParams2 = linear2
				.getLayoutParams();
		linearParams2.height = (int) (ChoiceActivity.homeheight * 0.2414);
		linear2.setLayoutParams(linearParams2);

		ViewGroup.LayoutParams rela1Params = rela1
				.getLayoutParams();
		rela1Params.height = (int) (ChoiceActivity.homeheight * 0.2586);
		rela1.setLayoutParams(rela1Params);

		ViewGroup.LayoutParams reaaaParams = reaaa
				.getLayoutParams();
		reaaaParams.height = (int) (ChoiceActivity.homeheight * 0.1897);
		reaaa.setLayoutParams(reaaaParams);

		// These backgrounds go through getPicture/getPicture1, which decode at half size, rather
		// than setBackgroundResource, which is used for the smaller images.
		getPicture(linear1, R.drawable.at208_home_effect_di);
		getPicture(aux_background, R.drawable.t1_home_guitar_di);
		getPicture(linear2, R.drawable.x6_mus_bg02);
		getPicture1(rela1, R.drawable.x6_mus_bg02);
		getPicture1(reaaa, R.drawable.x6_mus_bg02);
		getPicture1(reaaa22, R.drawable.t1_home_guitar_di);
		aux_midfreq = (X6_ImageEQGain_Bar2) findViewById(R.id.aux_midfreq);
		aux_midfreqtext = (TextView) findViewById(R.id.aux_midfreqtext);
		textView13 = (TextView) findViewById(R.id.textView13);
		// The callback ignores its which and duration arguments and reads X6_NetData.aux_hpf, so
		// the label shows whatever that field holds when the move is reported. The formatting is
		// the same as at the end of refresh.
		aux_midfreq.setOnMoveActionListener(new X6_ImageEQGain_Bar2.OnMoveActionListener() {
			@Override
			public void OnMove(int which, int duration) {
				if (X6_NetData.aux_hpf == 0) {
					if (ChoiceActivity.language == 1) {
						aux_midfreqtext.setText("关");
					} else {
						aux_midfreqtext.setText("off");
					}
				} else {
					aux_midfreqtext.setText(String.valueOf(X6_NetData
							.hpf(X6_NetData.aux_hpf)));
				}
			}
		});
		imageView6 = (ImageView) findViewById(R.id.imageView6);
		imageView23 = (ImageView) findViewById(R.id.imageView23);
		imageView25 = (ImageView) findViewById(R.id.imageView25);
		aux_usb2 = (ImageButton) findViewById(R.id.aux_usb2);
		aux_usb = (ImageButton) findViewById(R.id.aux_usb);
		aux_tf = (ImageButton) findViewById(R.id.aux_tf);
		aux_bt = (ImageButton) findViewById(R.id.aux_bt);
		aux_output1 = (ImageButton) findViewById(R.id.aux_output1);
		aux_output2 = (ImageButton) findViewById(R.id.aux_output2);
		aux_coax = (ImageButton) findViewById(R.id.aux_coax);
		aux_opt = (ImageButton) findViewById(R.id.aux_opt);
		aux_play1 = (ImageButton) findViewById(R.id.aux_play1);
		aux_play2 = (ImageButton) findViewById(R.id.aux_play2);
		aux_play3 = (ImageButton) findViewById(R.id.aux_play3);
		aux_play4 = (ImageButton) findViewById(R.id.aux_play4);
		aux_play5 = (ImageButton) findViewById(R.id.aux_play5);
		aux_more = (ImageButton) findViewById(R.id.aux_more);
		backHome = (ImageButton) findViewById(R.id.backHome);
		// All buttons share the single onImageClickListener, which tells them apart by reference.
		// aux_usb2 is not attached, so clicking it does nothing.
		aux_usb.setOnClickListener(onImageClickListener);
		aux_tf.setOnClickListener(onImageClickListener);
		aux_bt.setOnClickListener(onImageClickListener);
		aux_output1.setOnClickListener(onImageClickListener);
		aux_output2.setOnClickListener(onImageClickListener);
		aux_coax.setOnClickListener(onImageClickListener);
		aux_opt.setOnClickListener(onImageClickListener);
		aux_play1.setOnClickListener(onImageClickListener);
		aux_play2.setOnClickListener(onImageClickListener);
		aux_play3.setOnClickListener(onImageClickListener);
		aux_play4.setOnClickListener(onImageClickListener);
		aux_play5.setOnClickListener(onImageClickListener);
		aux_more.setOnClickListener(onImageClickListener);
		backHome.setOnClickListener(onImageClickListener);
		// The master knob uses its own drawable with factors 0.25, while the three tone knobs
		// share one drawable with factors 0.3.
		aux_master = (myRotatView) findViewById(R.id.aux_master);
		aux_master.setRotatDrawableResource(R.drawable.t1_mode_niu2,
				(float) 0.25, (float) 0.25);
		aux_bass = (myRotatView) findViewById(R.id.aux_bass);
		aux_bass.setRotatDrawableResource(R.drawable.at208_guitar_b8,
				(float) 0.3, (float) 0.3);
		aux_mid = (myRotatView) findViewById(R.id.aux_mid);
		aux_mid.setRotatDrawableResource(R.drawable.at208_guitar_b8,
				(float) 0.3, (float) 0.3);
		aux_treble = (myRotatView) findViewById(R.id.aux_treble);
		aux_treble.setRotatDrawableResource(R.drawable.at208_guitar_b8,
				(float) 0.3, (float) 0.3);
		aux_master.setTag(2011);
		aux_bass.setTag(2012);
		aux_mid.setTag(2013);
		aux_treble.setTag(2014);
		// changeLanguage must run after every findViewById above, because it sets images on those
		// fields, and a call made earlier would dereference nulls.
		changeLanguage();
	}

	/**
	 * Sets each language-dependent image and text. Every source button is given its unselected
	 * ("01") image; the current channel is highlighted only later, when refresh calls
	 * selectChannelButton.
	 */
	private void changeLanguage() {
		if (ChoiceActivity.language == 1) {
			backHome.setBackgroundResource(R.drawable.at208_backh_cn);
			imageView6.setBackgroundResource(R.drawable.x6_musw_cn);
			imageView23.setBackgroundResource(R.drawable.x6_must_cn);
			imageView25.setBackgroundResource(R.drawable.x6_mushp_cn);
			rela33.setBackgroundResource(R.drawable.x6_micl_cn);
			rela2.setBackgroundResource(R.drawable.x6_micm_cn);
			rela3.setBackgroundResource(R.drawable.x6_mich_cn);
			aux_usb2.setBackgroundResource(R.drawable.x6_mueq_cn);
			textView13.setText("主音量");
			aux_bt.setBackgroundResource(R.drawable.x6_btw01_cn);
			aux_usb.setBackgroundResource(R.drawable.x6_upw01_cn);
			aux_tf.setBackgroundResource(R.drawable.x6_tfk01_cn);
			aux_output1.setBackgroundResource(R.drawable.x6_sr101_cn);
			aux_output2.setBackgroundResource(R.drawable.x6_sr201_cn);
			aux_coax.setBackgroundResource(R.drawable.x6_op01_cn);
			aux_opt.setBackgroundResource(R.drawable.x6_co01_cn);
			relativeLayout15.setBackgroundResource(R.drawable.x6_upw011_cn);
			relativeLayout18.setBackgroundResource(R.drawable.x6_tfk011_cn);
			relarecord.setBackgroundResource(R.drawable.x6_aux_rev0202_cn);
		} else {
			backHome.setBackgroundResource(R.drawable.at208_backh_en);
			imageView6.setBackgroundResource(R.drawable.x6_musw_en);
			imageView23.setBackgroundResource(R.drawable.x6_must_en);
			imageView25.setBackgroundResource(R.drawable.x6_mushp_en);
			rela33.setBackgroundResource(R.drawable.x6_micl_en);
			rela2.setBackgroundResource(R.drawable.x6_micm_en);
			rela3.setBackgroundResource(R.drawable.x6_mich_en);
			aux_usb2.setBackgroundResource(R.drawable.x6_mueq_en);
			textView13.setText("MASTER LEVEL");
			aux_bt.setBackgroundResource(R.drawable.x6_btw01_en);
			aux_usb.setBackgroundResource(R.drawable.x6_upw01_en);
			aux_tf.setBackgroundResource(R.drawable.x6_tfk01_en);
			aux_output1.setBackgroundResource(R.drawable.x6_sr101_en);
			aux_output2.setBackgroundResource(R.drawable.x6_sr201_en);
			aux_coax.setBackgroundResource(R.drawable.x6_op01_en);
			aux_opt.setBackgroundResource(R.drawable.x6_co01_en);
			relativeLayout15.setBackgroundResource(R.drawable.x6_upw011_en);
			relativeLayout18.setBackgroundResource(R.drawable.x6_tfk011_en);
			relarecord.setBackgroundResource(R.drawable.x6_aux_rev0201_en);
		}
	}

	/**
	 * Sets inSampleSize = 2, so the image decodes at half width and half height, a quarter of the
	 * pixels; a 1080x1920 resource becomes 540x960. The stream is closed after decoding, and any
	 * IOException from close is ignored. If decoding fails, bm is null and the drawable is built
	 * from null.
	 */
	private void getPicture(LinearLayout linearLayout, int resId) {
		InputStream is = this.getResources().openRawResource(resId);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		Bitmap bm = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
		}
		linearLayout.setBackground(new BitmapDrawable(getResources(), bm));
	}

	/**
	 * Does the same half-size decode as getPicture, but for a RelativeLayout target.
	 */
	private void getPicture1(RelativeLayout linearLayout, int resId) {
		InputStream is = this.getResources().openRawResource(resId);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		Bitmap bm = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
		}
		linearLayout.setBackground(new BitmapDrawable(getResources(), bm));
	}

	/**
	 * The else-if chain compares v by identity with the button fields; a view matching none of
	 * them does nothing.
	 */
	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			if (v == backHome) {
				// Closes this screen and returns to the previous activity.
				finish();
			} else if (v == aux_more) {
				// Source buttons share one sequence. unselectChannelButton resets the old channel's
				// button to its unselected image, then the new channel is stored, then
				// selectChannelButton highlights it. Swapping the first two steps would
				// un-highlight the new button and leave the old one lit. Channels run 1 to 7: bt,
				// usb, tf, output1, output2, coax, opt.
				intent = new Intent(X6_AuxActivity.this, X6_AuxActivity_more.class);
				startActivity(intent);
			} else if (v == aux_bt) {
				unselectChannelButton();
				X6_NetData.aux_channel = 1;
				selectChannelButton();
				// Every source change sets column 1 of row 1 in sendDataMark. The other buttons
				// use columns 2 (play1), 3 (play2), 4 (play3), 5 (play4) and 6 (record).
				X6_NetData.sendDataMark[1][1] = 1;
			} else if (v == aux_usb) {
				unselectChannelButton();
				X6_NetData.aux_channel = 2;
				selectChannelButton();
				X6_NetData.sendDataMark[1][1] = 1;
			} else if (v == aux_tf) {
				unselectChannelButton();
				X6_NetData.aux_channel = 3;
				selectChannelButton();
				X6_NetData.sendDataMark[1][1] = 1;
			} else if (v == aux_output1) {
				unselectChannelButton();
				X6_NetData.aux_channel = 4;
				selectChannelButton();
				X6_NetData.sendDataMark[1][1] = 1;
			} else if (v == aux_output2) {
				unselectChannelButton();
				X6_NetData.aux_channel = 5;
				selectChannelButton();
				X6_NetData.sendDataMark[1][1] = 1;
			} else if (v == aux_coax) {
				unselectChannelButton();
				X6_NetData.aux_channel = 6;
				selectChannelButton();
				X6_NetData.sendDataMark[1][1] = 1;
			} else if (v == aux_opt) {
				unselectChannelButton();
				X6_NetData.aux_channel = 7;
				selectChannelButton();
				X6_NetData.sendDataMark[1][1] = 1;
			} else if (v == aux_play1) {
				// Transport buttons do nothing, and set no flag, when aux_channel is 4 or more
				// (output1, output2, coax, opt). For example, with channel 5 selected, clicking
				// aux_play1 is ignored. Only channels below 4 respond.
				if (X6_NetData.aux_channel >= 4) {
				} else {
					// The button gives momentary press feedback: the pressed image appears now,
					// and a Handler bound to the UI thread's looper restores the normal image 200
					// ms later. No state changes, only the flag in column 2.
					aux_play1.setBackgroundResource(R.drawable.x6_aux_pre02);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							aux_play1.setBackgroundResource(R.drawable.x6_aux_pre);
						}
					}, 200);
					X6_NetData.sendDataMark[1][2] = 1;
				}
			} else if (v == aux_play2) {
				if (X6_NetData.aux_channel >= 4) {
				} else {
					// aux_playorstop toggles between 0 and 1. At 1 the button shows x6_aux_st, at
					// 0 x6_aux_pl, matching refresh.
					if (X6_NetData.aux_playorstop == 0) {
						X6_NetData.aux_playorstop = 1;
						aux_play2.setBackgroundResource(R.drawable.x6_aux_st);
					} else {
						X6_NetData.aux_playorstop = 0;
						aux_play2.setBackgroundResource(R.drawable.x6_aux_pl);
					}
					X6_NetData.sendDataMark[1][3] = 1;
				}
			} else if (v == aux_play3) {
				if (X6_NetData.aux_channel >= 4) {
				} else {
					// Same 200 ms press feedback as aux_play1, with its own images; the flag goes
					// in column 4.
					aux_play3.setBackgroundResource(R.drawable.x6_aux_ne02);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							aux_play3.setBackgroundResource(R.drawable.x6_aux_ne01);
						}
					}, 200);
					X6_NetData.sendDataMark[1][4] = 1;
				}
			} else if (v == aux_play4) {
				if (X6_NetData.aux_channel >= 4) {
				} else {
					// aux_oenorall toggles between 0 and 1. At 1 it shows loop02, at 0 loop01,
					// matching refresh.
					if (X6_NetData.aux_oenorall == 0) {
						X6_NetData.aux_oenorall = 1;
						aux_play4.setBackgroundResource(R.drawable.x6_aux_loop02);
					} else {
						X6_NetData.aux_oenorall = 0;
						aux_play4.setBackgroundResource(R.drawable.x6_aux_loop01);
					}
					X6_NetData.sendDataMark[1][5] = 1;
				}
			} else if (v == aux_play5) {
				// The record button only acts when mark is 2 or more. This agrees with refresh,
				// which shows aux_play5 only for mark 2 or 3.
				if (X6_NetData.mark <= 1) {
				} else {
					// aux_record toggles between 0 and 1. At 1 the button shows rev01, and at 0 it
					// shows rev02, in the current language, matching refresh.
					if (X6_NetData.aux_record == 0) {
						X6_NetData.aux_record = 1;
						if (ChoiceActivity.language == 1) {
							aux_play5.setBackgroundResource(R.drawable.x6_aux_rev01_cn);
						} else {
							aux_play5.setBackgroundResource(R.drawable.x6_aux_rev01_en);
						}
					} else {
						X6_NetData.aux_record = 0;
						if (ChoiceActivity.language == 1) {
							aux_play5.setBackgroundResource(R.drawable.x6_aux_rev02_cn);
						} else {
							aux_play5.setBackgroundResource(R.drawable.x6_aux_rev02_en);
						}
					}
					X6_NetData.sendDataMark[1][6] = 1;
				}
			}
		}
	};

	/**
	 * Rebuilds every control from X6_NetData and ChoiceActivity.language, so it can be called at
	 * any time after onCreate. Calling it before onCreate would hit unbound fields.
	 */
	public void refresh() {
		aux_master.refresh(X6_NetData.aux_volume);
		aux_bass.refresh5(X6_NetData.aux_bass);
		aux_mid.refresh5(X6_NetData.aux_mid);
		aux_treble.refresh5(X6_NetData.aux_treble);
		// All seven source buttons are first reset to their unselected images, and
		// selectChannelButton runs only afterwards. Reversing that order would let the reset
		// overwrite the highlight on the current channel.
		if (ChoiceActivity.language == 1) {
			aux_bt.setBackgroundResource(R.drawable.x6_btw01_cn);
			aux_usb.setBackgroundResource(R.drawable.x6_upw01_cn);
			aux_tf.setBackgroundResource(R.drawable.x6_tfk01_cn);
			aux_output1.setBackgroundResource(R.drawable.x6_sr101_cn);
			aux_output2.setBackgroundResource(R.drawable.x6_sr201_cn);
			aux_coax.setBackgroundResource(R.drawable.x6_op01_cn);
			aux_opt.setBackgroundResource(R.drawable.x6_co01_cn);
			if (X6_NetData.aux_record == 0) {
				aux_play5.setBackgroundResource(R.drawable.x6_aux_rev02_cn);
			} else {
				aux_play5.setBackgroundResource(R.drawable.x6_aux_rev01_cn);
			}
		} else {
			aux_bt.setBackgroundResource(R.drawable.x6_btw01_en);
			aux_usb.setBackgroundResource(R.drawable.x6_upw01_en);
			aux_tf.setBackgroundResource(R.drawable.x6_tfk01_en);
			aux_output1.setBackgroundResource(R.drawable.x6_sr101_en);
			aux_output2.setBackgroundResource(R.drawable.x6_sr201_en);
			aux_coax.setBackgroundResource(R.drawable.x6_op01_en);
			aux_opt.setBackgroundResource(R.drawable.x6_co01_en);
			if (X6_NetData.aux_record == 0) {
				aux_play5.setBackgroundResource(R.drawable.x6_aux_rev02_en);
			} else {
				aux_play5.setBackgroundResource(R.drawable.x6_aux_rev01_en);
			}
		}
		selectChannelButton();
		if (X6_NetData.aux_playorstop == 0) {
			aux_play2.setBackgroundResource(R.drawable.x6_aux_pl);
		} else {
			aux_play2.setBackgroundResource(R.drawable.x6_aux_st);
		}
		if (X6_NetData.aux_oenorall == 0) {
			aux_play4.setBackgroundResource(R.drawable.x6_aux_loop01);
		} else {
			aux_play4.setBackgroundResource(R.drawable.x6_aux_loop02);
		}
		// mark 0 to 3 acts like two bits: 1 shows usb, 2 shows tf, 3 shows both, and 0 hides both.
		// Any other value leaves the current visibility of usb and tf unchanged.
		if (X6_NetData.mark == 0) {
			aux_usb.setVisibility(View.INVISIBLE);
			aux_tf.setVisibility(View.INVISIBLE);
		} else if (X6_NetData.mark == 1) {
			aux_usb.setVisibility(View.VISIBLE);
			aux_tf.setVisibility(View.INVISIBLE);
		} else if (X6_NetData.mark == 2) {
			aux_usb.setVisibility(View.INVISIBLE);
			aux_tf.setVisibility(View.VISIBLE);
		} else if (X6_NetData.mark == 3) {
			aux_usb.setVisibility(View.VISIBLE);
			aux_tf.setVisibility(View.VISIBLE);
		}
		// The record button is visible exactly when tf is visible (mark 2 or 3), which matches the
		// mark <= 1 guard in its click handler.
		if (X6_NetData.mark == 2 || X6_NetData.mark == 3) {
			aux_play5.setVisibility(View.VISIBLE);
		} else {
			aux_play5.setVisibility(View.INVISIBLE);
		}
		// The slider is pushed to the stored value and the label is formatted as in OnMove: 0
		// shows "off" (or the Chinese word), and any other value shows X6_NetData.hpf(aux_hpf).
		aux_midfreq.setGain(X6_NetData.aux_hpf);
		if (X6_NetData.aux_hpf == 0) {
			if (ChoiceActivity.language == 1) {
				aux_midfreqtext.setText("关");
			} else {
				aux_midfreqtext.setText("off");
			}
		} else {
			aux_midfreqtext.setText(String.valueOf(X6_NetData
					.hpf(X6_NetData.aux_hpf)));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Puts the button of the current aux_channel back to its unselected "01" image in the current
	 * language. It must run before aux_channel changes; a value outside 1 to 7 matches no case and
	 * changes nothing.
	 */
	protected void unselectChannelButton() {
		if (ChoiceActivity.language == 1) {
			switch (X6_NetData.aux_channel) {
			case 1:
				aux_bt.setBackgroundResource(R.drawable.x6_btw01_cn);
				break;
			case 2:
				aux_usb.setBackgroundResource(R.drawable.x6_upw01_cn);
				break;
			case 3:
				aux_tf.setBackgroundResource(R.drawable.x6_tfk01_cn);
				break;
			case 4:
				aux_output1.setBackgroundResource(R.drawable.x6_sr101_cn);
				break;
			case 5:
				aux_output2.setBackgroundResource(R.drawable.x6_sr201_cn);
				break;
			case 6:
				aux_coax.setBackgroundResource(R.drawable.x6_op01_cn);
				break;
			case 7:
				aux_opt.setBackgroundResource(R.drawable.x6_co01_cn);
				break;
			}
		} else {
			switch (X6_NetData.aux_channel) {
			case 1:
				aux_bt.setBackgroundResource(R.drawable.x6_btw01_en);
				break;
			case 2:
				aux_usb.setBackgroundResource(R.drawable.x6_upw01_en);
				break;
			case 3:
				aux_tf.setBackgroundResource(R.drawable.x6_tfk01_en);
				break;
			case 4:
				aux_output1.setBackgroundResource(R.drawable.x6_sr101_en);
				break;
			case 5:
				aux_output2.setBackgroundResource(R.drawable.x6_sr201_en);
				break;
			case 6:
				aux_coax.setBackgroundResource(R.drawable.x6_op01_en);
				break;
			case 7:
				aux_opt.setBackgroundResource(R.drawable.x6_co01_en);
				break;
			}
		}
	}

	/**
	 * Gives the button of the current aux_channel its highlighted "02" image in the current
	 * language. Values outside 1 to 7 leave every button as it is.
	 */
	protected void selectChannelButton() {
		if (ChoiceActivity.language == 1) {
			switch (X6_NetData.aux_channel) {
			case 1:
				aux_bt.setBackgroundResource(R.drawable.x6_btw02_cn);
				break;
			case 2:
				aux_usb.setBackgroundResource(R.drawable.x6_upw02_cn);
				break;
			case 3:
				aux_tf.setBackgroundResource(R.drawable.x6_tfk02_cn);
				break;
			case 4:
				aux_output1.setBackgroundResource(R.drawable.x6_sr102_cn);
				break;
			case 5:
				aux_output2.setBackgroundResource(R.drawable.x6_sr202_cn);
				break;
			case 6:
				aux_coax.setBackgroundResource(R.drawable.x6_op02_cn);
				break;
			case 7:
				aux_opt.setBackgroundResource(R.drawable.x6_co02_cn);
				break;
			}
		} else {
			switch (X6_NetData.aux_channel) {
			case 1:
				aux_bt.setBackgroundResource(R.drawable.x6_btw02_en);
				break;
			case 2:
				aux_usb.setBackgroundResource(R.drawable.x6_upw02_en);
				break;
			case 3:
				aux_tf.setBackgroundResource(R.drawable.x6_tfk02_en);
				break;
			case 4:
				aux_output1.setBackgroundResource(R.drawable.x6_sr102_en);
				break;
			case 5:
				aux_output2.setBackgroundResource(R.drawable.x6_sr202_en);
				break;
			case 6:
				aux_coax.setBackgroundResource(R.drawable.x6_op02_en);
				break;
			case 7:
				aux_opt.setBackgroundResource(R.drawable.x6_co02_en);
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The Up (home) item is routed to onBackPressed, which by default finishes the activity like
	 * backHome does. Other items fall through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
