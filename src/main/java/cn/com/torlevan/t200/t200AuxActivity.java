/*
 * Drives a control screen for an auxiliary source by copying shared static state from t200NetData
 * and ChoiceActivity onto buttons, gain bars and labels, and by writing the user's taps back into
 * that state. Each tap that changes the device state also sets one flag in row 3 of
 * t200NetData.sendDataMark; nothing in this class reads those flags back. aux_refresh is the one
 * path from state to screen. It runs on resume and on every ACTION_DATA_AVAILABLE broadcast
 * received while the activity is in the foreground. ChoiceActivity.language chooses between
 * Chinese and _en drawables, and ChoiceActivity.homeheight sizes two layouts once the window gains
 * focus.
 */
package cn.com.torlevan.t200;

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

import dialog.t200ImageEQGain_Bar;

import java.io.IOException;
import java.io.InputStream;

public class t200AuxActivity extends Activity {
	private final static String TAG = t200HomeActivity.class.getSimpleName();

	/**
	 * ch3music1 to ch3music9 and ch3disappear all share onImageClickListener, which tells them
	 * apart by reference; ch3music7, ch3music8 and ch3music9 are the three channel buttons
	 * selected by t20music_channel values 0, 1 and 2.
	 */
	private ImageButton ch3disappear,ch3music1,ch3music2,ch3music3,ch3music4,ch3music5,ch3music6,ch3music7,ch3music8,ch3music9;
	private ImageButton backHome;
	
	private LinearLayout aux_background,aux_eq_back;
	
	private TextView textView40,textView41,textView42;//低音、中音、高音
	private ImageView imageView3,imageView4,imageView5;
	private RelativeLayout relativeLayout2,relativeLayout23,relativeLayout5,relativeLayout66;
	private t200ImageEQGain_Bar t800channelvolume,t800channellow,t800channelmiddle,t800channelhigh,t800channeleffect;//音量,低音,中音,高音,效果
	
	/**
	 * Registered only between onResume and onPause, so refreshes happen only while the screen is
	 * in the foreground. Of the four actions in the filter, only ACTION_DATA_AVAILABLE triggers a
	 * refresh; the connect, disconnect and discovery broadcasts are received and ignored.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
				aux_refresh();
			}
		}
	};

	/**
	 * Builds a fresh filter on each call, so every onResume registers with its own filter
	 * instance.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t200aux);
		
		relativeLayout2 = (RelativeLayout)findViewById(R.id.relativeLayout2);
		relativeLayout23 = (RelativeLayout)findViewById(R.id.relativeLayout23);
		relativeLayout5 = (RelativeLayout)findViewById(R.id.relativeLayout5);
		relativeLayout66 = (RelativeLayout)findViewById(R.id.relativeLayout66);
		
		textView40 = (TextView)findViewById(R.id.textView40);
		textView41 = (TextView)findViewById(R.id.textView41);
		textView42 = (TextView)findViewById(R.id.textView42);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView3  = (ImageView) findViewById(R.id.imageView3);
		t800channelvolume = (t200ImageEQGain_Bar) findViewById(R.id.t800channelvolume);
		t800channellow = (t200ImageEQGain_Bar) findViewById(R.id.t800channellow);
		t800channelmiddle = (t200ImageEQGain_Bar) findViewById(R.id.t800channelmiddle);
		t800channelhigh = (t200ImageEQGain_Bar) findViewById(R.id.t800channelhigh);
		t800channeleffect = (t200ImageEQGain_Bar) findViewById(R.id.t800channeleffect);
		
		ch3music1 = (ImageButton) findViewById(R.id.ch3music1);
		ch3music2 = (ImageButton) findViewById(R.id.ch3music2);
		ch3music3 = (ImageButton) findViewById(R.id.ch3music3);
		ch3music4 = (ImageButton) findViewById(R.id.ch3music4);
		ch3music5 = (ImageButton) findViewById(R.id.ch3music5);
		ch3music6 = (ImageButton) findViewById(R.id.ch3music6);
		ch3music7 = (ImageButton) findViewById(R.id.ch3music7);
		ch3music8 = (ImageButton) findViewById(R.id.ch3music8);
		ch3music9 = (ImageButton) findViewById(R.id.ch3music9);
		
		ch3disappear = (ImageButton) findViewById(R.id.ch3disappear);
		backHome = (ImageButton) findViewById(R.id.backHome);
		
		// All eleven buttons go through the same listener, so a new button needs its own branch
		// there or taps on it do nothing.
		ch3disappear.setOnClickListener(onImageClickListener);
		ch3music1.setOnClickListener(onImageClickListener);
		ch3music2.setOnClickListener(onImageClickListener);
		ch3music3.setOnClickListener(onImageClickListener);
		ch3music4.setOnClickListener(onImageClickListener);
		ch3music5.setOnClickListener(onImageClickListener);
		ch3music6.setOnClickListener(onImageClickListener);
		ch3music7.setOnClickListener(onImageClickListener);
		ch3music8.setOnClickListener(onImageClickListener);
		ch3music9.setOnClickListener(onImageClickListener);
		backHome.setOnClickListener(onImageClickListener);
		
		changeLanguage();
	}
	/**
	 * A language value of 1 selects the Chinese text and plain drawables, and any other value
	 * selects the English text and _en drawables. Only static images and the channel buttons are
	 * set here; the state-dependent images come from aux_refresh.
	 */
	private void changeLanguage() {
		if (ChoiceActivity.language == 1) {
			textView40.setText("低音");
			textView41.setText("中音");
			textView42.setText("高音");
			ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc);
			imageView4.setBackgroundResource(R.drawable.t800_ch5_bg02);
			imageView5.setBackgroundResource(R.drawable.ch1_word_eff05);
			imageView3.setBackgroundResource(R.drawable.ch3_word_channel);
			ch3music7.setBackgroundResource(R.drawable.music_channel_bt1);
			ch3music8.setBackgroundResource(R.drawable.music_channel_usb02);
			ch3music9.setBackgroundResource(R.drawable.music_channel_tf02);
			relativeLayout5.setBackgroundResource(R.drawable.music_channel_usb03);
			relativeLayout66.setBackgroundResource(R.drawable.music_channel_tf03);
		} else {
			textView40.setText("BASS");
			textView41.setText("MID");
			textView42.setText("HI");
			ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc_en);
			imageView4.setBackgroundResource(R.drawable.t800_ch5_bg02_en);
			imageView5.setBackgroundResource(R.drawable.ch1_word_eff05_en);
			imageView3.setBackgroundResource(R.drawable.ch3_word_channel_en);
			ch3music7.setBackgroundResource(R.drawable.music_channel_bt1_en);
			ch3music8.setBackgroundResource(R.drawable.music_channel_usb02_en);
			ch3music9.setBackgroundResource(R.drawable.music_channel_tf02_en);
			relativeLayout5.setBackgroundResource(R.drawable.music_channel_usb03_en);
			relativeLayout66.setBackgroundResource(R.drawable.music_channel_tf03_en);
		}
		
	}
	
	/**
	 * Decodes a raw image resource at half size in each dimension (inSampleSize 2, e.g. 1080x1920
	 * becomes 540x960) and sets it as the layout's background. A failure to close the stream is
	 * ignored and the decoded bitmap is still used.
	 */
	private void getPicture(LinearLayout linearLayout ,int id){
		InputStream inputstream=getResources().openRawResource(id);
		BitmapFactory.Options opt=new BitmapFactory.Options();
		
		opt.inJustDecodeBounds=false;
		opt.inSampleSize=2;
		Bitmap pre=BitmapFactory.decodeStream(inputstream, null, opt);
		try {
			inputstream.close();
		} catch (IOException e) {
		}
		BitmapDrawable draw=new BitmapDrawable(pre);
		linearLayout.setBackgroundDrawable(draw);
	}

	/**
	 * First resets every channel button to its 02 image, then lets aux_channel2 mark the current
	 * channel. For example, with t20music_channel 1 and language 1, ch3music8 ends with
	 * music_channel_usb1 and the other two keep their 02 images. aux_disappear_data,
	 * auxdata_record and auxdata_oneorall are only acted on for 0 or 1; other values leave
	 * ch3disappear and ch3music6 unchanged and leave both repeat buttons on their 01 images.
	 */
	public void aux_refresh(){
		//音量、低音、中音、高音、效果
		t800channelvolume.setGain(t200NetData.t800_ch56volume);
		t800channellow.setGain(t200NetData.t800_ch56low);
		t800channelmiddle.setGain(t200NetData.t800_ch56middle);
		t800channelhigh.setGain(t200NetData.t800_ch56high);
		t800channeleffect.setGain(t200NetData.t800_ch56effect);
		
		if (ChoiceActivity.language == 1) {
			ch3music7.setBackgroundResource(R.drawable.music_channel_bt02);
			ch3music8.setBackgroundResource(R.drawable.music_channel_usb02);
			ch3music9.setBackgroundResource(R.drawable.music_channel_tf02);
			if(t200NetData.aux_disappear_data == 0){
				ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc);
			}else if(t200NetData.aux_disappear_data == 1){
				ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02);
			}
		} else {
			ch3music7.setBackgroundResource(R.drawable.music_channel_bt02_en);
			ch3music8.setBackgroundResource(R.drawable.music_channel_usb02_en);
			ch3music9.setBackgroundResource(R.drawable.music_channel_tf02_en);
			if(t200NetData.aux_disappear_data == 0){
				ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc_en);
			}else if(t200NetData.aux_disappear_data == 1){
				ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02_en);
			}
		}
		if (t200NetData.auxdata_record == 0) {
			ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec01);
		} else if (t200NetData.auxdata_record == 1) {
			ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec);
		}
		// Both repeat-mode buttons are cleared before the selected one is set, so exactly one
		// shows as active when auxdata_oneorall is 0 or 1.
		ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
		ch3music5.setBackgroundResource(R.drawable.ch3_mu_all01);
		
		if (t200NetData.auxdata_oneorall == 1) {
			ch3music4.setBackgroundResource(R.drawable.ch3_mu_one);
		}else if(t200NetData.auxdata_oneorall == 0){
			ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
		}
		aux_channel2();
		// Runs last so that button visibility always follows t20_information, whatever images were
		// set above; ch3music7 is never hidden.
		aux_record();
	}

	/**
	 * Maps t20_information to which of ch3music6, ch3music8 and ch3music9 are shown: 0 hides all
	 * three, 1 shows only ch3music8, 2 shows ch3music6 and ch3music9, 3 shows all. Any other value
	 * leaves the current visibility as it is.
	 */
	public void aux_record() {
		if (t200NetData.t20_information == 0) {
			ch3music6.setVisibility(View.INVISIBLE);
			ch3music8.setVisibility(View.INVISIBLE);
			ch3music9.setVisibility(View.INVISIBLE);
		}else if (t200NetData.t20_information == 1) {
			ch3music6.setVisibility(View.INVISIBLE);
			ch3music8.setVisibility(View.VISIBLE);
			ch3music9.setVisibility(View.INVISIBLE);
		}else if (t200NetData.t20_information == 2) {
			ch3music6.setVisibility(View.VISIBLE);
			ch3music8.setVisibility(View.INVISIBLE);
			ch3music9.setVisibility(View.VISIBLE);
		}else if (t200NetData.t20_information == 3) {
			ch3music6.setVisibility(View.VISIBLE);
			ch3music8.setVisibility(View.VISIBLE);
			ch3music9.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Sets the 02 image on the button of the channel currently in t20music_channel. Click handlers
	 * call it before changing the channel, so the old channel's button goes back to its 02 look;
	 * values outside 0 to 2 change nothing.
	 */
	public void aux_channel1() {
		if (ChoiceActivity.language == 1) {
			switch (t200NetData.t20music_channel) {
			case 0:
				ch3music7.setBackgroundResource(R.drawable.music_channel_bt02);
				break;

			case 1:
				ch3music8.setBackgroundResource(R.drawable.music_channel_usb02);
				break;

			case 2:
				ch3music9.setBackgroundResource(R.drawable.music_channel_tf02);
				break;
			default:
				break;
			}
		} else {
			switch (t200NetData.t20music_channel) {
			case 0:
				ch3music7.setBackgroundResource(R.drawable.music_channel_bt02_en);
				break;

			case 1:
				ch3music8.setBackgroundResource(R.drawable.music_channel_usb02_en);
				break;

			case 2:
				ch3music9.setBackgroundResource(R.drawable.music_channel_tf02_en);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Counterpart of aux_channel1 that sets the 1 image on the current channel's button. Switching
	 * from channel 1 to 2 therefore leaves ch3music8 on usb02 and ch3music9 on tf1.
	 */
	public void aux_channel2() {
		if (ChoiceActivity.language == 1) {
			switch (t200NetData.t20music_channel) {
			case 0:
				ch3music7.setBackgroundResource(R.drawable.music_channel_bt1);
				break;

			case 1:
				ch3music8.setBackgroundResource(R.drawable.music_channel_usb1);
				break;

			case 2:
				ch3music9.setBackgroundResource(R.drawable.music_channel_tf1);
				break;
			default:
				break;
			}
		} else {
			switch (t200NetData.t20music_channel) {
			case 0:
				ch3music7.setBackgroundResource(R.drawable.music_channel_bt1_en);
				break;

			case 1:
				ch3music8.setBackgroundResource(R.drawable.music_channel_usb1_en);
				break;

			case 2:
				ch3music9.setBackgroundResource(R.drawable.music_channel_tf1_en);
				break;
			default:
				break;
			}
		}
	}
	
	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles aux_disappear_data between 0 and 1 and swaps the image to match. Any value
			// other than 0 becomes 0.
			if (v == ch3disappear) {
				if (ChoiceActivity.language == 1) {
					if (t200NetData.aux_disappear_data == 0) {
						t200NetData.aux_disappear_data = 1;
						ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02);
					} else {
						t200NetData.aux_disappear_data = 0;
						ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc);
					}
				} else {
					if (t200NetData.aux_disappear_data == 0) {
						t200NetData.aux_disappear_data = 1;
						ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02_en);
					} else {
						t200NetData.aux_disappear_data = 0;
						ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc_en);
					}
				}
				t200NetData.sendDataMark[3][14] = 1;
			} else if (v == backHome) {
				t200AuxActivity.this.finish();
			} else if (v == ch3music1) {
				// While recording (auxdata_record 1), prev, stop, next, repeat and channel taps
				// return early without changing state or setting a flag; only the record button
				// itself still responds.
				if (t200NetData.auxdata_record == 1) {
					return;
				}
				ch3music1.setBackgroundResource(R.drawable.ch3_mu_prev01);
				(new Handler()).postDelayed(new Runnable() {
					@Override
					public void run() {
						ch3music1.setBackgroundResource(R.drawable.ch3_mu_prev);
					}
				}, 200);
				// Each action sets its own column in row 3: 3 prev, 4 stop, 5 next, 6 one, 7 all,
				// 8 record, 14 disappear, and 2 for any channel change.
				t200NetData.sendDataMark[3][3] = 1;
			} else if (v == ch3music2) {
				if (t200NetData.auxdata_record == 1) {
					return;
				}
				ch3music2.setBackgroundResource(R.drawable.ch3_mu_stop01);
				(new Handler()).postDelayed(new Runnable() {
					@Override
					public void run() {
						ch3music2.setBackgroundResource(R.drawable.ch3_mu_stop);
					}
				}, 200);
				t200NetData.sendDataMark[3][4] = 1;
			} else if (v == ch3music3) {
				if (t200NetData.auxdata_record == 1) {
					return;
				}
				ch3music3.setBackgroundResource(R.drawable.ch3_mu_next01);
				(new Handler()).postDelayed(new Runnable() {
					@Override
					public void run() {
						ch3music3.setBackgroundResource(R.drawable.ch3_mu_next);
					}
				}, 200);
				t200NetData.sendDataMark[3][5] = 1;
			} else if (v == ch3music4) {
				if (t200NetData.auxdata_record == 1) {
					return;
				}
				ch3music4.setBackgroundResource(R.drawable.ch3_mu_one);
				ch3music5.setBackgroundResource(R.drawable.ch3_mu_all01);
				t200NetData.auxdata_oneorall = 1;
				t200NetData.sendDataMark[3][6] = 1;
			} else if (v == ch3music5) {
				if (t200NetData.auxdata_record == 1) {
					return;
				}
				ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
				ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
				t200NetData.auxdata_oneorall = 0;
				t200NetData.sendDataMark[3][7] = 1;
			} else if (v == ch3music6) {
				 // Record toggles only between 0 and 1; if auxdata_record holds any other value,
				 // the image and state stay as they are but flag [3][8] is still set.
				 if (t200NetData.auxdata_record == 0) {
					t200NetData.auxdata_record = 1;
					ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec);
				}else if(t200NetData.auxdata_record == 1){
					t200NetData.auxdata_record = 0;
					ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec01);
				}
				t200NetData.sendDataMark[3][8] = 1;
				
			} else if (v == ch3music7) {
				// Tapping the channel that is already selected returns before the record check and
				// sets no flag, so only a real change is reported.
				if (t200NetData.t20music_channel == 0) {
					return;
				} else {
					if(t200NetData.auxdata_record == 1){
						return;
					}
					// The order matters: aux_channel1 must read the old channel before the
					// assignment, and aux_channel2 the new one after it. Otherwise the old button
					// keeps its selected image.
					aux_channel1();
					t200NetData.t20music_channel = 0;
					aux_channel2();
					ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
					ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
					// A channel change also forces repeat mode to all (0) on screen and in state,
					// but only column 2 is flagged, not column 7.
					t200NetData.auxdata_oneorall = 0;
					t200NetData.sendDataMark[3][2] = 1;
				}

			} else if (v == ch3music8) {
				if (t200NetData.t20music_channel == 1) {
					return;
				} else {
					if(t200NetData.auxdata_record == 1){
						return;
					}
					aux_channel1();
					t200NetData.t20music_channel = 1;
					aux_channel2();
					ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
					ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
					t200NetData.auxdata_oneorall = 0;
					t200NetData.sendDataMark[3][2] = 1;
				}
			} else if (v == ch3music9) {
				if (t200NetData.t20music_channel == 2) {
					return;
				} else {
					if(t200NetData.auxdata_record == 1){
						return;
					}
					aux_channel1();
					t200NetData.t20music_channel = 2;
					aux_channel2();
					ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
					ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
					t200NetData.auxdata_oneorall = 0;
					t200NetData.sendDataMark[3][2] = 1;
				}
			}
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The action-bar home item is handled like the back key, which finishes this activity by
		// default.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refresh from t200NetData first so the screen is current before any broadcast arrives.
		// This also replaces the channel button images set by changeLanguage in onCreate.
		aux_refresh();
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 // Paired with the registration in onResume. Unregistering a receiver that is not
		 // registered throws IllegalArgumentException, so both calls must stay in these matching
		 // lifecycle methods.
		 this.unregisterReceiver(mGattUpdateReceiver);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// Scale title bar and content area to the measured home screen height
			ViewGroup.LayoutParams params = relativeLayout2.getLayoutParams();
			// The cast truncates toward zero. With homeheight 1160, 0.0862 * 1160 = 99.99 gives 99
			// px here, and 0.6897 * 1160 = 800.05 gives 800 px below. This runs on every focus
			// gain, so the heights follow whatever homeheight holds at that moment.
			params.height = (int) (0.0862*ChoiceActivity.homeheight);
			relativeLayout2.setLayoutParams(params);
			
			ViewGroup.LayoutParams params0 = relativeLayout23.getLayoutParams();
			params0.height = (int) (0.6897*ChoiceActivity.homeheight);
			relativeLayout23.setLayoutParams(params0);
		}
	}
}
