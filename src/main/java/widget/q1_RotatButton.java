package widget;

import android.content.Context;
import android.util.AttributeSet;

/** Q1/Q3 mode selector (type 1, tcMode 0..15) and effect mode selector (type 2, 1..6). */
public class q1_RotatButton extends myRotatButton {

	public q1_RotatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void put(int tag, int v) {
		q1_RotatView.set(tag, v);
	}
}
