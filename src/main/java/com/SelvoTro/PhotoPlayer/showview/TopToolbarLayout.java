/*
 * Builds the viewer's top bar: a back button on the left, a one-line file name in the middle and a
 * delete button on the right, each inside its own RelativeLayout container. The constructor
 * creates the views, applies the layout rules and binds the click listeners, in that order. A
 * click on a container or on its button sends the back-home or delete command code to the handler
 * passed in. The file name is set through setTextView. The delete button is hidden at build time
 * when the registered user's delete-hide flag is set.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

//顶部控制工具条布局类
public class TopToolbarLayout extends RelativeLayout implements View.OnClickListener{
	/**
	 * Used as Message.what on mComHandler, so the receiver must compare against these same
	 * constants.
	 */
	public static final int  HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND = 0X0005;			  //返回主界面消息
	public static final int HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND     = 0x0024;

	// 控件ID值
	public static final int ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT = 1;
	/**
	 * Fixed ids: onClick switches on them, and the RIGHT_OF and LEFT_OF rules refer to the
	 * container ids, so all six must stay distinct.
	 */
	public static final int ID_TOP_TOOLBAR_SHOW_TEXT_LAYOUT = 2;
	public static final int ID_TOP_TOOLBAR_RIGHT_DELETE_LAYOUT = 3;
	
	public static final int ID_TOP_TOOLBAR_BACK_BUTTON = 11;
	public static final int ID_TOP_TOOLBAR_FILE_NAME_TEXT = 21;
	public static final int ID_TOP_TOOLBAR_DELETE_BUTTON = 31;
	
	private Context mContext;
	private Handler mComHandler;

	private RelativeLayout mLeftBackLayout;//左边返回布局
	private RelativeLayout mShowTextLayout;//中间文件显示布局
	private RelativeLayout mDeleteLayout;//右边删除布局
	
    private ColorImageView mBtnBack;
	private TextView mTvFileName;
	private ColorImageView mBtnDelete;

	public TopToolbarLayout(Context context , Handler mcomHandler) {
		super(context);
		mContext = context;
		mComHandler = mcomHandler;
		// The layout rules and listeners refer to the containers and buttons, so creation must run
		// first.
		initChildContentAndLayoutViewInfo();
	}
	
	
	//初始化控件整体Content Data和相应Layout信息
	public void initChildContentAndLayoutViewInfo(){
		//0. 初始化View的默认值信息
		initAllViewDeafultValueInfo();
		//1. 初始化View的Content信息
		initChildViewContentInfo();
		//2. 初始化View的Layout信息
		initChildViewLayoutInfo();
		//3. 绑定控件相关点击按钮消息监听响应事件
		bandingClickListener();
	}
	
	//初始化View的默认值信息
	public void initAllViewDeafultValueInfo(){
		mLeftBackLayout = null;
		mShowTextLayout = null;
		mDeleteLayout = null;
		
		mBtnBack = null;
		mTvFileName = null;
		mBtnDelete = null;
	}
	
	//初始化View的Content信息
	public void initChildViewContentInfo(){
		//1. 初始化中间文件名称显示控件信息
		initShowTextContentInfo();
		//2. 初始化左边返回按钮控件信息
		initLeftBackContentInfo();
		//3. 初始化右边删除按钮控件信息
		initRightDeleteContentInfo();
	}
	
	//2. 初始化左边返回按钮控件信息
	protected void initLeftBackContentInfo(){
		mLeftBackLayout = new RelativeLayout(mContext);
		mLeftBackLayout.setId(ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT);
		mLeftBackLayout.setGravity(Gravity.CENTER_VERTICAL);//居中
		addView(mLeftBackLayout);//控件进行添加
		//设置返回按钮控件信息
		mBtnBack = new ColorImageView(mContext);
		mBtnBack.setId(ID_TOP_TOOLBAR_BACK_BUTTON);
		mBtnBack.setBackgroundResource(R.drawable.phone_explore_back_btn);
		mLeftBackLayout.addView(mBtnBack);
	}
	
	//3. 初始化中间文件名称显示控件信息
	protected void initShowTextContentInfo(){		
		mShowTextLayout = new RelativeLayout(mContext);
		mShowTextLayout.setId(ID_TOP_TOOLBAR_SHOW_TEXT_LAYOUT);
		mShowTextLayout.setGravity(Gravity.CENTER);
		addView(mShowTextLayout);

		//设置中间文件名称显示控件信息
		mTvFileName = new TextView(mContext);
		mTvFileName.setId(ID_TOP_TOOLBAR_FILE_NAME_TEXT);
		// A long name is cut in the middle, so its start and its extension stay visible.
		mTvFileName.setEllipsize(TextUtils.TruncateAt.MIDDLE);//从中间开始处理
		mTvFileName.setTextColor(Color.BLACK);
		mTvFileName.setGravity(Gravity.CENTER);//设置文字居中
		mTvFileName.setSingleLine(true);//进行单行处理
		mTvFileName.setText("");//设置默认的文字信息
		mTvFileName.setTextColor(getResources().getColor(R.color.appwhite));
		mShowTextLayout.addView(mTvFileName);
		
	}
	
	//4.初始化右边删除按钮控件信息
	protected void initRightDeleteContentInfo(){
		mDeleteLayout = new RelativeLayout(mContext);
		mDeleteLayout.setId(ID_TOP_TOOLBAR_RIGHT_DELETE_LAYOUT);
		mDeleteLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mDeleteLayout);
		
		//设置删除按钮控件信息
		mBtnDelete = new ColorImageView(mContext);
		mBtnDelete.setId(ID_TOP_TOOLBAR_DELETE_BUTTON);
		mBtnDelete.setBackgroundResource(R.drawable.draw_player_delete_bt); 
		mDeleteLayout.addView(mBtnDelete);
		
		// Checked once, at build time; a later change to the setting does not affect a toolbar
		// that already exists.
		if (RegistDeviceUserInfoInStance.getInstance().isDeleteHide()) {
			mBtnDelete.setVisibility(View.GONE);
		} else {
			mBtnDelete.setVisibility(View.VISIBLE);
		}
	}
	
	
	//初始化View的Layout信息
	public void initChildViewLayoutInfo(){
		//1. 初始化当前顶部工具条布局信息
		initCurrentLayoutInfo();

		//2. 初始化顶部工具条左边图片显示信息
		initLeftBackLayoutInfo();
		
		//3. 初始化文字显示控件布局信息
		initShowTextLayoutInfo();
		
		//4. 初始化顶部工具条右边图片显示信息
		initDeleteLayoutInfo();
	}

	//1. 初始化当前顶部工具条布局信息
	public void initCurrentLayoutInfo(){
		LayoutParams LeftBackParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LeftBackParam.addRule(RelativeLayout.CENTER_VERTICAL);//在相对布局里面的垂直居中
		mLeftBackLayout.setLayoutParams(LeftBackParam);
		
		// MATCH_PARENT width, bounded by RIGHT_OF the back container and LEFT_OF the delete
		// container: the name gets the width left between the buttons.
		LayoutParams mShowTextParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mShowTextParam.addRule(CENTER_VERTICAL);//在相对布局里面的垂直居中
		mShowTextParam.addRule(RIGHT_OF, mLeftBackLayout.getId());//控件类似:android:layout_toRightOf
		mShowTextParam.addRule(LEFT_OF,mDeleteLayout.getId());//控件类似:android:layout_toLeftOf
		mShowTextLayout.setLayoutParams(mShowTextParam);
		
		LayoutParams mDeleteParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mDeleteParam.addRule(CENTER_VERTICAL);//在相对布局里面的垂直居中
		mDeleteParam.addRule(ALIGN_PARENT_RIGHT);//在父布局里面居右边显示
		// Gives the delete container the bar's own background color.
		mDeleteLayout.setBackground(mContext.getResources().getDrawable(R.color.apptopbgcolor));
		mDeleteLayout.setLayoutParams(mDeleteParam);
	}
	
	//2. 初始化左边返回按钮布局信息
	public void initLeftBackLayoutInfo(){
		LayoutParams LeftViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LeftViewParams.addRule(CENTER_IN_PARENT);
		mBtnBack.setLayoutParams(LeftViewParams);
	}
	
	//3. 初始化中间文字名称显示控件信息
	public void initShowTextLayoutInfo(){
		LayoutParams mShowTextViewsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mShowTextViewsParams.addRule(CENTER_IN_PARENT);
		mTvFileName.setLayoutParams(mShowTextViewsParams);
	}
	
	// 4. 初始化删除按钮控件布局信息
	public void initDeleteLayoutInfo(){
		LayoutParams DelViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		DelViewParams.addRule(CENTER_IN_PARENT);
		mBtnDelete.setLayoutParams(DelViewParams);
		
	}
	
	//绑定控件相关点击按钮消息监听响应事件
	protected void bandingClickListener(){
		// Both a container and its button get the listener, so a tap on the container around a
		// button gives the same command as a tap on the button.
		mLeftBackLayout.setOnClickListener(this);//返回
		mBtnBack.setOnClickListener(this);
		mDeleteLayout.setOnClickListener(this);//删除
		mBtnDelete.setOnClickListener(this);
	 }

	//发送相应的顶部工具条按钮消息到系统界面
	@Override
	public void onClick(View v) {
		// Any other id falls through to default and sends nothing.
		switch(v.getId()){
		case ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT:
		case ID_TOP_TOOLBAR_BACK_BUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler, HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND);
			break;
		case ID_TOP_TOOLBAR_RIGHT_DELETE_LAYOUT:
		case ID_TOP_TOOLBAR_DELETE_BUTTON:	
			App.sendCommandHandlerEmptyMessage(mComHandler, HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND);
			break;
		default:
			
		}
	}
	
	/**
	 * Only valid once the constructor has created mTvFileName.
	 */
	public void setTextView(String FileName) {
		mTvFileName.setText(FileName);
	}
	
	/**
	 * Turns clicks on the delete container and button off or on together; their visibility does
	 * not change.
	 */
	public void setDeleteEnable(boolean delete){
		// Enables or disables the control according to the argument.
		this.mDeleteLayout.setEnabled(delete);
		this.mBtnDelete.setEnabled(delete);
	}
	
}
