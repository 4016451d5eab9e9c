/*
 * Runs one connect-and-disconnect scenario for each model home, with each row of homes supplying
 * the buttons, the mixer's reply and what to expect. First the scan dialog is opened and
 * cancelled, which must stop the LE scan. Then the test connects to the listed mixer and waits for
 * the reply. It checks the frames sent, the connected icon, the value view, and the battery view
 * where there is one. Finally the mixer is switched off, and the test checks the idle icon and the
 * warning dialog.
 */
package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import widget.myRotatView;

/** H1 and H2 on every home (English locale): scan, cancel, connect, the mixer's state, then the mixer goes away. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ConnectTest extends AppTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> homes() {
        // Every home except AT26 expects exactly this state request. The check compares the frames
        // list's string form, so a second frame would fail it.
        String request = "[FE0DAA000000000000FF]";
        // In the T20 row, reply("FE0FAA", 48, 4, 45, 11, 20) sets byte 4 to 45, byte 11 to 20 and
        // the last byte, 47, to FF. The AT26 row has an empty reply and expects no frame at all.
        // It skips the value, battery and warning checks.
        return Arrays.asList(new Object[][] {
            // home, model button, connect button, reply (sets the value shown and power 45), frames sent,
            // view showing 20, battery view, connected icon, idle icon, warning, wait before the mixer goes
            // (mp8 and T20/T200/T800 warn only once their "Connecting" wait, 2.1 s or 10 s, has ended)
            {"mp8", "ag108Button mp8_connect", reply("FE0D000000", 50, 6, 20), request, "mp8_volume", null,
                R.drawable.q700_home_connect02_en, R.drawable.q700_home_connect01_en, "disconnected!", 1000},
            {"Q1", "ag110Button homeConnect", reply("FE0D000000", 51, 6, 20), request, "guitarview", null,
                R.drawable.q1_connect2, R.drawable.q1_connect1, "Disconnected!", 0},
            {"Q3", "ag112Button homeConnect", reply("FE0D000000", 51, 6, 20), request, "guitarview", null,
                R.drawable.q1_connect2, R.drawable.q1_connect1, "Disconnected!", 0},
            {"X6", "ag115Button homeConnect", reply("FE0D000000", 77, 5, 20), request, "modeView", null,
                R.drawable.x5x6connect2, R.drawable.x5x6connect1, "Disconnected!", 0},
            {"T20", "am1012Button homeConnect", reply("FE0FAA", 48, 4, 45, 11, 20), request, "guitar_volume", "power",
                R.drawable.jian_contact2_en, R.drawable.jian_contact1_en, "disconnect!", 9000},
            {"T200", "am1015Button homeConnect", reply("FE0FAA", 54, 11, 20, 50, 45), request, "t800channel1volume", "power",
                R.drawable.jian_contact2_en, R.drawable.jian_contact1_en, "disconnect!", 9000},
            {"T800", "am3511Button homeConnect", reply("FE0FAA", 74, 26, 20, 70, 45), request, "t800channel1volume", "power",
                R.drawable.jian_contact2_en, R.drawable.jian_contact1_en, "disconnect!", 9000},
            {"X620", "at208Button homeConnect", reply("FE0D000000", 42, 6, 20, 40, 45), request, "guitarview", "power",
                R.drawable.x5x6connect2, R.drawable.x5x6connect1, "Disconnected!", 0},
            {"AT26", "at210Button homeConnect", "", "[]", null, null,
                R.drawable.jian_contact2_en, R.drawable.jian_contact1_en, null, 0},
        });
    }

    /**
     * Fields that can be null switch off their check in the test. The home name is used only for
     * the test's display name and is not kept.
     */
    private final String buttons, reply, sent, valueView, battery, warning;
    private final int connected, idle, waitBeforeOff;

    public ConnectTest(String home, String buttons, String reply, String sent, String valueView, String battery,
            int connected, int idle, String warning, int waitBeforeOff) {
        this.buttons = buttons;
        this.reply = reply;
        this.sent = sent;
        this.valueView = valueView;
        this.battery = battery;
        this.connected = connected;
        this.idle = idle;
        this.warning = warning;
        this.waitBeforeOff = waitBeforeOff;
    }

    @Test
    public void connectsShowsTheStateAndDisconnects() throws Exception {
        start(reply);
        // buttons holds the model button and the connect button, separated by one space.
        String model = buttons.split(" ")[0], connect = buttons.split(" ")[1];
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        run("wait 2100; tap " + model + "; tap " + connect);
        ListView list = view("listview_device");
        assertEquals("Mixer  00:11:22:33:44:55", ((TextView) list.getChildAt(0).findViewById(R.id.tv_device)).getText().toString());
        // Cancelling must close the dialog and leave no LE scan callback registered.
        run("tap btn_dialog_scan_cancle");
        assertNull(phone.dialog());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // The second connect reopens the scan, and choosing the first row must stop it before the
        // Connecting dialog shows.
        run("tap " + connect + "; item listview_device 0");
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertTrue(texts(phone.dialog().getWindow().getDecorView()).contains("Connecting"));
        // 1.5 s lets the reply arrive and be shown before the frames and icons are checked.
        run("wait 1500");
        assertEquals(sent, frames().toString());
        assertEquals(connected, icon(connect));
        if (valueView != null) {
            View v = onScreen(valueView);
            assertEquals(20, (int) ReflectionHelpers.getField(v, v instanceof myRotatView ? "value" : "levelNew"));
        }
        if (battery != null) {
            // The reply carries power 45. X620 (at208Button) shows it with battery_5, and the
            // other homes with a battery view use home_charge_5.
            assertEquals(model.equals("at208Button") ? R.drawable.battery_5 : R.drawable.home_charge_5, icon(battery));
        }

        // The wait adds to the 1.5 s already spent. For mp8, 1.5 + 1.0 = 2.5 s, past 2.1 s. For
        // the T20 family, 1.5 + 9 = 10.5 s, past 10 s. Off then removes the mixer.
        run("wait " + waitBeforeOff + "; off");
        assertEquals(idle, icon(connect));
        if (warning != null) {
            assertTrue(texts(phone.dialog().getWindow().getDecorView()).contains(warning));
        }
    }

    /** A view of the screen (a dialog may be in front). */
    private View onScreen(String id) {
        // The id is resolved by name through the resources at run time, then found in the top
        // activity's own views.
        android.app.Activity a = phone.top();
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private int icon(String id) {
        return shadowOf(onScreen(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Collects the text of every TextView under v, one per line, in depth-first order. A TextView
     * subclass is caught before any child search, and any other non-group view adds nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
