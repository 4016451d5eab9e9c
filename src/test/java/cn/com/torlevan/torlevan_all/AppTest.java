package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.com.torlevan.akai_p8.mp8_NetData;
import cn.com.torlevan.t20.t20NetData;
import cn.com.torlevan.t200.t200NetData;
import cn.com.torlevan.t800.t800_NetData;
import cn.com.torlevan.tms_x6.X6_NetData;
import cn.com.torlevan.torlevan_q1.q1_NetData;
import cn.com.torlevan.x620_x5x6.x620_x5x6NetData;
import host.Phone;
import widget.myRotatView;

/** The app started as the README starts it (host.Phone), with the mixer answering a reply. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Phone phone;

    /** Clears the app's static state, which outlives the previous test's activities, and starts the app. */
    protected void start(String reply) throws Exception {
        ChoiceActivity.model = -1;
        ChoiceActivity.handConnect = 0;
        ChoiceActivity.dataIndex = 0;
        ChoiceActivity.mConnected = false;
        ChoiceActivity.correctService = false;
        ChoiceActivity.Connectstate = false;
        ChoiceActivity.mBluetoothLeService = null;
        ChoiceActivity.mDeviceAddress = null;
        for (int[][] marks : new int[][][] {mp8_NetData.sendDataMark, q1_NetData.sendDataMark, X6_NetData.sendDataMark,
                t20NetData.sendDataMark, t200NetData.sendDataMark, t800_NetData.sendDataMark, x620_x5x6NetData.sendDataMark}) {
            for (int[] row : marks) {
                java.util.Arrays.fill(row, 0);
            }
        }
        phone = new Phone();
        phone.quiet = true;
        phone.boot("Mixer", "00:11:22:33:44:55", Phone.hex(reply));
    }

    protected void run(String steps) throws Exception {
        phone.run(steps);
    }

    /** From the choice screen: the model's button, its connect button, the mixer's row; then the reply. */
    protected void connect(String modelButton, String connectButton) throws Exception {
        run("wait 2100; tap " + modelButton + "; tap " + connectButton + "; item listview_device 0; wait 1500");
    }

    /** A reply of len bytes: the header, zeros, FF last; values given as index, value pairs. */
    protected static String reply(String header, int len, int... at) {
        int[] b = new int[len];
        for (int i = 0; i < header.length() / 2; i++) {
            b[i] = Integer.parseInt(header.substring(2 * i, 2 * i + 2), 16);
        }
        for (int i = 0; i < at.length; i += 2) {
            b[at[i]] = at[i + 1];
        }
        b[len - 1] = 0xFF;
        StringBuilder s = new StringBuilder();
        for (int v : b) {
            s.append(String.format("%02X", v));
        }
        return s.toString();
    }

    /** The frames the mixer got, in hex, in order. */
    protected List<String> frames() {
        List<String> out = new ArrayList<>();
        synchronized (phone.mixer.frames) {
            for (byte[] f : phone.mixer.frames) {
                StringBuilder s = new StringBuilder();
                for (byte b : f) {
                    s.append(String.format("%02X", b));
                }
                out.add(s.toString());
            }
        }
        return out;
    }

    protected void assertSent(String frame) {
        assertTrue(frame + " not in " + frames(), frames().contains(frame));
    }

    /** The value a knob (value) or a bar (levelNew) shows. */
    protected int shows(String id) {
        View v = view(id);
        return ReflectionHelpers.getField(v, v instanceof myRotatView ? "value" : "levelNew");
    }

    /** The drawable resource a view's background was made from. */
    protected int background(String id) {
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    protected String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Frames given by their first six bytes, each ending 00 00 00 FF. */
    protected void sent(String... heads) {
        for (String head : heads) {
            assertSent(head + "000000FF");
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(String id) {
        return (T) phone.find(id);
    }
}
