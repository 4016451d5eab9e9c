/*
 * Runs an auxiliary music-control screen whose state lives in static fields of t800_NetData, so it
 * shares that state with the rest of the app. Each button press updates the matching t800_NetData
 * field and redraws the affected buttons. It then sets an entry in row 3 of
 * t800_NetData.sendDataMark to 1, and this class never clears those entries. aux_refresh rebuilds
 * the whole screen from t800_NetData: the five gain bars, the button images for
 * ChoiceActivity.language (1 picks the Chinese images, any other value the English ones), the lit
 * channel via aux_channel2 and the visible buttons via aux_record. It runs on each onResume and on
 * every ACTION_DATA_AVAILABLE broadcast, and the receiver for that broadcast is registered only
 * between onResume and onPause.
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
import android.view.Menu;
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

/**
 * gatt service客户点击Aux操作页面
 */
public class t800_AuxActivity extends Activity {
    private final static String TAG = t800_HomeActivity.class.getSimpleName();
    private RelativeLayout relativeLayout2, relativeLayout23, relativeLayout5, relativeLayout6;
    /**
     * Gain bars that aux_refresh sets, one each, from the t800_ch56 volume, low, middle, high and
     * effect fields of t800_NetData.
     */
    private t800_ImageEQGain_Bar t800channelvolume, t800channellow, t800channelmiddle, t800channelhigh, t800channeleffect;
    /**
     * All eleven buttons share onImageClickListener, which tells them apart by object identity.
     */
    private ImageButton ch3music1, ch3music2, ch3music3, ch3music4, ch3music5, ch3music6, ch3music7, ch3music8, ch3music9, ch3disappear, backHome;
    private LinearLayout aux_background, aux_eq_back;
    /**
     * Band labels, filled by changeLanguage in the chosen language.
     */
    private TextView textView27, textView28, textView29;
    /**
     * These get language-specific images in changeLanguage.
     */
    private ImageView imageView4, imageView5, imageView3;

    /**
     * 过滤需要的Action
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    // Refreshes the page when data has been received from the device.
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action but data-available is ignored here. A refresh re-reads every shared
            // field, so it does not matter which field the new data changed.
            final String action = intent.getAction();
            if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
                aux_refresh();
            }
        }
    };
    /**
     * One listener serves all buttons, branching on which field the clicked view is, so a new
     * button needs both a branch here and a setOnClickListener call in onCreate. While
     * auxdata_record is 1, the prev, stop, next, one, all and channel buttons do nothing, but
     * ch3disappear, record and backHome still respond.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Toggles aux_disappear_data, and only 0 becomes 1, so any other value becomes 0. The
            // Chinese and English paths differ only in the image.
            if (v == ch3disappear) {
                if (ChoiceActivity.language == 1) {
                    if (t800_NetData.aux_disappear_data == 0) {
                        t800_NetData.aux_disappear_data = 1;
                        ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02);
                    } else {
                        t800_NetData.aux_disappear_data = 0;
                        ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc);
                    }
                } else {
                    if (t800_NetData.aux_disappear_data == 0) {
                        t800_NetData.aux_disappear_data = 1;
                        ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02_en);
                    } else {
                        t800_NetData.aux_disappear_data = 0;
                        ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc_en);
                    }
                }
                // Set on both paths, so the flag marks a change, not the new value.
                t800_NetData.sendDataMark[3][14] = 1;
            } else if (v == backHome) {
                finish();
            } else if (v == ch3music1) {
                // While recording the press is ignored: no image change and no flag.
                if (t800_NetData.auxdata_record == 1) {
                } else {
                    // Shows the pressed image, then restores the normal one 200 ms later. The
                    // Handler is built inside onClick, which runs on the main thread, so the
                    // Runnable also runs there and may touch the view.
                    ch3music1.setBackgroundResource(R.drawable.ch3_mu_prev01);
                    Handler mhandler6 = new Handler();
                    mhandler6.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ch3music1.setBackgroundResource(R.drawable.ch3_mu_prev);
                        }
                    }, 200);

                    // This button uses index 3; the stop and next buttons below use 4 and 5.
                    t800_NetData.sendDataMark[3][3] = 1;
                }
            } else if (v == ch3music2) {
                if (t800_NetData.auxdata_record == 1) {
                } else {
                    ch3music2.setBackgroundResource(R.drawable.ch3_mu_stop01);
                    Handler mhandler6 = new Handler();
                    mhandler6.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ch3music2.setBackgroundResource(R.drawable.ch3_mu_stop);
                        }
                    }, 200);
                    t800_NetData.sendDataMark[3][4] = 1;
                }
            } else if (v == ch3music3) {
                if (t800_NetData.auxdata_record == 1) {
                } else {
                    ch3music3.setBackgroundResource(R.drawable.ch3_mu_next01);
                    Handler mhandler6 = new Handler();
                    mhandler6.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ch3music3.setBackgroundResource(R.drawable.ch3_mu_next);
                        }
                    }, 200);
                    t800_NetData.sendDataMark[3][5] = 1;
                }
            } else if (v == ch3music4) {
                if (t800_NetData.auxdata_record == 1) {
                } else {
                    // Lights one and dims all, the same pair of images that aux_refresh picks for
                    // auxdata_oneorall 1.
                    ch3music4.setBackgroundResource(R.drawable.ch3_mu_one);
                    ch3music5.setBackgroundResource(R.drawable.ch3_mu_all01);
                    // auxdata_oneorall is 1 for one and 0 for all. aux_refresh reads it back to
                    // pick which of the two buttons is lit.
                    t800_NetData.auxdata_oneorall = 1;
                    // The one and all buttons raise separate flags, 6 and 7, not one shared flag.
                    t800_NetData.sendDataMark[3][6] = 1;
                }
            } else if (v == ch3music5) {
                if (t800_NetData.auxdata_record == 1) {
                } else {
                    ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
                    ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
                    t800_NetData.auxdata_oneorall = 0;
                    t800_NetData.sendDataMark[3][7] = 1;
                }
            } else if (v == ch3music6) {
                // Any value other than 0 turns recording off. The rec image means recording and
                // rec01 means not, matching aux_refresh.
                if (t800_NetData.auxdata_record == 0) {
                    t800_NetData.auxdata_record = 1;
                    ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec);

                } else {
                    t800_NetData.auxdata_record = 0;
                    ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec01);
                }
                // Set on every press, both when starting and when stopping.
                t800_NetData.sendDataMark[3][8] = 1;
            } else if (v == ch3music7) {
                // Tapping the channel already selected, or tapping while recording, does nothing.
                // Otherwise aux_channel1 must run before t20music_channel changes, because it dims
                // the old channel's button, and aux_channel2 after, to light the new one. Example:
                // with channel 1, tapping ch3music9 sets ch3music8 to usb02, sets the channel to
                // 2, then sets ch3music9 to tf1.
                if (t800_NetData.t20music_channel == 0)
                // BT
                {
                } else if (t800_NetData.auxdata_record == 1) {
                } else {
                    aux_channel1();
                    t800_NetData.t20music_channel = 0;
                    aux_channel2();
                    // A channel change also resets play mode to all (auxdata_oneorall 0) with its
                    // two images. All three channel buttons share flag [3][2], so the new value
                    // has to be read from t20music_channel.
                    ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
                    ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
                    t800_NetData.auxdata_oneorall = 0;
                    t800_NetData.sendDataMark[3][2] = 1;
                }
            } else if (v == ch3music8) {
                if (t800_NetData.t20music_channel == 1)
                // USB音乐
                {
                } else if (t800_NetData.auxdata_record == 1) {
                } else {
                    aux_channel1();
                    t800_NetData.t20music_channel = 1;
                    aux_channel2();
                    ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
                    ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
                    t800_NetData.auxdata_oneorall = 0;
                    t800_NetData.sendDataMark[3][2] = 1;
                }
            } else if (v == ch3music9) {
                if (t800_NetData.t20music_channel == 2)
                // TF音乐
                {
                } else if (t800_NetData.auxdata_record == 1) {
                } else {
                    aux_channel1();
                    t800_NetData.t20music_channel = 2;
                    aux_channel2();
                    ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
                    ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
                    t800_NetData.auxdata_oneorall = 0;
                    t800_NetData.sendDataMark[3][2] = 1;
                }
            }
        }
    };

    /**
     * aux页面创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t800aux);

        // relativeLayout6 is looked up by the id relativeLayout66, not relativeLayout6.
        relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
        relativeLayout23 = (RelativeLayout) findViewById(R.id.relativeLayout23);
        relativeLayout5 = (RelativeLayout) findViewById(R.id.relativeLayout5);
        relativeLayout6 = (RelativeLayout) findViewById(R.id.relativeLayout66);

        textView27 = (TextView) findViewById(R.id.textView27);
        textView28 = (TextView) findViewById(R.id.textView28);
        textView29 = (TextView) findViewById(R.id.textView29);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageView3 = (ImageView) findViewById(R.id.imageView3);

        t800channelvolume = (t800_ImageEQGain_Bar) findViewById(R.id.t800channelvolume);
        t800channellow = (t800_ImageEQGain_Bar) findViewById(R.id.t800channellow);
        t800channelmiddle = (t800_ImageEQGain_Bar) findViewById(R.id.t800channelmiddle);
        t800channelhigh = (t800_ImageEQGain_Bar) findViewById(R.id.t800channelhigh);
        t800channeleffect = (t800_ImageEQGain_Bar) findViewById(R.id.t800channeleffect);

        ch3music1 = (ImageButton) findViewById(R.id.ch3music1);
        ch3music2 = (ImageButton) findViewById(R.id.ch3music2);
        ch3music3 = (ImageButton) findViewById(R.id.ch3music3);
        ch3music4 = (ImageButton) findViewById(R.id.ch3music4);
        ch3music5 = (ImageButton) findViewById(R.id.ch3music5);
        ch3music6 = (ImageButton) findViewById(R.id.ch3music6);
        ch3music7 = (ImageButton) findViewById(R.id.ch3music7);
        ch3music8 = (ImageButton) findViewById(R.id.ch3music8);
        ch3music9 = (ImageButton) findViewById(R.id.ch3music9);
        ch3disappear = (ImageButton) findViewById(R.id.ch3disappear);
        backHome = (ImageButton) findViewById(R.id.backHome);

        // Every clickable button goes to the same listener.
        ch3disappear.setOnClickListener(onImageClickListener);
        ch3music1.setOnClickListener(onImageClickListener);
        ch3music2.setOnClickListener(onImageClickListener);
        ch3music3.setOnClickListener(onImageClickListener);
        ch3music4.setOnClickListener(onImageClickListener);
        ch3music5.setOnClickListener(onImageClickListener);
        ch3music6.setOnClickListener(onImageClickListener);
        ch3music7.setOnClickListener(onImageClickListener);
        ch3music8.setOnClickListener(onImageClickListener);
        ch3music9.setOnClickListener(onImageClickListener);
        backHome.setOnClickListener(onImageClickListener);

        // changeLanguage lights the BT button whatever the channel is. onResume runs after onCreate,
        // and its aux_refresh replaces this with the real state.
        changeLanguage();

    }

    // 语言显示改变
    private void changeLanguage() {
        // A language of 1 gives the Chinese labels and images; every other value, including 0,
        // gives English.
        if (ChoiceActivity.language == 1)
        // 中文
        {
            textView27.setText("\u4f4e\u97f3");
            textView28.setText("\u4e2d\u97f3");
            textView29.setText("\u9ad8\u97f3");
            ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc);

            imageView4.setBackgroundResource(R.drawable.t800_ch5_bg02);

            imageView5.setBackgroundResource(R.drawable.ch1_word_eff05);
            imageView3.setBackgroundResource(R.drawable.ch3_word_channel);

            ch3music7.setBackgroundResource(R.drawable.music_channel_bt1);
            ch3music8.setBackgroundResource(R.drawable.music_channel_usb02);
            ch3music9.setBackgroundResource(R.drawable.music_channel_tf02);

            // The two layouts behind the USB and TF buttons take the 03 variants of those images.
            relativeLayout5.setBackgroundResource(R.drawable.music_channel_usb03);
            relativeLayout6.setBackgroundResource(R.drawable.music_channel_tf03);
        } else
        // 英文
        {
            textView27.setText("BASS");
            textView28.setText("MID");
            textView29.setText("HI");
            ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc_en);

            imageView4.setBackgroundResource(R.drawable.t800_ch5_bg02_en);

            imageView5.setBackgroundResource(R.drawable.ch1_word_eff05_en);
            imageView3.setBackgroundResource(R.drawable.ch3_word_channel_en);

            ch3music7.setBackgroundResource(R.drawable.music_channel_bt1_en);
            ch3music8.setBackgroundResource(R.drawable.music_channel_usb02_en);
            ch3music9.setBackgroundResource(R.drawable.music_channel_tf02_en);

            relativeLayout5.setBackgroundResource(R.drawable.music_channel_usb03_en);
            relativeLayout6.setBackgroundResource(R.drawable.music_channel_tf03_en);
        }
    }

    /**
     * Decodes a raw resource with inSampleSize 2, which halves each side, so a 1000x800 image
     * becomes 500x400, a quarter of the pixels. It then sets the result as the layout's
     * background.
     */
    private void getPicture(LinearLayout mLayout, int resID) {
        InputStream is = this.getResources().openRawResource(resID);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2; // width，hight设为原来的二分之一
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        // A failure to close is ignored, since the bitmap is already decoded by then.
        try {
            is.close();
        } catch (IOException e) {
        }
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        mLayout.setBackgroundDrawable(bd);
    }

    /**
     * 音乐显示刷新
     */
    public void aux_refresh() {
        // Gains go straight from the shared fields to the bars with no scaling here.
        t800channelvolume.setGain(t800_NetData.t800_ch56volume);
        t800channellow.setGain(t800_NetData.t800_ch56low);
        t800channelmiddle.setGain(t800_NetData.t800_ch56middle);
        t800channelhigh.setGain(t800_NetData.t800_ch56high);
        t800channeleffect.setGain(t800_NetData.t800_ch56effect);
        // 语音语言显示
        if (ChoiceActivity.language == 1)
        // 中文
        {
            // All three channel buttons start unlit. aux_channel2 at the end lights only the
            // current channel, so a channel outside 0 to 2 leaves all three unlit.
            ch3music7.setBackgroundResource(R.drawable.music_channel_bt02);
            ch3music8.setBackgroundResource(R.drawable.music_channel_usb02);
            ch3music9.setBackgroundResource(R.drawable.music_channel_tf02);
            // Values other than 0 and 1 leave the image as it was.
            if (t800_NetData.aux_disappear_data == 0) {
                ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc);
            } else if (t800_NetData.aux_disappear_data == 1) {
                ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02);
            }

        } else
        // 英文
        {
            ch3music7.setBackgroundResource(R.drawable.music_channel_bt02_en);
            ch3music8.setBackgroundResource(R.drawable.music_channel_usb02_en);
            ch3music9.setBackgroundResource(R.drawable.music_channel_tf02_en);
            if (t800_NetData.aux_disappear_data == 0) {
                ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc_en);
            } else if (t800_NetData.aux_disappear_data == 1) {
                ch3disappear.setBackgroundResource(R.drawable.ch3_top_vc02_en);
            }
        }
        // As above, a record value other than 0 or 1 keeps the current image.
        if (t800_NetData.auxdata_record == 0) {
            ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec01);

        } else if (t800_NetData.auxdata_record == 1) {
            ch3music6.setBackgroundResource(R.drawable.ch3_mu_rec);
        }
        // Both play-mode buttons are dimmed first and then the one matching auxdata_oneorall is
        // lit, so a value other than 0 or 1 leaves both dimmed.
        ch3music4.setBackgroundResource(R.drawable.ch3_mu_one01);
        ch3music5.setBackgroundResource(R.drawable.ch3_mu_all01);
        if (t800_NetData.auxdata_oneorall == 1) {
            ch3music4.setBackgroundResource(R.drawable.ch3_mu_one);
        } else if (t800_NetData.auxdata_oneorall == 0) {
            ch3music5.setBackgroundResource(R.drawable.ch3_mu_all);
        }
        // Visibility is applied last, after every image is set.
        aux_channel2();
        aux_record();
    }

    /**
     * Sets visibility from t20_information: 0 hides record, USB and TF; 1 shows USB only; 2 shows
     * record and TF; 3 shows all three. So bit 0 governs USB and bit 1 governs TF together with
     * record. ch3music7 is never hidden, and values outside 0 to 3 leave visibility unchanged.
     */
    public void aux_record() {
        if (t800_NetData.t20_information == 0) {
            ch3music6.setVisibility(View.INVISIBLE);
            ch3music8.setVisibility(View.INVISIBLE);
            ch3music9.setVisibility(View.INVISIBLE);
        } else if (t800_NetData.t20_information == 1) {
            ch3music6.setVisibility(View.INVISIBLE);
            ch3music8.setVisibility(View.VISIBLE);
            ch3music9.setVisibility(View.INVISIBLE);

        } else if (t800_NetData.t20_information == 2) {
            ch3music6.setVisibility(View.VISIBLE);
            ch3music8.setVisibility(View.INVISIBLE);
            ch3music9.setVisibility(View.VISIBLE);
        } else if (t800_NetData.t20_information == 3) {
            ch3music6.setVisibility(View.VISIBLE);
            ch3music8.setVisibility(View.VISIBLE);
            ch3music9.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dims only the button of the current t20music_channel with its 02 image, and a channel
     * outside 0 to 2 changes nothing. The click handler calls it while the old channel is still
     * stored.
     */
    public void aux_channel1() {
        if (ChoiceActivity.language == 1)
        // 中文
        {
            switch (t800_NetData.t20music_channel) {
                case 0:
                    ch3music7.setBackgroundResource(R.drawable.music_channel_bt02);
                    break;
                case 1:
                    ch3music8.setBackgroundResource(R.drawable.music_channel_usb02);
                    break;
                case 2:
                    ch3music9.setBackgroundResource(R.drawable.music_channel_tf02);
                    break;
            }
        } else
        // 英文
        {
            switch (t800_NetData.t20music_channel) {
                case 0:
                    ch3music7.setBackgroundResource(R.drawable.music_channel_bt02_en);
                    break;
                case 1:
                    ch3music8.setBackgroundResource(R.drawable.music_channel_usb02_en);
                    break;
                case 2:
                    ch3music9.setBackgroundResource(R.drawable.music_channel_tf02_en);
                    break;
            }
        }
    }

    /**
     * Lights only the current channel's button with its 1 image and leaves the other two as they
     * are. Callers must dim those first: aux_channel1 does it for the old channel and aux_refresh
     * for all three.
     */
    public void aux_channel2() {
        if (ChoiceActivity.language == 1)
        // 中文
        {
            switch (t800_NetData.t20music_channel) {
                case 0:
                    ch3music7.setBackgroundResource(R.drawable.music_channel_bt1);
                    break;
                case 1:
                    ch3music8.setBackgroundResource(R.drawable.music_channel_usb1);
                    break;
                case 2:
                    ch3music9.setBackgroundResource(R.drawable.music_channel_tf1);
                    break;
            }
        } else
        // 英文
        {
            switch (t800_NetData.t20music_channel) {
                case 0:
                    ch3music7.setBackgroundResource(R.drawable.music_channel_bt1_en);
                    break;
                case 1:
                    ch3music8.setBackgroundResource(R.drawable.music_channel_usb1_en);
                    break;
                case 2:
                    ch3music9.setBackgroundResource(R.drawable.music_channel_tf1_en);
                    break;
            }
        }
    }

    /**
     * 加载菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items, so the menu is whatever the base class supplies.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 点击回退按钮
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home or up item acts like the back button, and every other item falls through to the
        // base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws before registering, which picks up shared-state changes made while paused, since
        // no broadcasts are received then.
        aux_refresh();
        // Registered on each resume and unregistered on each pause, so the two calls pair up in
        // every foreground cycle.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After this, data-available broadcasts no longer refresh the screen until the next
        // onResume.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
