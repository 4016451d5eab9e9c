/*
 * Horizontal drag slider that maps the thumb's x position to a level and publishes it into
 * t20NetData. A touch-down near the thumb's last x position, measured against the view's top edge,
 * arms the drag. Moves clamp x between 36 and 242 density-scaled pixels and convert it linearly,
 * with the left end as 0. Drawing paints a bar from a fixed left point to the thumb, then the
 * thumb. setGain and SetData place the thumb from a level without sending it.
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
import android.util.Log;
import android.view.MotionEvent;

import cn.com.torlevan.torlevan_all.ChoiceActivity;
import cn.com.torlevan.torlevan_all.R;
import cn.com.torlevan.t20.t20NetData;

public class t20ImageEQGain_Bar2 extends Image_Base {

	// 控制滑条的按钮的位置
	private int posX = 0;
	// 滑条按钮位置
	private int old_dx = 0;
	/**
	 * -1 marks no layout yet; only the first onLayout call fills these bounds.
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
	private int maxDX = 0;// 右端坐标
	private int minDX = 0;// 左端坐标
	private int startX = 0;
	ClipDrawable clipDrawable; // 图片裁剪
	private Color color;
	private int maxYDelta = 0;// 裁剪最大长度
	private int startYDelta = 0; // 裁剪开始位置
	private int stopYDelta = 0; // 裁剪结束
	/**
	 * Level from the latest move or setGain, written out by onsendData.
	 */
	int levelNew;
	/**
	 * Last level sent or set; the -1 start lets the first drag publish level 0.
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
	 * True when the gesture began on the thumb; gates onTouchMove.
	 */
	boolean isFound = false;
	private int barColor = 0xffED7020;

	public t20ImageEQGain_Bar2(Context context, AttributeSet attrs) {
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
		// Left and right track bounds; density 2 gives 72 and 484, a 412-pixel range. The thumb
		// starts at the left end, level 0.
		maxDX = (int) (242 * metrics.density);
		minDX = (int) (36 * metrics.density);
		posX = minDX;
		old_dx = posX;
		// The hit radius squared uses background height times thumb width times 2.5, with the axes
		// swapped for the horizontal track.
		rectArea = (int) ((bg_bitmap.getHeight() * thumb_bitmap.getWidth()) * 2.5);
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

		Paint paint2 = new Paint();
		paint2.setColor(barColor);
		paint2.setStrokeWidth(4 * ChoiceActivity.density);
		// Uses a new Paint each draw. The bar runs at y = 30 * density from x = 18 * density to 4
		// * density right of the thumb centre.
		canvas.drawLine(18 * ChoiceActivity.density, 30
				* ChoiceActivity.density, (4 * ChoiceActivity.density + posX),
				30 * ChoiceActivity.density, paint2);// 橙色背景
		// Thumb horizontally centred on posX, with its top at 1 * density.
		canvas.drawBitmap(thumb_bitmap, posX - thumb_bitmap.getWidth() / 2,
				1 * ChoiceActivity.density, null);// 移动的点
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
		// dx is measured from the thumb's last centre old_dx, and dy from the top edge y = 0.
		int dx = (int) (event.getX() - old_dx);
		int dy = (int) event.getY();
		if ((dx * dx + dy * dy) <= rectArea) {
			returnstate = true;
			isFound = true;
			Log.i("onTouchDown", "2");
		} else {
			returnstate = false;
			isFound = false;
		}

	}

	private void onTouchMove(MotionEvent event) {
		if (isFound) {
			int level = 0;
			posX = (int) event.getX();
			// Clamps use ChoiceActivity.density rather than the constructor's metrics.
			if (posX < 36 * ChoiceActivity.density) {
				posX = (int) (36 * ChoiceActivity.density);
			}
			if (posX >= 242 * ChoiceActivity.density) {
				posX = (int) (242 * ChoiceActivity.density);
			}
			// Left end maps to 0; with density 2, maxVal 50 and posX 278: (278 - 72) / 412 * 50 =
			// 25, truncated.
			level = (int) ((double) (posX - minDX) / (maxDX - minDX) * maxVal);
			levelNew = level;
			old_dx = posX;
			// Sends only on a change of level.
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
		// Clamps to 0..50, then inverts the move mapping; level 25 with maxVal 50 gives 25 * 412 /
		// 50 + 72 = 278.
		if (level > 50) {
			level = 50;
		} else if (level < 0) {
			level = 0;
		}
		old_val = level;
		levelNew = level;
		posX = level * (maxDX - minDX) / maxVal + minDX;
		old_dx = posX;
		postInvalidate();
	}

	public void SetData(short level) {
		// No clamping and no publishing; levelNew keeps its earlier value.
		posX = level * (maxDX - minDX) / maxVal + minDX;
		old_dx = posX;
		old_val = level;
		postInvalidate();
	}

	private void onsendData() {
		// IDs 21, 22, 31, 32 and 41 write guitar volume, guitar effect level, mic volume, mic
		// effect data and aux volume. They flag sendDataMark [1][0], [1][1], [2][0], [2][1] and
		// [3][0] in that order; other IDs write nothing.
		if (commandID == 21) {
			t20NetData.guitar_volume = levelNew;
			t20NetData.sendDataMark[1][0] = 1;
		} else if (commandID == 22) {
			t20NetData.guitar_effectlevel = levelNew;
			t20NetData.sendDataMark[1][1] = 1;
		} else if (commandID == 31) {
			t20NetData.mic_volume = levelNew;
			t20NetData.sendDataMark[2][0] = 1;
		} else if (commandID == 32) {
			t20NetData.mic_effect_data = levelNew;
			t20NetData.sendDataMark[2][1] = 1;
		} else if (commandID == 41) {
			t20NetData.aux_volume = levelNew;
			t20NetData.sendDataMark[3][0] = 1;
		}
	}
}
