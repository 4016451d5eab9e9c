/*
 * Shows and edits microphone-channel settings: volume, effect level, seven EQ bands and a
 * channel-2 priority toggle. The values live in static fields of t20NetData. Button taps write
 * those fields and set entries in t20NetData.sendDataMark, and mic_refresh copies the fields back
 * into the views. onCreate binds the views and picks the language images. onResume refreshes and
 * registers a receiver whose data-available broadcasts call mic_refresh, and onPause unregisters
 * it. When the window gains focus, the main layout is sized from ChoiceActivity's stored screen
 * height and density.
 */
package cn.com.torlevan.t20;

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

public class t20MicActivity extends Activity {
    /**
     * Two gain bars that mic_refresh fills from t20NetData.mic_volume and
     * t20NetData.mic_effect_data.
     */
    private t20ImageEQGain_Bar2 mic_volume, mic_level;
    /**
     * Seven EQ band bars, each mirroring the matching t20NetData.mic_eqN_data field; the reset
     * button sets all of them to 15.
     */
    private t20ImageEQGain_Bar3 mic_eq1, mic_eq2, mic_eq3, mic_eq4, mic_eq5, mic_eq6, mic_eq7;
    private LinearLayout  mic_background, aux_eq_back;
    private ImageButton ch2priority, backHome, ch2eq_reset;
    private RelativeLayout rela59;
    private ImageView imageView11, imageView12, imageView14;

    //广播，ACTION_DATA_AVAILABLE
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // Only this one of the four registered actions is acted on; connected, disconnected
            // and services-discovered broadcasts arrive but do nothing.
            if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {

                mic_refresh();
            }
        }
    };
    /**
     * Builds the filter used in onResume; a broadcast with any other action is not delivered to
     * mGattUpdateReceiver.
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

        // The layout must be set before the findViewById calls below, otherwise they return null
        // and the listener calls that follow throw.
        setContentView(R.layout.t20mic);

        rela59 = (RelativeLayout) findViewById(R.id.rela59);

              imageView11 = (ImageView) findViewById(R.id.imageView11);
              imageView12 = (ImageView) findViewById(R.id.imageView12);
              imageView14 = (ImageView) findViewById(R.id.imageView14);

              ch2priority = (ImageButton) findViewById(R.id.guitar_type3);
              backHome = (ImageButton) findViewById(R.id.backHome);
              ch2eq_reset = (ImageButton) findViewById(R.id.ch2eq_reset);

              // All three buttons share one listener, which tells them apart by reference identity
              // in onClick.
              ch2priority.setOnClickListener(onImageClickListener);
              backHome.setOnClickListener(onImageClickListener);
              ch2eq_reset.setOnClickListener(onImageClickListener);

              mic_volume = (t20ImageEQGain_Bar2) findViewById(R.id.guitar_volume);
              mic_level = (t20ImageEQGain_Bar2) findViewById(R.id.mic_level);
              mic_eq1 = (t20ImageEQGain_Bar3) findViewById(R.id.mic_eq1);
              mic_eq2 = (t20ImageEQGain_Bar3) findViewById(R.id.mic_eq2);
              mic_eq3 = (t20ImageEQGain_Bar3) findViewById(R.id.mic_eq3);
              mic_eq4 = (t20ImageEQGain_Bar3) findViewById(R.id.mic_eq4);
              mic_eq5 = (t20ImageEQGain_Bar3) findViewById(R.id.mic_eq5);
              mic_eq6 = (t20ImageEQGain_Bar3) findViewById(R.id.mic_eq6);
              mic_eq7 = (t20ImageEQGain_Bar3) findViewById(R.id.mic_eq7);

              // Runs after the view lookups because it sets images on imageView11/12/14 and on
              // both buttons; the priority image set here is then replaced by the stored-state
              // image when onResume calls mic_refresh.
              changeLanguage();


    }


    /**
     * A language value of 1 selects the drawables without the _en suffix; every other value
     * selects the _en set. The priority button always gets its unselected image here, whatever
     * t20ch2_priority holds.
     */
    private void changeLanguage(){
        if(ChoiceActivity.language==1){//中文换照片
            imageView11.setBackgroundResource(R.drawable.ch1_word_vol);
            imageView12.setBackgroundResource(R.drawable.effectlevel);
            imageView14.setBackgroundResource(R.drawable.ch3_word_eq);
            ch2priority.setBackgroundResource(R.drawable.ch2_2pri);
            ch2eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset);
        }else{//英文换照片
            imageView11.setBackgroundResource(R.drawable.ch1_word_vol_en);
            imageView12.setBackgroundResource(R.drawable.effectlevel_en);
            imageView14.setBackgroundResource(R.drawable.ch3_word_eq_en);
            ch2priority.setBackgroundResource(R.drawable.ch2_2pri_en);
            ch2eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
        }
    }

    private View.OnClickListener onImageClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backHome) {

                finish();

            }else if (v == ch2priority) {

                if(ChoiceActivity.language==1){//中文换照片
                    // Only 0 and 1 are toggled; any other stored value leaves both the field and
                    // the image unchanged, though the sendDataMark entry below is still set.
                    if (t20NetData.t20ch2_priority == 0) {

                        t20NetData.t20ch2_priority = 1;

                        ch2priority.setBackgroundResource(R.drawable.ch2_2pri02);
                    } else if (t20NetData.t20ch2_priority == 1) {
                        t20NetData.t20ch2_priority = 0;

                        ch2priority.setBackgroundResource(R.drawable.ch2_2pri);
                    }
                }else{//英文换照片
                    if (t20NetData.t20ch2_priority == 0) {

                        t20NetData.t20ch2_priority = 1;

                        ch2priority.setBackgroundResource(R.drawable.ch2_2pri02_en);
                    } else if (t20NetData.t20ch2_priority == 1) {
                        t20NetData.t20ch2_priority = 0;

                        ch2priority.setBackgroundResource(R.drawable.ch2_2pri_en);
                    }
                }


                // Sets row 2, entry 10 of the shared sendDataMark table to 1 after every priority
                // tap, whichever language branch ran.
                t20NetData.sendDataMark[2][10] = 1;
            }  else if (v == ch2eq_reset) {
                if(ChoiceActivity.language==1){//中文换照片
                    ch2eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset2);
                    // onClick runs on the main thread, so this Handler posts there; 200 ms later
                    // the pressed image is swapped back, which gives a short press flash.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ch2eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset);
                        }

                    }, 200);
                }else{//英文换照片
                    ch2eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset2_en);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ch2eq_reset.setBackgroundResource(R.drawable.ch1_eq_reset_en);
                        }

                    }, 200);
                }


                // All seven bands go to 15 in the shared data first, and the same values are then
                // pushed into the bars, so the views and the data agree; for example, a band
                // stored at 22 shows 15 after the tap.
                t20NetData.mic_eq1_data = 15;
                t20NetData.mic_eq2_data = 15;
                t20NetData.mic_eq3_data = 15;
                t20NetData.mic_eq4_data = 15;
                t20NetData.mic_eq5_data = 15;
                t20NetData.mic_eq6_data = 15;
                t20NetData.mic_eq7_data = 15;

                mic_eq1.setGain(t20NetData.mic_eq1_data);
                mic_eq2.setGain(t20NetData.mic_eq2_data);
                mic_eq3.setGain(t20NetData.mic_eq3_data);
                mic_eq4.setGain(t20NetData.mic_eq4_data);
                mic_eq5.setGain(t20NetData.mic_eq5_data);
                mic_eq6.setGain(t20NetData.mic_eq6_data);
                mic_eq7.setGain(t20NetData.mic_eq7_data);


                // Row 2, entry 2 is set once for the whole reset, not once per band.
                t20NetData.sendDataMark[2][2] = 1;
            }
        }
    };

    /**
     * Decodes a raw resource at reduced size into a layout background. inSampleSize 2 halves each
     * side, so a 1080x1920 image becomes 540x960, a quarter of the pixels. A failed close is
     * ignored because the bitmap has already been decoded by then.
     */
    private void getPicture(LinearLayout linearLayout, int id) {
        InputStream is = getResources().openRawResource(id);
        Bitmap mBitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;
        mBitmap = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
        } catch (IOException e) {
        }
        linearLayout.setBackgroundDrawable(new BitmapDrawable(mBitmap));
    }






    /**
     * Reads every displayed value from t20NetData into the views and picks the priority image
     * again for the current language; a priority value other than 0 or 1 leaves the button image
     * as it was.
     */
    public void mic_refresh() {


        mic_volume.setGain(t20NetData.mic_volume);
        mic_level.setGain(t20NetData.mic_effect_data);

        mic_eq1.setGain(t20NetData.mic_eq1_data);
        mic_eq2.setGain(t20NetData.mic_eq2_data);
        mic_eq3.setGain(t20NetData.mic_eq3_data);
        mic_eq4.setGain(t20NetData.mic_eq4_data);
        mic_eq5.setGain(t20NetData.mic_eq5_data);
        mic_eq6.setGain(t20NetData.mic_eq6_data);
        mic_eq7.setGain(t20NetData.mic_eq7_data);
        if(ChoiceActivity.language==1){//中文换照片

            if (t20NetData.t20ch2_priority == 0) {
                ch2priority.setBackgroundResource(R.drawable.ch2_2pri);
            } else if (t20NetData.t20ch2_priority == 1) {
                ch2priority.setBackgroundResource(R.drawable.ch2_2pri02);
            }

        }else{//英文换照片
            if (t20NetData.t20ch2_priority == 0) {
                ch2priority.setBackgroundResource(R.drawable.ch2_2pri_en);
            } else if (t20NetData.t20ch2_priority == 1) {
                ch2priority.setBackgroundResource(R.drawable.ch2_2pri02_en);
            }
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button acts like back, which finishes this activity by default.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes before registering so the views show the latest stored values even if no
        // broadcast arrived while the activity was paused.
        mic_refresh();

        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume, so the views only follow data broadcasts while
        // the activity is in the foreground.
        unregisterReceiver(mGattUpdateReceiver);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ViewGroup.LayoutParams lp = rela59.getLayoutParams();
            // Height is 96% of the stored home height minus 10 density-scaled pixels, truncated to
            // int; for example, homeheight 1920 and density 3 give 1843.2 - 30 = 1813.2, which
            // becomes 1813.
            lp.height = (int) ( ChoiceActivity.homeheight * 0.96   -  (10f * ChoiceActivity.density));
            rela59.setLayoutParams(lp);
        }
    }
}
