/*
 * Shows fourteen microphone EQ gain bars, seven per microphone, and keeps them in step with static
 * values held in X6_NetData. onCreate binds the views and applies language-dependent images and
 * labels. onResume redraws every bar from the shared values and then listens for data broadcasts,
 * each of which triggers the same redraw, until onPause stops listening. Each reset button writes
 * 15 into its microphone's seven shared values, redraws those bars and raises one entry in
 * X6_NetData.sendDataMark, so the screen always reads back from the shared values rather than from
 * the bars.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.T1_ImageEQGain_Bar;

import java.io.IOException;
import java.io.InputStream;

public class X6_MicActivity_more extends Activity {
	private ImageButton backHome;
	private T1_ImageEQGain_Bar mic_eq1, mic_eq2, mic_eq3, mic_eq4, mic_eq5, mic_eq6, mic_eq7, mic_eq8, mic_eq9, mic_eq10, mic_eq11, mic_eq12, mic_eq13, mic_eq14;
	private ImageButton mic1_eqreset, mic2_eqreset;
	private TextView textView4, textView3;
	private LinearLayout mic_background;
	private LinearLayout aux_eq_back;
	/**
	 * The filter admits four actions, but only the data-available broadcast causes a redraw;
	 * connect, disconnect and service-discovery broadcasts reach this receiver and are ignored.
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
	 * A new filter is built on every onResume. It must list the data-available action, or the
	 * receiver would never refresh the bars.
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
		refresh();
		// refresh runs before registration so the bars show the shared values at once, even if no
		// broadcast arrives. Registering here and unregistering in onPause limits updates to the
		// time the screen is in the foreground.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This must stay paired with the registration in onResume, because unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		unregisterReceiver(mGattUpdateReceiver);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.x6_mic_setting_more);

		textView4 = (TextView) findViewById(R.id.textView4);
		textView3 = (TextView) findViewById(R.id.textView3);
		backHome=(ImageButton) findViewById(R.id.backHome);
		backHome.setOnClickListener(onImageClickListener);
		mic_eq1 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq1);
		mic_eq2 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq2);
		mic_eq3 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq3);
		mic_eq4 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq4);
		mic_eq5 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq5);
		mic_eq6 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq6);
		mic_eq7 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq7);
		mic_eq8 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq8);
		mic_eq9 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq9);
		mic_eq10 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq10);
		mic_eq11 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq11);
		mic_eq12 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq12);
		mic_eq13 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq13);
		mic_eq14 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq14);

		mic1_eqreset = (ImageButton) findViewById(R.id.mic1_eqreset);
		mic1_eqreset.setOnClickListener(onImageClickListener);
		mic2_eqreset = (ImageButton) findViewById(R.id.mic2_eqreset);
		mic2_eqreset.setOnClickListener(onImageClickListener);

		// This must run after every view is bound, since it sets images on backHome and both reset
		// buttons and text on the two labels.
		changeLanguage();

	}

	/**
	 * A language value of 1 selects the Chinese images and labels; any other value, including 0,
	 * falls back to English. Both reset buttons use the mic1 image set.
	 */
	private void changeLanguage() {

		if (ChoiceActivity.language == 1) {
			backHome.setBackgroundResource(R.drawable.x6_mic_bm_cn);
			mic1_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_cn);
			mic2_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_cn);
			textView4.setText("话筒1EQ");
			textView3.setText("话筒2EQ");
		} else {
			backHome.setBackgroundResource(R.drawable.x6_mic_bm_en);
			mic1_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_en);
			mic2_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_en);
			textView4.setText("MIC1 EQ");
			textView3.setText("MIC2 EQ");
		}
	}


	/**
	 * One listener serves the back button and both reset buttons, telling them apart by object
	 * identity; each branch returns, so only one action runs per click.
	 */
	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == backHome) {
				finish();
				return;
			}
			// Shows the pressed image, then a Handler created on the UI thread restores the normal
			// image 200 ms later as brief press feedback.
			if (v == mic1_eqreset) {
				if (ChoiceActivity.language == 1) {
					mic1_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset02_cn);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							mic1_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_cn);
						}
					}, 200);
				} else {
					mic1_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset02_en);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							mic1_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_en);
						}
					}, 200);
				}
				// The shared values are written before the bars and the flag. A later refresh()
				// or data broadcast then redraws the same reset value 15.
				X6_NetData.mic_eq1_data = 15;
				X6_NetData.mic_eq2_data = 15;
				X6_NetData.mic_eq3_data = 15;
				X6_NetData.mic_eq4_data = 15;
				X6_NetData.mic_eq5_data = 15;
				X6_NetData.mic_eq6_data = 15;
				X6_NetData.mic_eq7_data = 15;
				mic_eq1.setGain(X6_NetData.mic_eq1_data);
				mic_eq2.setGain(X6_NetData.mic_eq2_data);
				mic_eq3.setGain(X6_NetData.mic_eq3_data);
				mic_eq4.setGain(X6_NetData.mic_eq4_data);
				mic_eq5.setGain(X6_NetData.mic_eq5_data);
				mic_eq6.setGain(X6_NetData.mic_eq6_data);
				mic_eq7.setGain(X6_NetData.mic_eq7_data);

				// The mic1 reset raises entry [2][7] and the mic2 reset raises entry [3][0]; each
				// reset leaves the other microphone's seven values untouched.
				X6_NetData.sendDataMark[2][7] = 1;
				return;
			}
			if (v == mic2_eqreset) {
				if (ChoiceActivity.language == 1) {
					mic2_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset02_cn);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							mic2_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_cn);
						}
					}, 200);
				} else {
					mic2_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset02_en);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							mic2_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_en);
						}
					}, 200);
				}

				// Mirrors the mic1 branch for bars 8 to 14, again writing the shared values before
				// the bars read them back.
				X6_NetData.mic_eq8_data = 15;
				X6_NetData.mic_eq9_data = 15;
				X6_NetData.mic_eq10_data = 15;
				X6_NetData.mic_eq11_data = 15;
				X6_NetData.mic_eq12_data = 15;
				X6_NetData.mic_eq13_data = 15;
				X6_NetData.mic_eq14_data = 15;
				mic_eq8.setGain(X6_NetData.mic_eq8_data);
				mic_eq9.setGain(X6_NetData.mic_eq9_data);
				mic_eq10.setGain(X6_NetData.mic_eq10_data);
				mic_eq11.setGain(X6_NetData.mic_eq11_data);
				mic_eq12.setGain(X6_NetData.mic_eq12_data);
				mic_eq13.setGain(X6_NetData.mic_eq13_data);
				mic_eq14.setGain(X6_NetData.mic_eq14_data);

				X6_NetData.sendDataMark[3][0] = 1;

				return;
			}

		}
	};

	/**
	 * Decodes a raw image at half width and half height because inSampleSize is 2, so an 800 by
	 * 600 image becomes 400 by 300 and takes a quarter of the memory; the result becomes the
	 * layout's background.
	 */
	private void getPicture(LinearLayout layout, int source) {
		InputStream is = this.getResources().openRawResource(source);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		Bitmap btp = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
		}
		layout.setBackgroundDrawable(new BitmapDrawable(btp));
	}

	/**
	 * Copies all fourteen shared values into the bars. It is called from onResume and from the
	 * receiver, so it must only run after onCreate has bound the bars.
	 */
	public void refresh() {

		mic_eq1.setGain(X6_NetData.mic_eq1_data);
		mic_eq2.setGain(X6_NetData.mic_eq2_data);
		mic_eq3.setGain(X6_NetData.mic_eq3_data);
		mic_eq4.setGain(X6_NetData.mic_eq4_data);
		mic_eq5.setGain(X6_NetData.mic_eq5_data);
		mic_eq6.setGain(X6_NetData.mic_eq6_data);
		mic_eq7.setGain(X6_NetData.mic_eq7_data);
		mic_eq8.setGain(X6_NetData.mic_eq8_data);
		mic_eq9.setGain(X6_NetData.mic_eq9_data);
		mic_eq10.setGain(X6_NetData.mic_eq10_data);
		mic_eq11.setGain(X6_NetData.mic_eq11_data);
		mic_eq12.setGain(X6_NetData.mic_eq12_data);
		mic_eq13.setGain(X6_NetData.mic_eq13_data);
		mic_eq14.setGain(X6_NetData.mic_eq14_data);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home (up) item acts like the back button, and returning true marks it handled; every
		// other item goes to the superclass.
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
