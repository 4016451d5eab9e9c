// Stands in for the wheel picker the app bundled (no registry serves it); written from its callers.
package widget;

import android.content.Context;
import android.graphics.Color;

/** The items a WheelView shows, with their text size (sp) and colour. */
public class ArrayWheelAdapter<T> {
	final T[] items;
	int textSize = 15;
	int textColor = Color.BLACK;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	public void setTextColor(int color) {
		textColor = color;
	}
}
