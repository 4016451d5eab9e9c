/*
 * Shows a mixer channel screen with five gain bars and a priority toggle, all driven by static
 * fields in t200NetData. onCreate binds the views and applies the language-specific labels.
 * onResume redraws from the shared values and registers a receiver, and every
 * ACTION_DATA_AVAILABLE broadcast redraws again through mic_refresh. onPause unregisters that
 * receiver. Tapping the priority button flips t200NetData.t20ch2_priority and sets a flag in
 * t200NetData.sendDataMark, so the change leaves through the shared state rather than being sent
 * from here.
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

public class t200MicActivity extends Activity{
	
	private RelativeLayout relativeLayout2, relativeLayout23;
	private LinearLayout aux_eq_back, mic_background;
	private ImageButton ch2eq_reset, backHome;

	private	t200ImageEQGain_Bar t800channelvolume,t800channellow,t800channelmiddle,t800channelhigh
							,t800channeleffect;
	
	private ImageButton ch2priority;
	private ImageView imageView4;
	private TextView textView35,textView36 ,textView37;
	
	/**
	 * Only the data-available action triggers a redraw. The connect, disconnect and
	 * services-discovered actions pass the filter but fall through and do nothing.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
				mic_refresh();
			}
		}
	};
	/**
	 * Builds a new filter on each call; onResume asks for a fresh one every time it registers.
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
	    setContentView(R.layout.t200mic);
	    relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
	    relativeLayout23 = (RelativeLayout) findViewById(R.id.relativeLayout23);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        textView35 = (TextView) findViewById(R.id.textView35);
        textView36 = (TextView) findViewById(R.id.textView36);
        textView37 = (TextView) findViewById(R.id.textView37);
	    
	    
        ch2priority = (ImageButton) findViewById(R.id.guitar_type3);
        backHome  = (ImageButton) findViewById(R.id.backHome);
        ch2priority.setOnClickListener(onImageClickListener);  
        backHome.setOnClickListener(onImageClickListener); 
        
        t800channelvolume=(t200ImageEQGain_Bar) findViewById(R.id.t800channelvolume);
        t800channellow=(t200ImageEQGain_Bar) findViewById(R.id.t800channellow);
		t800channelmiddle=(t200ImageEQGain_Bar) findViewById(R.id.t800channelmiddle);
		t800channelhigh=(t200ImageEQGain_Bar) findViewById(R.id.t800channelhigh);
		t800channeleffect=(t200ImageEQGain_Bar) findViewById(R.id.t800channeleffect);
        // Must run after the findViewById calls above, because it writes to those views.
        changeLanguage();
	}

      
   /**
    * A language value of 1 gives Chinese labels and the drawables without the _en suffix; any
    * other value gives English labels and the _en drawables. The priority button always starts on
    * pr01 whatever the stored priority is, and the mic_refresh call in onResume then sets the
    * correct image.
    */
   private void changeLanguage(){
	   if(ChoiceActivity.language==1){
		    
			textView35.setText("低音");
	        textView36.setText("中音");
	        textView37.setText("高音");
			imageView4.setBackgroundResource(R.drawable.t800_ch2_bg02);
			ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01);
		}else{
			
			textView35.setText("BASS");
	        textView36.setText("MID");
	        textView37.setText("HI");
			imageView4.setBackgroundResource(R.drawable.t800_ch2_bg02_en);
			ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01_en);
		}
   }
	private View.OnClickListener onImageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles between 0 and 1, and any value other than 0 becomes 0; for example, 1
			// becomes 0 and shows pr01. Each branch picks the drawable for the current language.
			if(v == ch2priority){
				if(ChoiceActivity.language==1){
				
				if( t200NetData.t20ch2_priority == 0){
					t200NetData.t20ch2_priority = 1;
					ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr02);
				}else {
					t200NetData.t20ch2_priority = 0;
					ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01);
				}
				}else{
					
					if( t200NetData.t20ch2_priority == 0){
						t200NetData.t20ch2_priority = 1;
						ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr02_en);
					}else {
						t200NetData.t20ch2_priority = 0;
						ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01_en);
					}
				}
				// mark the priority setting as pending to be sent
				t200NetData.sendDataMark[2][2] = 1;
			}else if(v == backHome){
				finish();
			}
		}
	};

	/**
	 * With inSampleSize 2 each dimension is halved, so an 800x600 image decodes to 400x300, a
	 * quarter of the pixels. An IOException on close is ignored because the bitmap has already
	 * been decoded.
	 */
	private void getPicture(LinearLayout layout, int drawable) {
		InputStream is = getResources().openRawResource(drawable);  

        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;
        @SuppressWarnings("deprecation")
        Bitmap mBmp = BitmapFactory.decodeStream(is,null,options);
        try {
            is.close();
        } catch (IOException e) {
        }
        layout.setBackgroundDrawable(new BitmapDrawable(mBmp));
	}
	
	/**
	 * Copies the five shared gain values into the bars. The priority image changes only for 0 or
	 * 1; any other value leaves the previous image in place.
	 */
	public void mic_refresh(){
		t800channelvolume.setGain(t200NetData.t800_ch1volume);
		t800channellow.setGain(t200NetData.t800_ch1low);
		t800channelmiddle.setGain(t200NetData.t800_ch1middle);
		t800channelhigh.setGain(t200NetData.t800_ch1high);
		t800channeleffect.setGain(t200NetData.t800_ch1effect);
		if(ChoiceActivity.language==1){
			if( t200NetData.t20ch2_priority == 0){
				ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01);
				
			}else if( t200NetData.t20ch2_priority == 1){
				ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr02);
				
			}
			
		}else{
			if( t200NetData.t20ch2_priority == 0){
				ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr01_en);
			}else if( t200NetData.t20ch2_priority == 1){
				ch2priority.setBackgroundResource(R.drawable.t800_ch1_pr02_en);
			}
			
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			// The action-bar home button is handled like the Back key.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawing before registering means the screen shows the current shared values even if no
		// broadcast arrives.
		mic_refresh();
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so each resume and pause registers the receiver
		// once and removes it once.
		unregisterReceiver(mGattUpdateReceiver);
	}
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only when the window gains focus. The casts truncate, so with a homeheight of 1000
		// the heights become 86 (from 86.2) and 689 (from 689.7).
		if(hasFocus){
			// size the layouts relative to the screen height
			ViewGroup.LayoutParams params = relativeLayout2.getLayoutParams();
			params.height=(int) (ChoiceActivity.homeheight*0.0862);
			relativeLayout2.setLayoutParams(params);
			
	    	ViewGroup.LayoutParams params2 = relativeLayout23.getLayoutParams();
	    	params2.height=(int) (ChoiceActivity.homeheight*0.6897);
	    	relativeLayout23.setLayoutParams(params2);
		
		}
	}
	
}
