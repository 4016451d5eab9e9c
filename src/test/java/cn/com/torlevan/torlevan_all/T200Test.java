/*
 * Exercises the am1015 app screens end to end: each test primes the mixer with a state reply,
 * connects, opens one screen from home, then drags, taps and waits before checking what the views
 * show and which frames went out. STATE gives each control a non-default value, so a bar's
 * starting thumb and each changed value can be traced, and the waits give the send timer time to
 * emit the queued frames before sent() looks at them.
 */
package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import cn.com.torlevan.t200.t200AuxActivity;
import cn.com.torlevan.t200.t200EffectActivity;
import cn.com.torlevan.t200.t200GuitarActivity;
import cn.com.torlevan.t200.t200MicActivity;
import cn.com.torlevan.t200.t200channel22;
import cn.com.torlevan.t200.t200channel44;

/** T200 (am1015): home and its six screens, English locale, density 1 (bar thumbs at 274 - v * 204 / max). */
public class T200Test extends AppTest {
    /** ch3 21/22, type 1 (presets 2 and 3), ch3 low 7; ch1 23/24, tone 10..12, priority 1; ch2 25/26, low 1;
     *  ch4 27/28, high 6; ch5/6 29/30, mid 8; vocal cut 1, TF; total 19; reverb 2 (11), echo 3 (12); feedback 1;
     *  effect EQ1 10, EQ7 16; headphone 1, battery 55; USB+TF+rec shown. */
    private static final String STATE = reply("FE0FAA", 54, 3, 21, 4, 22, 5, 1, 6, 2, 7, 3, 8, 12, 11, 23, 12, 24,
            13, 15, 14, 16, 15, 17, 16, 1, 17, 25, 18, 26, 19, 6, 22, 27, 23, 28, 26, 11, 27, 29, 28, 30, 30, 13,
            32, 1, 33, 2, 36, 19, 37, 2, 38, 3, 39, 11, 40, 12, 41, 1, 42, 10, 48, 16, 49, 1, 50, 55, 52, 3);

    /**
     * The reply is set before connecting so the connection reads STATE, and the screen button is
     * tapped only after that, so the screen opens on those values.
     */
    private void open(String reply, String button) throws Exception {
        start(reply);
        connect("am1015Button", "homeConnect");
        run("tap " + button);
    }

    @Test
    public void homeVolumesHeadphoneSaveBatteryAndScreens() throws Exception {
        open(STATE, "headphone"); // on -> off
        // 19 and 21 come from STATE's total (pair 36, 19) and ch3 volume (pair 3, 21).
        assertEquals(19, shows("total_volume"));
        assertEquals(21, shows("t800channel3volume"));
        assertEquals("55%", text("powertext"));
        // With a maximum of 50 the ch1 thumb for 23 sits at 274 - 23 * 204 / 50 ≈ 180; the drag to
        // 100 gives (274 - 100) * 50 / 204 ≈ 42.6, cut to 42 and sent as 2A, and the ch5/6 drag to
        // 250 gives 5.9, sent as 05.
        run("drag total_volume 114 22 200 22; drag t800channel1volume 30 180 30 100; drag t800channel56volume 30 156 30 250;"
                + " tap homeSave; wait 2400");
        // The tap at open turned headphone off, which shows home_ep_01 and sends FE0D01010000.
        assertEquals(R.drawable.home_ep_01, background("headphone"));
        sent("FE0D01010000", "FE0D05010027", "FE0D01030001", "FE0D0601002A", "FE0D04010005");
        Class<?>[] screens = {t200GuitarActivity.class, t200MicActivity.class, t200AuxActivity.class,
                t200EffectActivity.class, t200channel22.class, t200channel44.class};
        String[] buttons = {"homeGuitarButton", "homeMicButton", "homeAuxButton", "homeEffectButton",
                "homechannel2button", "homechannel4button"};
        for (int i = 0; i < screens.length; i++) {
            run("tap " + buttons[i]);
            assertEquals(screens[i], phone.top().getClass());
            run("tap backHome");
        }
    }

    /** The type picker sends the preset kept for each type (t20type1 / t20type2). */
    @Test
    public void guitarTypePresetsVolumeAndTone() throws Exception {
        open(STATE, "homeGuitarButton");
        assertEquals(7, shows("t800channellow"));
        // Type 1 with preset 3 from STATE shows button 3 with its 02 drawable.
        assertEquals(R.drawable.ch1_gm_fj02_en, background("guitar_type3"));
        // Preset 3 is already the one kept for type 1, so tapping it sends preset 0 (02030100);
        // the picker then switches to type 0, whose kept preset 2 goes out (02030002), and
        // guitar_type4 sends preset 4.
        run("tap guitar_type3; wait 600; drag guitar_effecttype 52 43 52 73; wait 600; tap guitar_type4;"
                + " drag t800channelvolume 31 188 31 100; drag t800channellow 31 203 31 100; wait 1500");
        assertEquals(R.drawable.ch1_gm_hm02_en, background("guitar_type4"));
        sent("FE0D02030100", "FE0D02030002", "FE0D02030004", "FE0D0201002A", "FE0D02040116");
    }

    @Test
    public void micVolumeEffectTonePriority() throws Exception {
        open(STATE, "homeMicButton");
        assertEquals(10, shows("t800channellow"));
        // Priority 1 from STATE shows pr02; the tap at the end turns it off, sending 06040000 and
        // showing pr01.
        assertEquals(R.drawable.t800_ch1_pr02_en, background("guitar_type3"));
        // The ch1 effect thumb for 24 starts at 176, and the drag to 250 gives 5, the 06020005
        // frame.
        run("drag t800channelvolume 31 180 31 100; drag t800channeleffect 31 176 31 250; drag t800channelhigh 31 152 31 100;"
                + " tap guitar_type3; wait 1800");
        assertEquals(R.drawable.t800_ch1_pr01_en, background("guitar_type3"));
        sent("FE0D0601002A", "FE0D06020005", "FE0D06030316", "FE0D06040000");
    }

    @Test
    public void auxChannelTransportVolumeToneDisappear() throws Exception {
        open(STATE, "homeAuxButton");
        assertEquals(8, shows("t800channelmiddle"));
        // Channel TF and vocal cut 1 from STATE show as the tf1 and vc02 drawables; after the taps
        // USB shows usb1 and vocal cut shows vc_en.
        assertEquals(R.drawable.music_channel_tf1_en, background("ch3music9"));
        assertEquals(R.drawable.ch3_top_vc02_en, background("ch3disappear"));
        run("drag t800channelvolume 31 156 31 100; drag t800channelmiddle 31 192 31 100; tap ch3music2; tap ch3music8;"
                + " tap ch3disappear; wait 2400");
        assertEquals(R.drawable.music_channel_usb1_en, background("ch3music8"));
        assertEquals(R.drawable.ch3_top_vc_en, background("ch3disappear"));
        sent("FE0D0401002A", "FE0D04030216", "FE0D04070200", "FE0D04060101", "FE0D04050200");
    }

    @Test
    public void effectSelectorsKnobsFeedbackEqAndEraseAll() throws Exception {
        open(STATE, "homeEffectButton");
        assertEquals(2, shows("revereffect"));
        assertEquals(12, shows("effectecholevel"));
        assertEquals(10, shows("effect_eq1"));
        // The echo level knob turned from the top to the right reaches 25 of 0..30, sent as
        // 05050019.
        run("drag revereffect 46 10 74 74; drag effectecholevel 46 10 86 46; drag effect_eq7 14 121 14 50;"
                + " tap t800effectfbc; wait 1800; tap t800effecteq_reset; wait 600");
        assertEquals(15, shows("effect_eq1"));
        assertEquals(R.drawable.t800_ef_off_en, background("t800effectfbc"));
        sent("FE0D05020004", "FE0D05050019", "FE0D0507071B", "FE0D05060000", "FE0D05070000");
        // Confirming erase all sends 01020000 and puts reverb back to 1, echo level to 15 and
        // feedback on.
        run("tap effectbutton5; tap android:button1; wait 600");
        sent("FE0D01020000");
        assertEquals(1, shows("revereffect"));
        assertEquals(15, shows("effectecholevel"));
        assertEquals(R.drawable.t800_ef_on_en, background("t800effectfbc"));
        run("tap effectbutton2; tap backHome; tap homeEffectButton");
        assertEquals(R.drawable.ef_eq_vo02, background("effectbutton2"));
    }

    @Test
    public void channel2And4VolumesEffectsAndTone() throws Exception {
        open(STATE, "homechannel2button");
        assertEquals(1, shows("t800channellow"));
        // Channel 2's thumbs for 25 and 26 start at 172 and 168 and both give 42 at 100, sent
        // under 07; channel 4's volume and effect go out under 03 as 42 and 5.
        run("drag t800channelvolume 31 172 31 100; drag t800channeleffect 31 168 31 100; drag t800channellow 31 264 31 100;"
                + " tap backHome; tap homechannel4button");
        assertEquals(6, shows("t800channelhigh"));
        run("drag t800channelvolume 31 164 31 100; drag t800channeleffect 31 160 31 250; drag t800channelhigh 31 213 31 100;"
                + " wait 2700");
        sent("FE0D0701002A", "FE0D0702002A", "FE0D07030116", "FE0D0301002A", "FE0D03020005", "FE0D03030316");
    }

    /** Erase all resets the channels to their defaults but takes the guitar effect from the reply's byte 4. */
    @Test
    public void eraseAllTakesGuitarEffectFromTheReply() throws Exception {
        open(STATE, "homeGuitarButton");
        // The guitar effect comes back as 22, STATE's second ch3 value, while low and the mic
        // effect go to 10 and 20 and mic priority goes off.
        run("drag t800channeleffect 31 184 31 100; drag t800channellow 31 203 31 100; tap backHome; tap homeEffectButton;"
                + " tap effectbutton5; tap android:button1; tap backHome; tap homeGuitarButton");
        assertEquals(22, shows("t800channeleffect"));
        assertEquals(10, shows("t800channellow"));
        run("tap backHome; tap homeMicButton");
        assertEquals(20, shows("t800channeleffect"));
        assertEquals(R.drawable.t800_ch1_pr01_en, background("guitar_type3"));
    }

    /** While recording, transport and channel buttons send nothing; the information byte 2 hides USB. */
    @Test
    public void auxRecordingBlocksTransportAndChannel() throws Exception {
        // Pair 35, 1 marks a recording, and pair 52, 2 is the information byte that hides the USB
        // button.
        open(reply("FE0FAA", 54, 35, 1, 52, 2), "homeAuxButton");
        assertEquals(View.INVISIBLE, phone.top().findViewById(R.id.ch3music8).getVisibility());
        run("tap ch3music3; tap ch3music4; tap ch3music9; wait 900");
        assertEquals("[FE0DAA000000000000FF]", frames().toString());
        // Once ch3music6 has gone out as 04070600, the channel button sends 04060102.
        run("tap ch3music6; tap ch3music9; wait 1200");
        sent("FE0D04070600", "FE0D04060102");
    }
}
