/*
 * A vertical slider view for gain. Its background and thumb bitmaps come from LevelBar styled
 * attributes, and the thumb centre posY is mapped linearly onto a level from 0 to maxVal, with the
 * top of the travel giving maxVal. A touch down near the thumb arms dragging. Each later move
 * clamps posY and recomputes the level; when the level changed, it is written to the X6_NetData
 * field chosen by commandID and the matching sendDataMark flag is set. setGain and SetData move
 * the thumb without sending anything, and every change ends in a redraw.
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
import cn.com.torlevan.tms_x6.X6_NetData;

public class T1_ImageEQGain_Bar extends Image_Base{

	/**
	 * Thumb centre in view pixels, kept by onTouchMove and setGain between half the thumb height
	 * and maxDY plus that half.
	 */
	private int		posY = 0;					//当前位置

	/**
	 * Thumb centre at the last drag or set call; onTouchDown measures the touch's vertical offset
	 * from it.
	 */
	private int		old_dy = 0;					//上次滑动的位置
	/**
	 * -1 marks that onLayout has not yet recorded the first layout bounds.
	 */
	private int		start_Top = -1;				//坐标
	private int		start_Left;
	private int		start_Bottom;
	private int		start_Right;
	private int		commandID = 0;
	private int		maxVal = 0;

	private int		eq_index = 0;

	private int		maxDY = 0;
	private int		startX = 0;
	private int		maxYDelta = 0;
	private int		startYDelta = 0;
	private int		stopYDelta = 0;
	/**
	 * Last level sent or set. It starts at -1, so the first move with any level sends.
	 */
	int 		old_val = -1;
	int 		is_eq = 0;
	/**
	 * Squared-distance threshold for grabbing the thumb.
	 */
	int 		rectArea = 0;
	boolean 	returnstate = false;
	boolean 	isFound = false;
	private int 		barColor = 0xff007aff;
	private Bitmap bg_bitmap;
	private Bitmap thumb_bitmap;
	ClipDrawable clipDrawable;
	int	delta;
	private Color		cc;
	private Paint		pt;
	private int		commandType;
	private int		commandArray;
	int levelNew;
	String tags;
	
	public T1_ImageEQGain_Bar(Context context, AttributeSet attributes) {
		super(context, attributes);
		
		TypedArray  arr = context.obtainStyledAttributes(attributes , R.styleable.LevelBar);
		Drawable drawable = arr.getDrawable(R.styleable.LevelBar_bg);
		Drawable drawable1 = arr.getDrawable(R.styleable.LevelBar_thumb);
		
		bg_bitmap = drawableToBitmap(drawable);					//bg
		thumb_bitmap = drawableToBitmap(drawable1);				//thumb  

		commandID = arr.getInt(R.styleable.LevelBar_commandID, 0);
		commandType = arr.getInt(R.styleable.LevelBar_commandType, 0);
		commandArray = arr.getInt(R.styleable.LevelBar_commandArray, 0);
		
		maxVal = arr.getInt(R.styleable.LevelBar_maxVal, 100);

		eq_index =arr.getInt(R.styleable.LevelBar_eqIndex, 1);
		is_eq = arr.getInt(R.styleable.LevelBar_isEq, 0);
		
		// Both bitmaps must exist here, because drawableToBitmap returns null for an unset
		// attribute. Example: a 400 px background and a 40 px thumb give 360 px of travel, and
		// posY starts at 180.
		maxDY = bg_bitmap.getHeight()- thumb_bitmap.getHeight();
		posY = maxDY/2;//当前位置
		old_dy = posY;
		// Example: a 60 px wide background and a 40 px thumb give 6000, a grab radius of about 77
		// px.
		rectArea = (int)( 2.5 * (bg_bitmap.getWidth() * thumb_bitmap.getHeight()));
		pt = new Paint();
		pt.setColor(0xff3bb7d2);   
		pt.setStrokeWidth(9);
		pt.setAntiAlias(true);
		// The TypedArray is recycled only after the last attribute has been read.
		arr.recycle();
		tags = (String) getTag();

	}
	
	/**
	 * Returns the drawable's own bitmap, or null when the drawable is null; any drawable that is
	 * not a BitmapDrawable throws ClassCastException.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;  
        if (drawable != null) { 
        		bitmap = ((BitmapDrawable) drawable).getBitmap();  
        }  
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		Paint	Pp = new Paint();		
		Pp.setColor(barColor);
		// Widths are scaled by ChoiceActivity.density, so 4.0 gives a 4 dp line.
		Pp.setStrokeWidth((float) (4.0*ChoiceActivity.density));
		// bar from the bottom up to the thumb
		canvas.drawLine((float)(bg_bitmap.getWidth()/2), bg_bitmap.getHeight() - 4*ChoiceActivity.density, (float)(bg_bitmap.getWidth()/2), posY + 4*ChoiceActivity.density, Pp);
		
		// The top edge sits half a thumb height above posY, so posY is the thumb's vertical
		// centre, drawn 5 dp from the left.
		canvas.drawBitmap(thumb_bitmap, (int)(5 * ChoiceActivity.density), posY - thumb_bitmap.getHeight()/2, null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only the first layout's bounds are kept; later layouts leave them unchanged.
		if(this.start_Top == -1){
			this.start_Top = top;
			this.start_Left = left;
			this.start_Bottom = bottom;
			this.start_Right = right;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking off the pointer-index bits lets ACTION_POINTER_UP match for any pointer.
		switch (event.getAction() & MotionEvent.ACTION_MASK) 
		{
			case MotionEvent.ACTION_DOWN:
				onTouchDown(event);
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(event);
				break;
			case MotionEvent.ACTION_UP:
		        returnstate = true;
		        break;
		    case MotionEvent.ACTION_POINTER_UP:
		        returnstate = true;
		        break;
		}
		// Redraws after every event. Returning false on a down that missed the thumb stops the
		// rest of that gesture from reaching this view.
		invalidate();
		return returnstate;
	}

	private void onTouchDown(MotionEvent event) {
		int temp_x = (int) (event.getX());
		// x counts from the view's left edge and y from the last thumb centre, so the grab zone is
		// a circle around (0, old_dy).
		int temp_y = (int) (event.getY() - old_dy);
		
		// only grab the thumb when the touch is close enough to it
		if((temp_x * temp_x + temp_y * temp_y) <= rectArea ) 
		{
			returnstate=true;
			isFound=true;
		}
		else{
			returnstate=false;
			isFound=false;
		}
	}

	private void onTouchMove(MotionEvent event) {
		if(isFound){
			// The touch's y becomes the thumb centre directly, then is clamped to the thumb's
			// travel.
			posY = (int)event.getY();//当前位置
			if(posY < thumb_bitmap.getHeight()/2)
				posY = thumb_bitmap.getHeight()/2;
			if(posY >= maxDY + thumb_bitmap.getHeight()/2)
				posY = maxDY + thumb_bitmap.getHeight()/2;
			// Example with maxDY 360, a 40 px thumb and maxVal 100: posY 20 (top) gives 100, posY
			// 200 gives 50 and posY 380 (bottom) gives 0. The cast truncates toward zero.
			levelNew = (int)(((double)maxDY - (posY - thumb_bitmap.getHeight()/2)) / maxDY * maxVal);
			old_dy = posY;
			if(levelNew != old_val){
				
				onsendData();
					
				// Updated after sending, so a drag sends only when the integer level changes.
				old_val = levelNew;
			}
			returnstate=true;
		}
		else
		{
			returnstate=false;
		}
	}
	public void setGain(int gain)
	{
		// The gain is clamped to 0 to 30 whatever maxVal is.
		if(gain>30) gain = 30;
		else if(gain<0) gain = 0;
		old_val = gain;
		levelNew = gain;
		// Integer math, multiplying before dividing. Example: gain 30 with maxDY 360, maxVal 100
		// and a 40 px thumb gives 360 - 108 + 20 = 272. A maxVal of 0 throws ArithmeticException.
		posY = maxDY - gain*maxDY/maxVal +thumb_bitmap.getHeight()/2;
		old_dy = posY;
		// postInvalidate lets this be called off the UI thread.
		postInvalidate();
	}

	public void SetData(short data){
		
		// No clamping here. The thumb and the drag's start point follow setGain.
		posY = maxDY - data*maxDY/maxVal +thumb_bitmap.getHeight()/2;
		old_dy = posY;
		old_val = data;
		postInvalidate();
	}
	
	/**
	 * commandID 71 to 77 picks the aux EQ fields and 81 to 94 the mic EQ fields. Each stores
	 * levelNew and sets one sendDataMark flag; any other commandID changes nothing.
	 */
	private void onsendData() {
		if(commandID==71)
    	{
    		X6_NetData.aux_eq1_data=levelNew;
    		X6_NetData.sendDataMark[1][12]=1;
    	}else if(commandID==72)
    	{
    		X6_NetData.aux_eq2_data=levelNew;
    		X6_NetData.sendDataMark[1][13]=1;
    	}else if(commandID==73)
    	{
    		X6_NetData.aux_eq3_data=levelNew;
    		X6_NetData.sendDataMark[1][14]=1;
    	}else if(commandID==74)
    	{
    		X6_NetData.aux_eq4_data=levelNew;
    		X6_NetData.sendDataMark[1][15]=1;
    	}else if(commandID==75)
    	{
    		X6_NetData.aux_eq5_data=levelNew;
    		X6_NetData.sendDataMark[1][16]=1;
    	}else if(commandID==76)
    	{
    		X6_NetData.aux_eq6_data=levelNew;
    		X6_NetData.sendDataMark[1][17]=1;
    	}else if(commandID==77)
    	{
    		X6_NetData.aux_eq7_data=levelNew;
    		X6_NetData.sendDataMark[1][18]=1;
    	}else if(commandID==81)
    	{
    		X6_NetData.mic_eq1_data=levelNew;
    		X6_NetData.sendDataMark[2][8]=1;
    	}else if(commandID==82)
    	{
    		X6_NetData.mic_eq2_data=levelNew;
    		X6_NetData.sendDataMark[2][9]=1;
    	}else if(commandID==83)
    	{
    		X6_NetData.mic_eq3_data=levelNew;
    		X6_NetData.sendDataMark[2][10]=1;
    	}else if(commandID==84)
    	{
    		X6_NetData.mic_eq4_data=levelNew;
    		X6_NetData.sendDataMark[2][11]=1;
    	}else if(commandID==85)
    	{
    		X6_NetData.mic_eq5_data=levelNew;
    		X6_NetData.sendDataMark[2][12]=1;
    	}else if(commandID==86)
    	{
    		X6_NetData.mic_eq6_data=levelNew;
    		X6_NetData.sendDataMark[2][13]=1;
    	}else if(commandID==87)
    	{
    		X6_NetData.mic_eq7_data=levelNew;
    		X6_NetData.sendDataMark[2][14]=1;
    	}else if(commandID==88)
    	{
    		X6_NetData.mic_eq8_data=levelNew;
    		X6_NetData.sendDataMark[3][1]=1;
    	}else if(commandID==89)
    	{
    		X6_NetData.mic_eq9_data=levelNew;
    		X6_NetData.sendDataMark[3][2]=1;
    	}else if(commandID==90)
    	{
    		X6_NetData.mic_eq10_data=levelNew;
    		X6_NetData.sendDataMark[3][3]=1;
    	}else if(commandID==91)
    	{
    		X6_NetData.mic_eq11_data=levelNew;
    		X6_NetData.sendDataMark[3][4]=1;
    	}else if(commandID==92)
    	{
    		X6_NetData.mic_eq12_data=levelNew;
    		X6_NetData.sendDataMark[3][5]=1;
    	}else if(commandID==93)
    	{
    		X6_NetData.mic_eq13_data=levelNew;
    		X6_NetData.sendDataMark[3][6]=1;
    	}else if(commandID==94)
    	{
    		X6_NetData.mic_eq14_data=levelNew;
    		X6_NetData.sendDataMark[3][7]=1;
    	}		

		
	}

}
