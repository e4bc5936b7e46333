/*
 * Shows one DLNA file listing (all files, top 25 or favorites) in a slide panel, loads it on a
 * background thread and funnels every asynchronous result onto one Handler. The constructor fills
 * dlnaRootDirList, then getDataSource starts a FileListDataSourceRunnable on the chosen root
 * label. The observer built in initRecallDataInterfaces turns data-source results into message
 * codes through handlerCommandCallback and handlerDataCallback, and handlerMessageCommandHandler
 * applies them to the adapters. initRecallDataInterfaces must assign the observer before
 * initDataSource builds the handle, and mHandler must exist before initFileListAdapterValue, since
 * both are passed in at construction.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Toast;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.DlnaSlideBaseframe.paste.PasteDirSelectView;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.DlnaSlidePictureFileListShowGridAdapter;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.DlnaSlidePictureFileListShowListAdapter;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.dlnaorcastcontrol.View.DlnaAndCastChoicePoPwindow;
import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.google.android.gms.cast.MediaInfo;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.FileNodeOpen;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.util.ArrayList;
import java.util.List;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;

/**
 * Implements the thumbnail delegate so a finished thumbnail is reported through
 * refreshThumbImageShowForFileNode and redrawn via the Handler rather than on the caller's thread.
 */
public class DlnaSlideFileListShowContentView extends SlideFileListShowContentView 
implements  IThumbImageHandleNotifyDelegate{
	
	/**
	 * Positions in dlnaRootDirList; getDataSourceType picks one of them, so it must be 0, 1 or 2.
	 */
	public static final int DLNA_STRING_INDEX_ALLFILES = 0;
	public static final int DLNA_STRING_INDEX_TOP25 = 1;
	public static final int DLNA_STRING_INDEX_FAVORITE = 2;
	
	/**
	 * Holds the three root labels in URL-encoded form; the encoded string is what the runnable
	 * receives as the folder to load.
	 */
	protected ArrayList<String> dlnaRootDirList = new ArrayList<String>();

	
	/**
	 * Index into dlnaRootDirList used by getDataSource; any value outside 0..2 makes that get
	 * throw IndexOutOfBoundsException.
	 */
	protected int getDataSourceType = 0;
	
    /**
     * Message codes posted by handlerDataCallback for the data source's RESULT_SUCCESS and
     * RESULT_FAIL results.
     */
    public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS   = 0XFF;
    public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED   = 0XF0;
    
    /**
     * Message codes posted by handlerCommandCallback; for the first two, arg1 carries a string
     * resource id to toast.
     */
    public static final int HANDLER_MESSAGE_COMMAND_FAIL = 10;
    public static final int HANDLER_MESSAGE_COMMAND_SUCCESS = 11;
    public static final int HANDLER_MESSAGE_COMMAND_SELECTALL = 12;
    public static final int HANDLER_MESSAGE_CHOOICE_PASTE_DIR = 13;
    
    /**
     * Posted by openChromeCastActivity when no media type is found for the path; the Handler shows
     * a toast for it.
     */
    public static final int NoSupportFormat    = 9;
    
	/**
	 * For code 51 the dispatcher reads arg1 as the operation (1, 2 or 3), arg2 as a position and
	 * obj as the FileNode.
	 */
	public static final int HANDLER_MESSAGE_FILE_LIST_FAVORITE_OPT = 51;
	public static final int HANDLER_MESSAGE_FAVORITE_DEL_FILE = 61;
	public static final int HANDLER_MESSAGE_FAVORITE_REFRESH_ONE = 71;
	
	/**
	 * Used both as the code passed into handlerDataCallback and as the message what, with equal
	 * values. Since they share a switch with RESULT_SUCCESS and RESULT_FAIL, those two constants
	 * cannot be any of 2 to 7, or the switch would not compile.
	 */
	public static final int UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS = 2;
	public static final int UPDATE_UI_ADD_FAVORITE_RESULT_FAIL = 3; 
	public static final int UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS = 4;
	public static final int UPDATE_UI_DEL_FAVORITE_RESULT_FAIL = 5;
	public static final int UPDATE_UI_DEL_TOP25_RESULT_SUCCESS = 6;
	public static final int UPDATE_UI_DEL_TOP25_RESULT_FAIL = 7;
	
	/**
	 * Posted by refreshThumbImageShowForFileNode with the node index in arg2.
	 */
	private static final int UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE = 8;
	
	protected PasteDirSelectView mPasteDirSelectView;
	
	/**
	 * Set to true as soon as a load thread is started, not when data arrives; nothing here resets
	 * it.
	 */
	public boolean isLoadData = false;
	
	/**
	 * Created in initCommandHandler; while null, the callback translators and the thumbnail
	 * notifier drop their messages.
	 */
	protected Handler mHandler;
	
	
	/**
	 * When isRequestDataSource is true the first page is requested from inside the constructor,
	 * after this class's field initializers have run and the root labels are filled.
	 */
	public DlnaSlideFileListShowContentView(Context context, int type, DlnaFileType dlnaFileType,
			boolean isRequestDataSource,int getDataSourceType) {
		super(context, type, dlnaFileType);
		// Must be assigned before requestFirstPageData, because getDataSource indexes
		// dlnaRootDirList with it.
		this.getDataSourceType = getDataSourceType;
		initRootDirName();
		
		// When false, the owner has to start loading later through requestFirstPageData or
		// getDataSource.
		if(isRequestDataSource){
			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "Preload request " +type +"' "+ dlnaFileType+"' "+getDataSourceType + " data source!");
			requestFirstPageData();
		}
	}
	
	/**
	 * This constructor leaves dlnaRootDirList empty and getDataSourceType at 0, so getDataSource,
	 * which reads that list, needs the other constructor.
	 */
	public DlnaSlideFileListShowContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	/**
	 * ArrayList.add with an index requires index <= size, so these three adds must stay in 0, 1, 2
	 * order. The labels are encoded here and decoded again with getInfoUTF8toStr in
	 * handlerMessageUpdata(int, int) before comparing to the raw strings.
	 */
	private void initRootDirName(){
		dlnaRootDirList.add(DLNA_STRING_INDEX_ALLFILES, 
				UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_All_Files, mContext)));
		dlnaRootDirList.add(DLNA_STRING_INDEX_TOP25, 
				UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_Top_25, mContext)));
		dlnaRootDirList.add(DLNA_STRING_INDEX_FAVORITE, 
				UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_My_Favorite, mContext)));
	}
	
	/**
	 * Loads only when the registration status matches the view kind. A Device view loads when both
	 * statuses are 1, and a Local view loads when the show status is 2. In any other combination
	 * nothing is requested.
	 */
	protected void requestFirstPageData(){
		
		if(RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 1 && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1){
			if(mDlnaFileType == DlnaFileType.Device ){
				getDataSource();
			}
		}else if(RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 2 && mDlnaFileType == DlnaFileType.Local){
			getDataSource();
		}
	}
	
	/**
	 * Both branches set the same media type on the accept handle. For a file type that is neither
	 * Local nor Device the type is left as it was, but the thread is still started.
	 */
	public void getDataSource() {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "Start request " + mDlnaType +" data source!");
		if(mDlnaFileType == DlnaFileType.Local){			
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setDlnaFileType(mDlnaType);
			
		}else if(mDlnaFileType == DlnaFileType.Device){
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setDlnaFileType(mDlnaType);

		}
		


		// Mode 2 with the chosen root label; queryDataForSort uses mode 3 with the current folder
		// path. The result comes back through the observer's finishAcceptDataHandle and then
		// handlerDataCallback.
		new Thread( new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 
				  	2, 
				  	dlnaRootDirList.get(getDataSourceType))).start();	
		
		isLoadData = true;
	}
	
	/**
	 * Both adapters receive the accept handle's node array and mHandler, so they render the same
	 * nodes and can post messages into handlerMessageCommandHandler.
	 */
	@Override
	protected void initFileListAdapterValue() {
		mFileListAdapter = new DlnaSlidePictureFileListShowListAdapter( mContext,
                fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(),
                mHandler );
		mFileListListShowView.setAdapter( mFileListAdapter );
		
		mFileGridAdapter = new DlnaSlidePictureFileListShowGridAdapter( mContext,
                fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(),
                mHandler );
		mFileListGridShowView.setAdapter( mFileGridAdapter );
	}
	
	
	/**
	 * Local builds the handle with true and Device with false. The type must be one of the two,
	 * because the last line uses the handle unconditionally.
	 */
	@Override
    protected void initDataSource(){
		if(mDlnaFileType == DlnaFileType.Local){
			fileListDataSourceOptHandle = new FileListDataSourceOptHandle( mContext, fileListDataSourceOptHandleObserver,mDlnaType,true);

			
		}else if(mDlnaFileType == DlnaFileType.Device){
			fileListDataSourceOptHandle = new FileListDataSourceOptHandle( mContext, fileListDataSourceOptHandleObserver,mDlnaType,false);

		}
		// Every new handle starts in the root-path folder status.
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setCurPathStatus(FileListDataSourceHandle.CURRENT_FOLDER_STATUS_ROOT_PATH);
	}
	
	@Override
	protected void initRecallDataInterfaces() {
		// The observer does no UI work itself: each method only records state and forwards a code
		// to handlerCommandCallback or handlerDataCallback, which post to mHandler. The view is
		// updated on the Handler's thread whatever thread calls back.
		class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver {
			
			/**
			 * 
			 * 命令执行情况回调接口
			 */
			@Override
			public void callback(int result){
				handlerCommandCallback(result);
			}
			
			
			/**
			 * 
			 * 数据源访问完成回调接口，数据存放在数据存取对象FileListDataSourceAcceptHandle中
			 */
			@Override
			public void finishAcceptDataHandle(int result) {
				handlerDataCallback(result);
			}
			
			/**
			 * Adding to top 25 produces no message, so the view is not refreshed for it.
			 */
			@Override
			public void didFinishedAddTop25File(final FileNode addFileNode,
					Boolean isSuccess) {
			}
			
			@Override
			public void didFinishedDelTop25File(final FileNode delFileNode,
					Boolean isSuccess) {
				if(isSuccess){
					handlerDataCallback(UPDATE_UI_DEL_TOP25_RESULT_SUCCESS);
				}else{
					handlerDataCallback(UPDATE_UI_DEL_TOP25_RESULT_FAIL);
				}
			}
			
			@Override
			public void didFinishedAddFavoriteFile(final FileNode addFileNode,
					Boolean isSuccess) {
				if(isSuccess){
					// The node is stored before posting because the Handler later finds its row
					// through mFileListAdapter.getPosition(addOrDelFileNode).
					addOrDelFileNode = addFileNode;
					handlerDataCallback(UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS);
				}else{
					handlerDataCallback(UPDATE_UI_ADD_FAVORITE_RESULT_FAIL);
				}
			}
			
			@Override
			public void didFinishedDelFavoriteFile(final FileNode delFileNode,
					Boolean isSuccess) {
				if(isSuccess){
					addOrDelFileNode = delFileNode;
					handlerDataCallback(UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS);
				}else{
					handlerDataCallback(UPDATE_UI_DEL_FAVORITE_RESULT_FAIL);
				}
			}

		};		

		// Must run before initDataSource, which passes this observer into the
		// FileListDataSourceOptHandle constructor.
		fileListDataSourceOptHandleObserver = new DataSourceOptHandleObserver();
	}
	
	
	/**
	 * Maps a command result to a message: what is the success, fail, select-all or paste-dir
	 * category, arg1 a string resource id for the toast, and arg2 the raw result. For example
	 * RESULT_DELETE_FAIL becomes what 10 with arg1 Explorer_MSG_Delete_Fail, which
	 * handlerMessageWebDavFail toasts.
	 */
	protected void handlerCommandCallback(int callbackInfo){	
		if(mHandler == null)
			return;
		
		Message msg = mHandler.obtainMessage();
		msg.arg2 = callbackInfo;
		switch (callbackInfo) {
			case ICommandCallback.RESULT_PAST_ORIGIN:
				msg.arg1 = R.string.Explorer_MSG_Paset_origin;
				msg.what = HANDLER_MESSAGE_COMMAND_FAIL;
				break;
			case ICommandCallback.RESULT_PAST_ERROR:
				msg.arg1 = R.string.Explorer_MSG_Paset_Fail;
				msg.what = HANDLER_MESSAGE_COMMAND_FAIL;
				break;
			case ICommandCallback.RESULT_CREATEFOLD_FAIL:
				msg.arg1 = R.string.Explorer_MSG_File_Create_Folder_Fail;
				msg.what = HANDLER_MESSAGE_COMMAND_FAIL;
				break;
			case ICommandCallback.RESULT_CREATEFOLD_SUCCESS:
				msg.arg1 = R.string.Explorer_MSG_Create_Folder_Successfully;
				msg.what = HANDLER_MESSAGE_COMMAND_SUCCESS;
				break;
			case ICommandCallback.RESULT_RENAME_FAIL:
				msg.arg1 = R.string.Explorer_MSG_Rename_Folder_fail;
				msg.what = HANDLER_MESSAGE_COMMAND_FAIL;
				break;
			case ICommandCallback.RESULT_RENAME_SUCCESS:
				msg.arg1 = R.string.Explorer_MSG_Rename_Folder_Success;
				msg.what = HANDLER_MESSAGE_COMMAND_SUCCESS;
				break;
			case ICommandCallback.RESULT_DELETE_FAIL:
				msg.arg1 = R.string.Explorer_MSG_Delete_Fail;
				msg.what = HANDLER_MESSAGE_COMMAND_FAIL;
				break;
			case ICommandCallback.RESULT_DELETE_SUCCESS:
				msg.arg1 = R.string.Explorer_MSG_Delete_Successfully;
				msg.what = HANDLER_MESSAGE_COMMAND_SUCCESS;
				break;
			case ICommandCallback.RESULT_SELECT_ALL:
				// arg1 of 0 tells handlerMessageRefreshData and handlerMessageWebDavFail to skip
				// the toast.
				msg.arg1 = 0;
				msg.what = HANDLER_MESSAGE_COMMAND_SELECTALL;
				break;
			case ICommandCallback.RESULT_CHOOICE_PASTE_DIR:
				msg.what = HANDLER_MESSAGE_CHOOICE_PASTE_DIR;
				break;
			default:
				// -1 matches no case in handlerMessageCommandHandler, so unknown results are
				// posted but ignored.
				msg.what = -1;
				break;
		}
		
		mHandler.sendMessage(msg);
	}
	
	
	/**
	 * Converts data-source and favorite results into messages. The favorite and top-25 codes keep
	 * their value as what, and arg2 always holds the raw code. For example, a successful top-25
	 * delete calls this with 6, posts what 6 and ends in updateAllDataInfo.
	 */
	protected void handlerDataCallback(int callbackInfo){	
		if(mHandler == null)
			return;
		
		Message msg = mHandler.obtainMessage();	
		msg.arg2 = callbackInfo;
		switch (callbackInfo) {
			case IDataSourceHandleCallBack.RESULT_SUCCESS:		
				msg.what = HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS;
				LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "request data source , and DataCallback successfull, result--->>"+callbackInfo);
				break;			
			case IDataSourceHandleCallBack.RESULT_FAIL:		
				msg.what = HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED;
				LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "request data source , and DataCallback failed, result--->>"+callbackInfo);
				break;
			case UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS:
				msg.what = UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS;
				break;
			case UPDATE_UI_ADD_FAVORITE_RESULT_FAIL:
				msg.what = UPDATE_UI_ADD_FAVORITE_RESULT_FAIL;
				break;
			case UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS:
				msg.what = UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS;
				break;
			case UPDATE_UI_DEL_FAVORITE_RESULT_FAIL:
				msg.what = UPDATE_UI_DEL_FAVORITE_RESULT_FAIL;
				break;
			case UPDATE_UI_DEL_TOP25_RESULT_SUCCESS:
				msg.what = UPDATE_UI_DEL_TOP25_RESULT_SUCCESS;
				break;
			case UPDATE_UI_DEL_TOP25_RESULT_FAIL:
				msg.what = UPDATE_UI_DEL_TOP25_RESULT_FAIL;
				break;
			default:
				msg.what = -1;
				break;
		}
		mHandler.sendMessage(msg);
	}
	
	

	@Override
	protected void initCommandHandler() {
		// The no-argument Handler binds to the Looper of the thread that runs this method.
		// Overriding dispatchMessage sends every message straight to handlerMessageCommandHandler,
		// so a Runnable posted to this Handler is never run.
		mHandler = new Handler() {
        	@Override  
            public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
         	}
       	};
	}
	
	/**
	 * The push and select-file cases expect msg.obj to be a FileNode, or a node list position in
	 * arg1 for the select-file case. Unknown codes, including -1, are dropped.
	 */
	protected void handlerMessageCommandHandler(Message msg){
		switch (msg.what) {
    		case HANDLER_MESSAGE_COMMAND_FAIL:
    			handlerMessageWebDavFail(msg.arg1);
    			break;
    		case HANDLER_MESSAGE_COMMAND_SUCCESS:
    			handlerMessageRefreshData(msg.arg1);
    			break;
    		case HANDLER_MESSAGE_COMMAND_SELECTALL:
    			handlerMessageSelectAll();
    			break;
    		case HANDLER_MESSAGE_CHOOICE_PASTE_DIR:
    			handlerMessageChooicePasteDir();
    			break;
    		case DlnaAndCastChoicePoPwindow.DLNA_PUSH:
				openDlnaPushActivity((FileNode)msg.obj);
    			break;
    		case DlnaAndCastChoicePoPwindow.GOOGLE_TV_STICK_PUSH:
    			openChromeCastActivity((FileNode)msg.obj);
    			break;
    		// The two load results use the one-argument handlerMessageUpdata; the favorite, top-25
    		// and thumbnail codes use the two-argument overload.
    		case HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS: 
   				handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS);
                break;
   			case HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED:
   				handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED);
   				break;
    		case HANDLER_MESSAGE_FILE_LIST_FAVORITE_OPT:
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "add my favorite to !");
    			handlerMessageForFavoriteOpt(msg.arg1,msg.arg2,(FileNode) msg.obj);
    			break;
    			
    		case HANDLER_MESSAGE_FAVORITE_DEL_FILE:
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "delete my favorite to !");
    			handlerMessageForFavoriteDelFile();
    			break;
    		case HANDLER_MESSAGE_FAVORITE_REFRESH_ONE:
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "refresh single one my favorite ui !");
    			handlerMessageForFavoriterefreshOne(msg.arg1);
    			break;
    		case UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS:	
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "refresh my favorite success !");
    			// arg2 here is the raw code copied by handlerDataCallback, not a position; the
    			// two-argument overload uses its position only for the thumbnail case.
    			handlerMessageUpdata(UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS, msg.arg2);
    			break;
    		case UPDATE_UI_ADD_FAVORITE_RESULT_FAIL:
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "refresh my favorite failed !");
    			handlerMessageUpdata(UPDATE_UI_ADD_FAVORITE_RESULT_FAIL, msg.arg2);	
    			break;
    		case UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS:
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "refresh delete my favorite success !");
    			handlerMessageUpdata(UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS, msg.arg2);	
    			break;
    		case UPDATE_UI_DEL_FAVORITE_RESULT_FAIL:
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "refresh delete my favorite failed !");
    			handlerMessageUpdata(UPDATE_UI_DEL_FAVORITE_RESULT_FAIL, msg.arg2);
    			break;
    		case UPDATE_UI_DEL_TOP25_RESULT_SUCCESS:
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "refresh delete top25 success !");
    			handlerMessageUpdata(UPDATE_UI_DEL_TOP25_RESULT_SUCCESS, msg.arg2);	
    			break;
    		case UPDATE_UI_DEL_TOP25_RESULT_FAIL:
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "refresh delete top25 failed !");
    			handlerMessageUpdata(UPDATE_UI_DEL_TOP25_RESULT_FAIL, msg.arg2);	
    			break;
    		case UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE:
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "refresh thumb and index : "+msg.arg2);
    			// For thumbnails, arg2 is the node index set by refreshThumbImageShowForFileNode.
    			handlerMessageUpdata(UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE, msg.arg2);
    			break;
	    	case NoSupportFormat:
	    		WDApplication.getInstance().showToast(R.string.PhotoPlayer_MSG_Dialog_Contect,
						   Toast.LENGTH_SHORT);
	    		break;
	    	case HANDLER_MESSAGE_FILE_LIST_SELECT_FILE:
	    		handlerMessageSelectFile(msg.arg1,msg.arg2,msg.obj);
	    		break;
    	}
	}
	  
	
	/**
	 * On success the fetched list is synced into the node array before redrawing; on failure a
	 * toast is shown. In every case the whole view is then refreshed and startHandlerThumbImage is
	 * called.
	 */
	protected void handlerMessageUpdata(int callbackInfo) {
		
		if(callbackInfo == HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS){
			if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null){
				fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().syncFileListToFileNodeArray();
				
				LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "request data source , and sync FileList to FileNodeArray successfull!");
				
			}
		}else if(callbackInfo == HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED){
			WDApplication.getInstance().showToast( R.string.DLNA_MSG_Get_File_Fail, Toast.LENGTH_SHORT);
    	}
    	updateAllDataInfo();
    	
        startHandlerThumbImage();
	}
	
	/**
	 * Toggles the selection flag of the node at positon, which must be a valid index into the node
	 * array, then redraws only that row. type and object are not used.
	 */
	private void handlerMessageSelectFile(int positon ,int type,Object object){
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(positon).isFileIsSelected())
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(positon).setFileIsSelected(false);
		else
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(positon).setFileIsSelected(true);
		
		updateSpecItemAllInfo(positon);
	}
	
	  //添加或删除收藏
	protected void handlerMessageForFavoriteOpt(int type, int position, FileNode selectFile){
    	// 1 adds to favorites, 2 removes from favorites and 3 removes from top 25; any other value
    	// does nothing. position is not used.
    	if(type == 1){
    		fileListDataSourceOptHandle.getDbHandle().addFavoriteFile(selectFile);
    	}else if(type == 2){
    		fileListDataSourceOptHandle.getDbHandle().deleteFavoriteFile(selectFile);
    	}else if(type == 3){
    		fileListDataSourceOptHandle.getDbHandle().deleteTop25File(selectFile);    		
    	}
    }
	   //刷新收藏数据
    protected void handlerMessageForFavoriteDelFile(){
    	updateAllDataInfo();
    	
    }
	//刷新当前收藏图标
    protected  void handlerMessageForFavoriterefreshOne(int position){
		//根据位置更新当前收藏标记
    	updateSpecItemAllInfo(position);	
    }
	
    /**
     * position is read only for the thumbnail case; the favorite cases locate the row through
     * addOrDelFileNode, set by the observer just before posting.
     */
    protected void handlerMessageUpdata(int callbackInfo, int position) {
		
		if(callbackInfo == UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS){		
    		updateSpecItemFavoriteInfo(mFileListAdapter.getPosition(addOrDelFileNode));		    
		}
		else if(callbackInfo == UPDATE_UI_ADD_FAVORITE_RESULT_FAIL){
			WDApplication.getInstance().showToast( R.string.DLNA_MSG_Add_File_Failed, Toast.LENGTH_SHORT);
			// The failure cases hide the progress window here; the add-success branch only updates
			// the row's favorite mark.
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}else if(callbackInfo == UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS){	
			
			// The current folder path is stored encoded, so it is decoded before comparing with
			// the plain label strings. In All Files only the row's favorite mark changes, in My
			// Favorite the list is redrawn because the item left it, and in any other folder
			// nothing is redrawn.
			String temp = UtilTools.getInfoUTF8toStr(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath());
			if(temp.equals(Strings.getString(R.string.DLNA_Label_All_Files, mContext))){
				updateSpecItemFavoriteInfo(mFileListAdapter.getPosition(addOrDelFileNode));
			}else if(temp.equals(Strings.getString(R.string.DLNA_Label_My_Favorite, mContext))){
				updateAllDataInfo();
			}else
				return;
		}else if(callbackInfo == UPDATE_UI_DEL_FAVORITE_RESULT_FAIL){
			WDApplication.getInstance().showToast( R.string.DLNA_Delete_Failed, Toast.LENGTH_SHORT);
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}else if(callbackInfo == UPDATE_UI_DEL_TOP25_RESULT_SUCCESS){	
			updateAllDataInfo();	
		}else if(callbackInfo == UPDATE_UI_DEL_TOP25_RESULT_FAIL){
			WDApplication.getInstance().showToast( R.string.DLNA_Delete_Failed, Toast.LENGTH_SHORT);
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}else if(callbackInfo == UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE){
			updateSpecItemImageInfo(position);
		}
    }
	
	/**
	 * Recomputes every node's favorite flag from the database: each flag is first set to false,
	 * then set to true if a stored row has the same file name and path. If the query returns null
	 * every flag stays false. The cost is nodes times rows, as each node scans the rows until a
	 * match.
	 */
	protected void checkFileNodeIsFavorite(){
		int i;
		
		List<FileNode>fileNodeArray = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray();
		if(fileNodeArray == null) return;
				
		int uid = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		// Query arguments are the user id, 2, the media type, and 1 for Local or 0 for Device.
		List<DlnaFileInfoBean> dlnaFileInfoBeans = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().acceptDlnaFileArrayWithFileInfo(uid, 2, mDlnaType, (mDlnaFileType==DlnaFileType.Local)?1:0);
		for(i=0; i<fileNodeArray.size(); i++){
			FileNode fileNode = fileNodeArray.get(i);
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(i).setFileIsFavorite(false);
			// size() >= 0 holds for any list, so only the null check filters here.
			if(dlnaFileInfoBeans != null && dlnaFileInfoBeans.size() >= 0){
				for(DlnaFileInfoBean dlnaFileInfoBean : dlnaFileInfoBeans){
					if(fileNode.getFileName().equals(dlnaFileInfoBean.getFileName()) && 
					   fileNode.getFilePath().equals(dlnaFileInfoBean.getFilePath())){
						fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(i).setFileIsFavorite(true);
						break;
					}
						
				}
			}
		}

		
	}
	
	@Override
	protected void checkFileNodeIsFavoriteDataSource() {
		checkFileNodeIsFavorite();
	}
	
	/**
	 * Folders are not opened from here; any other node type goes to openChildFileCommandHandle.
	 */
	@Override
	protected void handlerMessageForOpenFileNode(int _positon, FileNode _fileNode){
		if(_fileNode.getFileTypeMarked() != FileNode.FILE_TYPE_MARKED_FOLDER)
			openChildFileCommandHandle( _positon, _fileNode );
		
	}
	
	/**
	 * mCurrOpenFileNode is set only after openFile returns, and getCurrOpenFileNode reports it.
	 */
	protected void openChildFileCommandHandle(int _position, FileNode _fileNode){
		new FileNodeOpen(this, _fileNode, fileListDataSourceOptHandle).openFile(_position);
		this.mCurrOpenFileNode = _fileNode;	
	}
	
	/**
	 * The superclass step runs first, then the accept handle is asked for the next page.
	 */
	@Override
	protected void queryFileListAsPage() {
		super.queryFileListAsPage();
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().queryFileListForNextPage();
	}
	
	

	protected void startHandlerThumbImage() {
		if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() != 1){
			RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus();
		}
		
    }
	// 通知界面刷新指定位置的缩略图
    @Override
	public void refreshThumbImageShowForFileNode(int index) {
        // Called from whatever thread produced the thumbnail; posting the index in arg2 moves the
        // redraw to the Handler's thread.
        if( mHandler == null ) return;
        Message msg = mHandler.obtainMessage( UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE );
        msg.arg2=index;
        mHandler.sendMessage( msg );
    }
    
    /**
     * Re-sorts only when a non-empty current folder path exists. It sets the sort type, shows the
     * progress window, clears beforePath and reloads that folder on a new thread in mode 3.
     */
    public void queryDataForSort(int sortLabel){
    	if(((fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()) != null) && (((fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).getCurFolderPath()) != null) && !"".equals(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath())){ 

    		
    		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setSortType(sortLabel);
    		
    		MainFrameHandleInstance.getInstance().showProgressWin(true);
    		if( fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath() == null )
    			return;
    		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().beforePath = "";
    		new Thread( new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 
    				3, 
    				fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath()) ).start();

    	}
    	
    }
    
    public FileNode getCurrOpenFileNode() {
		return mCurrOpenFileNode;
	}
    /**
     * Has an explicit initializer, so it is set to null after the superclass constructor returns.
     */
    private FileNode mCurrOpenFileNode = null;
    
    /**
     * Pauses local music only when the player is prepared and playing. It also sets the activity's
     * static pause flag to 1 and updates the playback notification.
     */
    private void pauseByPush(){  
    	if (MusicPlayerInstance.getInstance().isPrepared() && MusicPlayerInstance.getInstance().getMusicStatus()) {
    	     MusicPlayerActivity.pause_button_press = 1;
    	     MusicPlayerInstance.getInstance().pauseMusic();
    	     MiniPlayerUtils.changePlayNotification(mContext);
    	}    	
    }

    /**
     * The node travels in the Intent under the key "file" as a Serializable. Local music is paused
     * after the activity is started.
     */
    private void openDlnaPushActivity( FileNode  fileNode )
    {
    	Intent intent = new Intent( mContext, DlnaPushControlActivity.class );
        Bundle bundle = new Bundle();
        bundle.putSerializable( "file", fileNode );
        intent.putExtras( bundle );
        mContext.startActivity( intent );
    	pauseByPush();
    }
    
    /**
     * Returns silently on a null node or a null MediaInfo. An empty media type is reported as
     * NoSupportFormat through mHandler, which shows a toast. Otherwise the cast activity starts at
     * position 0 with playback requested, and local music is paused.
     */
    protected void openChromeCastActivity( FileNode  fileNode )
    {
        if (fileNode == null)
            return;
        
        final String path = fileNode.getFilePath();        
        String mime = ChromeCastPushLogicLayer.getMediaType(path);
        if(mime.equals("")){
        	mHandler.sendEmptyMessage(NoSupportFormat);
        	return;
        }
        
        MediaInfo mSelectedMedia = ChromeCastPushLogicLayer.buildMediaInfoFromPath(path);
        if (mSelectedMedia == null)
            return;
        Intent intent = new Intent(mContext, GoogleTvStickPushControlActivity.class);
        intent.putExtra("media", Utils.fromMediaInfo(mSelectedMedia));
        intent.putExtra("startPoint", 0);// start from time 0
        intent.putExtra("shouldStart", true);
        mContext.startActivity(intent);
       	pauseByPush();
    }
	
    public FileNode getAddOrDelFileNode() {
		return addOrDelFileNode;
	}
    public void setAddOrDelFileNode(FileNode addOrDelFileNode) {
		this.addOrDelFileNode = addOrDelFileNode;
	}
    /**
     * Written by the observer and the setter and read by the Handler. It starts as an empty
     * FileNode, so getPosition receives a non-null node even before any favorite callback.
     */
    public FileNode addOrDelFileNode = new FileNode();
	
	/**
	 * commandResult is the string resource id from arg1. For a create-folder, rename or delete
	 * success the list is synced and redrawn, the message is toasted and the progress window is
	 * hidden. 0 skips the toast.
	 */
	public void handlerMessageRefreshData(int commandResult) {

		if( fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null ){
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().syncFileListToFileNodeArray();
		}			
    	updateAllDataInfo();
    	
        startHandlerThumbImage();

        if( commandResult != 0 ){
        	WDApplication.getInstance().showToast( Strings.getString(commandResult, getContext()), Toast.LENGTH_SHORT );
        }
        
        MainFrameHandleInstance.getInstance().showProgressWin(false);
	}
	/**
	 * A failed command toasts its message and hides the progress window without reloading or
	 * redrawing the list.
	 */
	private void handlerMessageWebDavFail( int commandResult ){
        if( commandResult != 0 )
            WDApplication.getInstance().showToast( Strings.getString(commandResult, getContext()), Toast.LENGTH_SHORT );
        
        MainFrameHandleInstance.getInstance().showProgressWin(false);
    }
	/**
	 * Redraws every row so selection flags already changed elsewhere become visible.
	 */
	public void handlerMessageSelectAll() {
		updateAllDataInfo();
	}
	
	/**
	 * Each call builds a new paste-destination popup from all currently selected nodes of the
	 * data-source handle and opens it; the previous instance in the field is replaced.
	 */
	public void handlerMessageChooicePasteDir(){
		mPasteDirSelectView = new PasteDirSelectView( mContext, mShowListView, getFileListDataSourceHandle().getFileNodeArrayManage().getAllSelectedFileNode() );
    	mPasteDirSelectView.Open_Menu_PopWin();
	}
}
