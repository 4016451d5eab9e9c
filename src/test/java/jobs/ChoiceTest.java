package jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.com.torlevan.torlevan_q1.q1_NetData;

public class ChoiceTest extends AppTest {
    @Test
    public void q1ConnectsAndShowsTheMixersState() throws Exception {
        start(reply("FE0D000000", 51, 5, 10, 6, 20, 22, 11, 32, 12));
        connect("ag110Button", "homeConnect");
        assertEquals("[FE0DAA000000000000FF]", frames().toString());
        assertEquals(10, q1_NetData.tcMode);
        assertEquals(20, q1_NetData.guitar_volume);
    }
}
