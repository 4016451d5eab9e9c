/*
 * Runs the AUX settings screen, where a master-volume knob and seven EQ gain bars mirror static
 * values kept in X6_NetData. onCreate binds the views and picks the language images. onResume
 * redraws from X6_NetData and then registers a receiver whose data-available broadcasts trigger
 * the same redraw, and onPause unregisters it. The reset button writes 15 into all seven stored
 * gains, pushes them to the bars and sets a mark in X6_NetData.sendDataMark. The screen reads its
 * state from the static X6_NetData fields and ChoiceActivity.language rather than keeping its own
 * copy.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.T1_ImageEQGain_Bar;

import java.io.IOException;
import java.io.InputStream;

import widget.myRotatView;

/**
 * Description:AUX设置界面
 */

public class X6_AuxActivity_more extends Activity{
    private myRotatView aux_master;//旋钮
    private T1_ImageEQGain_Bar aux_eq1;
    private T1_ImageEQGain_Bar aux_eq2;
    private T1_ImageEQGain_Bar aux_eq3;
    private T1_ImageEQGain_Bar aux_eq4;
    private T1_ImageEQGain_Bar aux_eq5;
    private T1_ImageEQGain_Bar aux_eq6;
    private T1_ImageEQGain_Bar aux_eq7;
  private ImageButton backHome,aux_eqreset;//返回主界面按钮、EQ复位按钮
  private LinearLayout aux_background,aux_eq_back;//AUX界面主背景图布局
  private final static String TAG = X6_HomeActivity.class.getSimpleName();//log显示

//命令接收
  private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
          final String action = intent.getAction();
          // Only ACTION_DATA_AVAILABLE causes a redraw. The three GATT connection actions are
          // registered but have no effect here. The receiver is registered without a handler, so
          // onReceive runs on the main thread and refresh may touch views directly.
          if("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
              refresh();
          }
      }
  };
  /**
   * A fresh filter is built for each registration. onReceive compares actions with equals, so
   * these strings must match the broadcaster's action names exactly.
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
      super.onResume();//刷新界面并注册接收广播
      // The redraw comes before registration so the screen shows the stored values even if no
      // broadcast ever arrives. A broadcast landing right after registration just redraws again.
      refresh();
      registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
  }

  @Override
  protected void onPause() {
      super.onPause();    //退出AUX界面注销接收广播
      // This pairs with the registration in onResume. Android throws IllegalArgumentException when
      // unregistering a receiver that is not registered, so register and unregister must stay in
      // these matching callbacks.
      unregisterReceiver(mGattUpdateReceiver);
  }

    @Override
      protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Every findViewById below needs this layout set first. Each cast assumes the layout
          // declares that id with that widget type, or a ClassCastException is thrown here.
          setContentView(R.layout.x6_aux_setting_more);
          aux_background=(LinearLayout)findViewById(R.id.aux_background);
          aux_eq_back=(LinearLayout)findViewById(R.id.aux_eq_back);
        aux_eq1=(T1_ImageEQGain_Bar) findViewById(R.id.aux_eq1);
        aux_eq2=(T1_ImageEQGain_Bar) findViewById(R.id.aux_eq2);
        aux_eq3=(T1_ImageEQGain_Bar) findViewById(R.id.aux_eq3);
        aux_eq4=(T1_ImageEQGain_Bar) findViewById(R.id.aux_eq4);
        aux_eq5=(T1_ImageEQGain_Bar) findViewById(R.id.aux_eq5);
        aux_eq6=(T1_ImageEQGain_Bar) findViewById(R.id.aux_eq6);
        aux_eq7=(T1_ImageEQGain_Bar) findViewById(R.id.aux_eq7);
        aux_master=(myRotatView) findViewById(R.id.aux_master);//旋钮
        aux_master.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.25f,0.25f);
          imageView6=(ImageView) findViewById(R.id.imageView6);
          textView13=(TextView) findViewById(R.id.textView13);
          aux_usb3=(ImageButton) findViewById(R.id.aux_usb3);
       backHome=(ImageButton) findViewById(R.id.backHome);
      aux_eqreset=(ImageButton) findViewById(R.id.aux_eqreset);
        aux_eqreset.setOnClickListener(onImageClickListener);
        backHome.setOnClickListener(onImageClickListener);
        aux_master.setTag(2011);
      // changeLanguage uses backHome, imageView6, aux_usb3, aux_eqreset and textView13, so it must
      // run after all of those lookups.
      changeLanguage();
      }
    private void changeLanguage()
    {
      // Language 1 selects the _cn images and the Chinese label. Any other value, 0 included,
      // falls to the _en set.
      if(ChoiceActivity.language==1)
      {
        backHome.setBackgroundResource(R.drawable.x6_mic_bmis_cn);
        imageView6.setBackgroundResource(R.drawable.x6_musw_cn);
        aux_usb3.setBackgroundResource(R.drawable.x6_must_cn);
        aux_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_cn);
        textView13.setText("主音量");
      }
      else
      {
        backHome.setBackgroundResource(R.drawable.x6_mic_bmis_en);
        imageView6.setBackgroundResource(R.drawable.x6_musw_en);
        aux_usb3.setBackgroundResource(R.drawable.x6_must_en);
        aux_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_en);
        textView13.setText("MASTER LEVEL");
      }
    }
  
    private TextView textView13;
    private ImageView imageView6;
    private ImageButton aux_usb3;

    /**AUX中各个控件点击事件**/
    private View.OnClickListener onImageClickListener =  new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            if(view==backHome){
            	finish();
            }else if(view==aux_eqreset){
            	// For press feedback the button shows its reset02 image, and a Handler created on
            	// the main thread posts the reset01 image back 200 ms later. The restored image
            	// follows the language branch taken at click time.
            	if(ChoiceActivity.language==1){
            		aux_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset02_cn);
            		Handler handler = new Handler();    
            		handler.postDelayed(new Runnable() {    
            		            public void run() {    
            		            	aux_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_cn);     
            		}    
            		}, 200); 
            	}else{
            		aux_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset02_en);
            		Handler handler = new Handler();    
            		handler.postDelayed(new Runnable() {    
            		            public void run() {    
            		            	aux_eqreset.setBackgroundResource(R.drawable.q700_mic1_reset01_en);     
            		}    
            		}, 200); 
            	}
            	// Reset puts all seven bands at 15. The values are stored first and then pushed to
            	// the bars, so a later refresh shows the same level.
            	X6_NetData.aux_eq1_data=15;
                X6_NetData.aux_eq2_data=15;
                X6_NetData.aux_eq3_data=15;
                X6_NetData.aux_eq4_data=15;
                X6_NetData.aux_eq5_data=15;
                X6_NetData.aux_eq6_data=15;
                X6_NetData.aux_eq7_data=15;
            	aux_eq1.setGain(X6_NetData.aux_eq1_data);
                aux_eq2.setGain(X6_NetData.aux_eq2_data);
                aux_eq3.setGain(X6_NetData.aux_eq3_data);
                aux_eq4.setGain(X6_NetData.aux_eq4_data);
                aux_eq5.setGain(X6_NetData.aux_eq5_data);
                aux_eq6.setGain(X6_NetData.aux_eq6_data);
                aux_eq7.setGain(X6_NetData.aux_eq7_data);
            	// The mark is set only after the stored gains are updated, so anything reading
            	// sendDataMark[1][11] already finds the reset values in X6_NetData.
            	X6_NetData.sendDataMark[1][11]=1;
            }
            }
    };

    /** 动态加载AUX界面主背景图 */
    private void getPicture(LinearLayout linearLayout, int resid)
    {
        // Decodes the raw resource with inSampleSize 2, which halves width and height: a 1080x1920
        // image becomes 540x960, a quarter of the pixels. The stream is closed, and a close
        // failure is ignored, before the bitmap becomes the layout background.
        InputStream ins = this.getResources().openRawResource(resid);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds =false;
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeStream(ins, null, options);
        try {
            ins.close();
        } catch (IOException e) {
        }
        linearLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
 
    @Override
      protected void onDestroy() {
          super.onDestroy();
      }
  
 /**AUX界面显示更新刷新*/
  public void refresh(){
	  // Reads the X6_NetData fields fresh on each call, so calling it again just redraws the
	  // current values. It runs from onResume and from each data broadcast.
	  aux_master.refresh(X6_NetData.aux_volume);//旋钮
      aux_eq1.setGain(X6_NetData.aux_eq1_data);
      aux_eq2.setGain(X6_NetData.aux_eq2_data);
      aux_eq3.setGain(X6_NetData.aux_eq3_data);
      aux_eq4.setGain(X6_NetData.aux_eq4_data);
      aux_eq5.setGain(X6_NetData.aux_eq5_data);
      aux_eq6.setGain(X6_NetData.aux_eq6_data);
      aux_eq7.setGain(X6_NetData.aux_eq7_data);
  }
  
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar home item is handled here, and it acts as a back press. Every other
        // item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
