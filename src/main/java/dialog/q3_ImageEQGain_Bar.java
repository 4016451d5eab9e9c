/*
 * Draws a vertical gain slider whose thumb and bar change look while touched, and turns vertical
 * drags into a level from 0 to maxVal, with the top of the track giving maxVal. Both thumb bitmaps
 * are scaled to a quarter at construction, and the scaled height of the normal thumb sets the
 * track travel and the hit zone. onTouchEvent records the touch phase in whichpoint, which onDraw
 * reads to pick the colour and the thumb. Down and move events go to onTouchDown and onTouchMove,
 * which move posY; when the level changes, onsendData stores it in a static field of q1_NetData
 * and raises its flag in sendDataMark. setGain and SetData move the thumb without sending
 * anything.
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
import android.view.MotionEvent;

import cn.com.torlevan.torlevan_all.ChoiceActivity;
import cn.com.torlevan.torlevan_all.R;
import cn.com.torlevan.torlevan_q1.q1_NetData;

public class q3_ImageEQGain_Bar extends Image_Base {
	private Bitmap bg_bitmap;
	private Bitmap thumb_bitmap1; // thumb shown while touched
	private Bitmap thumb_bitmap;
	
	private int whichpoint = 2; // 0 = pressed, 1 = moving, 2 = released

	private int posY = 0; // vertical centre of the thumb
	/**
	 * Last settled thumb centre; onTouchDown measures its hit zone from here, so the zone follows
	 * the thumb after drags, setGain and SetData.
	 */
	private int old_dy = 0;
	private int start_Top = -1; // -1 until the first layout pass
	private int start_Left;
	private int start_Bottom;
	private int start_Right;
	private int commandID = 0;
	private int commandType;
	private int commandArray;
	private int maxVal = 0;
	private int eq_index = 0;
	private int maxDY = 0;
	private int startX = 0;
	private int maxYDelta = 0;
	private int startYDelta = 0;
	private int stopYDelta = 0;
	int levelNew;
	/**
	 * Level last sent or set; -1 at first, so the first drag that yields any level from 0 to
	 * maxVal sends it.
	 */
	int old_val = -1;
	int delta;
	int is_eq = 0;
	int rectArea = 0;
	/**
	 * Value onTouchEvent returns; for actions it does not handle, the value from the previous
	 * event is returned again.
	 */
	boolean returnstate = false;
	boolean isFound = false; // set when a touch starts close to the thumb
	private Color cc;
	private int barColor = 0xffbfbfbf;
	/**
	 * Bar colour while the slider is pressed or moving.
	 */
	private int barColor1 = 0xffffff01;
	private Paint pt;
	String tags;
	ClipDrawable clipDrawable;

	/**
	 * The bg, thumb and thumbPressed attributes must all give bitmap drawables, because small and
	 * the size reads below use them; maxVal defaults to 100.
	 */
	public q3_ImageEQGain_Bar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.LevelBar);
		Drawable bg_drawable = array
				.getDrawable(R.styleable.LevelBar_bg);
		Drawable thumb_drawable = array
				.getDrawable(R.styleable.LevelBar_thumb);
		Drawable thumb1_drawable = array
				.getDrawable(R.styleable.LevelBar_thumbPressed);
		bg_bitmap = drawableToBitmap(bg_drawable);
		// Only the scaled size of the normal thumb feeds the travel, hit zone and level math; the
		// pressed thumb is used only for drawing.
		thumb_bitmap = small(drawableToBitmap(thumb_drawable));
		thumb_bitmap1 = small(drawableToBitmap(thumb1_drawable));

		commandID = array.getInt(R.styleable.LevelBar_commandID, 0);
		commandType = array.getInt(R.styleable.LevelBar_commandType, 0);
		commandArray = array.getInt(R.styleable.LevelBar_commandArray, 0);
		maxVal = array.getInt(R.styleable.LevelBar_maxVal, 100);
		eq_index = array.getInt(R.styleable.LevelBar_eqIndex, 1);

		is_eq = array.getInt(R.styleable.LevelBar_isEq, 0);
		// With a 240-pixel track and a thumb scaled from 160 to 40 pixels, maxDY is 200, so posY
		// runs from 20 to 220 and starts at 120.
		maxDY = bg_bitmap.getHeight() - thumb_bitmap.getHeight();
		posY = maxDY / 2 + thumb_bitmap.getHeight() / 2;
		old_dy = posY;

		rectArea = (int) (2.5 * (thumb_bitmap.getHeight() * bg_bitmap
				.getWidth()));

		pt = new Paint();
		pt.setColor(0xff3bb7d2);
		pt.setStrokeWidth(9);
		pt.setAntiAlias(true);
		array.recycle();

		this.tags = (String) this.getTag();
	}

	/**
	 * Returns null for a null drawable; a drawable that is not a BitmapDrawable makes the cast
	 * throw ClassCastException.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (null != drawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
			return bitmap;
		} else
			return bitmap;
	}
	
	/**
	 * Scales both sides by 0.25 into a new filtered bitmap, so an 80 by 80 thumb becomes 20 by 20;
	 * a null bitmap throws NullPointerException.
	 */
	private static Bitmap small(Bitmap bitmap) {  
        Matrix matrix = new Matrix();  
        matrix.postScale(0.25f,0.25f); // scale to a quarter
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);  
        return resizeBmp;  
    }  

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint;
		paint = new Paint();
		// Pressed and moving both use barColor1; any other phase, including the starting value 2,
		// uses barColor.
		if (whichpoint == 0)
			paint.setColor(barColor1);
		else if (whichpoint == 1)
			paint.setColor(barColor1);
		else
			paint.setColor(barColor);

		paint.setStrokeWidth(ChoiceActivity.density * 4);
		// The bar runs up the middle of the track, from four density units above its bottom to
		// four below the thumb centre, so it shows the part below the thumb and shortens as the
		// level rises.
		canvas.drawLine(bg_bitmap.getWidth() / 2, bg_bitmap.getHeight()
				- ChoiceActivity.density * 4, bg_bitmap.getWidth() / 2, posY
				+ ChoiceActivity.density * 4, paint);
		// Each thumb is centred at posY by its own height, so a pressed bitmap of a different size
		// still lines up; both are drawn one density unit in from the left.
		if (whichpoint == 0)
			canvas.drawBitmap(thumb_bitmap1,
					(int) (ChoiceActivity.density * 1), posY
							- thumb_bitmap1.getHeight() / 2, null);
		else if (whichpoint == 1)
			canvas.drawBitmap(thumb_bitmap1,
					(int) (ChoiceActivity.density * 1), posY
							- thumb_bitmap1.getHeight() / 2, null);
		else
			canvas.drawBitmap(thumb_bitmap,
					(int) (ChoiceActivity.density * 1), posY
							- thumb_bitmap.getHeight() / 2, null);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// remember the bounds of the first layout only
		if (start_Top == -1) {
			start_Top = top;
			start_Left = left;
			start_Bottom = bottom;
			start_Right = right;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index so that multi-touch forms of the actions still match.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			whichpoint = 0;
			onTouchDown(event);
			break;

		case MotionEvent.ACTION_UP:
			// Lifting the finger brings back the normal bar and thumb on the redraw below.
			whichpoint = 2;
			
			returnstate = true;
			break;

		case MotionEvent.ACTION_MOVE:
			whichpoint = 1;
			onTouchMove(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			returnstate = true;
			break;
		default:
			break;
		}
		// Redraws after every event, so a change of phase alone repaints the look.
		invalidate();
		return returnstate;
	}

	private void onTouchDown(MotionEvent event) {
		event.getX();
		// A drag is taken only if it starts within two scaled thumb heights of the current centre.
		// Returning false from the down event means this view gets no more events from that
		// gesture, so no UP comes to end the pressed look: it ends here.
		int deltaY = Math.abs((int) (event.getY() - old_dy));
		// With a 20-pixel scaled thumb centred at 120, touches from y 80 to 160 start a drag.
		if (deltaY <= thumb_bitmap.getHeight() * 2) {
			returnstate = true;
			isFound = true;
		} else {
			returnstate = false;
			isFound = false;
			whichpoint = 2;
		}

	}

	private void onTouchMove(MotionEvent event) {
		// Moves are ignored unless the gesture started on the thumb.
		if (isFound) {
			posY = (int) event.getY();
			if (posY < thumb_bitmap.getHeight() / 2)
				posY = thumb_bitmap.getHeight() / 2;
			if (posY >= maxDY + thumb_bitmap.getHeight() / 2)
				posY = maxDY + thumb_bitmap.getHeight() / 2;

			// Maps the clamped centre linearly, top to maxVal and bottom to 0, truncating: with
			// maxDY 200, a 40-pixel thumb and maxVal 100, posY 120 gives (200 - 100) / 200 * 100 =
			// 50.
			levelNew = (int) ((double) (maxDY - (posY - thumb_bitmap.getHeight() / 2))
					/ maxDY * maxVal);
			old_dy = posY;
			// Only a change of level is stored and flagged, so drags within one step send nothing.
			if (levelNew != old_val) {
				onsendData();
				old_val = levelNew;
			}
			returnstate = true;

		} else
			returnstate = false;

	}

	/**
	 * Clamps to 0..30 whatever maxVal is, then inverts the move formula in integer math: maxDY
	 * 200, maxVal 30 and level 15 give 200 - 3000 / 30 + 20 = 120. Setting old_val keeps the next
	 * drag from resending this level, and postInvalidate lets this be called off the UI thread.
	 */
	public void setGain(int level) {
		if (level > 30)
			level = 30;
		else if (level < 0)
			level = 0;
		old_val = level;
		levelNew = level;
		posY = maxDY - maxDY * level / maxVal + thumb_bitmap.getHeight() / 2;
		old_dy = posY;
		postInvalidate();

	}

	/**
	 * Works like setGain but without clamping and without touching levelNew; a value outside
	 * 0..maxVal puts posY outside the range a drag allows.
	 */
	public void SetData(short data) {

		posY = maxDY - maxDY * data / maxVal + thumb_bitmap.getHeight() / 2;
		old_dy = posY;
		old_val = data;

		postInvalidate();
	}

	/* stores the new level and marks the matching value for sending */
	private void onsendData() {
		// Each listed commandID writes levelNew to its own field before setting its own flag in
		// sendDataMark; any other id changes nothing.
		if (commandID == 0x15) {
			q1_NetData.guitar_eq1_data = levelNew;
			q1_NetData.sendDataMark[1][5] = 1;

		} else if (commandID == 0x16) {
			q1_NetData.guitar_eq2_data = levelNew;
			q1_NetData.sendDataMark[1][6] = 1;

		} else if (commandID == 0x17) {
			q1_NetData.guitar_eq3_data = levelNew;
			q1_NetData.sendDataMark[1][7] = 1;

		} else if (commandID == 0x18) {
			q1_NetData.guitar_eq4_data = levelNew;
			q1_NetData.sendDataMark[1][8] = 1;

		} else if (commandID == 0x19) {
			q1_NetData.guitar_eq5_data = levelNew;
			q1_NetData.sendDataMark[1][9] = 1;

		} else if (commandID == 0x1a) {
			q1_NetData.guitar_eq6_data = levelNew;
			q1_NetData.sendDataMark[1][10] = 1;

		} else if (commandID == 0x1b) {
			q1_NetData.guitar_eq7_data = levelNew;
			q1_NetData.sendDataMark[1][11] = 1;
		}

		else if (commandID == 0x1F) {
			q1_NetData.mic_eq1_data = levelNew;
			q1_NetData.sendDataMark[2][2] = 1;

		} else if (commandID == 0x20) {
			q1_NetData.mic_eq2_data = levelNew;
			q1_NetData.sendDataMark[2][3] = 1;

		} else if (commandID == 0x21) {
			q1_NetData.mic_eq3_data = levelNew;
			q1_NetData.sendDataMark[2][4] = 1;

		} else if (commandID == 0x22) {
			q1_NetData.mic_eq4_data = levelNew;
			q1_NetData.sendDataMark[2][5] = 1;

		} else if (commandID == 0x23) {
			q1_NetData.mic_eq5_data = levelNew;
			q1_NetData.sendDataMark[2][6] = 1;

		} else if (commandID == 0x24) {
			q1_NetData.mic_eq6_data = levelNew;
			q1_NetData.sendDataMark[2][7] = 1;

		} else if (commandID == 0x25) {
			q1_NetData.mic_eq7_data = levelNew;
			q1_NetData.sendDataMark[2][8] = 1;

		}

		else if (commandID == 0x29) {
			q1_NetData.aux_eq1_data = levelNew;
			q1_NetData.sendDataMark[3][2] = 1;

		} else if (commandID == 0x2a) {
			q1_NetData.aux_eq2_data = levelNew;
			q1_NetData.sendDataMark[3][3] = 1;

		} else if (commandID == 0x2b) {
			q1_NetData.aux_eq3_data = levelNew;
			q1_NetData.sendDataMark[3][4] = 1;

		} else if (commandID == 0x2c) {
			q1_NetData.aux_eq4_data = levelNew;
			q1_NetData.sendDataMark[3][5] = 1;

		} else if (commandID == 0x2d) {
			q1_NetData.aux_eq5_data = levelNew;
			q1_NetData.sendDataMark[3][6] = 1;

		} else if (commandID == 0x2e) {
			q1_NetData.aux_eq6_data = levelNew;
			q1_NetData.sendDataMark[3][7] = 1;

		} else if (commandID == 0x2f) {
			q1_NetData.aux_eq7_data = levelNew;
			q1_NetData.sendDataMark[3][8] = 1;

		}

	}

}
