/*
 * Drives a screen of audio controls (a volume bar, seven gain bars, and transport, loop, record
 * and source-channel buttons) whose state lives in static fields of t20NetData. A click changes
 * those fields, swaps button drawables and sets a flag in t20NetData.sendDataMark. aux_refresh
 * goes the other way and repaints every control from t20NetData. It runs on each onResume and
 * whenever the receiver gets the data-available broadcast, and the receiver is registered only
 * between onResume and onPause. Every drawable choice branches on ChoiceActivity.language: 1 picks
 * one image set, and any other value picks the _en set.
 */
package cn.com.torlevan.t20;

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

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.t20ImageEQGain_Bar2;
import dialog.t20ImageEQGain_Bar3;

import java.io.IOException;
import java.io.InputStream;

public class t20AuxActivity extends Activity {

	private LinearLayout aux_background,aux_eq_back;
	private ImageButton backHome,dynamic,ch3disappear,ch3eq_reset;
	private t20ImageEQGain_Bar2 aux_volume;
	/**
	 * The seven gain bars pair one to one with t20NetData.aux_eq1_data to aux_eq7_data. Both the
	 * reset click and aux_refresh push those fields into the bars with setGain.
	 */
	private t20ImageEQGain_Bar3 aux_eq1,aux_eq2,aux_eq3,aux_eq4,aux_eq5,aux_eq6,aux_eq7;
	/**
	 * ch3music1-3 flash on press, ch3music4-5 form a loop pair, ch3music6 toggles record, and
	 * ch3music7-9 select t20music_channel 0, 1 and 2.
	 */
	private ImageButton
			ch3music1,ch3music2,ch3music3,ch3music4,ch3music5,ch3music6,
			ch3music7,ch3music8,ch3music9;
	private ImageView imageView11,imageView12,imageView14,imageView15;
	private RelativeLayout rela59,relatt32,relatt45;

	private static final String TAG = t20HomeActivity.class.getSimpleName();

	/**
	 * The receiver reacts only to the data-available action. The other three actions in the filter
	 * still reach onReceive but change nothing.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action))
			{
				// A receiver registered without a Handler runs onReceive on the main thread, so
				// aux_refresh may touch views directly here.
				aux_refresh();
			}

		}
	};

	/**
	 * This builds a fresh filter on each call, so every onResume registers with the same four
	 * actions.
	 */
	private static IntentFilter makeGattUpdateIntentFilter()
	{
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the findViewById calls below, or each lookup returns
		// null and the later setOnClickListener calls throw.
		setContentView(R.layout.t20aux);

		rela59 = (RelativeLayout)findViewById(R.id.rela59);
		relatt32 = (RelativeLayout)findViewById(R.id.relatt32);
		relatt45 = (RelativeLayout)findViewById(R.id.relatt45);
		imageView11=(ImageView)findViewById(R.id.imageView11);
		imageView12=(ImageView)findViewById(R.id.imageView12);
		imageView15=(ImageView)findViewById(R.id.imageView15);
		imageView14=(ImageView)findViewById(R.id.imageView14);

		aux_volume = (t20ImageEQGain_Bar2)findViewById(R.id.aux_volume);
		aux_eq1 = (t20ImageEQGain_Bar3)findViewById(R.id.aux_eq1);
		aux_eq2 = (t20ImageEQGain_Bar3)findViewById(R.id.aux_eq2);
		aux_eq3 = (t20ImageEQGain_Bar3)findViewById(R.id.aux_eq3);
		aux_eq4 = (t20ImageEQGain_Bar3)findViewById(R.id.aux_eq4);
		aux_eq5 = (t20ImageEQGain_Bar3)findViewById(R.id.aux_eq5);
		aux_eq6 = (t20ImageEQGain_Bar3)findViewById(R.id.aux_eq6);
		aux_eq7 = (t20ImageEQGain_Bar3)findViewById(R.id.aux_eq7);

		ch3music1=(ImageButton)findViewById(R.id.ch3music1);
		ch3music2=(ImageButton)findViewById(R.id.ch3music2);
		ch3music3=(ImageButton)findViewById(R.id.ch3music3);
		ch3music4=(ImageButton)findViewById(R.id.ch3music4);
		ch3music5=(ImageButton)findViewById(R.id.ch3music5);
		ch3music6=(ImageButton)findViewById(R.id.ch3music6);
		ch3music7=(ImageButton)findViewById(R.id.ch3music7);
		ch3music8=(ImageButton)findViewById(R.id.ch3music8);
		ch3music9=(ImageButton)findViewById(R.id.ch3music9);

		ch3disappear=(ImageButton)findViewById(R.id.ch3disappear);
		dynamic=(ImageButton)findViewById(R.id.dynamic);
		ch3eq_reset=(ImageButton)findViewById(R.id.ch3eq_reset);

		backHome=(ImageButton)findViewById(R.id.backHome);
		// One shared listener serves all thirteen buttons and tells them apart by view identity in
		// onClick.
		ch3music1.setOnClickListener(onImageClickListener);
		ch3music2.setOnClickListener(onImageClickListener);
		ch3music3.setOnClickListener(onImageClickListener);
		ch3music4.setOnClickListener(onImageClickListener);
		ch3music5.setOnClickListener(onImageClickListener);
		ch3music6.setOnClickListener(onImageClickListener);
		ch3music7.setOnClickListener(onImageClickListener);
		ch3music8.setOnClickListener(onImageClickListener);
		ch3music9.setOnClickListener(onImageClickListener);
		ch3disappear.setOnClickListener(onImageClickListener);
		dynamic.setOnClickListener(onImageClickListener);
		ch3eq_reset.setOnClickListener(onImageClickListener);
		backHome.setOnClickListener(onImageClickListener);
		// changeLanguage needs the views bound above. The aux_refresh in onResume then overwrites
		// the channel, top and loop drawables from t20NetData.
		changeLanguage();
	}

	/**
	 * This sets the label and button images for the current language without reading t20NetData.
	 * For example, ch3music7 always starts with the bt1 image here, whatever the stored channel
	 * is.
	 */
	private void changeLanguage(){
		if (ChoiceActivity.language == 1){
			ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc);
			dynamic.setBackgroundResource(R.drawable.ch3_top_vc);
			ch3music7.setBackgroundResource(R.drawable.music_channel_bt1);
			ch3music8.setBackgroundResource(R.drawable.music_channel_usb02);
			ch3music9.setBackgroundResource(R.drawable.music_channel_tf02);
			ch3eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset);
			imageView11.setBackgroundResource(R.drawable.ch1_word_vol);
			imageView12.setBackgroundResource(R.drawable.ch1_word_eff);
			imageView15.setBackgroundResource(R.drawable.ch3_word_channel);
			imageView14.setBackgroundResource(R.drawable.ch3_word_eq);
			relatt32.setBackgroundResource(R.drawable.music_channel_usb03);
			relatt45.setBackgroundResource(R.drawable.music_channel_tf03);
		}else {
			ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc_en);
			dynamic.setBackgroundResource(R.drawable.ch3_top_vc_en);
			ch3music7.setBackgroundResource(R.drawable.music_channel_bt1_en);
			ch3music8.setBackgroundResource(R.drawable.music_channel_usb02_en);
			ch3music9.setBackgroundResource(R.drawable.music_channel_tf02_en);
			ch3eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
			imageView11.setBackgroundResource(R.drawable.ch1_word_vol_en);
			imageView12.setBackgroundResource(R.drawable.ch1_word_eff_en);
			imageView15.setBackgroundResource(R.drawable.ch3_word_channel_en);
			imageView14.setBackgroundResource(R.drawable.ch3_word_eq_en);
			relatt32.setBackgroundResource(R.drawable.music_channel_usb03_en);
			relatt45.setBackgroundResource(R.drawable.music_channel_tf03_en);
		}
	}

	/**
	 * This decodes a raw resource into a bitmap and installs it as the layout's background.
	 */
	private void getPicture(LinearLayout view,int resId)
	{  
		 InputStream is = this.getResources().openRawResource(resId);  
		 Bitmap bmp = null; 
		 BitmapFactory.Options opt = new BitmapFactory.Options();
		 opt.inJustDecodeBounds = false;
		 // With inSampleSize 2, each dimension is halved, so an 800x600 image decodes to 400x300,
		 // about a quarter of the pixels.
		 opt.inSampleSize = 2;
		 bmp = BitmapFactory.decodeStream(is, null, opt);
		 try {
		 	is.close();
		 } catch (IOException e) {
		 }
		view.setBackgroundDrawable(new BitmapDrawable(bmp));
	}

	private View.OnClickListener onImageClickListener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// The == test compares view references, so it matches only the exact button fields
			// bound in onCreate.
			if (v==ch3disappear)
			{
				if(ChoiceActivity.language ==1){
					// This is a toggle: 0 becomes 1, and any other value becomes 0, with the
					// drawable following the new value.
					if (t20NetData.aux_disappear_data == 0)
					{
						t20NetData.aux_disappear_data = 1;
						ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02);
					}
					else
					{
						t20NetData.aux_disappear_data = 0;
						ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc);
					}
				}else{
					if (t20NetData.aux_disappear_data == 0)
					{
						t20NetData.aux_disappear_data = 1;
						ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02_en);
					}
					else
					{
						t20NetData.aux_disappear_data = 0;
						ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc_en);
					}
				}
				// The flag at [3][17] is set on every click of this button, whichever way it
				// toggled.
				t20NetData.sendDataMark[3][17] = 1;
			}
			else if (v==dynamic)
			{
				if(ChoiceActivity.language ==1){
					// Only 0 and 1 are handled. Any other stored value leaves both the field and
					// the drawable unchanged, but the flag at [3][16] below is still set.
					if (t20NetData.aux_3d_data == 0)
					{
						t20NetData.aux_3d_data = 1;
						dynamic.setBackgroundResource(R.drawable.ch3_top_gm02);
					}
					else if (t20NetData.aux_3d_data == 1)
					{
						t20NetData.aux_3d_data = 0;
						dynamic.setBackgroundResource(R.drawable.ch3_top_gm);
					}
				}else{
					if (t20NetData.aux_3d_data == 0)
					{
						t20NetData.aux_3d_data = 1;
						dynamic.setBackgroundResource(R.drawable.ch3_top_gm02_en);
					}
					else if (t20NetData.aux_3d_data == 1)
					{
						t20NetData.aux_3d_data = 0;
						dynamic.setBackgroundResource(R.drawable.ch3_top_gm_en);
					}
				}
				t20NetData.sendDataMark[3][16] = 1;
			}
			else if (v==backHome)
			{
				finish();
			}
			else if (v==ch3eq_reset)
			{
				if(ChoiceActivity.language ==1) {
					ch3eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset2);
					// A Handler created on the UI thread runs the Runnable there about 200 ms
					// later, which puts the normal image back and gives a short pressed flash.
					Handler time1 = new Handler();
					time1.postDelayed(new Runnable() {
						@Override
						public void run() {
							ch3eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset);
						}
					}, 200);
				}else{
					ch3eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset2_en);
					Handler time1 = new Handler();
					time1.postDelayed(new Runnable() {
						@Override
						public void run() {
							ch3eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
						}
					}, 200);
				}
				// All seven fields reset to 15 first and are then pushed into the bars, so the
				// data and the display agree. One flag, [3][8], covers the whole reset.
				t20NetData.aux_eq1_data = 15;
				t20NetData.aux_eq2_data = 15;
				t20NetData.aux_eq3_data = 15;
				t20NetData.aux_eq4_data = 15;
				t20NetData.aux_eq5_data = 15;
				t20NetData.aux_eq6_data = 15;
				t20NetData.aux_eq7_data = 15;
				aux_eq1.setGain(t20NetData.aux_eq1_data);
				aux_eq2.setGain(t20NetData.aux_eq2_data);
				aux_eq3.setGain(t20NetData.aux_eq3_data);
				aux_eq4.setGain(t20NetData.aux_eq4_data);
				aux_eq5.setGain(t20NetData.aux_eq5_data);
				aux_eq6.setGain(t20NetData.aux_eq6_data);
				aux_eq7.setGain(t20NetData.aux_eq7_data);
				t20NetData.sendDataMark[3][8] = 1;
			}
			else if (v==ch3music1)  //上一曲
			{
				// While auxdata_record is 1, the previous, pause, next and loop buttons ignore
				// clicks and set no flag.
				if (t20NetData.auxdata_record == 1)
				{
					return;
				}
				ch3music1.setBackgroundResource(R.drawable.ch3_mu_prev01);
				Handler time1 = new Handler();
				time1.postDelayed(new Runnable(){  
					@Override  
					public void run() {  
						ch3music1.setBackgroundResource(R.drawable.ch3_mu_prev);
					}  
				}, 200);
				t20NetData.sendDataMark[3][2] = 1;
			}
			else if (v==ch3music2)  //暂停
			{
				if (t20NetData.auxdata_record == 1)
				{
					return;
				}
				ch3music2.setBackgroundResource(R.drawable.ch3_mu_stop01);
				Handler time1 = new Handler();
				time1.postDelayed(new Runnable(){  
					@Override  
					public void run() {  
						ch3music2.setBackgroundResource(R.drawable.ch3_mu_stop);
					}  
				}, 200);
				t20NetData.sendDataMark[3][3] = 1;
			}
			else if (v==ch3music3)  //下一曲
			{
				if (t20NetData.auxdata_record == 1)
				{
					return;
				}
				ch3music3.setBackgroundResource(R.drawable.ch3_mu_next01);
				Handler time1 = new Handler();
				time1.postDelayed(new Runnable(){  
					@Override  
					public void run() {  
						ch3music3.setBackgroundResource(R.drawable.ch3_mu_next);
					}  
				}, 200);
				t20NetData.sendDataMark[3][4] = 1;
			}
			else if (v==ch3music4)  //one
			{
				if (t20NetData.auxdata_record == 1)
				{
					return;
				}
				// The loop pair always ends with exactly one button highlighted. auxdata_oneorall
				// becomes 1 here and 0 on ch3music5, and each side sets its own flag ([3][5] or
				// [3][6]).
				ch3music4.setBackgroundResource(R.drawable.ch3_mu_one);
				ch3music5.setBackgroundResource(R.drawable.ch3_mu_all01);
				t20NetData.auxdata_oneorall = 1;
				t20NetData.sendDataMark[3][5] = 1;
			}
			else if (v==ch3music5)  //all
			{
				if (t20NetData.auxdata_record == 1)
				{
					return;
				}
				ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
				ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
				t20NetData.auxdata_oneorall = 0;
				t20NetData.sendDataMark[3][6] = 1;
			}
			else if (v==ch3music6)  //录音
			{
				// The record button has no lock check, so it can always clear recording. Flag
				// [3][7] is set even when the value is neither 0 nor 1 and nothing changed.
				if (t20NetData.auxdata_record == 0)
				{
					t20NetData.auxdata_record = 1;
					ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec);
				}
				else if (t20NetData.auxdata_record == 1)
				{
					t20NetData.auxdata_record = 0;
					ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec01);
				}
				t20NetData.sendDataMark[3][7] = 1;
			}
			else if (v==ch3music7)   //蓝牙
			{
				// Switching happens only when the target differs from the current channel and
				// recording is off. aux_channel1 must run before the field changes so it
				// un-highlights the old button, and aux_channel2 after so it highlights the new
				// one. For example, from channel 1, a tap here paints ch3music8 usb02, sets 0,
				// then paints ch3music7 bt1. A switch also resets the loop mode to 0.
				if (t20NetData.t20music_channel !=0 && t20NetData.auxdata_record != 1)
				{
					aux_channel1();
					t20NetData.t20music_channel = 0;
					aux_channel2();
					ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
					ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
					t20NetData.auxdata_oneorall = 0;
					// All three channel buttons share flag [3][1], so the new value has to be read
					// from t20music_channel.
					t20NetData.sendDataMark[3][1] = 1;
				}
				else
				{
					return;
				}
			}
			else if (v==ch3music8)   //USB
			{
				if (t20NetData.t20music_channel !=1 && t20NetData.auxdata_record != 1)
				{
					aux_channel1();
					t20NetData.t20music_channel = 1;
					aux_channel2();
					ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
					ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
					t20NetData.auxdata_oneorall = 0;
					t20NetData.sendDataMark[3][1] = 1;
				}
				else
				{
					return;
				}
			}
			else if (v==ch3music9)   //TF卡
			{
				if (t20NetData.t20music_channel !=2 && t20NetData.auxdata_record != 1)
				{
					aux_channel1();
					t20NetData.t20music_channel = 2;
					aux_channel2();
					ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
					ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
					t20NetData.auxdata_oneorall = 0;
					t20NetData.sendDataMark[3][1] = 1;
				}
				else
				{
					return;
				}
			}
		}
	};

	/**
	 * This repaints every control from t20NetData and reads no input from the views.
	 */
	public void aux_refresh()
	{
		aux_volume.setGain(t20NetData.aux_volume);
		aux_eq1.setGain(t20NetData.aux_eq1_data);
		aux_eq2.setGain(t20NetData.aux_eq2_data);
		aux_eq3.setGain(t20NetData.aux_eq3_data);
		aux_eq4.setGain(t20NetData.aux_eq4_data);
		aux_eq5.setGain(t20NetData.aux_eq5_data);
		aux_eq6.setGain(t20NetData.aux_eq6_data);
		aux_eq7.setGain(t20NetData.aux_eq7_data);
		
		if(ChoiceActivity.language ==1){
			// All three channel buttons are first drawn unselected. aux_channel2 near the end then
			// highlights only the current channel, so the order of these two steps matters.
			ch3music7.setBackgroundResource(R.drawable.music_channel_bt02);
			ch3music8.setBackgroundResource(R.drawable.music_channel_usb02);
			ch3music9.setBackgroundResource(R.drawable.music_channel_tf02);
			if (t20NetData.aux_disappear_data == 0)
			{
				ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc);
			}
			else if (t20NetData.aux_disappear_data == 1)
			{
				ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02);
			}
			if (t20NetData.aux_3d_data == 0)
			{
				dynamic.setBackgroundResource(R.drawable.ch3_top_gm);
			}
			else if (t20NetData.aux_3d_data == 1)
			{
				dynamic.setBackgroundResource(R.drawable.ch3_top_gm02);
			}
		}else{
			ch3music7.setBackgroundResource(R.drawable.music_channel_bt02_en);
			ch3music8.setBackgroundResource(R.drawable.music_channel_usb02_en);
			ch3music9.setBackgroundResource(R.drawable.music_channel_tf02_en);
			if (t20NetData.aux_disappear_data == 0)
			{
				ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc_en);
			}
			else if (t20NetData.aux_disappear_data == 1)
			{
				ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02_en);
			}
			if (t20NetData.aux_3d_data == 0)
			{
				dynamic.setBackgroundResource(R.drawable.ch3_top_gm_en);
			}
			else if (t20NetData.aux_3d_data == 1)
			{
				dynamic.setBackgroundResource(R.drawable.ch3_top_gm02_en);
			}
		}
		if (t20NetData.auxdata_record == 0)
		{
			ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec01);
		}
		else if (t20NetData.auxdata_record == 1)
		{
			ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec);
		}
		// Both loop buttons are reset before one is highlighted. A value other than 0 or 1 leaves
		// both unhighlighted.
		ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
		ch3music5.setBackgroundResource(R.drawable.ch3_mu_all01);
		if (t20NetData.auxdata_oneorall == 1)
		{
			ch3music4.setBackgroundResource(R.drawable.ch3_mu_one);
		}
		else if (t20NetData.auxdata_oneorall == 0)
		{
			ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
		}
		aux_channel2();
		// Visibility is applied last and touches only visibility, so it does not undo any drawable
		// set above.
		aux_record();
	}

	/**
	 * This shows or hides the record, USB and TF buttons by t20_information. Values outside 0 to 3
	 * leave the current visibility as it is, and ch3music7 is never hidden.
	 */
	public void aux_record()
	{
		// Mapping: 0 hides all three, 1 shows only ch3music8, 2 shows ch3music6 and ch3music9, and
		// 3 shows all three.
		if (t20NetData.t20_information == 0)
		{
			ch3music6.setVisibility(View.INVISIBLE);
			ch3music8.setVisibility(View.INVISIBLE);
			ch3music9.setVisibility(View.INVISIBLE);
		}
		else if (t20NetData.t20_information == 1)
		{
			ch3music6.setVisibility(View.INVISIBLE);
			ch3music8.setVisibility(View.VISIBLE);
			ch3music9.setVisibility(View.INVISIBLE);
		}
		else if (t20NetData.t20_information == 2)
		{
			ch3music6.setVisibility(View.VISIBLE);
			ch3music8.setVisibility(View.INVISIBLE);
			ch3music9.setVisibility(View.VISIBLE);
		}
		else if (t20NetData.t20_information == 3)
		{
			ch3music6.setVisibility(View.VISIBLE);
			ch3music8.setVisibility(View.VISIBLE);
			ch3music9.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * This draws the button of the current channel in its unselected image. A channel value
	 * outside 0 to 2 matches no case and draws nothing.
	 */
	public void aux_channel1(){
		if(ChoiceActivity.language ==1) {
			switch (t20NetData.t20music_channel) {
				case 0:
					ch3music7.setBackgroundResource(R.drawable.music_channel_bt02);
					break;
				case 1:
					ch3music8.setBackgroundResource(R.drawable.music_channel_usb02);
					break;
				case 2:
					ch3music9.setBackgroundResource(R.drawable.music_channel_tf02);
					break;
			}
		}else{
			switch (t20NetData.t20music_channel) {
				case 0:
					ch3music7.setBackgroundResource(R.drawable.music_channel_bt02_en);
					break;
				case 1:
					ch3music8.setBackgroundResource(R.drawable.music_channel_usb02_en);
					break;
				case 2:
					ch3music9.setBackgroundResource(R.drawable.music_channel_tf02_en);
					break;
			}
		}
	}

	/**
	 * This is the counterpart of aux_channel1: it draws the button of the current channel in its
	 * selected image, and values outside 0 to 2 are ignored.
	 */
	public void aux_channel2(){
		if(ChoiceActivity.language ==1) {
			switch (t20NetData.t20music_channel) {
				case 0:
					ch3music7.setBackgroundResource(R.drawable.music_channel_bt1);
					break;
				case 1:
					ch3music8.setBackgroundResource(R.drawable.music_channel_usb1);
					break;
				case 2:
					ch3music9.setBackgroundResource(R.drawable.music_channel_tf1);
					break;
			}
		}else{
			switch (t20NetData.t20music_channel) {
				case 0:
					ch3music7.setBackgroundResource(R.drawable.music_channel_bt1_en);
					break;
				case 1:
					ch3music8.setBackgroundResource(R.drawable.music_channel_usb1_en);
					break;
				case 2:
					ch3music9.setBackgroundResource(R.drawable.music_channel_tf1_en);
					break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();
		// The action-bar home item behaves like the back key.
		if (id == android.R.id.home) 
		{
			this.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The refresh runs before registration, so the screen already shows the stored state when
		// broadcasts start arriving.
		aux_refresh();
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// This must stay paired with the registerReceiver in onResume. Unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The height is set only once the window has focus. For example, homeheight 1000 and
		// density 2 give 1000 × 0.96 − 10 × 2 = 940 pixels.
		if ( hasFocus ) {
			ViewGroup.LayoutParams lp = rela59.getLayoutParams() ;
			lp.height = (int) (ChoiceActivity.homeheight * 0.96 - (10 * ChoiceActivity.density)) ;
			rela59.setLayoutParams(lp);
		}
	}
	
}
