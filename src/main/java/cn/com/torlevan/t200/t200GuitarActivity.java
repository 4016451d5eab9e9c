/*
 * A screen for a guitar channel that shows five gain bars, a guitar-type wheel with two items and
 * four effect buttons, all read from and written to static fields of t200NetData. onCreate binds
 * the views and fills the wheel in the language chosen by ChoiceActivity.language. onResume then
 * calls guitar_refresh, which copies the stored gains, type and effect selection onto them. While
 * the activity is resumed, a broadcast receiver repeats that refresh whenever a data-available
 * action arrives, and onPause removes it again. Taps on the effect buttons and turns of the wheel
 * update t20type1, t20type2 or t20guitartype and set t200NetData.sendDataMark[1][2] to 1, while
 * type1, type2 and setamplifiertext swap the buttons between selected and unselected images for
 * each type and language.
 */
package cn.com.torlevan.t200;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import dialog.t200ImageEQGain_Bar;

import java.io.IOException;
import java.io.InputStream;

import widget.ArrayWheelAdapter;
import widget.OnWheelChangedListener;
import widget.WheelView;

public class t200GuitarActivity extends Activity {
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout23;
	private TextView textView30;
	private TextView textView31;
	private TextView textView32;
	private ImageView imageView4;
	private ImageView imageView13;
	private LinearLayout guitar_background;
	private ImageButton backHome;
	private ImageButton guitar_type1;
	private ImageButton guitar_type2;
	private ImageButton guitar_type3;
	private ImageButton guitar_type4;
	private LinearLayout guitar_background1;
	private LinearLayout guitar_background2;
	private LinearLayout guitar_background3;
	private LinearLayout guitar_background4;
	/**
	 * Gain bars that only guitar_refresh fills, from the t800_ch3 fields of t200NetData; nothing
	 * in this class reads a value back from them.
	 */
	private t200ImageEQGain_Bar t800channelvolume, t800channellow,
			t800channelmiddle;
	private t200ImageEQGain_Bar t800channelhigh, t800channeleffect;
	private WheelView guitar_effecttype;
	/**
	 * Chinese wheel labels, used when ChoiceActivity.language is 1; modes_en holds the English
	 * labels in the same order.
	 */
	private static String[] modes = { "电吉他", "木吉他" };
	private static String[] modes_en = { "electric guitar", "Acoustic Guitar" };

	/**
	 * Four actions are registered, but mGattUpdateReceiver acts only on the data-available one;
	 * connection, disconnection and service-discovery broadcasts reach it and are ignored.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t200guitar);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		relativeLayout23 = (RelativeLayout) findViewById(R.id.relativeLayout23);
		textView30 = (TextView) this.findViewById(R.id.textView30);
		textView31 = (TextView) this.findViewById(R.id.textView31);
		textView32 = (TextView) this.findViewById(R.id.textView32);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView13 = (ImageView) findViewById(R.id.imageView13);
		backHome = (ImageButton) findViewById(R.id.backHome);
		guitar_type1 = (ImageButton) findViewById(R.id.guitar_type1);
		guitar_type2 = (ImageButton) findViewById(R.id.guitar_type2);
		guitar_type3 = (ImageButton) findViewById(R.id.guitar_type3);
		guitar_type4 = (ImageButton) findViewById(R.id.guitar_type4);
		backHome.setOnClickListener(onImageClickListener);
		guitar_type1.setOnClickListener(onImageClickListener);
		guitar_type2.setOnClickListener(onImageClickListener);
		guitar_type3.setOnClickListener(onImageClickListener);
		guitar_type4.setOnClickListener(onImageClickListener);
		t800channelvolume = (t200ImageEQGain_Bar) findViewById(R.id.t800channelvolume);
		t800channellow = (t200ImageEQGain_Bar) findViewById(R.id.t800channellow);
		t800channelmiddle = (t200ImageEQGain_Bar) findViewById(R.id.t800channelmiddle);
		t800channelhigh = (t200ImageEQGain_Bar) findViewById(R.id.t800channelhigh);
		t800channeleffect = (t200ImageEQGain_Bar) findViewById(R.id.t800channeleffect);
		// language 1 pairs the wheel with the modes array and the Chinese texts in changeLanguage. Any
		// other value uses modes_en and the _en drawables.
		if (ChoiceActivity.language == 1) {
			ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(this,
					modes);
			adapter.setTextSize(15);
			adapter.setTextColor(Color.BLACK);
			guitar_effecttype = (WheelView) findViewById(R.id.guitar_effecttype);
			guitar_effecttype.setViewAdapter(adapter);
			// The wheel starts on the stored type and gets its listener only afterwards, so this
			// first positioning cannot reach the listener or set sendDataMark.
			guitar_effecttype.setCurrentItem(t200NetData.t20guitartype);
			guitar_effecttype.addChangingListener(listener);
		} else {
			ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(this,
					modes_en);
			adapter.setTextSize(15);
			adapter.setTextColor(Color.BLACK);
			guitar_effecttype = (WheelView) findViewById(R.id.guitar_effecttype);
			guitar_effecttype.setViewAdapter(adapter);
			guitar_effecttype.setCurrentItem(t200NetData.t20guitartype);
			guitar_effecttype.addChangingListener(listener);
		}
		// Must run after the views above are bound, since it writes into imageView4, the three
		// text views and the four buttons.
		changeLanguage();
	}

	/**
	 * Sets every language-dependent label and button image. The buttons always get the first
	 * type's unselected images here, and guitar_refresh in onResume then sets the ones for the
	 * stored type.
	 */
	private void changeLanguage() {

		if (ChoiceActivity.language == 1) {
			imageView4.setBackgroundResource(R.drawable.t800_ch3_bg02);
			textView30.setText("低音");
			textView31.setText("中音");
			textView32.setText("高音");
			imageView13.setBackgroundResource(R.drawable.ch1_word_gt);
			guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01);
			guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01);
			guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01);
			guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01);
		} else {
			imageView4.setBackgroundResource(R.drawable.t800_ch3_bg02_en);
			textView30.setText("BASS");
			textView31.setText("MID");
			textView32.setText("HI");
			imageView13.setBackgroundResource(R.drawable.ch1_word_gt_en);
			guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
			guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01_en);
			guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
			guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01_en);
		}
	}

	// Shows the unselected image for the currently chosen effect button
	private void type1(int type) {
		// type picks both the stored selection and the image family: 0 reads t20type1, 1 reads
		// t20type2, and the value 1 to 4 picks the button. For example, type 1 with t20type2 equal
		// to 3 gives guitar_type3 the ch1_gm_fj01 image. A selection of 0, a value above 4 or a
		// type other than 0 or 1 changes nothing.
		if (ChoiceActivity.language == 1) {
			if (type == 0) {
				switch (t200NetData.t20type1) {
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
				}
			} else if (type == 1) {
				switch (t200NetData.t20type2) {
				case 1:
					guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01);
					break;
				case 2:
					guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01);
					break;
				case 3:
					guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01);
					break;
				case 4:
					guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01);
					break;
				}
			}
		} else {
			if (type == 0) {
				switch (t200NetData.t20type1) {
				case 1:
					guitar_type1
							.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
					break;
				case 2:
					guitar_type2
							.setBackgroundResource(R.drawable.ch1_gm_gz01_en);
					break;
				case 3:
					guitar_type3
							.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
					break;
				case 4:
					guitar_type4
							.setBackgroundResource(R.drawable.ch1_gm_hm01_en);
					break;
				}
			} else if (type == 1) {
				switch (t200NetData.t20type2) {
				case 1:
					guitar_type1
							.setBackgroundResource(R.drawable.ch1_gm_sx01_en);
					break;
				case 2:
					guitar_type2
							.setBackgroundResource(R.drawable.ch1_gm_zz01_en);
					break;
				case 3:
					guitar_type3
							.setBackgroundResource(R.drawable.ch1_gm_fj01_en);
					break;
				case 4:
					guitar_type4
							.setBackgroundResource(R.drawable.ch1_gm_zh01_en);
					break;
				}
			}
		}
	}

	// Shows the selected image for the currently chosen effect button
	private void type2(int type) {
		// Uses the same lookup as type1 but with the 02 images, so the two calls swap a single
		// button between its two looks. For example, type 0 with t20type1 equal to 4 gives
		// guitar_type4 ch1_gm_hm02.
		if (ChoiceActivity.language == 1) {
			if (type == 0) {
				switch (t200NetData.t20type1) {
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
				}
			} else if (type == 1) {
				switch (t200NetData.t20type2) {
				case 1:
					guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx02);
					break;
				case 2:
					guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz02);
					break;
				case 3:
					guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj02);
					break;
				case 4:
					guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh02);
					break;
				}
			}
		} else {
			if (type == 0) {
				switch (t200NetData.t20type1) {
				case 1:
					guitar_type1
							.setBackgroundResource(R.drawable.ch1_gm_cl02_en);
					break;
				case 2:
					guitar_type2
							.setBackgroundResource(R.drawable.ch1_gm_gz02_en);
					break;
				case 3:
					guitar_type3
							.setBackgroundResource(R.drawable.ch1_gm_sz02_en);
					break;
				case 4:
					guitar_type4
							.setBackgroundResource(R.drawable.ch1_gm_hm02_en);
					break;
				}
			} else if (type == 1) {
				switch (t200NetData.t20type2) {
				case 1:
					guitar_type1
							.setBackgroundResource(R.drawable.ch1_gm_sx02_en);
					break;
				case 2:
					guitar_type2
							.setBackgroundResource(R.drawable.ch1_gm_zz02_en);
					break;
				case 3:
					guitar_type3
							.setBackgroundResource(R.drawable.ch1_gm_fj02_en);
					break;
				case 4:
					guitar_type4
							.setBackgroundResource(R.drawable.ch1_gm_zh02_en);
					break;
				}
			}
		}
	}

	/**
	 * Decodes a raw resource and sets it as the layout's background. With inSampleSize 2, each
	 * side is halved, so an 800 by 600 image becomes a 400 by 300 bitmap with a quarter of the
	 * pixels. An IOException from closing the stream is dropped, and the decoded bitmap is still
	 * used.
	 */
	private void getPicture(LinearLayout la, int id) {
		InputStream is = this.getResources().openRawResource(id);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = 2; // 图片大小（原来大小的二分之一，按需取值）。
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		Drawable drawable = new BitmapDrawable(bitmap);
		la.setBackgroundDrawable(drawable);
	}

	/**
	 * Registered without a handler, so onReceive runs on the main thread and guitar_refresh may
	 * touch the views directly.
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
	 * Each effect button toggles its own number in the selection for the current guitar type. For
	 * example, with type 0 and t20type1 equal to 2, tapping guitar_type2 un-highlights button 2
	 * and stores 0, leaving nothing selected. Tapping guitar_type3 instead un-highlights button 2,
	 * stores 3 and highlights button 3. The four branches differ only in the button and its
	 * number.
	 */
	private View.OnClickListener onImageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v == backHome) {
				finish();
			} else if (v == guitar_type1) {
				// Has to run before the stored selection changes, because it looks up the old
				// selection to find the button to un-highlight.
				type1(t200NetData.t20guitartype);
				if (t200NetData.t20guitartype == 0 && t200NetData.t20type1 != 1) {
					t200NetData.t20type1 = 1;
					type2(t200NetData.t20guitartype);
				} else if (t200NetData.t20guitartype == 0
						&& t200NetData.t20type1 == 1) {
					t200NetData.t20type1 = 0;
				} else if (t200NetData.t20guitartype == 1
						&& t200NetData.t20type2 != 1) {
					t200NetData.t20type2 = 1;
					type2(t200NetData.t20guitartype);
				} else if (t200NetData.t20guitartype == 1
						&& t200NetData.t20type2 == 1) {
					t200NetData.t20type2 = 0;
				}
				// Set on every tap, including a deselection. With a guitar type other than 0 or 1,
				// none of the branches above runs, but the flag is still set.
				t200NetData.sendDataMark[1][2] = 1;
			} else if (v == guitar_type2) {
				type1(t200NetData.t20guitartype);
				if (t200NetData.t20guitartype == 0 && t200NetData.t20type1 != 2) {
					t200NetData.t20type1 = 2;
					type2(t200NetData.t20guitartype);
				} else if (t200NetData.t20guitartype == 0
						&& t200NetData.t20type1 == 2) {
					t200NetData.t20type1 = 0;
				} else if (t200NetData.t20guitartype == 1
						&& t200NetData.t20type2 != 2) {
					t200NetData.t20type2 = 2;
					type2(t200NetData.t20guitartype);
				} else if (t200NetData.t20guitartype == 1
						&& t200NetData.t20type2 == 2) {
					t200NetData.t20type2 = 0;
				}
				t200NetData.sendDataMark[1][2] = 1;

			} else if (v == guitar_type3) {
				type1(t200NetData.t20guitartype);
				if (t200NetData.t20guitartype == 0 && t200NetData.t20type1 != 3) {
					t200NetData.t20type1 = 3;
					type2(t200NetData.t20guitartype);
				} else if (t200NetData.t20guitartype == 0
						&& t200NetData.t20type1 == 3) {
					t200NetData.t20type1 = 0;
				} else if (t200NetData.t20guitartype == 1
						&& t200NetData.t20type2 != 3) {
					t200NetData.t20type2 = 3;
					type2(t200NetData.t20guitartype);
				} else if (t200NetData.t20guitartype == 1
						&& t200NetData.t20type2 == 3) {
					t200NetData.t20type2 = 0;
				}
				t200NetData.sendDataMark[1][2] = 1;
			} else if (v == guitar_type4) {
				type1(t200NetData.t20guitartype);
				if (t200NetData.t20guitartype == 0 && t200NetData.t20type1 != 4) {
					t200NetData.t20type1 = 4;
					type2(t200NetData.t20guitartype);
				} else if (t200NetData.t20guitartype == 0
						&& t200NetData.t20type1 == 4) {
					t200NetData.t20type1 = 0;
				} else if (t200NetData.t20guitartype == 1
						&& t200NetData.t20type2 != 4) {
					t200NetData.t20type2 = 4;
					type2(t200NetData.t20guitartype);
				} else if (t200NetData.t20guitartype == 1
						&& t200NetData.t20type2 == 4) {
					t200NetData.t20type2 = 0;
				}
				t200NetData.sendDataMark[1][2] = 1;
			}
		}

	};
	OnWheelChangedListener listener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (wheel == guitar_effecttype) {
				// The wheel index is stored as the guitar type as it is. Index 0 and 1 must keep
				// matching the order of the modes and modes_en arrays.
				t200NetData.t20guitartype = newValue;
				// Swaps all four buttons to the new type's image family and highlights that type's
				// own stored selection, so t20type1 and t20type2 each survive a change of type.
				// For example, with t20type1 equal to 2 and t20type2 equal to 4, turning to index
				// 1 shows the second family with button 4 highlighted.
				setamplifiertext(t200NetData.t20guitartype);
				t200NetData.sendDataMark[1][2] = 1;
			}
		}
	};

	/**
	 * Copies every value this screen shows from t200NetData onto the views. It is called from
	 * onResume and from each data-available broadcast, so the screen follows values changed
	 * elsewhere. The wheel is moved before the buttons are rebuilt, and both use the same
	 * t20guitartype.
	 */
	public void guitar_refresh() {
		t800channelvolume.setGain(t200NetData.t800_ch3volume);
		t800channellow.setGain(t200NetData.t800_ch3low);
		t800channelmiddle.setGain(t200NetData.t800_ch3middle);
		t800channelhigh.setGain(t200NetData.t800_ch3high);
		t800channeleffect.setGain(t200NetData.t800_ch3effect);
		guitar_effecttype.setCurrentItem(t200NetData.t20guitartype);
		setamplifiertext(t200NetData.t20guitartype);
	}

	/**
	 * First sets all four buttons to the unselected images, with type 0 picking the first family
	 * and any other value the second. It then highlights at most one button through type2, so no
	 * earlier highlight is left behind.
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
				guitar_type1
						.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
				guitar_type2
						.setBackgroundResource(R.drawable.ch1_gm_gz01_en);
				guitar_type3
						.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
				guitar_type4
						.setBackgroundResource(R.drawable.ch1_gm_hm01_en);
			} else {
				guitar_type1
						.setBackgroundResource(R.drawable.ch1_gm_sx01_en);
				guitar_type2
						.setBackgroundResource(R.drawable.ch1_gm_zz01_en);
				guitar_type3
						.setBackgroundResource(R.drawable.ch1_gm_fj01_en);
				guitar_type4
						.setBackgroundResource(R.drawable.ch1_gm_zh01_en);
			}
		}
		// Reads t20guitartype rather than the type parameter; both callers pass t20guitartype, so
		// the two agree. A stored selection of 0 matches no case and leaves every button
		// unselected.
		type2(t200NetData.t20guitartype);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar home button behaves like the back key.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen is refreshed once on each resume, since broadcasts that arrive while the
		// activity is paused are not received.
		guitar_refresh();
		// Pairs with the unregisterReceiver call in onPause. Registering here and removing the
		// receiver there keeps the two calls balanced, because unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Sizes the two layouts as fractions of ChoiceActivity.homeheight once the window has
		// focus. The products are truncated to int: for example, a homeheight of 1160 gives 1160 ×
		// 0.0862 = 99.99, so 99 pixels, and 1160 × 0.6897 = 800.05, so 800. This runs again on
		// every focus gain, with the same result while homeheight is unchanged.
		if (hasFocus) {

			ViewGroup.LayoutParams lp = relativeLayout2.getLayoutParams();

			lp.height = (int) ((ChoiceActivity.homeheight) * 0.0862);
			relativeLayout2.setLayoutParams(lp);

			ViewGroup.LayoutParams lp23 = relativeLayout23.getLayoutParams();
			lp23.height = (int) ((ChoiceActivity.homeheight) * 0.6897);
			relativeLayout23.setLayoutParams(lp23);
		}
	}
}
