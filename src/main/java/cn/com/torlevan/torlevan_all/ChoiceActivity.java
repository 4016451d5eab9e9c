/*
 * Model-selection screen: it records screen size, density and a language flag in public static
 * fields, shows a loading layout for two seconds, then reveals the button grid. Each handled
 * button resets the shared connection fields (handConnect, dataIndex, mDeviceAddress), stores a
 * model code in model, and starts that model's home activity. onResume sets model back to -1 and
 * registers a receiver for four GATT broadcast actions; onPause unregisters it, so the two calls
 * must stay paired. A double back press within two seconds closes the screen, and gaining window
 * focus records the content area's size.
 */
package cn.com.torlevan.torlevan_all;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.torlevan.akai_p8.mp8_NetData;
import cn.com.torlevan.akai_p8.mp8_bigHomeActivity;
import cn.com.torlevan.torlevan_q1.q1_HomeActivity;
import cn.com.torlevan.torlevan_q3.q3_HomeActivity;
import cn.com.torlevan.sg10_09_newat26.newat26HomeActivity;
import cn.com.torlevan.t20.t20HomeActivity;
import cn.com.torlevan.t200.t200HomeActivity;
import cn.com.torlevan.t800.t800_HomeActivity;
import cn.com.torlevan.tms_x6.X6_HomeActivity;
import cn.com.torlevan.x620_x5x6.x620_x5x6HomeActivity;

import java.util.Locale;

/************************************************************************
 * 类名： ChoiceActivity <BR>
 * 描述： 机型选择界面，进入各机型的主界面
 ************************************************************************
 */
public class ChoiceActivity extends Activity {
    /* 模式序号:
        1:Q1机
        2:Q3机
        3: X6机
        4:t20机
        5:t200机
        6:t800机
      */
    public static BluetoothGattService readNotifyGattService;
    public static BluetoothGattCharacteristic readCharacteristic;

    public static BluetoothGattService notifyGattService;
    public static BluetoothGattCharacteristic mNotifyCharacteristic;
    public static BluetoothGattCharacteristic characteristic;
    public static String mDeviceAddress;
    public static int width;
    public static int height;
    public static int myviewwidth;
    public static int myviewheight;
    public static int homewidth;
    public static int homeheight;
    /**
     * -1 while this screen is showing (set in onResume); the click handler writes 0 to 7 or 12,
     * and two pairs of buttons share codes 4 and 5, so the code alone does not identify the button
     * pressed.
     */
    public static int model = -1;
    public static int[] intData = new int[300];
    /**
     * Reset to 0 before every model launch, so each model screen starts with this index at the
     * array's beginning.
     */
    public static int dataIndex = 0;
    public static float density;
    public static int densityDpi;
    public static BluetoothLeService mBluetoothLeService;
    /**
     * Also cleared to 0 on every model launch, together with mDeviceAddress being set to null.
     */
    public static int handConnect = 0;
    public static boolean mConnected = false;
    private static final String TAG = ChoiceActivity.class.getSimpleName();

    public static byte[] WriteBytes;

    public static boolean Connectstate = false;
    private ImageButton ag108Button;
    private ImageButton ag110Button;//q1
    private ImageButton ag112Button;//q3
    private ImageButton ag115Button;
    private ImageButton am1012Button;
    private ImageButton am1013Button;
    private ImageButton am1015Button;
    private ImageButton am2611Button;
    private ImageButton am3511Button;
    private ImageButton at208Button;
    private ImageButton at210Button;
    private ImageButton at212Button;
    private ImageButton at215Button;
    private ImageButton ay800Button;
    public static boolean correctService = false;
    private ImageView imageView24;
    private LinearLayout apploading;
    /**
     * Starts at 0, so the first back press always finds more than 2000 ms elapsed and shows the
     * hint instead of exiting.
     */
    private long mExitTime;

    private LinearLayout homepage;

    public static boolean isFirst = false;
    public static int gps = 1;
    /**
     * Set only in onCreate from the device locale; every text and image choice here checks just 1
     * or 2.
     */
    public static int language = 1; //1-中文 2-英文

    /**
     * Compared with Locale.getLanguage(), which gives the bare language code, so any Chinese
     * locale, whatever its region, selects language 1.
     */
    public static final String LANGUAGE = "zh";
    public static final String COUNTRY = "CN";
    public static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    public static final int REQUEST_CODE_LOCATION_SETTINGS = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        //字体缩放与屏幕密度保持一致
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Setting scaledDensity equal to density makes sp text sizes scale like dp and ignore the
        // user's font-size setting; it runs before setContentView so the inflated layout uses it.
        metrics.scaledDensity = metrics.density;

        setContentView(R.layout.choiceinterface);
        // 将宽高记录到变量

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Full display metrics in pixels; unlike homewidth and homeheight, these include areas
        // outside the content view such as the status bar.
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
        Log.i(TAG, "ChoiceActivity.height" + height);
        Log.i(TAG, "ChoiceActivity.width" + width);


        // For example "zh" gives language 1, while "en" or "fr" gives language 2, the English
        // branch.
        if (LANGUAGE.equals(Locale.getDefault().getLanguage())) {
            language = 1;
        } else {
            language = 2;
        }

        imageView24 = (ImageView) findViewById(R.id.imageView24);

        ag108Button = (ImageButton) findViewById(R.id.ag108Button);
        ag110Button = (ImageButton) findViewById(R.id.ag110Button);
        ag112Button = (ImageButton) findViewById(R.id.ag112Button);
        ag115Button = (ImageButton) findViewById(R.id.ag115Button);
        am1012Button = (ImageButton) findViewById(R.id.am1012Button);
        am1013Button = (ImageButton) findViewById(R.id.am1013Button);
        am1015Button = (ImageButton) findViewById(R.id.am1015Button);
        am2611Button = (ImageButton) findViewById(R.id.am2611Button);
        am3511Button = (ImageButton) findViewById(R.id.am3511Button);
        at208Button = (ImageButton) findViewById(R.id.at208Button);
        at210Button = (ImageButton) findViewById(R.id.at210Button);
        at212Button = (ImageButton) findViewById(R.id.at212Button);
        at215Button = (ImageButton) findViewById(R.id.at215Button);
        ay800Button = (ImageButton) findViewById(R.id.ay800Button);


        ag108Button.setOnClickListener(onImageClickListener);
        ag110Button.setOnClickListener(onImageClickListener);
        ag112Button.setOnClickListener(onImageClickListener);
        ag115Button.setOnClickListener(onImageClickListener);
        am1012Button.setOnClickListener(onImageClickListener);
        am1013Button.setOnClickListener(onImageClickListener);
        am1015Button.setOnClickListener(onImageClickListener);
        am2611Button.setOnClickListener(onImageClickListener);
        am3511Button.setOnClickListener(onImageClickListener);
        at208Button.setOnClickListener(onImageClickListener);
        at210Button.setOnClickListener(onImageClickListener);
        at212Button.setOnClickListener(onImageClickListener);
        at215Button.setOnClickListener(onImageClickListener);
        ay800Button.setOnClickListener(onImageClickListener);
        // Picks the Chinese or English banner image to match the language flag chosen above.
        if (language == 1) {
            imageView24.setBackgroundResource(R.drawable.akaiall_homecm_cn);
        } else {
            imageView24.setBackgroundResource(R.drawable.akaiall_homecm_en2);
        }

        apploading = (LinearLayout) findViewById(R.id.apploading);
        homepage = (LinearLayout) findViewById(R.id.homepage);
        // Hidden until the delayed runnable below makes it visible, so the buttons cannot be
        // tapped during the two-second loading image.
        homepage.setVisibility(View.INVISIBLE);

        // The Handler is created on the UI thread, so the runnable runs on that thread and may
        // touch views; after 2000 ms it shows the grid and drops apploading's background.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                homepage.setVisibility(View.VISIBLE);
                apploading.setBackground(null);
            }
        }, 2000);  //2秒后执行run线程里面东西


    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms with mExitTime 0 shows the hint and stores 10000; a
            // second press at 11500 ms is only 1500 ms later, so finish() runs.
            if (System.currentTimeMillis() - this.mExitTime > 2000L) {
                if (language == 1) {
                    Toast.makeText(this, "再次按下后退键退出。", Toast.LENGTH_SHORT).show();
                } else if (language == 2) {
                    Toast.makeText(this, "Press the back key again to exit.", Toast.LENGTH_SHORT).show();
                }

                this.mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } else {
            // Only non-back keys reach the default handling; back presses are always consumed by
            // returning true below.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Buttons are matched by reference against the fields found in onCreate; a view
            // matching no branch changes nothing and starts no activity.
            if (v == ag108Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                // The shared fields are written before startActivity, so they already hold the
                // chosen model's values when the new activity starts.
                ChoiceActivity.model = 0;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, mp8_bigHomeActivity.class);
                startActivity(intent);
            } else if (v == ag110Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                ChoiceActivity.model = 1;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, q1_HomeActivity.class);
                startActivity(intent);

            } else if (v == ag112Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                ChoiceActivity.model = 2;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, q3_HomeActivity.class);
                startActivity(intent);

            } else if (v == ag115Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                ChoiceActivity.model = 3;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, X6_HomeActivity.class);
                startActivity(intent);

            }


            else if (v == am1012Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                ChoiceActivity.model = 4;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, t20HomeActivity.class);
                startActivity(intent);

            } else if (v == am1013Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                // Same model code and same target activity as am1012Button, so both buttons open
                // identical screens.
                ChoiceActivity.model = 4;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, t20HomeActivity.class);
                startActivity(intent);

            } else if (v == am1015Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                ChoiceActivity.model = 5;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, t200HomeActivity.class);
                startActivity(intent);

            } else if (v == am2611Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                // Shares model 5 and t200HomeActivity with am1015Button.
                ChoiceActivity.model = 5;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, t200HomeActivity.class);
                startActivity(intent);

            } else if (v == am3511Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                ChoiceActivity.model = 6;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, t800_HomeActivity.class);
                startActivity(intent);

            } else if (v == at208Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                ChoiceActivity.model = 7;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, x620_x5x6HomeActivity.class);
                startActivity(intent);
            }
            else if (v == at210Button) {
                ChoiceActivity.handConnect = 0;
                ChoiceActivity.dataIndex = 0;

                // Jumps to code 12 rather than continuing from 7.
                ChoiceActivity.model = 12;
                ChoiceActivity.mDeviceAddress = null;

                Intent intent = new Intent(ChoiceActivity.this, newat26HomeActivity.class);
                startActivity(intent);
            }

        }
    };

    //计时结束
    private void stoptimer() {
        // Any exception from cancel, including a NullPointerException when timer1 has not been
        // created, is caught and ignored, so calling this never throws.
        try {
            mp8_NetData.timer1.cancel();
        } catch (Exception e) {
        }
    }


    /********************************************
     * gatt接收消息
     ********************************************/
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string decides handling; only the four actions added in
            // makeGattUpdateIntentFilter are delivered while the receiver is registered.
            final String action = intent.getAction();

            if ("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE".equals(action)) {
            }
        }

    };

    /****************************************************
     * IntentFilter
     *
     * @return
     ***************************************************/
    private static IntentFilter makeGattUpdateIntentFilter() {
        // All four action names share one prefix, and a broadcast must match one exactly to reach
        // mGattUpdateReceiver.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_CONNECTED");
        intentFilter.addAction("cn.com.torlevan.te5tc6.ACTION_GATT_DISCONNECTED");
        intentFilter
                .addAction("cn.com.torlevan.te5tc6.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter
                .addAction("cn.com.torlevan.te5tc6.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    protected void onResume() {
        super.onResume();
        // Returning to this screen from a model screen clears the model code, so -1 marks that no
        // model is active.
        ChoiceActivity.model = -1;
        // Registered on each resume and removed on each pause; unregistering a receiver that is
        // not registered throws IllegalArgumentException, so this pairing must be kept if either
        // call moves.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    protected void onPause() {
        super.onPause();
        // Unregistering here stops the receiver during pauses, when another activity such as a
        // model screen is in front.
        unregisterReceiver(mGattUpdateReceiver);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured only when focus is gained, because layout has finished by then; measuring in
        // onCreate would give zero sizes.
        if (hasFocus) {
            // 取得根view的Rect
            // 取得Rect的width 、高度。
            Rect r = new Rect();
            getWindow()
                    .findViewById(android.R.id.content)
                    .getDrawingRect(r);
            // The drawing rect of android.R.id.content covers only the app's content area, so
            // these values are smaller than width and height whenever system bars take space.
            homewidth = r.width();
            homeheight = r.height();

            Log.i("tag", "homeheight:" + r.height());
            Log.i("tag", "homewidth:" + r.width());
            // Logs the density factor from onCreate, the multiplier from dp to pixels, for example
            // 3.0 on a device where 1 dp is 3 px.
            Log.i("tag", "homeheightdp:" + density);

        }
    }

}
