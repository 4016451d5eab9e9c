package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.torlevan.tms_x6.X6_NetData;

/**
 * Rotary knob (X6), and the shared knob of every model. The pointer bitmap is drawn centred and
 * turned from -135 degrees (scale minimum) to +135 degrees (scale maximum), 0 being straight up.
 * refreshN(v) shows v on value scale N and only redraws; a drag around the centre sets the value
 * on the scale last shown, and a changed value goes to put(tag, value), which writes the model's
 * NetData field for the Integer tag and raises its sendDataMark cell. Model classes override
 * max/min (scales) and put (tag table).
 */
public class myRotatView extends View {
	private Bitmap bitmap;
	private float scaleX = 1, scaleY = 1;
	private boolean fit;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	int value, scale;

	public myRotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Draws the bitmap fitted to the view. */
	public void setRotatDrawableResource(int resId) {
		setRotatDrawableResource(resId, 1, 1);
		fit = true;
	}

	public void setRotatDrawableResource(int resId, float sx, float sy) {
		bitmap = BitmapFactory.decodeResource(getResources(), resId);
		scaleX = sx;
		scaleY = sy;
		fit = false;
		invalidate();
	}

	public void refresh(int v) { show(0, v); }
	public void refresh1(int v) { show(1, v); }
	public void refresh2(int v) { show(2, v); }
	public void refresh3(int v) { show(3, v); }
	public void refresh4(int v) { show(4, v); }
	public void refresh5(int v) { show(5, v); }
	public void refresh6(int v) { show(6, v); }
	public void refresh7(int v) { show(7, v); }
	public void refresh88(int v) { show(88, v); }

	private void show(int n, int v) {
		scale = n;
		value = v;
		invalidate();
	}

	/** Top of value scale n: X6 effect parameters 0..50, volumes, levels and tones 0..30. */
	int max(int n) {
		return n == 3 ? 50 : 30;
	}

	int min(int n) {
		return 0;
	}

	/** Stores a dragged value for the knob's tag (X6_NetData). Unknown tags do nothing. */
	void put(int tag, int v) {
		int[][] m = X6_NetData.sendDataMark;
		switch (tag) {
		case 2001: X6_NetData.tcMode = v; break; // home mode selector: the home sends save/load
		case 2011: X6_NetData.aux_volume = v; m[1][0] = 1; break;
		case 2012: X6_NetData.aux_bass = v; m[1][7] = 1; break;
		case 2013: X6_NetData.aux_mid = v; m[1][8] = 1; break;
		case 2014: X6_NetData.aux_treble = v; m[1][9] = 1; break;
		case 2031: X6_NetData.mic_volume = v; m[2][0] = 1; break;
		case 2032: X6_NetData.mic_effect_data = v; m[2][1] = 1; break;
		case 2033: X6_NetData.mic_bass = v; m[2][2] = 1; break;
		case 2034: X6_NetData.mic_mid = v; m[2][3] = 1; break;
		case 2035: X6_NetData.mic_treble = v; m[2][4] = 1; break;
		case 2051: X6_NetData.effect_mode_data = v; m[4][0] = 1; break;
		case 2052: X6_NetData.effect_r_level_data = v; m[4][1] = 1; break;
		case 2053: X6_NetData.effect__r_tone_data = v; m[4][2] = 1; break;
		case 2054: X6_NetData.effect_r_time_data = v; m[4][3] = 1; break;
		case 2055: X6_NetData.effect_d_level_data = v; m[4][4] = 1; break;
		case 2056: X6_NetData.effect_f_back_data = v; m[4][5] = 1; break;
		case 2057: X6_NetData.effect_d_time_data = v; m[4][6] = 1; break;
		case 2061: X6_NetData.output_main_music = v; m[5][0] = 1; break;
		case 2062: X6_NetData.output_main_mic = v; m[5][1] = 1; break;
		case 2063: X6_NetData.output_main_echo = v; m[5][2] = 1; break;
		case 2064: X6_NetData.output_main_rev = v; m[5][3] = 1; break;
		case 2065: X6_NetData.output_center_music = v; m[5][6] = 1; break;
		case 2066: X6_NetData.output_center_mic = v; m[5][7] = 1; break;
		case 2067: X6_NetData.output_center_echo = v; m[5][8] = 1; break;
		case 2068: X6_NetData.output_center_rev = v; m[5][9] = 1; break;
		case 2069: X6_NetData.output_sub_music = v; m[5][11] = 1; break;
		case 2070: X6_NetData.output_sub_mic = v; m[5][12] = 1; break;
		case 2071: X6_NetData.output_sub_echo = v; m[5][13] = 1; break;
		case 2072: X6_NetData.output_sub_rev = v; m[5][14] = 1; break;
		case 2073: X6_NetData.output_surr_music = v; m[6][0] = 1; break;
		case 2074: X6_NetData.output_surr_mic = v; m[6][1] = 1; break;
		case 2075: X6_NetData.output_surr_echo = v; m[6][2] = 1; break;
		case 2076: X6_NetData.output_surr_rev = v; m[6][3] = 1; break;
		}
	}

	/** Called after every touch event, once the value is stored (buttons notify here). */
	void touched(int action) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null)
			return;
		float sx = scaleX, sy = scaleY;
		if (fit)
			sx = sy = Math.min(getWidth(), getHeight()) / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
		int lo = min(scale), hi = max(scale), v = Math.max(lo, Math.min(hi, value));
		Matrix matrix = new Matrix();
		matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
		matrix.postScale(sx, sy);
		matrix.postRotate(hi > lo ? -135 + 270f * (v - lo) / (hi - lo) : -135);
		matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			// angle of the finger around the centre, 0 straight up, clockwise positive; the gap
			// at the bottom (beyond +-135) is ignored
			double deg = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
			if (Math.abs(deg) <= 135) {
				int lo = min(scale), v = lo + (int) Math.round((deg + 135) / 270 * (max(scale) - lo));
				if (v != value) {
					value = v;
					Object tag = getTag();
					if (tag instanceof Integer)
						put((Integer) tag, v);
					invalidate();
				}
			}
		}
		touched(action);
		return true;
	}
}
