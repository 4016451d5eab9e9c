// The start of the app under Robolectric (the host), not part of the app: it stands in for the phone,
// with Bluetooth on and the mixer (host.Mixer) switched on, and carries out the user's steps.
// Run: mvn -q test -Dtest=Phone -Dsteps='tap ag110Button; wait 2000; ...'
//      [-Dmixer.name=Mixer -Dmixer.address=00:11:22:33:44:55 -Dmixer.reply=<hex>]
// Steps (separated by ';'): tap <id> | item <id> <n> | drag <id> <x1> <y1> <x2> <y2> | wait <ms> | back
// | off | shot <file.png>. After each step it prints the screen in front and the frames the mixer got.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.com.torlevan.torlevan_all.BluetoothLeService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private Application app;
    public Mixer mixer;
    /** Set by tests: no report after each step. */
    public boolean quiet;
    private int framesShown, toastsShown;

    @Test
    public void start() throws Exception {
        boot(System.getProperty("mixer.name", "Mixer"), System.getProperty("mixer.address", "00:11:22:33:44:55"),
                hex(System.getProperty("mixer.reply", "")));
        run(System.getProperty("steps", ""));
    }

    /** Bluetooth on, the mixer on with its reply, and the launcher activity started. */
    public void boot(String name, String address, byte[] reply) throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // bindService gets the app's service, as the system would.
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        mixer = new Mixer(adapter, name, address, reply);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        report("start");
    }

    /** Carries out the steps, separated by ';', reporting after each. */
    public void run(String steps) throws Exception {
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                step(step.trim().split("\\s+"));
                settle();
                report(step.trim());
            }
        }
    }

    /** The activity in front, or null once the app has left. */
    public Activity top() {
        return screens.isEmpty() ? null : screens.peek().get();
    }

    private void step(String[] s) throws Exception {
        if (screens.isEmpty()) {
            System.out.println("! the app has left");
            return;
        }
        switch (s[0]) {
            case "tap": {
                View v = find(s[1]);
                if (v != null) {
                    int[] at = new int[2];
                    v.getLocationInWindow(at);
                    touch(MotionEvent.ACTION_DOWN, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
                    touch(MotionEvent.ACTION_UP, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
                }
                break;
            }
            case "item": {
                AdapterView<?> list = (AdapterView<?>) find(s[1]);
                int n = Integer.parseInt(s[2]);
                if (list != null && n < list.getCount()) {
                    list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
                } else if (list != null) {
                    System.out.println("! " + s[1] + " has " + list.getCount() + " rows");
                }
                break;
            }
            case "drag": {
                View v = find(s[1]);
                if (v != null) {
                    int[] at = new int[2];
                    v.getLocationInWindow(at);
                    float x1 = at[0] + Float.parseFloat(s[2]), y1 = at[1] + Float.parseFloat(s[3]);
                    float x2 = at[0] + Float.parseFloat(s[4]), y2 = at[1] + Float.parseFloat(s[5]);
                    touch(MotionEvent.ACTION_DOWN, x1, y1);
                    for (int i = 1; i <= 10; i++) {
                        touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
                    }
                    touch(MotionEvent.ACTION_UP, x2, y2);
                }
                break;
            }
            // Unlike a real phone, the main looper's clock here moves only when a step advances
            // it, so delayed messages on the main thread come due only during a wait, in 20 ms
            // slices that run alongside the same real sleep given to the app's other threads.
            case "wait":
                // The main looper's clock and the NetData timer threads (real time) run together.
                for (long left = Long.parseLong(s[1]); left > 0; left -= 20) {
                    long slice = Math.min(20, left);
                    Thread.sleep(slice);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
                    screens();
                }
                break;
            case "back":
                key(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                key(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "off":
                mixer.off();
                break;
            case "shot":
                shot(s[1]);
                break;
            default:
                System.out.println("! unknown step " + s[0]);
        }
    }

    /** Runs what is due, lets the mixer advertise, and brings up or takes down screens. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        mixer.advertise();
        screens();
    }

    private void screens() throws Exception {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Every started intent that names a component opens a new activity on top, whatever
            // its flags or launch mode, where Android could reuse or clear existing activities; an
            // intent with no component is taken off the queue and dropped, where Android would
            // resolve it.
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                ActivityController<? extends Activity> gone = screens.pop();
                gone.pause();
                if (!screens.isEmpty()) {
                    screens.peek().restart().resume().windowFocusChanged(true);
                }
                gone.stop().destroy();
            } else if (next == null) {
                return;
            }
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> under = screens.peek();
        if (under != null) {
            under.pause();
        }
        screens.push(Robolectric.buildActivity(c, intent).setup().windowFocusChanged(true));
        if (under != null) {
            under.stop();
        }
    }

    /** The dialog in front, if one of the top screen's dialogs shows. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == screens.peek().get())) {
                return d;
            }
        }
        return null;
    }

    private View front() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : screens.peek().get().getWindow().getDecorView();
    }

    public View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View v = id == 0 ? null : front().findViewById(id);
        if (v == null || !v.isShown()) {
            System.out.println("! no " + name + " shown in front");
            return null;
        }
        return v;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        Dialog d = dialog();
        if (d != null) {
            d.dispatchTouchEvent(e);
        } else {
            screens.peek().get().dispatchTouchEvent(e);
        }
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void key(KeyEvent e) {
        Dialog d = dialog();
        if (d != null) {
            d.dispatchKeyEvent(e);
        } else {
            screens.peek().get().dispatchKeyEvent(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shot(String file) throws Exception {
        View screen = screens.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View w = d.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            // The dialog's window is always centred on the screenshot over a fixed half-dark wash,
            // whatever gravity or position its window sets, while Android places the window by
            // those settings.
            canvas.translate((screen.getWidth() - w.getWidth()) / 2f, (screen.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void report(String step) {
        if (quiet) {
            return;
        }
        System.out.println("== " + step);
        if (screens.isEmpty()) {
            System.out.println("screen: none (the app has left)");
        } else {
            System.out.println("screen: " + screens.peek().get().getClass().getSimpleName());
            Dialog d = dialog();
            if (d != null) {
                System.out.println("dialog: " + texts(d.getWindow().getDecorView(), new ArrayList<>()));
            }
            System.out.println("texts: " + texts(screens.peek().get().getWindow().getDecorView(), new ArrayList<>()));
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
        StringBuilder got = new StringBuilder("mixer got:");
        synchronized (mixer.frames) {
            for (; framesShown < mixer.frames.size(); framesShown++) {
                got.append(' ');
                for (byte b : mixer.frames.get(framesShown)) {
                    got.append(String.format("%02X", b));
                }
            }
        }
        System.out.println(got);
    }

    private static List<String> texts(View v, List<String> out) {
        if (!v.isShown()) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    public static byte[] hex(String s) {
        s = s.replaceAll("[^0-9A-Fa-f]", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
