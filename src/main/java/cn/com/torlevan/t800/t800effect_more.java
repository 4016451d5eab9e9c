/*
 * Lets the user view and edit reverb and echo settings whose values live in static arrays of
 * t800_NetData, indexed by the current reverb index (t20ok_revereffect) and echo index
 * (t20ok_echoeffect). Clicks on the six mode buttons and the save and reset buttons write those
 * arrays and set entries of t800_NetData.sendDataMark. Releasing a selector knob, or receiving an
 * ACTION_DATA_AVAILABLE broadcast, redraws the knobs and mode buttons from the arrays.
 * effect_refresh is the full redraw: it returns every mode image to its resting state, highlights
 * the stored mode and pushes each stored value into its knob. Every image and label comes in two
 * sets, the language == 1 set and the _en set, chosen by ChoiceActivity.language at the moment it
 * is drawn.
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
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_all.ChoiceActivity;

import java.io.IOException;
import java.io.InputStream;

import widget.t800_RotatButton;
import widget.t800_RotatView;

/**
 * The activity keeps no effect values of its own. Whatever it shows is read from t800_NetData when
 * it redraws, and whatever the user changes is written straight back there.
 */
public class t800effect_more extends Activity {
    /**
     * Selector knobs for the reverb and echo index. Releasing either one redraws only its own
     * group's knobs, using the index current at release.
     */
    private t800_RotatButton revereffect;
    private t800_RotatButton echoeffect;

    /**
     * Value knobs for the reverb group. They show level, tone and time from the arrays at
     * t20ok_revereffect, and refresh3 redraws them after a reverb selector release, a reverb reset
     * and effect_refresh.
     */
    private t800_RotatView effect_rlevel;
    private t800_RotatView effect_rtone;
    private t800_RotatView effect_rtime;

    /**
     * Value knobs for the echo group. They follow the same pattern, keyed by t20ok_echoeffect
     * instead.
     */
    private t800_RotatView effect_dlevel;
    private t800_RotatView effect_fback;
    private t800_RotatView effect_dtime;

    private LinearLayout mylinear2,mylinear3;
    private TextView textView16,textView20,textView18,textView19,textView17,textView21,textView22,textView23;
    private ImageView imageView2;

    /**
     * All eleven image buttons share onImageClickListener, which tells them apart by comparing the
     * clicked view's reference with each field.
     */
    private ImageButton t800effectmode1,t800effectmode2,t800effectmode3,t800effectmode4,t800effectmode5,t800effectmode6,
                        backHome,t800revrbsave,t800revrbreset,t800echosave,t800echoreset;
    /**
     * Four actions are listed, but the receiver acts only on ACTION_DATA_AVAILABLE. Connect,
     * disconnect and service-discovery broadcasts are delivered to it and then ignored. A new
     * filter is built on each onResume.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }
    // Refreshes the controls when new data arrives from the device
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Calling equals on the constant means a broadcast with a null action just fails the
            // match instead of throwing.
            if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
                // Every data broadcast triggers a complete redraw, with no check of what changed.
                effect_refresh();
            }
        }
    };
    //增加新的监听
    private View.OnClickListener onImageClickListener = new View.OnClickListener()
    {

        // A view that matches none of the fields falls through every branch and does nothing.
        @Override
        public void onClick(View v) {

            if(v ==backHome){
                finish();
            }else if(v == t800effectmode1){
                // While the reverb index is 0, the mode buttons do nothing: no image changes, no
                // mode is stored and no flag is set.
                if((t800_NetData.t20ok_revereffect) == 0)return;
                // dimModeButton must run before setReverbMode: it reads the mode still stored for
                // this reverb index and puts that button back to its unselected (01) image. Once
                // setReverbMode overwrites the mode, the old button can no longer be found and
                // would stay highlighted.
                dimModeButton();
                setReverbMode(1);

                // lightModeButton reads the mode setReverbMode has just stored and gives that
                // button its selected (02) image. Swapping it with setReverbMode would highlight
                // the old mode.
                lightModeButton();
                // The flag is set only after the new mode is stored. This activity only writes
                // sendDataMark entries and never reads or clears them.
                t800_NetData.sendDataMark[4][0] = 1;

            }else if(v == t800effectmode2){
                // Buttons 2 to 6 repeat mode 1's steps with their own number. For example, mode 4
                // stores 4 at effect_mode_data[t20ok_revereffect] and highlights button 4.
                if((t800_NetData.t20ok_revereffect) == 0)return;
                dimModeButton();
                setReverbMode(2);
                lightModeButton();
                t800_NetData.sendDataMark[4][0] = 1;
            }else if(v == t800effectmode3){
                if((t800_NetData.t20ok_revereffect) == 0)return;
                dimModeButton();
                setReverbMode(3);
                lightModeButton();
                t800_NetData.sendDataMark[4][0] = 1;
            }else if(v == t800effectmode4){
                if((t800_NetData.t20ok_revereffect) == 0)return;
                dimModeButton();
                setReverbMode(4);
                lightModeButton();
                t800_NetData.sendDataMark[4][0] = 1;
            }else if(v == t800effectmode5){
                if((t800_NetData.t20ok_revereffect) == 0)return;
                dimModeButton();
                setReverbMode(5);
                lightModeButton();
                t800_NetData.sendDataMark[4][0] = 1;
            }else if(v == t800effectmode6){
                if((t800_NetData.t20ok_revereffect) == 0)return;
                dimModeButton();
                setReverbMode(6);
                lightModeButton();
                t800_NetData.sendDataMark[4][0] = 1;
            }else if(v == t800revrbsave){
                // Save changes no stored value. It flashes the button image and sets
                // sendDataMark[4][4], under the same reverb-index guard as the mode buttons.
                if((t800_NetData.t20ok_revereffect) == 0)return;
                if(ChoiceActivity.language == 1){
                    t800revrbsave.setBackgroundResource(R.drawable.t800_home_save02);
                    // The Handler binds to the looper of the thread running onClick, which is the
                    // UI thread, so the restore after 200 ms can touch the view. Each click posts
                    // its own runnable, so rapid clicks queue several restores that all set the
                    // same resting image.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            t800revrbsave.setBackgroundResource(R.drawable.t800_home_save01);
                        }
                    },200);
                }else{
                    t800revrbsave.setBackgroundResource(R.drawable.t800_home_save02_en);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            t800revrbsave.setBackgroundResource(R.drawable.t800_home_save01_en);
                        }
                    },200);
                }
                // This is the same flag for either language; only the flash images differ between
                // the branches.
                t800_NetData.sendDataMark[4][4] = 1;

            }else if(v == t800revrbreset){
                // Reset is gated on the reverb index, so with index 0 neither the defaults nor the
                // flag are applied.
                if((t800_NetData.t20ok_revereffect) == 0)return;
                if(ChoiceActivity.language == 1){
                    t800revrbreset.setBackgroundResource(R.drawable.ch1_eq_reset2);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            t800revrbreset.setBackgroundResource(R.drawable.ch1_eq_reset);
                        }
                    },200);
                }else{
                    t800revrbreset.setBackgroundResource(R.drawable.ch1_eq_reset2_en);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            t800revrbreset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
                        }
                    },200);
                }
                // The defaults are written and the knobs redrawn before sendDataMark[4][5] is set,
                // so by the time the flag exists the arrays already hold the reset values.
                effect_rever_reset();
                t800_NetData.sendDataMark[4][5] = 1;

            }else  if(v == t800echosave){
                // The echo buttons check t20ok_echoeffect, not the reverb index, so one group can
                // respond while the other ignores clicks.
                if((t800_NetData.t20ok_echoeffect) == 0)return;
                if(ChoiceActivity.language == 1){
                    t800echosave.setBackgroundResource(R.drawable.t800_home_save02);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            t800echosave.setBackgroundResource(R.drawable.t800_home_save01);
                        }
                    },200);
                }else{
                    t800echosave.setBackgroundResource(R.drawable.t800_home_save02_en);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            t800echosave.setBackgroundResource(R.drawable.t800_home_save01_en);
                        }
                    },200);
                }
                // Echo save changes no data; it only flashes the button and sets
                // sendDataMark[4][9].
                t800_NetData.sendDataMark[4][9] = 1;

            }else if(v == t800echoreset){
                if((t800_NetData.t20ok_echoeffect) == 0)return;
                if(ChoiceActivity.language == 1){
                    t800echoreset.setBackgroundResource(R.drawable.ch1_eq_reset2);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            t800echoreset.setBackgroundResource(R.drawable.ch1_eq_reset);
                        }
                    },200);
                }else{
                    t800echoreset.setBackgroundResource(R.drawable.ch1_eq_reset2_en);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            t800echoreset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
                        }
                    },200);
                }
                // As with the reverb reset, the echo defaults are stored and shown before
                // sendDataMark[4][10] is set.
                effect_echo_reset();
                t800_NetData.sendDataMark[4][10] = 1;

            }
        }


    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or each lookup returns null and the
        // later setup calls throw.
        setContentView(R.layout.t800effect_more);

        mylinear2 = (LinearLayout) findViewById(R.id.mylinear2);
        mylinear3 = (LinearLayout) findViewById(R.id.mylinear3);
        textView16 = (TextView) findViewById(R.id.textView16);
        textView20 = (TextView) findViewById(R.id.textView20);
        textView18 = (TextView) findViewById(R.id.textView18);
        textView19 = (TextView) findViewById(R.id.textView19);
        textView17 = (TextView) findViewById(R.id.textView17);
        textView21 = (TextView) findViewById(R.id.textView21);
        textView22 = (TextView) findViewById(R.id.textView22);
        textView23 = (TextView) findViewById(R.id.textView23);

        imageView2 = (ImageView) findViewById(R.id.imageView2);

        backHome = (ImageButton) findViewById(R.id.backHome);
        // The back button also goes through the shared listener, whose first branch finishes the
        // activity.
        backHome.setOnClickListener(onImageClickListener);

        t800revrbsave = (ImageButton) findViewById(R.id.t800revrbsave);
        t800revrbreset = (ImageButton) findViewById(R.id.t800revrbreset);
        t800echosave = (ImageButton) findViewById(R.id.t800echosave);
        t800echoreset = (ImageButton) findViewById(R.id.t800echoreset);
        t800revrbsave.setOnClickListener(onImageClickListener);
        t800revrbreset.setOnClickListener(onImageClickListener);
        t800echosave.setOnClickListener(onImageClickListener);
        t800echoreset.setOnClickListener(onImageClickListener);

        t800effectmode1 = (ImageButton) findViewById(R.id.t800effectmode1);
        t800effectmode2 = (ImageButton) findViewById(R.id.t800effectmode2);
        t800effectmode3 = (ImageButton) findViewById(R.id.t800effectmode3);
        t800effectmode4 = (ImageButton) findViewById(R.id.t800effectmode4);
        t800effectmode5 = (ImageButton) findViewById(R.id.t800effectmode5);
        t800effectmode6 = (ImageButton) findViewById(R.id.t800effectmode6);
        t800effectmode1.setOnClickListener(onImageClickListener);
        t800effectmode2.setOnClickListener(onImageClickListener);
        t800effectmode3.setOnClickListener(onImageClickListener);
        t800effectmode4.setOnClickListener(onImageClickListener);
        t800effectmode5.setOnClickListener(onImageClickListener);
        t800effectmode6.setOnClickListener(onImageClickListener);

        // The two selector knobs use t800_RotatButton, while the six value knobs below use
        // t800_RotatView. The selectors are redrawn with refresh1 and the value knobs with
        // refresh3.
        revereffect = (t800_RotatButton) findViewById(R.id.revereffect);
        revereffect.setRotatDrawableResource(R.drawable.mode_niu2, 2);
        echoeffect = (t800_RotatButton) findViewById(R.id.echoeffect);
        echoeffect.setRotatDrawableResource(R.drawable.mode_niu2, 2);


        effect_rlevel = (t800_RotatView) findViewById(R.id.effect_rlevel);
        effect_rlevel.setRotatDrawableResource(R.drawable.mode_niu2);
        effect_rtone = (t800_RotatView) findViewById(R.id.effect_rtone);
        effect_rtone.setRotatDrawableResource(R.drawable.mode_niu2);
        effect_rtime = (t800_RotatView) findViewById(R.id.effect_rtime);
        effect_rtime.setRotatDrawableResource(R.drawable.mode_niu2);

        effect_dlevel = (t800_RotatView) findViewById(R.id.effect_dlevel);
        effect_dlevel.setRotatDrawableResource(R.drawable.mode_niu2);
        effect_fback = (t800_RotatView) findViewById(R.id.effect_fback);
        effect_fback.setRotatDrawableResource(R.drawable.mode_niu2);
        effect_dtime = (t800_RotatView) findViewById(R.id.effect_dtime);
        effect_dtime.setRotatDrawableResource(R.drawable.mode_niu2);

        // Each knob gets its own Integer tag. Nothing in this activity reads the tags back.
        revereffect.setTag(5001);
        echoeffect.setTag(5002);
        effect_rlevel.setTag(6003);
        effect_rtone.setTag(5003);
        effect_rtime.setTag(5004);
        effect_dlevel.setTag(6004);
        effect_fback.setTag(5006);
        effect_dtime.setTag(5007);

        // changeLanguage runs only after every lookup, because it sets images and text on
        // imageView2, the text views and all the image buttons, which are null until then.
        changeLanguage();

        // The listener reads t20ok_revereffect as it stands at release and does not use the id or
        // num it receives.
        revereffect.setOnUpActionListener(new t800_RotatButton.OnUpActionListener() {
            @Override
            public void OnUp(int id, int num) {
                // A new reverb index can hold a different mode. Every button is cleared first so
                // that lightModeButton leaves only the new index's mode highlighted.
                if(ChoiceActivity.language == 1){
                    t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr01);
                    t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r01);
                    t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh01);
                    t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh01);
                    t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb01);
                    t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th01);
                }else{
                    t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr01_en);
                    t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r01_en);
                    t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh01_en);
                    t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh01_en);
                    t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb01_en);
                    t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th01_en);
                }
                lightModeButton();
                // For example, if the index is now 3 and effect_r_time_data[3] holds 40, the time
                // knob is redrawn with refresh3(40).
                effect_rlevel.refresh3(t800_NetData.effect_r_level_data[t800_NetData.t20ok_revereffect]);
                effect_rtone.refresh3(t800_NetData.effect__r_tone_data[t800_NetData.t20ok_revereffect]);
                effect_rtime.refresh3(t800_NetData.effect_r_time_data[t800_NetData.t20ok_revereffect]);
            }
        });
        // The echo group has no mode buttons, so releasing its selector only redraws the three
        // echo knobs at t20ok_echoeffect.
        echoeffect.setOnUpActionListener(new t800_RotatButton.OnUpActionListener() {
            @Override
            public void OnUp(int id, int num) {
                effect_dlevel.refresh3(t800_NetData.effect_d_level_data[t800_NetData.t20ok_echoeffect]);
                effect_fback.refresh3(t800_NetData.effect_f_back_data[t800_NetData.t20ok_echoeffect]);
                effect_dtime.refresh3(t800_NetData.effect_d_time_data[t800_NetData.t20ok_echoeffect]);
            }
        });

    }
    /**
     * Runs once per onCreate. Labels set here keep their language until the activity is recreated,
     * while the mode button images follow ChoiceActivity.language each time they are redrawn.
     */
    private void changeLanguage(){
        if(ChoiceActivity.language == 1){
            imageView2.setBackgroundResource(R.drawable.ef_top_ef);
            textView16.setText("混响效果");
            t800revrbsave.setBackgroundResource(R.drawable.t800_home_save01);
            t800revrbreset.setBackgroundResource(R.drawable.ch1_eq_reset);
            // All six mode buttons start unselected here. The highlight for the stored mode comes
            // from effect_refresh in onResume, which runs after onCreate.
            t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr01);
            t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r01);
            t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh01);
            t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh01);
            t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb01);
            t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th01);
            textView20.setText("混响电平");
            textView18.setText("混响音调");
            textView19.setText("混响时间");
            textView17.setText("回声效果");
            t800echosave.setBackgroundResource(R.drawable.t800_home_save01);
            t800echoreset.setBackgroundResource(R.drawable.ch1_eq_reset);
            textView21.setText("回声电平");
            textView22.setText("反馈");
            textView23.setText("回声时间");
        }else{
            imageView2.setBackgroundResource(R.drawable.ef_top_ef_en);
            textView16.setText("R.EFFECT");
            t800revrbsave.setBackgroundResource(R.drawable.t800_home_save01_en);
            t800revrbreset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
            t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr01_en);
            t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r01_en);
            t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh01_en);
            t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh01_en);
            t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb01_en);
            t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th01_en);
             textView20.setText("R.LEVEL");
             textView18.setText("R.TONE");
             textView19.setText("R.TIME");
             textView17.setText("E.EFFECT");
            t800echosave.setBackgroundResource(R.drawable.t800_home_save01_en);
            t800echoreset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
             textView21.setText("D.LEVEL");
             textView22.setText("F.BACK");
            textView23.setText("D.TIME");

        }
    }
    /**
     * Stores the mode for the current reverb index only. The button images are left to
     * dimModeButton and lightModeButton.
     */
    private void setReverbMode(int mode){
        // No range check is made. The mode is written as given into the slot of whatever index
        // t20ok_revereffect holds, including 0 if called directly.
        t800_NetData.effect_mode_data[t800_NetData.t20ok_revereffect] = mode;


    }
    /**
     * Restores defaults for reverb indexes 1 to 4: mode 3, level 25 and tone 20, with time rising
     * by 10 per index. Index 2 gets time 30 and index 4 gets 50. For any other index the switch
     * matches nothing and the data stays as it was, but the buttons and knobs are still redrawn
     * from what is stored.
     */
    public void effect_rever_reset(){
        switch(t800_NetData.t20ok_revereffect){
            case 1:
                t800_NetData.effect_mode_data[t800_NetData.t20ok_revereffect] = 3;
                t800_NetData.effect_r_level_data[t800_NetData.t20ok_revereffect] = 25;
                t800_NetData.effect__r_tone_data[t800_NetData.t20ok_revereffect] = 20;
                t800_NetData.effect_r_time_data[t800_NetData.t20ok_revereffect] = 20;
                break;
            case 2:
                t800_NetData.effect_mode_data[t800_NetData.t20ok_revereffect] = 3;
                t800_NetData.effect_r_level_data[t800_NetData.t20ok_revereffect] = 25;
                t800_NetData.effect__r_tone_data[t800_NetData.t20ok_revereffect] = 20;
                t800_NetData.effect_r_time_data[t800_NetData.t20ok_revereffect] = 30;
                break;
            case 3:
                t800_NetData.effect_mode_data[t800_NetData.t20ok_revereffect] = 3;
                t800_NetData.effect_r_level_data[t800_NetData.t20ok_revereffect] = 25;
                t800_NetData.effect__r_tone_data[t800_NetData.t20ok_revereffect] = 20;
                t800_NetData.effect_r_time_data[t800_NetData.t20ok_revereffect] = 40;
                break;
            case 4:
                t800_NetData.effect_mode_data[t800_NetData.t20ok_revereffect] = 3;
                t800_NetData.effect_r_level_data[t800_NetData.t20ok_revereffect] = 25;
                t800_NetData.effect__r_tone_data[t800_NetData.t20ok_revereffect] = 20;
                t800_NetData.effect_r_time_data[t800_NetData.t20ok_revereffect] = 50;
                break;
        }
        // All six mode buttons go back to unselected before lightModeButton highlights the reset
        // mode, 3. Otherwise the button of the mode chosen before the reset would stay highlighted.
        if(ChoiceActivity.language == 1){
            t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr01);
            t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r01);
            t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh01);
            t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh01);
            t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb01);
            t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th01);
        }else{
            t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr01_en);
            t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r01_en);
            t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh01_en);
            t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh01_en);
            t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb01_en);
            t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th01_en);
        }
        lightModeButton();
        // The knobs read back from the arrays, so after a matched case they show the defaults just
        // written.
        effect_rlevel.refresh3(t800_NetData.effect_r_level_data[t800_NetData.t20ok_revereffect]);
        effect_rtone.refresh3(t800_NetData.effect__r_tone_data[t800_NetData.t20ok_revereffect]);
        effect_rtime.refresh3(t800_NetData.effect_r_time_data[t800_NetData.t20ok_revereffect]);
    }
    /**
     * Restores echo defaults for indexes 1 to 4: level 22 and feedback 20, with times 10, 20, 35
     * and 45. Other indexes leave the data unchanged, though the knobs are still redrawn. Unlike
     * the reverb reset, no mode buttons are touched.
     */
    public void effect_echo_reset(){
        switch(t800_NetData.t20ok_echoeffect) {
            case 1:
                t800_NetData.effect_d_level_data[t800_NetData.t20ok_echoeffect] = 22;
                t800_NetData.effect_f_back_data[t800_NetData.t20ok_echoeffect] = 20;
                t800_NetData.effect_d_time_data[t800_NetData.t20ok_echoeffect] = 10;
                break;
            case 2:
                t800_NetData.effect_d_level_data[t800_NetData.t20ok_echoeffect] = 22;
                t800_NetData.effect_f_back_data[t800_NetData.t20ok_echoeffect] = 20;
                t800_NetData.effect_d_time_data[t800_NetData.t20ok_echoeffect] = 20;
                break;
            case 3:
                t800_NetData.effect_d_level_data[t800_NetData.t20ok_echoeffect] = 22;
                t800_NetData.effect_f_back_data[t800_NetData.t20ok_echoeffect] = 20;
                t800_NetData.effect_d_time_data[t800_NetData.t20ok_echoeffect] = 35;
                break;
            case 4:
                t800_NetData.effect_d_level_data[t800_NetData.t20ok_echoeffect] = 22;
                t800_NetData.effect_f_back_data[t800_NetData.t20ok_echoeffect] = 20;
                t800_NetData.effect_d_time_data[t800_NetData.t20ok_echoeffect] = 45;
                break;
        }
        effect_dlevel.refresh3(t800_NetData.effect_d_level_data[t800_NetData.t20ok_echoeffect]);
        effect_fback.refresh3(t800_NetData.effect_f_back_data[t800_NetData.t20ok_echoeffect]);
        effect_dtime.refresh3(t800_NetData.effect_d_time_data[t800_NetData.t20ok_echoeffect]);
    }
    /**
     * Returns only the button of the currently stored mode to its resting 01 image. A stored mode
     * outside 1 to 6, such as 0, matches no case and changes nothing.
     */
    private void dimModeButton(){
        if( ChoiceActivity.language == 1){
            // The mode is looked up for the current reverb index. If that index changed since the
            // highlight was drawn, this may dim a different button from the one shown lit.
            switch(t800_NetData.effect_mode_data[t800_NetData.t20ok_revereffect]) {
                case 1:
                    t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr01);
                    break;
                case 2:
                    t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r01);
                    break;
                case 3:
                    t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh01);
                    break;
                case 4:
                    t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh01);
                    break;
                case 5:
                    t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb01);
                    break;
                case 6:
                    t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th01);
                    break;
            }
        }else{
            switch(t800_NetData.effect_mode_data[t800_NetData.t20ok_revereffect]) {
                case 1:
                    t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr01_en);
                    break;
                case 2:
                    t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r01_en);
                    break;
                case 3:
                    t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh01_en);
                    break;
                case 4:
                    t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh01_en);
                    break;
                case 5:
                    t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb01_en);
                    break;
                case 6:
                    t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th01_en);
                    break;
            }

        }
    }
    /**
     * Sets only the stored mode's button to its 02 image and never dims the others. Callers clear
     * the old highlight first, either with dimModeButton or by resetting all six images.
     */
    private void lightModeButton(){
        if(ChoiceActivity.language == 1){
            switch(t800_NetData.effect_mode_data[t800_NetData.t20ok_revereffect]) {
                case 1:
                    t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr02);
                    break;
                case 2:
                    t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r02);
                    break;
                case 3:
                    t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh02);
                    break;
                case 4:
                    t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh02);
                    break;
                case 5:
                    t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb02);
                    break;
                case 6:
                    t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th02);
                    break;
            }

        }else{
            // As in the other branch, a stored mode outside 1 to 6 leaves every button
            // unhighlighted.
            switch(t800_NetData.effect_mode_data[t800_NetData.t20ok_revereffect]) {
                case 1:
                    t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr02_en);
                    break;
                case 2:
                    t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r02_en);
                    break;
                case 3:
                    t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh02_en);
                    break;
                case 4:
                    t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh02_en);
                    break;
                case 5:
                    t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb02_en);
                    break;
                case 6:
                    t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th02_en);
                    break;
            }
        }
    }
    /**
     * Decodes a raw resource at half width and half height and sets it as the layout's background.
     * For example, a 1080x1920 image becomes 540x960, a quarter of the pixels.
     */
    private void getPicture(LinearLayout layout,int resId){
        InputStream is = this.getResources().openRawResource(resId);
        BitmapFactory.Options options=new BitmapFactory.Options();
        // With inJustDecodeBounds false, the pixels are decoded and not only the size.
        options.inJustDecodeBounds = false;

        options.inSampleSize = 2;   //width，hight设为原来的二分一
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        // The bitmap is already decoded by this point, so a failure to close the stream is ignored
        // and the background is still set.
        try {
            is.close();
        } catch (IOException e) {
        }
        BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
        layout.setBackgroundDrawable(bmpDraw);

    }
    /**
     * Full redraw, run from onResume and from each data broadcast. It clears all six mode images,
     * lights the stored mode, sets both selectors to the current indexes, then redraws the six
     * value knobs from the arrays.
     */
    public void effect_refresh(){
        if(ChoiceActivity.language == 1){
            t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr01);
            t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r01);
            t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh01);
            t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh01);
            t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb01);
            t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th01);
        }else{
            t800effectmode1.setBackgroundResource(R.drawable.t800_ef_e_lr01_en);
            t800effectmode2.setBackgroundResource(R.drawable.t800_ef_e_r01_en);
            t800effectmode3.setBackgroundResource(R.drawable.t800_ef_e_lhh01_en);
            t800effectmode4.setBackgroundResource(R.drawable.t800_ef_e_bh01_en);
            t800effectmode5.setBackgroundResource(R.drawable.t800_ef_e_gb01_en);
            t800effectmode6.setBackgroundResource(R.drawable.t800_ef_e_th01_en);
        }
        lightModeButton();
        // The selectors are redrawn from the shared indexes, so a change made to an index outside
        // this screen shows here on the next refresh.
        revereffect.refresh1(t800_NetData.t20ok_revereffect);
        echoeffect.refresh1(t800_NetData.t20ok_echoeffect);
        effect_rlevel.refresh3(t800_NetData.effect_r_level_data[t800_NetData.t20ok_revereffect]);
        effect_rtone.refresh3(t800_NetData.effect__r_tone_data[t800_NetData.t20ok_revereffect]);
        effect_rtime.refresh3(t800_NetData.effect_r_time_data[t800_NetData.t20ok_revereffect]);
        effect_dlevel.refresh3(t800_NetData.effect_d_level_data[t800_NetData.t20ok_echoeffect]);
        effect_fback.refresh3(t800_NetData.effect_f_back_data[t800_NetData.t20ok_echoeffect]);
        // For example, with t20ok_echoeffect at 2 and effect_d_time_data[2] holding 20, the echo
        // time knob gets refresh3(20).
        effect_dtime.refresh3(t800_NetData.effect_d_time_data[t800_NetData.t20ok_echoeffect]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    public void effect_rever_spy(){
    }

    public void effect_echo_spy(){
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's home or up item is handled like the back key; any other item goes to
        // the default handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The redraw runs before the receiver is registered, so the screen matches the arrays on
        // return even if no broadcast arrives.
        effect_refresh();
        // Registering here and unregistering in onPause keeps exactly one registration while the
        // activity is in the foreground.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException. Android
        // runs onPause only after onResume, and onResume is where the registration happens.
        unregisterReceiver(mGattUpdateReceiver);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
