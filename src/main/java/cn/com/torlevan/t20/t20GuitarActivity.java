/*
 * Shows and edits one guitar channel's settings: a wheel that picks one of two guitar types, four
 * preset buttons, a reset button, and gain bars for volume, effect level and seven EQ bands. All
 * of this state lives in static fields of t20NetData. guitar_refresh() copies it into the widgets
 * each time the screen resumes and whenever a data-available broadcast arrives. User actions write
 * the new type or preset back into t20NetData, redraw the buttons and bars from t20guitareq, and
 * raise a flag in t20NetData.sendDataMark. The receiver is registered only between onResume() and
 * onPause().
 */
package cn.com.torlevan.t20;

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
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import dialog.t20ImageEQGain_Bar2;
import dialog.t20ImageEQGain_Bar3;

import java.io.IOException;
import java.io.InputStream;

import widget.ArrayWheelAdapter;
import widget.OnWheelChangedListener;
import widget.WheelView;

public class t20GuitarActivity extends Activity {
    private RelativeLayout rela59;
    /**
     * Static label images beside the controls; changeLanguage() gives them Chinese images when
     * ChoiceActivity.language is 1 and English images otherwise.
     */
    private ImageView imageView11,imageView12,imageView13,imageView14;
	/**
	 * backHome closes the screen. guitar_type1..guitar_type4 toggle presets 1..4 of the current
	 * guitar type. ch1eq_reset restores the current preset's EQ row to its defaults.
	 */
	private ImageButton backHome,guitar_type1,guitar_type2,guitar_type3,guitar_type4,ch1eq_reset;
	private LinearLayout guitar_background,guitar_background1,guitar_background2,guitar_background3,guitar_background4;
	private WheelView guitar_effecttype;
	private t20ImageEQGain_Bar2 guitar_volume,guitar_level;
	/**
	 * EQ band bars: guitar_eq1..guitar_eq7 show bands 0..6 of t20guitareq[type][preset].
	 */
	private t20ImageEQGain_Bar3 guitar_eq1,guitar_eq2,guitar_eq3,guitar_eq4,guitar_eq5,guitar_eq6,guitar_eq7;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t20guitar);
        
        rela59 = (RelativeLayout)findViewById(R.id.rela59);
        imageView11 = (ImageView) findViewById(R.id.imageView11);
        imageView12 = (ImageView) findViewById(R.id.imageView12);
        imageView13 = (ImageView) findViewById(R.id.imageView13);
        imageView14 = (ImageView) findViewById(R.id.imageView14);
        backHome = (ImageButton)findViewById(R.id.backHome);
        guitar_type1 = (ImageButton)findViewById(R.id.guitar_type1);
        guitar_type2 = (ImageButton)findViewById(R.id.guitar_type2);
        guitar_type3 = (ImageButton)findViewById(R.id.guitar_type3);
        guitar_type4 = (ImageButton)findViewById(R.id.guitar_type4);
        ch1eq_reset = (ImageButton)findViewById(R.id.ch1eq_reset);
        // All six buttons share one listener, which tells them apart by comparing the clicked view
        // against these fields.
        backHome.setOnClickListener(onImageClickListener);
        guitar_type1.setOnClickListener(onImageClickListener);
        guitar_type2.setOnClickListener(onImageClickListener);
        guitar_type3.setOnClickListener(onImageClickListener);
        guitar_type4.setOnClickListener(onImageClickListener);
        ch1eq_reset.setOnClickListener(onImageClickListener);
        guitar_volume = (t20ImageEQGain_Bar2)findViewById(R.id.guitar_volume);
        guitar_level = (t20ImageEQGain_Bar2)findViewById(R.id.guitar_level);
        guitar_eq1 = (t20ImageEQGain_Bar3)findViewById(R.id.guitar_eq1);
    	guitar_eq2 = (t20ImageEQGain_Bar3)findViewById(R.id.guitar_eq2);
    	guitar_eq3 = (t20ImageEQGain_Bar3)findViewById(R.id.guitar_eq3);
    	guitar_eq4 = (t20ImageEQGain_Bar3)findViewById(R.id.guitar_eq4);
    	guitar_eq5 = (t20ImageEQGain_Bar3)findViewById(R.id.guitar_eq5);
    	guitar_eq6 = (t20ImageEQGain_Bar3)findViewById(R.id.guitar_eq6);
    	guitar_eq7 = (t20ImageEQGain_Bar3)findViewById(R.id.guitar_eq7);
        // Both branches build the same wheel. Only the label array differs: modes for language 1,
        // modes_en otherwise.
        if(ChoiceActivity.language==1){
        	ArrayWheelAdapter<String> adapter =new ArrayWheelAdapter<String>(this, modes);
    		adapter.setTextSize(15);
    		adapter.setTextColor(Color.BLACK);
    		guitar_effecttype = (WheelView) findViewById(R.id.guitar_effecttype);
    		guitar_effecttype.setViewAdapter(adapter);
    		guitar_effecttype.setCurrentItem(t20NetData.t20guitartype);
    		// The listener is added only after the initial position is set from t20guitartype, so
    		// setting that position here cannot run this listener's onChanged().
    		guitar_effecttype.addChangingListener(listener);
    		
        }else{
        	ArrayWheelAdapter<String> adapter =new ArrayWheelAdapter<String>(this, modes_en);
    		adapter.setTextSize(15);
    		adapter.setTextColor(Color.BLACK);
    		guitar_effecttype = (WheelView) findViewById(R.id.guitar_effecttype);
    		guitar_effecttype.setViewAdapter(adapter);
    		guitar_effecttype.setCurrentItem(t20NetData.t20guitartype);
    		guitar_effecttype.addChangingListener(listener);
        }
        // changeLanguage() draws the type-0 idle buttons. onResume() runs guitar_refresh()
        // afterwards, which redraws them for whichever guitar type is actually stored.
        changeLanguage();
    }
    /**
     * Wheel labels, indexed by the value kept in t20NetData.t20guitartype; position 0 and 1 match
     * the two English labels in modes_en.
     */
    private static String[] modes= new String[]{"电吉他","木吉他"};
    private static String[] modes_en= new String[]{"electric guitar","Acoustic Guitar"};

    /**
     * Stores the new wheel position as the guitar type and redraws the four preset buttons for
     * that type, with its saved preset lit. It then loads the EQ bars from that preset and sets
     * sendDataMark[1][2]. Each type keeps its own preset, t20type1 for type 0 and t20type2 for
     * type 1, so switching back restores the earlier choice.
     */
    OnWheelChangedListener listener = new OnWheelChangedListener() {
        // The third parameter is the new wheel index.
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        	if(wheel==guitar_effecttype){
        		t20NetData.t20guitartype = newValue;
                setamplifiertext(t20NetData.t20guitartype);
                if(t20NetData.t20guitartype==0){
                	guitareqformat(t20NetData.t20guitartype, t20NetData.t20type1);
                }else if(t20NetData.t20guitartype==1){
                	guitareqformat(t20NetData.t20guitartype, t20NetData.t20type2);
                }
                t20NetData.sendDataMark[1][2] = 1;
        	}
        }
    };
    /**
     * Sets the label images, the reset button and the idle images of the type-0 preset buttons in
     * the current language; it neither reads t20guitartype nor lights any preset.
     */
    private void changeLanguage(){
    	if(ChoiceActivity.language == 1){
        	imageView11.setBackgroundResource(R.drawable.ch1_word_vol);
        	imageView12.setBackgroundResource(R.drawable.effectlevel);
        	imageView13.setBackgroundResource(R.drawable.ch1_word_gt);
        	imageView14.setBackgroundResource(R.drawable.ch3_word_eq);
        	guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01);
            guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01);
            guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01);
            guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01);
            ch1eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset);
        }else{
        	imageView11.setBackgroundResource(R.drawable.ch1_word_vol_en);
        	imageView12.setBackgroundResource(R.drawable.effectlevel_en);
        	imageView13.setBackgroundResource(R.drawable.ch1_word_gt_en);
        	imageView14.setBackgroundResource(R.drawable.ch3_word_eq_en);
        	guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
            guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01_en);
            guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
            guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01_en);
            ch1eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
		}
    }


    // Default EQ presets: t20guitareq[guitar type][preset][band]
    private void eqformat00(){
    	// Each eqformatXY method overwrites one stored row, where X is the guitar type and Y is
    	// the preset, with fixed band values. Preset 0 of either type is flat at 15 on all seven
    	// bands.
    	t20NetData.t20guitareq[0][0][0] = 15;
    	t20NetData.t20guitareq[0][0][1] = 15;
    	t20NetData.t20guitareq[0][0][2] = 15;
    	t20NetData.t20guitareq[0][0][3] = 15;
    	t20NetData.t20guitareq[0][0][4] = 15;
    	t20NetData.t20guitareq[0][0][5] = 15;
    	t20NetData.t20guitareq[0][0][6] = 15;
	}
	private void eqformat01(){
    	t20NetData.t20guitareq[0][1][0] = 13;
    	t20NetData.t20guitareq[0][1][1] = 17;
    	t20NetData.t20guitareq[0][1][2] = 9;
    	t20NetData.t20guitareq[0][1][3] = 7;
    	t20NetData.t20guitareq[0][1][4] = 17;
    	t20NetData.t20guitareq[0][1][5] = 22;
    	t20NetData.t20guitareq[0][1][6] = 20;
	}
	private void eqformat02(){
    	t20NetData.t20guitareq[0][2][0] = 18;
    	t20NetData.t20guitareq[0][2][1] = 17;
    	t20NetData.t20guitareq[0][2][2] = 11;
    	t20NetData.t20guitareq[0][2][3] = 7;
    	t20NetData.t20guitareq[0][2][4] = 10;
    	t20NetData.t20guitareq[0][2][5] = 19;
    	t20NetData.t20guitareq[0][2][6] = 14;
	}
	private void eqformat03(){
    	t20NetData.t20guitareq[0][3][0] = 15;
    	t20NetData.t20guitareq[0][3][1] = 18;
    	t20NetData.t20guitareq[0][3][2] = 10;
    	t20NetData.t20guitareq[0][3][3] = 5;
    	t20NetData.t20guitareq[0][3][4] = 12;
    	t20NetData.t20guitareq[0][3][5] = 18;
    	t20NetData.t20guitareq[0][3][6] = 10;
	}
	private void eqformat04(){
    	t20NetData.t20guitareq[0][4][0] = 19;
    	t20NetData.t20guitareq[0][4][1] = 16;
    	t20NetData.t20guitareq[0][4][2] = 10;
    	t20NetData.t20guitareq[0][4][3] = 6;
    	t20NetData.t20guitareq[0][4][4] = 16;
    	t20NetData.t20guitareq[0][4][5] = 20;
    	t20NetData.t20guitareq[0][4][6] = 8;
	}
	/**
	 * The eqformat1X methods fill the same rows for guitar type 1; the reset button picks one of
	 * them by t20type2.
	 */
	private void eqformat10(){
    	t20NetData.t20guitareq[1][0][0] = 15;
    	t20NetData.t20guitareq[1][0][1] = 15;
    	t20NetData.t20guitareq[1][0][2] = 15;
    	t20NetData.t20guitareq[1][0][3] = 15;
    	t20NetData.t20guitareq[1][0][4] = 15;
    	t20NetData.t20guitareq[1][0][5] = 15;
    	t20NetData.t20guitareq[1][0][6] = 15;
	}
	private void eqformat11(){
    	t20NetData.t20guitareq[1][1][0] = 21;
    	t20NetData.t20guitareq[1][1][1] = 25;
    	t20NetData.t20guitareq[1][1][2] = 18;
    	t20NetData.t20guitareq[1][1][3] = 9;
    	t20NetData.t20guitareq[1][1][4] = 15;
    	t20NetData.t20guitareq[1][1][5] = 17;
    	t20NetData.t20guitareq[1][1][6] = 22;
	}
	private void eqformat12(){
    	t20NetData.t20guitareq[1][2][0] = 18;
    	t20NetData.t20guitareq[1][2][1] = 19;
    	t20NetData.t20guitareq[1][2][2] = 17;
    	t20NetData.t20guitareq[1][2][3] = 12;
    	t20NetData.t20guitareq[1][2][4] = 13;
    	t20NetData.t20guitareq[1][2][5] = 25;
    	t20NetData.t20guitareq[1][2][6] = 22;
	}
	private void eqformat13(){
    	t20NetData.t20guitareq[1][3][0] = 22;
    	t20NetData.t20guitareq[1][3][1] = 15;
    	t20NetData.t20guitareq[1][3][2] = 10;
    	t20NetData.t20guitareq[1][3][3] = 17;
    	t20NetData.t20guitareq[1][3][4] = 18;
    	t20NetData.t20guitareq[1][3][5] = 20;
    	t20NetData.t20guitareq[1][3][6] = 23;
	}
	private void eqformat14(){
    	t20NetData.t20guitareq[1][4][0] = 19;
    	t20NetData.t20guitareq[1][4][1] = 20;
    	t20NetData.t20guitareq[1][4][2] = 16;
    	t20NetData.t20guitareq[1][4][3] = 13;
    	t20NetData.t20guitareq[1][4][4] = 17;
    	t20NetData.t20guitareq[1][4][5] = 20;
    	t20NetData.t20guitareq[1][4][6] = 18;
	}
    /**
     * Copies the seven stored band values of one guitar type and preset into the seven EQ bars in
     * band order, leaving t20guitareq unchanged. Example: type 1, preset 2 sets guitar_eq1 to 18
     * and guitar_eq6 to 25 while that row still holds the eqformat12 values.
     */
    private void guitareqformat(int type,int t20type){
    	guitar_eq1.setGain(t20NetData.t20guitareq[type][t20type][0]);
    	guitar_eq2.setGain(t20NetData.t20guitareq[type][t20type][1]);
    	guitar_eq3.setGain(t20NetData.t20guitareq[type][t20type][2]);
    	guitar_eq4.setGain(t20NetData.t20guitareq[type][t20type][3]);
    	guitar_eq5.setGain(t20NetData.t20guitareq[type][t20type][4]);
    	guitar_eq6.setGain(t20NetData.t20guitareq[type][t20type][5]);
    	guitar_eq7.setGain(t20NetData.t20guitareq[type][t20type][6]);
    }
    /**
     * Preset buttons toggle the preset of the current guitar type. Tapping an unlit button lights
     * it and makes it the preset; tapping the lit one unlights it and sets preset 0, meaning no
     * button is lit.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		public void onClick(View v) {
            if (v == backHome) {
                finish();
			}else if(v == guitar_type1) {
				// Unlights the currently lit button first, because type1() finds that button from
				// the preset value before it changes.
				type1(t20NetData.t20guitartype);
				// Example: type 0 with t20type1 = 2 has guitar_type2 lit. Tapping guitar_type1
				// unlights guitar_type2 above, sets t20type1 to 1 and lights guitar_type1, and the
				// bars load t20guitareq[0][1]. Tapping guitar_type1 again unlights it, sets
				// t20type1 to 0 and loads the flat preset-0 row.
				if(t20NetData.t20guitartype==0&&t20NetData.t20type1!=1){
					t20NetData.t20type1 = 1;
					type2(t20NetData.t20guitartype);
				}else if(t20NetData.t20guitartype==0&&t20NetData.t20type1==1){
					t20NetData.t20type1 = 0;
				}else if(t20NetData.t20guitartype==1&&t20NetData.t20type2!=1){
					t20NetData.t20type2 = 1;
					type2(t20NetData.t20guitartype);
				}else if(t20NetData.t20guitartype==1&&t20NetData.t20type2==1){
					t20NetData.t20type2 = 0;
				}
				// The bars follow the preset just chosen, which may be 0.
				if(t20NetData.t20guitartype==0){
					guitareqformat(t20NetData.t20guitartype, t20NetData.t20type1);
			    }else if(t20NetData.t20guitartype==1){
			    	guitareqformat(t20NetData.t20guitartype, t20NetData.t20type2);
			    }
				t20NetData.sendDataMark[1][2] = 1;
			}else if(v == guitar_type2) {
				// Same toggle as guitar_type1, for preset 2.
				type1(t20NetData.t20guitartype);
				if(t20NetData.t20guitartype==0&&t20NetData.t20type1!=2){
					t20NetData.t20type1 = 2;
					type2(t20NetData.t20guitartype);
				}else if(t20NetData.t20guitartype==0&&t20NetData.t20type1==2){
					t20NetData.t20type1 = 0;
				}else if(t20NetData.t20guitartype==1&&t20NetData.t20type2!=2){
					t20NetData.t20type2 = 2;
					type2(t20NetData.t20guitartype);
				}else if(t20NetData.t20guitartype==1&&t20NetData.t20type2==2){
					t20NetData.t20type2 = 0;
				}
				if(t20NetData.t20guitartype==0){
					guitareqformat(t20NetData.t20guitartype, t20NetData.t20type1);
			    }else if(t20NetData.t20guitartype==1){
			    	guitareqformat(t20NetData.t20guitartype, t20NetData.t20type2);
			    }
				t20NetData.sendDataMark[1][2] = 1;
			}else if(v == guitar_type3) {
				// Same toggle as guitar_type1, for preset 3.
				type1(t20NetData.t20guitartype);
				if(t20NetData.t20guitartype==0&&t20NetData.t20type1!=3){
					t20NetData.t20type1 = 3;
					type2(t20NetData.t20guitartype);
				}else if(t20NetData.t20guitartype==0&&t20NetData.t20type1==3){
					t20NetData.t20type1 = 0;
				}else if(t20NetData.t20guitartype==1&&t20NetData.t20type2!=3){
					t20NetData.t20type2 = 3;
					type2(t20NetData.t20guitartype);
				}else if(t20NetData.t20guitartype==1&&t20NetData.t20type2==3){
					t20NetData.t20type2 = 0;
				}
				if(t20NetData.t20guitartype==0){
					guitareqformat(t20NetData.t20guitartype, t20NetData.t20type1);
			    }else if(t20NetData.t20guitartype==1){
			    	guitareqformat(t20NetData.t20guitartype, t20NetData.t20type2);
			    }
				t20NetData.sendDataMark[1][2] = 1;
			}else if(v == guitar_type4) {
				// Same toggle as guitar_type1, for preset 4.
				type1(t20NetData.t20guitartype);
				if(t20NetData.t20guitartype==0&&t20NetData.t20type1!=4){
					t20NetData.t20type1 = 4;
					type2(t20NetData.t20guitartype);
				}else if(t20NetData.t20guitartype==0&&t20NetData.t20type1==4){
					t20NetData.t20type1 = 0;
				}else if(t20NetData.t20guitartype==1&&t20NetData.t20type2!=4){
					t20NetData.t20type2 = 4;
					type2(t20NetData.t20guitartype);
				}else if(t20NetData.t20guitartype==1&&t20NetData.t20type2==4){
					t20NetData.t20type2 = 0;
				}
				if(t20NetData.t20guitartype==0){
					guitareqformat(t20NetData.t20guitartype, t20NetData.t20type1);
			    }else if(t20NetData.t20guitartype==1){
			    	guitareqformat(t20NetData.t20guitartype, t20NetData.t20type2);
			    }
				t20NetData.sendDataMark[1][2] = 1;
            }else if(v == ch1eq_reset) {//reset
            	// Shows the pressed image, then swaps back to the normal one 200 ms later through
            	// a Handler created on the UI thread, so the swap also runs there.
            	if(ChoiceActivity.language == 1){
            		ch1eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset2);
        			new Handler().postDelayed(new Runnable() {public void run() {ch1eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset);}}, 200);
            	}else{
            		ch1eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset2_en);
        			new Handler().postDelayed(new Runnable() {public void run() {ch1eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset_en);}}, 200);
            	}
		    	// Rewrites only the stored row of the current type and preset with its defaults;
		    	// every other preset keeps what it holds. A preset outside 0..4 matches no case
		    	// and leaves the row as it is.
		    	if(t20NetData.t20guitartype==0){
		    		switch(t20NetData.t20type1) {
		    			case 0:eqformat00();break;
		    			case 1:eqformat01();break;
		    			case 2:eqformat02();break;
		    			case 3:eqformat03();break;
		    			case 4:eqformat04();break;
		    			default:break;
		    		}
		    	}else if(t20NetData.t20guitartype==1){
		    		switch(t20NetData.t20type2) {
		    			case 0:eqformat10();break;
		    			case 1:eqformat11();break;
		    			case 2:eqformat12();break;
		    			case 3:eqformat13();break;
		    			case 4:eqformat14();break;
		    			default:break;
		    		}
		    	}
		    	// The bars are redrawn after the stored row changes so they show the restored
		    	// defaults.
		    	if(t20NetData.t20guitartype==0){
		    		guitareqformat(t20NetData.t20guitartype, t20NetData.t20type1);
		    	}else if(t20NetData.t20guitartype==1){
		    		guitareqformat(t20NetData.t20guitartype, t20NetData.t20type2);
		    	}
		    	// Reset raises sendDataMark[1][4], a different flag from the [1][2] that preset
		    	// and type changes raise.
		    	t20NetData.sendDataMark[1][4] = 1;
		    } 
        }
    };
    /**
     * Draws the currently selected preset button of the given type with its idle (01) image in the
     * current language. Preset 0, a preset outside 1..4, or a type other than 0 or 1 matches no
     * case, so nothing is redrawn.
     */
    private void type1(int type){
    	if(ChoiceActivity.language == 1){
	    	if(type==0){
	    		switch(t20NetData.t20type1) {
		    		case 1: guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01);break;
		    		case 2: guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01);break;
		    		case 3:	guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01);break;
		    		case 4: guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01);break;
		    		default:break;
		        }
	    	}else if(type==1){
	    		switch(t20NetData.t20type2) {
		    		case 1: guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01);break;
		    		case 2: guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01);break;
		    		case 3:	guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01);break;
		    		case 4: guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01);break;
		    		default:break;
		        }
	    	}
    	}else{
    		if(type==0){
	    		switch(t20NetData.t20type1) {
		    		case 1: guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01_en);break;
		    		case 2: guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01_en);break;
		    		case 3:	guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01_en);break;
		    		case 4: guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01_en);break;
		    		default:break;
		        }
	    	}else if(type==1){
	    		switch(t20NetData.t20type2) {
		    		case 1: guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01_en);break;
		    		case 2: guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01_en);break;
		    		case 3:	guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01_en);break;
		    		case 4: guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01_en);break;
		    		default:break;
		        }
	    	}
    	}
    }
    /**
     * Same lookup as type1(), but draws the selected button with its lit (02) image. Callers run
     * it after the preset variable already holds the new value.
     */
    private void type2(int type){
    	if(ChoiceActivity.language == 1){
	    	if(type==0){
	    		switch(t20NetData.t20type1) {
		    		case 1:  guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl02);break;
		    		case 2:  guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz02);break;
		    		case 3:  guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz02);break;
		    		case 4:  guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm02);break;
		    		default:break;
		        }
	    	}else if(type==1){
	    		switch(t20NetData.t20type2) {
		    		case 1: guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx02);break;
		    		case 2: guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz02);break;
		    		case 3: guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj02);break;
		    		case 4: guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh02);break;
		    		default:break;
		        }
	    	}
    	}else{
    		if(type==0){
	    		switch(t20NetData.t20type1) {
		    		case 1:  guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl02_en);break;
		    		case 2:  guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz02_en);break;
		    		case 3:  guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz02_en);break;
		    		case 4:  guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm02_en);break;
		    		default:break;
		        }
	    	}else if(type==1){
	    		switch(t20NetData.t20type2) {
		    		case 1: guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx02_en);break;
		    		case 2: guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz02_en);break;
		    		case 3: guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj02_en);break;
		    		case 4: guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh02_en);break;
		    		default:break;
		        }
	    	}
    	}
    }
    /**
     * Decodes a raw resource at half width and half height and sets it as the layout's background.
     * inSampleSize 2 turns a 1000x800 image into 500x400, a quarter of the pixels. The stream is
     * closed after decoding, and a failure to close is swallowed.
     */
    private void getPicture(LinearLayout linearLayout, int id){
		InputStream is = this.getResources().openRawResource(id);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		Bitmap btp =BitmapFactory.decodeStream(is,null, options);
		try {
			is.close();
		} catch (IOException e) {
		}
		linearLayout.setBackgroundDrawable(new BitmapDrawable(btp));
	}
    /**
     * Pushes the stored state into every widget: volume and effect-level bars, wheel position,
     * preset button images and EQ bars. It is called from onResume() and from the broadcast
     * receiver, so device updates show up while the screen is open.
     */
    public void guitar_refresh() {
    	guitar_volume.setGain(t20NetData.guitar_volume);
    	guitar_level.setGain(t20NetData.guitar_effectlevel);
        guitar_effecttype.setCurrentItem(t20NetData.t20guitartype);
        // setamplifiertext() first draws all four buttons idle and then lights the stored preset,
        // so a highlight left over from the other type is cleared.
        setamplifiertext(t20NetData.t20guitartype);
        if(t20NetData.t20guitartype==0){
        	guitareqformat(t20NetData.t20guitartype, t20NetData.t20type1);
        }else if(t20NetData.t20guitartype==1){
        	guitareqformat(t20NetData.t20guitartype, t20NetData.t20type2);
        }
	}
    /**
     * Draws all four preset buttons idle with the image set of the given type, then lights the
     * stored preset through type2(). Any type other than 0 gets the type-1 images. type2() lights
     * the preset of t20guitartype rather than of the argument; every caller passes t20guitartype,
     * so the two agree.
     */
    private void setamplifiertext(int type){
		if(ChoiceActivity.language==1){
			if(type==0){
    			guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01);
    		    guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01);
    		    guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01);
    		    guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01);
	    	}else{
	    		guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01);
    			guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01);
    		    guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01);
    		    guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01);
	    	}
    	}else{
    		if(type==0){
    			guitar_type1.setBackgroundResource(R.drawable.ch1_gm_cl01_en);
    		    guitar_type2.setBackgroundResource(R.drawable.ch1_gm_gz01_en);
    		    guitar_type3.setBackgroundResource(R.drawable.ch1_gm_sz01_en);
    		    guitar_type4.setBackgroundResource(R.drawable.ch1_gm_hm01_en);
	    	}else{
	    		guitar_type1.setBackgroundResource(R.drawable.ch1_gm_sx01_en);
    			guitar_type2.setBackgroundResource(R.drawable.ch1_gm_zz01_en);
    		    guitar_type3.setBackgroundResource(R.drawable.ch1_gm_fj01_en);
    		    guitar_type4.setBackgroundResource(R.drawable.ch1_gm_zh01_en);
	    	}
    	}
    	type2(t20NetData.t20guitartype);
    }
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
        // The refresh runs before registering, so the screen shows the stored state even if no
        // broadcast arrives.
        guitar_refresh();
        // Paired with the unregister in onPause(), so broadcasts reach this screen only while it
        // is in the foreground. Unregistering a receiver that was never registered throws
        // IllegalArgumentException, so the two calls must stay matched.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mGattUpdateReceiver);
    }
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Of the four actions in the filter, only data-available triggers a refresh; connect,
            // disconnect and service-discovery broadcasts are received and ignored.
            if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
            	guitar_refresh();
            }
        }
    };
    /**
     * onResume() calls this each time it runs, so every registration gets a fresh filter with the
     * same four actions.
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
	public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Recomputes rela59's height each time the window gains focus, as 95% of
        // ChoiceActivity.homeheight minus 10 density units. Example: homeheight 1200 and density 2
        // give 1140 - 20 = 1120. The int cast drops fractions, so homeheight 1001 gives 950.95 -
        // 20 = 930.95, which becomes 930.
        if(hasFocus){
        	ViewGroup.LayoutParams lp = rela59.getLayoutParams();
    		lp.height = (int) (ChoiceActivity.homeheight*0.95-ChoiceActivity.density*10.0F);
    		rela59.setLayoutParams(lp);
      }
    }
}
