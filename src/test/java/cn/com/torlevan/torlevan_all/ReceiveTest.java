package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.List;

import org.junit.Test;

import cn.com.torlevan.t20.t20NetData;
import cn.com.torlevan.torlevan_q1.q1_NetData;

/** Receiving and sending: finding the reply, rejecting a short one, the send timer. */
public class ReceiveTest extends AppTest {
    private static final String REQUEST = "FE0DAA000000000000FF";

    @Test
    public void fiveByteHeaderIsFoundBehindJunkAndAcrossNotifications() throws Exception {
        q1_NetData.guitar_volume = 0;
        // 17 bytes of junk (one a stray FE 0D) put the header FE 0D 00 00 00 across the first two notifications.
        start("FE0D01" + "11".repeat(14) + reply("FE0D000000", 51, 6, 21));
        connect("ag110Button", "homeConnect");
        assertEquals(21, q1_NetData.guitar_volume);
        assertEquals(1, ChoiceActivity.handConnect);
    }

    @Test
    public void pairHeaderIsFoundBehindJunkAndAcrossNotifications() throws Exception {
        t20NetData.guitar_volume = 0;
        // 19 bytes of junk: FE ends the first notification and 0F starts the second.
        start("FE11" + "11".repeat(17) + reply("FE0FAA", 48, 11, 21));
        connect("am1012Button", "homeConnect");
        assertEquals(21, t20NetData.guitar_volume);
        assertEquals(1, ChoiceActivity.handConnect);
    }

    @Test
    public void tooShortReplyIsNotAppliedAndTheStateIsAskedAgain() throws Exception {
        q1_NetData.guitar_volume = 0;
        start(reply("FE0D000000", 50, 6, 21));
        connect("ag110Button", "homeConnect");
        assertEquals(0, q1_NetData.guitar_volume);
        assertEquals(0, ChoiceActivity.handConnect);
        assertEquals(R.drawable.q1_connect1, shadowOf(phone.top().findViewById(R.id.homeConnect).getBackground()).getCreatedFromResId());
        run("wait 3000");
        assertEquals(List.of(REQUEST, REQUEST), frames());
    }

    @Test
    public void timerSendsOneFramePerTick() throws Exception {
        start(reply("FE0D000000", 51));
        connect("ag110Button", "homeConnect");
        run("tap myauxbutton");
        long before = System.nanoTime(), seen = before;
        run("tap aux_3ds; tap aux_dl");
        while (frames().size() < 3 && System.nanoTime() - before < 5_000_000_000L) {
            if (frames().size() < 2) {
                before = System.nanoTime();
            }
            run("wait 20");
            seen = System.nanoTime();
        }
        // Both frames went out, the second at least most of a 300 ms tick after the first.
        assertEquals(List.of(REQUEST, "FE0D040400" + "01000000FF", "FE0D040500" + "01000000FF"), frames());
        assertTrue((seen - before) / 1_000_000 + " ms", seen - before > 150_000_000L);
    }

    @Test
    public void t20ReverbLevelSendsOnlyForEffectsOneToFour() throws Exception {
        // Reverb effect 0, echo effect 2.
        start(reply("FE0FAA", 48, 6, 0, 7, 2));
        connect("am1012Button", "homeConnect");
        run("tap homeEffectButton");
        turnToTheRight("effectreverlevel");
        assertEquals(List.of(REQUEST), frames());
        turnToTheRight("effectecholevel");
        List<String> sent = frames();
        assertEquals("FE0D050500" + "19000000FF", sent.get(sent.size() - 1));
    }

    /** Drags a knob from the top to the right (value 25 of 0..30) and lets the timer send. */
    private void turnToTheRight(String knob) throws Exception {
        View v = view(knob);
        run("drag " + knob + " " + v.getWidth() / 2 + " 1 " + (v.getWidth() - 1) + " " + v.getHeight() / 2 + "; wait 700");
    }
}
