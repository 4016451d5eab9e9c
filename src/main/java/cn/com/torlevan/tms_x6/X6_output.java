/*
 * Shows and edits output-channel settings for four groups (main, center, bass and surround), each
 * with four rotary knobs and a mute button, plus a high-pass and a low-pass bar for the bass
 * channel. All values live in static fields of X6_NetData that other code also reads and writes.
 * refresh copies them into the views, and the mute buttons write them back. onCreate must bind the
 * views before onResume calls refresh, and the data broadcast receiver is registered only between
 * onResume and onPause. A ChoiceActivity.language of 1 picks Chinese text and the _cn images; any
 * other value picks English and the _en images.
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

/**
 * Keeps no settings of its own: every knob, bar and mute image is redrawn from X6_NetData, so
 * closing and reopening the screen loses nothing.
 */
public class X6_output extends Activity {

	private static final String TAG = "X6_output";
	private LinearLayout linear1;
	private RelativeLayout rela1, rela2, rela3, rela4;
	private ImageView imageView2, imageView13, imageView14;
	/**
	 * Caption labels; changeLanguage is the only method that writes them, and nothing here changes
	 * them after onCreate.
	 */
	private TextView textView9, guitar_res_text,
			guitar_rate_text, output_echo_text, guitar_depth_text, textView19,
			center_music_text, center_mic_text, center_echo_text,
			center_rever_text, textView39, bass_music_text, bass_mic_text,
			bass_echo_text, bass_rever_text, textView49, surr_music_text,
			surr_mic_text, surr_echo_text, surr_rever_text ;

	private TextView  output_lpffreqtext,  output_hpffreqtext;
	/**
	 * All six buttons share onImageClickListener, which tells them apart by reference comparison
	 * against these fields.
	 */
	private ImageButton  output_rmute, output_lmute, center_mute, bass_mute,
			surr_mute, backHome;
	/**
	 * Filter bars for the bass channel; their positions come from X6_NetData.output_sub_hp and
	 * output_sub_lp in refresh.
	 */
	private X6_ImageEQGain_Bar2 output_lpffreq, output_hpffreq;
	/**
	 * Sixteen knobs, four per channel group; refresh feeds each one its own X6_NetData field.
	 */
	private myRotatView main_music, main_mic, main_echo, main_rever ,
			center_music, center_mic, center_echo, center_rever,
			bass_music, bass_mic, bass_echo, bass_rever,
			surr_music, surr_mic, surr_echo, surr_rever;

	
	  /**
	   * refresh runs before the receiver is registered, so values that changed while the screen
	   * was paused are shown even though their broadcasts were missed.
	   */
	  @Override protected void onResume() {
	  super.onResume(); refresh(); registerReceiver(mGattUpdateReceiver,
	  makeGattUpdateIntentFilter()); }
	 

	/**
	 * Balances the registration in onResume; unregistering a receiver that is not registered
	 * throws IllegalArgumentException, so the two calls must stay paired.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGattUpdateReceiver);
	}

	/**
	 * Binds views, sizes panels, loads backgrounds and sets language text; it calls no refresh, so
	 * the knobs and bars show real values only after onResume runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x6_output_setting_more);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		rela1 = (RelativeLayout) findViewById(R.id.rela1);
		rela2 = (RelativeLayout) findViewById(R.id.rela2);
		rela3 = (RelativeLayout) findViewById(R.id.rela3);
		rela4 = (RelativeLayout) findViewById(R.id.rela4);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView13 = (ImageView) findViewById(R.id.imageView13);
		imageView14 = (ImageView) findViewById(R.id.imageView14);
		textView9 = (TextView) findViewById(R.id.textView9);
		guitar_res_text = (TextView) findViewById(R.id.guitar_res_text);
		guitar_rate_text = (TextView) findViewById(R.id.guitar_rate_text);
		output_echo_text = (TextView) findViewById(R.id.output_echo_text);
		guitar_depth_text = (TextView) findViewById(R.id.guitar_depth_text);
		textView19 = (TextView) findViewById(R.id.textView19);
		center_music_text = (TextView) findViewById(R.id.center_music_text);
		center_mic_text = (TextView) findViewById(R.id.center_mic_text);
		center_echo_text = (TextView) findViewById(R.id.center_echo_text);
		center_rever_text = (TextView) findViewById(R.id.center_rever_text);
		textView39 = (TextView) findViewById(R.id.textView39);
		bass_music_text = (TextView) findViewById(R.id.bass_music_text);
		bass_mic_text = (TextView) findViewById(R.id.bass_mic_text);
		bass_echo_text = (TextView) findViewById(R.id.bass_echo_text);
		bass_rever_text = (TextView) findViewById(R.id.bass_rever_text);
		textView49 = (TextView) findViewById(R.id.textView49);
		surr_music_text = (TextView) findViewById(R.id.surr_music_text);
		surr_mic_text = (TextView) findViewById(R.id.surr_mic_text);
		surr_echo_text = (TextView) findViewById(R.id.surr_echo_text);
		surr_rever_text = (TextView) findViewById(R.id.surr_rever_text);
		
		// Heights are fractions of ChoiceActivity.homeheight, truncated by the int cast: with
		// homeheight 1000 this bar gets 51 px (51.72), rela1 and rela2 get 181 px and rela3 gets
		// 396 px (396.55).
		ViewGroup.LayoutParams layoutParams=linear1.getLayoutParams();
		layoutParams.height=(int) (ChoiceActivity.homeheight*0.05172);//设置控件的高
		linear1.setLayoutParams(layoutParams);		
		
		// rela1 and rela2 are given the same LayoutParams object, so any later change to one's
		// params also changes the other. rela4 gets no height here and keeps its layout height.
		ViewGroup.LayoutParams layoutParams2=rela1.getLayoutParams();
		layoutParams2.height=(int) (ChoiceActivity.homeheight*0.181);
		rela1.setLayoutParams(layoutParams2);	
		rela2.setLayoutParams(layoutParams2);	
		
		ViewGroup.LayoutParams layoutParams3=rela3.getLayoutParams();
		layoutParams3.height=(int) (ChoiceActivity.homeheight*0.39655);
		rela3.setLayoutParams(layoutParams3);	
		
		// The top bar and all four panels are drawn from decoded bitmaps at half size, not from
		// the full-size drawables.
		getPicture(linear1, R.drawable.at208_home_effect_di);
		getPicture1(rela1, R.drawable.x6_micbg02);
		getPicture1(rela2, R.drawable.x6_micbg02);
		getPicture1(rela3, R.drawable.x6_micbg02);
		getPicture1(rela4, R.drawable.x6_micbg02);
		
		backHome = (ImageButton) findViewById(R.id.backHome);
		output_lmute = (ImageButton) findViewById(R.id.output_lmute);
		output_rmute = (ImageButton) findViewById(R.id.output_rmute);
		center_mute = (ImageButton) findViewById(R.id.center_mute);
		bass_mute = (ImageButton) findViewById(R.id.bass_mute);
		surr_mute = (ImageButton) findViewById(R.id.surr_mute);
		// backHome only closes the screen; the other five toggle a mute flag.
		backHome.setOnClickListener(onImageClickListener);
		output_lmute.setOnClickListener(onImageClickListener);
		output_rmute.setOnClickListener(onImageClickListener);
		center_mute.setOnClickListener(onImageClickListener);
		bass_mute.setOnClickListener(onImageClickListener);
		surr_mute.setOnClickListener(onImageClickListener);

		
		output_hpffreq = (X6_ImageEQGain_Bar2) findViewById(R.id.output_hpffreq);
		output_hpffreqtext = (TextView) findViewById(R.id.output_hpffreqtext);
		// The label is built from X6_NetData.output_sub_hp, not from the id or progress passed in,
		// so it shows whatever that shared field holds when the callback fires.
		output_hpffreq.setOnMoveActionListener(new X6_ImageEQGain_Bar2.OnMoveActionListener() {

			@Override
			public void OnMove(int id, int progress) {
			
				// A value of 0 is shown as "off" (or "关" in Chinese). Any other value is passed
				// through X6_NetData.hpf and concatenated with "" to make a string.
				if (X6_NetData.output_sub_hp == 0) {
					if (ChoiceActivity.language == 1) {
						output_hpffreqtext.setText(""+"关");						
					}
					else {
						output_hpffreqtext.setText("off");						
					}
				}
				else {
					output_hpffreqtext.setText(X6_NetData.hpf(
							X6_NetData.output_sub_hp)+"");											
				}
			}
		});
		output_lpffreq = (X6_ImageEQGain_Bar2) findViewById(R.id.output_lpffreq);
		output_lpffreqtext = (TextView) findViewById(R.id.output_lpffreqtext);
		// Same pattern as the high-pass bar, but it reads output_sub_lp and formats it with
		// X6_NetData.lpf.
		output_lpffreq.setOnMoveActionListener(new X6_ImageEQGain_Bar2.OnMoveActionListener() {

			@Override
			public void OnMove(int id, int progress) {

				if (X6_NetData.output_sub_lp == 0) {
					if (ChoiceActivity.language == 1) {
						output_lpffreqtext.setText("" + "关");
					}
					else {
						output_lpffreqtext.setText("off");
					}
				}
				else {
					output_lpffreqtext.setText(X6_NetData.lpf(
							X6_NetData.output_sub_lp)
							+ "");
				}
			}
		});		

		// All sixteen knobs use the same drawable with the same two 0.22f arguments; only their
		// view id and tag differ.
		main_music = (myRotatView) findViewById(R.id.main_music);
		main_music.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f,
				0.22f);
		main_mic = (myRotatView) findViewById(R.id.main_mic);
		main_mic.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f, 0.22f);
		main_echo = (myRotatView) findViewById(R.id.main_echo);
		main_echo.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f, 0.22f);
		main_rever = (myRotatView) findViewById(R.id.main_rever);
		main_rever.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f,
				0.22f);
		center_music = (myRotatView) findViewById(R.id.center_music);
		center_music.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f,
				0.22f);
		center_mic = (myRotatView) findViewById(R.id.center_mic);
		center_mic.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f, 0.22f);
		center_echo = (myRotatView) findViewById(R.id.center_echo);
		center_echo.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f, 0.22f);
		center_rever = (myRotatView) findViewById(R.id.center_rever);
		center_rever.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f,
				0.22f);
		bass_music = (myRotatView) findViewById(R.id.bass_music);
		bass_music.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f,
				0.22f);
		bass_mic = (myRotatView) findViewById(R.id.bass_mic);
		bass_mic.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f, 0.22f);
		bass_echo = (myRotatView) findViewById(R.id.bass_echo);
		bass_echo.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f, 0.22f);
		bass_rever = (myRotatView) findViewById(R.id.bass_rever);
		bass_rever.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f,
				0.22f);	
		surr_music = (myRotatView) findViewById(R.id.surr_music);
		surr_music.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f,
				0.22f);
		surr_mic = (myRotatView) findViewById(R.id.surr_mic);
		surr_mic.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f, 0.22f);
		surr_echo = (myRotatView) findViewById(R.id.surr_echo);
		surr_echo.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f, 0.22f);
		surr_rever = (myRotatView) findViewById(R.id.surr_rever);
		surr_rever.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.22f,
				0.22f);	
			// Each knob gets its own Integer tag, running from 2061 to 2076 in the order main,
			// center, bass, surround and, within a group, music, mic, echo, reverb. Keep the
			// numbers unique and in this order when adding knobs.
			main_music.setTag(Integer.valueOf(2061));
			main_mic.setTag(Integer.valueOf(2062));
			main_echo.setTag(Integer.valueOf(2063));
			main_rever.setTag(Integer.valueOf(2064));
			center_music.setTag(Integer.valueOf(2065));
			center_mic.setTag(Integer.valueOf(2066));
			center_echo.setTag(Integer.valueOf(2067));
			center_rever.setTag(Integer.valueOf(2068));
			bass_music.setTag(Integer.valueOf(2069));
			bass_mic.setTag(Integer.valueOf(2070));
			bass_echo.setTag(Integer.valueOf(2071));
			bass_rever.setTag(Integer.valueOf(2072));
			surr_music.setTag(Integer.valueOf(2073));
			surr_mic.setTag(Integer.valueOf(2074));
			surr_echo.setTag(Integer.valueOf(2075));
			surr_rever.setTag(Integer.valueOf(2076));
		// The mute buttons get the unmuted image here. onResume runs refresh right after
		// onCreate and replaces it with the stored mute state.
		changeLanguage();
	}
	
	/**
	 * Runs once from onCreate. Switching language while the screen is open has no effect until it
	 * is created again, although refresh and clicks do pick the image set from the current
	 * language each time.
	 */
	private void changeLanguage() {
		if (ChoiceActivity.language == 1) {
			backHome.setBackgroundResource(R.drawable.at208_backh_cn);
			imageView2.setBackgroundResource(R.drawable.x6_outw_cn);
			imageView13.setBackgroundResource(R.drawable.x6_micwhp22_cn);
			imageView14.setBackgroundResource(R.drawable.x6_micwhp66_cn);
			textView9.setText("主左/主右");
			guitar_res_text.setText("音乐");
			guitar_rate_text.setText("话筒");
			output_echo_text.setText("回声");
			guitar_depth_text.setText("混响");
			textView19.setText("中置");
			center_music_text.setText("音乐");
			center_mic_text.setText("话筒");
			center_echo_text.setText("回声");
			center_rever_text.setText("混响");
			textView39.setText("低音");
			bass_music_text.setText("音乐");
			bass_mic_text.setText("话筒");
			bass_echo_text.setText("回声");
			bass_rever_text.setText("混响");
			textView49.setText("环绕音");
			surr_music_text.setText("音乐");
			surr_mic_text.setText("话筒");
			surr_echo_text.setText("回声");
			surr_rever_text.setText("混响");
			// The 01 images mark the unmuted state and the 02 images the muted state, in both the
			// Chinese and English branches.
			output_lmute.setBackgroundResource(R.drawable.x6_outlm01_cn);
			output_rmute.setBackgroundResource(R.drawable.x6_outrm01_cn);
			center_mute.setBackgroundResource(R.drawable.x6_outm01_cn);
			bass_mute.setBackgroundResource(R.drawable.x6_outm01_cn);
			surr_mute.setBackgroundResource(R.drawable.x6_outm01_cn);
		}
		else {
			backHome.setBackgroundResource(R.drawable.at208_backh_en);
			imageView2.setBackgroundResource(R.drawable.x6_outw_en);
			imageView13.setBackgroundResource(R.drawable.x6_micwhp22_en);
			imageView14.setBackgroundResource(R.drawable.x6_micwhp66_en);
			textView9.setText("Main");
			guitar_res_text.setText("Music");
			guitar_rate_text.setText("Mic");
			output_echo_text.setText("Echo");
			guitar_depth_text.setText("Reverb");
			textView19.setText("Center");
			center_music_text.setText("Music");
			center_mic_text.setText("Mic");
			center_echo_text.setText("Echo");
			center_rever_text.setText("Reverb");
			textView39.setText("Bass");
			bass_music_text.setText("Music");
			bass_mic_text.setText("Mic");
			bass_echo_text.setText("Echo");
			bass_rever_text.setText("Reverb");
			textView49.setText("Surround");
			surr_music_text.setText("Music");
			surr_mic_text.setText("Mic");
			surr_echo_text.setText("Echo");
			surr_rever_text.setText("Reverb");
			output_lmute.setBackgroundResource(R.drawable.x6_outlm01_en);
			output_rmute.setBackgroundResource(R.drawable.x6_outrm01_en);
			center_mute.setBackgroundResource(R.drawable.x6_outm01_en);
			bass_mute.setBackgroundResource(R.drawable.x6_outm01_en);
			surr_mute.setBackgroundResource(R.drawable.x6_outm01_en);
		}
	}

	/**
	 * Each mute branch follows the same three steps: flip the X6_NetData flag, swap the button
	 * image for the current language, then set that channel's entry in X6_NetData.sendDataMark to
	 * 1.
	 */
	private View.OnClickListener onImageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// finish closes this screen without touching any X6_NetData value.
			if (view == backHome) {
				finish();
			} else {

				// The toggle tests only for 0: a 0 becomes 1, and any other value, not just 1,
				// becomes 0.
				if (view == output_lmute) {
					if (X6_NetData.output_main_lmute == 0) {
						X6_NetData.output_main_lmute = 1;
						if (ChoiceActivity.language == 1) {
							output_lmute.setBackgroundResource(R.drawable.x6_outlm02_cn);
						}
						else {
							output_lmute.setBackgroundResource(R.drawable.x6_outlm02_en);
						}						
					} else {
						X6_NetData.output_main_lmute = 0;
						if (ChoiceActivity.language == 1) {
							output_lmute.setBackgroundResource(R.drawable.x6_outlm01_cn);
						}
						else {
							output_lmute.setBackgroundResource(R.drawable.x6_outlm01_en);
						}
					}
					// Each button writes its own cell: main left [5][4], main right [5][5], center
					// [5][10], bass [5][15], surround [6][4]. The code here never clears these
					// marks.
					X6_NetData.sendDataMark[5][4] = 1;
				} else if (view == output_rmute) {
					if (X6_NetData.output_main_rmute == 0) {
						X6_NetData.output_main_rmute = 1;
						if (ChoiceActivity.language == 1) {
							output_rmute.setBackgroundResource(R.drawable.x6_outrm02_cn);
						}
						else {
							output_rmute.setBackgroundResource(R.drawable.x6_outrm02_en);
						}						
					} else {
						X6_NetData.output_main_rmute = 0;
						if (ChoiceActivity.language == 1) {
							output_rmute.setBackgroundResource(R.drawable.x6_outrm01_cn);
						}
						else {
							output_rmute.setBackgroundResource(R.drawable.x6_outrm01_en);
						}
					}
					
					
					X6_NetData.sendDataMark[5][5] = 1;
				} else if (view == center_mute) {
					if (X6_NetData.output_center_mute == 0) {
						X6_NetData.output_center_mute = 1;
						if (ChoiceActivity.language == 1) {
							center_mute.setBackgroundResource(R.drawable.x6_outm02_cn);
						}
						else {
							center_mute.setBackgroundResource(R.drawable.x6_outm02_en);
						}						
					} else {
						X6_NetData.output_center_mute = 0;
						if (ChoiceActivity.language == 1) {
							center_mute.setBackgroundResource(R.drawable.x6_outm01_cn);
						}
						else {
							center_mute.setBackgroundResource(R.drawable.x6_outm01_en);
						}
					}
					X6_NetData.sendDataMark[5][10] = 1;
				} else if (view == bass_mute) {
					if (X6_NetData.output_sub_mute == 0) {
						X6_NetData.output_sub_mute = 1;
						if (ChoiceActivity.language == 1) {
							bass_mute.setBackgroundResource(R.drawable.x6_outm02_cn);
						}
						else {
							bass_mute.setBackgroundResource(R.drawable.x6_outm02_en);
						}						
					} else {
						X6_NetData.output_sub_mute = 0;
						if (ChoiceActivity.language == 1) {
							bass_mute.setBackgroundResource(R.drawable.x6_outm01_cn);
						}
						else {
							bass_mute.setBackgroundResource(R.drawable.x6_outm01_en);
						}
					}
					X6_NetData.sendDataMark[5][15] = 1;
				} else if (view == surr_mute) {
					if (X6_NetData.output_surr_mute == 0) {
						X6_NetData.output_surr_mute = 1;
						if (ChoiceActivity.language == 1) {
							surr_mute.setBackgroundResource(R.drawable.x6_outm02_cn);
						}
						else {
							surr_mute.setBackgroundResource(R.drawable.x6_outm02_en);
						}						
					} else {
						X6_NetData.output_surr_mute = 0;
						if (ChoiceActivity.language == 1) {
							surr_mute.setBackgroundResource(R.drawable.x6_outm01_cn);
						}
						else {
							surr_mute.setBackgroundResource(R.drawable.x6_outm01_en);
						}
					}
					X6_NetData.sendDataMark[6][4] = 1;
				}
			}
		}
	};
	
	/**
	 * Builds a new filter for the four actions on each call; onReceive acts on only one of them.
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
	 * Held in a final field so the same instance can be passed to both registerReceiver and
	 * unregisterReceiver.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			
			// Of the four actions in the filter, only data arrival triggers a redraw; connect,
			// disconnect and service discovery are received and ignored. onReceive runs on the
			// main thread, so refresh may touch views directly.
			if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
				refresh();//展示刷新
			}
		}
	};
	/**
	 * Touches every bound view, so it must not run before onCreate has assigned the fields;
	 * onResume and the receiver are its only callers here.
	 */
	public void refresh() {
		
		// Each knob receives its value straight from X6_NetData, with no scaling or range check in
		// this class.
		main_music.refresh(X6_NetData.output_main_music);
		main_mic.refresh(X6_NetData.output_main_mic);
		main_echo.refresh(X6_NetData.output_main_echo);
		main_rever.refresh(X6_NetData.output_main_rev);
		center_music.refresh(X6_NetData.output_center_music);
		center_mic.refresh(X6_NetData.output_center_mic);
		center_echo.refresh(X6_NetData.output_center_echo);
		center_rever.refresh(X6_NetData.output_center_rev);
		bass_music.refresh(X6_NetData.output_sub_music);
		bass_mic.refresh(X6_NetData.output_sub_mic);
		bass_echo.refresh(X6_NetData.output_sub_echo);
		bass_rever.refresh(X6_NetData.output_sub_rev);
		surr_music.refresh(X6_NetData.output_surr_music);
		surr_mic.refresh(X6_NetData.output_surr_mic);
		surr_echo.refresh(X6_NetData.output_surr_echo);
		surr_rever.refresh(X6_NetData.output_surr_rev);
		// The language is checked once and then picks between two mirrored blocks. For each
		// button, a flag of 0 shows the 01 image and any other value the 02 image, matching the
		// states set by the click handler.
		if (ChoiceActivity.language == 1) {
			if (X6_NetData.output_main_lmute == 0) {
				output_lmute.setBackgroundResource(R.drawable.x6_outlm01_cn);
			}
			else {
				output_lmute.setBackgroundResource(R.drawable.x6_outlm02_cn);
			}
			if (X6_NetData.output_main_rmute == 0) {
				output_rmute.setBackgroundResource(R.drawable.x6_outrm01_cn);
			}
			else {
				output_rmute.setBackgroundResource(R.drawable.x6_outrm02_cn);
			}
			
			if (X6_NetData.output_center_mute == 0) {
				center_mute.setBackgroundResource(R.drawable.x6_outm01_cn);
			}
			else {
				center_mute.setBackgroundResource(R.drawable.x6_outm02_cn);
			}
			
			if (X6_NetData.output_sub_mute == 0) {
				bass_mute.setBackgroundResource(R.drawable.x6_outm01_cn);
			}
			else {
				bass_mute.setBackgroundResource(R.drawable.x6_outm02_cn);
			}

			if (X6_NetData.output_surr_mute == 0) {
				surr_mute.setBackgroundResource(R.drawable.x6_outm01_cn);
			}
			else {
				surr_mute.setBackgroundResource(R.drawable.x6_outm02_cn);
			}
		}
		else {
			if (X6_NetData.output_main_lmute == 0) {
				output_lmute.setBackgroundResource(R.drawable.x6_outlm01_en);
			}
			else {
				output_lmute.setBackgroundResource(R.drawable.x6_outlm02_en);
			}
			if (X6_NetData.output_main_rmute == 0) {
				output_rmute.setBackgroundResource(R.drawable.x6_outrm01_en);
			}
			else {
				output_rmute.setBackgroundResource(R.drawable.x6_outrm02_en);
			}
			
			if (X6_NetData.output_center_mute == 0) {
				center_mute.setBackgroundResource(R.drawable.x6_outm01_en);
			}
			else {
				center_mute.setBackgroundResource(R.drawable.x6_outm02_en);
			}
			
			if (X6_NetData.output_sub_mute == 0) {
				bass_mute.setBackgroundResource(R.drawable.x6_outm01_en);
			}
			else {
				bass_mute.setBackgroundResource(R.drawable.x6_outm02_en);
			}
			
			if (X6_NetData.output_surr_mute == 0) {
				surr_mute.setBackgroundResource(R.drawable.x6_outm01_en);
			}
			else {
				surr_mute.setBackgroundResource(R.drawable.x6_outm02_en);
			}
		}
		// The bar's position is set first; the label below is then written directly, using the
		// same rule as the OnMove listener.
		output_hpffreq.setGain(X6_NetData.output_sub_hp);
		
		// With output_sub_hp equal to 0 the text is "off" or "关". A nonzero value such as 5 would
		// show hpf(5) turned into text.
		if (X6_NetData.output_sub_hp == 0) {
			if (ChoiceActivity.language == 1) {
				output_hpffreqtext.setText("关");
			} else {
				output_hpffreqtext.setText("off");
			}
		} else {
			output_hpffreqtext.setText(X6_NetData.hpf(
					X6_NetData.output_sub_hp)
					+ "");

		}
		
		// Mirrors the high-pass step using output_sub_lp and X6_NetData.lpf.
		output_lpffreq.setGain(X6_NetData.output_sub_lp);
		
		if (X6_NetData.output_sub_lp == 0) {
			if (ChoiceActivity.language == 1) {
				output_lpffreqtext.setText("关");
			} else {
				output_lpffreqtext.setText("off");
			}
		} else {
			output_lpffreqtext.setText(X6_NetData.lpf(
					X6_NetData.output_sub_lp)
					+ "");
			}
	}
	// 设置背景图片
		private void getPicture(LinearLayout layout, int pictext) {
			// The resource is read as a raw stream and decoded by hand instead of being set with
			// setBackgroundResource, so the sample size below can shrink it.
			InputStream is = getResources().openRawResource(pictext);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// With inSampleSize 2 each side is halved, so an 800×600 image decodes to 400×300 and
			// uses a quarter of the pixel memory.
			options.inSampleSize = 2; // width，hight设为原来的二分之一
			Bitmap btp = BitmapFactory.decodeStream(is, null, options);
			try {
				is.close();
			} catch (IOException e) {
			}
			// Passing getResources() lets the drawable take the resources' display density.
			BitmapDrawable drawable = new BitmapDrawable(getResources(), btp);
			layout.setBackground(drawable);
		}

		/**
		 * The same steps as getPicture, but taking a RelativeLayout; the two differ only in their
		 * parameter type.
		 */
		private void getPicture1(RelativeLayout layout, int pictext) {
			InputStream is = getResources().openRawResource(pictext);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inSampleSize = 2; // width，hight设为原来的二分之一
			Bitmap btp = BitmapFactory.decodeStream(is, null, options);
			try {
				is.close();
			} catch (IOException e) {
			}
			BitmapDrawable drawable = new BitmapDrawable(getResources(), btp);
			layout.setBackground(drawable);
		}

		/**
		 * Only calls the superclass; the receiver is already removed in onPause, so nothing is
		 * left to release here.
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return super.onCreateOptionsMenu(menu);
		}

		/**
		 * Only the home item is handled here; every other id goes to the superclass.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			switch (id) {
			// Treated as Back: onBackPressed closes the screen, the same as backHome.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
}
