/*
 * Runs the effect settings screen: a mode knob, six level knobs and two high-pass bars with text
 * readouts, all drawn from static X6_NetData fields. onCreate sizes several layouts from
 * ChoiceActivity.homeheight, loads two downsampled backgrounds, binds the widgets, hooks the bar
 * listeners and applies the language images and labels. onResume redraws everything through
 * refresh and then registers a receiver that calls refresh again on each data-available broadcast,
 * and onPause unregisters it. The back button is the only view given a click action in this class.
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

import widget.myRotatButton;
import widget.myRotatView;

/**
 * Description:EFFECT设置界面
 */

public class X6_EffectActivity extends Activity{

  private myRotatView effect_rtone,effect_rtime,effect_rlevel,effect_dlevel,effect_fback,effect_dtime;
  private ImageView imageView11,imageView12;
  private LinearLayout back,mylin22,mylin44,mylin33;
  private RelativeLayout rela23,rela90;
  private myRotatButton effect_mode;
  private X6_ImageEQGain_Bar2 rever_midfreq,echo_midfreq;//Midfreq
  private TextView rever_midfreqtext,echo_midfreqtext;//Midfreq
  private ImageButton backHome;//返回主界面按钮
  private TextView textView18,textView19,textView20,textView21,textView22,textView23;
//命令接收
  private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
          final String action = intent.getAction();
          if("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
              refresh();
          }
      }
  };

  /**
   * Four actions are listed, but onReceive acts only on the data-available one. The connection
   * actions arrive and fall through without changing the screen.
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
      super.onResume();
      refresh();
      // Drawing first means the stored values appear even before any broadcast. The receiver is
      // then live only between this call and onPause.
      registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
  }

  @Override
  protected void onPause() {
      super.onPause();
      // This pairs with the registration in onResume. Unregistering a receiver that was never
      // registered throws IllegalArgumentException, so these two calls must stay matched.
      unregisterReceiver(mGattUpdateReceiver);
  }

    @Override
      protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.x6_effect_setting);
          back=(LinearLayout)findViewById(R.id.back);
          mylin22=(LinearLayout)findViewById(R.id.mylin22);
          mylin33=(LinearLayout)findViewById(R.id.mylin33);
          mylin44=(LinearLayout)findViewById(R.id.mylin44);
          rela23=(RelativeLayout)findViewById(R.id.rela23);
          rela90=(RelativeLayout)findViewById(R.id.rela90);
          android.view.ViewGroup.LayoutParams lp0 = back.getLayoutParams();//获取控件所在布局的长宽
          // Heights are fractions of ChoiceActivity.homeheight, truncated by the int cast. With
          // homeheight 1160, back gets 59 (from 59.995), mylin22 gets 299, mylin33 gets 230 and
          // rela23 gets 160. A homeheight of 0 would give all of these layouts zero height.
          lp0.height = (int)(ChoiceActivity.homeheight * 0.05172); 
          back.setLayoutParams(lp0);
          android.view.ViewGroup.LayoutParams lp2 = mylin22.getLayoutParams();//获取控件所在布局的长宽
          lp2.height = (int)(ChoiceActivity.homeheight * 0.2586); 
          mylin22.setLayoutParams(lp2);//使设置好的布局大小生效
          android.view.ViewGroup.LayoutParams lp3 = mylin33.getLayoutParams();//获取控件所在布局的长宽
          lp3.height = (int)(ChoiceActivity.homeheight * 0.1983); 
          mylin33.setLayoutParams(lp3);//使设置好的布局大小生效
          // mylin44 receives the very same LayoutParams object as mylin33, so both get the 0.1983
          // height, and any later change to lp3 reaches both.
          mylin44.setLayoutParams(lp3);
          android.view.ViewGroup.LayoutParams lp7 = rela23.getLayoutParams();//获取控件所在布局的长宽
          lp7.height = (int)(ChoiceActivity.homeheight * 0.138); 
          rela23.setLayoutParams(lp7);//使设置好的布局大小生效
       // Each background is decoded at half width and half height by getPicture and applied after
       // the sizing above.
       getPicture(back, R.drawable.t1_home_effect_di);
        getPicture(mylin44, R.drawable.t1_effect_02);
        backHome=(ImageButton) findViewById(R.id.backHome);
        backHome.setOnClickListener(onImageClickListener);
        imageView11=(ImageView) findViewById(R.id.imageView11);
        imageView12=(ImageView) findViewById(R.id.imageView12);
        textView18=(TextView) findViewById(R.id.textView18);
        textView19=(TextView) findViewById(R.id.textView19);
        textView20=(TextView) findViewById(R.id.textView20);
        textView21=(TextView) findViewById(R.id.textView21);
        textView22=(TextView) findViewById(R.id.textView22);
        textView23=(TextView) findViewById(R.id.textView23);
        //Midfreq
        rever_midfreq=(X6_ImageEQGain_Bar2) findViewById(R.id.rever_midfreq);
        rever_midfreqtext=(TextView) findViewById(R.id.rever_midfreqtext);
        // The listener ignores skinid and progress and reads X6_NetData.effect_rev_hpf instead, so
        // the readout shows whatever that field holds at the moment of the move. A value of 0
        // gives the off label for the current language, and any other value gives the text of
        // X6_NetData.hpf applied to it. refresh repeats the same rule, so a change to it belongs
        // in both places.
        rever_midfreq.setOnMoveActionListener(new X6_ImageEQGain_Bar2.OnMoveActionListener(){
      	  public void OnMove(int skinid,int progress){
              if(X6_NetData.effect_rev_hpf==0){
          	      if(ChoiceActivity.language==1){
          	    	rever_midfreqtext.setText("\u5173");
          	      }else{
          	    	rever_midfreqtext.setText("off");  
          	      }
              }else{
               rever_midfreqtext.setText(String.valueOf(X6_NetData.hpf(X6_NetData.effect_rev_hpf)));
              }
      		  }});
        //Midfreq
        echo_midfreq=(X6_ImageEQGain_Bar2) findViewById(R.id.echo_midfreq);
        echo_midfreqtext=(TextView) findViewById(R.id.echo_midfreqtext);
        // Same readout rule as the reverb bar, here using effect_echo_hpf and echo_midfreqtext.
        echo_midfreq.setOnMoveActionListener(new X6_ImageEQGain_Bar2.OnMoveActionListener(){
        	  public void OnMove(int skinid,int progress){
                if(X6_NetData.effect_echo_hpf==0){
            	      if(ChoiceActivity.language==1){
            	    	  echo_midfreqtext.setText("\u5173");
            	      }else{
            	    	  echo_midfreqtext.setText("off");  
            	      }
                }else{
            	  echo_midfreqtext.setText(String.valueOf(X6_NetData.hpf(X6_NetData.effect_echo_hpf)));
                }
        		  }});
        effect_mode=(myRotatButton) findViewById(R.id.effect_mode);
        effect_mode.setRotatDrawableResource(R.drawable.t1_mode_niu2, 2,0.2f,0.2f);
        effect_rlevel=(myRotatView) findViewById(R.id.effect_rlevel);
        effect_rlevel.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.21f,0.21f);
        effect_rtone=(myRotatView) findViewById(R.id.effect_rtone);
        effect_rtone.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.21f,0.21f);
        effect_rtime=(myRotatView) findViewById(R.id.effect_rtime);
        effect_rtime.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.21f,0.21f);
        effect_dlevel=(myRotatView) findViewById(R.id.effect_dlevel);
        effect_dlevel.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.21f,0.21f);
        effect_fback=(myRotatView) findViewById(R.id.effect_fback);
        effect_fback.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.21f,0.21f);
        effect_dtime=(myRotatView) findViewById(R.id.effect_dtime);
        effect_dtime.setRotatDrawableResource(R.drawable.t1_mode_niu2, 0.21f,0.21f);
        effect_mode.setTag(2051);
        effect_rlevel.setTag(2052);
        effect_rtone.setTag(2053);
        effect_rtime.setTag(2054);
        effect_dlevel.setTag(2055);
        effect_fback.setTag(2056);
        effect_dtime.setTag(2057);
      // changeLanguage uses backHome, rela90, both image views and the six labels, so it must
      // follow all of their lookups.
      changeLanguage();
      }
    private void changeLanguage()
    {
      // Language 1 picks the _cn images and Chinese labels, and any other value picks the _en set.
      // In both branches textView18 to textView20 name the reverb tone, time and level, and
      // textView21 to textView23 name the echo level, feedback and time. Only the order of the
      // setText calls differs.
      if(ChoiceActivity.language==1)
      {
        backHome.setBackgroundResource(R.drawable.at208_backh_cn);
        rela90.setBackgroundResource(R.drawable.x6_effm_cn);
        imageView11.setBackgroundResource(R.drawable.x6_micwhp_cn);
        imageView12.setBackgroundResource(R.drawable.x6_micwhp_cn);
        textView20.setText("混响电平");
        textView18.setText("混响音调");
        textView19.setText("混响时间");
        textView21.setText("回声电平");
        textView22.setText("回声次数");
        textView23.setText("回声时间");
      }
      else
      {
        backHome.setBackgroundResource(R.drawable.at208_backh_en);
        rela90.setBackgroundResource(R.drawable.x6_effm_en);
        imageView11.setBackgroundResource(R.drawable.x6_micwhp_en);
        imageView12.setBackgroundResource(R.drawable.x6_micwhp_en);
        textView18.setText("R.TONE");
        textView19.setText("R.TIME");
        textView20.setText("R.LEVEL");
        textView21.setText("D.LEVEL");
        textView22.setText("F.BACK");
        textView23.setText("D.TIME");
      }
    }

   /** Effect中各个控件点击事件**/
    private View.OnClickListener onImageClickListener =  new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            // backHome is the only view given this listener in onCreate. finish ends the activity,
            // and onPause then unregisters the receiver.
            if(view==backHome){
            	finish();
            }
            }
    };

      /** 动态加载Effect界面主背景图 */
      private void getPicture(LinearLayout linearLayout, int resid)
      {
          // Same half-size decode as the AUX screen (1080x1920 becomes 540x960). Here the drawable
          // is built with the Resources-aware BitmapDrawable constructor, which takes the bitmap's
          // target density from this activity's resources, and is applied with setBackground.
          InputStream ins = this.getResources().openRawResource(resid);
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds =false;
          options.inSampleSize = 2;
          Bitmap bitmap = BitmapFactory.decodeStream(ins, null, options);
          try {
              ins.close();
          } catch (IOException e) {
          }
          linearLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
      }
      private void getPicture1(RelativeLayout relativeLayout, int resid)
      {
          // RelativeLayout counterpart of getPicture, with the same sample size and stream
          // handling.
          InputStream ins = this.getResources().openRawResource(resid);
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds =false;
          options.inSampleSize = 2;
          Bitmap bitmap = BitmapFactory.decodeStream(ins, null, options);
          try {
              ins.close();
          } catch (IOException e) {
          }
          relativeLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
      }

    @Override
      protected void onDestroy() {
          super.onDestroy();
      }
  
 /**Effect界面显示更新刷新**/
  public void refresh(){
	  // The mode knob is redrawn with refresh1 and the six level knobs with refresh3.
	  effect_mode.refresh1(X6_NetData.effect_mode_data);
	  effect_rlevel.refresh3(X6_NetData.effect_r_level_data);
	  effect_rtone.refresh3(X6_NetData.effect__r_tone_data);
	  effect_rtime.refresh3(X6_NetData.effect_r_time_data);
	  effect_dlevel.refresh3(X6_NetData.effect_d_level_data);
	  effect_fback.refresh3(X6_NetData.effect_f_back_data);
	  effect_dtime.refresh3(X6_NetData.effect_d_time_data);
	  //Midfreq
	  rever_midfreq.setGain(X6_NetData.effect_rev_hpf);
	  // The bar is positioned from the stored value before the text is chosen. For example, an
	  // effect_rev_hpf of 0 puts the bar at 0 and shows the off label, while a nonzero value shows
	  // X6_NetData.hpf of that value as a number.
	  if(X6_NetData.effect_rev_hpf==0){
   	      if(ChoiceActivity.language==1){
   	    	 rever_midfreqtext.setText("\u5173");
   	      }else{
   	    	 rever_midfreqtext.setText("off");  
   	      }
       }else{
     	  rever_midfreqtext.setText(String.valueOf(X6_NetData.hpf(X6_NetData.effect_rev_hpf)));
       }
	  //Midfreq
	  echo_midfreq.setGain(X6_NetData.effect_echo_hpf);
	  // The echo readout follows the same rule, using effect_echo_hpf.
	  if(X6_NetData.effect_echo_hpf==0){
      	      if(ChoiceActivity.language==1){
      	    	  echo_midfreqtext.setText("\u5173");
      	      }else{
      	    	  echo_midfreqtext.setText("off");  
      	      }
          }else{
        	  echo_midfreqtext.setText(String.valueOf(X6_NetData.hpf(X6_NetData.effect_echo_hpf)));
          }
  }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar home item is handled, and it is treated as a back press. Every other
        // item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
