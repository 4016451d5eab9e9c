/*
 * Exercises the am3511 app: each test primes the mixer with a longer state reply, connects, opens
 * one screen from home, drives its controls and checks the views and the frames sent. The home,
 * mic, aux, channel and erase-all tests expect the same frames as the am1015 tests, with STATE's
 * values at other indices; the rest cover the guitar and effect more screens, where values are
 * kept per guitar mode and per reverb type.
 */
package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;

import cn.com.torlevan.t800.t800_AuxActivity;
import cn.com.torlevan.t800.t800_EffectActivity;
import cn.com.torlevan.t800.t800_GuitarActivity;
import cn.com.torlevan.t800.t800_MicActivity;
import cn.com.torlevan.t800.t800_NetData;
import cn.com.torlevan.t800.t800channel22;
import cn.com.torlevan.t800.t800channel44;

/** T800 (am3511): home and its eight screens, English locale, density 1 (bar thumbs at 274 - v * 204 / max). */
public class T800Test extends AppTest {
    /** ch3 21/22, guitar mode 6 (chorus, E.level 15, EQ1 8, EQ2 9), ch3 low 7; ch1 23/24, tone 10..12, priority 1;
     *  ch2 25/26, low 1; ch4 27/28, high 6; ch5/6 29/30, mid 8; vocal cut 1, TF; total 19; reverb 2 (level 31,
     *  tone 32), echo 3; feedback 1; effect EQ1 10, EQ7 16; headphone 1, battery 55; USB+TF+rec shown. */
    private static final String STATE = reply("FE0FAA", 74, 3, 21, 4, 22, 5, 6, 6, 12, 12, 2, 16, 15, 19, 8, 20, 9,
            26, 23, 27, 24, 28, 15, 29, 16, 30, 17, 31, 1, 32, 25, 33, 26, 34, 6, 37, 27, 38, 28, 41, 11, 42, 29, 43, 30,
            45, 13, 47, 1, 48, 2, 51, 19, 52, 2, 53, 3, 55, 31, 56, 32, 61, 1, 62, 10, 68, 16, 69, 1, 70, 55, 72, 3);

    private void open(String reply, String button) throws Exception {
        start(reply);
        connect("am3511Button", "homeConnect");
        run("tap " + button);
    }

    @Test
    public void homeVolumesHeadphoneSaveBatteryAndScreens() throws Exception {
        open(STATE, "headphone"); // on -> off
        // 19 and 21 come from STATE's total (pair 51, 19) and ch3 volume (pair 3, 21); 55% is the
        // battery pair 70, 55.
        assertEquals(19, shows("total_volume"));
        assertEquals(21, shows("t800channel3volume"));
        assertEquals("55%", text("powertext"));
        // The ch1 thumb for 23 starts near 274 - 23 * 204 / 50 ≈ 180; the drag to 100 gives 42
        // (2A), and the ch5/6 drag from 156 to 250 gives 5.
        run("drag total_volume 114 24 200 24; drag t800channel1volume 32 180 32 100; drag t800channel56volume 32 156 32 250;"
                + " tap homeSave; wait 2400");
        assertEquals(R.drawable.home_ep_01, background("headphone"));
        sent("FE0D01010000", "FE0D05010027", "FE0D01030001", "FE0D0601002A", "FE0D04010005");
        Class<?>[] screens = {t800_GuitarActivity.class, t800_MicActivity.class, t800_AuxActivity.class,
                t800_EffectActivity.class, t800channel22.class, t800channel44.class};
        String[] buttons = {"homeGuitarButton", "homeMicButton", "homeAuxButton", "homeEffectButton",
                "homechannel2button", "homechannel4button"};
        for (int i = 0; i < screens.length; i++) {
            run("tap " + buttons[i]);
            assertEquals(screens[i], phone.top().getClass());
            run("tap backHome");
        }
    }

    @Test
    public void guitarAndGuitarMoreModeKnobsEqAndSave() throws Exception {
        open(STATE, "homeGuitarButton");
        assertEquals(7, shows("t800channellow"));
        assertEquals(R.drawable.ch1_gm_zz02_en, background("guitar_type2"));
        // Tapping guitar_type3 sends mode 7; on the more screen guitar_type2 brings back mode 6
        // and its slot.
        run("drag t800channelvolume 32 188 32 100; tap guitar_type3; wait 900; tap guitar_morebutton; tap guitar_type2");
        assertEquals(9, shows("guitar_eq2"));
        // The slot shows STATE's EQ2 9 and E.level 15 for mode 6.
        assertEquals(15, shows("guitar_rate2"));
        // The rate knob sends under 0206 with 25 (19 hex), EQ2 under 0207, the save sends mode 6
        // under 0208, and the modulation picker sends 02060001 and relabels the knob Res.
        run("drag guitar_rate2 10 10 31 3; drag guitar_eq2 13 162 13 50; tap guitar_save; wait 2100;"
                + " drag guitar_modulation 48 31 48 61; wait 600");
        assertEquals("Res", text("guitar_res_text"));
        sent("FE0D0201002A", "FE0D02030007", "FE0D02030006", "FE0D02060419", "FE0D0207021B", "FE0D02080006",
                "FE0D02060001");
    }

    @Test
    public void micVolumeEffectTonePriority() throws Exception {
        open(STATE, "homeMicButton");
        assertEquals(10, shows("t800channellow"));
        assertEquals(R.drawable.t800_ch1_pr02_en, background("guitar_type3"));
        // Mic priority 1 shows pr02 and the final tap turns it off; the effect drag from 176 to
        // 250 gives 5.
        run("drag t800channelvolume 32 180 32 100; drag t800channeleffect 32 176 32 250; drag t800channelhigh 32 152 32 100;"
                + " tap guitar_type3; wait 1800");
        assertEquals(R.drawable.t800_ch1_pr01_en, background("guitar_type3"));
        sent("FE0D0601002A", "FE0D06020005", "FE0D06030316", "FE0D06040000");
    }

    @Test
    public void auxChannelTransportVolumeToneDisappear() throws Exception {
        open(STATE, "homeAuxButton");
        assertEquals(8, shows("t800channelmiddle"));
        assertEquals(R.drawable.music_channel_tf1_en, background("ch3music9"));
        // TF and vocal cut 1 from STATE show as tf1 and vc02; after the taps USB shows usb1 and
        // vocal cut vc_en.
        assertEquals(R.drawable.ch3_top_vc02_en, background("ch3disappear"));
        run("drag t800channelvolume 32 156 32 100; drag t800channelmiddle 32 192 32 100; tap ch3music2; tap ch3music8;"
                + " tap ch3disappear; wait 2400");
        assertEquals(R.drawable.music_channel_usb1_en, background("ch3music8"));
        assertEquals(R.drawable.ch3_top_vc_en, background("ch3disappear"));
        sent("FE0D0401002A", "FE0D04030216", "FE0D04070200", "FE0D04060101", "FE0D04050200");
    }

    @Test
    public void effectAndEffectMoreSelectorsKnobsFeedbackEqAndEraseAll() throws Exception {
        open(STATE, "homeEffectButton");
        assertEquals(2, shows("revereffect"));
        assertEquals(31, shows("effectreverlevel"));
        assertEquals(10, shows("effect_eq1"));
        // The reverb level knob's drag to the right reaches 25, sent as 05040119, and the echo
        // selector sends 4.
        run("drag effectreverlevel 10 10 39 2; drag echoeffect 39 5 63 63; drag effect_eq7 13 121 13 50;"
                + " tap t800effectfbc; wait 1800; tap t800effecteq_reset; wait 600");
        assertEquals(15, shows("effect_eq1"));
        assertEquals(R.drawable.t800_ef_off_en, background("t800effectfbc"));
        run("tap t800effect_more");
        // The more screen shows the reverb tone 32 from STATE (pair 56, 32).
        assertEquals(32, shows("effect_rtone"));
        // Mode 1 sends 05040001, the delay time drag 05050219 and the echo save 05050304; erase
        // all, confirmed with android:button1, sends 01020000.
        run("tap t800effectmode1; drag effect_dtime 10 10 39 2; tap t800echosave; wait 1500; tap backHome;"
                + " tap effectbutton5; tap android:button1; wait 600");
        sent("FE0D05040119", "FE0D05030004", "FE0D0507071B", "FE0D05060000", "FE0D05070000", "FE0D05040001",
                "FE0D05050219", "FE0D05050304", "FE0D01020000");
        assertEquals(1, shows("revereffect"));
        assertEquals(R.drawable.t800_ef_on_en, background("t800effectfbc"));
        run("tap effectbutton2; tap backHome; tap homeEffectButton");
        assertEquals(R.drawable.ef_eq_vo02, background("effectbutton2"));
    }

    @Test
    public void channel2And4VolumesEffectsAndTone() throws Exception {
        open(STATE, "homechannel2button");
        assertEquals(1, shows("t800channellow"));
        // Channel 2 frames go under 07 and channel 4 frames under 03; thumbs dragged to 100 give
        // 42 and the effect drag to 250 gives 5.
        run("drag t800channelvolume 32 172 32 100; drag t800channeleffect 32 168 32 100; drag t800channellow 32 264 32 100;"
                + " tap backHome; tap homechannel4button");
        assertEquals(6, shows("t800channelhigh"));
        run("drag t800channelvolume 32 164 32 100; drag t800channeleffect 32 160 32 250; drag t800channelhigh 32 213 32 100;"
                + " wait 2700");
        sent("FE0D0701002A", "FE0D0702002A", "FE0D07030116", "FE0D0301002A", "FE0D03020005", "FE0D03030316");
    }

    /** Erase all resets the channels to their defaults but takes the guitar effect from the reply's byte 4. */
    @Test
    public void eraseAllTakesGuitarEffectFromTheReply() throws Exception {
        open(STATE, "homeGuitarButton");
        run("drag t800channeleffect 32 184 32 100; drag t800channellow 32 203 32 100; tap backHome; tap homeEffectButton;"
                + " tap effectbutton5; tap android:button1; tap backHome; tap homeGuitarButton");
        // Guitar effect 22 is STATE's second ch3 value (pair 4, 22); low and the mic effect fall
        // to 10 and 20 and mic priority goes off.
        assertEquals(22, shows("t800channeleffect"));
        assertEquals(10, shows("t800channellow"));
        run("tap backHome; tap homeMicButton");
        assertEquals(20, shows("t800channeleffect"));
        assertEquals(R.drawable.t800_ch1_pr01_en, background("guitar_type3"));
    }

    /** Each guitar mode keeps its own slot (the reply's block fills the slot of its mode) and sends it; reset loads
     *  the mode's factory values; with no modulation its knobs send nothing, and mode 0 sends no save. */
    @Test
    public void guitarModeSelectsTheSlotSent() throws Exception {
        open(STATE, "homeGuitarButton");
        run("tap guitar_morebutton; tap guitar_type3; tap guitar_effect_reset");
        // Mode 7 after its reset shows the factory EQ2 12.
        assertEquals(12, shows("guitar_eq2"));
        // In mode 7 the rate drag sends no 0206 frame; the second guitar_type3 tap sends mode 0
        // (02030000), whose save sends nothing, and guitar_type2 returns to mode 6.
        run("drag guitar_eq1 13 139 13 50; drag guitar_rate2 10 10 31 3; wait 1200; tap guitar_type3; tap guitar_save;"
                + " wait 900; tap guitar_type2");
        assertEquals(9, shows("guitar_eq2"));
        // Slot 6 still holds STATE's EQ1 8, untouched by the mode 7 edits.
        assertEquals(8, t800_NetData.guitar_eq1_data[6]);
        sent("FE0D02030007", "FE0D02080107", "FE0D0207011B", "FE0D02030000");
        // No 0206 frame means the rate knob sent nothing, and no 02080000 means mode 0 saved
        // nothing.
        for (String f : frames()) {
            assertFalse(f, f.startsWith("FE0D0206") || f.startsWith("FE0D02080000"));
        }
    }

    /** Effect values are kept per reverb type; with the reverb off the mode and save buttons send nothing. */
    @Test
    public void effectMoreFollowsTheReverbType() throws Exception {
        open(STATE, "homeEffectButton");
        run("tap t800effect_more");
        assertEquals(31, shows("effect_rlevel"));
        // Dragging the reverb selector left turns it off (05020000), after which the more screen
        // shows level 0 and mode 3 and save send nothing.
        run("drag revereffect 39 5 15 63; tap t800effectmode3; tap t800revrbsave; wait 900");
        assertEquals(0, shows("effect_rlevel"));
        assertEquals("[FE0DAA000000000000FF, FE0D05020000000000FF]", frames().toString());
    }

    /** While recording, transport and channel buttons send nothing; the information byte 2 hides USB. */
    @Test
    public void auxRecordingBlocksTransportAndChannel() throws Exception {
        // Pair 50, 1 marks a recording, and pair 72, 2 is the information byte that hides USB.
        open(reply("FE0FAA", 74, 50, 1, 72, 2), "homeAuxButton");
        assertEquals(View.INVISIBLE, phone.top().findViewById(R.id.ch3music8).getVisibility());
        run("tap ch3music3; tap ch3music4; tap ch3music9; wait 900");
        assertEquals("[FE0DAA000000000000FF]", frames().toString());
        // After ch3music6 goes out as 04070600, the channel button sends 04060102.
        run("tap ch3music6; tap ch3music9; wait 1200");
        sent("FE0D04070600", "FE0D04060102");
    }
}
