/*
 * Connects the ag112 model against a state reply that sets guitar volume 20, checks that the q3
 * home screen opened and model 2 was recorded, then turns the guitar knob and expects a frame in
 * the Q1 layout.
 */
package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import cn.com.torlevan.torlevan_q1.q1_NetData;
import cn.com.torlevan.torlevan_q3.q3_HomeActivity;

public class Q3HomeTest extends AppTest {
    @Test
    public void q3HomeConnectsAndItsKnobsSendThroughQ1NetData() throws Exception {
        start(reply("FE0D000000", 51, 6, 20));
        connect("ag112Button", "homeConnect");
        assertEquals(q3_HomeActivity.class, phone.top().getClass());
        assertEquals(2, ChoiceActivity.model);
        assertEquals(20, q1_NetData.guitar_volume);
        // The guitar volume knob turned from the top to the right: 25 of 0..30.
        View knob = view("guitarview");
        run("drag guitarview " + knob.getWidth() / 2 + " 1 " + (knob.getWidth() - 1) + " " + knob.getHeight() / 2 + "; wait 700");
        // 19 hex is the 25 the turn reaches.
        assertSent("FE0D020100" + "19000000FF");
    }
}
