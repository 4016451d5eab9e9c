package widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.torlevan.akai_p8.mp8_NetData;

/** mp8 knob. Scales: volumes and effect send (refresh) 0..30, effect parameters (refresh3) 0..50. */
public class mp8RotatView extends myRotatView {

	public mp8RotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void put(int tag, int v) {
		set(tag, v);
	}

	/** mp8 tag table (knobs and selectors): row 0 home, 1 effect page, 2 mic1, 3 mic2. */
	static void set(int tag, int v) {
		int[][] m = mp8_NetData.sendDataMark;
		switch (tag) {
		case 1001: mp8_NetData.tcMode = v; break; // sent by save/load
		case 1002: mp8_NetData.main_volume = v; m[0][4] = 1; break;
		case 1003: mp8_NetData.mic_volume = v; m[2][0] = 1; break;
		case 1004: mp8_NetData.mic2_volume = v; m[3][0] = 1; break;
		case 1005: mp8_NetData.main_effect = v; m[0][5] = 1; break;
		case 5001: mp8_NetData.effect_mode_data = v; m[1][0] = 1; break;
		case 5002: mp8_NetData.effect_r_level_data = v; m[1][1] = 1; break;
		case 5003: mp8_NetData.effect__r_tone_data = v; m[1][2] = 1; break;
		case 5004: mp8_NetData.effect_r_time_data = v; m[1][3] = 1; break;
		case 5005: mp8_NetData.effect_d_level_data = v; m[1][4] = 1; break;
		case 5006: mp8_NetData.effect_f_back_data = v; m[1][5] = 1; break;
		case 5007: mp8_NetData.effect_d_time_data = v; m[1][6] = 1; break;
		}
	}
}
