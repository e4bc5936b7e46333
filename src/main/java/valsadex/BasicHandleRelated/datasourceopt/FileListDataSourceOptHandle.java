/*
 * Builds and coordinates a file list: from isLocal and FunctionSwitch.support_storage_sdk it picks
 * a WebDav command handle and a DLNA or Explorer data-source handle for local, Wi-Fi disk or
 * storage access, and gives both one FileNodeArrayManage. The handles and the database handle are
 * created with this object passed in, and this object implements their callback interfaces. Each
 * callback first patches or resyncs the shared node list, then forwards the same event to the
 * registered observers in registration order. Favorite and Top25 changes also send an Android
 * broadcast so other screens can refresh. The no-argument constructor leaves the context and every
 * handle null.
 */
package valsadex.BasicHandleRelated.datasourceopt;

import android.content.Context;
import android.content.Intent;

import com.SelvoTro.Language.StringsDlna;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dlna.datasource.DlnaDataSourceHandle;
import valsadex.BasicHandleRelated.dlna.datasource.DlnaDeviceDataSourceHandle;
import valsadex.BasicHandleRelated.dlna.datasource.DlnaLocalDataSourceHandle;
import valsadex.BasicHandleRelated.dlna.datasource.DlnaStorageDataSourceHandler;
import valsadex.BasicHandleRelated.explorer.datasource.ExplorerDeviceDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.ExplorerLocalDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.ExplorerStorageDataSourceHandler;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListDeviceWebDavCommandHandle;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListLocalWebDavCommandHandle;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListStorageWebDavCommandHandler;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the same three interfaces as FileListDataSourceOptHandleObserver, so each event it
 * receives can be passed on to observers unchanged.
 */
public class FileListDataSourceOptHandle implements ICommandCallback,
		IDataSourceHandleCallBack, IFileListDBHandleCallBack {

	/**
	 * Paging flags passed to the DLNA and Explorer data-source handle constructors respectively;
	 * both are true, so each handle is built with paging on.
	 */
	public static final boolean DLNA_NEED_PAGE = true;
	public static final boolean EXPLORER_NEED_PAGE = true;

	public static final int SEND_BROADCAST_UPDATA_TOP25 = 1001;
	public static final int SEND_BROADCAST_UPDATA_FAVORITE = 1002;

	/**
	 * Created by each Context constructor with this object passed in; the didFinished methods
	 * below are this class's IFileListDBHandleCallBack side.
	 */
	private FileListDBHandle dbHandle = null;

	private Context mContext = null;
	//文件源数据处理操作对象
	private FileListDataSourceHandle fileListDataSourceAcceptHandle = null;
	
	/**
	 * Node list shared by the WebDav command handle and the data-source handle; every init method
	 * creates a new one and hands the same instance to both.
	 */
	private FileNodeArrayManage fileNodeArrayManage;
	//WebDav栏目操作对象
	private FileListWebDavCommandHandle webDavCommandHandle = null;
	/**
	 * Selectors for the handle family the init methods build: local files, Wi-Fi disk device, or
	 * storage SDK.
	 */
	private final int GET_DATA_WEBDAVE_TO_LOCAL = 0;
	private final int GET_DATA_WEBDAVE_TO_WiFiDisk = 1;
	private final int GET_DATA_WEBDAVE_TO_STORAGE = 2;

	/**
	 * Set only in the isLocal constructors: local wins, otherwise storage only when
	 * support_storage_sdk is on; the default 0 means local, and initWithDataSourceOptType()
	 * ignores it.
	 */
	private int CURRRENT_SUPPORT_DATA_WEBDAVE = 0;

	/**
	 * Stays false unless an isLocal constructor sets it; callback uses it to choose a local path
	 * or an http URL for a newly created folder.
	 */
	private boolean isLocal;
	
	/**
	 * Each event method walks this list by index and forwards the event in insertion order.
	 */
	private List<FileListDataSourceOptHandleObserver> fileListDataSourceObservers = new ArrayList<FileListDataSourceOptHandleObserver>();;

	/**
	 * Dlna当前枚举定义
	 */
	public enum DlnaExplorer {
		/**
		 * Dlna
		 */
		Dlna,
		/**
		 * Explorer
		 */
		Explorer
	}

	/**
	 * Null and already-registered observers are ignored, so one observer is not added twice by
	 * this method.
	 */
	public void addFileListDataSourceHandleObserver(
			FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver) {
		if (fileListDataSourceOptHandleObserver != null && !fileListDataSourceObservers.contains(fileListDataSourceOptHandleObserver)) {
			fileListDataSourceObservers.add(fileListDataSourceOptHandleObserver);
		}
	}

	/**
	 * Removing an observer that was never added leaves the list unchanged.
	 */
	public void removeFileListDataSourceHandleObserver(
			FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver) {
		fileListDataSourceObservers.remove(fileListDataSourceOptHandleObserver);
	}

	/**
	 * Observer passed to a constructor; the constructors also add it to
	 * fileListDataSourceObservers, which is the list the callbacks use.
	 */
	private FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;

	/**
	 * 构造函数
	 */
	public FileListDataSourceOptHandle() {
	}

	/**
	 * 构造函数
	 * @param mContext
	 * @param fileListDataSourceOptHandleObserver
	 */
	public FileListDataSourceOptHandle(Context mContext,FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver) {
		// Builds the inner data callback first; isLocal is still false here, so the database
		// handle is created non-local and the WebDav handle targets the device.
		super();
		this.mContext = mContext;
		initRecallDataInterfaces();
		this.fileListDataSourceOptHandleObserver = fileListDataSourceOptHandleObserver;
		dbHandle = new FileListDBHandle(this,isLocal);
		addFileListDataSourceHandleObserver(this.fileListDataSourceOptHandleObserver);
		initWithDataSourceOptType();
	}

	/**
	 * 构造函数
	 * @param mContext
	 * @param fileListDataSourceOptHandleObserver
	 * @param DLNA_Type 文件类型
	 */
	public FileListDataSourceOptHandle(Context mContext,FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver,int DLNA_Type,boolean isLocal) {
		super();
		this.mContext = mContext;
		this.isLocal = isLocal;
		// Must run before initWithDataSourceOptType, which switches on the result; e.g. isLocal
		// false with support_storage_sdk false gives 1, the Wi-Fi disk handles.
		if (this.isLocal) {
			CURRRENT_SUPPORT_DATA_WEBDAVE = GET_DATA_WEBDAVE_TO_LOCAL;
		}else if (!FunctionSwitch.support_storage_sdk) {
			CURRRENT_SUPPORT_DATA_WEBDAVE = GET_DATA_WEBDAVE_TO_WiFiDisk;
		}else {
			CURRRENT_SUPPORT_DATA_WEBDAVE = GET_DATA_WEBDAVE_TO_STORAGE;
		}
		this.fileListDataSourceOptHandleObserver = fileListDataSourceOptHandleObserver;
		dbHandle = new FileListDBHandle(this,DLNA_Type,this.isLocal);
		addFileListDataSourceHandleObserver(this.fileListDataSourceOptHandleObserver);
		
		// Builds DLNA data-source handles and passes DLNA_Type on to them.
		initWithDataSourceOptType(DLNA_Type,isLocal);
	}

	/**
	 * 构造函数
	 * @param mContext
	 * @param fileListDataSourceOptHandleObserver
	 */
	public FileListDataSourceOptHandle(Context mContext,FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver,boolean isLocal) {
		super();
		this.mContext = mContext;
		this.isLocal = isLocal;
		if (this.isLocal) {
			CURRRENT_SUPPORT_DATA_WEBDAVE = GET_DATA_WEBDAVE_TO_LOCAL;
		}else if (!FunctionSwitch.support_storage_sdk) {
			CURRRENT_SUPPORT_DATA_WEBDAVE = GET_DATA_WEBDAVE_TO_WiFiDisk;
		}else {
			CURRRENT_SUPPORT_DATA_WEBDAVE = GET_DATA_WEBDAVE_TO_STORAGE;
		}
		this.fileListDataSourceOptHandleObserver = fileListDataSourceOptHandleObserver;
		dbHandle = new FileListDBHandle(this,this.isLocal);
		addFileListDataSourceHandleObserver(this.fileListDataSourceOptHandleObserver);
		
		// Builds Explorer data-source handles for the family chosen above.
		initWithDataSourceOptType(isLocal);
	}

	/**
	 * 初始化WebDav指令操作对象及文件节点管理对象
	 */
	public void initWithDataSourceOptType() {
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "initWithDataSourceOptType()");

		fileNodeArrayManage = new FileNodeArrayManage();
		
		webDavCommandHandle = new FileListDeviceWebDavCommandHandle(this,
				mContext);
		webDavCommandHandle.setStatus(DlnaExplorer.Dlna);
		webDavCommandHandle.setFileNodeArrayManage(fileNodeArrayManage);
	}

	/**
	 * 初始化WebDav指令操作对象、文件源操作对象及文件节点管理对象
	 */
	public void initWithDataSourceOptType(boolean isLocal) {
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "initWithDataSourceOptType() local= "+isLocal);

		fileNodeArrayManage = new FileNodeArrayManage();
		switch (CURRRENT_SUPPORT_DATA_WEBDAVE) {
		case GET_DATA_WEBDAVE_TO_LOCAL:
			webDavCommandHandle = new FileListLocalWebDavCommandHandle(this, mContext);
			webDavCommandHandle.setStatus(DlnaExplorer.Explorer);
			fileListDataSourceAcceptHandle = new ExplorerLocalDataSourceHandle(this,fileNodeArrayManage,EXPLORER_NEED_PAGE);
			break;
		case GET_DATA_WEBDAVE_TO_WiFiDisk:
			webDavCommandHandle = new FileListDeviceWebDavCommandHandle(this, mContext);
			webDavCommandHandle.setStatus(DlnaExplorer.Explorer);
			fileListDataSourceAcceptHandle = new ExplorerDeviceDataSourceHandle(this,fileNodeArrayManage,EXPLORER_NEED_PAGE);
			break;
		case GET_DATA_WEBDAVE_TO_STORAGE:
			webDavCommandHandle = new FileListStorageWebDavCommandHandler(this, mContext);
			webDavCommandHandle.setStatus(DlnaExplorer.Explorer);
			fileListDataSourceAcceptHandle = new ExplorerStorageDataSourceHandler(this,fileNodeArrayManage,EXPLORER_NEED_PAGE);
			break;

		default:
			break;
		}
		
		// Gives the WebDav handle the same list the data-source handle was constructed with.
		webDavCommandHandle.setFileNodeArrayManage(fileNodeArrayManage);
	}

	/**
	 * 初始化WebDav指令操作对象、文件源操作对象及文件节点管理对象
	 * @param DLNA_Type 文件类型
	 */
	public void initWithDataSourceOptType(int DLNA_Type,boolean isLocal) {
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "initWithDataSourceOptType() dlnaType + "+DLNA_Type+" local= "+isLocal);

		fileNodeArrayManage = new FileNodeArrayManage();

		switch (CURRRENT_SUPPORT_DATA_WEBDAVE) {
			case GET_DATA_WEBDAVE_TO_LOCAL:
				webDavCommandHandle = new FileListLocalWebDavCommandHandle(this, mContext);
				webDavCommandHandle.setStatus(DlnaExplorer.Dlna);
				fileListDataSourceAcceptHandle = new DlnaLocalDataSourceHandle(this,fileNodeArrayManage,DLNA_NEED_PAGE);
				break;
			case GET_DATA_WEBDAVE_TO_WiFiDisk:
				webDavCommandHandle = new FileListDeviceWebDavCommandHandle(this, mContext);
				webDavCommandHandle.setStatus(DlnaExplorer.Dlna);
				fileListDataSourceAcceptHandle = new DlnaDeviceDataSourceHandle(this,fileNodeArrayManage,DLNA_NEED_PAGE);
				break;
			case GET_DATA_WEBDAVE_TO_STORAGE:
				webDavCommandHandle = new FileListStorageWebDavCommandHandler(this, mContext);
				webDavCommandHandle.setStatus(DlnaExplorer.Dlna);
				fileListDataSourceAcceptHandle = new DlnaStorageDataSourceHandler(this,fileNodeArrayManage,DLNA_NEED_PAGE);
				break;
			default:
				break;
		}

		webDavCommandHandle.setFileNodeArrayManage(fileNodeArrayManage);

		((DlnaDataSourceHandle) fileListDataSourceAcceptHandle)
				.setDlnaFileType(DLNA_Type);
	}

	/**
	 * 取消当前所有的数据指令操作
	 */
	public void cancelCurrAllSendTask() {
		if (fileListDataSourceAcceptHandle == null) {
			return;
		}
		fileListDataSourceAcceptHandle.cancelCurrAllSendTask();
	}

	/**
	 * 发送指定Action的广播，其他界面根据不同的Action做不同的处理，比如刷新列表等。
	 * 
	 * @param action
	 *            Action的名称
	 * @param fileNode
	 *            广播携带的文件对象FileNode
	 */
	private void sendBroadcast(String action, FileNode fileNode) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("FileNode", fileNode);
		mContext.sendBroadcast(intent);
	}

	// 添加TOP25回调
	@Override
	public void didFinishedAddTop25File(FileNode fileNode, Boolean result) {
		// 收到TOP25更新回调后，要刷新FileNodeManage，以更新文件列表的数据
		if (result == true && fileListDataSourceAcceptHandle != null) {
			// Runs only when the database write succeeded and a data-source handle exists; result
			// is unboxed by the comparison above, so a null Boolean throws NullPointerException.
			fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
		}
		// Observers hear every outcome, failures included, before any broadcast goes out.
		for (int i = 0; i < fileListDataSourceObservers.size(); i++) {
			fileListDataSourceObservers.get(i).didFinishedAddTop25File(fileNode, result);
		}
		// 数据库操作后发送一条广播，其他界面会根据广播刷新TOP25列表
		if (result == true) {
			// The broadcast goes out only on success, after observers were notified.
			sendBroadcast("ActionTop25Update", fileNode);
		}
	}

	// 删除TOP25回调
	@Override
	public void didFinishedDelTop25File(FileNode fileNode, Boolean result) {
		// 收到TOP25更新回调后，要刷新FileNodeManage，以更新文件列表的数据
		if (result == true && fileListDataSourceAcceptHandle != null) {
			((DlnaDataSourceHandle) fileListDataSourceAcceptHandle)
					.setDataBaseDelFileNode(fileNode);
			((DlnaDataSourceHandle) fileListDataSourceAcceptHandle)
					.syncFavoriteDelToFileNodeArray();
		}
		// Unlike the add path, no broadcast is sent for Top25 removals; on success the node is
		// recorded as deleted and the favorite-deletion sync drops it, which needs a
		// DlnaDataSourceHandle.
		for (int i = 0; i < fileListDataSourceObservers.size(); i++) {
			fileListDataSourceObservers.get(i).didFinishedDelTop25File(fileNode, result);
		}
	}

	// 添加favorite回调
	@Override
	public void didFinishedAddFavoriteFile(FileNode fileNode, Boolean result) {
		// 收到Favorite更新回调后，要刷新FileNodeManage，以更新文件列表的数据
		if (result == true) {
			// 添加Favorite后，该文件的isFavorite属性应设为true,这样就不影响直接从FileNodeManage取数据的操作。
			fileNode.setFileIsFavorite(true);
			// The favorite flag is already set on the caller's node, so observers see it updated
			// even when no data-source handle exists.
			if (fileListDataSourceAcceptHandle != null) {
				fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
			}
		}
		for (int i = 0; i < fileListDataSourceObservers.size(); i++) {
			fileListDataSourceObservers.get(i).didFinishedAddFavoriteFile(fileNode, result);
		}
		// 数据库操作后发送一条广播，其他界面会根据广播刷新Favorite列表
		if (result == true) {
			sendBroadcast("ActionFavoriteAdd", fileNode);
		}
	}

	// 删除favorite回调
	@Override
	public void didFinishedDelFavoriteFile(FileNode fileNode, Boolean result) {
		// Set true only when the current folder is My Favorite, which switches the broadcast to
		// ActionAllUpdate.
		boolean bSendAll = false;
		// 收到Favorite更新回调后，要刷新FileNodeManage，以更新文件列表的数据
		if(result == true && fileListDataSourceAcceptHandle != null){	
			// The decoded current folder path is compared with the localized All Files and My
			// Favorite titles; when it equals the My Favorite title, the node's origin type
			// becomes 2 before it is recorded as deleted.
			String curFolderName = UtilTools.getInfoUTF8toStr(((DlnaDataSourceHandle)fileListDataSourceAcceptHandle).getCurFolderPath());
			if(!curFolderName.equals(StringsDlna.getDlnaAllFiles(mContext))){
				if(curFolderName.equals(StringsDlna.getDlnaMyFavorite(mContext))){
					fileNode.setfileOriginType(2);
					bSendAll = true;
				}
			}
			((DlnaDataSourceHandle)fileListDataSourceAcceptHandle).setDataBaseDelFileNode(fileNode);
			((DlnaDataSourceHandle)fileListDataSourceAcceptHandle).syncFavoriteDelToFileNodeArray();	
		}

		// Observers receive the node after its origin type may have been changed above.
		for (int i = 0; i < fileListDataSourceObservers.size(); i++) {
			fileListDataSourceObservers.get(i).didFinishedDelFavoriteFile(fileNode, result);
		}
		// 数据库操作后发送一条广播，其他界面会根据广播刷新Favorite列表
		if(result == true){	
		// Success sends exactly one broadcast: ActionAllUpdate while viewing My Favorite,
		// otherwise ActionFavoriteDel.
		if(bSendAll){
			sendBroadcast("ActionAllUpdate", fileNode);
		}
		else{
		sendBroadcast("ActionFavoriteDel", fileNode);
		}
		}
	}

	/**
	 * 对接收完数据进行状态表述
	 * @param callbackStatus 具体数值
	 */
	@Override
	public void finishAcceptDataHandle(int callbackStatus) {
		// Without a data-source handle this returns before notifying observers, unlike callback,
		// which notifies them regardless.
		if (fileListDataSourceAcceptHandle == null) {
			return;
		}
		switch (callbackStatus) {
		// 取数据成功
		case RESULT_SUCCESS:
			if (fileListDataSourceAcceptHandle != null) {
				fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
			}
			// 数据分页获取要修改当前获取的状态
			break;
		case RESULT_CLOUD_GET_STATUS_START:
			// 开始查询Storage空间
			if (fileListDataSourceAcceptHandle != null) {
				fileListDataSourceAcceptHandle.startGetCloudStatus();
			}
			break;
		default:
			break;
		}
		if (fileListDataSourceAcceptHandle != null) {
			// Cleared for every status, so a failed fetch also ends the getting-data state.
			fileListDataSourceAcceptHandle.setGettingData(false);
		}

		// Status 12 is processed above but not forwarded; every other status reaches the
		// observers.
		if (callbackStatus != 12) {
			for (int i = 0; i < fileListDataSourceObservers.size(); i++) {
				fileListDataSourceObservers.get(i).finishAcceptDataHandle(callbackStatus);
			}
		}
	}

	/**
	 * 根据回掉值做不同的提示作用
	 */
	@Override
	public void callback(int status) {
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "callback() result = " + status +" observerSize = " + fileListDataSourceObservers.size());

		// The switch runs only when both handles exist; otherwise the status still reaches
		// observers below.
		if (fileListDataSourceAcceptHandle != null && webDavCommandHandle != null) {
		switch (status) {
		// Both paste outcomes close the centered progress dialog.
		case RESULT_PAST_ORIGIN:
		case RESULT_PAST_ERROR:
			// 关闭居中的进度框
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
			break;
		case RESULT_CREATEFOLD_SUCCESS:
			// 创建文件夹
			FileNode tmpFileNode = new FileNode();
			// Adds the new folder to the list directly instead of refetching; its device path is
			// the current folder plus "/" plus the name from the WebDav handle.
			tmpFileNode.setFileName(webDavCommandHandle.getAddFolderName());
			tmpFileNode.setFileDevPath(webDavCommandHandle.getCurFolderPath()
					+ "/" + webDavCommandHandle.getAddFolderName());
			String localMarkPrefixPath = "";
			if (isLocal) {
				localMarkPrefixPath = webDavCommandHandle.getCurFolderPath()
						+ "/" + webDavCommandHandle.getAddFolderName();
				tmpFileNode.setFileIsLocal(true);
				tmpFileNode.setFileCreateTime(UtilTools.getTimeFromLong(System.currentTimeMillis()));
			} else {
				localMarkPrefixPath = "http://"
						+ RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
								.getDeviceInfoBean().getDeviceIP()
						+ ":"
						+ RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
								.getDeviceInfoBean().getPort()
						+ webDavCommandHandle.getCurFolderPath() + "/"
						+ webDavCommandHandle.getAddFolderName();
				tmpFileNode.setFileIsLocal(false);
			}
			tmpFileNode.setFilePath(localMarkPrefixPath);
			tmpFileNode.setFileTypeMarked(1);
			
			// Adding to the WebDav handle's manager and then handing that manager to the
			// data-source handle keeps both on one list.
			webDavCommandHandle.getFileNodeArrayManage()
					.addFileOrFolderToArray(tmpFileNode);
			fileListDataSourceAcceptHandle
					.setFileNodeArrayManage(webDavCommandHandle
							.getFileNodeArrayManage());
		
			break;
		case RESULT_DELETE_SUCCESS:

			// 删除文件或者文件夹
			List<FileNode> delFileNodeList = webDavCommandHandle
					.getFileNodeArrayManage().getAllSelectedFileNode();

			// Matches are collected first and removed afterwards, since removing inside this
			// indexed loop would skip the entry after each removal.
			List<FileNode> listNeedDelFileNode = new ArrayList<FileNode>();

			for (int i = 0; i < webDavCommandHandle.getFileNodeArrayManage()
					.getFileNodeArray().size(); i++) {
				FileNode fileNode = webDavCommandHandle
						.getFileNodeArrayManage().getFileNodeArray().get(i);
				// An entry is deleted only if both name and path equal those of some selected
				// node; the break stops at the first match.
				for (int j = 0; j < delFileNodeList.size(); j++) {
					if (fileNode.getFileName().equals(
							delFileNodeList.get(j).getFileName())) {
						if (fileNode.getFilePath().equals(
								delFileNodeList.get(j).getFilePath())) {
							listNeedDelFileNode.add(fileNode);
							break;
						}
					}
				}
			}

			// removeAll receives objects taken from this same array, so each matched entry is
			// found and dropped.
			webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray()
					.removeAll(listNeedDelFileNode);

			fileListDataSourceAcceptHandle
					.setFileNodeArrayManage(webDavCommandHandle
								.getFileNodeArrayManage());

			break;
		case RESULT_RENAME_SUCCESS:

			// 修改文件或者文件名称
			FileNode editFileNode = webDavCommandHandle
					.getFileNodeArrayManage().getSelectFileNode();
			// Every entry whose name and path both match the selected node is renamed; there is no
			// break, so duplicates all change.
			for (int i = 0; i < webDavCommandHandle.getFileNodeArrayManage()
					.getFileNodeArray().size(); i++) {
				FileNode changeFileNode = webDavCommandHandle
						.getFileNodeArrayManage().getFileNodeArray().get(i);

				// An exception for one entry, such as a null selected node or path, is printed and
				// the loop moves on.
				try {
					if (changeFileNode.getFileName().equals(
							editFileNode.getFileName())) {
						if (changeFileNode.getFilePath().equals(
								editFileNode.getFilePath())) {
						// Replaces only the last path segment: for /a/b/old.txt lastIndexOf gives
						// 4, substring keeps /a/b/ and the new name is appended; a path without
						// "/" gives -1 and becomes just the new name.
						int lastIndexFilePath = changeFileNode.getFilePath().lastIndexOf("/");
						String substringFilePath = changeFileNode.getFilePath().substring(0, lastIndexFilePath+1);
						String finalFilePath = substringFilePath+webDavCommandHandle.getNewFileName();
						
						// The device path gets the same last-segment replacement on its own.
						int lastIndexPath = changeFileNode.getFileDevPath().lastIndexOf("/");
						String substringPath = changeFileNode.getFileDevPath().substring(0, lastIndexPath+1);
						String finalPath = substringPath+webDavCommandHandle.getNewFileName();
						
						
						// The element at i is changeFileNode itself, so these writes update the
						// node in place.
						webDavCommandHandle.getFileNodeArrayManage()
								.getFileNodeArray().get(i)
								.setFileName(webDavCommandHandle.getNewFileName());
						
							
						webDavCommandHandle.getFileNodeArrayManage()
								.getFileNodeArray().get(i).setFilePath(finalFilePath);
						
						
						webDavCommandHandle.getFileNodeArrayManage()
								.getFileNodeArray().get(i).setFileDevPath(finalPath);
					}
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

			fileListDataSourceAcceptHandle
					.setFileNodeArrayManage(webDavCommandHandle
								.getFileNodeArrayManage());
					
			break;
		// Repoints the data-source handle to the WebDav handle's manager and resyncs, so it shows
		// whatever state that manager holds.
		case RESULT_SELECT_ALL:

			// 用WebDav的文件节点管理对象同步文件列表
			fileListDataSourceAcceptHandle
					.setFileNodeArrayManage(webDavCommandHandle
								.getFileNodeArrayManage());
			fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
			
			break;
		default:
			break;
		}
		}

		// Observers receive every status, including ones handled above and ones that arrive while
		// a handle is null.
		for (int i = 0; i < fileListDataSourceObservers.size(); i++) {
			fileListDataSourceObservers.get(i).callback(status);
		}
	}

	public FileListDBHandle getDbHandle() {
		return dbHandle;
	}

	public void setDbHandle(FileListDBHandle dbHandle) {
		this.dbHandle = dbHandle;
	}

	public FileListDataSourceHandle getFileListDataSourceAcceptHandle() {
		return fileListDataSourceAcceptHandle;
	}

	public void setFileListDataSourceAcceptHandle(
			FileListDataSourceHandle fileListDataSourceAcceptHandle) {
		this.fileListDataSourceAcceptHandle = fileListDataSourceAcceptHandle;
	}

	public FileListDataSourceOptHandleObserver getFileListDataSourceOptHandleObserver() {
		return fileListDataSourceOptHandleObserver;
	}

	/**
	 * Replaces only this field; the list used for notifications is unchanged, so events still go
	 * to the observers registered through addFileListDataSourceHandleObserver.
	 */
	public void setFileListDataSourceOptHandleObserver(
			FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver) {
		this.fileListDataSourceOptHandleObserver = fileListDataSourceOptHandleObserver;
	}

	public FileListWebDavCommandHandle getWebDavCommandHandle() {
		return webDavCommandHandle;
	}

	/**
	 * Replaces the command handle without giving it the shared node list; callback reads the list
	 * from whichever handle is set.
	 */
	public void setWebDavCommandHandle(
			FileListWebDavCommandHandle webDavCommandHandle) {
		this.webDavCommandHandle = webDavCommandHandle;
	}

	public FileNodeArrayManage getFileNodeArrayManage() {
		return fileNodeArrayManage;
	}

	/**
	 * Changes only this field; both handles keep the manager they were given.
	 */
	public void setFileNodeArrayManage(FileNodeArrayManage fileNodeArrayManage) {
		this.fileNodeArrayManage = fileNodeArrayManage;
	}
	
	//初始化回掉接口对象
	protected void initRecallDataInterfaces() {
		iDataSourceHandleCallBack = new IDataSourceHandleCallBack() {
			
			@Override
			public void finishAcceptDataHandle(int status) {
				if (fileListDataSourceAcceptHandle == null) {
					return;
				}
				switch (status) {
				// 取数据成功
				case RESULT_SUCCESS:
					if (fileListDataSourceAcceptHandle != null) {
						fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
					}
					// 数据分页获取要修改当前获取的状态
					break;
				case RESULT_CLOUD_GET_STATUS_START:
					// 开始查询Storage空间
					if (fileListDataSourceAcceptHandle != null) {
						fileListDataSourceAcceptHandle.startGetCloudStatus();
					}
					break;
				default:
					break;
				}
				if (fileListDataSourceAcceptHandle != null) {
					fileListDataSourceAcceptHandle.setGettingData(false);
				}

				if (status != IDataSourceHandleCallBack.RESULT_CLOUD_GET_STATUS_START) {
					for (int i = 0; i < fileListDataSourceObservers.size(); i++) {
						fileListDataSourceObservers.get(i).finishAcceptDataHandle(status);
					}
				}	
			}
		};
					
	}
	
	//数据接收处理操作接口
	protected IDataSourceHandleCallBack iDataSourceHandleCallBack;
	
}
