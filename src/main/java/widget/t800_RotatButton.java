/*
 * Selector for T800 that widens every group's range to 0..4 and hands each pick to
 * t800_RotatView.set.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

/** T800 reverb/echo effect selector (refresh1): 0 = off, 1..4. */
public class t800_RotatButton extends myRotatButton {

	public t800_RotatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	int max(int n) {
		return 4;
	}

	@Override
	int min(int n) {
		return 0;
	}

	@Override
	void put(int tag, int v) {
		t800_RotatView.set(tag, v);
	}
}
