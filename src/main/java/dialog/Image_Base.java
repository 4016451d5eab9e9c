package dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Common superclass of the level bars and the dial. SetData does nothing unless a subclass
 * overrides it.
 */
public class Image_Base extends View {

	public Image_Base(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetData(int data, String data2) {
	}

	public void SetData(int data) {
	}
}
