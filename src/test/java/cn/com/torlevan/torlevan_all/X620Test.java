/*
 * Drives the app's X620 screens through the shared test harness. Each test starts a mixer whose
 * state reply comes from x620(). It connects through the at208 and home connect buttons, then acts
 * by scripted taps, drags and knob turns. Last, it checks the frames written and what the screens
 * show. Knob turns come from X6Test.turn, so the geometry there sets the values sent here.
 */
package cn.com.torlevan.torlevan_all;

import static cn.com.torlevan.torlevan_all.X6Test.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.x620_x5x6.x620_x5x6NetData;

/** X620 (at208): one screen with five tabs, then the rules they rest on. */
public class X620Test extends AppTest {
    // tcMode 10, guitar volume 12, amplifier 2, amp level 6, guitar EQ7 5, modulation 4 with its set
    // (level1, tone1, gain1) 8, 9, 10, mic volume 14, mic EQ7 6, aux volume 16, effect mode 2, reverb
    // level 20, battery 55; the rest 0
    static String x620(int... more) {
        // Position and value pairs, in the order of the note above: position 5 takes 10 (tcMode),
        // 6 takes 12, and so on up to position 40, which takes 55 for the battery.
        int[] at = {5, 10, 6, 12, 8, 2, 9, 6, 17, 5, 18, 4, 19, 8, 20, 9, 21, 10, 22, 14, 30, 6, 32, 16, 33, 2, 34, 20,
            40, 55};
        // Pairs passed in more go after the defaults. x620(5, 5) lists position 5 again, and the
        // save test then loads with tcMode 5, so the later pair is the one that counts.
        int[] all = Arrays.copyOf(at, at.length + more.length);
        System.arraycopy(more, 0, all, at.length, more.length);
        return reply("FE0D000000", 42, all);
    }

    /**
     * Every tab is reached only after connecting, so open() always connects first and then taps
     * the tab button.
     */
    private void open(String tab) throws Exception {
        connect("at208Button", "homeConnect");
        run("tap " + tab);
    }

    @Test
    public void w1HomeTabVolumesSaveLoadAndBattery() throws Exception {
        start(x620());
        connect("at208Button", "homeConnect");
        assertEquals(12, shows("guitarview"));
        assertEquals(16, shows("auxView"));
        assertEquals("55%", text("powertext"));
        // Turning guitarview up to 0 degrees sends 0x0F = 15, and turning auxView to 90 degrees
        // sends 0x19 = 25; save and load then carry tcMode 0x0A = 10.
        run(turn(view("guitarview"), 0) + "; " + turn(view("auxView"), 90) + "; wait 1200; tap homeSave; wait 2200; "
                + "tap homeLoad; wait 2200");
        sent("FE0D0201000F", "FE0D04010019", "FE0D0101000A", "FE0D0102000A");
        assertEquals("Successful loading.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void w2GuitarTabPickersKnobsAndEq() throws Exception {
        start(x620());
        open("myguitarbutton");
        assertEquals(6, shows("guitar_level"));
        assertEquals(8, shows("guitar_rate2"));
        assertEquals(5, shows("guitar_eq7"));
        // A slider dragged to its top sends 0x1E = 30 (guitar_eq1, band 01). Dragging the
        // amplifier wheel down sends FE0D02030001 and leaves its label at Null.
        run("drag guitar_amplifier 62 5 62 35; " + turn(view("guitar_gain"), 90) + "; drag guitar_eq1 15 54 15 0; "
                + turn(view("guitar_rate2"), 0) + "; wait 2700");
        sent("FE0D02030001", "FE0D02030221", "FE0D0204011E", "FE0D02050114");
        assertEquals("Null", text("guitar_amp_text"));
    }

    @Test
    public void w3MicTabVolumeEffectEqAndAntiFeedback() throws Exception {
        start(x620());
        open("mymicbutton");
        assertEquals(14, shows("mic_master"));
        assertEquals(6, shows("mic_eq7"));
        // mic_eq4 dragged from its bottom to the top sends 0x1E = 30 for band 04; tapping
        // anti-feedback sends 1 and switches its background on.
        run(turn(view("mic_effect"), 0) + "; drag mic_eq4 15 114 15 0; tap mic_antifeedback; wait 1800");
        sent("FE0D0302000F", "FE0D0303041E", "FE0D03040001");
        assertEquals(R.drawable.aux_on, background("mic_antifeedback"));
    }

    /** Each transport button sends its frame once (rewind too). */
    @Test
    public void w4AuxTabVolumeAndTransport() throws Exception {
        start(x620());
        open("myauxbutton");
        assertEquals(16, shows("x620_music_volume"));
        // Frames already written while connecting are counted out, so only the volume and
        // transport frames are compared, in order and in full.
        int n = frames().size();
        run(turn(view("x620_music_volume"), 0) + "; tap x620_music_up; tap x620_music_play; tap x620_music_stop; "
                + "tap x620_music_next; wait 2400");
        assertEquals(Arrays.asList("FE0D0401000F000000FF", "FE0D04020001000000FF", "FE0D04030001000000FF",
                "FE0D04040001000000FF", "FE0D04050001000000FF"), frames().subList(n, frames().size()));
    }

    @Test
    public void w5EffectTabModeAndKnobs() throws Exception {
        start(x620());
        open("myeffectbutton");
        assertEquals(2, shows("effect_mode"));
        assertEquals(20, shows("effect_rlevel"));
        // The mode turned to 90 degrees sends 5, which the effectcir1 background mirrors as
        // nodebg05; feedback turned to 0 degrees sends 0x19 = 25.
        run(turn(view("effect_mode"), 90) + "; " + turn(view("effect_fback"), 0) + "; wait 1200");
        sent("FE0D05010005", "FE0D05060019");
        assertEquals(R.drawable.effect_mode_nodebg05, background("effectcir1"));
    }

    /** Save needs a user mode (tcMode 8 or more); load does not. */
    @Test
    public void saveIsRefusedBelowMode8() throws Exception {
        // Position 5 is given 5, below the save threshold of 8.
        start(x620(5, 5));
        connect("at208Button", "homeConnect");
        run("tap homeSave; wait 700");
        // A refused save opens no dialog, and no save frame with mode 05 is ever written.
        assertNull(phone.dialog());
        // Load still goes out with mode 5. Turning modeView to 90 degrees then gives 0x0D = 13,
        // and that save is sent.
        run("tap homeLoad; wait 2200; " + turn(view("modeView"), 90) + "; tap homeSave; wait 700");
        assertFalse(frames().contains("FE0D01010005000000FF"));
        sent("FE0D01020005", "FE0D0101000D");
    }

    /** The modulation picked decides which set (plain, 1-4) the three modulation knobs write and show; 0 none. */
    @Test
    public void modulationPicksTheKnobSet() throws Exception {
        start(x620());
        open("myguitarbutton");
        assertEquals("E.Level", text("guitar_res_text"));
        // With the default modulation 4, the knob writes item 02 of group 05, and the value 0x0F =
        // 15 lands in guitar_b_tone1.
        run(turn(view("guitar_res2"), 0) + "; wait 1000");
        sent("FE0D0205020F");
        assertEquals(15, x620_x5x6NetData.guitar_b_tone1);
        // Dragging the modulation wheel up by 150 pixels picks modulation 9 (FE0D02050009). The
        // label becomes Q and the knob shows 0 for this other set.
        run("drag guitar_modulation 59 55 59 -95; wait 700");
        sent("FE0D02050009");
        assertEquals("Q", text("guitar_res_text"));
        assertEquals(0, shows("guitar_res2"));
        // 0x2A = 42 goes to guitar_b_tone3 while tone1 keeps 15, so each modulation writes its own
        // field.
        run(turn(view("guitar_res2"), 90) + "; wait 700");
        sent("FE0D0205022A");
        assertEquals(42, x620_x5x6NetData.guitar_b_tone3);
        assertEquals(15, x620_x5x6NetData.guitar_b_tone1);
        // Modulation 0 has no set, so turning the knob afterwards writes no frame at all.
        run("drag guitar_modulation 59 0 59 270; wait 700");
        sent("FE0D02050000");
        int n = frames().size();
        run(turn(view("guitar_res2"), 0) + "; wait 700");
        assertTrue(frames().subList(n, frames().size()).isEmpty());
    }
}
