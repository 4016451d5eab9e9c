/*
 * Shows and edits the device's effect settings: mode buttons, feedback switch, seven EQ bars, and
 * reverb and echo knobs with their level knobs. All values live in static fields of t800_NetData,
 * which this screen both reads and writes. Each user action updates those fields, redraws the
 * affected view, and sets a flag in t800_NetData.sendDataMark that names the changed data group.
 * effect_refresh redraws every control from the shared fields; it runs on onResume, on each
 * ACTION_DATA_AVAILABLE broadcast and after a full format. ChoiceActivity.language equal to 1
 * selects the Chinese labels and plain drawables; any other value selects the English text and the
 * _en drawables.
 */
package cn.com.torlevan.t800;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.t800_ImageEQGain_Bar3;

import java.io.IOException;
import java.io.InputStream;

import widget.t800_RotatButton;
import widget.t800_RotatView;

public class t800_EffectActivity extends Activity {
	private final static String TAG = t800_EffectActivity.class.getSimpleName();
	
	private ImageButton backHome;
	/**
	 * effectbutton1 to effectbutton4 select main effect modes 1 to 4; effectbutton5 opens the
	 * confirm dialog for erasing all contents.
	 */
	private ImageButton effectbutton1;
	private ImageButton effectbutton2;
	private ImageButton effectbutton3;
	private ImageButton effectbutton4;
	private ImageButton effectbutton5;

	
	private TextView textView12;
	private TextView textView11;
	private ImageView imageView2;
	private TextView textView5;
	private TextView textView3;	
	private ImageView imageView14;
	private TextView textView13;
	private ImageButton t800effecteq_reset;
	private ImageButton t800effectfbc;
	private TextView textView;
	private TextView textView2;
	/**
	 * The two RotatButtons pick the reverb and echo effect index. The two RotatViews show the
	 * level for that index.
	 */
	private t800_RotatButton echoeffect;
	private t800_RotatButton revereffect;
	private t800_RotatView effectreverlevel;
	private t800_RotatView effectecholevel;
	
	/**
	 * The seven bars show t800_effecteq1 to t800_effecteq7 in order, and the reset button writes
	 * the same seven fields.
	 */
	private t800_ImageEQGain_Bar3 effect_eq1;
	private t800_ImageEQGain_Bar3 effect_eq2;
	private t800_ImageEQGain_Bar3 effect_eq3;
	private t800_ImageEQGain_Bar3 effect_eq4;
	private t800_ImageEQGain_Bar3 effect_eq5;
	private t800_ImageEQGain_Bar3 effect_eq6;
	private t800_ImageEQGain_Bar3 effect_eq7;
	private ImageButton t800effect_more;
	private RelativeLayout relati909;
	private RelativeLayout relative6;
	private RelativeLayout relative1;
    
    /**
     * onReceive runs on the main thread because the receiver is registered without a Handler, so
     * effect_refresh can touch views directly. Only ACTION_DATA_AVAILABLE causes a redraw. The
     * other three actions in the filter are delivered but match no branch.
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
     * Builds a new filter on each call, so each registerReceiver in onResume gets its own filter
     * object.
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
		// The layout must be inflated before any findViewById below; otherwise each lookup returns
		// null and the later calls fail.
		setContentView(R.layout.t800_t20effect);

		textView12 = (TextView) findViewById(R.id.textView12);
		textView11 = (TextView) findViewById(R.id.textView11);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView13 = (TextView) findViewById(R.id.textView13);
		textView = (TextView) findViewById(R.id.textView);
		textView2 = (TextView) findViewById(R.id.textView2);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView14 = (ImageView) findViewById(R.id.imageView14);

		relati909 = (RelativeLayout) findViewById(R.id.relati909);
		relative6 = (RelativeLayout) findViewById(R.id.relative6);
		relative1 = (RelativeLayout) findViewById(R.id.relative1);

		backHome = (ImageButton) findViewById(R.id.backHome);
		t800effect_more = (ImageButton) findViewById(R.id.t800effect_more);
		t800effecteq_reset = (ImageButton) findViewById(R.id.t800effecteq_reset);
		t800effectfbc = (ImageButton) findViewById(R.id.t800effectfbc);	
		effectbutton1 = (ImageButton) findViewById(R.id.effectbutton1);
		effectbutton2 = (ImageButton) findViewById(R.id.effectbutton2);
		effectbutton3 = (ImageButton) findViewById(R.id.effectbutton3);
		effectbutton4 = (ImageButton) findViewById(R.id.effectbutton4);
		effectbutton5 = (ImageButton) findViewById(R.id.effectbutton5);

		t800effectfbc.setOnClickListener(onImageClickListener);
		backHome.setOnClickListener(onImageClickListener);
		t800effect_more.setOnClickListener(onImageClickListener);
		t800effecteq_reset.setOnClickListener(onImageClickListener);	
		effectbutton1.setOnClickListener(onImageClickListener);
		effectbutton2.setOnClickListener(onImageClickListener);
		effectbutton3.setOnClickListener(onImageClickListener);
		effectbutton4.setOnClickListener(onImageClickListener);
		effectbutton5.setOnClickListener(onImageClickListener);
		
		revereffect = (t800_RotatButton) findViewById(R.id.revereffect);
		// Both effect knobs and both level knobs use the same drawable. The knobs pass an extra
		// argument of 2 that the level views do not take.
		revereffect.setRotatDrawableResource(R.drawable.mode_niu2, 2);
		echoeffect = (t800_RotatButton) findViewById(R.id.echoeffect);
		echoeffect.setRotatDrawableResource(R.drawable.mode_niu2, 2);
		effectreverlevel = (t800_RotatView) findViewById(R.id.effectreverlevel);
		effectreverlevel.setRotatDrawableResource(R.drawable.mode_niu2);
		effectecholevel = (t800_RotatView) findViewById(R.id.effectecholevel);
		effectecholevel.setRotatDrawableResource(R.drawable.mode_niu2);
		effect_eq1 = (t800_ImageEQGain_Bar3) findViewById(R.id.effect_eq1);
		effect_eq2 = (t800_ImageEQGain_Bar3) findViewById(R.id.effect_eq2);
		effect_eq3 = (t800_ImageEQGain_Bar3) findViewById(R.id.effect_eq3);
		effect_eq4 = (t800_ImageEQGain_Bar3) findViewById(R.id.effect_eq4);
		effect_eq5 = (t800_ImageEQGain_Bar3) findViewById(R.id.effect_eq5);
		effect_eq6 = (t800_ImageEQGain_Bar3) findViewById(R.id.effect_eq6);
		effect_eq7 = (t800_ImageEQGain_Bar3) findViewById(R.id.effect_eq7);
		// Each knob gets a distinct Integer tag so the four rotating controls can be told apart by
		// tag.
		revereffect.setTag(5001);
		echoeffect.setTag(5002);
		effectreverlevel.setTag(6003);
		effectecholevel.setTag(6004);
		// This must run after every view above is looked up, because changeLanguage uses them without
		// null checks.
		changeLanguage();
		
		// The listener fires when the finger lifts, not while the knob turns.
		revereffect.setOnUpActionListener(new t800_RotatButton.OnUpActionListener() {
			@Override
			public void OnUp(int who, int angle) {
				// When the reverb knob is released, the level knob is redrawn from the stored
				// effect index. The rule matches effect_refresh: index 0 means level 0.
				if (t800_NetData.t20ok_revereffect == 0) {
					effectreverlevel.refresh3(0);
				} else {
					effectreverlevel.refresh3(t800_NetData.effect_r_level_data[t800_NetData.t20ok_revereffect]);
				}
				effect_rever_spy();			
			}
		});	
		// Echo mirrors reverb: t20ok_echoeffect picks an entry of effect_d_level_data, and index 0
		// forces level 0.
		echoeffect.setOnUpActionListener(new t800_RotatButton.OnUpActionListener() {
			@Override
			public void OnUp(int who, int angle) {
				if (t800_NetData.t20ok_echoeffect == 0) {
					effectecholevel.refresh3(0);
				} else {
					effectecholevel.refresh3(t800_NetData.effect_d_level_data[t800_NetData.t20ok_echoeffect]);
				}
				effect_echo_spy();	
			}
		});
		
	}

    public void effect_rever_spy() {
    
    }
    public void effect_echo_spy() {
 	  
    }
	
	/**
	 * A single listener serves every ImageButton and dispatches by comparing the clicked view with
	 * each field by reference. A view that matches none of them does nothing.
	 */
	private android.view.View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == backHome)  {
				finish();
			}
            else if(v == t800effect_more) {
                Intent it = new Intent(t800_EffectActivity.this,t800effect_more.class);
                startActivity(it);
			
			}
			else if (v == t800effectfbc) {
				// Toggles t800_effectfbc between 0 and 1. Any value other than 0 counts as on and
				// is switched to 0. Both language branches change the field the same way and
				// differ only in drawables.
				if (ChoiceActivity.language ==1) {
				   if (t800_NetData.t800_effectfbc == 0) {
						 t800_NetData.t800_effectfbc = 1;
						 t800effectfbc.setBackgroundResource(R.drawable.t800_ef_on);
					} else {
						 t800_NetData.t800_effectfbc = 0;
						 t800effectfbc.setBackgroundResource(R.drawable.t800_ef_off);
					}
				 }else{
	 				  if (t800_NetData.t800_effectfbc == 0) {
							 t800_NetData.t800_effectfbc = 1;
							 t800effectfbc.setBackgroundResource(R.drawable.t800_ef_on_en);
						} else {
							 t800_NetData.t800_effectfbc = 0;
							 t800effectfbc.setBackgroundResource(R.drawable.t800_ef_off_en);
						}
				   }
				 // Flag [0][9] marks the feedback and main mode group as changed; the mode buttons
				 // below set the same flag.
				 t800_NetData.sendDataMark[0][9] = 1;
			}
			else if (v == t800effecteq_reset) {
				// The reset button shows its pressed image, then a Handler created on the main
				// thread restores the normal image after 200 ms. The EQ reset below runs at once,
				// not after the delay.
				if (ChoiceActivity.language==1) {
					t800effecteq_reset.setBackgroundResource(R.drawable.ch1_eq_reset2);
					Handler handler0 = new Handler();
	    			Runnable runnable = new Runnable() {
	    				@Override
	    				public void run() {
	    					t800effecteq_reset.setBackgroundResource(R.drawable.ch1_eq_reset);
	    				}
	    			};
	    			handler0.postDelayed(runnable, 200);	
				}else{
					t800effecteq_reset.setBackgroundResource(R.drawable.ch1_eq_reset2_en);
					Handler handler0 = new Handler();
	    			Runnable runnable = new Runnable() {
	    				@Override
	    				public void run() {
	    					t800effecteq_reset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
	    				}
	    			};
	    			handler0.postDelayed(runnable, 200);	
                	}			
					// Every band goes back to gain 15, and each bar is redrawn from the field.
					// Flag [0][11] then marks the EQ group as changed.
					t800_NetData.t800_effecteq1 = 15;
					t800_NetData.t800_effecteq2 = 15;
					t800_NetData.t800_effecteq3 = 15;
					t800_NetData.t800_effecteq4 = 15;
					t800_NetData.t800_effecteq5 = 15;
					t800_NetData.t800_effecteq6 = 15;
					t800_NetData.t800_effecteq7 = 15;
					effect_eq1.setGain(t800_NetData.t800_effecteq1);
					effect_eq2.setGain(t800_NetData.t800_effecteq2);
					effect_eq3.setGain(t800_NetData.t800_effecteq3);
					effect_eq4.setGain(t800_NetData.t800_effecteq4);
					effect_eq5.setGain(t800_NetData.t800_effecteq5);
					effect_eq6.setGain(t800_NetData.t800_effecteq6);
					effect_eq7.setGain(t800_NetData.t800_effecteq7);
					t800_NetData.sendDataMark[0][11] = 1;	
			}
			else if (v == effectbutton1) {
				effect_eqmode1();
				if (t800_NetData.t20_maineffect_mode != 1) {
					t800_NetData.t20_maineffect_mode = 1;
					effect_eqmode2();
				}
				else if (t800_NetData.t20_maineffect_mode == 1) {
					t800_NetData.t20_maineffect_mode = 0;
				}
				 t800_NetData.sendDataMark[0][9] = 1;
				}
			else if (v == effectbutton2) {
				effect_eqmode1();
				if (t800_NetData.t20_maineffect_mode != 2) {
					t800_NetData.t20_maineffect_mode = 2;
					effect_eqmode2();
				}
				else if (t800_NetData.t20_maineffect_mode == 2) {
					t800_NetData.t20_maineffect_mode = 0;
				}
				 t800_NetData.sendDataMark[0][9] = 1;
				}
			else if (v == effectbutton3) {
				effect_eqmode1();
				if (t800_NetData.t20_maineffect_mode != 3) {
					t800_NetData.t20_maineffect_mode = 3;
					effect_eqmode2();
				}
				else if (t800_NetData.t20_maineffect_mode == 3) {
					t800_NetData.t20_maineffect_mode = 0;
				}
				 t800_NetData.sendDataMark[0][9] = 1;
				}
			else if (v == effectbutton4) {
				effect_eqmode1();
				if (t800_NetData.t20_maineffect_mode != 4) {
					t800_NetData.t20_maineffect_mode = 4;
					effect_eqmode2();
				}
				else if (t800_NetData.t20_maineffect_mode == 4) {
					t800_NetData.t20_maineffect_mode = 0;
				}
				 t800_NetData.sendDataMark[0][9] = 1;
				}
			else if (v == effectbutton5) {
				if (ChoiceActivity.language==1) {
					effectbutton5.setBackgroundResource(R.drawable.eff_set_k2);
					Handler handler0 = new Handler();
	    			Runnable runnable = new Runnable() {
	    				@Override
	    				public void run() {
	    					effectbutton5.setBackgroundResource(R.drawable.eff_set_k);
	    				}
	    			};
	    			handler0.postDelayed(runnable, 200);
					new AlertDialog.Builder(t800_EffectActivity.this).setTitle("警告").setMessage("将抹掉所有内容").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							t800_NetData.sendDataMark[0][3]=1;
							t800_NetData.formatall();
							// effect_refresh runs after formatall so the screen shows the values
							// formatall leaves in t800_NetData.
							effect_refresh();
							}})
					.setNegativeButton("取消", null)
					.show();
				}else {
					effectbutton5.setBackgroundResource(R.drawable.eff_set_k2_en);
					Handler handler0 = new Handler();
	    			Runnable runnable = new Runnable() {
	    				@Override
	    				public void run() {
	    					effectbutton5.setBackgroundResource(R.drawable.eff_set_k_en);
	    				}
	    			};
	    			handler0.postDelayed(runnable, 200);
					// English branch; the confirm action is identical to the Chinese one above.
					new AlertDialog.Builder(t800_EffectActivity.this).setTitle("Warning!").setMessage("Will erase all contents.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							t800_NetData.sendDataMark[0][3]=1;
							t800_NetData.formatall();
							effect_refresh();
							}})
					.setNegativeButton("Cancel", null)
					.show();
				}
					
				}
		}
	};

	private void changeLanguage() {
		// Sets only labels and static images. The mode buttons and EQ bars are left for
		// effect_refresh, which onResume calls after onCreate.
		if (ChoiceActivity.language == 1) {
			imageView2.setBackgroundResource(R.drawable.ef_top_ef);
			imageView14.setBackgroundResource(R.drawable.ch3_word_eq);
			t800effecteq_reset.setBackgroundResource(R.drawable.ch1_eq_reset); // 中
			textView12.setText("啸叫抑制"); 
			textView11.setText("效果");
			// This always draws feedback as off. The actual state is applied by effect_refresh
			// in onResume, which runs after onCreate.
			t800effectfbc.setBackgroundResource(R.drawable.t800_ef_off);
			textView5.setText("混响效果");
			textView3.setText("回声效果");
			textView13.setText("系统");
			textView.setText("混响电平");
			textView2.setText("回声电平");
			effectbutton5.setBackgroundResource(R.drawable.eff_set_k);
			  
		} else {
			imageView2.setBackgroundResource(R.drawable.ef_top_ef_en);
			imageView14.setBackgroundResource(R.drawable.ch3_word_eq_en);
			t800effecteq_reset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
			textView12.setText("FeedBack"); 
			textView11.setText("EFFECT");
			t800effectfbc.setBackgroundResource(R.drawable.t800_ef_off_en);
			textView5.setText("R.EFFECT");
			textView3.setText("E.EFFECT");
			textView13.setText("SYSTEM");
			textView.setText("R.LEVEL");
			textView2.setText("E.LEVEL");
			// Both branches set effectbutton5's idle image. The click handler's delayed restore
			// must use the same drawable as this branch for the same language.
			effectbutton5.setBackgroundResource(R.drawable.eff_set_k_en);
		}  
		
	
	}
	/*
	 * 将当前选中模式的按钮恢复为未选中图片
	 */
	public void effect_eqmode1() {
		// A mode of 0, or any value outside 1 to 4, matches no case, so no button changes.
		switch (t800_NetData.t20_maineffect_mode) {
		case 1:
			effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu01);
			break;
		case 2:
			effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo01);
			break;
		case 3:
			effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm01);
			break;
		case 4:
			effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc01);
			break;
		}

	}
    
	/**
	 * Highlights the button for the current mode and leaves the others as they are. Callers must
	 * clear the old highlight first, by effect_eqmode1 or by the reset at the top of
	 * effect_refresh.
	 */
	public void effect_eqmode2() {
		switch (t800_NetData.t20_maineffect_mode) {
		case 1:
			effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu02);
			break;
		case 2:
			effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo02);
			break;
		case 3:
			effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm02);
			break;
		case 4:
			effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc02);
			break;
		}
	}

	private void getPicture(LinearLayout l, int rs) {
		InputStream is = getResources().openRawResource(rs);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		Bitmap btp = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
		}
		Drawable dw = new BitmapDrawable(btp);
		l.setBackgroundDrawable(dw);
	}

	/**
	 * Redraws the whole screen from t800_NetData, so it works whatever state the views are in. It
	 * can be called at any time after onCreate has looked up the views.
	 */
	public void effect_refresh() {
		// All four mode buttons go to their unselected image first, so effect_eqmode2 leaves
		// exactly one highlighted for modes 1 to 4, and none for mode 0.
		effectbutton1.setBackgroundResource(R.drawable.ef_eq_mu01);
		effectbutton2.setBackgroundResource(R.drawable.ef_eq_vo01);
		effectbutton3.setBackgroundResource(R.drawable.ef_eq_hm01);
		effectbutton4.setBackgroundResource(R.drawable.ef_eq_sc01);
		effect_eqmode2();
        effect_eq1.setGain(t800_NetData.t800_effecteq1);
		effect_eq2.setGain(t800_NetData.t800_effecteq2);
		effect_eq3.setGain(t800_NetData.t800_effecteq3);
		effect_eq4.setGain(t800_NetData.t800_effecteq4);
		effect_eq5.setGain(t800_NetData.t800_effecteq5);
		effect_eq6.setGain(t800_NetData.t800_effecteq6);
		effect_eq7.setGain(t800_NetData.t800_effecteq7);
		
		// refresh1 positions the effect knobs from the stored indices, and the level knobs follow
		// the same index-0 rule as the OnUp listeners.
		revereffect.refresh1(t800_NetData.t20ok_revereffect);
		echoeffect.refresh1(t800_NetData.t20ok_echoeffect);
		
		if (t800_NetData.t20ok_revereffect == 0) {
			effectreverlevel.refresh3(0);
		} else {
			effectreverlevel.refresh3(t800_NetData.effect_r_level_data[t800_NetData.t20ok_revereffect]);	
		}
	
		if (t800_NetData.t20ok_echoeffect == 0) {
			effectecholevel.refresh3(0);
		} else {
			effectecholevel.refresh3(t800_NetData.effect_d_level_data[t800_NetData.t20ok_echoeffect]);	
		}	
	
      // Only the values 1 and 0 change the feedback image; any other value leaves whatever image
      // the button already shows.
      if (ChoiceActivity.language ==1) {
          if (t800_NetData.t800_effectfbc == 1 ) {
 		     t800effectfbc.setBackgroundResource(R.drawable.t800_ef_on);
 	      } else if (t800_NetData.t800_effectfbc == 0) {
 		     t800effectfbc.setBackgroundResource(R.drawable.t800_ef_off);
     	  }
      }else {
             if (t800_NetData.t800_effectfbc == 1 ) {
	 		       t800effectfbc.setBackgroundResource(R.drawable.t800_ef_on_en);
	 	       } else if (t800_NetData.t800_effectfbc == 0) {
	 		       t800effectfbc.setBackgroundResource(R.drawable.t800_ef_off_en);
	     	   }
      	}
		
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The action bar's home item acts like the back key; every other item goes to the default
	 * handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The redraw runs before the receiver is registered, so the screen is current even if no
		// broadcast arrives.
		effect_refresh();
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}
    
    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume. The two calls must stay paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(mGattUpdateReceiver); 
    }
	/*
	 * 每次焦点改变的时候都会被调用 当前窗口获得焦点时hasFocus的值为true，失去为false
	 */

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
