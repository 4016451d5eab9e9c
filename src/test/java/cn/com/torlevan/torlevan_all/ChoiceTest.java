/*
 * Drives the choice screen through the Phone harness. The tests cover the loading artwork and its
 * timing, the Chinese-locale artwork, leaving with two backs, and each model button opening its
 * home and setting ChoiceActivity.model. Each test first calls start with an empty reply, which
 * clears the shared static state. The tests then advance the simulated clock with wait steps
 * rather than sleeping.
 */
package cn.com.torlevan.torlevan_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.torlevan.akai_p8.mp8_bigHomeActivity;
import cn.com.torlevan.sg10_09_newat26.newat26HomeActivity;
import cn.com.torlevan.t20.t20HomeActivity;
import cn.com.torlevan.t200.t200HomeActivity;
import cn.com.torlevan.t800.t800_HomeActivity;
import cn.com.torlevan.tms_x6.X6_HomeActivity;
import cn.com.torlevan.torlevan_q1.q1_HomeActivity;
import cn.com.torlevan.torlevan_q3.q3_HomeActivity;
import cn.com.torlevan.x620_x5x6.x620_x5x6HomeActivity;

public class ChoiceTest extends AppTest {
    @Test
    public void startShowsTheLoadingBackgroundThenTheModelButtons() throws Exception {
        start("");
        assertEquals(View.INVISIBLE, screen(R.id.homepage).getVisibility());
        assertNotNull(screen(R.id.apploading).getBackground());
        assertEquals(R.drawable.akaiall_homecm_en2, art());
        // The homepage is still hidden at 1.9 s and visible at 2.1 s, so it appears between the
        // two. The loading background is cleared by then.
        run("wait 1900");
        assertEquals(View.INVISIBLE, screen(R.id.homepage).getVisibility());
        run("wait 200");
        assertEquals(View.VISIBLE, screen(R.id.homepage).getVisibility());
        assertNull(screen(R.id.apploading).getBackground());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp")
    public void startShowsTheChineseArtworkInAChineseLocale() throws Exception {
        start("");
        // The zh-rCN qualifier on this test alone selects the Chinese artwork resource instead of
        // the English one.
        assertEquals(R.drawable.akaiall_homecm_cn, art());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        start("");
        run("wait 2100; back");
        assertEquals("Press the back key again to exit.", ShadowToast.getTextOfLatestToast());
        // This back comes 2.1 s after the first, outside the two-second window, so it only shows a
        // second toast and the choice screen stays. The third back, 1.5 s later, falls inside the
        // window and leaves.
        run("wait 2100; back");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(ChoiceActivity.class, phone.top().getClass());
        run("wait 1500; back");
        assertNull(phone.top());
    }

    @Test
    public void eachModelButtonOpensItsHomeWithTheModelSet() throws Exception {
        // Each row holds a button id, its home class and the expected model number. Two buttons
        // can share a home and a number: am1012 and am1013 give 4, and am1015 and am2611 give 5.
        Object[][] buttons = {{"ag108Button", mp8_bigHomeActivity.class, 0}, {"ag110Button", q1_HomeActivity.class, 1},
            {"ag112Button", q3_HomeActivity.class, 2}, {"ag115Button", X6_HomeActivity.class, 3},
            {"am1012Button", t20HomeActivity.class, 4}, {"am1013Button", t20HomeActivity.class, 4},
            {"am1015Button", t200HomeActivity.class, 5}, {"am2611Button", t200HomeActivity.class, 5},
            {"am3511Button", t800_HomeActivity.class, 6}, {"at208Button", x620_x5x6HomeActivity.class, 7},
            {"at210Button", newat26HomeActivity.class, 12}};
        start("");
        run("wait 2100");
        for (Object[] b : buttons) {
            run("tap " + b[0]);
            assertEquals(b[1], phone.top().getClass());
            assertEquals(b[2], ChoiceActivity.model);
            // Finishing the home and waiting 20 ms brings the choice screen back on top, so the
            // next button can be tapped.
            phone.top().finish();
            run("wait 20");
            assertEquals(ChoiceActivity.class, phone.top().getClass());
        }
    }

    private View screen(int id) {
        return phone.top().findViewById(id);
    }

    private int art() {
        // The artwork is read from imageView24's background by the drawable resource it was
        // created from.
        return shadowOf(screen(R.id.imageView24).getBackground()).getCreatedFromResId();
    }
}
