/*
 * Stores T200 knob and selector values in t200NetData and sets a row-0 cell of its sendDataMark.
 * Every knob uses the 0..30 scale.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.torlevan.t200.t200NetData;

/** T200 knob: reverb/echo levels (refresh3) on 0..30. */
public class t200RotatView extends myRotatView {

	public t200RotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	int max(int n) {
		return 30;
	}

	@Override
	void put(int tag, int v) {
		set(tag, v);
	}

	/** T200 tag table (knobs and selectors). */
	static void set(int tag, int v) {
		int[][] m = t200NetData.sendDataMark;
		switch (tag) {
		// Tags 5001 to 5004 map in order to flag columns 5 to 8. Any other tag changes nothing.
		case 5001: t200NetData.t20ok_revereffect = v; m[0][5] = 1; break;
		case 5002: t200NetData.t20ok_echoeffect = v; m[0][6] = 1; break;
		case 5003: t200NetData.t20ok_reverlevel = v; m[0][7] = 1; break;
		case 5004: t200NetData.t20ok_echolevel = v; m[0][8] = 1; break;
		}
	}
}
