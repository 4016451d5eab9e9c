/*
 * Implements a vertical drag slider view that maps the thumb's Y position to an integer level from
 * 0 to maxVal and writes that level into a shared t200NetData field. The constructor reads
 * bitmaps, a command id and the range from layout attributes and fixes the pixel track between
 * minDY and maxDY. On each event onTouchEvent runs onTouchDown, which grabs the thumb only when
 * the press lands near it, or onTouchMove, which moves the thumb, recomputes the level and calls
 * onsendData when the level changes. setGain and SetData move the thumb programmatically and
 * redraw through postInvalidate.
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
import cn.com.torlevan.t200.t200NetData;

public class t200ImageEQGain_Bar extends Image_Base {
	
	ClipDrawable clipDrawable;                        
	int delta;
	/**
	 * Last level computed from a drag; onsendData copies this value into t200NetData.
	 */
	int levelNew;
	private int start_Left,start_Right,start_Bottom;
	/**
	 * posY is the thumb centre in view pixels; old_dy is where the last drag or setter left it,
	 * and onTouchDown measures the press from there.
	 */
	private int posY = 0,old_dy = 0;
	/**
	 * -1 means onLayout has not yet recorded the view's first bounds.
	 */
	private int start_Top = -1;
	private int commandID = 0;
	private int maxVal = 0;
	private int eq_index = 0;

	/**
	 * maxDY is the bottom end of the track (level 0) and minDY the top end (level maxVal), both
	 * scaled by display density.
	 */
	private int maxDY = 0;
	private int minDY = 0;
	private int startX = 0;
	private int maxYDelta = 0;
	private int startYDelta = 0;
	private int stopYDelta = 0;
	/**
	 * Starts at -1 so the first drag always sends; the setters overwrite it so their own value is
	 * not sent back on the next drag.
	 */
	int old_val = -1;
	private Paint pt;
	int is_eq = 0;

	public t200ImageEQGain_Bar(Context context, AttributeSet attr) {
		super(context, attr);
		
		DisplayMetrics dm =getResources().getDisplayMetrics();
		// Both bg and thumb must be set in the layout, because rectArea below reads the height and
		// width of both bitmaps.
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.LevelBar);
	    Drawable bg_img = a.getDrawable(R.styleable.LevelBar_bg);
	    Drawable thumb_img = a.getDrawable(R.styleable.LevelBar_thumb);
	    bg_bitmap = drawableToBitmap(bg_img);
		thumb_bitmap = drawableToBitmap(thumb_img);	
		
		commandID	= a.getInt(R.styleable.LevelBar_commandID, 0);
		commandType	= a.getInt(R.styleable.LevelBar_commandType, 0);
		commandArray	= a.getInt(R.styleable.LevelBar_commandArray, 0);
		// maxVal must be nonzero, since setGain and SetData divide by it with integer arithmetic.
		maxVal	        = a.getInt(R.styleable.LevelBar_maxVal, 100);
		eq_index	= a.getInt(R.styleable.LevelBar_eqIndex, 1);
		is_eq	= a.getInt(R.styleable.LevelBar_isEq, 0);
	    
	    maxDY= (int) (274 * dm.density);
		minDY =(int) (70* dm.density);
		
		// Starting at maxDY puts the thumb at the bottom, that is level 0.
		posY=maxDY;
		old_dy = posY;
	
		 // squared touch radius around the thumb
		 rectArea = (int)(thumb_bitmap.getHeight() * bg_bitmap.getWidth() * 2.5);
		 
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
          // Only BitmapDrawable resources are accepted; any other drawable type fails this cast.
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
		 // Fills from a fixed point near the bottom up to just below the thumb centre, so the
		 // coloured bar grows as the level rises.
		 canvas.drawLine( 34 * ChoiceActivity.density, 294 * ChoiceActivity.density, 34 * ChoiceActivity.density, posY + 4 * ChoiceActivity.density, p);
		 
		// Subtracting half the bitmap height centres the thumb vertically on posY.
		canvas.drawBitmap(thumb_bitmap, 7 * ChoiceActivity.density, posY -  thumb_bitmap.getHeight() / 2, null);
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only the first layout pass is stored; later passes keep the original bounds.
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
	               // If the press misses the thumb, returnstate becomes false, and returning false
	               // on ACTION_DOWN means Android sends no further events of that gesture to this
	               // view.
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
		 // Redraws after every event, including a missed press.
		 invalidate();
		 return returnstate;
		
	}

	private void onTouchDown(MotionEvent event) {
		int x = (int) (event.getX());
		// x is taken from the view's left edge but y from the thumb's last position, so the hit
		// zone is centred at (0, old_dy).
		int y = (int) (event.getY()-old_dy);
		int dl = x * x + y * y;
		 if(dl <= rectArea){
			returnstate=true;//找到了控制矩形
			isFound=true;
	   	 }else{
	   		returnstate=false;
	   		isFound=false;
	   	 }
	}

	private void onTouchMove(MotionEvent event) {
		
		  if(isFound){
			  posY = (int) event.getY();
		   		// Clamps posY to the track: a drag above the top stops at level maxVal and a drag
		   		// below the bottom stops at 0.
		   		if (posY<70*ChoiceActivity.density) {
		   			posY = (int)(70*ChoiceActivity.density);
					
				} 
		   		if (posY>=274*ChoiceActivity.density) {
		   			posY = (int)(274*ChoiceActivity.density);
					
				} 
				double tmp;
				tmp=maxDY;
				double y1=posY;
		   		// Inverts the axis so the top means a higher level: with density 2 and maxVal 100
		   		// the track spans 140..548, and posY 344 gives (548-344)/408*100 = 50.
		   		levelNew=(int)(((tmp-y1)/(double)(maxDY-minDY) )* maxVal);
			// Keeps the hit-test centre on the thumb so the next press can grab it where it now
			// sits.
			old_dy =  posY;
			 
			// Sends only when the integer level changes, so small moves inside one step produce no
			// writes.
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
		old_val=val;
		levelNew=val;
		// Reverses the drag mapping using integer division: with density 2, val 25 and maxVal 100
		// gives 548 - 25*408/100 = 548 - 102 = 446.
		posY=maxDY-val*(maxDY-minDY)/maxVal;
		old_dy=posY;
		postInvalidate();//不要使用invalidate，会下主线程中更新
	}
	
	/**
	 * Same mapping as setGain, but levelNew is left unchanged.
	 */
	public void SetData(short value){			
		posY =  maxDY - value * (maxDY - minDY) / maxVal;
		old_dy = posY;
		old_val = value;
		
		postInvalidate();
		
	}
	/**
	 * Dispatches on commandID, stores levelNew in the matching t200NetData field and sets the
	 * paired sendDataMark entry to 1.
	 */
	private void onsendData(){
		
		// Id 10 writes nothing here.
		if(commandID==10){
		}else if(commandID==11){
			// Ids 11 to 15 write the same field and flag as ids 61, 31, 51, 41 and 21
			// respectively.
			t200NetData.t800_ch1volume = levelNew;
			t200NetData.sendDataMark[2][0] = 1;
 		}else if(commandID==12){
 			t200NetData.t800_ch2volume = levelNew;
 			t200NetData.sendDataMark[2][7] = 1;
 		}else if(commandID==13){
 			t200NetData.t800_ch3volume = levelNew;
 			t200NetData.sendDataMark[1][0] = 1;
 		}else if(commandID==14){
 			t200NetData.t800_ch4volume = levelNew;
 			t200NetData.sendDataMark[2][13] = 1;
 		}else if(commandID==15){
 			t200NetData.t800_ch56volume = levelNew;
 			t200NetData.sendDataMark[3][0] = 1;
 		}else if(commandID==61){//CH1
 			t200NetData.t800_ch1volume = levelNew;
 			t200NetData.sendDataMark[2][0] = 1;
		}else if(commandID==62){
			t200NetData.t800_ch1low = levelNew;
			t200NetData.sendDataMark[2][4] = 1;
 		}else if(commandID==63){
 			t200NetData.t800_ch1middle = levelNew;
 			t200NetData.sendDataMark[2][5] = 1;
 		}else if(commandID==64){
 			t200NetData.t800_ch1high = levelNew;
 			t200NetData.sendDataMark[2][6] = 1;
 		}else if(commandID==65){
 			t200NetData.t800_ch1effect = levelNew;
 			t200NetData.sendDataMark[2][1] = 1;
 		}else if(commandID==31){//CH2
 			t200NetData.t800_ch2volume = levelNew;
 			t200NetData.sendDataMark[2][7] = 1;
		}else if(commandID==32){
			t200NetData.t800_ch2low = levelNew;
			t200NetData.sendDataMark[2][10] = 1;
 		}else if(commandID==33){
 			t200NetData.t800_ch2middle = levelNew;
 			t200NetData.sendDataMark[2][11] = 1;
 		}else if(commandID==34){
 			t200NetData.t800_ch2high = levelNew;
 			t200NetData.sendDataMark[2][12] = 1;
 		}else if(commandID==35){
 			t200NetData.t800_ch2effect = levelNew;
 			t200NetData.sendDataMark[2][8] = 1;
 		}else if(commandID==41){//CH4
 			t200NetData.t800_ch4volume = levelNew;
 			t200NetData.sendDataMark[2][13] = 1;
		}else if(commandID==42){
			t200NetData.t800_ch4low = levelNew;
			t200NetData.sendDataMark[2][16] = 1;
 		}else if(commandID==43){
 			t200NetData.t800_ch4middle = levelNew;
 			t200NetData.sendDataMark[2][17] = 1;
 		}else if(commandID==44){
 			t200NetData.t800_ch4high = levelNew;
 			t200NetData.sendDataMark[2][18] = 1;
 		}else if(commandID==45){
 			t200NetData.t800_ch4effect = levelNew;
 			t200NetData.sendDataMark[2][14] = 1;
 		}else if(commandID==51){//CH3
 			t200NetData.t800_ch3volume = levelNew;
 			t200NetData.sendDataMark[1][0] = 1;
		}else if(commandID==52){
			t200NetData.t800_ch3low = levelNew;
			t200NetData.sendDataMark[1][4] = 1;
 		}else if(commandID==53){
 			t200NetData.t800_ch3middle = levelNew;
 			t200NetData.sendDataMark[1][5] = 1;
 		}else if(commandID==54){
 			t200NetData.t800_ch3high = levelNew;
 			t200NetData.sendDataMark[1][6] = 1;
 		}else if(commandID==55){
 			t200NetData.t800_ch3effect = levelNew;
 			t200NetData.sendDataMark[1][1] = 1;
 		}else if(commandID==21){//CH56
 			t200NetData.t800_ch56volume = levelNew;
 			t200NetData.sendDataMark[3][0] = 1;
		}else if(commandID==22){
			t200NetData.t800_ch56low = levelNew;
			t200NetData.sendDataMark[3][10] = 1;
 		}else if(commandID==23){
 			t200NetData.t800_ch56middle = levelNew;
 			t200NetData.sendDataMark[3][11] = 1;
 		}else if(commandID==24){
 			t200NetData.t800_ch56high = levelNew;
 			t200NetData.sendDataMark[3][12] = 1;
 		}else if(commandID==25){
 			t200NetData.t800_ch56effect = levelNew;
 			t200NetData.sendDataMark[3][1] = 1;
 		}
 		
	}
}
