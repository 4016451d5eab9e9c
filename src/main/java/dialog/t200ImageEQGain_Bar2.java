/*
 * Implements a horizontal drag slider view that maps the thumb's X position to an integer level
 * from 0 to maxVal. It uses the same event flow as the vertical bar: a press near the thumb grabs
 * it, moves update posX, and level changes reach onsendData. onsendData only acts for command id
 * 10, which writes the total volume into t200NetData. setGain and SetData place the thumb from a
 * value and redraw through postInvalidate.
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
import cn.com.torlevan.t200.t200NetData;

public class t200ImageEQGain_Bar2 extends Image_Base {
	
	ClipDrawable clipDrawable;                        
	int delta;
	int levelNew;
	private int start_Left,start_Right,start_Bottom;
	/**
	 * posX is the thumb centre in view pixels; old_dx is where the last drag or setter left it,
	 * and onTouchDown measures the press from there.
	 */
	private int posX = 0,old_dx = 0;
	private int start_Top = -1;
	private int commandID = 0;
	private int maxVal = 0;
	private int eq_index = 0;

	/**
	 * minDX is the left end of the track (level 0) and maxDX the right end (level maxVal), both
	 * scaled by display density.
	 */
	private int maxDX = 0;
	private int minDX = 0;
	private int startX = 0;
	private int maxYDelta = 0;
	private int startYDelta = 0;
	private int stopYDelta = 0;
	int old_val = -1;
	private Paint pt;
	int is_eq = 0;

	public t200ImageEQGain_Bar2(Context context, AttributeSet attr) {
		super(context, attr);
		
		DisplayMetrics dm =getResources().getDisplayMetrics();
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.LevelBar);
	    Drawable bg_img = a.getDrawable(R.styleable.LevelBar_bg);
	    Drawable thumb_img = a.getDrawable(R.styleable.LevelBar_thumb);
	    bg_bitmap = drawableToBitmap(bg_img);
		thumb_bitmap = drawableToBitmap(thumb_img);	
		
		commandID	= a.getInt(R.styleable.LevelBar_commandID, 0);
		commandType	= a.getInt(R.styleable.LevelBar_commandType, 0);
		commandArray	= a.getInt(R.styleable.LevelBar_commandArray, 0);
		maxVal	        = a.getInt(R.styleable.LevelBar_maxVal, 100);
		eq_index	= a.getInt(R.styleable.LevelBar_eqIndex, 1);
		is_eq	= a.getInt(R.styleable.LevelBar_isEq, 0);
	    
	    maxDX= (int) (242 * dm.density);
		minDX =(int) (36* dm.density);
		
		// Starting at minDX puts the thumb at the left end, that is level 0.
		posX=minDX;
		old_dx = posX;
	
		 // squared touch radius around the thumb
		 rectArea = (int)(thumb_bitmap.getWidth() * bg_bitmap.getHeight() * 2.5);
		 
		 pt = new Paint();	 
		 pt.setColor(0xff3BB7D2);
		 pt.setStrokeWidth(9);
		 pt.setAntiAlias(true);
		 
	   a.recycle();
	   tags = (String) this.getTag();
	}
	
	private Bitmap drawableToBitmap(Drawable drawable) {  
      if (drawable != null)  
      {  
          BitmapDrawable bd = (BitmapDrawable) drawable;  
          return bd.getBitmap();
      }
      else  
          return null;  
	}
	private Color cc;
	private int barColor = 0xffED7020;
	@Override
	protected void onDraw(Canvas canvas) {
		
		Paint p = new Paint();
		 /***绘制线*******/
		 p.setColor(barColor);
		 p.setStrokeWidth(4 * ChoiceActivity.density);
		 // Fills from a fixed left point to just past the thumb centre, along a fixed row.
		 canvas.drawLine( 18 * ChoiceActivity.density, 30 * ChoiceActivity.density, 4 * ChoiceActivity.density + posX  , 30 * ChoiceActivity.density, p);
		 
		// Subtracting half the bitmap width centres the thumb horizontally on posX.
		canvas.drawBitmap(thumb_bitmap, posX -  thumb_bitmap.getWidth() / 2, 1 * ChoiceActivity.density , null);
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (start_Top ==-1)
    		{
    		start_Top = top; start_Left = left;start_Bottom = bottom;start_Right = right;
    		}
	}
	boolean returnstate = false;
	boolean isFound=false;// set when the touch-down hit the thumb
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 final int action = event.getAction();
	        switch (action & MotionEvent.ACTION_MASK) {
	            case MotionEvent.ACTION_DOWN: {
	               onTouchDown(event);
	                
	                break;
	            }
	            case MotionEvent.ACTION_UP:
	            {
	            	returnstate=true;
	                break;
	            }
	            case MotionEvent.ACTION_POINTER_UP: 
	            	returnstate=true;
	            	break;
	            case MotionEvent.ACTION_MOVE:
	            {
	            	
		            	onTouchMove(event);
	            	
	                break;
	            }
	        }
		 invalidate();
		 return returnstate;
		
	}

	private void onTouchDown(MotionEvent event) {
		// x is measured from the thumb's last position and y from the view's top edge, so the hit
		// zone is centred at (old_dx, 0).
		int x = (int) (event.getX() - old_dx);
		int y = (int) (event.getY());
		int dl = x * x + y * y;
		 if(dl <= rectArea){
			returnstate=true;//找到了控制矩形
			isFound=true;
			
			Log.i("onTouchDown", "2");
	   	 }else{
	   		returnstate=false;
	   		isFound=false;
	   	 }
	}

	private void onTouchMove(MotionEvent event) {
		
		  if(isFound){
			  posX = (int) event.getX();
		   		// Clamps posX to the track, so a drag past either end stops at level 0 or maxVal.
		   		if (posX<36*ChoiceActivity.density) {
		   			posX = (int)(36*ChoiceActivity.density);
					
				} 
		   		if (posX>=242*ChoiceActivity.density) {
		   			posX = (int)(242*ChoiceActivity.density);
					
				} 
				double tmp;
				tmp=posX;
				double y1=minDX;
		   		// Uses the distance from the left end: with density 2 and maxVal 100 the track
		   		// spans 72..484, and posX 278 gives (278-72)/412*100 = 50.
		   		levelNew=(int)(((tmp-y1)/(double)(maxDX-minDX) )* maxVal);
			old_dx =  posX;
			 
			// Sends only when the integer level changes.
			if (levelNew != old_val) {//数值有变化才转发命令
				onsendData();
				old_val = levelNew;
			}
			
			returnstate=true;
		  }else{returnstate=false;}

	}
	private Bitmap bg_bitmap, thumb_bitmap;
	private int commandType, commandArray;
	int rectArea;
	String tags;

	public void setGain(int val){
		// Limits the value to 0..50 before mapping; with maxVal 100 and density 2, val 50 gives
		// 50*412/100 + 72 = 278, the middle of the track.
		if(val>50){
			val = 50;
		}else if (val<0) {
			val = 0;
		}
		old_val=val;
		levelNew=val;
		posX=val*(maxDX-minDX)/maxVal+minDX;
		old_dx=posX;
		postInvalidate();//不要使用invalidate，会下主线程中更新
	}
	
	public void SetData(short value){			
		// Same mapping as setGain, without the 0..50 limit and without updating levelNew.
		posX =  value * (maxDX - minDX) / maxVal + minDX;
		old_dx = posX;
		old_val = value;
		
		postInvalidate();
		
	}
	private void onsendData(){
		
		// Other command ids make no write, so only a bar configured with id 10 sends anything.
		if(commandID==10){
 		t200NetData.t800_totalvolume = levelNew;
 		t200NetData.sendDataMark[0][4] = 1;
 		}
 		
	}
}
