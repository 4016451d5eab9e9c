/*
 * Vertical drag slider that maps the thumb's y position to a level and publishes it into
 * t20NetData. A touch-down within rectArea of the thumb's last position arms the drag. Moves then
 * clamp y between 70 and 274 density-scaled pixels and convert it linearly, with the bottom as 0.
 * Drawing paints a bar from a fixed bottom point up to the thumb, then the thumb. setGain and
 * SetData move the thumb from a level without sending it.
 */
package dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import cn.com.torlevan.torlevan_all.ChoiceActivity;
import cn.com.torlevan.torlevan_all.R;
import cn.com.torlevan.t20.t20NetData;

public class t20ImageEQGain_Bar extends Image_Base {

	// 控制滑条的按钮的位置
	private int posY = 0;
	// 滑条按钮位置
	private int old_dy = 0;
	/**
	 * -1 means not laid out yet; only the first onLayout call fills these bounds.
	 */
	private int start_Top = -1;
	private int start_Left;
	private int start_Right;
	private int start_Bottom;
	private Paint paint;
	private Bitmap bg_bitmap;
	private Bitmap thumb_bitmap;
	private int commandID = 0;
	private int maxVal = 0;
	private int eq_index = 0;
	private int maxDY = 0;// 底坐标
	private int minDY = 0;// 顶坐标
	private int startX = 0;
	ClipDrawable clipDrawable; // 图片裁剪
	private Color color;
	private int maxYDelta = 0;// 裁剪最大长度
	private int startYDelta = 0; // 裁剪开始位置
	private int stopYDelta = 0; // 裁剪结束
	/**
	 * Level from the latest move or setGain, the value onsendData writes out.
	 */
	int levelNew;
	/**
	 * Last level sent or set; starting at -1 lets the first drag publish level 0 too.
	 */
	int old_val = -1;
	int delta;
	private int commandType;
	private int commandArray;
	int is_eq = 0;// 是否是eq调节
	String tags;
	int rectArea = 0;
	/**
	 * Returned by onTouchEvent; false after a missed touch-down drops the rest of the gesture.
	 */
	boolean returnstate = false;
	/**
	 * Set on touch-down when the press lands on the thumb; gates onTouchMove.
	 */
	boolean isFound = false;
	private int barColor = 0xffED7020;

	public t20ImageEQGain_Bar(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		TypedArray array = context
				.obtainStyledAttributes(attrs, R.styleable.LevelBar);
		Drawable bgDrawable = array.getDrawable(R.styleable.LevelBar_bg);
		Drawable thumbDrawable = array
				.getDrawable(R.styleable.LevelBar_thumb);
		bg_bitmap = drawableToBitmap(bgDrawable);
		thumb_bitmap = drawableToBitmap(thumbDrawable);
		commandID = array.getInt(R.styleable.LevelBar_commandID, 0);
		commandType = array.getInt(R.styleable.LevelBar_commandType, 0);
		commandArray = array.getInt(R.styleable.LevelBar_commandArray, 0);
		maxVal = array.getInt(R.styleable.LevelBar_maxVal, 100);
		eq_index = array.getInt(R.styleable.LevelBar_eqIndex, 1);
		is_eq = array.getInt(R.styleable.LevelBar_isEq, 0);
		// Track bounds in pixels; density 1.5 gives maxDY 411 and minDY 105, a 306-pixel range.
		maxDY = (int) (274 * metrics.density);
		minDY = (int) (70 * metrics.density);
		posY = maxDY;
		old_dy = posY;
		// The thumb bitmap is used at full size, so the hit radius grows with its height; both
		// drawables must be BitmapDrawables.
		rectArea = (int) ((bg_bitmap.getWidth() * thumb_bitmap.getHeight()) * 2.5);
		paint = new Paint();
		paint.setColor(0xff3BB7D2);
		paint.setStrokeWidth(9f);
		paint.setAntiAlias(true);
		array.recycle();
		tags = (String) getTag();
	}

	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// A new Paint is built on every draw. The bar runs at x = 33 * density from y = 294 *
		// density up to 4 * density below the thumb centre, so it grows as the level rises.
		Paint paint2 = new Paint();
		paint2.setColor(barColor);
		paint2.setStrokeWidth(4 * ChoiceActivity.density);
		canvas.drawLine(33 * ChoiceActivity.density, 294
				* ChoiceActivity.density, 33 * ChoiceActivity.density,
				(4 * ChoiceActivity.density + posY), paint2);// 橙色背景
		// Thumb drawn at x = 7 * density, vertically centred on posY.
		canvas.drawBitmap(thumb_bitmap, 7 * ChoiceActivity.density,
				posY - thumb_bitmap.getHeight() / 2, null);// 移动的点
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (start_Top == -1) {
			start_Top = top;
			start_Left = left;
			start_Bottom = bottom;
			start_Right = right;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_UP:
			returnstate = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			returnstate = true;
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		}
		invalidate();
		return returnstate;
	}

	private void onTouchDown(MotionEvent event) {
		// Distance is taken from x = 0 and from the thumb's last centre old_dy.
		int dx = (int) event.getX();
		int dy = (int) (event.getY() - old_dy);
		if ((dx * dx + dy * dy) <= rectArea) {
			returnstate = true;
			isFound = true;
		} else {
			returnstate = false;
			isFound = false;
		}

	}

	private void onTouchMove(MotionEvent event) {
		if (isFound) {
			int level = 0;
			posY = (int) event.getY();
			// Clamps use ChoiceActivity.density rather than the constructor's metrics.
			if (posY < 70 * ChoiceActivity.density) {
				posY = (int) (70 * ChoiceActivity.density);
			}
			if (posY >= 274 * ChoiceActivity.density) {
				posY = (int) (274 * ChoiceActivity.density);
			}
			// With density 1.5, maxVal 50 and posY 258: (411 - 258) / 306 * 50 = 25, truncated
			// toward zero.
			level = (int) ((double) (maxDY - posY) / (maxDY - minDY) * maxVal);
			levelNew = level;
			old_dy = posY;
			// Sends only when the level differs from the last one sent.
			if (level != old_val) {
				this.onsendData();
				old_val = levelNew;
			}
			returnstate = true;
		} else {
			returnstate = false;
		}

	}

	/**
	 * 图片按钮设置初始增益
	 */
	public void setGain(int level) {
		// Clamps to 0..50 before the inverse mapping; level 25 with maxVal 50 gives 411 - 25 * 306
		// / 50 = 258.
		if (level > 50) {
			level = 50;
		} else if (level < 0) {
			level = 0;
		}
		old_val = level;
		levelNew = level;
		posY = maxDY - level * (maxDY - minDY) / maxVal;
		old_dy = posY;
		postInvalidate();
	}

	public void SetData(short level) {
		// No clamping and no publishing; levelNew is left unchanged.
		posY = maxDY - level * (maxDY - minDY) / maxVal;
		old_dy = posY;
		old_val = level;
		postInvalidate();
	}

	private void onsendData() {
		// IDs 11 to 14 write guitar, mic, aux and main volume and flag sendDataMark [1][0],
		// [2][0], [3][0] and [0][4]; other IDs write nothing.
		if (commandID == 11) {
			t20NetData.guitar_volume = levelNew;
			t20NetData.sendDataMark[1][0] = 1;
		} else if (commandID == 12) {
			t20NetData.mic_volume = levelNew;
			t20NetData.sendDataMark[2][0] = 1;
		} else if (commandID == 13) {
			t20NetData.aux_volume = levelNew;
			t20NetData.sendDataMark[3][0] = 1;
		} else if (commandID == 14) {
			t20NetData.main_volume = levelNew;
			t20NetData.sendDataMark[0][4] = 1;
		}
	}
}
