/*
 * Shows and edits one guitar channel whose settings live in static fields of t800_NetData: five
 * gain bars, a two-entry wheel for the amplifier group (t20guitartype) and four toggle buttons
 * whose choice is kept in guitarmode. guitar_refresh copies those fields into the views, and it
 * runs on every onResume and whenever the registered receiver gets the data-available broadcast.
 * User edits go the other way: a wheel change or a type-button click writes t20guitartype and
 * guitarmode back and sets sendDataMark[1][2] to 1. Button images come in unselected (01) and
 * selected (02) forms, picked by ChoiceActivity.language; type1 dims the current button and type2
 * lights it. The refreshing flag, held at 1 for the length of guitar_refresh, keeps the wheel
 * listener from treating a programmatic wheel move as a user edit.
 */
package cn.com.torlevan.t800;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import widget.ArrayWheelAdapter;
import widget.OnWheelChangedListener;
import widget.WheelView;

public class t800_GuitarActivity extends Activity

{	
	private LinearLayout guitar_background,guitar_background1,guitar_background2,guitar_background3,guitar_background4;
    private ImageButton backHome,guitar_morebutton,guitar_type1,guitar_type2,guitar_type3,guitar_type4;
    /**
     * Gain bars filled from the matching t800_ch3 fields in guitar_refresh.
     */
    private t800_ImageEQGain_Bar t800channelvolume,t800channellow,t800channelmiddle,t800channelhigh,t800channeleffect;
	private WheelView guitar_effecttype;
    private RelativeLayout relativeLayout2,relativeLayout23;
    private TextView textView30, textView31, textView32;
    private ImageView imageView4, imageView13;
    
    /**
     * Wheel labels by index; the wheel position is used directly as t20guitartype, so index 0 and
     * 1 must stay in this order in both arrays.
     */
    private static String[] modes={"电吉他","木吉他"};
    private static String[] modes_en={"electric guitar","Acoustic Guitar"};
    

    /**
     * The filter lists four actions, but onReceive acts only on ACTION_DATA_AVAILABLE, so the
     * other three are received and dropped.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }
    
    /**
     * Calls guitar_refresh for each data-available broadcast, so the views follow values that
     * arrive while the screen is shown; it is registered only between onResume and onPause.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
            	guitar_refresh();
            }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.t800guitar);
	    relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
	    relativeLayout23 = (RelativeLayout) findViewById(R.id.relativeLayout23);
	    textView30 = (TextView) findViewById(R.id.textView30);
	    textView31 = (TextView) findViewById(R.id.textView31);
	    textView32 = (TextView) findViewById(R.id.textView32);
	    imageView4 = (ImageView) findViewById(R.id.imageView4);
	    imageView13 = (ImageView) findViewById(R.id.imageView13);
	    
		   backHome=(ImageButton) findViewById(R.id.backHome);
		   guitar_type1=(ImageButton) findViewById(R.id.guitar_type1);
		   guitar_type2=(ImageButton) findViewById(R.id.guitar_type2);
		   guitar_type3=(ImageButton) findViewById(R.id.guitar_type3);
		   guitar_type4=(ImageButton) findViewById(R.id.guitar_type4);
		   guitar_morebutton=(ImageButton) findViewById(R.id.guitar_morebutton);
		   backHome.setOnClickListener(onImageClickListener);
		   guitar_type1.setOnClickListener(onImageClickListener);
		   guitar_type2.setOnClickListener(onImageClickListener);
		   guitar_type3.setOnClickListener(onImageClickListener);
		   guitar_type4.setOnClickListener(onImageClickListener);
		   guitar_morebutton.setOnClickListener(onImageClickListener);
	
		   t800channelvolume = (t800_ImageEQGain_Bar) findViewById(R.id.t800channelvolume);
		   t800channellow= (t800_ImageEQGain_Bar) findViewById(R.id.t800channellow);
		   t800channelmiddle= (t800_ImageEQGain_Bar) findViewById(R.id.t800channelmiddle);
		   t800channelhigh= (t800_ImageEQGain_Bar) findViewById(R.id.t800channelhigh);
		   t800channeleffect = (t800_ImageEQGain_Bar) findViewById(R.id.t800channeleffect);
		   
		   // Only language 1 uses the modes labels. Every other value falls to modes_en. Both
		   // arrays hold two entries, matching the two values of t20guitartype.
		   if(ChoiceActivity.language==1){
	    	   ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(this, modes);
	           adapter.setTextSize(15);
	           adapter.setTextColor(Color.BLACK);
	           guitar_effecttype = (WheelView) findViewById(R.id.guitar_effecttype);
	           guitar_effecttype.setViewAdapter(adapter);
	           guitar_effecttype.setCurrentItem(t800_NetData.t20guitartype);
	           // The listener is attached after the initial setCurrentItem, so placing the wheel
	           // on the stored type does not go through onChanged and cannot clear guitarmode.
	           guitar_effecttype.addChangingListener(listener);
		   }else{
               ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(this, modes_en);
               adapter.setTextSize(15);
               adapter.setTextColor(Color.BLACK);
               guitar_effecttype = (WheelView) findViewById(R.id.guitar_effecttype);
               guitar_effecttype.setViewAdapter(adapter);
               guitar_effecttype.setCurrentItem(t800_NetData.t20guitartype);
               guitar_effecttype.addChangingListener(listener);
		   }
		   
		   changeLanguage();
	
	}

	/**
	 * Language 1 gets the first set of labels and images, and every other value gets the _en set.
	 * The buttons start in their unselected images until guitar_refresh runs in onResume.
	 */
	private void changeLanguage() {
         if(ChoiceActivity.language==1){
        	 imageView4.setBackgroundResource(R.drawable.t800_ch3_bg02);
        	 textView30.setText("低音");
        	 textView31.setText("中音");
        	 textView32.setText("高音");
     		 imageView13.setBackgroundResource(R.drawable.ch1_word_gt);
     		 guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01);
     		 guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01);
     		 guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01);
     		 guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01);
           }else{
        	 imageView4.setBackgroundResource(R.drawable.t800_ch3_bg02_en);
        	 textView30.setText("BASS");
       	     textView31.setText("MID");
       	     textView32.setText("HI");
     		 imageView13.setBackgroundResource(R.drawable.ch1_word_gt_en);
     		 guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
     		 guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01_en);
     		 guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
     		 guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01_en);        	 
           }
	}

	private void guitarsyn() {
	}
	/**
	 * Puts the button that guitarmode currently names back to its unselected 01 image, choosing
	 * the button from guitarmode rather than from index: modes 1 to 4 and 5 to 8 map to buttons 1
	 * to 4 in order, so guitarmode 7 resets guitar_type3 to fj01. guitarmode 0, or any value
	 * outside 1 to 8, matches no case and changes nothing.
	 */
	private void type1(int index) {
		if(ChoiceActivity.language==1){
		  switch (t800_NetData.guitarmode) {
		case 1:
			guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01);
				break;
		case 2:
			guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01);	
			break;
		case 3:
			guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01);
			break;
		case 4:
			guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01);
			break;
		case 5:
			guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01);
			break;
		case 6:
			guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01);
			break;
		case 7:
			guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01);
			break;
		case 8:
			guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01);
			break;
		}
		}else{
			  switch (t800_NetData.guitarmode) {
				case 1:
					guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
						break;
				case 2:
					guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01_en);	
					break;
				case 3:
					guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
					break;
				case 4:
					guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01_en);
					break;
				case 5:
					guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01_en);
					break;
				case 6:
					guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01_en);
					break;
				case 7:
					guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01_en);
					break;
				case 8:
					guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01_en);
					break;
            }
			
		}
		
	}
	
	/**
	 * Mirror of type1 that lights the guitarmode button with its selected 02 image; guitarmode 2
	 * gives guitar_type2 with gz02, and guitarmode 0 lights no button.
	 */
	private void type2(int index) {
		if(ChoiceActivity.language==1){

		  switch (t800_NetData.guitarmode) {
			case 1:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl02);
					break;
			case 2:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz02);	
				break;
			case 3:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz02);
				break;
			case 4:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm02);
				break;
			case 5:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx02);
				break;
			case 6:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz02);
				break;
			case 7:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj02);
				break;
			case 8:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh02);
				break;
		}
		}else{
		  switch (t800_NetData.guitarmode) {
			case 1:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl02_en);
					break;
			case 2:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz02_en);	
				break;
			case 3:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz02_en);
				break;
			case 4:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm02_en);
				break;
			case 5:
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx02_en);
				break;
			case 6:
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz02_en);
				break;
			case 7:
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj02_en);
				break;
			case 8:
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh02_en);
				break;
		  }
		}
		
	}
	/**
	 * Draws all four buttons unselected in the images of group index, 0 for cl/gz/sz/hm and any
	 * other value for sx/zz/fj/zh, then type2 relights the guitarmode button on top. The full
	 * redraw is what clears a button still lit from the other group.
	 */
	private void setamplifiertext(int index) {
		if(ChoiceActivity.language==1){
		  if (index == 0) {
			guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01);
			guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01);
			guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01);
			guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01);
		} else {
			guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01);
			guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01);
			guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01);
			guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01);
		}
		}else{
		  if (index == 0) {
			  guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01_en);
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01_en);
			} else {
				guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01_en);
				guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01_en);
				guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01_en);
				guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01_en);
			}
		}
		
		type2(t800_NetData.t20guitartype);
	}
	private void getPicture(LinearLayout l, int num)
	{
		// Decodes the raw resource num at half width and height and sets it as the background of
		// l; decodeStream has read the whole stream before it is closed.
		InputStream is = this.getResources().openRawResource(num);

		Bitmap mBitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;   // decode at half width and height
		mBitmap = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
		}
		l.setBackgroundDrawable(new BitmapDrawable(mBitmap));
	}
	
	/**
	 * backHome closes the screen, guitar_morebutton opens t800guitar_more, and each type button
	 * toggles its own mode: button n stands for guitarmode n in group 0 and n+4 in group 1.
	 * Clicking an unlit button selects it, clicking the lit one sets guitarmode to 0.
	 */
	private android.view.View.OnClickListener onImageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    if (v == backHome) {
		    	finish();
		    } else if (v == guitar_morebutton) {
		    	
			Intent in = new Intent(t800_GuitarActivity.this,
					t800guitar_more.class);
			startActivity(in);
		    }
		    else if (v==guitar_type1) {
		    	// Dims whichever button was lit before the new choice is made, so after type2 runs
		    	// only the new button shows its selected image.
		    	type1(t800_NetData.t20guitartype);
		    	// Example in group 1 with guitarmode 0: the first two tests fail, the third sets
		    	// guitarmode to 5 and type2 lights guitar_type1 with sx02. A second click has
		    	// type1 dim it, then the fourth branch sets guitarmode to 0.
		    	if (t800_NetData.t20guitartype == 0&&t800_NetData.guitarmode!=1) {
		    		t800_NetData.guitarmode = 1;
		    		type2(t800_NetData.t20guitartype);
				}
		    	else if (t800_NetData.t20guitartype == 0&&t800_NetData.guitarmode==1) {
				    t800_NetData.guitarmode = 0;
				}
		    	else if (t800_NetData.t20guitartype == 1&&t800_NetData.guitarmode!=5) {
		    		t800_NetData.guitarmode = 5;
		    		type2(t800_NetData.t20guitartype);
				}
		    	else if (t800_NetData.t20guitartype == 1&&t800_NetData.guitarmode==5) {
				    t800_NetData.guitarmode = 0;
				}
		    	guitarsyn();
		    	// Raised on every type-button click, including one that only clears the selection
		    	// to 0.
		    	t800_NetData.sendDataMark[1][2] = 1;
			}
		    else if (v==guitar_type2) {
		    	// Same toggle with modes 2 and 6; clicking here while guitarmode is 5 dims
		    	// guitar_type1 and moves the choice to this button as mode 6.
		    	type1(t800_NetData.t20guitartype);
		    	if (t800_NetData.t20guitartype == 0&&t800_NetData.guitarmode!=2) {
		    		t800_NetData.guitarmode = 2;
		    		type2(t800_NetData.t20guitartype);
				}
		    	else if (t800_NetData.t20guitartype == 0&&t800_NetData.guitarmode==2) {

				    t800_NetData.guitarmode = 0;
				}
		    	else if (t800_NetData.t20guitartype == 1&&t800_NetData.guitarmode!=6) {
		    		t800_NetData.guitarmode = 6;
		    		type2(t800_NetData.t20guitartype);
				}
		    	else if (t800_NetData.t20guitartype == 1&&t800_NetData.guitarmode==6) {
				    t800_NetData.guitarmode = 0;
				}
		    	guitarsyn();
		    	t800_NetData.sendDataMark[1][2] = 1;
			}
		    else if (v==guitar_type3) {
		    	// Same toggle with modes 3 and 7.
		    	type1(t800_NetData.t20guitartype);
		    	if (t800_NetData.t20guitartype == 0&&t800_NetData.guitarmode!=3) {
		    		t800_NetData.guitarmode = 3;
		    		type2(t800_NetData.t20guitartype);
				}
		    	else if (t800_NetData.t20guitartype == 0&&t800_NetData.guitarmode==3) {

				    t800_NetData.guitarmode = 0;
				}
		    	else if (t800_NetData.t20guitartype == 1&&t800_NetData.guitarmode!=7) {
		    		t800_NetData.guitarmode = 7;
		    		type2(t800_NetData.t20guitartype);
				}
		    	else if (t800_NetData.t20guitartype == 1&&t800_NetData.guitarmode==7) {
				    t800_NetData.guitarmode = 0;
				}
		    	guitarsyn();
		    	t800_NetData.sendDataMark[1][2] = 1;
			}
		    else if (v==guitar_type4) {
		    	// Same toggle with modes 4 and 8.
		    	type1(t800_NetData.t20guitartype);
		    	if (t800_NetData.t20guitartype == 0&&t800_NetData.guitarmode!=4) {
		    		t800_NetData.guitarmode = 4;
		    		type2(t800_NetData.t20guitartype);
				}
		    	else if (t800_NetData.t20guitartype == 0&&t800_NetData.guitarmode==4) {

				    t800_NetData.guitarmode = 0;
				}
		    	else if (t800_NetData.t20guitartype == 1&&t800_NetData.guitarmode!=8) {
		    		t800_NetData.guitarmode = 8;
		    		type2(t800_NetData.t20guitartype);
				}
		    	else if (t800_NetData.t20guitartype == 1&&t800_NetData.guitarmode==8) {
				    t800_NetData.guitarmode = 0;
				}
		    	guitarsyn();
		    	t800_NetData.sendDataMark[1][2] = 1;
			}
		}
	};
	
	/**
	 * Copies the values held in t800_NetData into the views; called from onResume and from
	 * mGattUpdateReceiver.
	 */
	public void guitar_refresh()
	{
		// refreshing stays 1 until the end so the wheel change fired by setCurrentItem below is
		// ignored by the listener. Without it, a refresh would reset guitarmode to 0 and raise the
		// send flag, undoing the values just read from the device.
		t800_NetData.refreshing = 1;
		t800channelvolume.setGain(t800_NetData.t800_ch3volume);
		t800channellow.setGain(t800_NetData.t800_ch3low);
		t800channelmiddle.setGain(t800_NetData.t800_ch3middle);
		t800channelhigh.setGain(t800_NetData.t800_ch3high);
		t800channeleffect.setGain(t800_NetData.t800_ch3effect);
		// guitarmode packs both the amplifier group and the button: 1 to 4 belong to type 0 and 5
		// to 8 to type 1, with 0 meaning no button selected. For example, guitarmode 6 gives type
		// 1 with the second button lit, while 0 keeps the group the wheel shows.
		if (t800_NetData.guitarmode >= 5) {
			t800_NetData.t20guitartype = 1;
		} else if (t800_NetData.guitarmode >= 1) {
			t800_NetData.t20guitartype = 0;
		}
		
		guitar_effecttype.setCurrentItem(t800_NetData.t20guitartype);
		// Redraws every button, since new data can move guitarmode into the other group or clear
		// it to 0.
		setamplifiertext(t800_NetData.t20guitartype);
		t800_NetData.refreshing = 0;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar home item is handled here, through the same path as the back key;
		// every other item goes to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	  @Override
	    protected void onStart() {
	        super.onStart();
	    }
	  @Override
	    protected void onResume() {
	        super.onResume();
	        // Refreshes before registering, so the views show the stored values even if no
	        // broadcast arrives.
	        guitar_refresh();
	        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	    }
	  @Override
	    protected void onPause() {
	        super.onPause();
	        // Pairs with the registerReceiver in onResume; unregistering a receiver that is not
	        // registered throws IllegalArgumentException, so the two calls must stay in these
	        // matching callbacks.
	        unregisterReceiver(mGattUpdateReceiver);
	    }

	  /**
	   * A user wheel move switches group: guitarmode goes to 0 so no button stays lit, all four
	   * buttons are redrawn in the new group and the mark is raised. Example: moving from index 0
	   * to 1 with guitarmode 3 leaves t20guitartype 1, guitarmode 0 and the sx/zz/fj/zh images
	   * unselected.
	   */
	  OnWheelChangedListener listener = new OnWheelChangedListener() {
	    	@Override
	    	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	    		 if (wheel==guitar_effecttype) {
	    			// ignore changes made while refreshing from device data
	    			if (t800_NetData.refreshing == 1) {
						return;
					}
	    			t800_NetData.t20guitartype=newValue;
	    			t800_NetData.guitarmode=0;			 			
	    			setamplifiertext(t800_NetData.t20guitartype);
	    			guitarsyn();
	    			t800_NetData.sendDataMark[1][2] = 1;
				}
	    	}
	    };
	    
	    @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
        }
	    

}
