/*
 * Drives the app's X6 screens the same way as X620Test. x6() builds the mixer's state reply; each
 * test connects through ag115 and home connect and opens the screen under test. It then turns
 * knobs, drags sliders, taps buttons and checks the frames and the screen. Frequency labels are
 * compared with X6_NetData.hpf or lpf of the value received or sent, so they follow those
 * functions. turn() is shared with X620Test and turns a degree into a drag path.
 */
package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.tms_x6.X6_AuxActivity;
import cn.com.torlevan.tms_x6.X6_EffectActivity;
import cn.com.torlevan.tms_x6.X6_HomeActivity;
import cn.com.torlevan.tms_x6.X6_MicActivity;
import cn.com.torlevan.tms_x6.X6_NetData;
import cn.com.torlevan.tms_x6.X6_output;

/** X6 (ag115): the home and its six screens, then the rules they rest on. */
public class X6Test extends AppTest {
    // tcMode 10, aux volume 12, source 2 (USB), aux high-pass 10, aux EQ7 7, mic volume 14, mic2 EQ7 9,
    // effect mode 2, reverb high-pass 20, sub high-pass 30, mark 1 (USB only); the rest 0
    static String x6(int... more) {
        // Position and value pairs: position 5 is tcMode 10, position 7 is the source 2, position
        // 75 is the mark 1, and so on as the note above lists.
        int[] at = {5, 10, 6, 12, 7, 2, 14, 10, 21, 7, 22, 14, 41, 9, 43, 2, 50, 20, 68, 30, 75, 1};
        // Extra pairs follow the defaults. x6(75, 2) gives the mark byte 2, which the mark test
        // reads as TF shown and USB hidden.
        int[] all = Arrays.copyOf(at, at.length + more.length);
        System.arraycopy(more, 0, all, at.length, more.length);
        return reply("FE0D000000", 77, all);
    }

    private void open(String button) throws Exception {
        connect("ag115Button", "homeConnect");
        run("tap " + button);
    }

    @Test
    public void x1HomeSavesLoadsAndOpensTheScreens() throws Exception {
        start(x6());
        connect("ag115Button", "homeConnect");
        // Pairs each home button with the screen it must open. backHome has to return to
        // X6_HomeActivity before the next button is tapped.
        Object[][] screens = {{"homeAuxButton", X6_AuxActivity.class}, {"homeMicButton", X6_MicActivity.class},
                {"homeEffectButton", X6_EffectActivity.class}, {"homeOutputButton", X6_output.class}};
        for (Object[] s : screens) {
            run("tap " + s[0]);
            assertEquals(s[1], phone.top().getClass());
            run("tap backHome");
            assertEquals(X6_HomeActivity.class, phone.top().getClass());
        }
        // Save and load both carry tcMode 0x0A = 10 from the reply.
        run("tap homeSave; wait 2200; tap homeLoad; wait 2200");
        sent("FE0D0101000A", "FE0D0102000A");
        // after load the state is asked for again
        assertTrue(frames().lastIndexOf("FE0DAA000000000000FF") > frames().indexOf("FE0D0102000A000000FF"));
        // modeView turned to 90 degrees sets mode 13 (0x0D), so the second save goes out with that
        // mode.
        run(turn(view("modeView"), 90) + "; tap homeSave; wait 700");
        sent("FE0D0101000D");
    }

    @Test
    public void x2AuxSetsSourceTransportKnobsAndHighPass() throws Exception {
        start(x6());
        open("homeAuxButton");
        assertEquals(12, shows("aux_master"));
        // Aux high-pass 10 from the reply shows as hpf(10). aux_tf is hidden because the mark 1
        // has bit 1 clear.
        assertEquals(String.valueOf(X6_NetData.hpf(10)), text("aux_midfreqtext"));
        assertEquals(R.drawable.x6_upw02_en, background("aux_usb"));
        assertEquals(View.INVISIBLE, phone.top().findViewById(R.id.aux_tf).getVisibility());
        // aux_bt sends source 1, and aux_play2 sends transport 02 with the value 1. Bass at 0
        // degrees sends 15. The high-pass slider dragged right to x 280 sends 0x32 = 50, shown as
        // hpf(50).
        run("tap aux_bt; tap aux_play2; " + turn(view("aux_bass"), 0) + "; drag aux_midfreq 70 5 280 5; wait 2100");
        sent("FE0D02020001", "FE0D02030201", "FE0D0204000F", "FE0D02070032");
        assertEquals(R.drawable.x6_btw02_en, background("aux_bt"));
        assertEquals(R.drawable.x6_aux_st, background("aux_play2"));
        assertEquals(String.valueOf(X6_NetData.hpf(50)), text("aux_midfreqtext"));
    }

    @Test
    public void x3AuxEqAndReset() throws Exception {
        start(x6());
        open("homeAuxButton");
        run("tap aux_more");
        assertEquals(7, shows("aux_eq7"));
        // aux_eq3 dragged from y 121 to the top gives the full EQ frame below. aux_eqreset then
        // sends FE0D02080000 and brings every band back to 15, aux_eq7 included (it started at 7).
        run("drag aux_eq3 18 121 18 0; wait 700; tap aux_eqreset; wait 700");
        assertSent("FE0D020803541E3900FF");
        sent("FE0D02080000");
        assertEquals(15, shows("aux_eq3"));
        assertEquals(15, shows("aux_eq7"));
    }

    @Test
    public void x4MicKnobsAntiFeedbackAndHighPass() throws Exception {
        start(x6());
        open("homeMicButton");
        assertEquals(14, shows("mic_master"));
        // Mic high-pass is not in the reply, so its 0 shows as off.
        assertEquals("off", text("mic_midfreqtext"));
        // mic_effect writes group 04 (FE0D0401000F), not the mic group 03. Treble at 90 degrees
        // sends 0x19 = 25.
        run(turn(view("mic_effect"), 0) + "; " + turn(view("mic_treble"), 90) + "; tap mic_antifeedback; "
                + "drag mic_midfreq 24 5 280 5; wait 2100");
        sent("FE0D0401000F", "FE0D03040019", "FE0D03060001", "FE0D03050032");
        assertEquals(R.drawable.t1_aux_on, background("mic_antifeedback"));
        assertEquals(String.valueOf(X6_NetData.hpf(50)), text("mic_midfreqtext"));
    }

    @Test
    public void x5MicEqsAndResets() throws Exception {
        start(x6());
        open("homeMicButton");
        run("tap mic_more");
        assertEquals(9, shows("mic_eq14"));
        // mic_eq2 and mic_eq9 are each band 02, of groups 07 and 08 as both frames show, and each
        // reset clears only its own group. mic_eq14 goes from 9 back to 15.
        run("drag mic_eq2 18 121 18 0; drag mic_eq9 18 121 18 0; wait 1200; tap mic1_eqreset; tap mic2_eqreset; wait 1200");
        assertSent("FE0D030702491E4600FF");
        assertSent("FE0D030802491E4600FF");
        sent("FE0D03070000", "FE0D03080000");
        assertEquals(15, shows("mic_eq2"));
        assertEquals(15, shows("mic_eq14"));
    }

    @Test
    public void x6EffectModeKnobsAndHighPasses() throws Exception {
        start(x6());
        open("homeEffectButton");
        assertEquals(2, shows("effect_mode"));
        // Reverb high-pass 20 shows as hpf(20). Echo high-pass is not in the reply, so it shows
        // off.
        assertEquals(String.valueOf(X6_NetData.hpf(20)), text("rever_midfreqtext"));
        assertEquals("off", text("echo_midfreqtext"));
        // The mode at 90 degrees sends 5 and reverb time at 0 degrees sends 0x19 = 25. The echo
        // high-pass dragged right sends 0x32 = 50.
        run(turn(view("effect_mode"), 90) + "; " + turn(view("effect_rtime"), 0) + "; "
                + "drag echo_midfreq 24 5 280 5; wait 1800");
        sent("FE0D05010005", "FE0D05040019", "FE0D05090032");
        assertEquals(String.valueOf(X6_NetData.hpf(50)), text("echo_midfreqtext"));
    }

    @Test
    public void x7OutputLevelsMutesAndSubFilters() throws Exception {
        start(x6());
        open("homeOutputButton");
        // Sub high-pass 30 from position 68 shows as hpf(30).
        assertEquals(String.valueOf(X6_NetData.hpf(30)), text("output_hpffreqtext"));
        // Each control gives one frame in group 06: main_music 0x0F, surr_rever 0x19, both mutes
        // 1, and the low-pass drag 0x32 = 50, shown as lpf(50).
        run(turn(view("main_music"), 0) + "; " + turn(view("surr_rever"), 90) + "; tap output_rmute; tap bass_mute; "
                + "drag output_lpffreq 24 5 280 5; wait 2400");
        sent("FE0D0601010F", "FE0D06040419", "FE0D06010601", "FE0D06030501", "FE0D06030732");
        assertEquals(R.drawable.x6_outm02_en, background("bass_mute"));
        assertEquals(String.valueOf(X6_NetData.lpf(50)), text("output_lpffreqtext"));
    }

    /** Save needs a user mode (tcMode 8 or more); load does not. */
    @Test
    public void saveIsRefusedBelowMode8() throws Exception {
        start(x6(5, 5));
        connect("ag115Button", "homeConnect");
        run("tap homeSave; wait 700");
        // A save below mode 8 opens no dialog and sends no save frame, while load still goes out
        // with mode 5.
        assertNull(phone.dialog());
        run("tap homeLoad; wait 700");
        assertFalse(frames().contains("FE0D01010005000000FF"));
        sent("FE0D01020005");
    }

    /** The reply's mark byte shows USB (bit 0) and TF with record (bit 1); transport acts on sources 1-3 only. */
    @Test
    public void markByteAndSourceGateTheAuxButtons() throws Exception {
        // Mark 2 has bit 0 clear and bit 1 set, so USB is hidden and TF is shown.
        start(x6(75, 2));
        open("homeAuxButton");
        assertEquals(View.INVISIBLE, phone.top().findViewById(R.id.aux_usb).getVisibility());
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.aux_tf).getVisibility());
        // aux_play5 still acts while the source is 2. aux_opt then moves the source to 7, outside
        // 1-3, so play1 and play3 send none of the frames checked below.
        run("tap aux_play5; tap aux_opt; wait 1000; tap aux_play1; tap aux_play3; wait 1000");
        sent("FE0D02030501", "FE0D02020007");
        assertFalse(frames().contains("FE0D02030100000000FF"));
        assertFalse(frames().contains("FE0D02030300000000FF"));
    }

    /** Drags knob v from its left side round to deg (0 straight up, 90 right). */
    static String turn(View v, double deg) {
        // The radius is the smaller half-size, so the path stays on the knob's inscribed circle.
        // For a 100 by 100 view, cx = cy = r = 50 and the drag starts at (0, 50).
        int cx = v.getWidth() / 2, cy = v.getHeight() / 2, r = Math.min(cx, cy);
        // The angle runs clockwise from straight up: sin gives the x offset and minus cos the y
        // offset. In that example 90 degrees ends at (100, 50) and 0 degrees at (50, 0).
        double a = Math.toRadians(deg);
        return "drag " + v.getResources().getResourceEntryName(v.getId()) + " " + (cx - r) + " " + cy + " "
                + Math.round(cx + r * Math.sin(a)) + " " + Math.round(cy - r * Math.cos(a));
    }
}
