/*
 * Shows a full-screen photo viewer: a scrolling picture area fills the whole view, with a top
 * toolbar and a bottom toolbar laid over its upper and lower edges. The constructor builds the
 * three children, sends a load message and then binds click listeners. Messages from the scroll
 * view, the picture parser and the image views all arrive at mHandler, which updates
 * mBeginNodeIndex and the top toolbar title and forwards play and share requests to the outer
 * command handler. A click on any of the three children shows or hides both toolbars together.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.PhotoPlayer.PhotoPreviewActivity;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.datahandler.PicturePlayerParserHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandleNotifyDelegate;

import java.util.List;

//控件整体布局类
public class PhotoShowViewLayout extends RelativeLayout implements View.OnClickListener, IPictureHandleNotifyDelegate{
	private static final int HANDLER_MESSAGE_LOAD_PIC = 101;
	/**
	 * Sent to the outer command handler when the scroll view reports an index at or past the end
	 * of mPlayFileBeans, so more files can be fetched.
	 */
	public static final int HANDLER_MESSAGE_GET_MORE_DATD = 102;
	public static final int HANDLER_MESSAGE_SHARE_TO_EMAIL = 103;
	public static final int HANDLER_MESSAGE_SHARE_TO_PHOTOS = 104;

	private Context mContext;
	/**
	 * A negative value makes the first load skip setting the title; a valid index must be below
	 * mPlayFileBeans.size(), or get() throws.
	 */
	private int mBeginNodeIndex = 0; //当前显示的图片索引值
	private Handler mCmdHandler;
	private PhotoScrollViewLayout mScrollViewLayout;
	private TopToolbarLayout mTopToolbarLayout;
	private BottomToolbarXMLLayout mBottomToolbarLayout;
	private List<FileNode> mPlayFileBeans;
	private PicturePlayerParserHandle mPicturePlayerParserHandle;

	/**
	 * Public, so outside code can set it back to false to make the next layout pass send the
	 * scroll-page refresh again.
	 */
	public boolean isSendMessage = false;
	
	/**
	 * mHandler is a field initializer, so it is already built when the constructor body runs and
	 * can be handed to the scroll view and the parser. The listeners are bound last, because they
	 * need all three children to exist.
	 */
	public PhotoShowViewLayout(Context context, Handler mCmdHanlder, List<FileNode> dataInfo, int nBeginPicIndex){
		super(context);
		mContext = context;
		mCmdHandler = mCmdHanlder;
		mPlayFileBeans = dataInfo;
		mBeginNodeIndex = nBeginPicIndex;
		initChildContentAndLayoutViewInfo(dataInfo, nBeginPicIndex);
		loadPictureToView();
		bindingListenerOfControl();
	}

	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// onLayout runs on every layout pass; the flag limits the refresh to the first pass, when
		// the children have their sizes.
		if(!this.isSendMessage){
			this.isSendMessage = true;
			this.mScrollViewLayout.sendRefreshScrollPageMessage(); //首次布局完成后只发送一次该消息
		}
	}

	//初始化控件子整体Content Data和相应Layout信息
	public void initChildContentAndLayoutViewInfo(List<FileNode> dataInfo, int nBeginPicIndex){
		//0. 初始化View的默认值信息
		initAllViewDeafultValueInfo();
		//1.初始化View的Content信息
		initChildViewContentInfo(dataInfo, nBeginPicIndex);
		//2. 初始化View的Layout信息
		initChildViewLayoutInfo();
	}
	
	//初始化View的默认值信息
	public void initAllViewDeafultValueInfo(){
		// All three are assigned again by initChildViewContentInfo, which runs directly after
		// this.
		mScrollViewLayout = null;
		mTopToolbarLayout = null;
		mBottomToolbarLayout = null;
	}
	
	//初始化View的Content信息
	public void initChildViewContentInfo(List<FileNode> dataInfo, int nBeginPicIndex){
		//1. 初始化滚动图片layout信息
		initScrolllayoutInfo(dataInfo, nBeginPicIndex);
		//2. 初始化顶部工具条控件Content信息
		initTopToolBarContentInfo();
		//3. 初始化底部工具条控件Content信息
		initBottomToolBarContentInfo();
	}

	//初始化顶部工具条控件Content信息
	public void initTopToolBarContentInfo(){		
		// The toolbar gets mCmdHandler, not mHandler, so its back and delete commands go straight
		// to the outer handler.
		mTopToolbarLayout = new TopToolbarLayout(mContext, mCmdHandler);
		mTopToolbarLayout.setId(UtilTools.generateViewId());
		mTopToolbarLayout.setBackground(mContext.getResources().getDrawable(R.color.apptopbgcolor));
		this.addView(mTopToolbarLayout);
	}
	
	//初始化底部工具条控件Content信息
	public void initBottomToolBarContentInfo(){
		mBottomToolbarLayout = new BottomToolbarXMLLayout(mContext, mCmdHandler);
		mBottomToolbarLayout.setId(UtilTools.generateViewId());
		mBottomToolbarLayout.setBackground(mContext.getResources().getDrawable(R.color.apptopbgcolor));
		this.addView(mBottomToolbarLayout);
	}

	//1. 初始化滚动图片layout信息
	public void initScrolllayoutInfo(List<FileNode> dataInfo, int nBeginPicIndex){
		// Added before the toolbars, so the RelativeLayout draws it underneath them.
		mScrollViewLayout = new PhotoScrollViewLayout(mContext);
		mScrollViewLayout.setId(UtilTools.generateViewId());
		// Given mHandler, so the scroll view's index changes and image clicks come back to
		// dispatchMessage in this class.
		mScrollViewLayout.initScrollLayoutValues(mHandler, dataInfo, nBeginPicIndex);
		this.addView(mScrollViewLayout);
	}
	
	//初始化View的Layout信息
	public void initChildViewLayoutInfo(){
		//1. 初始化整体布局信息
		initCurrentLayoutInfo();
	}

	//初始化整体布局信息
	public void initCurrentLayoutInfo(){
		//初始化顶部Bar信息
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTopToolbarLayout.setLayoutParams(params1);		
		//初始化底部Bar信息
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mBottomToolbarLayout.setLayoutParams(params2);
		//初始化中间图片信息
		LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params3.addRule(RelativeLayout.CENTER_IN_PARENT);
		mScrollViewLayout.setBackground(mContext.getResources().getDrawable(R.color.pic_play_background));
		mScrollViewLayout.setLayoutParams(params3);
	}
	
	//---------------下面为控件触发事件相关处理-------------
	//绑定相关控制监听器
	private void bindingListenerOfControl(){
		//绑定图片滚动控制事件
		mScrollViewLayout.setOnClickListener(this);
		//绑定Top Bar上的相关事件
		mTopToolbarLayout.setOnClickListener(this);
		//绑定Bottom Bar上的相关事件
		mBottomToolbarLayout.setOnClickListener(this);
	}
	

	//加载图片数据显示到view上面
	private void loadPictureToView(){		
		// The parser reports loaded or missing pictures to mHandler, with the picture's order
		// index in arg1.
		mPicturePlayerParserHandle = new PicturePlayerParserHandle(mHandler);
		App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_LOAD_PIC);
	}
	
	//--------------触摸屏按键时，触发的命令消息--------------------------------
	@Override
	public void onClick(View v) {
		controlToolbar();
	}
	public void controlToolbar(){
		// Only the top bar's state is checked, and both bars change together. GONE turns into
		// VISIBLE; VISIBLE or INVISIBLE turns into GONE.
		if(mTopToolbarLayout.getVisibility() == View.GONE){
			mTopToolbarLayout.setVisibility(View.VISIBLE);
			mBottomToolbarLayout.setVisibility(View.VISIBLE);
		}else{
			mTopToolbarLayout.setVisibility(View.GONE);
			mBottomToolbarLayout.setVisibility(View.GONE);
		}
	}
	
	//-------------相关显示设置-------------------------------
	private void setTopToolBarTv(String strContent){
		mTopToolbarLayout.setTextView(UtilTools.getInfoUTF8toStr(strContent));
	}
	
	
	//----------------get/set-------------------------------------------
	public BottomToolbarXMLLayout getBottomToolbarLayout() {
		return mBottomToolbarLayout;
	}	
	//获取滚动layout对象
	public PhotoScrollViewLayout getScrollViewLayout(){
		return mScrollViewLayout;
	}
	
	//---------------------命令消息处理相关--------------------------
	private final Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MESSAGE_LOAD_PIC:
				handlerMessageForLoadPicture();
				break;
			case PicturePlayerParserHandle.PICTURE_HANDLER_NOTIFY:
				handlerMessageForPictureNotify(msg.arg1);
				break;
			case PicturePlayerParserHandle.PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST:
				handlerMessageForPictureNotifyFileNotExist(msg.arg1);
				break;
			case PhotoScrollViewLayout.HANDLER_MESSAGE_ALTER_CURRSCREEN: //切换当前图片索引值
				handlerMessageForAlterCurrScreen(msg.arg1);
				break;
			case PhotoImageViewLayout.PHOTO_VIEW_ONCLICK:
				handlerMessageControlToolbar();
				break;
			case PhotoImageViewLayout.HANDLER_MSG_PLAY_IMAGE:
				mCmdHandler.sendEmptyMessage(PhotoImageViewLayout.HANDLER_MSG_PLAY_IMAGE);
				break;
			case HANDLER_MESSAGE_SHARE_TO_EMAIL://分享邮件
				mCmdHandler.sendEmptyMessage(PhotoPreviewActivity.HANDLER_FINISH_SHARE_TO_EMAIL);
				break;
			case HANDLER_MESSAGE_SHARE_TO_PHOTOS://分享相册
				mCmdHandler.sendEmptyMessage(PhotoPreviewActivity.HANDLER_FINISH_SHARE_TO_PHOTOS);
				break;
			default:
				break;
			}
		}
	};
	
	//-------------加载图片时信息--------------------------------
	private void handlerMessageForLoadPicture(){
		if(mBeginNodeIndex < 0){
			return;
		}
		// Needs mBeginNodeIndex below the list size, as noted at the field.
		setTopToolBarTv(mPlayFileBeans.get(mBeginNodeIndex).getFileName());
	}
	
	//读取完成图片时信息处理
	private void handlerMessageForPictureNotify(int nOrderIndex){
		// A loaded picture and a missing file both refresh the same slot; the scroll view decides
		// what to draw.
		mScrollViewLayout.sendRefreshImageShowMessage(nOrderIndex);
	}
	
	private void handlerMessageForPictureNotifyFileNotExist(int fileNode){
		mScrollViewLayout.sendRefreshImageShowMessage(fileNode);
	}
	
	//滚动切换当前图片命令消息
	private void handlerMessageForAlterCurrScreen(int nIndex){
		// With 10 files: arg1 9 stores index 9, tells the parser and sets the ninth name; arg1 10
		// asks for more data and leaves the index unchanged; arg1 -1 is ignored.
		if(nIndex < 0){
			return;
		}
		
		if(nIndex >= mPlayFileBeans.size()){
			mCmdHandler.sendEmptyMessage(HANDLER_MESSAGE_GET_MORE_DATD);
			return;
		}
		
		mBeginNodeIndex = nIndex;
		// Tells the parser which picture is now current.
		mPicturePlayerParserHandle.alterPictureHandleValue(nIndex);
		setTopToolBarTv(mPlayFileBeans.get(nIndex).getFileName());
	}
	
	private void handlerMessageControlToolbar(){
		controlToolbar();
	}
	
	//--------------相关处理操作相关---------------------------------------
	public void handlerSnapToScreen(){
		// Snaps to the stored index without changing it.
		getScrollViewLayout().snapToScreen(mBeginNodeIndex);
	}
	
	/**
	 * Stores the new index before showing the grid and snapping to it. The title and the parser
	 * are not updated here.
	 */
	public void handlerSnapToScreen(int beginIndex){
		mBeginNodeIndex = beginIndex;
		getScrollViewLayout().showGridView();
		getScrollViewLayout().snapToScreen(mBeginNodeIndex);
	}
	
	//回收所有图片的Bitmap对象
	public void recycleAllBitmap(){
		getScrollViewLayout().recycleAllBmp();
	}
	
	//获取顶部工具条对象
	public TopToolbarLayout getTopToolBarLayout(){
		return mTopToolbarLayout;
	}

	/**
	 * Left empty: the parser's results arrive as messages on mHandler instead.
	 */
	@Override
	public void refreshPictureShowForFileNode(int position, boolean nFlag) {
		
	}

	@Override
	public void refreshThumbShowForFileNode(int nOrderIndex) {
		
	}
	
	//获取当前第几个
	public int getBeginNodeIndex(){
		return mBeginNodeIndex;
	}
	
}
