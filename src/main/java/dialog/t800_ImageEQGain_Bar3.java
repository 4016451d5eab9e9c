/*
 * Vertical EQ gain slider that draws a shrunken thumb and lets the user drag it between two fixed
 * heights scaled by screen density. A touch-down near the thumb's last position starts a drag.
 * Each move clamps the finger's y, converts it to a level from 0 to maxVal, and, when the level
 * changes, writes it into a static field of t800_NetData and raises the matching sendDataMark
 * flag. setGain and SetData go the other way, turning a level into a thumb position without
 * flagging a send. posY, old_dy, old_val and levelNew are shared by every path, so a drag and a
 * programmatic update each start from the other's last value.
 */
package dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import cn.com.torlevan.torlevan_all.ChoiceActivity;
import cn.com.torlevan.torlevan_all.R;
import cn.com.torlevan.t800.t800_NetData;

public class t800_ImageEQGain_Bar3 extends Image_Base {
	/**
	 * Thumb centre in view pixels; maxDY is the bottom, level 0, and minDY the top, level maxVal.
	 */
	private int posY = 0;
	/**
	 * Thumb centre after the last drag or programmatic update; touch-down measures its distance
	 * from here.
	 */
	private int old_dy = 0;
	/**
	 * The value -1 means onLayout has not yet recorded the first bounds.
	 */
	private int start_Top = -1;
	private int start_Right;
	private int start_Bottom;
	private int start_Left;
	private int commandID = 0;
	private int maxVal = 0;
	private int eq_index = 0;
	private int maxDY = 0;
	private int minDY = 0;
	private int startX = 0;
	private int maxYDelta = 0;
	private int startYDelta = 0;
	private int stopYDelta = 0;

	private Bitmap thumb_bitmap, bg_bitmap;

	/**
	 * Last level sent or applied; -1 lies below any level a drag yields with a positive maxVal, so
	 * the first move is always sent.
	 */
	int old_val = -1;
	int levelNew;
	int is_eq = 0;
	/**
	 * Squared hit radius for touch-down: a 20 px thumb on a 40 px wide background gives 20*40*2.5
	 * = 2000, a radius of about 44 px.
	 */
	int rectArea = 0;

	boolean returnstate = false;
	boolean isFound = false;
	private int barColor = -1216480;
	private int commandType;
	private int commandArray;
	private Color cc;
	private Paint pt;
	ClipDrawable clipDrawable;
	int delta;
  String tags;
	public t800_ImageEQGain_Bar3(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LevelBar);
		Drawable bg_drawable = a.getDrawable(R.styleable.LevelBar_bg);
		Drawable thumb_drawable = a
				.getDrawable(R.styleable.LevelBar_thumb);
		bg_bitmap = drawableToBitmap(bg_drawable);
		// The thumb is scaled to a fifth of its bitmap's width and height.
		thumb_bitmap = small(drawableToBitmap(thumb_drawable));// 小点

		commandID = a.getInt(R.styleable.LevelBar_commandID, 0);
		commandType = a.getInt(R.styleable.LevelBar_commandType, 0);
		commandArray = a.getInt(R.styleable.LevelBar_commandArray, 0);
		// maxVal falls back to 100 when the attribute is absent; setGain and SetData divide by it,
		// so it must not be zero.
		maxVal = a.getInt(R.styleable.LevelBar_maxVal, 100);
		eq_index = a.getInt(R.styleable.LevelBar_eqIndex, 1);
		is_eq = a.getInt(R.styleable.LevelBar_isEq, 0);
		// Travel is fixed at 38 to 216 dp converted to pixels rather than taken from the bitmaps;
		// posY starts at the bottom, level 0.
		maxDY = (int) (216 * dm.density);
		minDY = (int) (38 * dm.density);
		posY = maxDY;
		old_dy = posY;
		rectArea = (int) ((thumb_bitmap.getHeight() * bg_bitmap
				.getWidth()) * 2.5);
		pt = new Paint();
		pt.setColor(0xff3bb7d2);
		pt.setStrokeWidth(9);
		pt.setAntiAlias(true);
		a.recycle();
    // The tag is read once, during construction, and cast to String.
    tags = (String) getTag();

	}

	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable != null) {
			// Only BitmapDrawable resources are accepted; any other drawable type throws
			// ClassCastException here.
			BitmapDrawable bd = (BitmapDrawable) drawable;
			return bd.getBitmap();
		} else
			return null;
	}

	private static Bitmap small(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(0.2f, 0.2f); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint mPaint2 = new Paint();

		mPaint2.setColor(barColor);
		mPaint2.setStrokeWidth((float) (4.0 * ChoiceActivity.density));

		// Only the thumb is drawn, at the left edge, centred vertically on posY.
		canvas.drawBitmap(thumb_bitmap, 0, posY - (thumb_bitmap.getHeight() / 2), null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Captures the bounds of the first layout only; later layouts leave them unchanged.
		if (start_Top == -1) {
			start_Top = top;
			start_Left = left;
			start_Bottom = bottom;
			start_Right = right;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_MASK strips the pointer index so multi-touch actions match these cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_POINTER_UP:
			returnstate = true;
			break;
		case MotionEvent.ACTION_UP:
			returnstate = true;
			break;
		case MotionEvent.ACTION_DOWN: {
			onTouchDown(event);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			onTouchMove(event);
			break;
		}
		}

		// When a missed ACTION_DOWN returns false, Android stops delivering the rest of that
		// gesture to this view.
		invalidate();
		/* refresh view */
		return returnstate;
	}

	private void onTouchDown(MotionEvent event) {
		int touchDX;
		int touchDY;

		touchDX = (int) event.getX();
		// x is measured from the left edge, where the thumb is drawn, and y from the thumb's last
		// centre.
		touchDY = (int) (event.getY() - old_dy);

		// Comparing squared distance with rectArea avoids a square root.
		if (touchDX * touchDX + touchDY * touchDY <= rectArea) {
			returnstate = true;
			isFound = true;
		} else {
			returnstate = false;
			isFound = false;
		}
	}

	private void onTouchMove(MotionEvent event) {
		if (isFound) {

			posY = (int) event.getY();

			// Clamps the finger to the travel span, 38 to 216 scaled by ChoiceActivity.density.
			if (posY < 38 * ChoiceActivity.density)
				posY = (int) (38 * ChoiceActivity.density);

			if (posY >= 216 * ChoiceActivity.density)
				posY = (int) (216 * ChoiceActivity.density);

			// Linear map, truncated: with density 1 and maxVal 30, posY 127 gives (216-127)/178*30
			// = 15; the top gives maxVal and the bottom 0.
			levelNew = (int) ((double) (maxDY - posY) / (maxDY - minDY) * maxVal);
			old_dy = posY;

			// Only a changed level is stored and flagged, so moves within one step send nothing.
			if(levelNew != old_val)
			{
				onsendData();
				old_val = levelNew;
			}
			returnstate = true;
		} else {
			returnstate = false;
		}
	}

	/**
	 * @param level
	 *            0-30
	 */
	public void setGain(int level) {
		// Clamps to 0..30 whatever maxVal is.
		if (level > 30)
			level = 30;
		else if (level < 0)
			level = 0;
		// Inverse of the drag mapping in integer math: with density 1 and maxVal 30, level 15
		// gives 216 - 15*178/30 = 127. old_val is set, so a later drag sends only once it leaves
		// this level; nothing is flagged here.
		old_val = level;
		/* 更新当前值 */
		levelNew = level;
		/* 更新图标位置 */
		this.posY = maxDY - level * (maxDY - minDY) / maxVal;
		old_dy = posY;
		/* 通知UI组件重绘 */
		postInvalidate();
	}

	/**
	 * Places the thumb from a received value without clamping it or flagging a send; old_val takes
	 * rxData, so a drag that stays on that level stays silent.
	 */
	public void SetData(short rxData) {

		// The thumb and the drag's start point move here; levelNew keeps its value.
		posY = maxDY - rxData * (maxDY - minDY) / maxVal;
		old_dy = posY;
		old_val = rxData;

		postInvalidate();

	}

	/* 保存新值并标记待发送 */
	private void onsendData() {

		// Each ID maps to one stored value and one flag: 21..27 go to t800_effecteq1..7 with
		// sendDataMark[0][12..18], and 31..37 go to the guitar EQ arrays with
		// sendDataMark[6][1..7]; any other ID changes nothing.
		if(commandID == 21)
		{
			t800_NetData.t800_effecteq1 = levelNew;
			t800_NetData.sendDataMark[0][12]=1;
		}
		else if(commandID == 22)
		{
			t800_NetData.t800_effecteq2 = levelNew;
			t800_NetData.sendDataMark[0][13]=1;
		}
		else if(commandID == 23)
		{
			t800_NetData.t800_effecteq3 = levelNew;
			t800_NetData.sendDataMark[0][14]=1;
		}
		else if(commandID == 24)
		{
			t800_NetData.t800_effecteq4 = levelNew;
			t800_NetData.sendDataMark[0][15]=1;
		}
		else if(commandID == 25)
		{
			t800_NetData.t800_effecteq5 = levelNew;
			t800_NetData.sendDataMark[0][16]=1;
		}
		else if(commandID == 26)
		{
			t800_NetData.t800_effecteq6 = levelNew;
			t800_NetData.sendDataMark[0][17]=1;
		}
		else if(commandID == 27)
		{
			t800_NetData.t800_effecteq7 = levelNew;
			t800_NetData.sendDataMark[0][18]=1;
		}
		else if(commandID == 31)
		{
			// The array slot written depends on t800_NetData.guitarmode at the moment of the drag.
			t800_NetData.guitar_eq1_data[t800_NetData.guitarmode] = levelNew;
			t800_NetData.sendDataMark[6][1]=1;
		}
		else if(commandID == 32)
		{
			t800_NetData.guitar_eq2_data[t800_NetData.guitarmode] = levelNew;
			t800_NetData.sendDataMark[6][2]=1;
		}
		else if(commandID == 33)
		{
			t800_NetData.guitar_eq3_data[t800_NetData.guitarmode] = levelNew;
			t800_NetData.sendDataMark[6][3]=1;
		}
		else if(commandID == 34)
		{
			t800_NetData.guitar_eq4_data[t800_NetData.guitarmode] = levelNew;
			t800_NetData.sendDataMark[6][4]=1;
		}
		else if(commandID == 35)
		{
			t800_NetData.guitar_eq5_data[t800_NetData.guitarmode] = levelNew;
			t800_NetData.sendDataMark[6][5]=1;
		}
		else if(commandID == 36)
		{
			t800_NetData.guitar_eq6_data[t800_NetData.guitarmode] = levelNew;
			t800_NetData.sendDataMark[6][6]=1;
		}
		else if(commandID == 37)
		{
			t800_NetData.guitar_eq7_data[t800_NetData.guitarmode] = levelNew;
			t800_NetData.sendDataMark[6][7]=1;
		}

	}

}
