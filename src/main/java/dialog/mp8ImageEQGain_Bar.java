package dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.torlevan.akai_p8.mp8_NetData;
import cn.com.torlevan.torlevan_all.ChoiceActivity;
import cn.com.torlevan.torlevan_all.R;

/**
 * Vertical slider of the mp8 mic pages. commandID 20 / 40 is the mic1 / mic2 volume, 21..35 /
 * 41..55 are their EQ bands 1..15. A changed level is stored in mp8_NetData and flagged in
 * sendDataMark row 2 (mic1) or 3 (mic2), column = band (0 = volume).
 */
public class mp8ImageEQGain_Bar extends Image_Base {
	private Bitmap bg_bitmap;
	private Bitmap thumb_bitmap;
	private int posY = 0; // vertical centre of the thumb
	private int old_dy = 0;
	private int commandID = 0;
	private int maxVal = 0;
	private int maxDY = 0;
	int levelNew;
	int old_val = -1;
	boolean returnstate = false;
	boolean isFound = false;
	private int barColor = 0xffbfbfbf;

	public mp8ImageEQGain_Bar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LevelBar);
		bg_bitmap = ((BitmapDrawable) array.getDrawable(R.styleable.LevelBar_bg)).getBitmap();
		thumb_bitmap = ((BitmapDrawable) array.getDrawable(R.styleable.LevelBar_thumb)).getBitmap();
		commandID = array.getInt(R.styleable.LevelBar_commandID, 0);
		maxVal = array.getInt(R.styleable.LevelBar_maxVal, 100);
		array.recycle();
		maxDY = bg_bitmap.getHeight() - thumb_bitmap.getHeight();
		posY = maxDY / 2 + thumb_bitmap.getHeight() / 2;
		old_dy = posY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(barColor);
		paint.setStrokeWidth(ChoiceActivity.density * 4);
		canvas.drawLine(bg_bitmap.getWidth() / 2, bg_bitmap.getHeight()
				- ChoiceActivity.density * 4, bg_bitmap.getWidth() / 2, posY
				+ ChoiceActivity.density * 4, paint);
		canvas.drawBitmap(thumb_bitmap, (int) (ChoiceActivity.density * 5),
				posY - thumb_bitmap.getHeight() / 2, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// a drag is taken only if it starts within two thumb heights of the thumb centre
			isFound = Math.abs((int) (event.getY() - old_dy)) <= thumb_bitmap.getHeight() * 2;
			returnstate = isFound;
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			returnstate = true;
			break;
		default:
			break;
		}
		invalidate();
		return returnstate;
	}

	private void onTouchMove(MotionEvent event) {
		if (!isFound) {
			returnstate = false;
			return;
		}
		posY = (int) event.getY();
		if (posY < thumb_bitmap.getHeight() / 2)
			posY = thumb_bitmap.getHeight() / 2;
		if (posY >= maxDY + thumb_bitmap.getHeight() / 2)
			posY = maxDY + thumb_bitmap.getHeight() / 2;
		// the top of the travel maps to maxVal and the bottom to 0
		levelNew = (int) ((double) (maxDY - (posY - thumb_bitmap.getHeight() / 2)) / maxDY * maxVal);
		old_dy = posY;
		if (levelNew != old_val) {
			onsendData();
			old_val = levelNew;
		}
		returnstate = true;
	}

	/**
	 * Places the thumb for a level (0..maxVal; volumes are not limited to the EQ's 0..30) without
	 * flagging a send.
	 */
	public void setGain(int level) {
		if (level > maxVal)
			level = maxVal;
		else if (level < 0)
			level = 0;
		old_val = level;
		levelNew = level;
		posY = maxDY - maxDY * level / maxVal + thumb_bitmap.getHeight() / 2;
		old_dy = posY;
		postInvalidate();
	}

	private void onsendData() {
		int row = commandID < 40 ? 2 : 3, band = commandID % 20;
		if (commandID < 20 || commandID > 55 || band > 15)
			return;
		store(row, band, levelNew);
		mp8_NetData.sendDataMark[row][band] = 1;
		// With sync on, a band is copied into the other mic's field without flagging it, as the
		// screen's reset does.
		if (band > 0 && mp8_NetData.mic_synch == 1)
			store(5 - row, band, levelNew);
	}

	private static void store(int row, int band, int v) {
		switch (row * 100 + band) {
		case 200: mp8_NetData.mic_volume = v; break;
		case 201: mp8_NetData.mic_eq1_data = v; break;
		case 202: mp8_NetData.mic_eq2_data = v; break;
		case 203: mp8_NetData.mic_eq3_data = v; break;
		case 204: mp8_NetData.mic_eq4_data = v; break;
		case 205: mp8_NetData.mic_eq5_data = v; break;
		case 206: mp8_NetData.mic_eq6_data = v; break;
		case 207: mp8_NetData.mic_eq7_data = v; break;
		case 208: mp8_NetData.mic_eq8_data = v; break;
		case 209: mp8_NetData.mic_eq9_data = v; break;
		case 210: mp8_NetData.mic_eq10_data = v; break;
		case 211: mp8_NetData.mic_eq11_data = v; break;
		case 212: mp8_NetData.mic_eq12_data = v; break;
		case 213: mp8_NetData.mic_eq13_data = v; break;
		case 214: mp8_NetData.mic_eq14_data = v; break;
		case 215: mp8_NetData.mic_eq15_data = v; break;
		case 300: mp8_NetData.mic2_volume = v; break;
		case 301: mp8_NetData.mic2_eq1_data = v; break;
		case 302: mp8_NetData.mic2_eq2_data = v; break;
		case 303: mp8_NetData.mic2_eq3_data = v; break;
		case 304: mp8_NetData.mic2_eq4_data = v; break;
		case 305: mp8_NetData.mic2_eq5_data = v; break;
		case 306: mp8_NetData.mic2_eq6_data = v; break;
		case 307: mp8_NetData.mic2_eq7_data = v; break;
		case 308: mp8_NetData.mic2_eq8_data = v; break;
		case 309: mp8_NetData.mic2_eq9_data = v; break;
		case 310: mp8_NetData.mic2_eq10_data = v; break;
		case 311: mp8_NetData.mic2_eq11_data = v; break;
		case 312: mp8_NetData.mic2_eq12_data = v; break;
		case 313: mp8_NetData.mic2_eq13_data = v; break;
		case 314: mp8_NetData.mic2_eq14_data = v; break;
		case 315: mp8_NetData.mic2_eq15_data = v; break;
		}
	}
}
