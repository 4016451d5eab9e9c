/*
 * Shows five gain values for one channel (volume, low, middle, high, effect) from the static
 * fields of t800_NetData, and lets the user toggle t20ch2_priority. onCreate binds the views and
 * picks labels and images by ChoiceActivity.language. onResume fills the bars, then registers a
 * receiver that calls mic_refresh again on each ACTION_DATA_AVAILABLE broadcast until onPause
 * unregisters it. The priority button writes the new value straight into t800_NetData and raises a
 * send flag, while the bars are only written through setGain.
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

public class t800_MicActivity extends Activity {
	private LinearLayout aux_eq_back;
	private LinearLayout mic_background;
	private ImageButton backHome;

	private t800_ImageEQGain_Bar t800channelvolume;
	private t800_ImageEQGain_Bar t800channellow;
	private t800_ImageEQGain_Bar t800channelmiddle;
	private t800_ImageEQGain_Bar t800channelhigh;
	private t800_ImageEQGain_Bar t800channeleffect;
	
	/**
	 * Bound to the view with id guitar_type3; its background image shows both the priority state
	 * and the current language.
	 */
	private ImageButton ch2priority;
	
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout23;
	private ImageView imageView4;
	private TextView textView35;
	private TextView textView36;
	private TextView textView37;
	
	
	/**
	 * Four GATT actions are listed, but the receiver acts only on ACTION_DATA_AVAILABLE and
	 * ignores the other three. A new filter is built on every onResume.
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
		// The layout must be set before any findViewById call, or every lookup returns null and
		// the setOnClickListener and setText calls that follow throw.
		setContentView(R.layout.t800mic);
		relativeLayout2  = (RelativeLayout) findViewById(R.id.relativeLayout2);
		relativeLayout23 = (RelativeLayout) findViewById(R.id.relativeLayout23);
		imageView4       = (ImageView)findViewById(R.id.imageView4);
		textView35       = (TextView) findViewById(R.id.textView35);
		textView36       = (TextView) findViewById(R.id.textView36);
		textView37       = (TextView) findViewById(R.id.textView37);
		ch2priority = (ImageButton) findViewById(R.id.guitar_type3);
		backHome = (ImageButton) findViewById(R.id.backHome);
		ch2priority.setOnClickListener(onImageClickListener);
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
	 * A language value of 1 picks the first label set and the plain drawables; any other value, 0
	 * included, picks BASS/MID/HI and the _en drawables. The priority image set here is always the
	 * state-0 picture, and mic_refresh in onResume replaces it with the stored state.
	 */
	private void changeLanguage()
	{
		if(ChoiceActivity.language == 1)
	      {
	      	  textView35.setText("低音");
		      textView36.setText("中音");
		      textView37.setText("高音");
		      imageView4.setBackgroundResource(R.drawable.t800_ch2_bg02);
		      ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01);
	      }
	      else
	      {
	    	 
	    	  textView35.setText("BASS");
		      textView36.setText("MID");
		      textView37.setText("HI");
		      imageView4.setBackgroundResource(R.drawable.t800_ch2_bg02_en);
		      ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01_en);
	      }
	}
	/**
	 * inSampleSize 2 halves each side, so an 800 by 600 image decodes to 400 by 300, a quarter of
	 * the pixels. A failed close is ignored.
	 */
	private void getPicture(LinearLayout linearLayout, int id) {
		InputStream iStream = t800_MicActivity.this.getResources().openRawResource(id);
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
	 * Copies the ch1 values from t800_NetData into the five bars, then picks the priority image
	 * from t20ch2_priority and the language. A priority other than 0 or 1 leaves the current image
	 * in place.
	 */
	public void mic_refresh()
	{
		t800channelvolume.setGain(t800_NetData.t800_ch1volume);
		t800channellow.setGain(t800_NetData.t800_ch1low);
		t800channelmiddle.setGain(t800_NetData.t800_ch1middle);
		t800channelhigh.setGain(t800_NetData.t800_ch1high);
		t800channeleffect.setGain(t800_NetData.t800_ch1effect);
		if(ChoiceActivity.language == 1)
		{
			if(t800_NetData.t20ch2_priority == 0)
				ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01);
			else if(t800_NetData.t20ch2_priority == 1)
				ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr02);
		}
		else
		{
			if(t800_NetData.t20ch2_priority == 0)
				ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01_en);
			else if(t800_NetData.t20ch2_priority == 1)
				ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr02_en);
		}
	}
	
	private View.OnClickListener onImageClickListener = new View.OnClickListener()
	{
		// A click on the priority button flips t20ch2_priority: 0 becomes 1, and any other value
		// becomes 0. The image is then swapped to match in the current language.
		public void onClick(View v)
		{
			
			
			if(v == ch2priority)
			{
				if(ChoiceActivity.language == 1)
				{
					if(t800_NetData.t20ch2_priority == 0)
					{
						t800_NetData.t20ch2_priority = 1;
						ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr02);
						
					}
					else
					{
						t800_NetData.t20ch2_priority = 0;
						ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01);
					}
				}
				else
				{
					if(t800_NetData.t20ch2_priority == 0)
					{
						t800_NetData.t20ch2_priority = 1;
						ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr02_en);
					}
					else
					{
						t800_NetData.t20ch2_priority = 0;
						ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01_en);
					}
				}
				// mark the priority setting as pending to send
				t800_NetData.sendDataMark[2][2] = 1;
			}
			else if(v == backHome)
			{
				finish();
			}
			
		}
	};
	
	/**
	 * The action bar home item goes through onBackPressed, so it leaves the screen the same way
	 * the system back key does.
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
			// Refreshing here shows data that changed while the screen was paused, since the
			// receiver only hears broadcasts between onResume and onPause.
			super.onResume();
			mic_refresh();
			registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
			
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			// Must stay paired with the registerReceiver in onResume, because unregistering a
			// receiver that is not registered throws IllegalArgumentException.
			unregisterReceiver(mGattUpdateReceiver);
		}
		private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // getAction() may return null; calling equals on the constant keeps that case
	            // false instead of throwing.
	            final String action = intent.getAction();
	            if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
	            	mic_refresh();
	            } 
	        }
	    };
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	

}
