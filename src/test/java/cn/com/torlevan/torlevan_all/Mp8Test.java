package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;

import cn.com.ggec.torlevan_all.R;

/** The mp8 screen (ag108): home, effect, mic1 and mic2 pages. */
public class Mp8Test extends AppTest {
    /** A state reply: the mode, volumes 10..13, effect mode 2 with parameters 20..25, mic1 bands 15, mic2 bands 16. */
    private static String state(int tcMode) {
        int[] at = new int[84];
        int[] v = {tcMode, 10, 11, 12, 13, 2, 20, 21, 22, 23, 24, 25};
        int n = 0;
        for (int i = 0; i < v.length; i++) {
            at[n++] = 5 + i;
            at[n++] = v[i];
        }
        for (int i = 0; i < 15; i++) {
            at[n++] = 17 + i;
            at[n++] = 15;
            at[n++] = 34 + i;
            at[n++] = 16;
        }
        return reply("FE0D000000", 50, at);
    }

    /** Connects and waits until the "Connecting" dialog has closed. */
    private void open(int tcMode) throws Exception {
        start(state(tcMode));
        connect("ag108Button", "mp8_connect");
        run("wait 700");
    }

    /** Turns a knob from the top to the right: 5/6 of its scale. */
    private void turn(String id) throws Exception {
        View v = view(id);
        run("drag " + id + " " + v.getWidth() / 2 + " 0 " + v.getWidth() + " " + v.getHeight() / 2);
    }

    /** Slides a bar from its middle to its top (30) or bottom (0). */
    private void slide(String id, boolean up) throws Exception {
        View v = view(id);
        run("drag " + id + " 8 " + v.getHeight() / 2 + " 8 " + (up ? 0 : v.getHeight()));
    }

    @Test
    public void homePageSendsModeSaveLoadAndKnobs() throws Exception {
        open(9);
        assertEquals(10, shows("mp8_volume"));
        turn("mp8_mode");
        turn("mp8_volume");
        run("wait 900; tap mp8_save");
        assertNotNull(phone.dialog());
        run("wait 2400; tap mp8_load; wait 2400");
        sent("FE0D02010019", "FE0D0101000D", "FE0D0102000D");
        // the load asks for the state again, and the knob shows it
        assertEquals("FE0DAA000000000000FF", frames().get(frames().size() - 1));
        assertEquals(10, shows("mp8_volume"));
    }

    @Test
    public void effectPageSendsModeAndKnobsAndGoesBack() throws Exception {
        open(9);
        run("tap effect_page");
        assertEquals(20, shows("effect_rlevel"));
        turn("effect_mode");
        turn("effect_dtime");
        run("wait 1200");
        sent("FE0D05010005", "FE0D0507002A");
        assertEquals(R.drawable.effect_mode_nodebg05, background("ttyrtty"));
        run("tap backHome");
        assertNotNull(view("homepage1"));
    }

    @Test
    public void mic1PageSendsBandsAntiSyncAndReset() throws Exception {
        open(9);
        run("tap mic1_page");
        assertEquals(12, shows("mic1_volume"));
        slide("mic1_eq1", true);
        run("tap mic1_anti; tap mic1_syn; wait 1500; tap mic1_reset; wait 700");
        sent("FE0D0303011E", "FE0D03040001", "FE0D03050001", "FE0D03030000");
        assertEquals(15, shows("mic1_eq1"));
        assertEquals(R.drawable.mp8_mic_on, background("mic1_anti"));
    }

    @Test
    public void mic2PageSendsVolumeAntiSyncAndReset() throws Exception {
        open(9);
        run("tap mic2_page");
        assertEquals(16, shows("mic2_eq1"));
        slide("mic2_volume", true);
        run("tap mic2_anti; tap mic2_syn; wait 1500; tap mic2_reset; wait 700");
        sent("FE0D0401001E", "FE0D04040001", "FE0D04050001", "FE0D04030000");
        assertEquals(15, shows("mic2_eq1"));
        assertEquals(R.drawable.mp8_mic_on, background("mic2_syn"));
    }

    @Test
    public void saveNeedsALinkAndAModeOf8() throws Exception {
        start(state(5));
        run("wait 2100; tap ag108Button; tap mp8_save");
        assertNull(phone.dialog());
        run("tap mp8_connect; item listview_device 0; wait 2200; tap mp8_save; wait 900");
        assertNull(phone.dialog());
        assertEquals("[FE0DAA000000000000FF]", frames().toString());
    }

    @Test
    public void micPagesShareAntiAndSync() throws Exception {
        open(9);
        // sync from mic1 copies its bands over mic2's; Back returns home
        run("tap mic1_page; tap mic1_anti; tap mic1_syn; back; tap mic2_page");
        assertEquals(15, shows("mic2_eq1"));
        assertEquals(R.drawable.mp8_mic_on, background("mic2_anti"));
        // with sync on, a mic2 band also sets mic1's, but only mic2's frame goes out
        slide("mic2_eq3", true);
        run("wait 1500; back; tap mic1_page");
        assertEquals(30, shows("mic1_eq3"));
        sent("FE0D0403031E");
        assertFalse(frames().contains("FE0D0303031E000000FF"));
    }
}
