/*
 * Shows and edits an audio effect setup whose values live in static fields of t200NetData: a
 * feedback toggle, seven EQ gain bars, four EQ mode buttons of which at most one is lit, reverb
 * and echo dials with level dials, and a full reset. Each edit writes the static field and raises
 * a flag in t200NetData.sendDataMark; this class transmits nothing itself. effect_refresh redraws
 * every control from those fields, and runs in onResume, after a confirmed reset and on each
 * data-available broadcast received between onResume and onPause. ChoiceActivity.language picks
 * Chinese or English text and images, and ChoiceActivity's home size scales three layout blocks.
 */
package cn.com.torlevan.t200;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import dialog.t200ImageEQGain_Bar3;

import java.io.IOException;
import java.io.InputStream;

import widget.t200RotatButton;
import widget.t200RotatView;

public class t200EffectActivity extends Activity {
	private final static String TAG = t200EffectActivity.class.getSimpleName();
	private RelativeLayout relati909, relative6, relative1;
	private TextView textView12, textView11, textView5, textView3, textView13;
	private TextView textView, textView2;
	private ImageView imageView2, imageView14;
	private ImageButton backHome, t800effectfbc, t800effecteq_reset,
			effectbutton1, effectbutton2, effectbutton3, effectbutton4,
			effectbutton5;
	private t200RotatButton revereffect, echoeffect;
	private t200RotatView effectreverlevel, effectecholevel;
	private t200ImageEQGain_Bar3 effect_eq1, effect_eq2, effect_eq3,
			effect_eq4, effect_eq5, effect_eq6, effect_eq7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t200effect);

		relati909 = (RelativeLayout) findViewById(R.id.relati909);
		relative6 = (RelativeLayout) findViewById(R.id.relative6);
		relative1 = (RelativeLayout) findViewById(R.id.relative1);

		textView12 = (TextView) findViewById(R.id.textView12);
		textView11 = (TextView) findViewById(R.id.textView11);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView13 = (TextView) findViewById(R.id.textView13);
		textView = (TextView) findViewById(R.id.textView);
		textView2 = (TextView) findViewById(R.id.textView2);

		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView14 = (ImageView) findViewById(R.id.imageView14);

		backHome = (ImageButton) findViewById(R.id.backHome);
		t800effecteq_reset = (ImageButton) findViewById(R.id.t800effecteq_reset);
		t800effectfbc = (ImageButton) findViewById(R.id.t800effectfbc);
		effectbutton1 = (ImageButton) findViewById(R.id.effectbutton1);
		effectbutton2 = (ImageButton) findViewById(R.id.effectbutton2);
		effectbutton3 = (ImageButton) findViewById(R.id.effectbutton3);
		effectbutton4 = (ImageButton) findViewById(R.id.effectbutton4);
		effectbutton5 = (ImageButton) findViewById(R.id.effectbutton5);

		t800effectfbc.setOnClickListener(onImageClickListener);
		backHome.setOnClickListener(onImageClickListener);
		t800effecteq_reset.setOnClickListener(onImageClickListener);
		effectbutton1.setOnClickListener(onImageClickListener);
		effectbutton2.setOnClickListener(onImageClickListener);
		effectbutton3.setOnClickListener(onImageClickListener);
		effectbutton4.setOnClickListener(onImageClickListener);
		effectbutton5.setOnClickListener(onImageClickListener);

		revereffect = (t200RotatButton) findViewById(R.id.revereffect);
		revereffect.setRotatDrawableResource(R.drawable.mode_niu2, 2);
		echoeffect = (t200RotatButton) findViewById(R.id.echoeffect);
		echoeffect.setRotatDrawableResource(R.drawable.mode_niu2, 2);
		effectreverlevel = (t200RotatView) findViewById(R.id.effectreverlevel);
		effectreverlevel.setRotatDrawableResource(R.drawable.mode_niu2);
		effectecholevel = (t200RotatView) findViewById(R.id.effectecholevel);
		effectecholevel.setRotatDrawableResource(R.drawable.mode_niu2);

		effect_eq1 = (t200ImageEQGain_Bar3) findViewById(R.id.effect_eq1);
		effect_eq2 = (t200ImageEQGain_Bar3) findViewById(R.id.effect_eq2);
		effect_eq3 = (t200ImageEQGain_Bar3) findViewById(R.id.effect_eq3);
		effect_eq4 = (t200ImageEQGain_Bar3) findViewById(R.id.effect_eq4);
		effect_eq5 = (t200ImageEQGain_Bar3) findViewById(R.id.effect_eq5);
		effect_eq6 = (t200ImageEQGain_Bar3) findViewById(R.id.effect_eq6);
		effect_eq7 = (t200ImageEQGain_Bar3) findViewById(R.id.effect_eq7);

		revereffect.setTag(5001);
		echoeffect.setTag(5002);
		effectreverlevel.setTag(5003);
		effectecholevel.setTag(5004);

		// Must run after every findViewById above, because it sets text and backgrounds on those
		// views.
		changeLanguage();

		// The listener ignores the value and max it is handed and reads the reverb state back from
		// t200NetData. The level dial therefore shows whatever is stored when the finger lifts.
		revereffect.setOnUpActionListener(new t200RotatButton.OnUpActionListener() {

			@Override
			public void OnUp(int value, int max) {
				// When reverb is 0, the level dial shows 0 whatever level is stored.
				// effect_refresh applies the same rule.
				if (t200NetData.t20ok_revereffect == 0) {
					effectreverlevel.refresh3(0);
				} else {
					effectreverlevel.refresh3(t200NetData.t20ok_reverlevel);
				}
			}
		});

		// Same rule as the reverb dial: echo off (0) forces the echo level dial to 0, otherwise it
		// shows the stored echo level.
		echoeffect.setOnUpActionListener(new t200RotatButton.OnUpActionListener() {

			@Override
			public void OnUp(int value, int max) {
				if (t200NetData.t20ok_echoeffect == 0) {
					effectecholevel.refresh3(0);
				} else {
					effectecholevel.refresh3(t200NetData.t20ok_echolevel);
				}
			}
		});

	}

	/**
	 * language 1 selects Chinese text and images, and any other value selects English. The
	 * feedback image is always drawn off here; effect_refresh in onResume corrects it.
	 */
	private void changeLanguage() {
		if (ChoiceActivity.language == 1) {
			imageView2.setBackgroundResource(R.drawable.ef_top_ef);
			imageView14.setBackgroundResource(R.drawable.ch3_word_eq);
			t800effecteq_reset.setBackgroundResource(R.drawable.ch1_eq_reset);
			textView12.setText("啸叫抑制");
			textView11.setText("效果");
			t800effectfbc.setBackgroundResource(R.drawable.t800_ef_off);
			textView5.setText("混响效果");
			textView3.setText("回声效果");
			textView13.setText("系统");
			textView.setText("混响电平");
			textView2.setText("回声电平");
			effectbutton5.setBackgroundResource(R.drawable.eff_set_k);
		} else {
			imageView2.setBackgroundResource(R.drawable.ef_top_ef_en);
			imageView14.setBackgroundResource(R.drawable.ch3_word_eq_en);
			t800effecteq_reset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
			textView12.setText("FeedBack");
			textView11.setText("EFFECT");
			t800effectfbc.setBackgroundResource(R.drawable.t800_ef_off_en);
			textView5.setText("R.EFFECT");
			textView3.setText("E.EFFECT");
			textView13.setText("SYSTEM");
			textView.setText("R.LEVEL");
			textView2.setText("E.LEVEL");
			effectbutton5.setBackgroundResource(R.drawable.eff_set_k_en);
		}
	}

	/**
	 * One listener serves all eight image buttons and picks the action by comparing the clicked
	 * view with the fields. Views that match no branch do nothing.
	 */
	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == backHome) {
				finish();
			} else if (v == t800effectfbc) {
				// Toggles the feedback value: 0 becomes 1 and any other value becomes 0. For
				// example, 1 becomes 0 and shows the off image. The image set follows the current
				// language.
				if (ChoiceActivity.language == 1) {

					if (t200NetData.t800_effectfbc == 0) {
						t200NetData.t800_effectfbc = 1;
						t800effectfbc
								.setBackgroundResource(R.drawable.t800_ef_on);
					} else {
						t200NetData.t800_effectfbc = 0;
						t800effectfbc
								.setBackgroundResource(R.drawable.t800_ef_off);
					}
				} else {
					if (t200NetData.t800_effectfbc == 0) {
						t200NetData.t800_effectfbc = 1;
						t800effectfbc
								.setBackgroundResource(R.drawable.t800_ef_on_en);
					} else {
						t200NetData.t800_effectfbc = 0;
						t800effectfbc
								.setBackgroundResource(R.drawable.t800_ef_off_en);
					}
				}
				// The same flag slot is raised by the four EQ mode buttons, so one pending flag
				// can cover both kinds of change.
				t200NetData.sendDataMark[0][9] = 1;
			} else if (v == t800effecteq_reset) {
				// Shows the pressed image and posts a restore 200 ms later on this thread's
				// Handler. Quick repeated taps each post their own restore.
				if (ChoiceActivity.language == 1) {
					t800effecteq_reset
							.setBackgroundResource(R.drawable.ch1_eq_reset2);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							t800effecteq_reset
									.setBackgroundResource(R.drawable.ch1_eq_reset);
						}
					}, 200);
				} else {
					t800effecteq_reset
							.setBackgroundResource(R.drawable.ch1_eq_reset2_en);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							t800effecteq_reset
									.setBackgroundResource(R.drawable.ch1_eq_reset_en);
						}
					}, 200);
				}
				// Every one of the seven gains is set to 15 in t200NetData before the bars are
				// redrawn from those fields, so stored values and screen agree. The reset raises
				// its own flag slot, not the one used for feedback and modes.
				t200NetData.t800_effecteq1 = 15;
				t200NetData.t800_effecteq2 = 15;
				t200NetData.t800_effecteq3 = 15;
				t200NetData.t800_effecteq4 = 15;
				t200NetData.t800_effecteq5 = 15;
				t200NetData.t800_effecteq6 = 15;
				t200NetData.t800_effecteq7 = 15;
				effect_eq1.setGain(t200NetData.t800_effecteq1);
				effect_eq2.setGain(t200NetData.t800_effecteq2);
				effect_eq3.setGain(t200NetData.t800_effecteq3);
				effect_eq4.setGain(t200NetData.t800_effecteq4);
				effect_eq5.setGain(t200NetData.t800_effecteq5);
				effect_eq6.setGain(t200NetData.t800_effecteq6);
				effect_eq7.setGain(t200NetData.t800_effecteq7);
				t200NetData.sendDataMark[0][11] = 1;
			} else if (v == effectbutton1) {
				// The mode buttons act as an exclusive toggle. effect_eqmode1 first dims the
				// button of the old mode; a different button then becomes the mode and is lit by
				// effect_eqmode2. Pressing the lit button sets mode 0, leaving all four dim.
				// Example: mode 2 and button1 pressed: button2 dimmed, mode 1, button1 lit.
				// Button1 pressed again: button1 dimmed, mode 0.
				effect_eqmode1();
				if (t200NetData.t20_maineffect_mode != 1) {
					t200NetData.t20_maineffect_mode = 1;
					effect_eqmode2();
				} else if (t200NetData.t20_maineffect_mode == 1) {
					t200NetData.t20_maineffect_mode = 0;
				}
				t200NetData.sendDataMark[0][9] = 1;
			} else if (v == effectbutton2) {
				effect_eqmode1();
				if (t200NetData.t20_maineffect_mode != 2) {
					t200NetData.t20_maineffect_mode = 2;
					effect_eqmode2();
				} else if (t200NetData.t20_maineffect_mode == 2) {
					t200NetData.t20_maineffect_mode = 0;
				}
				t200NetData.sendDataMark[0][9] = 1;
			} else if (v == effectbutton3) {
				effect_eqmode1();
				if (t200NetData.t20_maineffect_mode != 3) {
					t200NetData.t20_maineffect_mode = 3;
					effect_eqmode2();
				} else if (t200NetData.t20_maineffect_mode == 3) {
					t200NetData.t20_maineffect_mode = 0;
				}
				t200NetData.sendDataMark[0][9] = 1;
			} else if (v == effectbutton4) {
				effect_eqmode1();
				if (t200NetData.t20_maineffect_mode != 4) {
					t200NetData.t20_maineffect_mode = 4;
					effect_eqmode2();
				} else if (t200NetData.t20_maineffect_mode == 4) {
					t200NetData.t20_maineffect_mode = 0;
				}
				t200NetData.sendDataMark[0][9] = 1;
			} else if (v == effectbutton5) {
				if (ChoiceActivity.language == 1) {
					effectbutton5.setBackgroundResource(R.drawable.eff_set_k2);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							effectbutton5
									.setBackgroundResource(R.drawable.eff_set_k);
						}
					}, 200);

					new AlertDialog.Builder(
							t200EffectActivity.this)
							.setTitle("警告")
							// 设置对话框标题
							.setMessage("将抹掉所有内容") // 设置显示的内容
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {// 添加确定按钮
								@Override
								public void onClick(
										DialogInterface dialog, int which) {// 确定按钮的响应事件
									// The flag is raised before formatall runs. effect_refresh
									// then redraws every control from the values formatall leaves
									// behind.
									t200NetData.sendDataMark[0][3] = 1;
									t200NetData.formatall();
									effect_refresh();
								}
							}).setNegativeButton("取消", null).show();// 添加取消按钮
				} else {
					effectbutton5
							.setBackgroundResource(R.drawable.eff_set_k2_en);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							effectbutton5
									.setBackgroundResource(R.drawable.eff_set_k_en);
						}
					}, 200);
					// 提示框 //
					new AlertDialog.Builder(
							t200EffectActivity.this)
							.setTitle("Warning!")
							// 设置对话框标题
							.setMessage("Will erase all contents.") // 设置显示的内容
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {// 添加确定按钮
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {// 确定按钮的响应事件
											// Same steps and order as the Chinese dialog: raise
											// the flag, run formatall, then redraw from the values
											// it leaves.
											t200NetData.sendDataMark[0][3] = 1;
											t200NetData.formatall();
											effect_refresh();
										}
									}).setNegativeButton("Cancel", null)
							.show();// 添加取消按钮
				}
			}
		}
	};

	/**
	 * Puts the unlit (01) image on the button that matches the current mode. Mode 0 or any value
	 * outside 1 to 4 changes no button.
	 */
	public void effect_eqmode1() {
		switch (t200NetData.t20_maineffect_mode) {
		case 1:
			effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu01);
			break;
		case 2:
			effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo01);
			break;
		case 3:
			effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm01);
			break;
		case 4:
			effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc01);
			break;
		}
	}

	/**
	 * Puts the lit (02) image on the button that matches the current mode. As in effect_eqmode1,
	 * mode 0 or any value outside 1 to 4 lights nothing.
	 */
	public void effect_eqmode2() {
		switch (t200NetData.t20_maineffect_mode) {
		case 1:
			effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu02);
			break;
		case 2:
			effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo02);
			break;
		case 3:
			effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm02);
			break;
		case 4:
			effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc02);
			break;
		}
	}

	/**
	 * Decodes the raw resource at half size in each dimension (inSampleSize 2 turns 800x600 into
	 * 400x300) and sets it as the layout's background. An IOException on close is swallowed,
	 * because the bitmap has already been decoded by then.
	 */
	private void getPicture(LinearLayout l, int id) {
		InputStream is = getResources().openRawResource(id);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		l.setBackgroundDrawable(bd);
	}

	/**
	 * Dims all four mode buttons before effect_eqmode2 lights the current one. This leaves exactly
	 * one lit for modes 1 to 4 and none for any other mode, whatever the screen showed before.
	 */
	public void effect_refresh() {
		effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu01);
		effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo01);
		effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm01);
		effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc01);
		effect_eqmode2();
		effect_eq1.setGain(t200NetData.t800_effecteq1);
		effect_eq2.setGain(t200NetData.t800_effecteq2);
		effect_eq3.setGain(t200NetData.t800_effecteq3);
		effect_eq4.setGain(t200NetData.t800_effecteq4);
		effect_eq5.setGain(t200NetData.t800_effecteq5);
		effect_eq6.setGain(t200NetData.t800_effecteq6);
		effect_eq7.setGain(t200NetData.t800_effecteq7);
		// The on/off dials are redrawn before the level dials, which show 0 while their effect is
		// 0, as in the OnUp listeners.
		revereffect.refresh1(t200NetData.t20ok_revereffect);
		echoeffect.refresh1(t200NetData.t20ok_echoeffect);
		if (t200NetData.t20ok_revereffect == 0) {
			effectreverlevel.refresh3(0);
		} else {
			effectreverlevel.refresh3(t200NetData.t20ok_reverlevel);
		}
		if (t200NetData.t20ok_echoeffect == 0) {
			effectecholevel.refresh3(0);
		} else {
			effectecholevel.refresh3(t200NetData.t20ok_echolevel);
		}
		// Only feedback values 0 and 1 choose an image. Any other value keeps the current
		// background, which starts as the off image set by changeLanguage.
		if (ChoiceActivity.language == 1) {
			if (t200NetData.t800_effectfbc == 1) {
				t800effectfbc.setBackgroundResource(R.drawable.t800_ef_on);
			} else if (t200NetData.t800_effectfbc == 0) {
				t800effectfbc.setBackgroundResource(R.drawable.t800_ef_off);
			}
		} else {
			if (t200NetData.t800_effectfbc == 1) {
				t800effectfbc.setBackgroundResource(R.drawable.t800_ef_on_en);
			} else if (t200NetData.t800_effectfbc == 0) {
				t800effectfbc.setBackgroundResource(R.drawable.t800_ef_off_en);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * The action bar Up/Home item behaves like the back key. Any other item goes to the default
	 * handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws first, so the screen matches stored values even if they changed while another
		// screen was shown. Broadcasts sent while paused are not received, and this refresh covers
		// them.
		effect_refresh();
		// Registration here must stay paired with the unregister in onPause. Unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGattUpdateReceiver);
	}

	/**
	 * Receives all four actions in the filter but reacts only to data available. The connect,
	 * disconnect and services-discovered broadcasts arrive and are ignored.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// The constant is on the left of equals, so an intent with no action compares false
			// instead of throwing.
			if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
				effect_refresh();
			}
		}
	};

	/**
	 * Static and rebuilt on each onResume. The action strings must match the ones the broadcaster
	 * uses, or nothing arrives.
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
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			ViewGroup.LayoutParams params;
			params = relative1.getLayoutParams();
			params.height = (int) (ChoiceActivity.homeheight * 0.0862);
			relative1.setLayoutParams(params);
			params = relative6.getLayoutParams();
			params.height = (int) (ChoiceActivity.homeheight * 0.46552);
			relative6.setLayoutParams(params);
			params = relati909.getLayoutParams();
			params.width = (int) (ChoiceActivity.homewidth * 0.667);
			relati909.setLayoutParams(params);
		}
	}
}
