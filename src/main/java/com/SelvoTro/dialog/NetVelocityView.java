/*
 * Draws an animated speedometer gauge: a 240-degree arc with seven labelled ticks from 0K to 10M,
 * a needle, and the current speed as text with a K or M per-second unit. setSpeed clamps the speed
 * and turns it into a target needle angle. Each onDraw paints everything scaled from a 302-unit
 * design to the smaller side of the view. bufferChange then steps the current needle angle and
 * progress toward their targets and posts another invalidate until they match. The coloured
 * progress arc is drawn to the needle angle, so arc and needle move together.
 */
package com.SelvoTro.dialog;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class NetVelocityView extends View {
	private static final int COLOR = 0xFFFFFF;
	private static final int ROUND_COLOR = COLOR;
	
	private static final int TEXT_COLOR = 0xFF000000;
	private static final int BG_COLOR = 0xFFEEEEEE;
	private static final int ARC_COLOR = 0xFF4CCA9D;
	private static final int SCALE_COLOR = BG_COLOR;
	private static final int FIXED_TEXT_COLOR = 0xFFCCCCCC;
	private static final int POINTER_COLOR1 = 0xFFE46868;
	private static final int POINTER_COLOR2 = 0xFFE46868;
	private static final int CIRCLE_COLOR = POINTER_COLOR1;
	
	private static final int BGPIC_WIDTH = 302;
	  
	private String labelSecondStr;
	private int view_width = 0;
	/**
	 * Byte-per-second thresholds at the seven tick marks, each 40 degrees of needle travel apart;
	 * index 6 (10M) is also the upper clamp in setSpeed.
	 */
	private static final int[] FIXED_SPEED_VALUE = {0
												 ,1024*250,1024*512,1024*1024,1024*1024*3,1024*1024*5,1024*1024*10};
	private static final String[] FIXED_SPEED_LEVEL = {"0K", "250K", "512K","1M","3M", "5M", "10M"};
	    
	private static final int PROGRESS_INC = 1;							// 进度的增量
	private static final int SWEEPANGLE_INC = 1; 						// 指针的增量
  
	private Paint mColorPaint;
	private Paint mBgPaint;
	private Paint mArcPaint;
	private Paint mScalePaint;
	private Paint mFixedTextPaint;
	private Paint mPointerPaint;        								// 指针画笔
	private Paint mCirclePaint;
	private Paint mRoundPaint;
	private Paint mTextPaint;
	private Paint mTextPaint1;
	
	private int progress;        										//当前进度 
	/**
	 * Target that progress walks toward in bufferChange; setProgress keeps both within 0..100.
	 */
	private int toProgress;        										//目标进度

	private int mProgressArcWidth = 4;									//外侧进度条的宽度
	private int mScaleWidth2 = 1;										//刻度的宽度1
	private int mScaleWidth3 = 2;										//刻度的宽度2              
	
	/**
	 * Eight degrees per scale step; since only every fifth step is drawn, ticks land 40 degrees
	 * apart, from 0 to 240.
	 */
	float scaleProAngle = 8;  											//刻度线偏转角
	/**
	 * In Canvas.drawArc terms 0 is three o'clock and angles grow clockwise, so 150 starts at lower
	 * left and 150+240=390 ends at lower right.
	 */
	int progressStartAngle = 150;       								// 圆环的起始角度
	int progressSweepAngle = 240;       								// 圆环的扫面角度
	int progressMaxAngle = 240;    										//当前圆环的最大扫描角度	
	
	/**
	 * -120 rotates the needle, which is drawn pointing up, from twelve o'clock to the arc start at
	 * 150 degrees; a sweep of 240 puts it at +120, the arc end.
	 */
	int pointerStartAngle = -120;       								// 指针的起始角度
	int pointerSweepAngle = 0;  										// 指针的扫面角度
	/**
	 * Target needle angle, 0..240 for speeds 0..10M, set by calcpointerSweepAngle;
	 * pointerSweepAngle eases toward it frame by frame.
	 */
	int toPointerSweepAngle = 0;  										// 指针的扫面角度 
	
	private int mPointerLength1 = 300;   								// 指针轴对称正轴部分的长度
	private int mPointerLength2 = 10;   								// 指针轴对称负轴部分的长度
	private int mPointerWidth = 12;     								// 指针宽度
	
	private int  speed;
	private String speedNumber="0";
	private String speedLevel;
	 
	public int getProgress() {
	    return progress;
	}
	  
	/**
	 * Below 0 becomes 0, and 0..99 is kept as the target only, so the value animates up; 100 or
	 * more sets both target and current to 100 at once.
	 */
	public void setProgress(int toProgress) {
		if(toProgress<0){
			this.toProgress = 0;
		}else if(toProgress<100){
			this.toProgress = toProgress;
		}else{
			this.toProgress = 100;
			this.progress = 100;
		}
	    postInvalidate();// 刷新
	}
	  
	public int getSpeed() {
	    return speed;
	}
	  
	/**
	 * Only the upper end is clamped, to 10M; the target angle is computed right away, while the
	 * needle itself moves over later frames.
	 */
	public void setSpeed(int speed) {
		if(speed<FIXED_SPEED_VALUE[6])
			this.speed = speed;
		else
			this.speed = FIXED_SPEED_VALUE[6];
		calcpointerSweepAngle();
	    postInvalidate();// 刷新
	}
	
	public NetVelocityView(Context context) {
	    super(context);
	    init(context);
	}
  
	public NetVelocityView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    
	    init(context);
	}
  
	public NetVelocityView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    init(context);
	}

	/**
	 * Builds the per-second unit from a localized string and sets up every paint once, so onDraw
	 * only adjusts stroke widths and text sizes.
	 */
	private void init(Context context){
		labelSecondStr = Strings.getString(R.string.SmartHDD_Login_Second, context);
		speedLevel = "K/"+labelSecondStr;
	    // 滤镜分为两种，模糊滤镜、浮雕滤镜。用于添加阴影。
	    BlurMaskFilter innerBlurMaskFilter = new BlurMaskFilter(1,
	    		BlurMaskFilter.Blur.INNER);

        BlurMaskFilter outerBlurMaskFilter = new BlurMaskFilter(1,
        		BlurMaskFilter.Blur.SOLID);
	  
	
	mColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	mColorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	mColorPaint.setColor(COLOR);
	mColorPaint.setMaskFilter(innerBlurMaskFilter);
	
	mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	mBgPaint.setStyle(Paint.Style.STROKE);
	mBgPaint.setColor(BG_COLOR);
    
	    // 圆环
	    mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    mArcPaint.setStyle(Paint.Style.STROKE);
	    mArcPaint.setColor(ARC_COLOR);
	    mArcPaint.setMaskFilter(innerBlurMaskFilter);
	    
	    mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    mScalePaint.setStyle(Paint.Style.STROKE);
	    mScalePaint.setColor(SCALE_COLOR);
	    
	    mFixedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    mFixedTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	    mFixedTextPaint.setColor(FIXED_TEXT_COLOR);
	    
	    // 指针画笔
	    mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    mPointerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	// 指针同样添加模糊滤镜，达到一种指向感
	    mPointerPaint.setMaskFilter(outerBlurMaskFilter);
	    
	    
	    mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
	    mCirclePaint.setColor(CIRCLE_COLOR);
	  
	    mRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    mRoundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	    mRoundPaint.setStrokeCap(Paint.Cap.ROUND);
	    mRoundPaint.setColor(ROUND_COLOR);
	  
	    mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	    mTextPaint.setColor(TEXT_COLOR);
	    mTextPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
	    mTextPaint1.setStyle(Paint.Style.FILL_AND_STROKE);
	    mTextPaint1.setColor(TEXT_COLOR);
	}
  
  @Override
  protected void onDraw(Canvas canvas) {
	  // The smaller side is used so the round gauge fits. All sizes below are in units of a
	  // 302-wide design: for example, view_width 604 gives a radius of 129*604/302 = 258 px.
	  view_width = getWidth();
	  if(getHeight()<getWidth()){
		  view_width = getHeight();
	  }
	    // 移动画布，把坐标轴中心调整到view的中心
	    canvas.translate(getWidth() / 2, getHeight() / 2- view_width*4/BGPIC_WIDTH);
	  // Coordinates from here on are relative to the translated origin: the view centre raised by
	  // 4 design units. Both rects bound the same 129-unit-radius circle.
	  RectF colorRectFChange = new RectF(0 - view_width*129/BGPIC_WIDTH,
			  					0 - view_width*129/BGPIC_WIDTH,
			  					view_width*129/BGPIC_WIDTH,
			  					view_width*129/BGPIC_WIDTH);
	  // 创建中央矩形区域，在此区域内画图
	  RectF rectFChange = new RectF(0 - view_width*129/BGPIC_WIDTH,
	  								0 - view_width*129/BGPIC_WIDTH,
				  					view_width*129/BGPIC_WIDTH,
				  					view_width*129/BGPIC_WIDTH);
      mProgressArcWidth = view_width*4/BGPIC_WIDTH;
      mScaleWidth2 = view_width*1/BGPIC_WIDTH;
      mScaleWidth3 = view_width*3/BGPIC_WIDTH;
      
      mScalePaint.setStrokeWidth(mProgressArcWidth);
      mArcPaint.setStrokeWidth(mProgressArcWidth);
      mPointerLength1 = view_width*80/BGPIC_WIDTH;//指针的高度
      mPointerLength2 = view_width*5/BGPIC_WIDTH;  //指针的尾端
      mPointerWidth = view_width*5/BGPIC_WIDTH;
      
      // progressSweepAngle ends up equal to the needle angle, so the green arc stops under the
      // needle.
      progressSweepAngle = progress*progressMaxAngle/100;
      progressSweepAngle = pointerSweepAngle;
      canvas.drawArc(colorRectFChange, progressStartAngle,
              progressMaxAngle, false, mColorPaint);
      setLayerType(LAYER_TYPE_SOFTWARE, null);
      mBgPaint.setStrokeWidth(view_width*12/BGPIC_WIDTH);
      // One degree is added at each end (start -1, sweep +2) so the wide background band and the
      // scale arc extend slightly past the progress arc.
      canvas.drawArc(rectFChange, progressStartAngle-1, progressMaxAngle+2, false, mBgPaint);
      canvas.drawArc(colorRectFChange, progressStartAngle-1, progressMaxAngle+2, false, mScalePaint);// 画刻度

      // This order sets the layering: background and scale, tick labels, progress arc, needle, hub
      // circle, then the number text on top.
      scaleDraw(canvas);
      fixedTextDraw(canvas);
      canvas.drawArc(colorRectFChange, progressStartAngle-1, progressSweepAngle+2, false, mArcPaint);
      pointerDraw(canvas);

      setLayerType(LAYER_TYPE_SOFTWARE, null);
      canvas.drawCircle(0, 0, view_width*10/BGPIC_WIDTH, mCirclePaint);// 画原点
      
      // Must run before speedNumberDraw, which reads speedNumber and speedLevel.
      calcSpeedNumber();
      mRoundPaint.setStrokeWidth(view_width*30/BGPIC_WIDTH);
      speedNumberDraw(canvas);
      
      // Runs last, so each frame moves the animation one step and schedules the next frame only
      // while a target is unmet.
      bufferChange();
  }
  
  /**
   * Draws 7 major ticks at 0, 40, ... 240 degrees: 31 steps of 8 degrees, with only multiples of 5
   * drawn. save/restore keeps the rotations out of later drawing. The stroke width is put back
   * because the same paint draws the scale arc on the next frame.
   */
  private void scaleDraw(Canvas canvas){
	  canvas.save();
	  canvas.rotate(pointerStartAngle);
	  for(int i = 0 ; i < 26+5 ; i++){
		  if(i%5 ==0){
			  mScalePaint.setStrokeWidth(mScaleWidth3);
			  canvas.drawLine(0, 0-view_width*129/BGPIC_WIDTH-mProgressArcWidth/2, 0, view_width*-114/BGPIC_WIDTH, mScalePaint);
		  }

		  canvas.rotate(scaleProAngle);
		  }
	  mScalePaint.setStrokeWidth(mProgressArcWidth);//绘画完刻度线后，圆环的宽度再恢复
	  canvas.restore();
  }
  
  /**
   * Labels sit at fixed design positions beside each tick, from 0K at lower left through 1M at the
   * top to 10M at lower right.
   */
  private void fixedTextDraw(Canvas canvas){
	  
	    mFixedTextPaint.setTextSize(view_width*12/BGPIC_WIDTH);
	    
	    canvas.drawText(FIXED_SPEED_LEVEL[0], 0 - view_width*90/BGPIC_WIDTH,
	    		view_width*65/BGPIC_WIDTH, mFixedTextPaint);
	    canvas.drawText(FIXED_SPEED_LEVEL[6], view_width*60/BGPIC_WIDTH,
	    		view_width*65/BGPIC_WIDTH, mFixedTextPaint);
	    canvas.drawText(FIXED_SPEED_LEVEL[1], 0 - view_width*105/BGPIC_WIDTH,
	    		view_width*-10/BGPIC_WIDTH, mFixedTextPaint);
	    canvas.drawText(FIXED_SPEED_LEVEL[5], view_width*85/BGPIC_WIDTH,
	    		view_width*-10/BGPIC_WIDTH, mFixedTextPaint);
	    canvas.drawText(FIXED_SPEED_LEVEL[2], 0 - view_width*70/BGPIC_WIDTH,
	    		view_width*-70/BGPIC_WIDTH, mFixedTextPaint);
	    canvas.drawText(FIXED_SPEED_LEVEL[4], view_width*50/BGPIC_WIDTH,
	    		view_width*-70/BGPIC_WIDTH, mFixedTextPaint);
	    canvas.drawText(FIXED_SPEED_LEVEL[3], 0 - view_width*10/BGPIC_WIDTH,
	    		view_width*-95/BGPIC_WIDTH, mFixedTextPaint);
  }
  
  /**
   * The needle is two mirrored quadrilaterals meeting on the y axis, with the tip at
   * -mPointerLength1 (up) and a short tail below the hub; rotating by start plus sweep angle aims
   * it.
   */
  private void pointerDraw(Canvas canvas){
	  Path pointerPath1 = new Path();
	  pointerPath1.moveTo(0, 0-mPointerLength1);
	  pointerPath1.lineTo(mPointerWidth, 0);
	  pointerPath1.lineTo(1, mPointerLength2);
	  pointerPath1.lineTo(0, mPointerLength2);
	  pointerPath1.close();
	  
	  Path pointerPath2 = new Path();
	  pointerPath2.moveTo(0, 0-mPointerLength1);
	  pointerPath2.lineTo(0-mPointerWidth, 0);
	  pointerPath2.lineTo(-1, mPointerLength2);
	  pointerPath2.lineTo(0, mPointerLength2);
	  pointerPath2.close();
	  
	  canvas.save();
	  canvas.rotate(pointerStartAngle);// 旋转帆布
	  canvas.rotate(pointerSweepAngle);

	  mPointerPaint.setColor(POINTER_COLOR1);
	  canvas.drawPath(pointerPath1, mPointerPaint);
	  mPointerPaint.setColor(POINTER_COLOR2);
	  canvas.drawPath(pointerPath2, mPointerPaint);

	  canvas.restore();
  }
  
  /**
   * Above 1M the value is shown in M cut to 4 characters, otherwise in K cut to 5; "0000" pads
   * short values before the cut. For example, 1572864 gives "1.5", then "1.50000", then "1.50";
   * 300000 gives 292.96875, then "292.9"; 0 gives "0.000".
   */
  private void calcSpeedNumber(){
	  int speed = this.speed; 
	  if(speed>1024*1024){
		  speedNumber=""+speed/(1024*1024.0);
		  speedNumber = speedNumber +"0000";
		  if(speedNumber.length()>=5){
			  speedNumber = speedNumber.substring(0, 4);
		  }
		  speedLevel = "M/"+labelSecondStr;
	  }else{
		  speedNumber=""+(speed/(1024.0));
		  speedNumber = speedNumber +"0000";
		  if(speedNumber.length()>=5){
			  speedNumber = speedNumber.substring(0, 5);
		  }
		  speedLevel = "K/"+labelSecondStr;
	  }
  }
  
  /**
   * The thick round-capped stroke draws a pill shape behind the number; the number and unit text
   * are placed below the hub.
   */
  private void speedNumberDraw(Canvas canvas){
	  Path path = new Path();
	  path.moveTo(view_width*-30/BGPIC_WIDTH, view_width*45/BGPIC_WIDTH);
	  path.lineTo(view_width*35/BGPIC_WIDTH, view_width*45/BGPIC_WIDTH);
	  canvas.drawPath(path, mRoundPaint);
	   
	  mTextPaint.setTextSize(view_width*30/BGPIC_WIDTH);
	  mTextPaint1.setTextSize(view_width*14/BGPIC_WIDTH);
	    
	    canvas.drawText(speedNumber, 0 - view_width*35/BGPIC_WIDTH,
	    		view_width*80/BGPIC_WIDTH, mTextPaint);
	    canvas.drawText(speedLevel, 0 - view_width*15/BGPIC_WIDTH,
	    		view_width*100/BGPIC_WIDTH, mTextPaint1);
  }
   
  /**
   * progress rises by one per frame but drops to a lower target in a single step.
   */
  private void bufferChange(){
	      // 如果当前的角度小于目标角度的话，就一直给当前角度+1
		  if(progress!=toProgress){
			  if(progress<toProgress){
				  progress++;
				  if(progress>toProgress){
					  progress = toProgress;
				  }
			  }else{
				  progress = toProgress;
			  }
	      postInvalidate();
		  }
	      // Needle easing: a gap over 8 degrees closes by a quarter per frame, smaller gaps by 1
	      // degree, clamped so it never overshoots. For example, 0 toward 140 goes 35, 61, 80, 95,
	      // 106, 114, 120, 125, 128, 131, 133, then one degree per frame.
	      if(pointerSweepAngle!=toPointerSweepAngle){
	    	  if(pointerSweepAngle<toPointerSweepAngle){
	    		  int diff = toPointerSweepAngle-pointerSweepAngle;
	    		  if( diff > 8){
	    			  pointerSweepAngle += diff/4;
	    		  }else{
	    			  pointerSweepAngle++;
	    		  }
	    		  if(pointerSweepAngle > toPointerSweepAngle){
	    			  pointerSweepAngle = toPointerSweepAngle;
	    		  }
	    	  }
	    	  if(pointerSweepAngle>toPointerSweepAngle){
	    		  int diff = pointerSweepAngle-toPointerSweepAngle;
	    		  if( diff > 8){
	    			  pointerSweepAngle -= diff/4;
	    		  }else{
	    			  pointerSweepAngle--;
	    		  }
	    		  if(pointerSweepAngle < toPointerSweepAngle){
	    			  pointerSweepAngle = toPointerSweepAngle;
	    		  }
	    	  }
			  postInvalidate();
	      }
  }
  
  /**
   * Piecewise linear mapping in which each band between adjacent thresholds spans 40 degrees. For
   * example, 2097152 lies in the 1M–3M band: 120 + 1048576*40/2097152 = 140. Products stay under
   * 2^31 because speed is capped at 10M. A negative speed matches no branch and keeps the previous
   * target.
   */
  private void calcpointerSweepAngle(){
	  int tempSpeed = speed;
	  if(tempSpeed>FIXED_SPEED_VALUE[5]){
		  toPointerSweepAngle = 200+(tempSpeed-FIXED_SPEED_VALUE[5])*40/(FIXED_SPEED_VALUE[6]-FIXED_SPEED_VALUE[5]);
	  }else if(tempSpeed>FIXED_SPEED_VALUE[4]){
		  toPointerSweepAngle =160+( tempSpeed-FIXED_SPEED_VALUE[4])*40/(FIXED_SPEED_VALUE[5]-FIXED_SPEED_VALUE[4]);
	  }else if(tempSpeed>FIXED_SPEED_VALUE[3]){
		  toPointerSweepAngle =120+(tempSpeed-FIXED_SPEED_VALUE[3])*40/(FIXED_SPEED_VALUE[4]-FIXED_SPEED_VALUE[3]);
	  }else if(tempSpeed>FIXED_SPEED_VALUE[2]){
		  toPointerSweepAngle =80+(tempSpeed-FIXED_SPEED_VALUE[2])*40/(FIXED_SPEED_VALUE[3]-FIXED_SPEED_VALUE[2]);
	  }else if(tempSpeed>FIXED_SPEED_VALUE[1]){
		  toPointerSweepAngle =40+(tempSpeed-FIXED_SPEED_VALUE[1])*40/(FIXED_SPEED_VALUE[2]-FIXED_SPEED_VALUE[1]);
	  }else if(tempSpeed>FIXED_SPEED_VALUE[0]){
		  toPointerSweepAngle =0+(tempSpeed-FIXED_SPEED_VALUE[0])*40/(FIXED_SPEED_VALUE[1]-FIXED_SPEED_VALUE[0]);
	  }else if(tempSpeed==FIXED_SPEED_VALUE[0]){
		  toPointerSweepAngle =0;
	  }
  }
  
  /**
   * Resets the value and the needle immediately, with no easing; progress is left as it is.
   */
  public void clear(){
	  speed = 0;
	  pointerSweepAngle = 0;
	  toPointerSweepAngle = 0;
	  postInvalidate();
  }
}
