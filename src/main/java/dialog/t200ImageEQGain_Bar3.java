/*
 * Vertical drag slider that turns the thumb's position into an integer level and publishes it
 * through shared static fields of t200NetData. A touch-down near the thumb's last position arms
 * the drag. Each move then clamps the y coordinate between a top and a bottom bound and maps it
 * linearly to 0..maxVal, with the bottom as 0. Only when the level changes is it stored, together
 * with a pending-send flag chosen by commandID. setGain and SetData place the thumb from a level
 * without publishing it.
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
import cn.com.torlevan.t200.t200NetData;

public class t200ImageEQGain_Bar3 extends Image_Base {

	// 控制滑条的按钮的位置
	private int posY = 0;
	// 滑条按钮位置
	private int old_dy = 0;
	/**
	 * -1 means no layout has happened yet; onLayout copies the first bounds into these four fields
	 * and ignores later layouts.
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
	 * Level computed by the latest move or setGain; onsendData publishes this value.
	 */
	int levelNew;
	/**
	 * Last level sent or set; the starting -1 makes the first drag publish even at level 0.
	 */
	int old_val = -1;
	int delta;
	private int commandType;
	private int commandArray;
	int is_eq = 0;// 是否是eq调节
	String tags;
	/**
	 * Squared-distance threshold for grabbing the thumb, fixed in the constructor.
	 */
	int rectArea = 0;
	/**
	 * Value onTouchEvent returns; false after a missed touch-down makes Android stop delivering
	 * the rest of that gesture to this view.
	 */
	boolean returnstate = false;
	/**
	 * True when the current gesture began on the thumb; onTouchMove does nothing useful without
	 * it.
	 */
	boolean isFound = false;
	private int barColor = 0xffED7020;

	public t200ImageEQGain_Bar3(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		TypedArray array = context
				.obtainStyledAttributes(attrs, R.styleable.LevelBar);
		Drawable bgDrawable = array.getDrawable(R.styleable.LevelBar_bg);
		Drawable thumbDrawable = array
				.getDrawable(R.styleable.LevelBar_thumb);
		bg_bitmap = drawableToBitmap(bgDrawable);
		thumb_bitmap = small(drawableToBitmap(thumbDrawable));
		commandID = array.getInt(R.styleable.LevelBar_commandID, 0);
		commandType = array.getInt(R.styleable.LevelBar_commandType, 0);
		commandArray = array.getInt(R.styleable.LevelBar_commandArray, 0);
		maxVal = array.getInt(R.styleable.LevelBar_maxVal, 100);
		eq_index = array.getInt(R.styleable.LevelBar_eqIndex, 1);
		is_eq = array.getInt(R.styleable.LevelBar_isEq, 0);
		// Bottom and top of the thumb track in pixels, scaled by screen density; density 2 gives
		// 432 and 76, a 356-pixel range.
		maxDY = (int) (216 * metrics.density);
		minDY = (int) (38 * metrics.density);
		posY = maxDY;
		old_dy = posY;
		// Hit radius squared is background width times the shrunk thumb height times 2.5, so both
		// drawables must be set and must be BitmapDrawables.
		rectArea = (int)((bg_bitmap.getWidth()*thumb_bitmap.getHeight())*2.5);
		paint = new Paint();
		paint.setColor(0xff3BB7D2);
		paint.setStrokeWidth(9f);
		paint.setAntiAlias(true);
		array.recycle();
		tags = (String) getTag();
	}

	/**
	 * Unwraps a BitmapDrawable; a null drawable gives null, and any other Drawable type fails the
	 * cast.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		return null;
	}

	/** 缩小Bitmap图片的尺寸 */
	private static Bitmap small(Bitmap bitmap) {
		// Scales both sides to 20% with filtering, so rectArea and the drawing offset use the
		// shrunk size.
		Matrix matrix = new Matrix();
		matrix.postScale(0.2f, 0.2f); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Draws only the thumb, at the left edge, vertically centred on posY; no track or fill is
		// painted.
		canvas.drawBitmap(thumb_bitmap, 0, posY - thumb_bitmap.getHeight() / 2,
				null);// 移动的点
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
		// Masking strips the pointer-index bits so a secondary pointer-up still matches; every
		// event, handled or not, triggers a redraw.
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
		// The hit test measures from x = 0 and from the thumb's last centre old_dy; a point inside
		// rectArea arms the drag.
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
			// The clamps use ChoiceActivity.density, not the display metrics read in the
			// constructor.
			if (posY < 38 * ChoiceActivity.density) {
				posY = (int) (38 * ChoiceActivity.density);
			}
			if (posY >= 216 * ChoiceActivity.density) {
				posY = (int) (216 * ChoiceActivity.density);
			}
			// Bottom maps to 0 and top to maxVal, truncated; with density 2, maxVal 100 and posY
			// 254 this gives (432 - 254) / 356 * 100 = 50.
			level = (int) ((double) (maxDY - posY) / (maxDY - minDY) * maxVal);
			levelNew = level;
			old_dy = posY;
			// Publishes only on change, so moving within one level sends nothing more.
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
		// Clamps to 0..30, then inverts the move mapping with integer division; level 15, maxVal
		// 30 and density 2 give 432 - 15 * 356 / 30 = 254.
		if (level > 30) {
			level = 30;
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
		// Places the thumb from a level with no clamping and no publishing; levelNew keeps its
		// earlier value.
		posY = maxDY - level * (maxDY - minDY) / maxVal;
		old_dy = posY;
		old_val = level;
		postInvalidate();
	}
	private void onsendData()
	{
		 // Each commandID from 21 to 27 stores the level in its own t800_effecteq field and sets
		 // sendDataMark[0] columns 12 through 18 in the same order; any other ID writes nothing.
		 if(commandID==21){		        
			 t200NetData.t800_effecteq1 = levelNew;
			 t200NetData.sendDataMark[0][12]=1;
	        }
		 else if(commandID==22){		        
			 t200NetData.t800_effecteq2 = levelNew;
			 t200NetData.sendDataMark[0][13]=1;
	        }
		 else if(commandID==23){		        
			 t200NetData.t800_effecteq3 = levelNew;
			 t200NetData.sendDataMark[0][14]=1;
	        }
		 else if(commandID==24){		        
			 t200NetData.t800_effecteq4 = levelNew;
			 t200NetData.sendDataMark[0][15]=1;
	        }
		 else if(commandID==25){		        
			 t200NetData.t800_effecteq5 = levelNew;
			 t200NetData.sendDataMark[0][16]=1;
	        }
		 else if(commandID==26){		        
			 t200NetData.t800_effecteq6 = levelNew;
			 t200NetData.sendDataMark[0][17]=1;
	        }
		 else if(commandID==27){		        
			 t200NetData.t800_effecteq7 = levelNew;
			 t200NetData.sendDataMark[0][18]=1;
	        }
	}
}
