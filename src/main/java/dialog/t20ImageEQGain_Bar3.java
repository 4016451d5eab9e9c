/*
 * A vertical slider turns the thumb's drag position into an EQ level and writes that level into
 * static fields of t20NetData. It also raises a flag in sendDataMark for the slot it wrote. A
 * touch-down checks for a hit near the thumb's last centre. Each move then clamps y, maps it to a
 * level from 0 to maxVal and calls onsendData only when the level changes. setGain and SetData run
 * the mapping the other way: they place the thumb from a stored level and redraw. posY, old_dy,
 * old_val and levelNew are the state these paths share, and commandID picks the slot onsendData
 * fills.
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

public class t20ImageEQGain_Bar3 extends Image_Base {
	private Color cc;
	private int posY = 0;
	// 底图 和 滑动图标
	private Bitmap bg_bitmap, thumb_bitmap;
	/**
	 * The thumb centre's y as of the last move or set, which onTouchDown measures hits against.
	 */
	private int old_dy = 0;
	// 开始下标
	private int start_Top = -1;
	private int start_Left;
	private int start_Right;
	private int start_Bottom;
	// 命令头
	private int commandID = 0;
	// 命令类型
	private int commandType;
	private int commandArray;
	private int maxVal = 0;
	private int eq_index = 0;
	private int maxDY = 0;
	private int minDY = 0;
	private int startX = 0;
	private int maxYDelta = 0;
	private int startYDelta = 0;
	private int stopYDelta = 0;
	/**
	 * The last level sent or set. It starts at -1 so the first drag that yields any level 0 or
	 * above calls onsendData.
	 */
	int old_val = -1;
	private Paint pt;
	int is_eq = 0;
	// 触摸区域
	int rectArea = 0;
	/**
	 * This is the value onTouchEvent returns. It stays false after a missed touch-down, so Android
	 * sends this view no more events of that gesture.
	 */
	boolean returnstate = false;
	/**
	 * Set only on touch-down. It gates every later move of the same gesture, so a drag that starts
	 * away from the thumb never moves it.
	 */
	boolean isFound = false;
	String tags;
	private int barColor = 0xffed7020;

	public t20ImageEQGain_Bar3(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LevelBar);
		Drawable mBG = a.getDrawable(R.styleable.LevelBar_bg);
		Drawable mThumb = a.getDrawable(R.styleable.LevelBar_thumb);
		// 放置图片
		bg_bitmap = drawableToBitmap(mBG);
		thumb_bitmap = drawableToBitmap(mThumb);
		commandID = a.getInt(R.styleable.LevelBar_commandID, 0);
		commandType = a.getInt(R.styleable.LevelBar_commandType, 0);
		commandArray = a.getInt(R.styleable.LevelBar_commandArray, 0);
		maxVal = a.getInt(R.styleable.LevelBar_maxVal, 100);
		eq_index = a.getInt(R.styleable.LevelBar_eqIndex, 1);
		is_eq = a.getInt(R.styleable.LevelBar_isEq, 0);
		// The track runs from minDY at the top (level maxVal) to maxDY at the bottom (level 0),
		// both in pixels. The thumb starts at the bottom.
		maxDY = (int) (216 * metrics.density);
		minDY = (int) (38 * metrics.density);
		posY = maxDY;
		old_dy = posY;
		// This is a squared-distance threshold. With a 40px thumb and a 20px-wide background it is
		// 2000, a radius of about 44px. The bg and thumb attributes must both be set, or a null
		// bitmap throws here.
		rectArea = (int) (thumb_bitmap.getHeight() * bg_bitmap.getWidth() * 2.5);
		pt = new Paint();
		pt.setColor(0xff3bb7d2);
		pt.setStrokeWidth(9);
		pt.setAntiAlias(true);

		// Every attribute is read before this line, because a recycled TypedArray must not be used
		// again.
		a.recycle();
		tags = (String) this.getTag();
	}

	/**
	 * This assumes the drawable is a BitmapDrawable; any other drawable type fails the cast with
	 * ClassCastException.
	 */
	private Bitmap drawableToBitmap(Drawable m) {
		return (m != null) ? ((BitmapDrawable) m).getBitmap() : null;
	}

	ClipDrawable clipDrawable;
	int delta;
	/**
	 * The level computed by onTouchMove or set by setGain. onsendData reads it rather than taking
	 * a parameter.
	 */
	int levelNew;

	@Override
	protected void onDraw(Canvas canvas) {
		// Draws only the thumb, at the left edge, with its vertical centre on posY.
		canvas.drawBitmap(thumb_bitmap, 0, posY - thumb_bitmap.getHeight() / 2,
				null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The -1 sentinel means only the first layout's bounds are kept; later layouts leave them
		// unchanged.
		if (start_Top == -1) {
			start_Top = top;
			start_Left = left;
			start_Bottom = bottom;
			start_Right = right;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index so secondary-pointer actions match the plain constants.
		// Any action not listed leaves returnstate as the last handler set it.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			returnstate = true;
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
			returnstate = true;
			break;
		}
		invalidate();
		// The view redraws on every event, even when posY did not change.
		return returnstate;
	}

	private void onTouchDown(MotionEvent event) {
		int downX = (int) event.getX();
		int downY = (int) (event.getY() - old_dy);
		// x is measured from the view's left edge and y from the thumb centre. With rectArea 2000,
		// a touch at x=30 and 10px below the centre gives 900+100=1000, which counts as a hit.
		if (downX * downX + downY * downY <= rectArea) {
			returnstate = true;
			isFound = true;
		} else {
			returnstate = false;
			isFound = false;
		}
	}

	private void onTouchMove(MotionEvent event) {
		if (isFound) {
			// The clamp bounds scale 38 and 216 by ChoiceActivity.density, whereas minDY and maxDY
			// used the display metrics' density.
			posY = (int) event.getY();
			if (posY < 38 * ChoiceActivity.density)
				posY = (int) (38 * ChoiceActivity.density);
			if (posY >= 216 * ChoiceActivity.density)
				posY = (int) (216 * ChoiceActivity.density);

			// With density 2, maxDY=432 and minDY=76, so the span is 356. A posY of 254 with
			// maxVal 100 gives (432-254)/356*100 = 50, truncated toward zero.
			levelNew = (int) ((double) (maxDY - posY) / (maxDY - minDY) * maxVal);

			old_dy = posY;

			// Sending only on change means dragging within one level step writes nothing, but the
			// thumb still moves and redraws.
			if (levelNew != old_val) {
				onsendData();
				old_val = levelNew;
			}

			returnstate = true;
		} else {
			returnstate = false;
		}
	}

	public void setGain(int val) {
		// The clamp is a fixed 0..30, whatever maxVal is. Setting old_val stops the next drag from
		// resending a level equal to this one.
		if (val > 30) {
			val = 30;
		} else if (val < 0) {
			val = 0;
		}

		old_val = val;
		levelNew = val;
		// Integer arithmetic. With maxDY=432, minDY=76, maxVal=30 and val=15: 432 - 5340/30 = 432
		// - 178 = 254.
		posY = (maxDY) - ((maxDY - minDY) * val / (maxVal));
		old_dy = posY;
		// postInvalidate is used so this can be called from a thread other than the UI thread.
		postInvalidate();

	}

	public void SetData(short mData) {
		// Maps as setGain does, without its clamp. A maxVal of 0 throws ArithmeticException.
		posY = (maxDY) - ((maxDY - minDY) * mData / (maxVal));
		old_dy = posY;
		old_val = mData;
		postInvalidate();
	}

	private void onsendData() {
		// 吉他EQ
		if (commandID == 21) {
			if (t20NetData.t20guitartype == 0) {
				switch (t20NetData.t20type1) {
				case 0:
					t20NetData.t20guitareq[0][0][0] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[0][1][0] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[0][2][0] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[0][3][0] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[0][4][0] = levelNew;
					break;
				}
			} else if (t20NetData.t20guitartype == 1) {
				switch (t20NetData.t20type2) {
				case 0:
					t20NetData.t20guitareq[1][0][0] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[1][1][0] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[1][2][0] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[1][3][0] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[1][4][0] = levelNew;
					break;
				}
			}
			// The flag is set even when t20guitartype is neither 0 nor 1, or the type index is
			// outside 0..4, in which case no band value was written.
			t20NetData.sendDataMark[1][5] = 1;
		} else if (commandID == 22) {
			if (t20NetData.t20guitartype == 0) {
				switch (t20NetData.t20type1) {
				case 0:
					t20NetData.t20guitareq[0][0][1] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[0][1][1] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[0][2][1] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[0][3][1] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[0][4][1] = levelNew;
					break;
				}
			} else if (t20NetData.t20guitartype == 1) {
				switch (t20NetData.t20type2) {
				case 0:
					t20NetData.t20guitareq[1][0][1] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[1][1][1] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[1][2][1] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[1][3][1] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[1][4][1] = levelNew;
					break;
				}
			}
			t20NetData.sendDataMark[1][6] = 1;
		} else if (commandID == 23) {
			if (t20NetData.t20guitartype == 0) {
				switch (t20NetData.t20type1) {
				case 0:
					t20NetData.t20guitareq[0][0][2] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[0][1][2] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[0][2][2] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[0][3][2] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[0][4][2] = levelNew;
					break;
				}
			} else if (t20NetData.t20guitartype == 1) {
				switch (t20NetData.t20type2) {
				case 0:
					t20NetData.t20guitareq[1][0][2] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[1][1][2] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[1][2][2] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[1][3][2] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[1][4][2] = levelNew;
					break;
				}
			}
			// ID 23 follows the same pattern: band index 2, flag column 7.
			t20NetData.sendDataMark[1][7] = 1;
		} else if (commandID == 24) {
			if (t20NetData.t20guitartype == 0) {
				switch (t20NetData.t20type1) {
				case 0:
					t20NetData.t20guitareq[0][0][3] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[0][1][3] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[0][2][3] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[0][3][3] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[0][4][3] = levelNew;
					break;
				}
			} else if (t20NetData.t20guitartype == 1) {
				switch (t20NetData.t20type2) {
				case 0:
					t20NetData.t20guitareq[1][0][3] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[1][1][3] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[1][2][3] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[1][3][3] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[1][4][3] = levelNew;
					break;
				}
			}
			t20NetData.sendDataMark[1][8] = 1;
		} else if (commandID == 25) {
			if (t20NetData.t20guitartype == 0) {
				switch (t20NetData.t20type1) {
				case 0:
					t20NetData.t20guitareq[0][0][4] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[0][1][4] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[0][2][4] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[0][3][4] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[0][4][4] = levelNew;
					break;
				}
			} else if (t20NetData.t20guitartype == 1) {
				switch (t20NetData.t20type2) {
				case 0:
					t20NetData.t20guitareq[1][0][4] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[1][1][4] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[1][2][4] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[1][3][4] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[1][4][4] = levelNew;
					break;
				}
			}
			// ID 25 writes band index 4 and flags column 9.
			t20NetData.sendDataMark[1][9] = 1;
		} else if (commandID == 26) {
			if (t20NetData.t20guitartype == 0) {
				switch (t20NetData.t20type1) {
				case 0:
					t20NetData.t20guitareq[0][0][5] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[0][1][5] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[0][2][5] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[0][3][5] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[0][4][5] = levelNew;
					break;
				}
			} else if (t20NetData.t20guitartype == 1) {
				switch (t20NetData.t20type2) {
				case 0:
					t20NetData.t20guitareq[1][0][5] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[1][1][5] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[1][2][5] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[1][3][5] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[1][4][5] = levelNew;
					break;
				}
			}
			t20NetData.sendDataMark[1][10] = 1;
		} else if (commandID == 27) {
			if (t20NetData.t20guitartype == 0) {
				switch (t20NetData.t20type1) {
				case 0:
					t20NetData.t20guitareq[0][0][6] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[0][1][6] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[0][2][6] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[0][3][6] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[0][4][6] = levelNew;
					break;
				}
			} else if (t20NetData.t20guitartype == 1) {
				switch (t20NetData.t20type2) {
				case 0:
					t20NetData.t20guitareq[1][0][6] = levelNew;
					break;
				case 1:
					t20NetData.t20guitareq[1][1][6] = levelNew;
					break;
				case 2:
					t20NetData.t20guitareq[1][2][6] = levelNew;
					break;
				case 3:
					t20NetData.t20guitareq[1][3][6] = levelNew;
					break;
				case 4:
					t20NetData.t20guitareq[1][4][6] = levelNew;
					break;
				}
			}
			// ID 27 is the last guitar band, index 6, flagging column 11.
			t20NetData.sendDataMark[1][11] = 1;
		}

		// 话筒EQ
		else if (commandID == 31) {
			t20NetData.mic_eq1_data = levelNew;
			t20NetData.sendDataMark[2][3] = 1;
		} else if (commandID == 32) {
			t20NetData.mic_eq2_data = levelNew;
			t20NetData.sendDataMark[2][4] = 1;
		} else if (commandID == 33) {
			t20NetData.mic_eq3_data = levelNew;
			t20NetData.sendDataMark[2][5] = 1;
		} else if (commandID == 34) {
			t20NetData.mic_eq4_data = levelNew;
			t20NetData.sendDataMark[2][6] = 1;
		} else if (commandID == 35) {
			t20NetData.mic_eq5_data = levelNew;
			t20NetData.sendDataMark[2][7] = 1;
		} else if (commandID == 36) {
			t20NetData.mic_eq6_data = levelNew;
			t20NetData.sendDataMark[2][8] = 1;
		} else if (commandID == 37) {
			t20NetData.mic_eq7_data = levelNew;
			t20NetData.sendDataMark[2][9] = 1;
		}
		// AUX EQ
		else if (commandID == 41) {
			t20NetData.aux_eq1_data = levelNew;
			t20NetData.sendDataMark[3][9] = 1;
		} else if (commandID == 42) {
			t20NetData.aux_eq2_data = levelNew;
			t20NetData.sendDataMark[3][10] = 1;
		} else if (commandID == 43) {
			t20NetData.aux_eq3_data = levelNew;
			t20NetData.sendDataMark[3][11] = 1;
		} else if (commandID == 44) {
			t20NetData.aux_eq4_data = levelNew;
			t20NetData.sendDataMark[3][12] = 1;
		} else if (commandID == 45) {
			t20NetData.aux_eq5_data = levelNew;
			t20NetData.sendDataMark[3][13] = 1;
		} else if (commandID == 46) {
			t20NetData.aux_eq6_data = levelNew;
			t20NetData.sendDataMark[3][14] = 1;
		} else if (commandID == 47) {
			t20NetData.aux_eq7_data = levelNew;
			t20NetData.sendDataMark[3][15] = 1;
		}
	}
}
