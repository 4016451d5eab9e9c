/*
 * Exercises the am1012 app: each test primes the mixer with a state reply, connects, opens one
 * screen from home, drives its bars, knobs, pickers and buttons, and checks the views and the
 * frames sent. Several tests follow values across screens, checking that the type picker keeps a
 * separate EQ row per type and that erase all restores the mic values the reply reported.
 */
package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;

import cn.com.torlevan.t20.t20AuxActivity;
import cn.com.torlevan.t20.t20EffectActivity;
import cn.com.torlevan.t20.t20GuitarActivity;
import cn.com.torlevan.t20.t20MicActivity;
import cn.com.torlevan.t20.t20NetData;

/** T20 (am1012): home and its four screens, English locale, density 1 (bar ends as in the bar classes). */
public class T20Test extends AppTest {
    /** headphone 1, main 30, reverb 2 (level 12), echo 3, mode 3, guitar 20/22, type 1 preset 2 (EQ1 10, EQ2 11),
     *  mic 25/18, priority 1, mic EQ1 5, aux 27, channel USB, loop one, aux EQ1 20, 3D 1, vocal cut 1, USB+TF+rec. */
    private static final String STATE = reply("FE0FAA", 48, 3, 1, 5, 30, 6, 2, 8, 12, 7, 3, 10, 3, 11, 20, 12, 22,
            13, 1, 15, 2, 16, 10, 17, 11, 23, 25, 24, 18, 25, 1, 26, 5, 33, 27, 34, 1, 35, 1, 37, 20, 44, 1, 45, 1, 46, 3);

    /**
     * Priming the reply before connecting means every screen opens on STATE's values.
     */
    private void open(String reply, String button) throws Exception {
        start(reply);
        connect("am1012Button", "homeConnect");
        run("tap " + button);
    }

    @Test
    public void homeSlidersHeadphoneAndScreenButtons() throws Exception {
        open(STATE, "headphone"); // on -> off
        // 30 is STATE's main volume (pair 5, 30).
        assertEquals(30, shows("effect_volume"));
        // The starting points fit 274 - v * 204 / 50 for STATE's volumes (aux 27 at 164); the aux
        // drag to 120 gives 154 * 50 / 204 ≈ 37.7, cut to 37 and sent as 25 hex, and the effect
        // drag to 200 gives 18, sent as 12 hex.
        run("drag guitar_volume 33 193 33 100; drag mic_volume 33 172 33 250; drag aux_volume 33 164 33 120;"
                + " drag effect_volume 33 152 33 200; wait 2400");
        assertEquals(R.drawable.home_ep_01, background("headphone"));
        sent("FE0D0201002A", "FE0D03010005", "FE0D04010025", "FE0D05010012", "FE0D01010000");
        Class<?>[] screens = {t20GuitarActivity.class, t20MicActivity.class, t20AuxActivity.class, t20EffectActivity.class};
        String[] buttons = {"homeGuitarButton", "homeMicButton", "homeAuxButton", "homeEffectButton"};
        // Each home button must open its own screen, and backHome returns before the next tap.
        for (int i = 0; i < 4; i++) {
            run("tap " + buttons[i]);
            assertEquals(screens[i], phone.top().getClass());
            run("tap backHome");
        }
    }

    @Test
    public void guitarPickerPresetsVolumesAndEq() throws Exception {
        open(STATE, "homeGuitarButton");
        // EQ1 10 is type 1 preset 2's row in STATE, and level 22 is pair 12, 22.
        assertEquals(10, shows("guitar_eq1"));
        assertEquals(22, shows("guitar_level"));
        // acoustic (1) -> electric (0), preset 3, its EQ reset, then band 1 up
        run("drag guitar_volume 118 20 200 20; drag guitar_level 126 20 60 20; drag guitar_effecttype 55 36 55 66;"
                + " wait 1500; tap guitar_type3; wait 600; tap ch1eq_reset; wait 600; drag guitar_eq1 10 127 10 60; wait 900");
        assertEquals(18, shows("guitar_eq2"));
        assertEquals(R.drawable.ch1_gm_sz02_en, background("guitar_type3"));
        sent("FE0D02010027", "FE0D02020005", "FE0D02030000", "FE0D02030003", "FE0D02040000",
                "FE0D0204011A");
    }

    @Test
    public void micVolumeLevelEqPriorityAndReset() throws Exception {
        open(STATE, "homeMicButton");
        assertEquals(5, shows("mic_eq1"));
        assertEquals(R.drawable.ch2_2pri02_en, background("guitar_type3"));
        // On the mic screen the drag to x 250 gives the top value 50 (32 hex), and the priority
        // tap turns STATE's 1 off (03030000).
        run("drag guitar_volume 139 20 250 20; drag mic_level 110 20 80 20; drag mic_eq1 10 186 10 100; tap guitar_type3;"
                + " wait 1500; tap ch2eq_reset; wait 900");
        assertEquals(R.drawable.ch2_2pri_en, background("guitar_type3"));
        assertEquals(15, shows("mic_eq1"));
        sent("FE0D03010032", "FE0D0302000A", "FE0D03040113", "FE0D03030000", "FE0D03040000");
    }

    @Test
    public void auxVolumeEqChannelTransportVocalCut3dAndReset() throws Exception {
        open(STATE, "homeAuxButton");
        assertEquals(20, shows("aux_eq1"));
        // Channel USB from STATE shows usb1, and 3D 1 shows the dynamic button's gm02 drawable.
        assertEquals(R.drawable.music_channel_usb1_en, background("ch3music8"));
        assertEquals(R.drawable.ch3_top_gm02_en, background("dynamic"));
        // Vocal cut and 3D both send under 0405, told apart by the byte after it (02 and 01), each
        // turning STATE's 1 off.
        run("drag aux_volume 147 20 100 20; drag aux_eq1 10 98 10 150; tap ch3music9; tap ch3music3; wait 1500;"
                + " tap ch3disappear; tap dynamic; tap ch3eq_reset; wait 1500");
        assertEquals(R.drawable.music_channel_tf1_en, background("ch3music9"));
        assertEquals(R.drawable.ch3_top_vc_en, background("ch3disappear"));
        assertEquals(15, shows("aux_eq1"));
        sent("FE0D0401000F", "FE0D0404010B", "FE0D04020102", "FE0D04030300", "FE0D04050200",
                "FE0D04050100", "FE0D04040000");
    }

    @Test
    public void effectSelectorsLevelsModeAndEraseAll() throws Exception {
        open(STATE, "homeEffectButton");
        assertEquals(2, shows("revereffect"));
        assertEquals(12, shows("effectreverlevel"));
        assertEquals(R.drawable.ef_eq_hm02_en, background("effectbutton3"));
        // Each round knob is dragged from its top: to the right the reverb level reaches 25
        // (05040019), to the left the echo selector reaches 1 (05030001).
        run("drag effectreverlevel 44 0 87 44; drag echoeffect 44 0 0 44; tap effectbutton1; wait 1200");
        assertEquals(R.drawable.ef_eq_mu02_en, background("effectbutton1"));
        assertEquals(R.drawable.ef_eq_hm01_en, background("effectbutton3"));
        // Erase all asks first; the dialog's positive button confirms it, after which 01020000
        // goes out and reverb returns to 0.
        run("tap effectbutton5");
        ((AlertDialog) phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run("wait 900");
        assertEquals(0, shows("revereffect"));
        assertEquals(R.drawable.ef_eq_mu01_en, background("effectbutton1"));
        sent("FE0D05040019", "FE0D05030001", "FE0D05060001", "FE0D01020000");
    }

    /** The type picker and the preset buttons choose the EQ row shown and sent; the other type's row is kept. */
    @Test
    public void guitarTypeAndPresetChooseTheEqRow() throws Exception {
        open(STATE, "homeGuitarButton");
        // Switching to type 0 and resetting preset 1 fills the shown row with its reset values,
        // EQ1 13.
        run("drag guitar_effecttype 55 36 55 66; tap guitar_type1; tap ch1eq_reset; wait 300");
        assertEquals(13, shows("guitar_eq1"));
        run("drag guitar_effecttype 55 36 55 6; wait 300");
        // Back on type 1 the STATE row, EQ1 10, is shown again.
        assertEquals(10, shows("guitar_eq1"));
        run("drag guitar_eq2 10 151 10 60; wait 1500");
        sent("FE0D0204021A");
        // The band 2 edit went to type 1, so the type 0 entry checked here still holds 17 from its
        // reset.
        assertEquals(17, t20NetData.t20guitareq[0][1][1]);
        // tapping the selected preset again goes back to preset 0
        run("tap guitar_type2; wait 900");
        sent("FE0D02030100");
        assertEquals(R.drawable.ch1_gm_zz01_en, background("guitar_type2"));
    }

    /** Erase all restores the mic effect, priority and EQ the mixer last reported (formatall, intData[24..32]). */
    @Test
    public void eraseAllTakesTheMicFromTheReply() throws Exception {
        open(STATE, "homeMicButton");
        run("drag mic_eq1 10 186 10 100; drag mic_level 110 20 80 20; tap guitar_type3; tap backHome;"
                + " tap homeEffectButton; tap effectbutton5");
        ((AlertDialog) phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reopening the mic screen makes it read what erase all left in place.
        run("wait 300; tap backHome; tap homeMicButton");
        assertEquals(5, shows("mic_eq1"));
        assertEquals(18, shows("mic_level"));
        assertEquals(R.drawable.ch2_2pri02_en, background("guitar_type3"));
    }

    /** While recording the transport and channel buttons do nothing; a channel change sets loop all;
     *  the mixer's information byte 2 hides USB. */
    @Test
    public void auxRecordingBlocksTransportAndChannel() throws Exception {
        open(reply("FE0FAA", 48, 35, 1, 36, 1, 46, 2), "homeAuxButton");
        assertEquals(View.INVISIBLE, phone.top().findViewById(R.id.ch3music8).getVisibility());
        run("tap ch3music3; tap ch3music5; tap ch3music9; wait 900");
        assertEquals("[FE0DAA000000000000FF]", frames().toString());
        // After ch3music6 sends 04030600 the channel button works again, and the channel change
        // shows loop all on ch3music5.
        run("tap ch3music6; wait 600; tap ch3music9; wait 900");
        sent("FE0D04030600", "FE0D04020102");
        assertEquals(R.drawable.ch3_mu_all, background("ch3music5"));
    }
}
