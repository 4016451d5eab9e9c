/*
 * A vertical slider control that maps the thumb's position to a value from 0 to maxVal. When a
 * drag changes that value, it is stored in one static field of t800_NetData and the matching
 * sendDataMark cell is set to 1. A drag only moves the thumb if its ACTION_DOWN landed near the
 * current thumb. setGain and SetData set the position from a value without flagging anything.
 * Position fields are in view pixels, and a smaller y means a higher value.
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
import cn.com.torlevan.t800.t800_NetData;

/**
 * 竖直滑动条，拖动时把数值写入 t800_NetData 并标记待发送
 * */
public class t800_ImageEQGain_Bar extends Image_Base
{
    /**
     * Colour of the filled track that onDraw paints below the thumb.
     */
    private int barColor = 0xffed7020;
	/**
	 * Y of the thumb's centre in pixels; maxDY is the zero end (bottom) and minDY the maxVal end
	 * (top).
	 */
	private int posY = 0;
	/**
	 * Centre used by the next ACTION_DOWN hit test; every method that moves posY copies it here.
	 */
	private int old_dy = 0;

	/**
	 * 滑动条滑动的时候进行相关数据的下发
	 * */
	int levelNew;
	/**
	 * 每次滑动的时候移动的差值
	 * */
	int delta;
	ClipDrawable clipDrawable;
	private int start_Top = -1;//图片的相关位置
	private int start_Left;
	private int start_Bottom;
	private int start_Right;
	/**
	 * 用来设置 进度控制的CMDStr，CMDStr 是步骤+编号
	 * */
	private int commandID = 0;
	/**
	 * 0---100
	 */
	private int maxVal = 0;
	private Paint pt;
	private int eq_index = 0;
	
	private int maxDY=0;
	private int minDY=0;
	private  int startX=0;
	private int maxYDelta=0;
	private  int startYDelta=0;
	private int stopYDelta=0;
	
	/**
	 * Last value sent or set; starting at -1 means the first drag that gives any value of 0 or
	 * more calls onsendData.
	 */
	int old_val = -1;
	int is_eq = 0;
	/**
	 * 矩形区域的大小
	 * */
	int rectArea = 0;
	/**
	 * Value onTouchEvent returns; false on ACTION_DOWN makes the framework stop delivering the
	 * rest of that gesture.
	 */
	boolean returnstate = false;
	/**
	 * Set only by onTouchDown; gates onTouchMove for the whole gesture.
	 */
	boolean isFound = false;
	private Bitmap bg_bitmap,thumb_bitmap;// bg底部bitmap，thumb滑动区
	private Color cc;
	private int commandType ;
	String tags;
	private int commandArray;
	
	public t800_ImageEQGain_Bar(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelBar);
		Drawable bg_drawable = a.getDrawable(R.styleable.LevelBar_bg);
		Drawable thumb_drawable = a.getDrawable(R.styleable.LevelBar_thumb);
		
		bg_bitmap = drawableToBitmap(bg_drawable);
		thumb_bitmap = drawableToBitmap(thumb_drawable);
		commandID = a.getInt(R.styleable.LevelBar_commandID, 0);
		commandType = a.getInt(R.styleable.LevelBar_commandType,0);
		commandArray = a.getInt(R.styleable.LevelBar_commandArray, 0); 
		maxVal = a.getInt(R.styleable.LevelBar_maxVal, 100);
		eq_index = a.getInt(R.styleable.LevelBar_eqIndex,1);
		is_eq = a.getInt(R.styleable.LevelBar_isEq, 0);
		
		// Travel range in pixels from dp; with density 2, maxDY = 548 and minDY = 140.
		maxDY = (int) ( dm.density * 274);
		minDY = (int) ( dm.density * 70 );
		posY = maxDY;
		old_dy = posY;
		
		// Squared-radius threshold for the down hit test, e.g. thumb height 40 and background
		// width 20 give 2000.
		rectArea = (int) ( thumb_bitmap.getHeight() * bg_bitmap.getWidth()*2.5);

		pt = new Paint();
		pt.setColor(0xff3BB7D2);
		pt.setStrokeWidth(9);
		pt.setAntiAlias(true);
		a.recycle();
		tags = (String) getTag();
	}

	/**
	 * Returns null for a null drawable; any drawable that is not a BitmapDrawable makes the cast
	 * throw ClassCastException.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if ( drawable != null ) 
		{
			bitmap = ((BitmapDrawable)drawable).getBitmap();
		}
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		Paint mPaint = new Paint();
		mPaint.setColor(barColor);
		mPaint.setStrokeWidth( 4*ChoiceActivity.density );
		// Track runs from the fixed bottom at 294dp up to just below the thumb centre, so it grows
		// as the value rises.
		canvas.drawLine(33*ChoiceActivity.density, 294*ChoiceActivity.density, 33*ChoiceActivity.density,posY+4*ChoiceActivity.density,mPaint);
        // Subtracting half the bitmap height centres the thumb on posY.
        canvas.drawBitmap(thumb_bitmap, 7*ChoiceActivity.density, posY-thumb_bitmap.getHeight()/2, null);//绘制thumb图片
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		{
			// start_Top of -1 marks no layout seen yet, so only the first layout's bounds are
			// kept.
			if (start_Top == -1) {
				start_Top = top;
				start_Left = left;
				start_Bottom = bottom;
				start_Right = right;
			}
		}
	}	
  @Override  
  public boolean onTouchEvent(MotionEvent event) {  
	  // ACTION_UP and ACTION_POINTER_UP only return true; isFound keeps its value until the next
	  // ACTION_DOWN.
	  switch (event.getAction() & MotionEvent.ACTION_MASK) 
	  {
			case MotionEvent.ACTION_DOWN: 
			{
				onTouchDown(event);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				onTouchMove(event);
				break;
			}
			case MotionEvent.ACTION_UP: {
				returnstate=true;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				returnstate=true;
				break;
			}
		}	
	  	invalidate();
		return returnstate;
    }  
  
	private void onTouchDown(MotionEvent event) 
	{
		// x is taken from the view's left edge and y from the thumb centre. With rectArea 2000, a
		// touch at x 30 and 20 px off-centre gives 900 + 400 = 1300, which counts as a hit.
		int dx = (int) event.getX();
		// 区域中点的位置
		int dy = (int) (event.getY() - old_dy);
		
		
		// 在区域之内
		if (dx*dx + dy*dy <= rectArea) 
		{
			returnstate = true;
			isFound = true;
		} 
		else
		{
			isFound = false;
			returnstate = false;
		}
	}
  
	private void onTouchMove(MotionEvent event) 
	{
        if (isFound) 
        {
        	// Clamped to the 70dp to 274dp travel range before the value is computed, so levelNew
        	// stays between 0 and maxVal.
        	posY = (int) event.getY();
        	
        	if (posY<ChoiceActivity.density*70)
        	{
        		posY=(int) (ChoiceActivity.density*70);
        	}
        	
        	if (posY>=ChoiceActivity.density*274)
        	{
        		posY=(int) (ChoiceActivity.density*274);
        	}
        	
        	// With density 2 and maxVal 100, posY 344 gives (548 - 344) / 408 * 100 = 50.
        	levelNew=(int) ((maxDY - posY)/(double)(maxDY - minDY)*maxVal);//maxVal代表滑动条上面的控制范围，根据范围转换为数值
        	old_dy = posY;
        
				
			// Sends only when the truncated value changes, so pixel moves inside one step write
			// nothing.
			if (levelNew != old_val) {
				
					onsendData();
					old_val = levelNew;
				}			
			returnstate = true;
		}
        else 
        {
			returnstate = false;
		}
	}
	
	public void setGain(int gain) 
	{
			// Inverse of the drag mapping; it multiplies before dividing, so gain 50 with maxVal
			// 100 and density 2 gives 548 - 20400/100 = 344.
			old_val = gain;
			levelNew=old_val;
			posY = (maxDY - (gain*(maxDY - minDY))/maxVal);
			old_dy = posY;
			postInvalidate();
	}
	
	
	public void SetData(short progress)
	{
				
		// Same mapping as setGain, but levelNew is left unchanged; old_val is updated, so a later
		// drag to this value sends nothing.
		posY = (maxDY - (progress*(maxDY - minDY))/maxVal);
		old_dy = posY;
		old_val = progress;
		postInvalidate();
	}
	
	
	private void onsendData() 
	{
		// Each known commandID writes levelNew to one field and flags one sendDataMark cell;
		// unknown IDs do nothing.
		switch (commandID) 
		{
		// ID 10 matches but writes nothing.
		case 10:
		{
			break;
		}
		case 11:
		{
			t800_NetData.t800_ch1volume = levelNew;
			t800_NetData.sendDataMark[2][0]=1;
			break;
		}
		case 12:
		{
			t800_NetData.t800_ch2volume = levelNew;
			t800_NetData.sendDataMark[2][7]=1;
			break;
		}
		case 13:
		{
			t800_NetData.t800_ch3volume = levelNew;
			t800_NetData.sendDataMark[1][0]=1;
			break;
		}
		case 14:
		{
			t800_NetData.t800_ch4volume = levelNew;
			t800_NetData.sendDataMark[2][13]=1;
			break;
		}
		case 15:
		{
			t800_NetData.t800_ch56volume = levelNew;
			t800_NetData.sendDataMark[3][0]=1;
			break;
		}
		// IDs 61, 31, 41, 51 and 21 write the same field and flag as 11, 12, 14, 13 and 15.
		case 61:
		{
			t800_NetData.t800_ch1volume = levelNew;
			t800_NetData.sendDataMark[2][0]=1;
			break;
		}
		case 62:
		{
			t800_NetData.t800_ch1low = levelNew;
			t800_NetData.sendDataMark[2][4]=1;
			break;
		}
		case 63:
		{
			t800_NetData.t800_ch1middle = levelNew;
			t800_NetData.sendDataMark[2][5]=1;
			break;
		}
		case 64:
		{
			t800_NetData.t800_ch1high = levelNew;
			t800_NetData.sendDataMark[2][6]=1;
			break;
		}
		case 65:
		{
			t800_NetData.t800_ch1effect = levelNew;
			t800_NetData.sendDataMark[2][1]=1;
			break;
		}
		case 31:
		{
			t800_NetData.t800_ch2volume = levelNew;
			t800_NetData.sendDataMark[2][7]=1;
			break;
		}
		case 32:
		{
			t800_NetData.t800_ch2low = levelNew;
			t800_NetData.sendDataMark[2][10]=1;
			break;
		}
		case 33:
		{
			t800_NetData.t800_ch2middle = levelNew;
			t800_NetData.sendDataMark[2][11]=1;
			break;
		}
		case 34:
		{
			t800_NetData.t800_ch2high = levelNew;
			t800_NetData.sendDataMark[2][12]=1;
			break;
		}
		case 35:
		{
			t800_NetData.t800_ch2effect = levelNew;
			t800_NetData.sendDataMark[2][8]=1;
			break;
		}
		case 41:
		{
			t800_NetData.t800_ch4volume = levelNew;
			t800_NetData.sendDataMark[2][13]=1;
			break;
		}
		case 42:
		{
			t800_NetData.t800_ch4low = levelNew;
			t800_NetData.sendDataMark[2][16]=1;
			break;
		}
		case 43:
		{
			t800_NetData.t800_ch4middle = levelNew;
			t800_NetData.sendDataMark[2][17]=1;
			break;
		}
		case 44:
		{
			t800_NetData.t800_ch4high = levelNew;
			t800_NetData.sendDataMark[2][18]=1;
			break;
		}
		case 45:
		{
			t800_NetData.t800_ch4effect = levelNew;
			t800_NetData.sendDataMark[2][14]=1;
			break;
		}
		case 51:
		{
			t800_NetData.t800_ch3volume = levelNew;
			t800_NetData.sendDataMark[1][0]=1;
			break;
		}
		case 52:
		{
			t800_NetData.t800_ch3low = levelNew;
			t800_NetData.sendDataMark[1][4]=1;
			break;
		}
		case 53:
		{
			t800_NetData.t800_ch3middle = levelNew;
			t800_NetData.sendDataMark[1][5]=1;
			break;
		}
		case 54:
		{
			t800_NetData.t800_ch3high = levelNew;
			t800_NetData.sendDataMark[1][6]=1;
			break;
		}
		case 55:
		{
			t800_NetData.t800_ch3effect = levelNew;
			t800_NetData.sendDataMark[1][1]=1;
			break;
		}
		case 21:
		{
			t800_NetData.t800_ch56volume = levelNew;
			t800_NetData.sendDataMark[3][0]=1;
			break;
		}
		case 22:
		{
			t800_NetData.t800_ch56low = levelNew;
			t800_NetData.sendDataMark[3][10]=1;
			break;
		}
		case 23:
		{
			t800_NetData.t800_ch56middle = levelNew;
			t800_NetData.sendDataMark[3][11]=1;
			break;
		}
		case 24:
		{
			t800_NetData.t800_ch56high = levelNew;
			t800_NetData.sendDataMark[3][12]=1;
			break;
		}
		case 25:
		{
			t800_NetData.t800_ch56effect = levelNew;
			t800_NetData.sendDataMark[3][1]=1;
			break;
		}
		}
	}
}
