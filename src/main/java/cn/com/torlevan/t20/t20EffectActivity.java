/*
 * An Android screen for the effect settings, built on static state in t20NetData and
 * ChoiceActivity. Two rotary buttons show the selected reverb and echo effect numbers. Two rotary
 * views show the level stored for each selection. Four mode buttons switch
 * t20NetData.t20_maineffect_mode between 1–4 and 0, and a fifth button asks before resetting
 * everything. Each change sets a flag in t20NetData.sendDataMark. While the activity is resumed, a
 * broadcast receiver calls effect_refresh, which redraws every control from t20NetData.
 */
package cn.com.torlevan.t20;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import java.io.IOException;
import java.io.InputStream;

import widget.t20RotatButton;
import widget.t20RotatView;

/**
 * @description Effect界面
 */

public class t20EffectActivity extends Activity {
	private final static String TAG = t20EffectActivity.class.getSimpleName();
	private RelativeLayout relative6,relative5,rela59;
	private TextView textView5,textView3,textView,textView2;
	private ImageButton backHome;
	private ImageButton effectbutton1,effectbutton2,effectbutton3,effectbutton4,effectbutton5;
	private t20RotatButton revereffect,echoeffect;
	private t20RotatView effectreverlevel,effectecholevel;
	private ImageView imageView2,imageView16,imageView18,imageView17;
	
	/**
	 * Of the four actions in the filter, only the data-available action does anything. The
	 * connect, disconnect and services-discovered broadcasts still arrive but are ignored here.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
				effect_refresh();
			}
		}
	};
	/**
	 * These action strings must match exactly the strings the broadcasting side uses, or the
	 * receiver never fires.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t20effect);

		// All views must be looked up before changeLanguage and the listeners below use them.
		relative6 = (RelativeLayout)this.findViewById(R.id.relative6);
		relative5 = (RelativeLayout)this.findViewById(R.id.relative5);
		rela59 = (RelativeLayout)this.findViewById(R.id.rela59);
		textView5 = (TextView)this.findViewById(R.id.textView5);
		textView3 = (TextView)this.findViewById(R.id.textView3);
		textView = (TextView)this.findViewById(R.id.textView);
		textView2 = (TextView)this.findViewById(R.id.textView2);
		imageView2 = (ImageView)this.findViewById(R.id.imageView2);
		imageView16 = (ImageView)this.findViewById(R.id.imageView16);
		imageView18 = (ImageView)this.findViewById(R.id.imageView18);
		imageView17 = (ImageView)this.findViewById(R.id.imageView17);
		
		backHome = (ImageButton)this.findViewById(R.id.backHome);
		effectbutton1 = (ImageButton)this.findViewById(R.id.effectbutton1);
		effectbutton2 = (ImageButton)this.findViewById(R.id.effectbutton2);
		effectbutton3 = (ImageButton)this.findViewById(R.id.effectbutton3);
		effectbutton4 = (ImageButton)this.findViewById(R.id.effectbutton4);
		effectbutton5 = (ImageButton)this.findViewById(R.id.effectbutton5);
		backHome.setOnClickListener(onImageClickListener);
		effectbutton1.setOnClickListener(onImageClickListener);
		effectbutton2.setOnClickListener(onImageClickListener);
		effectbutton3.setOnClickListener(onImageClickListener);
		effectbutton4.setOnClickListener(onImageClickListener);
		effectbutton5.setOnClickListener(onImageClickListener);
		
		// All four controls share the mode_niu2 knob drawable. The buttons take an extra argument
		// that the views do not.
		revereffect = (t20RotatButton)findViewById(R.id.revereffect);
		revereffect.setRotatDrawableResource(R.drawable.mode_niu2, 2);
		echoeffect = (t20RotatButton)findViewById(R.id.echoeffect);
		echoeffect.setRotatDrawableResource(R.drawable.mode_niu2, 2);
		effectreverlevel = (t20RotatView)findViewById(R.id.effectreverlevel);
		effectreverlevel.setRotatDrawableResource(R.drawable.mode_niu2);
		effectecholevel = (t20RotatView)findViewById(R.id.effectecholevel);
		effectecholevel.setRotatDrawableResource(R.drawable.mode_niu2);
		
		// The tags are autoboxed to Integer, so any code reading them back through getTag must
		// cast to Integer, not to a primitive.
		revereffect.setTag(5001);
		echoeffect.setTag(5002);
		effectreverlevel.setTag(5003);
		effectecholevel.setTag(5004);

		changeLanguage();
		// Runs when the reverb knob is released. It ignores value and max and reads the selection
		// from t20NetData.t20ok_revereffect. Selection 0 shows level 0, and 1 to 4 show
		// t20ok_reverlevel1 to 4. Any other value leaves the level view as it was.
		revereffect.setOnUpActionListener(new t20RotatButton.OnUpActionListener() {		
			@Override
			public void OnUp(int value, int max) {
				if(t20NetData.t20ok_revereffect == 0)
				{
					effectreverlevel.refresh6(0);
				}
				else if(t20NetData.t20ok_revereffect == 1)
				{
					effectreverlevel.refresh6(t20NetData.t20ok_reverlevel1);
				}
				else if(t20NetData.t20ok_revereffect == 2)
				{
					effectreverlevel.refresh6(t20NetData.t20ok_reverlevel2);
				}
				else if(t20NetData.t20ok_revereffect == 3)
				{
					effectreverlevel.refresh6(t20NetData.t20ok_reverlevel3);
				}
				else if(t20NetData.t20ok_revereffect == 4)
				{
					effectreverlevel.refresh6(t20NetData.t20ok_reverlevel4);
				}
			}
		});
		// Same mapping as the reverb knob, using the echo selection and t20ok_echolevel1 to 4.
		echoeffect.setOnUpActionListener(new t20RotatButton.OnUpActionListener() {
			
			@Override
			public void OnUp(int value, int max) {
				if(t20NetData.t20ok_echoeffect == 0)
				{
					effectecholevel.refresh6(0);
				}
				else if(t20NetData.t20ok_echoeffect == 1)
				{
					effectecholevel.refresh6(t20NetData.t20ok_echolevel1);
				}
				else if(t20NetData.t20ok_echoeffect == 2)
				{
					effectecholevel.refresh6(t20NetData.t20ok_echolevel2);
				}
				else if(t20NetData.t20ok_echoeffect == 3)
				{
					effectecholevel.refresh6(t20NetData.t20ok_echolevel3);
				}
				else if(t20NetData.t20ok_echoeffect == 4)
				{
					effectecholevel.refresh6(t20NetData.t20ok_echolevel4);
				}
			}
		});

	}
	/**
	 * 切换语言
	 */
	private void changeLanguage()
	{
		// A value of 1 selects the Chinese texts and images, and any other value selects English.
		// All four mode buttons are set to their unselected 01 images here. The current mode is
		// highlighted only when effect_refresh runs, from onResume.
		if(ChoiceActivity.language == 1)
		{
			imageView2.setBackgroundResource(R.drawable.ef_top_ef);
			imageView16.setBackgroundResource(R.drawable.ef_eff_bg01);
			imageView18.setBackgroundResource(R.drawable.ef_eff_bg02);
			imageView17.setBackgroundResource(R.drawable.ef_set);
			textView5.setText("混响效果");
			textView3.setText("回声效果");
			textView.setText("混响电平");
			textView2.setText("回声电平");
			effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu01);
			effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo01);
			effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm01);
			effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc01);
			effectbutton5.setBackgroundResource(R.drawable.eff_set_k);
		}else{//切换英文
			imageView2.setBackgroundResource(R.drawable.ef_top_ef_en);
			imageView16.setBackgroundResource(R.drawable.ef_eff_bg01_en);
			imageView18.setBackgroundResource(R.drawable.ef_eff_bg02_en);
			imageView17.setBackgroundResource(R.drawable.ef_set_en);
			textView5.setText("R.EFFECT");
			textView3.setText("E.EFFECT");
			textView.setText("R.LEVEL");
			textView2.setText("E.LEVEL");
			effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu01_en);
			effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo01_en);
			effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm01_en);
			effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc01_en);	
			effectbutton5.setBackgroundResource(R.drawable.eff_set_k_en);	
			
		}
	}

	
	//模式选择
	public void effect_eqmode1()
	{
		// Puts the current mode's button back to its unselected 01 image. Mode 0 or any value
		// above 4 matches no case and changes nothing. Call it before the mode changes, so it
		// targets the old button.
		if(ChoiceActivity.language == 1) {
			switch(t20NetData.t20_maineffect_mode) {
			case 1:
				effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu01);break;
			case 2:
				effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo01);break;
			case 3:
				effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm01);break;
			case 4:
				effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc01);break;
			default:break;
			
		}
		}else{
			switch(t20NetData.t20_maineffect_mode) {
			case 1:
				effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu01_en);break;
			case 2:
				effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo01_en);break;
			case 3:
				effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm01_en);break;
			case 4:
				effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc01_en);break;
			default:break;
			
		}
		}
	}
	public void effect_eqmode2()
	{
		// The counterpart of effect_eqmode1. It gives the current mode's button its selected 02
		// image, so call it after the mode has been set.
		if(ChoiceActivity.language == 1) {
			switch(t20NetData.t20_maineffect_mode) {
				case 1:
					effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu02);break;
				case 2:
					effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo02);break;
				case 3:
					effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm02);break;
				case 4:
					effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc02);break;
				default:break;	
			}
		}else{
			switch(t20NetData.t20_maineffect_mode) {
			case 1:
				effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu02_en);break;
			case 2:
				effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo02_en);break;
			case 3:
				effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm02_en);break;
			case 4:
				effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc02_en);break;
			default:break;
		
		}
		}
		
	}
	/**
	 * The four mode buttons behave like a radio group that can be fully deselected. For example,
	 * with mode 2 active, pressing button 1 unhighlights button 2, sets mode 1 and highlights
	 * button 1. Pressing button 1 again unhighlights it and sets mode 0, leaving no button
	 * highlighted.
	 */
	private View.OnClickListener onImageClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			if (view == backHome) {
				t20EffectActivity.this.finish();
			}else if (view == effectbutton1) {
				effect_eqmode1();
				if(t20NetData.t20_maineffect_mode != 1)
				{
					t20NetData.t20_maineffect_mode = 1;
					effect_eqmode2();
				}
				else if(t20NetData.t20_maineffect_mode == 1)
				{
					t20NetData.t20_maineffect_mode = 0;
				}
				// The flag is set on every press, including the one that deselects to mode 0, so
				// clearing the mode is flagged as a change too.
				t20NetData.sendDataMark[0][9]=1;
			}else if (view == effectbutton2) {
				effect_eqmode1();
				if(t20NetData.t20_maineffect_mode != 2)
				{
					t20NetData.t20_maineffect_mode = 2;
					effect_eqmode2();
				}
				else if(t20NetData.t20_maineffect_mode == 2)
				{
					t20NetData.t20_maineffect_mode = 0;
				}
				t20NetData.sendDataMark[0][9]=1;
			}else if (view == effectbutton3) {
				effect_eqmode1();
				if(t20NetData.t20_maineffect_mode != 3)
				{
					t20NetData.t20_maineffect_mode = 3;
					effect_eqmode2();
				}
				else if(t20NetData.t20_maineffect_mode == 3)
				{
					t20NetData.t20_maineffect_mode = 0;
				}
				t20NetData.sendDataMark[0][9]=1;
			}else if (view == effectbutton4) {
				effect_eqmode1();
				if(t20NetData.t20_maineffect_mode != 4)
				{
					t20NetData.t20_maineffect_mode = 4;
					effect_eqmode2();
				}
				else if(t20NetData.t20_maineffect_mode == 4)
				{
					t20NetData.t20_maineffect_mode = 0;
				}
				t20NetData.sendDataMark[0][9]=1;
			}else if (view == effectbutton5) {
				// The button shows its pressed image for 200 ms, then gets the normal one back.
				// The Handler is created on the UI thread, so the restore runs there too.
				if(ChoiceActivity.language == 1)
				{
					effectbutton5.setBackgroundResource(R.drawable.eff_set_k2);
					new Handler().postDelayed(new Runnable(){    
						public void run() {    
							effectbutton5.setBackgroundResource(R.drawable.eff_set_k);    
						}    
					 }, 200);
					// Only the positive button acts. It sets flag [0][3], calls formatall and then
					// redraws from whatever state formatall leaves. The negative button has a null
					// listener, so it just closes the dialog.
					new AlertDialog.Builder(t20EffectActivity.this)
					.setTitle("警告")
					.setMessage("将抹掉所有内容")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							t20NetData.sendDataMark[0][3]=1;
							t20NetData.formatall();
							effect_refresh();
						}
					})
					.setNegativeButton("取消", null).show();	
				}
				else
				{
					// The English branch mirrors the Chinese one; only the images and dialog texts
					// differ.
					effectbutton5.setBackgroundResource(R.drawable.eff_set_k2_en);
					new Handler().postDelayed(new Runnable(){    
						public void run() {    
							effectbutton5.setBackgroundResource(R.drawable.eff_set_k_en);    
						}    
					 }, 200);
					new AlertDialog.Builder(t20EffectActivity.this)
					.setTitle("Warning!")
					.setMessage("Will erase all contents.")
					.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							t20NetData.sendDataMark[0][3]=1;
							t20NetData.formatall();
							effect_refresh();
						}
					})
					.setNegativeButton("Cancel", null).show();	
				}
			}
		}
	};
	/**
	 * Decodes a raw resource at half its width and height, closes the stream and sets the bitmap
	 * as the layout's background.
	 */
	private void getPicture(LinearLayout linearLayout,int drawableId){  
        InputStream is = getResources().openRawResource(drawableId);
        
        BitmapFactory.Options opts = new BitmapFactory.Options();
        
        opts.inJustDecodeBounds = false;
        // With inSampleSize 2, an 800×600 image decodes to 400×300, a quarter of the pixels.
        opts.inSampleSize = 2;

        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
        // An error while closing is swallowed. The bitmap has already been decoded by then.
        try {
            is.close();
        } catch (IOException e) {
        }

        BitmapDrawable bd = new BitmapDrawable(bitmap);

        linearLayout.setBackgroundDrawable(bd);  
      }  
	/**
	 * Redraws every control from t20NetData. The effect numbers go to the two rotary buttons, and
	 * each level view gets the level stored for its selection (0 when the selection is 0).
	 */
	public void effect_refresh() {
		revereffect.refresh1(t20NetData.t20ok_revereffect);
		
		echoeffect.refresh1(t20NetData.t20ok_echoeffect);
		
		if(t20NetData.t20ok_revereffect == 0)
		{
			effectreverlevel.refresh6(0);
		}
		else if(t20NetData.t20ok_revereffect == 1)
		{
			effectreverlevel.refresh6(t20NetData.t20ok_reverlevel1);
		}
		else if(t20NetData.t20ok_revereffect == 2)
		{
			effectreverlevel.refresh6(t20NetData.t20ok_reverlevel2);
		}
		else if(t20NetData.t20ok_revereffect == 3)
		{
			effectreverlevel.refresh6(t20NetData.t20ok_reverlevel3);
		}
		else if(t20NetData.t20ok_revereffect == 4)
		{
			effectreverlevel.refresh6(t20NetData.t20ok_reverlevel4);
		}
		
		if(t20NetData.t20ok_echoeffect == 0)
		{
			effectecholevel.refresh6(0);
		}
		else if(t20NetData.t20ok_echoeffect == 1)
		{
			effectecholevel.refresh6(t20NetData.t20ok_echolevel1);
		}
		else if(t20NetData.t20ok_echoeffect == 2)
		{
			effectecholevel.refresh6(t20NetData.t20ok_echolevel2);
		}
		else if(t20NetData.t20ok_echoeffect == 3)
		{
			effectecholevel.refresh6(t20NetData.t20ok_echolevel3);
		}
		else if(t20NetData.t20ok_echoeffect == 4)
		{
			effectecholevel.refresh6(t20NetData.t20ok_echolevel4);
		}
		
		// All four mode buttons are reset to unselected before the current one is highlighted.
		// Reversing these two steps would wipe out the highlight.
		if(ChoiceActivity.language == 1) {
			effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu01);
			effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo01);
			effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm01);
			effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc01);
		}else{
			effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu01_en);
			effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo01_en);
			effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm01_en);
			effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc01_en);
			
		}
		// Highlights only the button for modes 1 to 4. With mode 0, all four stay unselected.
		effect_eqmode2();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int menuId = item.getItemId();
		
		// The action bar's home item acts the same as the back key.
		switch (menuId) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}		
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing before registering means changes made to t20NetData while the screen was
		// paused are shown at once. Later updates arrive through the receiver.
		effect_refresh();
		// Registration is paired with the unregister in onPause, so the receiver is active only
		// while the screen is resumed.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Must stay paired with onResume. Unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		unregisterReceiver(mGattUpdateReceiver);
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		 // Heights are recomputed each time the window gains focus, from the stored homeheight and
		 // density. For example, with homeheight 1000 and density 2: rela59 = 1000×0.96 − 20 =
		 // 940. relative5 = (949.2 − 20)×0.547 = 508.27, which the cast truncates to 508.
		 // relative6 = 929.2×0.226 = 209.9992, which truncates to 209.
		 if (hasFocus) {
			ViewGroup.LayoutParams layoutParams = rela59.getLayoutParams(); 
			layoutParams.height = (int) (ChoiceActivity.homeheight * 0.96 - 10 *  ChoiceActivity.density);
			             rela59.setLayoutParams(layoutParams);
			
			layoutParams = relative5.getLayoutParams(); 
			layoutParams.height = (int) (((ChoiceActivity.homeheight * 0.9492 - 10 *  ChoiceActivity.density) * 0.547));
			             relative5.setLayoutParams(layoutParams);
			
			layoutParams = relative6.getLayoutParams(); 
			layoutParams.height = (int) ((ChoiceActivity.homeheight * 0.9492 - 10 *  ChoiceActivity.density) * 0.226);
			             relative6.setLayoutParams(layoutParams);
		 }
	}
}
