package widget;

import android.content.Context;
import android.util.AttributeSet;

/** X620 mode selector (type 1, tcMode 0..15) and effect mode selector (type 2, 1..6). */
public class x620_x5x6RotatButton extends myRotatButton {

	public x620_x5x6RotatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void put(int tag, int v) {
		x620_x5x6RotatView.set(tag, v);
	}
}
