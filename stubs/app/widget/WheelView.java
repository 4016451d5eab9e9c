// Stands in for the wheel picker the app bundled (no registry serves it); written from its callers.
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the adapter's items stacked around the current one, which sits highlighted in
 * the middle. A vertical drag moves one item per row height; every change of the current item
 * is told to the changing listeners.
 */
public class WheelView extends View {
	private ArrayWheelAdapter<?> adapter;
	private int current;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downY;
	private int downItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		if (current >= count())
			current = 0;
		invalidate();
	}

	/** Indexes outside the adapter are ignored. */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= count() || index == current)
			return;
		int old = current;
		current = index;
		invalidate();
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners))
			l.onChanged(this, old, index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private int count() {
		return adapter == null ? 0 : adapter.items.length;
	}

	private float rowHeight() {
		return 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				adapter == null ? 15 : adapter.textSize, getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (count() == 0)
			return;
		float row = rowHeight(), mid = getHeight() / 2f;
		paint.setTextSize(row / 2);
		paint.setColor(0x30000000);
		canvas.drawRect(0, mid - row / 2, getWidth(), mid + row / 2, paint);
		for (int i = 0; i < count(); i++) {
			float y = mid + (i - current) * row;
			if (y < -row || y > getHeight() + row)
				continue;
			paint.setColor(adapter.textColor);
			paint.setAlpha(i == current ? 255 : 110);
			paint.setFakeBoldText(i == current);
			canvas.drawText(String.valueOf(adapter.items[i]), getWidth() / 2f, y + row / 6, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			downItem = current;
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
		} else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) && count() > 0) {
			// dragging up brings the next items into the middle
			int index = downItem + Math.round((downY - event.getY()) / rowHeight());
			setCurrentItem(Math.max(0, Math.min(count() - 1, index)));
		}
		return true;
	}
}
