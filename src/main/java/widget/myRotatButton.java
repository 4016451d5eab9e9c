package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Selector knob (X6), and the shared selector of every model. The type, not the refresh
 * variant, picks the detents: type 1 is the mode selector (tcMode 0..15), type 2 the effect
 * selector (effect mode 1..6). The listeners are told after the value is stored.
 */
public class myRotatButton extends myRotatView {
	private OnDownActionListener onDown;
	private OnMoveActionListener onMove;
	private OnUpActionListener onUp;
	private int type;

	public interface OnDownActionListener {
		void OnDown(int value, int max);
	}

	public interface OnMoveActionListener {
		void OnMove(int value, int max);
	}

	public interface OnUpActionListener {
		void OnUp(int value, int max);
	}

	public myRotatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRotatDrawableResource(int resId, int type) {
		setRotatDrawableResource(resId);
		this.type = type;
	}

	public void setRotatDrawableResource(int resId, int type, float sx, float sy) {
		setRotatDrawableResource(resId, sx, sy);
		this.type = type;
	}

	public void setOnDownActionListener(OnDownActionListener l) { onDown = l; }
	public void setOnMoveActionListener(OnMoveActionListener l) { onMove = l; }
	public void setOnUpActionListener(OnUpActionListener l) { onUp = l; }

	@Override
	int max(int n) {
		return type == 2 ? 6 : 15;
	}

	@Override
	int min(int n) {
		return type == 2 ? 1 : 0;
	}

	@Override
	void touched(int action) {
		if (action == MotionEvent.ACTION_DOWN && onDown != null)
			onDown.OnDown(value, max(scale));
		else if (action == MotionEvent.ACTION_MOVE && onMove != null)
			onMove.OnMove(value, max(scale));
		else if (action == MotionEvent.ACTION_UP && onUp != null)
			onUp.OnUp(value, max(scale));
	}
}
