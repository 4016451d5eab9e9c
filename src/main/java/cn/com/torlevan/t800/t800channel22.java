/*
 * Displays channel 2's five gain values (volume, low, middle, high, effect), read from the static
 * fields of t800_NetData, on t800_ImageEQGain_Bar views; this screen only reads that data and
 * sends nothing back. onCreate binds the views and sets labels by ChoiceActivity.language. Between
 * onResume and onPause a receiver is registered, and each ACTION_DATA_AVAILABLE broadcast calls
 * channel_refresh again. onResume also refreshes once, so values that changed while the screen was
 * paused are shown.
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

public class t800channel22 extends Activity {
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
	
	private TextView textView20;
	private TextView textView21;
	private TextView textView22;
	
	/**
	 * Four actions are registered, but only ACTION_DATA_AVAILABLE leads to a refresh; the
	 * connection and discovery broadcasts are received and dropped.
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
		// This must come before the findViewById calls below, which search this layout for the
		// textView20 to textView22 and bar ids.
		setContentView(R.layout.t800channelpage2);
		relativeLayout2  = (RelativeLayout) findViewById(R.id.relativeLayout2);
		relativeLayout23 = (RelativeLayout) findViewById(R.id.relativeLayout23);
		textView20 = (TextView) findViewById(R.id.textView20);
		textView21 = (TextView) findViewById(R.id.textView21);
		textView22 = (TextView) findViewById(R.id.textView22);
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
	 * A language value of 1 selects the first label set and t800_ch2_bg02; any other value selects
	 * BASS/MID/HI and the _en background.
	 */
	private void changeLanguage()
	{
		if(ChoiceActivity.language == 1)
	      {
	      	  textView20.setText("低音");
		      textView21.setText("中音");
		      textView22.setText("高音");
		      imageView4.setBackgroundResource(R.drawable.t800_ch2_bg02);
	      }
	      else
	      {
	    	 
	    	  textView20.setText("BASS");
		      textView21.setText("MID");
		      textView22.setText("HI");
		      imageView4.setBackgroundResource(R.drawable.t800_ch2_bg02_en);
	      }
	}
	/**
	 * Decodes at inSampleSize 2, halving width and height, so a 600 by 400 image becomes 300 by
	 * 200. An IOException from close is swallowed.
	 */
	private void getPicture(LinearLayout linearLayout, int id) {
		InputStream iStream = t800channel22.this.getResources().openRawResource(id);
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
	 * The five ch2 fields are written in a fixed order, volume to effect. This needs onCreate to
	 * have run first, or the bar fields are still null.
	 */
	public void channel_refresh()
	{
		t800channelvolume.setGain(t800_NetData.t800_ch2volume);
		t800channellow.setGain(t800_NetData.t800_ch2low);
		t800channelmiddle.setGain(t800_NetData.t800_ch2middle);
		t800channelhigh.setGain(t800_NetData.t800_ch2high);
		t800channeleffect.setGain(t800_NetData.t800_ch2effect);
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
	 * The action bar home item is handled like the back key; any other item falls through to the
	 * default handling.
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
			// Registered after the initial refresh and removed in onPause, so broadcasts reach
			// this screen only while it is in the foreground.
			registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
			
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			// Pairs with the registration in onResume; a second unregister without a matching
			// register throws IllegalArgumentException.
			unregisterReceiver(mGattUpdateReceiver);
		}
		private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // The constant is on the left of equals, so a broadcast with a null action is
	            // ignored rather than throwing.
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
