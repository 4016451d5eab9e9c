/*
 * Routes Q1/Q3 knob and selector values into the static fields of q1_NetData and sets the matching
 * cell of its sendDataMark grid to 1. The base view calls put, which forwards to set, and
 * q1_RotatButton calls set directly, so both widgets share one tag table. The three modulation
 * knobs read guitar_b_modulation before the switch, so the modulation must be chosen before those
 * knobs are turned.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.torlevan.torlevan_q1.q1_NetData;

/**
 * Q1/Q3 knob. Scales: volumes, effect sends and amp level (refresh) 0..30, effect parameters
 * and chorus rate/depth (refresh3) 0..50, gain and flanger/chorus values (1, 2, 4, 5) 0..40.
 */
public class q1_RotatView extends myRotatView {

	public q1_RotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	int max(int n) {
		// Group 0 gives 30 and group 3 gives 50; every other group, for example 1 or 5, gives 40.
		return n == 0 ? 30 : n == 3 ? 50 : 40;
	}

	@Override
	void put(int tag, int v) {
		set(tag, v);
	}

	/** Q1 tag table (knobs and selectors); modulation values are stored for modulation 1..3 only. */
	static void set(int tag, int v) {
		// The flag row follows the tag: 2xxx uses row 1, 3xxx row 2, 4xxx row 3 and 5xxx row 4.
		int[][] m = q1_NetData.sendDataMark;
		int mod = q1_NetData.guitar_b_modulation;
		switch (tag) {
		case 1001: q1_NetData.tcMode = v; break; // sent by save/load
		// Home-page tags 1002 to 1004 write the same fields and flags as the channel tags 2001,
		// 3001 and 4001.
		case 1002:
		case 2001: q1_NetData.guitar_volume = v; m[1][0] = 1; break;
		case 1003:
		case 3001: q1_NetData.mic_volume = v; m[2][0] = 1; break;
		case 1004:
		case 4001: q1_NetData.aux_volume = v; m[3][0] = 1; break;
		case 2002: q1_NetData.guitar_effectlevel = v; m[1][1] = 1; break;
		case 2003: q1_NetData.guitar_a_level = v; m[1][3] = 1; break;
		case 2004: q1_NetData.guitar_a_gain = v; m[1][4] = 1; break;
		case 2005:
			// With modulation 2 the value goes to guitar_b_level1. With 0 or any value above 3,
			// the inner break leaves the switch, so nothing is stored and m[1][13] is not set.
			if (mod == 1) q1_NetData.guitar_b_level = v;
			else if (mod == 2) q1_NetData.guitar_b_level1 = v;
			else if (mod == 3) q1_NetData.guitar_b_level2 = v;
			else break;
			m[1][13] = 1;
			break;
		case 2006:
			if (mod == 1) q1_NetData.guitar_b_tone = v;
			else if (mod == 2) q1_NetData.guitar_b_tone1 = v;
			else if (mod == 3) q1_NetData.guitar_b_tone2 = v;
			else break;
			m[1][14] = 1;
			break;
		case 2007:
			if (mod == 1) q1_NetData.guitar_b_gain = v;
			else if (mod == 2) q1_NetData.guitar_b_gain1 = v;
			else if (mod == 3) q1_NetData.guitar_b_gain2 = v;
			else break;
			m[1][15] = 1;
			break;
		case 3002: q1_NetData.mic_effect_data = v; m[2][1] = 1; break;
		case 4002: q1_NetData.aux_effect_data = v; m[3][1] = 1; break;
		case 5001: q1_NetData.effect_mode_data = v; m[4][0] = 1; break;
		case 5002: q1_NetData.effect_r_level_data = v; m[4][1] = 1; break;
		case 5003: q1_NetData.effect__r_tone_data = v; m[4][2] = 1; break;
		case 5004: q1_NetData.effect_r_time_data = v; m[4][3] = 1; break;
		case 5005: q1_NetData.effect_d_level_data = v; m[4][4] = 1; break;
		case 5006: q1_NetData.effect_f_back_data = v; m[4][5] = 1; break;
		case 5007: q1_NetData.effect_d_time_data = v; m[4][6] = 1; break;
		}
	}
}
