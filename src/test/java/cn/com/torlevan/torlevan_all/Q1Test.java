package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.ggec.torlevan_all.R;
import cn.com.torlevan.torlevan_q1.q1_NetData;

/** The Q1 screen (ag110): home, guitar, mic, aux and effect tabs. */
public class Q1Test extends AppTest {
    /**
     * A state reply: guitar volume 20, amplifier 1, the modulation with its values 10..12, mic volume 30
     * with anti-feedback on, aux volume 20, effect mode 1 with parameters 10; every band 15.
     */
    private static String state(int tcMode, int modulation) {
        int[] at = new int[68];
        int[] v = {5, tcMode, 6, 20, 8, 1, 18, modulation, 19, 10, 20, 11, 21, 12, 22, 30, 31, 1, 32, 20, 43, 1, 44, 10, 49, 10};
        System.arraycopy(v, 0, at, 0, v.length);
        for (int i = 0, n = v.length; i < 7; i++) {
            for (int first : new int[] {11, 24, 34}) { // guitar, mic and aux band 1
                at[n++] = first + i;
                at[n++] = 15;
            }
        }
        return reply("FE0D000000", 51, at);
    }

    /** Connects and waits until the "Connecting" dialog has closed. */
    private void open(int tcMode, int modulation) throws Exception {
        start(state(tcMode, modulation));
        connect("ag110Button", "homeConnect");
        run("wait 700");
    }

    /** Turns a knob from the top to the right: 5/6 of its scale. */
    private void turn(String id) throws Exception {
        View v = view(id);
        run("drag " + id + " " + v.getWidth() / 2 + " 0 " + v.getWidth() + " " + v.getHeight() / 2);
    }

    /** Slides a bar from its middle (15) to its top (30) or bottom (0). */
    private void slide(String id, boolean up) throws Exception {
        View v = view(id);
        run("drag " + id + " 15 " + v.getHeight() / 2 + " 15 " + (up ? 0 : v.getHeight()));
    }

    /** Moves a picker on by one row. */
    private void pick(String id) throws Exception {
        run("drag " + id + " 40 40 40 10");
    }

    @Test
    public void homeTabSendsModeSaveLoadAndVolumes() throws Exception {
        open(9, 1);
        assertEquals(20, shows("guitarview"));
        turn("modeView");
        turn("guitarview");
        run("wait 900; tap homeSave");
        assertNotNull(phone.dialog());
        run("wait 2400; tap homeLoad; wait 2400");
        sent("FE0D02010019", "FE0D0101000D", "FE0D0102000D");
        // the load asks for the state again, and the knob shows it
        assertEquals("FE0DAA000000000000FF", frames().get(frames().size() - 1));
        assertEquals("Successful loading.", ShadowToast.getTextOfLatestToast());
        assertEquals(20, shows("guitarview"));
    }

    @Test
    public void guitarTabSendsPickersKnobsAndBands() throws Exception {
        open(9, 1);
        run("tap myguitarbutton");
        assertEquals("Res", text("guitar_res_text"));
        pick("guitar_amplifier");
        turn("guitar_gain");
        slide("guitar_eq1", true);
        pick("guitar_modulation");
        turn("guitar_rate2");
        run("wait 2700");
        sent("FE0D02030002", "FE0D02030221", "FE0D0204011E", "FE0D02050002", "FE0D0205012A");
        assertEquals("E.Level", text("guitar_res_text"));
    }

    @Test
    public void micTabSendsVolumeBandsAndAntiFeedback() throws Exception {
        open(9, 1);
        run("tap mymicbutton");
        assertEquals(30, shows("mic_master"));
        turn("mic_effect");
        slide("mic_eq1", true);
        run("tap mic_antifeedback; wait 1500");
        sent("FE0D03020019", "FE0D0303011E", "FE0D03040000");
        assertEquals(R.drawable.q1_aux_off, background("mic_antifeedback"));
    }

    @Test
    public void auxTabSendsVolumeBands3dAndDynamic() throws Exception {
        open(9, 1);
        run("tap myauxbutton");
        assertEquals(20, shows("aux_master"));
        turn("aux_master");
        slide("aux_eq7", false);
        run("tap aux_3ds; tap aux_dl; wait 1800");
        sent("FE0D04010019", "FE0D04030700", "FE0D04040001", "FE0D04050001");
        assertEquals(R.drawable.q1_aux_on, background("aux_dl"));
    }

    @Test
    public void effectTabSendsModeAndKnobs() throws Exception {
        open(9, 1);
        run("tap myeffectbutton");
        assertEquals(10, shows("effect_rlevel"));
        turn("effect_mode");
        turn("effect_fback");
        run("wait 1200");
        sent("FE0D05010005", "FE0D0506002A");
        assertEquals(R.drawable.q1_effect_mode_nodebg05, background("effectcir1"));
    }

    @Test
    public void modulationPickerChoosesTheValuesAKnobWrites() throws Exception {
        open(9, 0);
        run("tap myguitarbutton");
        // Allpass: the knob has nothing to set
        turn("guitar_rate2");
        pick("guitar_modulation");
        // Flanger: rate on the 0..40 scale into guitar_b_level
        turn("guitar_rate2");
        run("wait 900");
        assertEquals("Res", text("guitar_res_text"));
        pick("guitar_modulation");
        // Chorus: rate on the 0..50 scale into guitar_b_level1, the Flanger rate kept
        turn("guitar_rate2");
        run("wait 1200");
        assertEquals(33, q1_NetData.guitar_b_level);
        assertEquals(42, q1_NetData.guitar_b_level1);
        List<String> rates = new ArrayList<>();
        for (String f : frames()) {
            if (f.startsWith("FE0D020501")) {
                rates.add(f);
            }
        }
        assertEquals("[FE0D02050121000000FF, FE0D0205012A000000FF]", rates.toString());
    }

    @Test
    public void saveAndLoadNeedALinkAndSaveAModeOf8() throws Exception {
        start(state(5, 1));
        run("wait 2100; tap ag110Button; tap homeSave; tap homeLoad");
        assertNull(phone.dialog());
        run("tap homeConnect; item listview_device 0; wait 2200; tap homeSave; wait 900");
        assertNull(phone.dialog());
        assertEquals("[FE0DAA000000000000FF]", frames().toString());
        run("tap homeLoad; wait 600");
        assertNotNull(phone.dialog());
        sent("FE0D01020005");
    }
}
