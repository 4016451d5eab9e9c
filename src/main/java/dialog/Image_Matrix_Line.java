/*
 * Draws a gauge from four layers: a background bitmap stretched to the size stored in
 * ChoiceActivity, a needle bitmap rotated by angleB, an overlay bitmap on top, and a text label.
 * The constructor takes the bitmaps and range settings from LevelBar XML attributes. SetData maps
 * a value to angleB and schedules a redraw, and onDraw then rebuilds the needle matrix from angleB
 * on each pass.
 */
package dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.com.torlevan.torlevan_all.ChoiceActivity;
import cn.com.torlevan.torlevan_all.R;

public class Image_Matrix_Line extends Image_Base {
	private Bitmap mBitmapbg1 = null;
	private Bitmap mBitmapNeedle = null;
	private Bitmap mBitmapbg2 = null;
	private int mPointX = 0;
	private int mPointY = 0;
	private float x1, y1;
	
	private float angleB = 180;
	
	private  Matrix mMatrix = new Matrix();
	private int wch = 0;
	private GestureDetector detector;
	private boolean returnState = false;
	String str_val;
	private String str_name = "1E";
	private  String str_unit=null;
	private int mDeltY=0 ;
	private int levelNew = 0;
	private int old_val=-1;
	private int is_eq=0;
	String command_unit;
	String command_name;
	Paint str_pt ;
	RectF oval1;
	Paint pt;
	private int maxVal,commandID,line_size,left,right,mode,str_size;

	private int mtop,mbottom;
	private PaintFlagsDrawFilter mSetfil = new PaintFlagsDrawFilter(
			0,
			Paint.FILTER_BITMAP_FLAG); // 解决位图锯齿现象

	public Image_Matrix_Line(Context context, AttributeSet attrs) {
		super(context, attrs);
		// All attributes are read before a.recycle(). The bg, overlay and thumb drawables must be
		// BitmapDrawables, and thumb must be present because its size is read a few lines below.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LevelBar);
		Drawable bg1 = a.getDrawable(R.styleable.LevelBar_bg);
		Drawable bg2 = a.getDrawable(R.styleable.LevelBar_overlay);
		Drawable needle = a.getDrawable(R.styleable.LevelBar_thumb);
		
		mPointX = a.getInteger(R.styleable.LevelBar_pointX, 44);
		mPointY = a.getInteger(R.styleable.LevelBar_pointY, 44);
		
		
		mBitmapbg1 = drawableToBitmap(bg1);
		mBitmapbg2 = drawableToBitmap(bg2);
		mBitmapNeedle = drawableToBitmap(needle);
		 command_unit = a.getString(R.styleable.LevelBar_commandUnit);
		 command_name = a.getString(R.styleable.LevelBar_commandName);
		 maxVal = a.getInteger(R.styleable.LevelBar_maxVal, 50);
		 commandID = a.getInteger(R.styleable.LevelBar_commandID,1);
		 line_size = a.getInteger(R.styleable.LevelBar_lineSize, 4);
		 left = a.getInteger(R.styleable.LevelBar_left, 26);
		 right = a.getInteger(R.styleable.LevelBar_right, 26);
		 mode = a.getInteger(R.styleable.LevelBar_mode, 1);
		 str_name = "1E";
		 str_unit = a.getString(R.styleable.LevelBar_commandUnit);
		 mDeltY =a.getInteger(R.styleable.LevelBar_deltY, 0);
		 mtop = mBitmapNeedle.getWidth() - left;
		 mbottom = mBitmapNeedle.getHeight() - right;
		 
		a.recycle();
		pt = new Paint();
		// Label size is 60 dp converted to pixels, for example 120 px at a density of 2.
		str_size = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
	}

	/**
	 * Returns null for a missing drawable; any drawable that is not a BitmapDrawable makes the
	 * cast throw ClassCastException.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable != null)
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		return bitmap;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The XML pointX and pointY values are overwritten on every draw, placing the label at 47%
		// of the width and 76% of the height; a 1000 by 500 view puts it at (470, 380).
		mPointX = (int) (ChoiceActivity.myviewwidth*0.47);
		mPointY = (int) (ChoiceActivity.myviewheight*0.76);

		RectF oval = new RectF(0, 0, ChoiceActivity.myviewwidth, ChoiceActivity.myviewheight);
		Log.i("tag", "debug" + mPointY);

		pt.setAntiAlias(true);
		pt.setFilterBitmap(true);

		canvas.setDrawFilter(mSetfil);
		canvas.drawBitmap(mBitmapbg1, null, oval, null);
		// Pre operations apply to the needle first. Each needle point is rotated by angleB about
		// the needle's own top-left corner, moved to (x, y) in background-bitmap coordinates, then
		// scaled with the background to the view size. A 400 by 300 background and a 20-pixel-wide
		// needle give (210, 306).
		mMatrix.reset();
		float sx = ((float) ChoiceActivity.myviewwidth) / mBitmapbg1.getWidth();
		float sy = ((float) ChoiceActivity.myviewheight) / mBitmapbg1.getHeight();
		mMatrix.postScale(sx, sy);

		int x = (mBitmapbg1.getWidth()) / 2
				+ (mBitmapNeedle.getWidth() / 2);
		int y = (int) (mBitmapbg1.getHeight()*1.02);
		// 先进行平移，再进行旋转
		mMatrix.preTranslate(x, y);
		mMatrix.preRotate(angleB, 0, 0);
		canvas.drawBitmap(mBitmapNeedle, mMatrix, pt);

		canvas.drawBitmap(mBitmapbg2, null, oval, null);
		
		pt.setAntiAlias(true);
		pt.setStyle(Paint.Style.STROKE);
		pt.setColor(Color.WHITE);
		pt.setTextSize(str_size);
		
		canvas.drawText(str_name, mPointX, mPointY, pt);
	}

	public void computeCurrentAngle(MotionEvent event, float x, float y) {
		// Each call turns the needle one degree; the event and coordinates do not affect the
		// result.
		angleB += 1;
	}
	
	/**
	 * Returns radians about (mPointX, mPointY), measured from straight up and positive toward the
	 * right: a point directly above gives 0, and one directly to the right gives pi/2.
	 */
	public double angle(double centerX, double centerY) {
		double dx = centerX - mPointX;
		double dy = mPointY - centerY;
		double ro = Math.atan2(dx, dy);
		return ro;
	}


	private void sendData() {

		byte[] auxdata = new byte[6];
		auxdata[0] = (byte) (is_eq&0xFF);
		auxdata[1]= (byte) (levelNew & 0xff);
	}

	@Override
	public void SetData(int data, String data2) {
		Log.i("SetData", "SetData");
		// Integer arithmetic maps 0..maxVal onto 144..216 degrees. With maxVal 50, data 25 gives
		// 25*72/50 = 36, so 180 degrees, and data 1 truncates to 145; postInvalidate lets callers
		// use a non-UI thread.
		angleB = data *72/maxVal+144;
		str_name = new String(data2);
		postInvalidate();
	}

	@Override
	public void SetData(int data) {
		Log.i("SetData1", "SetData1");
		angleB = data *72/maxVal+144;
		postInvalidate();
	}
}
