/*
 * Feeds the DLNA file browser with a root of three virtual folders (all files, top 25 and
 * favorites) and, for top 25 and favorites, with records read from the database for the current
 * user, file type and local flag. Each accept method loads data into a pending field (mRootArray
 * or mDataBaseArray) and reports through the callback. syncFileListToFileNodeArray then moves the
 * pending data into the shared FileNodeArrayManage under mNodeArrayReadLock and clears the field
 * so it is installed once. Adding and removing favorite or top-25 entries writes through the
 * database, reports a result code, and remembers the removed node so
 * syncFavoriteDelToFileNodeArray can update the visible list. The all-files loading and search
 * hooks have empty bodies here.
 */
package valsadex.BasicHandleRelated.dlna.datasource;

import android.content.Context;

import com.SelvoTro.Language.StringsDlna;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;

public class DlnaDataSourceHandle extends FileListDataSourceHandle {

	/**
	 * Positions in mDLNARootDirName; the folder-matching methods compare paths against slots 0, 1
	 * and 2 in this order.
	 */
	public static final int DLNA_STRING_INDEX_ALLFILES = 0;
	public static final int DLNA_STRING_INDEX_TOP25 = 1;
	public static final int DLNA_STRING_INDEX_FAVORITE = 2;

	private static final long serialVersionUID = 1488892480247238843L;
	
	/**
	 * Kept by setDlnaFileType and used as the file-type filter for database reads and as the type
	 * stored in new favorite records.
	 */
	protected int mDlnaFileType;
	/**
	 * Records which root folder was last opened, 0, 1 or 2, matching the DLNA_FILE_SAVE_TYPE
	 * values.
	 */
	protected int mDlnaSaveType;
	/**
	 * Turned into 1 or 0 for database records and queries, and chooses origin type 5 or 9 for the
	 * root folder nodes.
	 */
	protected boolean mIsLocal = true;
	/**
	 * Root nodes waiting to be installed; null means nothing is pending, because the sync method
	 * clears it after handing it over.
	 */
	protected List<FileNode> mRootArray;
	/**
	 * Database records waiting to be installed by the top-25 or favorite sync step, then set back
	 * to null.
	 */
	protected List<DlnaFileInfoBean> mDataBaseArray;
	/**
	 * The node whose favorite or top-25 record was last removed; syncFavoriteDelToFileNodeArray
	 * reads it and does not clear it.
	 */
	protected FileNode mDataBaseDelFileNode;
	/**
	 * When true, opening the all-files folder reloads even if the path has not changed.
	 */
	protected boolean isSearch = false;
	/**
	 * Declared above mDLNARootDirName because instance initializers run in textual order; the name
	 * array reads this context, and moving it below would make that read see null.
	 */
	private Context context = WDApplication.getInstance().getApplicationContext();

	/**
	 * Localized names for the three root folders, URL-encoded. Each one serves as both the path
	 * and the display name of its root node, and incoming paths are compared against these encoded
	 * forms.
	 */
	protected String[] mDLNARootDirName = { 
			UtilTools.getURLCodeInfoFromUTF8(StringsDlna.getDlnaAllFiles(context)),
			UtilTools.getURLCodeInfoFromUTF8(StringsDlna.getDlnaTop25(context)),
			UtilTools.getURLCodeInfoFromUTF8(StringsDlna.getDlnaMyFavorite(context)) };

	public DlnaDataSourceHandle(IDataSourceHandleCallBack iFileShowCallBack,
			FileNodeArrayManage fileNodeArrayManage, boolean islocal) {
		super(iFileShowCallBack, fileNodeArrayManage, islocal);
	}

	@Override
	public int getDlnaFileType() {
		return mDlnaFileType;
	}

	/**
	 * Forwards to the superclass and also keeps a local copy, because this class's queries read
	 * mDlnaFileType directly.
	 */
	@Override
	public void setDlnaFileType(int dlnaFileType) {
		super.setDlnaFileType(dlnaFileType);
		mDlnaFileType = dlnaFileType;
	}

	/**
	 * Builds a favorite record for the current user from the node at index. A record that already
	 * exists reports ADD_FAVORITE_RESULT_FAIL. A successful insert reports success and marks the
	 * node as a favorite. If the insert fails, existence is checked again: a record that is found
	 * counts as success, otherwise the result is failure. A null node at index causes no database
	 * call and no callback.
	 */
	public void addFileNodeToDataBase(int index) {
		int mUserId = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();

		// This local int shadows the boolean field of the same name, so only the 1/0 form is used
		// below.
		int mIsLocal = this.mIsLocal ? 1 : 0;
		FileNode fileNode = mFileNodeArrayManage.getObjectAtIndex(index);
		if (fileNode != null) {
			DlnaFileInfoBean dlnaFileInfoBean = new DlnaFileInfoBean();
			dlnaFileInfoBean.setFileName(fileNode.getFileName());
			dlnaFileInfoBean.setFileOriginType(fileNode.getfileOriginType());
			dlnaFileInfoBean.setFilePath(fileNode.getFilePath());
			dlnaFileInfoBean.setFileSize(fileNode.getFileSize());
			dlnaFileInfoBean.setFileTime(fileNode.getFileCreateTime());
			dlnaFileInfoBean.setIslocal(mIsLocal);
			dlnaFileInfoBean.setFileType(mDlnaFileType);
			dlnaFileInfoBean.setSaveType(DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE);
			dlnaFileInfoBean.setUserID(mUserId);
			// The duplicate check runs first, so favoriting an already-saved path reports failure
			// rather than success.
			if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(mUserId, dlnaFileInfoBean.getFilePath(), DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE)){
				idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.ADD_FAVORITE_RESULT_FAIL);
			}else if (SqliteObjInStance
					.getInstance().getDlnaFileInfoDataOpt()
					.insertDlnaFileInfoRecord(dlnaFileInfoBean)) {
				idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.ADD_FAVORITE_RESULT_SUCCESS);
				fileNode.setFileIsFavorite(true);
			} else {
				if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
						.isExistRecord(mUserId, fileNode.getFilePath(), DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE)) {//数据库已存在该记录
					idatafinishCallBack
							.finishAcceptDataHandle(IDataSourceHandleCallBack.ADD_FAVORITE_RESULT_SUCCESS);
					fileNode.setFileIsFavorite(true);
				} else {
					idatafinishCallBack
							.finishAcceptDataHandle(IDataSourceHandleCallBack.ADD_FAVORITE_RESULT_FAIL);
				}

			}

		}
	}
	
	/**
	 * Removes the current user's favorite record for the node at index. A true delete, or a failed
	 * delete after which no record remains, counts as success: the node is remembered for
	 * syncFavoriteDelToFileNodeArray and its favorite flag is cleared. A record still present
	 * after a failed delete reports DEL_FAVORITE_RESULT_FAIL.
	 */
	public void deleteFileNodeFromDataBase(int index) {
		
		int mUserId = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();
		boolean deleteRes = false;
		FileNode fileNode = mFileNodeArrayManage.getObjectAtIndex(index);
		if(fileNode != null){
			deleteRes = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
				.deleteDlnaFileInfoWithFileInfo(mUserId, fileNode.getFilePath(), DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE);
		}
		
		if(deleteRes){
			// Stored before the callback fires, so a receiver that calls getDataBaseDelFileNode or
			// the sync method during the callback finds this node.
			mDataBaseDelFileNode = fileNode;
			idatafinishCallBack
					.finishAcceptDataHandle(IDataSourceHandleCallBack.DEL_FAVORITE_RESULT_SUCCESS);
			// The flag is cleared only after the callback returns, so the callback still sees the
			// node marked as a favorite.
			fileNode.setFileIsFavorite(false);
		}else{
			if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
					.isExistRecord(mUserId, fileNode.getFilePath(), DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE)) {//数据库已存在该记录
				idatafinishCallBack
				.finishAcceptDataHandle(IDataSourceHandleCallBack.DEL_FAVORITE_RESULT_FAIL);
			}else{
				if(fileNode!=null){
					mDataBaseDelFileNode = fileNode;
				}
				idatafinishCallBack
				.finishAcceptDataHandle(IDataSourceHandleCallBack.DEL_FAVORITE_RESULT_SUCCESS);
				fileNode.setFileIsFavorite(false);
			}
		}
		
	}
	
	/**
	 * Same flow as the favorite delete, but for the top-25 record and with the matching DEL_TOP25
	 * result codes. It never touches the node's favorite flag, and it logs the raw delete result
	 * first.
	 */
	public void deleteFileNodeFromTop25DataBase(int index){
		
		int mUserId = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();
		boolean deleteRes = false;
		FileNode fileNode = mFileNodeArrayManage.getObjectAtIndex(index);
		if(fileNode != null){
			deleteRes = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
				.deleteDlnaFileInfoWithFileInfo(mUserId, fileNode.getFilePath(), DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_TOP25);
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, ""+Boolean.toString(deleteRes));
		if(deleteRes){
			mDataBaseDelFileNode = fileNode;
			idatafinishCallBack
					.finishAcceptDataHandle(IDataSourceHandleCallBack.DEL_TOP25_RESULT_SUCCESS);
		}else{
			if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
					.isExistRecord(mUserId, fileNode.getFilePath(), DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_TOP25)) {//数据库已存在该记录
				idatafinishCallBack
				.finishAcceptDataHandle(IDataSourceHandleCallBack.DEL_TOP25_RESULT_FAIL);
			}else{
				if(fileNode!=null){
					mDataBaseDelFileNode = fileNode;
				}
				idatafinishCallBack
				.finishAcceptDataHandle(IDataSourceHandleCallBack.DEL_TOP25_RESULT_SUCCESS);
			}
		}
	
	}

	@Override
	protected void acceptSearchList() {

	}

	/**
	 * Builds a fresh list with one folder node per root name, in array order, then reports
	 * RESULT_SUCCESS. The nodes reach the shared list only when syncFileListToFileNodeArray later
	 * runs in root status.
	 */
	@Override
	protected void acceptRootFolderList() {
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "acceptRootFolderList()");
		mRootArray = new ArrayList<FileNode>();
		int fileOriginType = mIsLocal ? 5 : 9;
		for (int i = 0; i < mDLNARootDirName.length; i++) {

			changeRootPathToFileNode(mDLNARootDirName[i], fileOriginType);
		}

		idatafinishCallBack
				.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);

	}

	/**
	 * Only the all-files name is also tried against the URL-encoded form of the incoming path, so
	 * it matches either a raw or an encoded path. The other two folders match only the stored
	 * encoded form, and a path that matches none does nothing and sends no callback. mDlnaSaveType
	 * is assigned after the fetch, whose callback has already fired by then.
	 */
	@Override
	protected void acceptFileListForFolderPath(String folderPath) {
		if (folderPath.equals(mDLNARootDirName[0])||UtilTools.getURLCodeInfoFromUTF8(folderPath).equals(mDLNARootDirName[0])) {

			getDlnaAllFilesFileList(mDlnaFileType);
			mDlnaSaveType = 0;
		} else if (folderPath.equals(mDLNARootDirName[1])) {
			getDlnaTop25FileList(mDlnaFileType);
			mDlnaSaveType = 1;
		} else if (folderPath.equals(mDLNARootDirName[2])) {
			getDlnaFavoriteFileList(mDlnaFileType);
			mDlnaSaveType = 2;
		}
	}

	
	
	/**
	 * Builds a directory node whose name, path and device path are all rootPath, with empty id,
	 * time, size and limit and marked unselected. It appends to mRootArray, which must already
	 * exist, as acceptRootFolderList makes sure.
	 */
	protected void changeRootPathToFileNode(String rootPath, int fileOriginType) {
		FileNode fileNode = new FileNode();
		fileNode.setFileID("");
		fileNode.setFileType("DIR");
		fileNode.setFileTypeMarked(1);
		fileNode.setFilePath(rootPath);
		fileNode.setFileName(rootPath);
		fileNode.setFileCreateTime("");
		fileNode.setFileDevPath(rootPath);
		fileNode.setFileOptMarked(0);
		fileNode.setFileSize("");
		fileNode.setLimit("");
		fileNode.setFileIsLocal(mIsLocal);
		fileNode.setFileIsSelected(false);
		fileNode.setfileOriginType(fileOriginType);
		mRootArray.add(fileNode);

	}

	
	protected void getDlnaAllFilesFileList(int type){
		
	}
	protected void getDlnaTop25FileList(int type) {

		getDlnaFileInfoFromDataBase(DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_TOP25,
				type);
	}

	protected void getDlnaFavoriteFileList(int type) {

		getDlnaFileInfoFromDataBase(
				DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE, type);
	}

	/**
	 * Queries records by user id, save type, file type and a 1/0 local flag, sorts them by the
	 * current sortType, and reports RESULT_SUCCESS. The list stays in mDataBaseArray until the
	 * next sync installs it.
	 */
	protected void getDlnaFileInfoFromDataBase(int saveType, int fileType) {

		int mUserId = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();
		int mIsLocal = this.mIsLocal ? 1 : 0;
		mDataBaseArray = SqliteObjInStance
				.getInstance()
				.getDlnaFileInfoDataOpt()
				.acceptDlnaFileArrayWithFileInfo(mUserId, saveType, fileType,
						mIsLocal);
		ShowSortStyle.doDlnaSorts(mDataBaseArray, super.sortType);
		idatafinishCallBack
				.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);

	}

	/**
	 * In root status the pending root list is installed once, marked complete and set back to
	 * null, so repeated sync calls do not reinstall it; in any other status the child-folder step
	 * decides what to install.
	 */
	@Override
	public void syncFileListToFileNodeArray() {
		mNodeArrayReadLock.lock();
		if (curPathStatus == CURRENT_FOLDER_STATUS_ROOT_LIST) {
			if (mRootArray!= null) {

				mFileNodeArrayManage.setFileNodeArray(mRootArray);
				this.setComplete(true);
				mRootArray = null;
			}
		} else {
			addChildFolderFileListToArray();

		}
		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * Nodes that came from the database views (favorite or top-25 origin) are removed from the
	 * list outright; nodes from any other source stay and only lose the favorite flag. The unlock
	 * sits in finally, so the lock is released even if the list update throws.
	 */
	public void syncFavoriteDelToFileNodeArray(){
		
		try{
			mNodeArrayReadLock.lock();

			if (mDataBaseDelFileNode != null) {
				if(mDataBaseDelFileNode.getfileOriginType() == FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_FAVORITE 
						|| mDataBaseDelFileNode.getfileOriginType() == FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_TOP25){
					//这两种来源直接从列表中删除该条数据
					mFileNodeArrayManage.deleteFileNode(mDataBaseDelFileNode);
				}else{
					mDataBaseDelFileNode.setFileIsFavorite(false);
				
				}
			
			
			}
		}finally{
			mNodeArrayReadLock.unlock();
		}
	}
	

	/**
	 * The all-files name is also compared in its decoded UTF-8 form. Reload happens when the
	 * folder changed or a search is active. For example, moving from the root into all files gives
	 * beforePath different from curFolderPath, so isReload is true, and a second sync in the same
	 * folder passes false. Updating beforePath at the end is what makes that second call see an
	 * unchanged path.
	 */
	protected void addChildFolderFileListToArray() {
		
		if (curFolderPath.equals(mDLNARootDirName[0])||curFolderPath.equals(UtilTools.getUTF8CodeInfoFromURL(mDLNARootDirName[0]))) {
	
			if(beforePath.equals(curFolderPath) && !isSearch){
				
				addDlnaAllFilesFileListToArray(false);
			}else{
				
				addDlnaAllFilesFileListToArray(true);
			}
		} else if (curFolderPath.equals(mDLNARootDirName[1])) {
			addDlnaTop25FileListToArray();
		} else if (curFolderPath.equals(mDLNARootDirName[2])) {
			addDlnaFavoriteFileListToArray();
		}
		beforePath = curFolderPath;
	}
	
	protected void addDlnaAllFilesFileListToArray(boolean isReload){
		
	}
	
	

	/**
	 * Installs the pending top-25 records once and marks loading complete; if the query has not
	 * run yet, nothing changes and completion is not set.
	 */
	protected void addDlnaTop25FileListToArray() {

		if (mDataBaseArray != null) {

			mFileNodeArrayManage.setFileNodeArrayValueFromDataBase(mDataBaseArray);;
			this.setComplete(true);
			mDataBaseArray = null;
		}
	}
	
	/**
	 * Same one-time install as the top-25 step, applied to the pending favorite records.
	 */
	protected void addDlnaFavoriteFileListToArray() {

		if (mDataBaseArray != null) {

			mFileNodeArrayManage.setFileNodeArrayValueFromDataBase(mDataBaseArray);;
			this.setComplete(true);
			mDataBaseArray = null;
		}
	}

	public FileNode getDataBaseDelFileNode() {
		return mDataBaseDelFileNode;
	}

	public void setDataBaseDelFileNode(FileNode mDataBaseDelFileNode) {
		this.mDataBaseDelFileNode = mDataBaseDelFileNode;
	}
}
