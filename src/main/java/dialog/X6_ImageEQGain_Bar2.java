/*
 * A horizontal slider view. Its thumb bitmap is shrunk to 22% of its source size and moves between
 * about 24 dp and 256 dp from the left, and that position maps linearly onto a level from 0 to
 * maxVal. A touch down within a distance threshold of the thumb arms dragging. Moves then clamp
 * posX and recompute the level; when the level changed, it is written to the X6_NetData field
 * chosen by commandID and its sendDataMark flag is raised. Optional down, move and up listeners
 * are called from onTouchEvent, and setGain and SetData reposition the thumb without sending.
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
import android.util.Log;
import android.view.MotionEvent;

import cn.com.torlevan.torlevan_all.ChoiceActivity;
import cn.com.torlevan.torlevan_all.R;
import cn.com.torlevan.tms_x6.X6_NetData;

public class X6_ImageEQGain_Bar2 extends Image_Base{

	/**
	 * Listeners stay null until set, and each call site checks for null first.
	 */
	private OnDownActionListener		mDown	= null;
	private OnMoveActionListener		mMove	= null;
	private OnUpActionListener			mUp	= null;
	/**
	 * Thumb centre in view pixels, kept between minDX and maxDX by onTouchMove and setGain.
	 */
	private int		posX = 0;					//当前位置
	/**
	 * Thumb centre at the last drag or set call; onTouchDown measures the touch's horizontal
	 * offset from it.
	 */
	private int		old_dx = 0;					//上次滑动的位置
	private int		start_Top = -1;				//坐标
	private int		start_Left;
	private int		start_Bottom;
	private int		start_Right;
	private int		commandID = 0;
	private int		maxVal = 0;
	private int		eq_index = 0;
	private int		maxDX = 0;
	private int		minDX = 0;
	private int		startX = 0;
	private int		maxYDelta = 0;
	private int		startYDelta = 0;
	private int		stopYDelta = 0;
	/**
	 * Last level sent or set. It starts at -1, so the first move with any level sends.
	 */
	int 		old_val = -1;
	int 		is_eq = 0;
	int 		rectArea = 0;
	boolean 	returnstate = false;
	boolean 	isFound = false;
	private int 		barColor = 0xffed7020;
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
	
	public X6_ImageEQGain_Bar2(Context context, AttributeSet attributes) {
		super(context, attributes);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		TypedArray  arr = context.obtainStyledAttributes(attributes , R.styleable.LevelBar);
		Drawable drawable = arr.getDrawable(R.styleable.LevelBar_bg);
		Drawable drawable1 = arr.getDrawable(R.styleable.LevelBar_thumb);
		
		bg_bitmap = drawableToBitmap(drawable);					//bg
		thumb_bitmap = drawableToBitmap(drawable1);				//thumb  
		// Scaling happens before rectArea is computed, so the grab threshold uses the shrunk thumb
		// width.
		thumb_bitmap = small(thumb_bitmap);

		commandID = arr.getInt(R.styleable.LevelBar_commandID, 0);
		commandType = arr.getInt(R.styleable.LevelBar_commandType, 0);
		commandArray = arr.getInt(R.styleable.LevelBar_commandArray, 0);
		
		maxVal = arr.getInt(R.styleable.LevelBar_maxVal, 100);

		eq_index =arr.getInt(R.styleable.LevelBar_eqIndex, 1);
		is_eq = arr.getInt(R.styleable.LevelBar_isEq, 0);
		
		// Example with density 2: minDX is 48 and maxDX 512, a travel of 464 px, and the thumb
		// starts at the low end.
		maxDX = (int)(dm.density * 256);
		minDX = (int)(dm.density * 24);
		posX = minDX;//当前位置
		old_dx = posX;
		// Squared-distance threshold, 2.5 times the scaled thumb width times the background
		// height.
		rectArea = (int)( 2.5 * (thumb_bitmap.getWidth() * bg_bitmap.getHeight()));
		pt = new Paint();
		pt.setColor(0xff3bb7d2);   
		pt.setStrokeWidth(9);
		pt.setAntiAlias(true);
		arr.recycle();
		tags = (String) getTag();
  	
	}

	
	/**
	 * Each setter replaces any earlier listener; passing null turns that phase off.
	 */
	public void setOnDownActionListener(OnDownActionListener listener){
		mDown = listener;
	}
	public void setOnMoveActionListener(OnMoveActionListener listener){
		mMove = listener;
	}
	public void setOnUpActionListener(OnUpActionListener listener){
		mUp = listener;
	}

	public interface OnDownActionListener{
		public void OnDown(int pos, int zoom);
	}
	public interface OnUpActionListener{
		public void OnUp(int pos, int zoom);
	}
	public interface OnMoveActionListener{
		public void OnMove(int pos, int zoom);
	}
	

	
	private Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;  
        if (drawable != null) { 
        		bitmap = ((BitmapDrawable) drawable).getBitmap();  
        }  
		return bitmap;
	}
	 /**
	  * Returns a new filtered bitmap scaled to 22% in each dimension, so 200 by 100 becomes about
	  * 44 by 22.
	  */
	 private static Bitmap small(Bitmap bitmap) {  
              Matrix matrix = new Matrix();  
              matrix.postScale(0.22f,0.22f); //长和宽放大缩小的比例  
              Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);  
              return resizeBmp;  
          }  

	@Override
	protected void onDraw(Canvas canvas) {

		Paint	Pp = new Paint();		
		Pp.setColor(barColor);
		Pp.setStrokeWidth((float) (4.0*ChoiceActivity.density));
		// Centred horizontally on posX, with the top edge 3 dp above the view's top.
		canvas.drawBitmap(thumb_bitmap, posX - thumb_bitmap.getWidth()/2 , ( - 3 * ChoiceActivity.density), null);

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
				if(mDown!=null)
					mDown.OnDown(1, 2);
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(event);
				// Fires on every move event with the fixed arguments 1 and 2, even when the thumb
				// was not grabbed. Down and up fire the same way.
				if(mMove!=null)
					mMove.OnMove(1, 2);
				break;
			case MotionEvent.ACTION_UP:
		        returnstate = true;
		        if(mUp!=null)
		        	mUp.OnUp(1, 2);
		        break;
		    case MotionEvent.ACTION_POINTER_UP:
		        returnstate = true;
		        break;
		}
		// Returning false on a down that missed the thumb stops the rest of that gesture from
		// reaching this view.
		invalidate();
		return returnstate;
	}

	private void onTouchDown(MotionEvent event) {
		// The grab zone is a circle around (old_dx, 0), the thumb's last x on the view's top edge.
		int temp_x = (int) (event.getX()-old_dx);
		int temp_y = (int) (event.getY());
		// only grab the thumb when the touch is close enough to it
		if((temp_x * temp_x + temp_y * temp_y) <= rectArea ) 
		{
			returnstate=true;
			isFound=true;
			Log.i("onTouchDown", "2");
		}
		else{
			returnstate=false;
			isFound=false;
		}
	}

	private void onTouchMove(MotionEvent event) {
		float density = ChoiceActivity.density ;
		if(isFound){
			posX = (int)event.getX();//当前位置
			// The clamp bounds use ChoiceActivity.density, while minDX and maxDX use the display
			// metrics density.
			if(posX < 24 * density)
				posX = (int) (24 * density);
			if(posX >= 256 * density)
				posX = (int) (256 * density);
			// Example with density 2 and maxVal 100: posX 280 gives (280 - 48) / 464 * 100 = 50,
			// truncated toward zero.
			levelNew = (int)(((double)posX - minDX) / (maxDX - minDX) * maxVal);
			old_dx = posX;
			if(levelNew != old_val){
				
				onsendData();
					
				// Updated after sending, so only a changed integer level is sent.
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
		// The gain is clamped to 0 to 50 whatever maxVal is.
		if(gain>50) gain = 50;
		else if(gain<0) gain = 0;
		old_val = gain;
		levelNew = gain;
		// Example with density 2 and maxVal 100: gain 50 gives 50 * 464 / 100 + 48 = 280. A maxVal
		// of 0 throws ArithmeticException.
		posX = gain*(maxDX-minDX)/maxVal + minDX;
		old_dx = posX;
		postInvalidate();
	}

	
	public void SetData(short data){
		
		// No clamping here. The thumb and the drag's start point follow setGain.
		posX = data*(maxDX-minDX)/maxVal + minDX;
		old_dx = posX;
		old_val = data;
		postInvalidate();
	}
	
	/**
	 * commandID 51 to 56 selects one of six fields, stores levelNew there and sets its
	 * sendDataMark flag; any other commandID changes nothing.
	 */
	private void onsendData() {
		if(commandID==51)
    	{
    		X6_NetData.aux_hpf=levelNew;
    		X6_NetData.sendDataMark[1][10]=1;
    	}else if(commandID==52)
    	{
    		X6_NetData.mic_hpf=levelNew;
    		X6_NetData.sendDataMark[2][5]=1;
    	}else if(commandID==53)
    	{
    		X6_NetData.effect_rev_hpf=levelNew;
    		X6_NetData.sendDataMark[4][7]=1;
    	}else if(commandID==54)
    	{
    		X6_NetData.effect_echo_hpf=levelNew;
    		X6_NetData.sendDataMark[4][8]=1;
    	}else if(commandID==55)
    	{
    		X6_NetData.output_sub_hp=levelNew;
    		X6_NetData.sendDataMark[5][16]=1;
    	}else if(commandID==56)
    	{
    		X6_NetData.output_sub_lp=levelNew;
    		X6_NetData.sendDataMark[5][17]=1;
    	}
		
	}
	
}
