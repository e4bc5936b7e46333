/*
 * Drives a file-list screen: it wires a toolbar view and a content view to one Handler, loads
 * folder listings through a FileListDataSourceOptHandle, and refreshes the views and thumbnails
 * when results arrive. The constructors build the observer, then the handler, then the data-source
 * handle that is given that observer, and setShowViewLayout must supply the two child views before
 * any message touches them. Every message sent to mHandler is routed to
 * handlerMessageCommandHandler, which dispatches on msg.what; senders include the child views, the
 * observer's finishAcceptDataHandle through handlerDataCallback, and the thumbnail parser through
 * refreshThumbImageShowForFileNode. Reloads and re-sorts run FileListDataSourceRunnable on new
 * threads, and edit mode, item counts and selection counts are reported to mEditHandler.
 * clearPropertyInfo tears the views down and nulls mHandler.
 */
package com.SelvoTro.basicframe.filelist;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.DlnaSlideBaseframe.paste.PasteDirSelectView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListToolBarView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.showview.FileShowView;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.SelvoTro.encyptdeciphering.dialog.EncyptDecipheringPasswordDialog;
import com.SelvoTro.sortFile.SortFile;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudSyncInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.ListCloudSyncInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.explorer.datasource.ExplorerDeviceDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.FileNodeOpen;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class FileListShowView extends FileShowView implements IThumbImageHandleNotifyDelegate
{
	/**
	 * 文件列表显示主要类
	 */
	
	public final static int HANDLER_MESSAGE_UPDATA_DATA_NOT_SUPPORT = 0x0f00;
	/**
	 * Message codes for mHandler: handlerMessageCommandHandler switches on them, and
	 * handlerDataCallback maps data-source result codes onto the UPDATA ones.
	 */
	public final static int HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED = 0xf0;
	public final static int HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS = 0xff;
	public final static int HANDLER_MESSAGE_UPDATA_DATA_CLOUD_SUCCESS = 0xf1;
	public final static int HANDLER_MESSAGE_UPDATA_DATA_VIEW_NOTIFY = 0xf5;
	public final static int HANDLER_MESSAGE_COMMAND_FAIL = 0xf6;
	public final static int HANDLER_MESSAGE_COMMAND_SUCCESS = 0xf7;
	public final static int HANDLER_MESSAGE_CHOOICE_PASTE_DIR = 0xf9;
	public final static int HANDLER_MESSAGE_UPDATA_SELECT = 0xfa;
	public final static int HANDLER_MESSAGE_COMMAND_SELECTALL = 0xf8;
	public final static int HANDLER_MESSAGE_GET_SEARCH_LIST = 14;
	public final static int HANDLER_MESSAGE_FILESHOW_OPEN_FILENODE = 11;
	public final static int HANDLER_MESSAGE_FILESHOW_CLEAR_SEARCH = 12;
	public final static int HANDLER_MESSAGE_FILESHOW_OPEN_REFLASH = 100;
	public final static int HANDLER_MESSAGE_CHANGE_SORT_COMMAND = 15;
	public final static int HANDLER_MESSAGE_GET_SEARCH_LIST_RESTORE = 16;
	public final static int LOGICLAYER_PASTE_REPLACE = 17;
	public final static int PIC_ITEM_LONG_CLICK = 101;
	public final static int PIC_DELETE_CLICK = 102;
	public final static int OPEN_VIDEO_FROM_INTENT = 111;
	
	/**
	 * View ids given to the child views; the content view's RelativeLayout.BELOW rule refers to
	 * the toolbar through ID_TOOL_BAR_LAYOUT.
	 */
	public final static int ID_TOOL_BAR_LAYOUT = 1;
	public final static int ID_SHOW_VIEW_LAYOUT = 2;

	/**
	 * Message code used by refreshThumbImageShowForFileNode to carry one regenerated thumbnail
	 * index in arg2.
	 */
	private static final int UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE = 8;

	/**
	 * Owns the file node array, the current folder path and the accept handle that every loading,
	 * sorting and removal step in this view reads.
	 */
	protected FileListDataSourceOptHandle fileListDataSourceOptHandle;
	protected FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;
	
	protected FileListToolBarView mToolbarLayout;
	public FileListShowContentView mShowContentViewLayout;
	protected PasteDirSelectView mPasteDirSelectView;
	public Handler mHandler;
	protected Context mContext;
	protected int mDlnaType;
	
	protected boolean isLocal;
	protected FileListShowView searchFilelistView=null;
	
	/**
	 * Last node passed to openChildFileCommandHandle; getCurrOpenFileNode returns it.
	 */
	private FileNode mCurrOpenFileNode=null;
	
	/**
	 * The call order matters: initDataSourceValue passes fileListDataSourceOptHandleObserver to
	 * the data-source handle, so initRecallDataInterfaces must create that observer first or the
	 * handle would receive null.
	 */
	public FileListShowView(Context context,boolean local,int dlnaType)
	{
		super(context);
		
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "FileListShowView() isLocal = " + local+ " mDlnaType = " +dlnaType);
		 mDlnaType = dlnaType;
		 mContext = context;
		 isLocal = local;
		    
		 initRecallDataInterfaces();
		 initHandleCommand();
		 initDataSourceValue(isLocal);
	}
	/**
	 * Same setup as the three-argument constructor, except mDlnaType keeps its default of 0.
	 */
	public FileListShowView(Context context,boolean local)
	{
		super(context);
		
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "FileListShowView() isLocal = " + local);
		 mContext = context;
		 isLocal = local;
		    
		 initRecallDataInterfaces();
		 initHandleCommand();
		 initDataSourceValue(isLocal);
	}

	/**
	 * dispatchMessage is overridden instead of handleMessage, so every message, including any
	 * posted with a callback, goes straight to handlerMessageCommandHandler. The no-argument
	 * Handler binds to the looper of the thread that builds this view.
	 */
	protected void initHandleCommand()
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "initHandleCommand()");
		 mHandler = new Handler(){
	        		
	        		@Override
					public void dispatchMessage(Message msg) {
	        			FileListShowView.this.handlerMessageCommandHandler(msg);	
	        		}
	        	};
	}

	protected void handlerMessageCommandHandler(Message msg)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "mHandler handlerMessageCommandHandler() msgWhat = " + msg.what);
		switch (msg.what)
		{
			case UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE:
				
				handlerMessageUpdataThumb(UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE,msg.arg2);
				break;
				
			case HANDLER_MESSAGE_FILESHOW_OPEN_REFLASH:
				
				// Property info and the selection are cleared before the reload so no stale
				// selection survives into the refreshed list.
				fileListDataSourceOptHandle.getFileNodeArrayManage().clearPropertyInfo();
				fileListDataSourceOptHandle.getFileNodeArrayManage().getAllSelectedFileNode().clear();
				
				String curFolderPath = fileListDataSourceOptHandle.getFileNodeArrayManage().getCurFolderPath();
			
				// The tab bar is disabled while the background reload of the current folder runs.
				TabBarView.mHandler.sendEmptyMessage(TabBarView.TABBAR_IS_UNABLE);
		
				// The reload runs on a new thread with the current folder path; this handler only
				// starts it.
				new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 
						2, curFolderPath)).start();
				break;
			case PIC_ITEM_LONG_CLICK:
				// switch the edit handler into edit mode
				Message message=Message.obtain();
                message.what=400;
                mEditHandler.sendMessage(message);
				break;

			case HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS:
				
				handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS,R.string.DLNA_MSG_Get_File_Fail);
				break;
			case HANDLER_MESSAGE_UPDATA_DATA_CLOUD_SUCCESS:

				handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_CLOUD_SUCCESS,R.string.DLNA_MSG_Get_File_Fail);
				break;
				
			case HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED:
	
				handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED,R.string.DLNA_MSG_Get_File_Fail);
				break;
				
			// Not-supported results reuse the failure path, so handlerMessageUpdata shows the
			// Not_Support_Search_Function text as a toast.
			case HANDLER_MESSAGE_UPDATA_DATA_NOT_SUPPORT:

				handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED,R.string.Not_Support_Search_Function);
				break;
				
			case HANDLER_MESSAGE_UPDATA_DATA_VIEW_NOTIFY:
				
				handlerMessageRefrsh();
				break;
				
			case HANDLER_MESSAGE_COMMAND_FAIL:
		
				handlerMessageWebDavFail(msg.arg1);
				break;
				
			case HANDLER_MESSAGE_COMMAND_SUCCESS:
	
				// After the shared refresh, the picture group adapter, if present, gets the sort
				// files regrouped by selectDay into a day-keyed map and is told its data changed.
				handlerMessageRefreshData(msg.arg1);
				if(mShowContentViewLayout.picGroupHeadShowAdapter!=null){
					FileNodeArrayManage fileNodeArrayManage = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()
							.getFileNodeArrayManage();
					List<SortFile> sortFiles = fileNodeArrayManage.getSortFileArray();
					LinkedHashMap<String,LinkedList<SortFile>> currentSortedFileList = fileNodeArrayManage.selectDay(sortFiles);
					mShowContentViewLayout.picGroupHeadShowAdapter.setSortFileList(sortFiles);
					mShowContentViewLayout.picGroupHeadShowAdapter.setStringLinkedListLinkedHashMap(currentSortedFileList);
					mShowContentViewLayout.picGroupHeadShowAdapter.notifyDataSetChanged();
				}
				break;
				
			case HANDLER_MESSAGE_COMMAND_SELECTALL:
			
				handlerMessageSelectAll();
				break;
				
			case HANDLER_MESSAGE_CHOOICE_PASTE_DIR:
				
				handlerMessageChooicePasteDir();
				break;
				
			case HANDLER_MESSAGE_FILESHOW_OPEN_FILENODE:
				handlerMessageForOpenFileNode(msg.arg1, (FileNode) msg.obj);
				break;
				
			case HANDLER_MESSAGE_CHANGE_SORT_COMMAND:
				
				// arg2 carries the sort type, which queryDataForSort stores before reloading.
				handlerMessageGetDataForSort(msg.arg2);
				break;
				
			case HANDLER_MESSAGE_UPDATA_SELECT:
				// report the number of selected nodes to the edit handler
				List<FileNode> selectedNodes = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()
						.getFileNodeArrayManage().getAllSelectedFileNode();
				Message selectMessage = Message.obtain();
				selectMessage.what = 405;
				selectMessage.obj = selectedNodes.size();
				mEditHandler.sendMessage(selectMessage);
				break;

		default:
			break;
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Resets both child references to null, attaches the two new views and then applies their
	 * layout params.
	 */
	protected void initChildContentAndLayoutViewInfo(FileListToolBarView toolBarLayout,FileListShowContentView showViewLayout)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "initChildContentAndLayoutViewInfo()");
		initAllViewDeafultValueInfo();
		initChildViewContentInfo(toolBarLayout, showViewLayout);
		initChildViewLayoutInfo();
	}

	protected void initAllViewDeafultValueInfo()
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "initAllViewDeafultValueInfo()");
		mToolbarLayout = null;
		mShowContentViewLayout = null;
	}

	protected void initChildViewContentInfo(	FileListToolBarView toolBarLayout,	FileListShowContentView showViewLayout){
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "initChildViewContentInfo()");
		initToobBarContentInfo(toolBarLayout);
		initShowViewContentInfo(showViewLayout);
	}
	
	protected void initToobBarContentInfo(FileListToolBarView toolBarLayout)
	{

		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "initToobBarContentInfo()");
		mToolbarLayout = toolBarLayout;
		// The id must be set here, before initCurrentLayoutInfo adds the BELOW rule that refers to
		// it.
		mToolbarLayout.setId(ID_TOOL_BAR_LAYOUT);
		mToolbarLayout.setBackgroundResource(R.color.appwhite);
		addView(mToolbarLayout);
		// The toolbar gets mHandler so its commands come back through
		// handlerMessageCommandHandler.
		mToolbarLayout.setCommandHandle(mHandler);
	}

	protected void initShowViewContentInfo(FileListShowContentView showViewLayout)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "initShowViewContentInfo()");
		mShowContentViewLayout = showViewLayout;
	    // The content view also sends its commands, such as item clicks and select-all, through
	    // mHandler.
	    mShowContentViewLayout.setmCmdHandler(mHandler);

	}
	
	protected void initChildViewLayoutInfo()
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "initChildViewLayoutInfo()");
		initCurrentLayoutInfo();
	}

	/**
	 * The toolbar is pinned to the top with a fixed height of 40 dp, converted to pixels for the
	 * current screen. The content view fills the rest, since it sits below the toolbar and is
	 * aligned to the parent bottom. Both child references must already be set.
	 */
	protected void initCurrentLayoutInfo()
	{
		
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "initCurrentLayoutInfo()");
		RelativeLayout.LayoutParams toobBarLayoutParms = new RelativeLayout.
			LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		toobBarLayoutParms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		toobBarLayoutParms.height=AppSrceenInfo.getInstance().dip2px(mContext, 40.0F);
     
		mToolbarLayout.setLayoutParams(toobBarLayoutParms);
		
		
		RelativeLayout.LayoutParams showViewLayoutParms = new RelativeLayout.
			LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);	
		
		showViewLayoutParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		showViewLayoutParms.addRule(RelativeLayout.BELOW, mToolbarLayout.getId());
		
		mShowContentViewLayout.setViewLayoutParams(showViewLayoutParms);
	}
	
	protected void initDataSourceValue(boolean isLocal)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "initDataSourceValue() isLocal = " + isLocal);
		fileListDataSourceOptHandle = new FileListDataSourceOptHandle(mContext, 
				fileListDataSourceOptHandleObserver, isLocal);
	}
	
	/**
	 * The local observer class forwards the data-source handle's two result callbacks to
	 * handlerCommandCallback and handlerDataCallback; the Top25 and favorite callbacks are left
	 * empty here.
	 */
	protected void initRecallDataInterfaces()
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "initRecallDataInterfaces()");
		class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver
		{
			@Override
			public void callback(int result)
			{
				LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "FilelistShowView DataSourceOptHandleObserver callback() result = " + result);
				handlerCommandCallback(result);
			}

			@Override
			public void finishAcceptDataHandle(int result)
			{
				LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "FilelistShowView DataSourceOptHandleObserver finishAcceptDataHandle() result = " + result);
				handlerDataCallback(result);
			}

			@Override
			public void didFinishedAddTop25File(FileNode node, Boolean result) {
				
			}

			@Override
			public void didFinishedDelTop25File(FileNode node, Boolean result) {
				
			}

			@Override
			public void didFinishedAddFavoriteFile(FileNode node, Boolean result) {
				
			}

			@Override
			public void didFinishedDelFavoriteFile(FileNode node, Boolean result) {
				
			}	
			
		}
		fileListDataSourceOptHandleObserver = new DataSourceOptHandleObserver();
	}
	
	/**
	 * Maps a data-source result code to a handler message and keeps the raw code in arg2. Results
	 * 0 and 11 map to VIEW_SUCCESS, 1 to VIEW_FAILED, 13 to NOT_SUPPORT and 10 to CLOUD_SUCCESS.
	 * Any other value leaves what at -1, which the dispatcher's switch sends to default and
	 * ignores. Posting through mHandler moves the handling onto the handler's looper thread rather
	 * than the caller's.
	 */
	protected void handlerDataCallback(int result)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerDataCallback() result = " + result);
		
		int message =-1;
		// After clearPropertyInfo nulls mHandler, late results are dropped here.
		if(mHandler == null) return;
		
		Message msg = mHandler.obtainMessage();
		msg.arg2 = result;
		
		switch (result)
		{
			case 1:
				message = HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED;
				break;
			case 0:
				message = HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS;
				break;
			case 13:
				message = HANDLER_MESSAGE_UPDATA_DATA_NOT_SUPPORT;
				break;
			case 11:
				message = HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS;
				break;
			case 10:
				message = HANDLER_MESSAGE_UPDATA_DATA_CLOUD_SUCCESS;
				break;
			default:
				break;
		}
		msg.what = message;
		mHandler.sendMessage(msg);
	}

	/**
	 * Only logs the result here; subclasses may override it.
	 */
	protected void handlerCommandCallback(int result)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerCommandCallback() result = " + result);
	}
	
	/**
	 * Merges the parsed cloud sync status into the current node array. The accept handle must be
	 * an ExplorerDeviceDataSourceHandle, or the cast throws. Each CloudSyncInfo is matched to a
	 * node by device path: a match gets its sync state and virtual flag updated, and the rest are
	 * collected and appended as new nodes after the loop. A null status or an empty list returns
	 * after the sync without changes.
	 */
	protected void handlerGetCloudStatusSuccess()
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerGetCloudStatusSuccess()");
		
		ExplorerDeviceDataSourceHandle webdavhandle=(ExplorerDeviceDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
		webdavhandle.syncFileListToFileNodeArray();
		ListCloudSyncInfo currentStatus = CloudFilesStatusParserHandle.getInstance().getCurrentStatus();
		if (currentStatus == null) {
			return;
		}

		List<CloudSyncInfo> listcloudsyncinfo=currentStatus.getList();
		
		if(listcloudsyncinfo.size()==0) return;
		
		// Unmatched entries are appended only after all matching is done, so they are compared
		// only against the array as it was before. Two unmatched entries with the same path
		// therefore each produce a node.
		ListCloudSyncInfo updatalist = new ListCloudSyncInfo();
		for(int cloudstatus_index =0 ;cloudstatus_index < listcloudsyncinfo.size(); cloudstatus_index++)
		{
			CloudSyncInfo info=listcloudsyncinfo.get(cloudstatus_index);
			boolean isExistence=false;
			for(int node_index=0 ; node_index<fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().size() ; node_index++)
			{
				if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(node_index).getFileDevPath().equals(info.getPath()))
				{
					updataFileNodeCloudStatus(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(node_index),info.getState());
					// A virtual value of 1 means true; any other value means false.
					updataFileVirturl(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(node_index),info.getVirtual()==1 ? true : false);
					isExistence=true;
					break;
				}
			}
			if(!isExistence)
			{
				updatalist.add(info);
			}
		}
		for(int update_index=0 ; update_index < updatalist.getList().size() ; update_index++)
		{
			addFileNodeFromCloudSyncInfo(updatalist.getList().get(update_index));
		}
		
	}
	private void updataFileNodeCloudStatus(FileNode fileNode,int status)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "updataFileNodeCloudStatus() status = " + status);
		// The setter is only called when the value actually differs.
		if(fileNode.getCloudSyncStatus()!=status)
		{
			fileNode.setCloudSyncStatus(status);
		}
	}
	private void updataFileVirturl(FileNode fileNode,boolean isIt)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "updataFileVirturl() isVirtual = " + isIt);
		if(fileNode.isFileVirtualCloud()!=isIt)
		{
			fileNode.setFileVirtualCloud(isIt);
		}
	}
	
	protected void addFileNodeFromCloudSyncInfo(CloudSyncInfo info)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "addFileNodeFromCloudSyncInfo()");
		String ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		int nPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		FileNode filenode = new FileNode();
		// The display name is converted with getInfoUTF8toStr, while the file type below is still
		// derived from the raw info name.
		String name=UtilTools.getInfoUTF8toStr(info.getName());
		filenode.setFileName(name);
		filenode.setFileDevPath(info.getPath());
		String path = "http://" + ip+":"+nPort;
		path += filenode.getFileDevPath();
		filenode.setFilePath(path);
		filenode.setFileIsLocal(false);
		filenode.setFileCreateTime(info.getTime());
		// A dir value of 1 marks the node as a folder, with type mark 1, which
		// handlerMessageForOpenFileNode treats as a folder. Otherwise the type and type mark come
		// from the file name's extension.
		if (info.getDir() == 1)
			filenode.setFileTypeMarked(1);
		else
		{
			filenode.setFileType(UtilTools.getFileTypeFromName(info.getName()));
			filenode.setFileTypeMarked(AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(info.getName())));
		}
		filenode.setCloudSyncStatus(info.getState());
		filenode.setFileVirtualCloud(info.getVirtual()==1 ? true : false);
		filenode.setFileSize(String.valueOf(info.getSize()));
		// The new node is appended to the end of the shared node array; no view is refreshed here.
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().add(filenode);
	}

	public  void handlerMessageSelectAll()
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerMessageSelectAll()");
		if(this.mShowContentViewLayout!=null){
			this.mShowContentViewLayout.updateAllDataInfoToEditModel();
		}
	}

	/**
	 * A new paste-destination popup is built on each call, anchored to the toolbar and given the
	 * currently selected nodes.
	 */
	public  void handlerMessageChooicePasteDir()
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerMessageChooicePasteDir()");
		
    	mPasteDirSelectView = new PasteDirSelectView(mContext, mToolbarLayout, 
    			fileListDataSourceOptHandle.getFileNodeArrayManage().getAllSelectedFileNode());
    	mPasteDirSelectView.Open_Menu_PopWin();
    
	}

	public void handlerMessageGetDataForSort(int arg) {
		
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerMessageGetDataForSort() arg = " + arg);
		queryDataForSort(arg);
	}

	/**
	 * Runs the parent's refresh first and then decides how to redraw. For a delete-success
	 * message, if no folder nodes remain and the data is still incomplete, only updateData runs,
	 * followed by the toast and hiding the progress dialog. Every other case goes through
	 * updateFileListShow.
	 */
	@Override
	public void handlerMessageRefreshData(int arg) 
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerMessageRefreshData() msgId = " + arg);
		
		super.handlerMessageRefreshData(arg);
		
		if (arg == R.string.Explorer_MSG_Delete_Successfully) {
			
			if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()==null) return;
			if ((fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFolderNodeArray().size()==0) 
					&& !(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete())) {
				
				mShowContentViewLayout.updateData();
				WDApplication.getInstance().showToast(Strings.getString(arg,getContext()),Toast.LENGTH_SHORT);	
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
			}
			else
			{
				this.updateFileListShow(arg);
			}
		}
		else
		{
			updateFileListShow(arg);
		}
	}

	/**
	 * Reports the current item count to mEditHandler, redraws all items, restarts thumbnail
	 * generation for the whole array, shows the toast for arg and hides the progress dialog. An
	 * arg of 0 means no toast.
	 */
	private void updateFileListShow(int arg) {
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()!=null) {
			List<FileNode> folderNodeArray = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFolderNodeArray();
			// report the item count to the edit handler
			Message msg = Message.obtain();
			msg.what=404;
			msg.obj=folderNodeArray.size();				     
			mEditHandler.sendMessage(msg);
		}
		mShowContentViewLayout.updateAllDataInfo();
		this.beginThumbImageHandleProcess();
		
		if(arg != 0){
			WDApplication.getInstance().showToast(Strings.getString(arg,getContext()),Toast.LENGTH_SHORT);
		}
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
	}

	/**
	 * Hides the progress dialog and, when arg is a non-zero string id, shows it as a toast.
	 */
	private void handlerMessageWebDavFail(int arg) 
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "FilelistShowView handlerMessageWebDavFail() msgId = " + arg);
		
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);

		if(arg != 0){
		
			WDApplication.getInstance().showToast(Strings.getString(arg,getContext()),Toast.LENGTH_SHORT);
		}
	}

	/**
	 * isRootPathNull is set only when a single-volume root was opened automatically; isRootView
	 * records whether the last root listing stayed at the root. Both choose the updateAllDataInfo
	 * variant below.
	 */
	private boolean isRootPathNull;
	public boolean isRootView=true;
	/**
	 * Applies a finished load to the views. isSuccessflag is one of the UPDATA message codes, and
	 * arg is the toast string id for failures. For a success whose list is the root, a lone local
	 * volume is opened at once, so the user never sees a one-entry root. Otherwise the root is
	 * shown, and the toolbar and edit handler are told which case applies through codes 402 and
	 * 401.
	 */
	protected void handlerMessageUpdata(int isSuccessflag, int arg) 
	{

		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerMessageUpdata() isSuccessflag = " + isSuccessflag);
		
		if(mShowContentViewLayout == null) return;
		
		// isRootPathNull is reset on each call, but isRootView keeps its value from earlier calls
		// unless a root listing changes it.
		isRootPathNull = false;
		if ((isSuccessflag==HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS) && 
				(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null)) {
				Message message = Message.obtain();
				int status = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurPathStatus();
				// status 1: the current list is the root list
				if (status == 1) {
					List<FileNode> folderNodeArray = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().
							getFileNodeArrayManage().getFolderNodeArray();
					// Example: a root holding one non-virtual folder, "/vol1", is opened by
					// querying "/vol1" directly. A root with two volumes, or with one virtual
					// cloud folder, stays at the root.
					boolean isTrue = isOnlyOneVolume(folderNodeArray);
					if (isTrue) {
						String path = folderNodeArray.get(0).getFileDevPath();
						fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().clearPropertyInfo();
						fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().queryFileListForFolderPath(path);
						
						message.what= 402;
						((ExplorerFileListToolBarView)mToolbarLayout).setViewEnable(true);
						this.isRootPathNull = true;
						this.isRootView=false;
						com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "isRootView: "+isRootView);
					}else {
						message.what= 401;
						com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "隐藏");
						((ExplorerFileListToolBarView)mToolbarLayout).setViewEnable(false);
						this.isRootView=true;
						com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "isRootView: "+isRootView);
					}
					mEditHandler.sendMessage(message);
				}
		}
		else {
			// A cloud-status result merges sync info into the nodes; any other failure shows arg
			// as a toast.
			if (isSuccessflag == HANDLER_MESSAGE_UPDATA_DATA_CLOUD_SUCCESS) {
				handlerGetCloudStatusSuccess();
			}else {
				WDApplication.getInstance().showToast(arg,Toast.LENGTH_SHORT);
			}
		}
		
		// The folder count is reported to mEditHandler on every path, and an empty list also
		// triggers the showDLNANoFileDetaial hook.
		List<FileNode> folderNodeArray = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().
				getFileNodeArrayManage().getFolderNodeArray();
		Message msg = Message.obtain();
		msg.what=404;
		msg.obj=folderNodeArray.size();				     
		mEditHandler.sendMessage(msg);
		if(folderNodeArray.size()==0)
		{
			showDLNANoFileDetaial();
		}
		
		((Activity)mContext).runOnUiThread(new Runnable() { 
		
			@Override
			public void run() {
				// Example: after an automatic descent into a single volume, isRootView is false
				// and isRootPathNull is true, so the second branch calls updateAllDataInfo(true,
				// false). A normal success for a non-root folder with isRootView false takes the
				// last branch.
				if (isRootView) {
					mShowContentViewLayout.updateAllDataInfo(true,isRootView);
				}else if (isRootPathNull) {
					mShowContentViewLayout.updateAllDataInfo(true,false);
				}else if(!isRootPathNull) {
					mShowContentViewLayout.updateAllDataInfo(true);
				}
				
			}
		});
		mShowContentViewLayout.mFileListAdapter.notifyDataSetChanged();
		this.beginThumbImageHandleProcess();
		
		// When names are hidden, the picture group adapter is rebuilt from the day-grouped sort
		// files and given mHandler for its commands.
		if(DlnaFileManageActivity.getIsNameHide()){
			FileNodeArrayManage fileNodeArrayManage = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()
					.getFileNodeArrayManage();
			List<SortFile> sortFiles = fileNodeArrayManage.getSortFileArray();
			LinkedHashMap<String,LinkedList<SortFile>> currentSortedFileList = fileNodeArrayManage.selectDay(sortFiles);
			if(mShowContentViewLayout.picGroupHeadShowAdapter!=null){
				mShowContentViewLayout.picGroupHeadShowAdapter.setSortFileList(sortFiles);
				mShowContentViewLayout.picGroupHeadShowAdapter.setStringLinkedListLinkedHashMap(currentSortedFileList);
				mShowContentViewLayout.picGroupHeadShowAdapter.setmCmdHandler(mHandler);
				mShowContentViewLayout.picGroupHeadShowAdapter.notifyDataSetChanged();
			}
			
		}
	}

	/**
	 * Hook for an empty listing; it does nothing here.
	 */
	protected void showDLNANoFileDetaial() {
	}
	
	protected void handlerMessageRefrsh()
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerMessageRefrsh()");
		if(mShowContentViewLayout == null) return;
		mShowContentViewLayout.updateAllDataInfo();
	}

	/**
	 * The dispatcher only calls this with UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE, which redraws the
	 * one item at index. Any other flag is forwarded to handlerMessageUpdata with the
	 * get-file-failure text.
	 */
	protected void handlerMessageUpdataThumb(int isSuccessflag, int index)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerMessageUpdata() isSuccessflag = " +
			isSuccessflag + " index = " + index);
		
		if (isSuccessflag == UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE)
		{
			if(mShowContentViewLayout != null)
				mShowContentViewLayout.updateSpecItemImageInfo(index);
		}else
		{
			handlerMessageUpdata(isSuccessflag, R.string.DLNA_MSG_Get_File_Fail);
		}
	}

	/**
	 * openMode 1 opens the node. For a file, OPEN_VIDEO_FROM_INTENT falls through to the same path.
	 * Any other value switches to edit mode and selects the node, except on the root list where
	 * nothing happens.
	 */
	protected void handlerMessageForOpenFileNode(final int openMode, FileNode openFileNode) 
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "handlerMessageForOpenFileNode() param1 = " + openMode);
		
		if (openFileNode == null) {
			return;
		}
		
		// A current path status of 1 marks the root list; long-press selection is suppressed
		// there.
		boolean isRootList = false;
		if ((fileListDataSourceOptHandle != null) && (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()  != null) 
			&& (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurPathStatus() == 1)) {
			isRootList = true;
		}
		
		if (openFileNode.getFileTypeMarked() == 1) 
		{
			if (openMode == FileListShowContentView.OPEN_ITEM_CLICK) 
			{
				openChildFolderCommandHandle(openFileNode);
			}else {
				if (!isRootList) {
					Message message = Message.obtain();
					message.what = 400;
					mEditHandler.sendMessage(message);
					mShowContentViewLayout.setFileSelect();
				}
			}
		}else 
		{
			switch(openMode){
			case OPEN_VIDEO_FROM_INTENT:
				
			case FileListShowContentView.OPEN_ITEM_CLICK:
				// Encrypted videos are not opened directly: a password dialog is shown that
				// touching outside does not dismiss.
				if (UtilTools.checkFileIsVideoEccypt(openFileNode)) {
					EncyptDecipheringPasswordDialog encyptDecipheringPasswordDialog = new EncyptDecipheringPasswordDialog(mContext,openFileNode);
					encyptDecipheringPasswordDialog.setCanceledOnTouchOutside(false);
					encyptDecipheringPasswordDialog.show();
				}else {
					openChildFileCommandHandle(openMode, openFileNode);
				}
				break;
			default:
				if (!isRootList) {
					Message message = Message.obtain();
					message.what = 400;
					mEditHandler.sendMessage(message);
					mShowContentViewLayout.setFileSelect();
				}
				break;
			}
		}
	}
	
	/**
	 * Hook for entering a folder; it does nothing here.
	 */
	protected void openChildFolderCommandHandle(FileNode openFileNode)
	{
	}
	
	protected void openChildFileCommandHandle(int openMode, FileNode openFileNode)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "openChildFileCommandHandle() param1 = " + openMode);
		
		// mCurrOpenFileNode is recorded after openFile returns.
		FileNodeOpen fileOpen = new FileNodeOpen(this, openFileNode, fileListDataSourceOptHandle);
                 fileOpen.openFile(openMode);
                 this.mCurrOpenFileNode = openFileNode;
	}

	/**
	 * Queues thumbnail generation for the whole node array, from index 0 to size - 1, with this
	 * view as the delegate. For example, 10 nodes give the range 0 to 9, and an empty array gives
	 * 0 to -1.
	 */
	@Override
	public void beginThumbImageHandleProcess() 
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "beginThumbImageHandleProcess()");
		
		ThumbImageParserHandle.getInstance().beginFileArrayThumbImagehandleProcess(fileListDataSourceOptHandle.getFileNodeArrayManage(), 
				0, fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().size() - 1, 
				2, this);
	}

	@Override
	public void endThumbImageHandleProcess() 
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "endThumbImageHandleProcess()");
		
		ThumbImageParserHandle.getInstance().endFileArrayThumbImageHandleProcess(this);
	}

	/**
	 * Called by the thumbnail parser for each finished image. The index travels in arg2, so the
	 * item redraw runs on mHandler's thread rather than the caller's. It is dropped once mHandler
	 * is null.
	 */
	@Override
	public void refreshThumbImageShowForFileNode(int index) 
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "refreshThumbImageShowForFileNode() index = " + index);
		
		if(mHandler == null) return;
		Message message = mHandler.obtainMessage (UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE);
		message.arg2 = index;
		mHandler.sendMessage(message);
	}

	/**
	 * Stores the new sort type on the accept handle and reloads the current folder on a new
	 * thread. Nothing happens when there is no accept handle or the current folder path is null or
	 * empty.
	 */
	public void queryDataForSort(int sortType) {
		
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "queryDataForSort() sortType = " + sortType);
		
		if ((fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() == null) || 
				(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath() == null) ||
				("").equals(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath())) {
			
			return;
		}
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setSortType(sortType);
		
		String openFilePath;
		
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath() == null) {
			
			return;
		}
		
		// beforePath is cleared before the reload starts.
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().beforePath = "";
		openFilePath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
		new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 
					3, openFilePath)).start();
	}
	
	/**
	 * True only for a list of exactly one entry that is a folder and not a virtual cloud folder.
	 */
	private boolean isOnlyOneVolume(List<FileNode> folderNodeList)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "isOnlyOneVolume()");
		
		if (folderNodeList.size() == 1) {
			FileNode node = folderNodeList.get(0);
			if (node.isFileFolder() && (!node.isFileVirtualCloud())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Teardown order: the parent first, then the unResgister hook, then each child view is cleared
	 * and dropped. The accept handle is cleared and the observer detached so no more data
	 * callbacks reach this view. Last, mContext and mHandler are nulled, after which
	 * handlerDataCallback and refreshThumbImageShowForFileNode return without posting.
	 */
	@Override
	public void clearPropertyInfo() 
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "clearPropertyInfo()");
		
		super.clearPropertyInfo();
		
		unResgister();
		
		if(mToolbarLayout != null){
			mToolbarLayout.clearPropertyInfo();
			mToolbarLayout = null;
		}
		
		if(mShowContentViewLayout != null){
			mShowContentViewLayout.clearPropertyInfo();
			mShowContentViewLayout = null;
		}
		
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null){
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().clearPropertyInfo();
			fileListDataSourceOptHandle.setFileListDataSourceOptHandleObserver(null);
		}
		
		mContext = null;
		mHandler = null;
	}
	
	/**
	 * Must be called before any message that touches the toolbar or content view, since both start
	 * out null until this attaches them.
	 */
	public void setShowViewLayout(FileListToolBarView toolBarLayout, FileListShowContentView showViewLayout)
	{
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "setShowViewLayout()");
		
		initChildContentAndLayoutViewInfo(toolBarLayout, showViewLayout);
		initCurrentLayoutInfo();
	}
	
	public FileListShowContentView getShowViewLayout()
	{
		return mShowContentViewLayout;
	}
	
	public FileListToolBarView getToolbarLayout()
	{
		return mToolbarLayout;
	}

	public FileListDataSourceOptHandle getFilelistDataSourceOptHandle() {
	
		return this.fileListDataSourceOptHandle;
	}

	/**
	 * Replaces the accept handle that loading, sorting, cloud merging and removal all read through
	 * fileListDataSourceOptHandle.
	 */
	public void setFilelistDataSourceHandle(
			FileListDataSourceHandle filelistDataSourceHandle) {
		
		fileListDataSourceOptHandle.setFileListDataSourceAcceptHandle(filelistDataSourceHandle);
	}
	
	public boolean isLocal()
	{
		return isLocal;
	}
	public void setLocal(boolean isLocal){
		this.isLocal = isLocal;
	}
	
	
   /**
    * Hook run at the start of clearPropertyInfo; it does nothing here.
    */
   public void unResgister() {
		
	}

	   public FileNode getCurrOpenFileNode() {
		return mCurrOpenFileNode;
	}
	   
	public  Handler getmHandler(){
		return this.mHandler;
	}
	
	/**
	 * Removes the first node whose file path equals the given node's path, then refreshes the
	 * content view. The loop stops right after the removal, so the index shift does not matter.
	 * Nothing happens when there is no accept handle or no path matches.
	 */
	public void removeListObject(FileNode filenode) {
		LogWD.writeMsg(this,LogManagerWD.MODE_GET_DATA, "removeListObject()");
		
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()==null) return;
		for(int index = 0; index < fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().size(); index++) 
		{
			if (fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().get(index).getFilePath().equals(
					filenode.getFilePath())) {
				fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().remove(index);
				mShowContentViewLayout.notifyDataReflush();
				break;
			}
		}
	}
}
