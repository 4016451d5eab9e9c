/*
 * Vertical EQ gain slider whose travel comes from its bitmaps: the thumb centre moves between half
 * a thumb below the top and half a thumb above the background's bottom. It draws a coloured bar
 * from near the bottom of the background up to the thumb, then the thumb itself. A touch-down
 * within two thumb heights of the last position, measured vertically only, starts a drag. Each
 * move turns y into a level from 0 to maxVal and, when it changes, stores it in x620_x5x6NetData
 * and raises the matching sendDataMark flag. setGain and SetData place the thumb from a level
 * without flagging a send.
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
import android.view.MotionEvent;

import cn.com.torlevan.torlevan_all.ChoiceActivity;
import cn.com.torlevan.torlevan_all.R;
import cn.com.torlevan.x620_x5x6.x620_x5x6NetData;

public class x620_x5x6ImageEQGain_Bar extends Image_Base {
	/**
	 * Thumb centre in view pixels; it starts midway along the travel.
	 */
	private int posY = 0;
	/**
	 * Thumb centre after the last drag or programmatic update; touch-down measures from here.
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
	int rectArea = 0;

	boolean returnstate = false;
	boolean isFound = false;
	/**
	 * ARGB colour of the bar drawn beneath the thumb.
	 */
	private int barColor = -4210753;
	private int commandType;
	private int commandArray;
	private Color cc;
	private Paint pt;
	ClipDrawable clipDrawable;
	int delta;
  String tags;
	public x620_x5x6ImageEQGain_Bar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LevelBar);
		Drawable bg_drawable = a.getDrawable(R.styleable.LevelBar_bg);
		Drawable thumb_drawable = a.getDrawable(R.styleable.LevelBar_thumb);
		bg_bitmap = drawableToBitmap(bg_drawable);
		thumb_bitmap = drawableToBitmap(thumb_drawable);
		commandID = a.getInt(R.styleable.LevelBar_commandID, 0);
		commandType = a.getInt(R.styleable.LevelBar_commandType, 0);
		commandArray = a.getInt(R.styleable.LevelBar_commandArray, 0);
		// maxVal falls back to 100 when absent; setGain and SetData divide by it, so it must not
		// be zero.
		maxVal = a.getInt(R.styleable.LevelBar_maxVal, 100);
		eq_index = a.getInt(R.styleable.LevelBar_eqIndex, 1);
		is_eq = a.getInt(R.styleable.LevelBar_isEq, 0);

		// Travel length in pixels: a 200 px background with a 20 px thumb gives 180.
		maxDY = bg_bitmap.getHeight() - thumb_bitmap.getHeight();
		// Start in the middle: 180/2 + 20/2 = 100 with the sizes above.
		posY = (maxDY / 2) + (thumb_bitmap.getHeight() / 2);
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
			// Only BitmapDrawable resources are accepted; any other type throws ClassCastException
			// here.
			BitmapDrawable bd = (BitmapDrawable) drawable;
			return bd.getBitmap();
		} else
			return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint mPaint2 = new Paint();

		mPaint2.setColor(barColor);
		mPaint2.setStrokeWidth((float) (4.0 * ChoiceActivity.density));

		// The bar runs down the background's horizontal centre, from 4 dp above its bottom to 4 dp
		// below the thumb centre, so its length grows with the gain.
		canvas.drawLine(bg_bitmap.getWidth() / 2, bg_bitmap.getHeight()
				- 4.0F * ChoiceActivity.density, bg_bitmap.getWidth() / 2, posY
				+ 4.0F * ChoiceActivity.density, mPaint2);
		// The thumb is drawn 5 dp in from the left, centred vertically on posY.
		canvas.drawBitmap(thumb_bitmap, (int) (5 * ChoiceActivity.density),
				posY - (thumb_bitmap.getHeight() / 2), null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Captures the bounds of the first layout only.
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
		return returnstate;
	}

	private void onTouchDown(MotionEvent event) {
		int touchDY;

		event.getX();
		// Only vertical distance from the last thumb centre decides a hit.
		touchDY = (int) (event.getY() - old_dy);

		// With a 20 px thumb, a press up to 40 px above or below the centre hits.
		if (Math.abs(touchDY) <= (thumb_bitmap.getHeight() * 2.0)) {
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

			// Keeps the whole thumb inside the background: 10..190 with the sizes above.
			if (posY < (thumb_bitmap.getHeight() / 2))
				posY = thumb_bitmap.getHeight() / 2;

			if (posY >= ((maxDY + (thumb_bitmap.getHeight() / 2))))
				posY = maxDY + (thumb_bitmap.getHeight() / 2);

			// The level comes from the thumb's top offset: posY 100 gives (180 - 90)/180*30 = 15
			// when maxVal is 30, truncated toward zero.
			levelNew = (int) ((double) (maxDY - (posY - (thumb_bitmap
					.getHeight() / 2))) / maxDY * maxVal);
			old_dy = posY;

			// Only a changed level is stored and flagged.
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
		// Inverse mapping in integer math: level 15, maxVal 30, maxDY 180 and a 20 px thumb give
		// 180 - 90 + 10 = 100, matching the drag example; nothing is flagged for sending.
		old_val = level;
		/* 更新当前值 */
		levelNew = level;
		/* 更新图标位置 */
		this.posY = maxDY - level * (maxDY) / maxVal + (thumb_bitmap.getHeight() / 2);
		old_dy = posY;
		/* 通知UI组件重绘 */
		postInvalidate();
	}

	/**
	 * Places the thumb from a received value without clamping it or flagging a send; old_val takes
	 * rxData, so a drag that stays on that level stays silent.
	 */
	public void SetData(short rxData) {

		// The thumb and the drag's start point move here; levelNew is left as it was.
		posY = maxDY - rxData * maxDY / maxVal + (thumb_bitmap.getHeight() / 2);
		old_dy = posY;
		old_val = rxData;

		postInvalidate();

	}

	/* 保存新值并标记待发送 */
	private void onsendData() {

		// IDs 21..27 set guitar_eq1..7_data with sendDataMark[1][5..11], 31..37 set
		// mic_eq1..7_data with [2][2..8], and 41..47 set aux_eq1..7_data with [3][2..8]; any other
		// ID changes nothing.
		if(commandID == 21)
		{
			x620_x5x6NetData.guitar_eq1_data = levelNew;
			x620_x5x6NetData.sendDataMark[1][5]=1;
		}
		else if(commandID == 22)
		{
			x620_x5x6NetData.guitar_eq2_data = levelNew;
			x620_x5x6NetData.sendDataMark[1][6]=1;
		}
		else if(commandID == 23)
		{
			x620_x5x6NetData.guitar_eq3_data = levelNew;
			x620_x5x6NetData.sendDataMark[1][7]=1;
		}
		else if(commandID == 24)
		{
			x620_x5x6NetData.guitar_eq4_data = levelNew;
			x620_x5x6NetData.sendDataMark[1][8]=1;
		}
		else if(commandID == 25)
		{
			x620_x5x6NetData.guitar_eq5_data = levelNew;
			x620_x5x6NetData.sendDataMark[1][9]=1;
		}
		else if(commandID == 26)
		{
			x620_x5x6NetData.guitar_eq6_data = levelNew;
			x620_x5x6NetData.sendDataMark[1][10]=1;
		}
		else if(commandID == 27)
		{
			x620_x5x6NetData.guitar_eq7_data = levelNew;
			x620_x5x6NetData.sendDataMark[1][11]=1;
		}
		else if(commandID == 31)
		{
			x620_x5x6NetData.mic_eq1_data = levelNew;
			x620_x5x6NetData.sendDataMark[2][2]=1;
		}
		else if(commandID == 32)
		{
			x620_x5x6NetData.mic_eq2_data = levelNew;
			x620_x5x6NetData.sendDataMark[2][3]=1;
		}
		else if(commandID == 33)
		{
			x620_x5x6NetData.mic_eq3_data = levelNew;
			x620_x5x6NetData.sendDataMark[2][4]=1;
		}
		else if(commandID == 34)
		{
			x620_x5x6NetData.mic_eq4_data = levelNew;
			x620_x5x6NetData.sendDataMark[2][5]=1;
		}
		else if(commandID == 35)
		{
			x620_x5x6NetData.mic_eq5_data = levelNew;
			x620_x5x6NetData.sendDataMark[2][6]=1;
		}
		else if(commandID == 36)
		{
			x620_x5x6NetData.mic_eq6_data = levelNew;
			x620_x5x6NetData.sendDataMark[2][7]=1;
		}
		else if(commandID == 37)
		{
			x620_x5x6NetData.mic_eq7_data = levelNew;
			x620_x5x6NetData.sendDataMark[2][8]=1;
		}
		else if(commandID == 41)
		{
			x620_x5x6NetData.aux_eq1_data = levelNew;
			x620_x5x6NetData.sendDataMark[3][2]=1;
		}
		else if(commandID == 42)
		{
			x620_x5x6NetData.aux_eq2_data = levelNew;
			x620_x5x6NetData.sendDataMark[3][3]=1;
		}
		else if(commandID == 43)
		{
			x620_x5x6NetData.aux_eq3_data = levelNew;
			x620_x5x6NetData.sendDataMark[3][4]=1;
		}
		else if(commandID == 44)
		{
			x620_x5x6NetData.aux_eq4_data = levelNew;
			x620_x5x6NetData.sendDataMark[3][5]=1;
		}
		else if(commandID == 45)
		{
			x620_x5x6NetData.aux_eq5_data = levelNew;
			x620_x5x6NetData.sendDataMark[3][6]=1;
		}
		else if(commandID == 46)
		{
			x620_x5x6NetData.aux_eq6_data = levelNew;
			x620_x5x6NetData.sendDataMark[3][7]=1;
		}
		else if(commandID == 47)
		{
			x620_x5x6NetData.aux_eq7_data = levelNew;
			x620_x5x6NetData.sendDataMark[3][8]=1;
		}

	}

}
