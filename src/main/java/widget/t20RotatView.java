/*
 * Stores T20 knob and selector values in t20NetData and sets a row-0 cell of its sendDataMark.
 * Each level knob writes into the slot of the reverb or echo effect currently selected.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.torlevan.t20.t20NetData;

/** T20 knob: reverb/echo levels (refresh6) on 0..30. */
public class t20RotatView extends myRotatView {

	public t20RotatView(Context context, AttributeSet attrs) {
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

	/** T20 tag table (knobs and selectors). A level is kept per effect 1..4; effect 0 stores nothing. */
	static void set(int tag, int v) {
		int[][] m = t20NetData.sendDataMark;
		// The selected effects are read before the switch. With reverb effect 3, tag 5003 writes
		// t20ok_reverlevel3 and flags m[0][7]. With effect 0, the inner break skips both the store
		// and the flag.
		int r = t20NetData.t20ok_revereffect, e = t20NetData.t20ok_echoeffect;
		switch (tag) {
		case 5001: t20NetData.t20ok_revereffect = v; m[0][5] = 1; break;
		case 5002: t20NetData.t20ok_echoeffect = v; m[0][6] = 1; break;
		case 5003:
			if (r == 1) t20NetData.t20ok_reverlevel1 = v;
			else if (r == 2) t20NetData.t20ok_reverlevel2 = v;
			else if (r == 3) t20NetData.t20ok_reverlevel3 = v;
			else if (r == 4) t20NetData.t20ok_reverlevel4 = v;
			else break;
			m[0][7] = 1;
			break;
		case 5004:
			if (e == 1) t20NetData.t20ok_echolevel1 = v;
			else if (e == 2) t20NetData.t20ok_echolevel2 = v;
			else if (e == 3) t20NetData.t20ok_echolevel3 = v;
			else if (e == 4) t20NetData.t20ok_echolevel4 = v;
			else break;
			m[0][8] = 1;
			break;
		}
	}
}
