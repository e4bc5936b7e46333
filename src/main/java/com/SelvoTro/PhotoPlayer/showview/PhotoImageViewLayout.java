/*
 * One page of the photo player: a RelativeLayout holding a zoomable PhotoView and a small centered
 * progress bar for a single FileNode. Construction builds both children and at once shows the
 * node's thumbnail. showOriginalImage later decodes the local file at 512 or 1024 and posts the
 * outcome to an internal handler. That handler sets the image or a placeholder, may show a toast,
 * and then always notifies the parent handler with HANDLER_MSG_PLAY_IMAGE. Clicks on the image
 * reach the parent as PHOTO_VIEW_ONCLICK.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.PhotoPlayer.photoview.PhotoView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.LoadingLargeBitmap;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.lang.ref.SoftReference;

public class PhotoImageViewLayout extends RelativeLayout implements
        View.OnClickListener {

	public final static int ID_PROGRESSBAR_WAIT = 2;

	public final static int ID_IAMGE_VIEW = 1;

	protected Context mContext;

	protected FileNode mFileNode;

	protected PhotoView mImageSource;

	protected ProgressBar mPgbarWait;
	
	protected int mItemIndex;
	
	protected Handler mParentHandler ;
	
	/**
	 * False after showThumbImage. True once showOriginalImage has returned, even when the decode
	 * failed.
	 */
	private boolean isLoadOriginalImage = false ;
	
	public final static int PHOTO_VIEW_ONCLICK = 1001 ;
	public final static int HANDLER_MSG_PLAY_IMAGE = 1002 ;
	/**已经有可用图片，可以在handler拿到bitmap*/
	public final static int HANDLER_MSG_HAVE_IMAGE = 1003 ;
	/**没有有可用图片*/
	public final static int HANDLER_MSG_HAVE_NO_IMAGE = 1004 ;
	
	/**文件不支持*/
	public final static int HANDLER_MSG_NO_SUPPOT = 1005 ;
	/**
	 * Rebuilt around mBitmap on each successful load. While mBitmap holds a strong reference, this
	 * soft reference cannot be cleared.
	 */
	private SoftReference<Bitmap> sBmp;//软引用的bmp
	private static final String TAG = "PhotoImageViewLayout";
	
	
	private Bitmap mBitmap = null;
	private boolean mIsCurr = false;

	/**
	 * Created without a Looper, so it is bound to the thread that constructs the layout. Messages
	 * from showOriginalImage are therefore handled on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message sent here must carry a Boolean in obj. Both branches of
			// showOriginalImage set one, and that value decides whether toasts appear.
			boolean showToast = (boolean) msg.obj;
			switch (msg.what) {
            // An unsupported file gets the generic content message and the placeholder thumbnail.
            case HANDLER_MSG_NO_SUPPOT:
                if (showToast) {
                    WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect,
                            mContext), Toast.LENGTH_SHORT);
                }                
                mImageSource.setImageResource(R.drawable.ic_explorerview_imagehumb);
                break;
			// A missing image gets the file-not-exist message and the same placeholder.
			case HANDLER_MSG_HAVE_NO_IMAGE :
		            if (showToast) {
		              WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_FileNoExist,
		              mContext), Toast.LENGTH_SHORT);
		            }
                    mImageSource.setImageResource(R.drawable.ic_explorerview_imagehumb);
				break ;
				
			case HANDLER_MSG_HAVE_IMAGE :
                imageViewLoadBitmap(showToast);
				break ;

			default :		    	  
				break ;
			}
			// The parent is notified after every message, success or failure, so it can always
			// move on.
			mParentHandler.sendEmptyMessage(HANDLER_MSG_PLAY_IMAGE);
			super.handleMessage(msg);						
		}
	};

	/**
	 * isCurrent becomes the showToast flag for the first thumbnail, so only the current page can
	 * raise a toast at construction.
	 */
	public PhotoImageViewLayout(Context context, FileNode fileNode,int itemIndex,boolean isCurrent,
			Handler parentHandler) {
		super(context);

		mContext = context;
		mFileNode = fileNode;
		mItemIndex = itemIndex ;
        mParentHandler = parentHandler;
        mIsCurr = isCurrent;

        // Must run before initImageShowValue, because loading the thumbnail writes into
        // mImageSource.
        initChildContentAndLayoutViewInfo();

        initImageShowValue();
	}

	protected void initChildContentAndLayoutViewInfo() {
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
	}

	protected void initAllViewDeafultValueInfo() {
		mImageSource = null;
		mPgbarWait = null ;
	}

	protected void initChildViewContentInfo() {
		initImageViewContentInfo();
		initPgbarContentInfo() ;
	}

    protected void initImageViewContentInfo() {
        // The PhotoView gets the parent handler too, so it can talk to the parent directly.
        mImageSource = new PhotoView(mContext,mParentHandler);
        mImageSource.setId(ID_IAMGE_VIEW);
        mImageSource.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageSource.setOnClickListener(this);
        addView(mImageSource);
    }

	protected void initPgbarContentInfo() {
		mPgbarWait = new ProgressBar(mContext, null);
		mPgbarWait.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.loading_progressbar_style));
		mPgbarWait.setId(ID_PROGRESSBAR_WAIT);
		addView(mPgbarWait);
	}

	protected void initChildViewLayoutInfo() {
		initCurrentLayoutInfo();
	}

	/**
	 * The image fills the layout. The progress bar is centered and fixed at 30 dp square,
	 * converted to pixels by dip2px.
	 */
	public void initCurrentLayoutInfo() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
		        LayoutParams.MATCH_PARENT);
		mImageSource.setLayoutParams(params);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
		        LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		int height = AppSrceenInfo.getInstance().dip2px(mContext, 30.0f);
		int width = AppSrceenInfo.getInstance().dip2px(mContext, 30.0f);
		// Overrides the MATCH_PARENT passed to the constructor, so the bar keeps its fixed size.
		params.width = width;
		params.height = height;
		mPgbarWait.setLayoutParams(params);
	}

	/**
	 * 初始化显示的Image的值
	 */
	private void initImageShowValue() {
		showThumbImage(mIsCurr);
	}

	/**
	 * getFileNode 获取当前类的Node信息
	 * 
	 * @return return Value
	 */
	public FileNode getFileNode() {
		return mFileNode ;
	}

	/**
	 * Method: isLoadOriginal 当前是否在加载原图
	 * @return boolean
	 */
	public boolean isLoadOriginal(){
		return isLoadOriginalImage ;
	}
	
	/**
	 * setLoadOrginal 设置当前是否在加载原图
	 * @param isLoaded
	 */
	public void setLoadOrginal(boolean isLoaded){
			isLoadOriginalImage = isLoaded ;
	}
	
	/**
	 * Method: setCurrentIndex 设定当前的index
	 * @param index 
	 * @return void
	 */
	public void setCurrentIndex(int index){
		this.mItemIndex = index ;
	}
	
	/**
     * showThumbImage 显示当前的组件值，显示图片的缩略图
     */	
	public void showThumbImage(boolean showToast) {
	    // If the node has no thumbnail, mBitmap is null and imageViewLoadBitmap leaves the view's
	    // current image unchanged.
	    mBitmap=mFileNode.acceptFileThumbImage();
		setLoadOrginal(false);
		imageViewLoadBitmap(showToast);
	}
	
	/**
     * showOriginalImage 显示当前的组件值 显示图片的原图
     */
	public void showOriginalImage(boolean showToast) {
		// Hidden before decoding starts, so this method never shows the bar during a decode.
		mPgbarWait.setVisibility(View.GONE) ;
        int size = 0;
        // 音乐播放时缩小解码尺寸
        if (MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus()) {
            size = 512;
        } else {
            size = 1024;
        }
		try {
		    // Decodes on the calling thread; only the result message goes through the handler.
		    mBitmap=LoadingLargeBitmap.decodeSampledBitmapFromFile(mFileNode.acceptFileLocalSavePath(), size,
		            size);
		    Message message = handler.obtainMessage();
            message.obj = showToast;
            // A null result is reported as unsupported when getFileTypeMarked() is 3, and as
            // missing otherwise.
            if(mBitmap == null && mFileNode.getFileTypeMarked() == 3){
                message.what = HANDLER_MSG_NO_SUPPOT;            
            }else if (mBitmap == null) {
                message.what = PhotoImageViewLayout.HANDLER_MSG_HAVE_NO_IMAGE;
            } else {
                message.what = PhotoImageViewLayout.HANDLER_MSG_HAVE_IMAGE;
            }
            message.sendToTarget();
		} catch (OutOfMemoryError e) {
	        Log.e(TAG, "showOriginalImage error:" + e.toString());
	        Message message = handler.obtainMessage();
            message.obj = false;
            message.what = PhotoImageViewLayout.HANDLER_MSG_HAVE_NO_IMAGE;
			message.sendToTarget();
	    }
        // Set whatever the decode's outcome.
        setLoadOrginal(true);
	}

	/**
     * imageViewLoadBitmap 显示图片
     */
    private void imageViewLoadBitmap(boolean showToast) {
        // Does nothing when either the view or the bitmap is null. A failure while setting the
        // bitmap shows a toast or writes a log, then falls back to the placeholder.
        try {
            if (mImageSource != null&&mBitmap!=null) {
                sBmp = new SoftReference<Bitmap>(this.mBitmap);
                mImageSource.setImageBitmap(sBmp.get());
            }
        } catch (Exception e) {
            if(showToast){
              WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect,
                  WDApplication.getInstance()), 100);
            } else {
            	LogWD.writeMsg(e);
            }
            mImageSource.setImageResource(R.drawable.ic_explorerview_imagehumb);
        } catch (OutOfMemoryError e) {
            if(showToast){
              WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect,
                  WDApplication.getInstance()), 100);
            } else {
            	LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, e.toString());
            }
                mImageSource.setImageResource(R.drawable.ic_explorerview_imagehumb);
        }
    }

	/**
	 * onTouchEvent 是处理用户Touch 事情触发事件 
	 * @param event
	 * @return boolean
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * onInterceptTouchEvent 处理拦截Touch事件的动作触发
	 * @param ev
	 * @return
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	// ----- On implments the View of OnClickListener interface ---- begin
	@Override
	public void onClick(View v) {
	    // Every tap on the image is forwarded. This layout registers itself as listener only on
	    // mImageSource.
	    mParentHandler.sendEmptyMessage(PHOTO_VIEW_ONCLICK);		
	}
	// ----- On implments the View of OnClickListener interface ---- end
	
	public Bitmap getBitmap(){
		return mBitmap!=null?mBitmap:null;
	}
	/**
	 * Drops only this layout's reference. The PhotoView keeps the bitmap it was given, and sBmp
	 * still refers to it softly.
	 */
	public void setBitmapNull(){
		if(mBitmap!=null){
			mBitmap = null;
		}
	}
}
