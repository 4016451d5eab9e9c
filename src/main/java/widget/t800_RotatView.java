package widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.torlevan.t800.t800_NetData;

/**
 * T800 knob. Scales: effect parameters and chorus rate/depth (refresh3) 0..50, guitar level,
 * gain and modulation values (refresh, 1, 2, 4, 5) 0..40.
 */
public class t800_RotatView extends myRotatView {

	public t800_RotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	int max(int n) {
		return n == 3 ? 50 : 40;
	}

	@Override
	void put(int tag, int v) {
		set(tag, v);
	}

	/**
	 * T800 tag table (knobs and selectors). Effect values are kept per reverb/echo index, guitar
	 * values per guitarmode; the modulation knobs store only for flanger (1) or chorus (2).
	 */
	static void set(int tag, int v) {
		int[][] m = t800_NetData.sendDataMark;
		int r = t800_NetData.t20ok_revereffect, e = t800_NetData.t20ok_echoeffect;
		int gm = t800_NetData.guitarmode, mod = t800_NetData.guitar_b_modulation[gm];
		switch (tag) {
		case 5001: t800_NetData.t20ok_revereffect = v; m[0][5] = 1; break;
		case 5002: t800_NetData.t20ok_echoeffect = v; m[0][6] = 1; break;
		case 6003: t800_NetData.effect_r_level_data[r] = v; m[4][1] = 1; break;
		case 5003: t800_NetData.effect__r_tone_data[r] = v; m[4][2] = 1; break;
		case 5004: t800_NetData.effect_r_time_data[r] = v; m[4][3] = 1; break;
		case 6004: t800_NetData.effect_d_level_data[e] = v; m[4][6] = 1; break;
		case 5006: t800_NetData.effect_f_back_data[e] = v; m[4][7] = 1; break;
		case 5007: t800_NetData.effect_d_time_data[e] = v; m[4][8] = 1; break;
		case 2003: t800_NetData.guitar_a_level[gm] = v; m[1][8] = 1; break;
		case 2004: t800_NetData.guitar_a_gain[gm] = v; m[1][9] = 1; break;
		case 2005:
			if (mod == 1) t800_NetData.guitar_b_level[gm] = v;
			else if (mod == 2) t800_NetData.guitar_b_level1[gm] = v;
			else break;
			m[1][11] = 1;
			break;
		case 2006:
			if (mod == 1) t800_NetData.guitar_b_tone[gm] = v;
			else if (mod == 2) t800_NetData.guitar_b_tone1[gm] = v;
			else break;
			m[1][12] = 1;
			break;
		case 2007:
			if (mod == 1) t800_NetData.guitar_b_gain[gm] = v;
			else if (mod == 2) t800_NetData.guitar_b_gain1[gm] = v;
			else break;
			m[1][13] = 1;
			break;
		}
	}
}
