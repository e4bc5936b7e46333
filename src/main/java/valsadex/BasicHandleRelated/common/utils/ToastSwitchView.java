/*
 * Shows a status tip banner that flips between two inflated copies of one layout with a vertical
 * slide. When setShowContent gets text that differs from what is shown, it fills the hidden copy's
 * icon, text colours, buttons and spinner, then switches to it. The widget fields always point at
 * the copy filled last, and the shared click listener reads them. It matches the shown tip and
 * button text against localized strings to pick a status code for the handler, so
 * setClickHandlerListener must be called before any tip can be clicked.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.SelvoTro.HomePage.IToastClickHandler;
import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

/**
 * 上拉推出提示视图控件
 *
 */
public class ToastSwitchView extends ViewSwitcher implements
        ViewSwitcher.ViewFactory {

    /**
     * Both animations are built with turnUp true, so incoming and outgoing children move in the
     * same direction.
     */
    private RotateAnimation mInUp, mOutUp;
    private Context mContext;
    private ImageView tipIconIV;
    private TextView tipContentTV,ignoreBtnTV,jumpBtnTV;
    private ProgressBar loggingPB;//连接设备时，“vdisk设备接入中”，右侧的菊花显示
    private IToastClickHandler mToastClickHandler;
    /**
     * Codes passed to IToastClickHandler.clickHandler by the click listener, each chosen from the
     * tip and button text.
     */
    public static final int SHOW_STATUS_GOCONNECT = 111;//去接入设备
    public static final int SHOW_STATUS_RETEST = 112;//重新测速
    public static final int SHOW_STATUS_GOFIX = 113;//去修复磁盘
    public static final int SHOW_STATUS_GOINTERNET = 114;//去设置设备网络
    public static final int SHOW_STATUS_GOSYSTEMWIFIVIEW = 115;//去系统WiFi设置
    public static final int SHOW_STATUS_IGNOREINTERNETTIP = 116;//忽略设备未联网提示
    public ToastSwitchView(Context c){
    	super(c);
    	mContext = c;
    	init();
    }
    public ToastSwitchView(Context c, AttributeSet attrs) {
        super(c, attrs);
    	mContext = c;
    	init();
    }
    private void init(){
        // ViewSwitcher calls makeView twice here to create its two children, so the factory must
        // be set before any content is shown.
        this.setFactory(this);
        mInUp = createAnim(true, true);
        mOutUp = createAnim(false,true);
        this.setInAnimation(mInUp);
        this.setOutAnimation(mOutUp);
    }
    private  RotateAnimation createAnim(boolean turnIn, boolean turnUp) {
        RotateAnimation rotation = new RotateAnimation( turnIn, turnUp );
        rotation.setDuration(800);
        // With fillAfter false, no transform is kept once the 800 ms slide ends.
        rotation.setFillAfter(false);
        rotation.setInterpolator( new AccelerateInterpolator());
        return rotation;
    }
    /**
     * 设置Toast提示中所有按钮的监听
     * @param toastClickHandler
     */
    public void setClickHandlerListener(IToastClickHandler toastClickHandler){
    	mToastClickHandler = toastClickHandler;
    }
    @Override
    public View makeView() {
    	LayoutInflater inflater = LayoutInflater.from(mContext);
    	// Each call inflates a fresh copy with no parent, so the two children carry the same view
    	// ids and are told apart only by which one is current.
    	return inflater.inflate(R.layout.item_toast_content, null);
    }
    /**
     * 入
     */
    public void previous() {
         showPrevious();
    }
    /**
     * 出
     */
    public void next() {
         showNext();
    }
    /**
     * 以出的形式设置内容
     * @param content 需要设置的标题内容
     */
    public void setShowContent(String content) {
        this.setShowContent(false,content,null,false);
    }
    public void setShowContent(String content, boolean isLogging) {
        this.setShowContent(false,content,null,isLogging);
    }
    public void setShowContent(boolean isNoConnect,String content) {
        this.setShowContent(isNoConnect, content, null,false);
    }
    public void setShowContent(boolean isNoConnect,String content,String jumpBtnText) {
        this.setShowContent(isNoConnect, content, jumpBtnText,false);
    }
    /**
     *
     * @param content 需要改变的内容
     * @param isNoConnect,错误为true，其他情况为false
     */
    public void setShowContent(boolean isNoConnect,String content,String jumpBtnText,boolean isLogging) {
        // The comparison uses the shown child's text, so repeating the same content does nothing
        // and plays no animation.
        TextView currentText = (TextView)this.getCurrentView().findViewById(R.id.tv_homeView_toast_status_info);
        String currentTextStr = currentText.getText().toString();
        if(!TextUtils.equals(currentTextStr, content)){//与当前显示的内容不同时才切换
            // This is the hidden child that becomes visible after next(); all fields below are
            // re-pointed at it.
            View currentView = this.getNextView();
            tipIconIV = (ImageView)currentView.findViewById(R.id.iv_homeView_toastIcon);
            tipContentTV = (TextView)currentView.findViewById(R.id.tv_homeView_toast_status_info);
            ignoreBtnTV = (TextView)currentView.findViewById(R.id.tv_homeView_top_ignore_btn);
            jumpBtnTV = (TextView)currentView.findViewById(R.id.tv_homeView_toast_jumpbtn);
            loggingPB = (ProgressBar)currentView.findViewById(R.id.pb_homeView_status_logging);
            // Error tips use the wifidiskcolor scheme and other tips use apptopbgcolor, for the
            // icon, tip text and both buttons.
            if(isNoConnect){
            	tipIconIV.setImageResource(R.drawable.ic_msg_noconnect_tip);
            	tipContentTV.setTextColor(mContext.getResources().getColor(R.color.wifidiskcolor));
            	ignoreBtnTV.setTextColor(mContext.getResources().getColor(R.color.wifidiskcolor));
            	jumpBtnTV.setTextColor(mContext.getResources().getColor(R.color.wifidiskcolor));
            }else{
            	tipIconIV.setImageResource(R.drawable.ic_msg_connected_tip);
            	tipContentTV.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
            	ignoreBtnTV.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
            	jumpBtnTV.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
            }
            tipContentTV.setText(content);
            ignoreBtnTV.setText(Strings.getString(R.string.Transfer_File_Operation_Skip, mContext));
            // The ignore button starts hidden on every switch. It shows only when the jump text is
            // non-empty and the content equals the device-not-online tip.
            ignoreBtnTV.setVisibility(View.GONE);
            // A null or empty jumpBtnText hides the jump button; otherwise its text becomes the
            // label that the click listener later compares.
            if (null != jumpBtnText) {
            	if(!jumpBtnText.isEmpty()){
            		String ignoreTip = Strings.getString(R.string.WiFiConfigView_Msg_DeviceNoConnectNetWork, mContext);
            		if(content.equals(ignoreTip))
            			ignoreBtnTV.setVisibility(View.VISIBLE);
            		else 
            			ignoreBtnTV.setVisibility(View.GONE);
            		jumpBtnTV.setText(jumpBtnText);
                	jumpBtnTV.setVisibility(View.VISIBLE);
	            }
            	else 
            		jumpBtnTV.setVisibility(View.GONE);
			}
            else 
        		jumpBtnTV.setVisibility(View.GONE);
            if (isLogging) 
    			loggingPB.setVisibility(View.VISIBLE);
            else {
            	loggingPB.setVisibility(View.GONE);
			}
            // The same listener goes on every clickable view. It tells them apart by view id and
            // reads the tip state from the fields just set.
            tipContentTV.setOnClickListener(btn_ClickListener);
            ignoreBtnTV.setOnClickListener(btn_ClickListener);
            jumpBtnTV.setOnClickListener(btn_ClickListener);
            // Switching last means the child is fully filled before the slide starts.
            this.next();
        }
    }
    /**
     * 以上下平移动画的形式呈现
     *
     */
    private class RotateAnimation extends Animation {
       /**
        * Slides a child vertically by the switcher's full height; turnIn picks entering or leaving
        * and turnUp the sign.
        */
       private Camera mCamera;
       private final boolean mTurnIn;
       private final boolean mTurnUp;
       private float mCenterX;
       private float mCenterY;
       RotateAnimation(boolean turnIn, boolean turnUp) {
            this.mTurnIn = turnIn;
            this.mTurnUp = turnUp;
      }
       @Override
       public void initialize(int width, int height, int parentWidth, int parentHeight) {
             super.initialize(width, height, parentWidth, parentHeight );
             mCamera = new Camera();
             // The switcher's size is read when each animation starts, so the slide distance
             // follows the current height.
             this.mCenterY = ToastSwitchView.this.getHeight();
             this.mCenterX = ToastSwitchView.this.getWidth();
      }
       @Override
       protected void applyTransformation(float interpolatedTime, Transformation t) {
             final float centerX = mCenterX;
             final float centerY = mCenterY;
             final Camera camera = mCamera;
             // The sign is 1 when turnUp is set and -1 otherwise.
             final int derection = mTurnUp ? 1 : -1 ;
             final Matrix matrix = t.getMatrix();
             camera.save();
             if (mTurnIn) {
                  // An entering child moves from an offset of -height to 0. With a height of 100
                  // it sits at -50 when interpolatedTime is 0.5.
                  camera.translate(0, derection * mCenterY * (interpolatedTime - 1.0f), 0 );
            } else {
                  // A leaving child moves from 0 to an offset of height, ending one full height
                  // away.
                  camera.translate(0, derection * mCenterY * interpolatedTime, 0 );
            }
             camera.getMatrix(matrix );
             camera.restore();
             // These two shifts place the camera transform's origin at the point (width, height)
             // of the switcher.
             matrix.preTranslate(-centerX, -centerY );
             matrix.postTranslate(centerX, centerY );
      }
  }
    //点击事件监听
  private OnClickListener btn_ClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// These values come from the child filled last, which is the one on screen once next()
			// has run.
			String tipConnent = tipContentTV.getText().toString();
			String jumpBtnStr = jumpBtnTV.getText().toString();
			String deviceDiscontectTip = Strings.getString(R.string.Princeton_Homepage_DeviceDisConnected, mContext);
			String deviceFixTip = Strings.getString(R.string.SmartHDD_Home_Msg_DiskDamageTip, mContext);
			String goConnectStr = Strings.getString(R.string.WiFiConfigView_Msg_DeviceNoConnectNetWork, mContext);
			String suggestConnectStr = Strings.getString(R.string.SmartHDD_Login_Msg_DeviceNoConnect, mContext);
			String jumpStr = Strings.getString(R.string.SmartHDD_Login_Label_GoConnect, mContext);
			// This check runs for any clicked view before the id switch. For example, the
			// disconnected tip with a matching jump label sends SHOW_STATUS_GOCONNECT and then
			// SHOW_STATUS_GOSYSTEMWIFIVIEW from a single click.
			if(tipConnent.equals(deviceDiscontectTip))
				mToastClickHandler.clickHandler(SHOW_STATUS_GOCONNECT);
			else if(tipConnent.equals(deviceFixTip))
				mToastClickHandler.clickHandler(SHOW_STATUS_GOFIX);
			switch (view.getId()) {
			case R.id.tv_homeView_top_ignore_btn://忽略设备未联网提示
				// Ignoring applies only when the tip is the no-network text and the jump label is
				// the go-connect text.
				if(tipConnent.equals(goConnectStr)&&jumpBtnStr.equals(jumpStr))
					mToastClickHandler.clickHandler(SHOW_STATUS_IGNOREINTERNETTIP);
				break;
			case R.id.tv_homeView_toast_jumpbtn://进行按钮2的跳转（检测网络）
				// The checks run in order and the first match wins; retest depends only on the
				// button label, whatever the tip says.
				String testNetDisconnectStr = Strings.getString(R.string.SmartHDD_Login_Label_Retest, mContext);
				if (tipConnent.equals(goConnectStr)&&jumpBtnStr.equals(jumpStr)) 
					mToastClickHandler.clickHandler(SHOW_STATUS_GOINTERNET);
				else if(tipConnent.equals(suggestConnectStr)&&jumpBtnStr.equals(jumpStr))
					mToastClickHandler.clickHandler(SHOW_STATUS_GOCONNECT);
				else if(tipConnent.equals(deviceDiscontectTip)&&jumpBtnStr.equals(jumpStr))
					mToastClickHandler.clickHandler(SHOW_STATUS_GOSYSTEMWIFIVIEW);
				else if(jumpBtnStr.equals(testNetDisconnectStr))
					mToastClickHandler.clickHandler(SHOW_STATUS_RETEST);
				break;
			case R.id.tv_homeView_toast_status_info://点击了设备未接入提示
				// Tapping the tip text itself acts only for the device-not-connected suggestion
				// and opens system WiFi settings.
				if(tipConnent.equals(suggestConnectStr)){
					mToastClickHandler.clickHandler(SHOW_STATUS_GOSYSTEMWIFIVIEW);
				}
				break;
			default:
				break;
			}
		}
	};
}
