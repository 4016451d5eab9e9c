package widget;

import android.content.Context;
import android.util.AttributeSet;

/** mp8 mode selector (type 1, tcMode 0..15) and effect mode selector (type 2, 1..6). */
public class mp8RotatButton extends myRotatButton {

	public mp8RotatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void put(int tag, int v) {
		mp8RotatView.set(tag, v);
	}
}
