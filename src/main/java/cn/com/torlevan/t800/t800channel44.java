/*
 * Shows channel 4's volume, low, middle, high and effect gains on five t800_ImageEQGain_Bar views,
 * taking the numbers from static fields of t800_NetData without changing them. Labels and the
 * background image follow ChoiceActivity.language when the screen is created. channel_refresh runs
 * once in onResume and again on every ACTION_DATA_AVAILABLE broadcast caught by the receiver,
 * which lives only from onResume to onPause.
 */
package cn.com.torlevan.t800;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.t800_ImageEQGain_Bar;

import java.io.IOException;
import java.io.InputStream;

public class t800channel44 extends Activity {
	private LinearLayout aux_eq_back;
	private LinearLayout mic_background;
	private ImageButton backHome;

	private t800_ImageEQGain_Bar t800channelvolume;
	private t800_ImageEQGain_Bar t800channellow;
	private t800_ImageEQGain_Bar t800channelmiddle;
	private t800_ImageEQGain_Bar t800channelhigh;
	private t800_ImageEQGain_Bar t800channeleffect;
	
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout23;
	private ImageView imageView4;
	
	private TextView textView25;
	private TextView textView26;
	private TextView textView27;
	
	/**
	 * The filter holds four actions, yet the receiver below refreshes only for
	 * ACTION_DATA_AVAILABLE, and the other three arrive and are ignored.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout t800channelpage4 must be set first, since every findViewById call below looks
		// up ids in it, including textView25 to textView27.
		setContentView(R.layout.t800channelpage4);
		relativeLayout2  = (RelativeLayout) findViewById(R.id.relativeLayout2);
		relativeLayout23 = (RelativeLayout) findViewById(R.id.relativeLayout23);
		textView25 = (TextView) findViewById(R.id.textView25);
		textView26 = (TextView) findViewById(R.id.textView26);
		textView27 = (TextView) findViewById(R.id.textView27);
		imageView4       = (ImageView)findViewById(R.id.imageView4);
	
		backHome = (ImageButton) findViewById(R.id.backHome);
		backHome.setOnClickListener(onImageClickListener);
		t800channelvolume = 
				(t800_ImageEQGain_Bar)findViewById(R.id.t800channelvolume);
		t800channellow = 
				(t800_ImageEQGain_Bar)findViewById(R.id.t800channellow); 
		t800channelmiddle = 
				(t800_ImageEQGain_Bar)findViewById(R.id.t800channelmiddle); 
		t800channelhigh = 
				(t800_ImageEQGain_Bar)findViewById(R.id.t800channelhigh);
		t800channeleffect = 
				(t800_ImageEQGain_Bar)findViewById(R.id.t800channeleffect);
		
		changeLanguage();
		
		
		
	}
	/**
	 * Language 1 gives the first label set and t800_ch2_bg02; every other value gives BASS/MID/HI
	 * and t800_ch2_bg02_en.
	 */
	private void changeLanguage()
	{
		if(ChoiceActivity.language == 1)
	      {
	      	  textView25.setText("低音");
		      textView26.setText("中音");
		      textView27.setText("高音");
		      imageView4.setBackgroundResource(R.drawable.t800_ch2_bg02);
	      }
	      else
	      {
	    	 
	    	  textView25.setText("BASS");
		      textView26.setText("MID");
		      textView27.setText("HI");
		      imageView4.setBackgroundResource(R.drawable.t800_ch2_bg02_en);
	      }
	}
	/**
	 * With inSampleSize 2 each side shrinks by half, so a 1024 by 768 image decodes to 512 by 384.
	 * Errors from closing the stream are ignored.
	 */
	private void getPicture(LinearLayout linearLayout, int id) {
		InputStream iStream = t800channel44.this.getResources().openRawResource(id);
		BitmapFactory.Options o = new BitmapFactory.Options(); 
		o.inJustDecodeBounds=false; 
		o.inSampleSize=2; 
		Bitmap bitmap = BitmapFactory.decodeStream(iStream, null,o);
		try {
			iStream.close();
		} catch (IOException e) {
		}
        linearLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}
	/**
	 * Copies the five ch4 fields into the bars; the bar fields are set in onCreate, so this cannot
	 * run before it.
	 */
	public void channel_refresh()
	{
		t800channelvolume.setGain(t800_NetData.t800_ch4volume);
		t800channellow.setGain(t800_NetData.t800_ch4low);
		t800channelmiddle.setGain(t800_NetData.t800_ch4middle);
		t800channelhigh.setGain(t800_NetData.t800_ch4high);
		t800channeleffect.setGain(t800_NetData.t800_ch4effect);
	}
	
	private View.OnClickListener onImageClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			
			
			
			if(v == backHome)
			{
				finish();
			}
			
		}
	};
	
	/**
	 * The home item calls onBackPressed and reports the event as handled; other items go to the
	 * superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {  
	    switch (item.getItemId()) {  
	    case android.R.id.home:  
	        onBackPressed();  
	        return true;  
	    }  
	    return super.onOptionsItemSelected(item);  
	}
	 @Override
		protected void onResume() {
			super.onResume();
			channel_refresh();
			// Registration follows the refresh, so the screen shows current values first and then
			// picks up later broadcasts until onPause.
			registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
			
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			// Balances the registerReceiver in onResume, because removing a receiver that was
			// never registered throws IllegalArgumentException.
			unregisterReceiver(mGattUpdateReceiver);
		}
		private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // A null action fails the equals test on the constant and does nothing.
	            final String action = intent.getAction();
	            if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
	            	channel_refresh();
	            } 
	        }
	    };
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	

}
