/*
 * Shows a microphone settings screen that mirrors shared static values in X6_NetData onto rotary
 * knobs, an anti-feedback toggle and a high-pass slider with a text label. onCreate inflates the
 * layout, sizes several panels from ChoiceActivity.homeheight, loads downsampled backgrounds,
 * wires click and slider listeners, then applies language assets. onResume redraws from X6_NetData
 * and registers a broadcast receiver whose data-available action redraws again, and onPause
 * unregisters it. The anti-feedback button writes X6_NetData directly and sets an entry in
 * X6_NetData.sendDataMark, while the "more" button opens a second mic screen.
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

import dialog.T1_ImageEQGain_Bar;
import dialog.X6_ImageEQGain_Bar2;

import java.io.IOException;
import java.io.InputStream;

import widget.myRotatView;

/**
 * Holds no setting values of its own; every value drawn or changed lives in static fields of
 * X6_NetData, so other screens and the receiver see the same state.
 */
public class X6_MicActivity extends Activity {
	private ImageButton backHome;
	/**
	 * Rotary knobs for master level, effect level and the three tone bands, redrawn from
	 * X6_NetData in refresh.
	 */
	private myRotatView mic_master
	, mic_effect, mic_bass, mic_mid, mic_treble;
	private T1_ImageEQGain_Bar mic_eq1
	, mic_eq2, mic_eq3, mic_eq4, mic_eq5, mic_eq6, mic_eq7;
	private ImageButton  aux_usb2;
	/**
	 * High-pass slider; refresh sets its gain from X6_NetData.mic_hpf, and its move callback
	 * rewrites mic_midfreqtext.
	 */
	private X6_ImageEQGain_Bar2 mic_midfreq;
	private TextView mic_midfreqtext;
	private ImageView
	imageView6, imageView23, imageView25;
	private LinearLayout
	linear1, aux_background, linear2;
	private RelativeLayout
	reaa6, reaaa22, rela89, rela33, rela2, rela3;
	private TextView textView12, textView13;
	private ImageButton mic_antifeedback, mic_more;



	/**
	 * Only ACTION_DATA_AVAILABLE redraws the screen. The connect, disconnect and service-discovery
	 * actions are received but ignored. Receivers registered without a handler run on the main
	 * thread, so refresh may touch views here.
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
	 * Built anew on each onResume; a broadcast reaches mGattUpdateReceiver only if its action
	 * string matches one of these four exactly.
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

	/**
	 * Redraws before registering so the screen shows current X6_NetData values even if no
	 * broadcast arrives; registration here pairs with unregistration in onPause, so updates reach
	 * this screen only while it is in the foreground.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		refresh();
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this must stay paired with the registerReceiver call in onResume.
		unregisterReceiver(mGattUpdateReceiver);
	}

	/**
	 * Views must all be looked up before changeLanguage runs, since it sets their backgrounds;
	 * values are not drawn here because onResume calls refresh right after.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x6_mic_setting);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		aux_background = (LinearLayout) findViewById(R.id.aux_background);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		reaa6 = (RelativeLayout) findViewById(R.id.reaa6);
		reaaa22 = (RelativeLayout) findViewById(R.id.reaaa22);
		rela89 = (RelativeLayout) findViewById(R.id.rela89);
		rela33 = (RelativeLayout) findViewById(R.id.rela33);
		rela2 = (RelativeLayout) findViewById(R.id.rela2);
		rela3 = (RelativeLayout) findViewById(R.id.rela3);
		ViewGroup.LayoutParams l;

		// Heights are fractions of ChoiceActivity.homeheight, truncated by the int cast; with a
		// homeheight of 1160, linear1 gets 59, aux_background and reaa6 get 240, and linear2 gets
		// 539.
		l = linear1.getLayoutParams();
		l.height = (int) (ChoiceActivity.homeheight * 0.05172);
		linear1.setLayoutParams(l);

		l = aux_background.getLayoutParams();
		l.height = (int) (ChoiceActivity.homeheight * 0.2069);
		aux_background.setLayoutParams(l);

		l = linear2.getLayoutParams();
		l.height = (int) (ChoiceActivity.homeheight * 0.4655);
		linear2.setLayoutParams(l);
		l = reaa6.getLayoutParams();
		l.height = (int) (ChoiceActivity.homeheight * 0.2069);
		reaa6.setLayoutParams(l);
		// reaaa22 gets a background but keeps its layout height, unlike the four panels resized
		// above.
		getPicture(linear1, R.drawable.at208_home_effect_di);
		getPicture(aux_background, R.drawable.x6_homebg_03);
		getPicture(linear2, R.drawable.x6_micbg02);
		getPicture1(reaa6, R.drawable.x6_micbg3);
		getPicture1(reaaa22, R.drawable.x6_micbg03);

		imageView6 = (ImageView) findViewById(R.id.imageView6);
		imageView23 = (ImageView) findViewById(R.id.imageView23);
		imageView25 = (ImageView) findViewById(R.id.imageView25);
		textView13 = (TextView) findViewById(R.id.textView13);
		textView12 = (TextView) findViewById(R.id.textView12);

		aux_usb2 = (ImageButton) findViewById(R.id.aux_usb2);
		mic_antifeedback = (ImageButton) findViewById(R.id.mic_antifeedback);
		mic_more = (ImageButton) findViewById(R.id.mic_more);
		backHome = (ImageButton) findViewById(R.id.backHome);
		mic_antifeedback.setOnClickListener(onImageClickListener);
		backHome.setOnClickListener(onImageClickListener);
		mic_more.setOnClickListener(onImageClickListener);
		mic_eq1 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq1);
		mic_eq2 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq2);
		mic_eq3 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq3);
		mic_eq4 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq4);
		mic_eq5 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq5);
		mic_eq6 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq6);
		mic_eq7 = (T1_ImageEQGain_Bar) findViewById(R.id.mic_eq7);
		mic_master = (myRotatView) findViewById(R.id.mic_master);
		// Master and effect knobs share one knob image and scale pair; the three tone knobs share
		// another.
		mic_master.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.25f,
				0.25f);
		mic_effect = (myRotatView) findViewById(R.id.mic_effect);
		mic_effect.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.25f,
				0.25f);
		mic_bass = (myRotatView) findViewById(R.id.mic_bass);
		mic_bass.setRotatDrawableResource(R.drawable.at208_guitar_b8, 0.3f,
				0.3f);
		mic_mid = (myRotatView) findViewById(R.id.mic_mid);
		mic_mid.setRotatDrawableResource(R.drawable.at208_guitar_b8, 0.3f,
				0.3f);
		mic_treble = (myRotatView) findViewById(R.id.mic_treble);
		mic_treble.setRotatDrawableResource(R.drawable.at208_guitar_b8, 0.3f,
				0.3f);
		// tags identify which mic parameter each knob controls
		mic_master.setTag(Integer.valueOf(2031));
		mic_effect.setTag(Integer.valueOf(2032));
		mic_bass.setTag(Integer.valueOf(2033));
		mic_mid.setTag(Integer.valueOf(2034));
		mic_treble.setTag(Integer.valueOf(2035));
		mic_midfreq = (X6_ImageEQGain_Bar2) findViewById(R.id.mic_midfreq);
		mic_midfreqtext = (TextView) findViewById(R.id.mic_midfreqtext);
		mic_midfreq
		.setOnMoveActionListener(new X6_ImageEQGain_Bar2.OnMoveActionListener() {

			@Override
			public void OnMove(int whichLeft,
					int st) {
				// Same text rule as in refresh; change both together. An hpf of 0 shows "off"
				// (or its Chinese label), and any other value shows X6_NetData.hpf of it. The
				// callback arguments are not used.
				if (X6_NetData.mic_hpf == 0) {
					if (ChoiceActivity.language == 1) {
						mic_midfreqtext.setText("关");
					}else {
						mic_midfreqtext.setText("off");
					}
				} else {
					mic_midfreqtext.setText((String.valueOf(X6_NetData
							.hpf(X6_NetData.mic_hpf))));
				}

			}
		});
		// Runs last so that backHome, the image views and the labels are already found.
		changeLanguage();
	}
	/**
	 * Swaps images and two label texts by ChoiceActivity.language, where 1 selects Chinese assets
	 * and any other value English; it is called only from onCreate, so a language change shows
	 * here only once the activity is created again.
	 */
	private void changeLanguage() {
		if (ChoiceActivity.language == 1) {
			backHome.setBackgroundResource(R.drawable.at208_backh_cn);
			imageView6.setBackgroundResource(R.drawable.x6_homemi_cn);
			imageView23.setBackgroundResource(R.drawable.x6_must_cn);
			imageView25.setBackgroundResource(R.drawable.x6_mushp_cn);
			rela89.setBackgroundResource(R.drawable.x6_mic_as_cn);
			rela33.setBackgroundResource(R.drawable.x6_micl_cn);
			rela2.setBackgroundResource(R.drawable.x6_micm_cn);
			rela3.setBackgroundResource(R.drawable.x6_mich_cn);
			aux_usb2.setBackgroundResource(R.drawable.x6_mueq_cn);
			textView13.setText("主音量");
			textView12.setText("效果电平");
		} else {
			backHome.setBackgroundResource(R.drawable.at208_backh_en);
			imageView6.setBackgroundResource(R.drawable.x6_homemi_en);
			imageView23.setBackgroundResource(R.drawable.x6_must_en);
			imageView25.setBackgroundResource(R.drawable.x6_mushp_en);
			rela89.setBackgroundResource(R.drawable.x6_mic_as_en);
			rela33.setBackgroundResource(R.drawable.x6_micl_en);
			rela2.setBackgroundResource(R.drawable.x6_micm_en);
			rela3.setBackgroundResource(R.drawable.x6_mich_en);
			aux_usb2.setBackgroundResource(R.drawable.x6_mueq_en);
			textView13.setText("MASTER LEVEL");
			textView12.setText("EFFECT LEVEL");
		}
	}
	/**
	 * Decodes the resource with inSampleSize 2, halving each dimension, so a 1080 by 400 image
	 * becomes 540 by 200 with a quarter of the pixels; a failed close is ignored because the
	 * bitmap is already decoded.
	 */
	private void getPicture(LinearLayout v, int resId) {

		Bitmap b = null;
		InputStream is = getResources().openRawResource(
				resId);
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;

		b = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
		}
		BitmapDrawable bd = new BitmapDrawable(getResources(), b);
		v.setBackground(bd);

	}

	/**
	 * Same decode as getPicture, but for a RelativeLayout target.
	 */
	private void getPicture1(RelativeLayout v, int resId) {

		Bitmap b = null;
		InputStream is = getResources().openRawResource(
				resId);
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;

		b = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
		}
		BitmapDrawable bd = new BitmapDrawable(getResources(), b);
		v.setBackground(bd);

	}


	/**
	 * One listener serves three buttons and tells them apart by comparing the clicked view against
	 * each field.
	 */
	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (v == mic_antifeedback) {
				// Only exactly 0 turns anti-feedback on. Any other stored value is treated as on
				// and is reset to 0, matching how refresh draws the button.
				if (X6_NetData.mic_anti_data == 0) {
					X6_NetData.mic_anti_data = 1;
					mic_antifeedback
					.setBackgroundResource(R.drawable.t1_aux_on);
				} else {
					X6_NetData.mic_anti_data = 0;
					mic_antifeedback
					.setBackgroundResource(R.drawable.t1_aux_off);
				}
				// mark the anti-feedback setting as pending to send
				X6_NetData.sendDataMark[2][6] = 1;
			}else if (v == backHome) {
				// Closing returns to the screen that started this one; no state is saved here
				// because all values live in X6_NetData.
				X6_MicActivity.this.finish();
			} else if (v == mic_more) {
				// Opening the second screen pauses this one, which unregisters the receiver;
				// coming back runs onResume, so changes made there are redrawn.
				Intent serverIntent = new Intent(X6_MicActivity.this,
						X6_MicActivity_more.class);
				startActivity(serverIntent);
			}

		}
	};
	/**
	 * Called from onResume and from the receiver; master and effect knobs use refresh while the
	 * tone knobs use refresh5 on the same view type.
	 */
	public void refresh() {
		mic_master.refresh(X6_NetData.mic_volume);
		mic_effect.refresh(X6_NetData.mic_effect_data);
		mic_bass.refresh5(X6_NetData.mic_bass);
		mic_mid.refresh5(X6_NetData.mic_mid);
		mic_treble.refresh5(X6_NetData.mic_treble);
		// Drawing rule: exactly 0 shows off, and any other value shows on.
		if (X6_NetData.mic_anti_data == 0) {
			mic_antifeedback
			.setBackgroundResource(R.drawable.t1_aux_off);
		} else {
			mic_antifeedback
			.setBackgroundResource(R.drawable.t1_aux_on);
		}
		// The slider gain is set before the label so both reflect the same mic_hpf value.
		mic_midfreq.setGain(X6_NetData.mic_hpf);
		if (X6_NetData.mic_hpf == 0) {
			if (ChoiceActivity.language == 1) {
				mic_midfreqtext.setText("关");
			}else {
				mic_midfreqtext.setText("off");
			}
		} else {
			mic_midfreqtext
			.setText((String.valueOf(X6_NetData
					.hpf(X6_NetData.mic_hpf))));
		}
	};


	/**
	 * The action-bar home button behaves like the back key, finishing this screen; any other item
	 * falls through to the default handling.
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
