/*
 * Routes X620 knob and selector values into x620_x5x6NetData and sets the matching sendDataMark
 * cell. put and x620_x5x6RotatButton both end in set. The ten modulation types share five sets of
 * level, tone and gain fields. The set is chosen from guitar_b_modulation when set is called, so
 * the modulation must be picked before those knobs are turned.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.torlevan.x620_x5x6.x620_x5x6NetData;

/**
 * X620 knob. Scales: volumes and levels (refresh, refresh88) 0..30, effect parameters
 * (refresh6) 0..50, gain and modulation values (1, 5, 7) 0..40.
 */
public class x620_x5x6RotatView extends myRotatView {

	public x620_x5x6RotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	int max(int n) {
		// Groups 0 and 88 give 30 and group 6 gives 50; every other group, for example 1, 5 or 7,
		// gives 40.
		return n == 0 || n == 88 ? 30 : n == 6 ? 50 : 40;
	}

	@Override
	void put(int tag, int v) {
		set(tag, v);
	}

	/**
	 * X620 tag table (knobs and selectors). The modulation knobs store into the set of the
	 * modulation group: 1-3, 4-5, 6-8, 9, 10; nothing for 0.
	 */
	static void set(int tag, int v) {
		int[][] m = x620_x5x6NetData.sendDataMark;
		int mod = x620_x5x6NetData.guitar_b_modulation;
		// Maps modulation to a set: 1..3 give 0, 4..5 give 1 and 6..8 give 2. The value 9 gives
		// 9-6=3 and 10 gives 4. Zero, negatives and values above 10 give -1, so the three knobs
		// store nothing. For example, modulation 7 gives 2, and tag 2005 then writes
		// guitar_b_level2.
		int g = mod < 1 || mod > 10 ? -1 : mod <= 3 ? 0 : mod <= 5 ? 1 : mod <= 8 ? 2 : mod - 6;
		switch (tag) {
		// Changing tcMode here sets no flag.
		case 1001: x620_x5x6NetData.tcMode = v; break; // sent by save/load
		case 1002:
		case 2001: x620_x5x6NetData.guitar_volume = v; m[1][0] = 1; break;
		case 1003:
		case 3001: x620_x5x6NetData.mic_volume = v; m[2][0] = 1; break;
		case 1004:
		case 4001: x620_x5x6NetData.aux_volume = v; m[3][0] = 1; break;
		case 2002: x620_x5x6NetData.guitar_effectlevel = v; m[1][1] = 1; break;
		case 2003: x620_x5x6NetData.guitar_a_level = v; m[1][3] = 1; break;
		case 2004: x620_x5x6NetData.guitar_a_gain = v; m[1][4] = 1; break;
		case 2005:
			// A g of -1 reaches the inner break, which leaves the switch without setting m[1][13].
			if (g == 0) x620_x5x6NetData.guitar_b_level = v;
			else if (g == 1) x620_x5x6NetData.guitar_b_level1 = v;
			else if (g == 2) x620_x5x6NetData.guitar_b_level2 = v;
			else if (g == 3) x620_x5x6NetData.guitar_b_level3 = v;
			else if (g == 4) x620_x5x6NetData.guitar_b_level4 = v;
			else break;
			m[1][13] = 1;
			break;
		case 2006:
			if (g == 0) x620_x5x6NetData.guitar_b_tone = v;
			else if (g == 1) x620_x5x6NetData.guitar_b_tone1 = v;
			else if (g == 2) x620_x5x6NetData.guitar_b_tone2 = v;
			else if (g == 3) x620_x5x6NetData.guitar_b_tone3 = v;
			else if (g == 4) x620_x5x6NetData.guitar_b_tone4 = v;
			else break;
			m[1][14] = 1;
			break;
		case 2007:
			if (g == 0) x620_x5x6NetData.guitar_b_gain = v;
			else if (g == 1) x620_x5x6NetData.guitar_b_gain1 = v;
			else if (g == 2) x620_x5x6NetData.guitar_b_gain2 = v;
			else if (g == 3) x620_x5x6NetData.guitar_b_gain3 = v;
			else if (g == 4) x620_x5x6NetData.guitar_b_gain4 = v;
			else break;
			m[1][15] = 1;
			break;
		// Only the mic has an effect-send tag here. A 4002 matches no case and stores nothing.
		case 3002: x620_x5x6NetData.mic_effect_data = v; m[2][1] = 1; break;
		case 5001: x620_x5x6NetData.effect_mode_data = v; m[4][0] = 1; break;
		case 5002: x620_x5x6NetData.effect_r_level_data = v; m[4][1] = 1; break;
		case 5003: x620_x5x6NetData.effect__r_tone_data = v; m[4][2] = 1; break;
		case 5004: x620_x5x6NetData.effect_r_time_data = v; m[4][3] = 1; break;
		case 5005: x620_x5x6NetData.effect_d_level_data = v; m[4][4] = 1; break;
		case 5006: x620_x5x6NetData.effect_f_back_data = v; m[4][5] = 1; break;
		case 5007: x620_x5x6NetData.effect_d_time_data = v; m[4][6] = 1; break;
		}
	}
}
