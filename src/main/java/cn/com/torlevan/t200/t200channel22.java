/*
 * Shows five t200ImageEQGain_Bar views for channel 2 and keeps them in step with static values on
 * t200NetData. On each resume the bars are filled from those fields, and then a broadcast receiver
 * is registered so that every ACTION_DATA_AVAILABLE broadcast fills them again. The receiver is
 * unregistered on pause, so updates reach the bars only between onResume and onPause. Text labels
 * and the background image follow ChoiceActivity.language. Two layout heights are scaled from
 * ChoiceActivity.homeheight each time the window gains focus.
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

public class t200channel22 extends Activity {
    private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout23;
	private TextView textView20;
	private TextView textView21;
	private TextView textView22;
	private ImageView imageView4;
	private ImageButton backHome;
   /**
    * Each of the five bars is fed one t200NetData field in channel_refresh. If an id is missing
    * from the layout, findViewById gives null and setGain then throws.
    */
   private t200ImageEQGain_Bar t800channelvolume;
   private t200ImageEQGain_Bar t800channellow;
   private t200ImageEQGain_Bar t800channelmiddle;
   private t200ImageEQGain_Bar t800channelhigh;
   private t200ImageEQGain_Bar t800channeleffect;
	
   //数据返回广播
  	private final BroadcastReceiver  mGattUpdateReceiver = new BroadcastReceiver() {
  		@Override
  		public void onReceive(Context context, Intent intent) {
  			// Only ACTION_DATA_AVAILABLE leads to a refresh. The connect, disconnect and
  			// services-discovered actions that the filter also admits arrive here but are ignored.
  			final String action = intent.getAction();
  			if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
  				channel_refresh();
  			} 				
  		}
  	};
  	//广播过滤
  	private static IntentFilter makeGattUpdateIntentFilter() {
  		// A new filter is built on every onResume. An action string must match the sender's
  		// exactly, or onReceive never sees that broadcast.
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
		// Every findViewById below needs this layout set first, because ids that are absent from
		// it come back null.
		setContentView(R.layout.t200channelpage2);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		relativeLayout23 = (RelativeLayout) findViewById(R.id.relativeLayout23);
		textView20=(TextView) findViewById(R.id.textView20);
		textView21=(TextView) findViewById(R.id.textView21);
		textView22=(TextView) findViewById(R.id.textView22);
		imageView4=(ImageView) findViewById(R.id.imageView4);
		backHome = (ImageButton) findViewById(R.id.backHome);
		backHome.setOnClickListener(onImageClickListener);
		t800channelvolume=(t200ImageEQGain_Bar) findViewById(R.id.t800channelvolume);
		t800channellow=(t200ImageEQGain_Bar) findViewById(R.id.t800channellow);
		t800channelmiddle=(t200ImageEQGain_Bar) findViewById(R.id.t800channelmiddle);
		t800channelhigh=(t200ImageEQGain_Bar) findViewById(R.id.t800channelhigh);
		t800channeleffect =(t200ImageEQGain_Bar) findViewById(R.id.t800channeleffect);
		// Runs only here, once per creation, so a language change takes effect on this screen only
		// after it is recreated.
		changeLanguage();

	}
	
	private void changeLanguage() {//语言转换后调用
			// Any value other than 1 falls through to the English labels and the _en background.
			if (ChoiceActivity.language == 1) {
				textView20.setText("低音");
				textView21.setText("中音");
				textView22.setText("高音");
				imageView4.setBackgroundResource(R.drawable.t800_ch2_bg02);
			} else {
				textView20.setText("BASS");
				textView21.setText("MID");
				textView22.setText("HI");
				imageView4.setBackgroundResource(R.drawable.t800_ch2_bg02_en);
			}
		}
	
	//写设置背景资源的操作
	private void getPicture(LinearLayout o ,int image){ 
	     // Decodes a raw resource and sets it as the given layout's background. The stream is
	     // closed after decoding, and an IOException from close is swallowed.
	     InputStream is =this.getResources().openRawResource(image);    
	     BitmapFactory.Options opts=new BitmapFactory.Options();     
	     opts.inJustDecodeBounds=false;  //解码完整图片内容
	     // A sample size of 2 halves each dimension, so a 400x300 image decodes to 200x150, which
	     // is a quarter of the pixels.
	     opts.inSampleSize=2;   	   
	     Bitmap bitmap= BitmapFactory.decodeStream(is,null,opts);   
	     try {
	     	is.close();
	     } catch (IOException e) {
	     }
	     Drawable drawable= new BitmapDrawable(bitmap); 	     
	     o.setBackgroundDrawable(drawable);   
	  }
				
	      
	
	/**
	 * Reads whatever t200NetData holds at the moment of the call. It runs both from onResume and
	 * from the receiver on the main thread.
	 */
	public void channel_refresh() {
		t800channelvolume.setGain(t200NetData.t800_ch2volume);
		t800channellow.setGain(t200NetData.t800_ch2low);
		t800channelmiddle.setGain(t200NetData.t800_ch2middle);
		t800channelhigh.setGain(t200NetData.t800_ch2high);
		t800channeleffect.setGain(t200NetData.t800_ch2effect);
   	}
	
	
	//点击事件
	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {		
			// Only the back button uses this listener, and finish closes this screen.
			if (v==backHome) { finish();
			}

		}
	};
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// The action-bar Home/Up item acts like the Back key. Other items go to the default
		// handling.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing before registering picks up data that changed while paused, when no broadcast
		// could reach the receiver.
		channel_refresh();
		registerReceiver(mGattUpdateReceiver,
				makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must stay paired with the registration in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(mGattUpdateReceiver);
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, not only the first, so both heights are reapplied each time.
		// Fractions are truncated to whole pixels.
		if (hasFocus) {

			ViewGroup.LayoutParams layoutParams = relativeLayout2.getLayoutParams();
			// With homeheight 1160, 1160 × 0.0862 = 99.99, which the int cast truncates to 99.
			layoutParams.height = (int) (ChoiceActivity.homeheight * 0.0862);
			relativeLayout2.setLayoutParams(layoutParams);

			ViewGroup.LayoutParams layoutParams12 = relativeLayout23.getLayoutParams();
			// With homeheight 1160, 1160 × 0.6897 = 800.05, which becomes 800.
			layoutParams12.height = (int) (ChoiceActivity.homeheight * 0.6897);
			relativeLayout23.setLayoutParams(layoutParams12);
			

		}
	}

}
