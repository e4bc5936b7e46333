/*
 * Bottom control bar of the photo player, inflated from a layout into this LinearLayout. Each of
 * its five buttons forwards a click as a fixed integer command to the handler passed to the
 * constructor, through App.sendCommandHandlerEmptyMessage. Apart from the play button's selected
 * flag, the bar keeps no playback state. The two push buttons are shown or removed according to
 * static function switches, checked at construction and again on every judgePushBtnShow call.
 * Owners change the repeat icon, the play selection and the push-enabled state through the
 * setters.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;

public class BottomToolbarXMLLayout extends LinearLayout implements
        View.OnClickListener {

    private Context mContext;
    private View contentView ;
    /**
     * Receives every command code that onClick sends. It is set once, in the constructor.
     */
    private Handler mComHandler;
    /** 循环播放  */
    public final static int HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND= 1;
    /** 播放/停止 */
    public final static int HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND= 2;
    /** 音乐选择 */
    public final static int HANDER_MESSAGE_BOTTOM_TOOLBAR_MUSIC_SELECT_COMMAND= 3;
    /** 分享消息 */
    public final static int HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND= 4;
    /**DLNA 推送相片 消息*/
    public final static int HANDER_MESSAGE_BOTTOM_TOOLBAR_DLNA_PUSH_COMMAND= 6;
    /**ChromeCast 推送相片 消息*/
    public final static int HANDER_MESSAGE_BOTTOM_TOOLBAR_CHROMECAST_PUSH_COMMAND= 7;
    
    /** 循环播放图标 */
    private ImageView repeatIV ;
    /** 播放按钮图标 */
    private ColorImageView playOrPauseIV ;
    /** 分享按钮图标 */
    private ColorImageView shareIV ;
    /** DLNA 投屏*/
    private ColorImageView dlnaPushIV;
    /** ChromeCast 投屏*/
    private ColorImageView chromeCastPushIV;

     /**
      * The context and handler must be stored before initView runs, because initView inflates with
      * mContext.
      */
     public BottomToolbarXMLLayout(Context context, Handler comHandler) {
        super(context);
        mContext = context ;
        mComHandler = comHandler;
        initView();

    }

	private void initView() {
		// Passing this as the root attaches the layout's children directly to the bar, which is
		// why findViewById on contentView finds them.
		contentView = LayoutInflater.from(mContext)
				.inflate(R.layout.photopreview_bottom_controlbar, this);
		
		// Each of the five ids must resolve to a ColorImageView in this layout, otherwise the cast
		// fails.
		repeatIV = (ColorImageView) contentView.findViewById(
				R.id.iv_photoPlayView_bottomToolbar_repeat);
		playOrPauseIV = (ColorImageView) contentView.findViewById(
				R.id.iv_photoPlayView_bottomToolbar_playOrPause);
		shareIV = (ColorImageView) contentView.findViewById(
				R.id.iv_photoPlayView_bottomToolbar_share);
        dlnaPushIV = (ColorImageView) contentView.findViewById(
                R.id.iv_photoPlayView_bottomToolbar_dlnaPush);
        chromeCastPushIV = (ColorImageView) contentView.findViewById(
                R.id.iv_photoPlayView_bottomToolbar_chromeCastPush);
        
		repeatIV.setOnClickListener(this);
		playOrPauseIV.setOnClickListener(this);
		shareIV.setOnClickListener(this);
        dlnaPushIV.setOnClickListener(this);
        chromeCastPushIV.setOnClickListener(this);
		// Runs last because it reads dlnaPushIV and chromeCastPushIV, which must already be
		// assigned.
		judgePushBtnShow();
	}
	
	
    /**
     * 根据功能开关决定DLNA和ChromeCast推送按钮是否要显示
     */
    public void judgePushBtnShow(){
        // The switches are read again on every call, so calling this after a switch changes brings
        // the bar up to date. GONE also frees the button's space in the row, not just its pixels.
        final boolean isDLNAClient = FunctionSwitch.dlna_push_function_switch;
        final boolean isChromeCast = FunctionSwitch.chromecast_function_switch;

        if (!isDLNAClient) {
            dlnaPushIV.setVisibility(View.GONE);
        } else {
            dlnaPushIV.setVisibility(View.VISIBLE);
        }

        if (!isChromeCast) {
            chromeCastPushIV.setVisibility(View.GONE);
        } else {
            chromeCastPushIV.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void onClick(View v) {
		
		// Maps the clicked view's id to a command code. An id outside these five reaches default
		// and sends nothing.
		switch(v.getId()){
			case R.id.iv_photoPlayView_bottomToolbar_repeat :
				App.sendCommandHandlerEmptyMessage
				(mComHandler, HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND);
				break ;
			case R.id.iv_photoPlayView_bottomToolbar_playOrPause :
				App.sendCommandHandlerEmptyMessage
				(mComHandler, HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND);
				break ;
			case R.id.iv_photoPlayView_bottomToolbar_share :
				App.sendCommandHandlerEmptyMessage
				(mComHandler, HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND);
				break ;
                
            case R.id.iv_photoPlayView_bottomToolbar_dlnaPush :
                App.sendCommandHandlerEmptyMessage
                        (mComHandler, HANDER_MESSAGE_BOTTOM_TOOLBAR_DLNA_PUSH_COMMAND);
                break ;
            case R.id.iv_photoPlayView_bottomToolbar_chromeCastPush :
                App.sendCommandHandlerEmptyMessage
                        (mComHandler, HANDER_MESSAGE_BOTTOM_TOOLBAR_CHROMECAST_PUSH_COMMAND);
                break ;
             default:
                break; 			
		}
		
	}
	
	public void setRepeatImageSource(int repeatImageResource) {
		repeatIV.setImageResource(repeatImageResource);
	}

	/**
	 * Reports the selected state of the play button, which setPlaySelect sets. It is the only
	 * playback state the bar holds.
	 */
	public boolean isPlaySelected() {
		return playOrPauseIV.isSelected();
	}

	public void setPlaySelect(boolean play){
		playOrPauseIV.setSelected(play);
	}
	
	public ImageView getImgBtnDlnaPush(){
		return dlnaPushIV;
	}
    /**
     * Only dlnaPushIV is enabled or disabled here; chromeCastPushIV keeps its current enabled
     * state.
     */
    public void setPushEnable(boolean enable){
        dlnaPushIV.setEnabled(enable);
    }

    public ImageView getChromeCastPushIV(){
        return chromeCastPushIV;
    }
}
