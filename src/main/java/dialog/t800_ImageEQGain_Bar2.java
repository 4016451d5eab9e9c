/*
 * A horizontal slider control that maps the thumb's x position to a value from 0 to maxVal. When a
 * drag changes that value and commandID is 10, it is stored in t800_NetData.t800_totalvolume and
 * sendDataMark[0][4] is set to 1. Dragging only moves the thumb if its ACTION_DOWN hit near the
 * current thumb. setGain clamps the value to 0 through 50 before placing the thumb, and SetData
 * places the thumb without clamping or flagging. Larger x means a larger value.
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
import cn.com.torlevan.t800.t800_NetData;

/**
 * 水平滑动条，拖动时把总音量写入 t800_NetData 并标记待发送
 * */
public class t800_ImageEQGain_Bar2 extends Image_Base
{
       private int barColor = 0xffed7020;
	/**
	 * X of the thumb's centre in pixels; minDX is the zero end and maxDX the maxVal end.
	 */
	private int posX = 0;
	/**
	 * Centre used by the next down hit test; it is kept equal to posX.
	 */
	private int old_dx = 0;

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
	
	private int maxDX=0;
	private int minDX=0;
	private  int startX=0;
	private int maxYDelta=0;
	private  int startYDelta=0;
	private int stopYDelta=0;
	
	int old_val = -1;
	int is_eq = 0;
	/**
	 * 矩形区域的大小
	 * */
	int rectArea = 0;
	boolean returnstate = false;
	boolean isFound = false;
	private Bitmap bg_bitmap,thumb_bitmap;// bg底部bitmap，thumb滑动区
	private Color cc;
	private int commandType ;
	String tags;
	private int commandArray;
	
	public t800_ImageEQGain_Bar2(Context context, AttributeSet attrs) {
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
		
		// Travel range in pixels; with density 2, minDX = 72 and maxDX = 484, and the thumb starts
		// at zero.
		maxDX = (int) ( dm.density * 242);
		minDX = (int) ( dm.density * 36 );
		posX = minDX;
		old_dx = posX;
		
		// Squared-radius threshold, built from thumb width times background height times 2.5.
		rectArea = (int) ( thumb_bitmap.getWidth() * bg_bitmap.getHeight()*2.5);

		pt = new Paint();
		pt.setColor(0xff3BB7D2);
		pt.setStrokeWidth(9);
		pt.setAntiAlias(true);
		a.recycle();
		tags = (String) getTag();
		
	}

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
		
	        Paint paint = new Paint();  
	        paint.setColor(barColor);
	        paint.setStrokeWidth(4*ChoiceActivity.density);
	        // Track runs from 18dp to just past the thumb centre along the fixed line at 30dp, so
	        // it lengthens as the value rises.
	        canvas.drawLine(18*ChoiceActivity.density,30*ChoiceActivity.density, posX+4*ChoiceActivity.density, 30*ChoiceActivity.density, paint);
		// Subtracting half the bitmap width centres the thumb on posX.
		canvas.drawBitmap(thumb_bitmap, posX-thumb_bitmap.getWidth()/2, 1*ChoiceActivity.density, null); // 绘制thumb图片
             
        
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		{
			// Only the first layout's bounds are recorded; -1 marks that none has been seen.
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
	  // Release events only return true; isFound stays set until the next ACTION_DOWN.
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
  
	/**
	 * Hit test measures x from the thumb centre and y from the view's top. A touch 30 px right of
	 * the thumb at y 20 gives 900 + 400 = 1300.
	 */
	private void onTouchDown(MotionEvent event) 
	{
		// 区域中点的位置
		int dx = (int) (event.getX() - old_dx);
		int dy = (int) event.getY();
		
		// 在区域之内
		if (dx*dx + dy*dy <= rectArea) 
		{
			returnstate = true;
			isFound = true;
			Log.i("onTouchDown", "2");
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
        	// Clamped to 36dp through 242dp, so levelNew stays between 0 and maxVal.
        	posX = (int) event.getX();
        	
        	if (posX<ChoiceActivity.density*36)
        	{
        		posX=(int) (ChoiceActivity.density*36);
        	}
        	
        	if (posX>=ChoiceActivity.density*242)
        	{
        		posX=(int) (ChoiceActivity.density*242);
        	}
        	
        	// With density 2 and maxVal 100, posX 278 gives (278 - 72) / 412 * 100 = 50.
        	levelNew=(int) ((posX-minDX)/(double)(maxDX - minDX)*maxVal);//maxVal代表滑动条上面的控制范围，根据范围转换为数值
        	old_dx = posX;
        
				
			// Only a changed truncated value triggers a send; old_val starting at -1 makes the
			// first drag send.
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
		
			// Values above 50 become 50 and negative ones become 0. With maxVal 100 and density 2,
			// gain 70 places the thumb at 50*412/100 + 72 = 278.
			if (gain >50) 
			{
				gain=50;
			} else if (gain<0)
			{
				gain=0;
			}
			old_val = gain;
			levelNew=old_val;
			posX = (gain*(maxDX - minDX))/maxVal + minDX; 
			old_dx = posX;
			postInvalidate();
	}
	
	
	public void SetData(short progress)
	{
				
		// Places the thumb and records old_val but leaves levelNew unchanged, so nothing is
		// flagged for sending.
		posX = (progress*(maxDX - minDX))/maxVal + minDX;
		old_dx = posX;
		old_val = progress;
		postInvalidate();
	}
	
	
	private void onsendData() 
	{
		// Only commandID 10 writes anything; any other ID leaves t800_NetData unchanged.
		switch (commandID) 
		{
		case 10:
		{
			t800_NetData.t800_totalvolume = levelNew;
			t800_NetData.sendDataMark[0][4]=1;
			break;
		}	
		}
	}
}
