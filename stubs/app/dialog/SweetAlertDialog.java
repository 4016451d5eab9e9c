// Stands in for the alert/progress dialog the app bundled (no registry serves it); written from its callers.
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Dialog with a title, a content line and, for PROGRESS_TYPE, a coloured progress spinner. */
public class SweetAlertDialog extends Dialog {
	public static final int ERROR_TYPE = 1;
	public static final int PROGRESS_TYPE = 5;
	private final TextView title, content;
	private final ProgressHelper progressHelper;

	/** Colours the dialog's progress bar. */
	public static class ProgressHelper {
		private final ProgressBar bar;

		ProgressHelper(ProgressBar bar) {
			this.bar = bar;
		}

		public void setBarColor(int color) {
			bar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
			bar.invalidate();
		}
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		box.setPadding(pad, pad, pad, pad);
		ProgressBar bar = new ProgressBar(context);
		bar.setIndeterminate(true);
		progressHelper = new ProgressHelper(bar);
		// Only PROGRESS_TYPE changes this stub's layout, adding a bare spinner. ERROR_TYPE gets
		// the same plain title and content, without the error icon and confirm button the library
		// dialog shows.
		if (alertType == PROGRESS_TYPE)
			box.addView(bar);
		title = new TextView(context);
		title.setTextSize(20);
		title.setGravity(Gravity.CENTER);
		box.addView(title);
		content = new TextView(context);
		content.setGravity(Gravity.CENTER);
		box.addView(content);
		setContentView(box);
	}

	public SweetAlertDialog setTitleText(String text) {
		title.setText(text);
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		content.setText(text);
		return this;
	}

	public ProgressHelper getProgressHelper() {
		return progressHelper;
	}
}
