/*
 * Runs the file operations of a file-browsing screen: select all, create folder, copy, cut, paste,
 * transfer, rename and delete, and it tidies thumbnails and favourite/top records afterwards. The
 * public entry points hold mNodeArrayReadLock around the shared FileNodeArrayManage and call
 * protected hooks, which are empty in this class. Results reach the UI as integer codes through
 * ICommandCallback. Deletion loops over a queue: deleteData fills deleteFileArray,
 * deleteFilesHandle handles its head, and deleteFilesFinishHandle records that node and calls
 * deleteFilesHandle again until the queue is empty. Copy and paste pass through the shared
 * BatchTransferTaskObject clipboard. setFileNodeArrayManage must run before the entry points,
 * because most of them use mFileNodeArrayManage without a null check.
 */
package valsadex.BasicHandleRelated.explorer.datasource.webdavcmd;

import android.content.Context;
import android.os.Build;

import com.SelvoTro.basicframe.TabBarActivity;
import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.BatchTransferTaskObject;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 文件浏览界面逻辑处理流程的类:抽象隐蔽一个处理流程的基础类
 */
public class FileListWebDavCommandHandle {

	/**
	 * Only stored and returned through getStatus/setStatus; nothing else in this class reads it.
	 */
	protected FileListDataSourceOptHandle.DlnaExplorer status;
	/**
	 * renameData sets oldFileName and newFileName, and syncAlterFileNameToFileNodeArray reads them
	 * later, so a second rename before that sync replaces the first pair.
	 */
	private String newFileName;
	private String oldFileName;
	String addFolderName;
	protected String curFolderPath;
	protected Context mContext;

	/**
	 * Set only by setCopyDestPath. addFileNodeListToBatchObject records it as the clipboard origin
	 * path, and addTransferFileInfoFromBatchObject uses it as the destination. If it is null at
	 * paste time, the paste is refused with callback 2.
	 */
	private String copyDestPath;
	protected FileNodeArrayManage mFileNodeArrayManage;

	/**
	 * Queue of nodes still to delete. Index 0 is always the node currently being handled.
	 */
	List<FileNode> deleteFileArray;
	/**
	 * Nodes already processed; syncDeleteFileToFileNodeArray removes only these from the visible
	 * list.
	 */
	private List<FileNode> deleteFinishFileArray;
	ICommandCallback iCommcallBack;
	/**
	 * A ReentrantLock, so a hook that runs on the same thread while an entry point holds it can
	 * call a sync method without blocking.
	 */
	protected Lock mNodeArrayReadLock;
	
	/**
	 * 枚举定义\n
	 * 逻辑层删除文件完成状态值:成功
	 */
	final static int LOGICLAYER_FINISH_STATUS_SUCCESS = 0;
	
	/**
	 * 枚举定义\n
	 * 逻辑层删除文件完成状态值:失败
	 */
	final static int LOGICLAYER_FINISH_STATUS_FAIL = 1;
	
	/**
	 * 枚举定义\n
	 * 逻辑层删除文件完成状态值:文件已经存在
	 */
	public final static int LOGICLAYER_FINISH_STATUS_IS_EXISTS = 2;

	/**
	 * <b>功能描述：<b>\n
	 * 类对象的构造函数
	 * 
	 * @param callBack
	 *            将内部线程的运行状态值返回给上层UI的回调函数
	 * @param context
	 *            界面文件浏览选择的Context上下文
	 * 
	 */
	public FileListWebDavCommandHandle(ICommandCallback callBack,
			Context context) {

		iCommcallBack = callBack;
		mContext = context;
		mNodeArrayReadLock = new ReentrantLock();

	}

	/**
	 * <b>功能描述：<b>\n
	 * 响应单击界面的全选或全不选选项
	 * 
	 * @param isSelect
	 *            true:选中数组中所有的文件项 false:清除选中数组中所有文件项
	 */
	public void selectAllData(boolean isSelect) {

		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE,
				"FileListWebDavCommandHandle slelectALLData() isSelect = "
						+ isSelect);
		// The callback below is sent while the lock is still held, so the UI reads the selection
		// state before another operation can change it.
		mNodeArrayReadLock.lock();

		if (isSelect) {
			mFileNodeArrayManage.selectAll();
		} else {
			mFileNodeArrayManage.unSelect();
		}
		// 通知界面，更新选中项
		iCommcallBack.callback(9);

		mNodeArrayReadLock.unlock();

	}

	/**
	 * <b>功能描述：<b>\n
	 * 创建文件夹线程运行函数
	 * 
	 * @see #syncAddFolderToFileNodeArray()
	 */
	public void createFolder(String addFolderName) {
		mNodeArrayReadLock.lock();
		this.addFolderName = addFolderName;
		createNewFolder(addFolderName);
		mNodeArrayReadLock.unlock();

	}

	/**
	 * <b>功能描述：<b>\n
	 * 复制选中的文件
	 */
	public void copyData() {
		mNodeArrayReadLock.lock();
		copyFileNodeList();
		mNodeArrayReadLock.unlock();
	}

	/**
	 * <b>功能描述：<b>\n
	 * 剪切选中的文件
	 */
	public void cutData() {
		mNodeArrayReadLock.lock();
		cutFileNodeList();
		mNodeArrayReadLock.unlock();
	}

	/**
	 * <b>功能描述：<b>\n
	 * 粘贴文件:当前目录在第二存储卡中时(SDK 19及以上)不进行粘贴
	 */
	public void pasteData(boolean isCut) {
		// The check runs before the lock is taken. When the manager is null the check is skipped,
		// and on SDK 19 or higher a folder on the second card ends the call with callback 11 and
		// nothing is pasted.
		if (Build.VERSION.SDK_INT >= 19 && mFileNodeArrayManage != null
				&& AppPathInfo.isPathInSecondCadd(mFileNodeArrayManage
						.getCurFolderPath())) {
			iCommcallBack.callback(11);
			return;
		}
		mNodeArrayReadLock.lock();
		pastFileNodeList(isCut, false);
		mNodeArrayReadLock.unlock();
	}

	/**
	 * <b>功能描述：<b>\n
	 * 同步创建文件夹：更新界面的文件列表以及剪切板的工作
	 * 
	 */

	public void syncAddFolderToFileNodeArray() {

	}

	/**
	 * <b>功能描述：<b>\n
	 * 创建新文件夹的函数:由子类根据不同的流程实现
	 * 
	 */
	protected void createNewFolder(String addFolderName) {

	}

	/**
	 * 删除文件的函数：\n
	 * 由于删除文件的执行过程一致，故把删除文件的过程交出底层函数处理\n
	 * 每个子类需要实现此删除文件的运行函数\n
	 * 此函数表示由进入函数中首先取出删除文件列表的第一个文件，之后对此文件进行删除文件处理，然后进入回调函数\n
	 * 由回调函数自行更新删除文件的删除文件列表，之后完成一次删除文件，之后继续递归处理
	 */
	protected void deleteFilesHandle() {

	}

	/**
	 * <b>功能描述：<b>\n
	 * 删除文件的结束情况:递归结束,或者递归中错误情况的返回
	 */
	void deleteFilesFinishHandle() {

		// The head of the queue is the node whose deletion just finished. It is recorded, its
		// local copy and thumbnails are removed, and it is dropped from the queue before
		// deleteFilesHandle starts on the next one. Example: three selected nodes give three
		// rounds, and then callback 8 on the fourth call. Each round nests one call deeper if the
		// hook calls back on the same thread.
		if (deleteFileArray.size() != 0) {
			FileNode fileNode = deleteFileArray.get(0);
			deleteFinishFileArray.add(fileNode);// 把本文件加入到已完成删除的列表中
			deleteLocalOrgFileAndLocalThumbFile(fileNode);
			deleteFileArray.remove(0);
			deleteFilesHandle();
		} else {
			 
			iCommcallBack.callback(8);

		}
	}
	
	/**
	 * <b>功能描述：<b>\n
	 * 同步删除文件的处理:防止出现同时操作的情况：更新界面的文件列表以及剪切板的工作
	 */
	public int syncDeleteFileToFileNodeArray() {

		mNodeArrayReadLock.lock();

		// Nodes that were still queued when a deletion stopped are not in this list, so they stay
		// in the visible list.
		for (FileNode fileNode : deleteFinishFileArray) {
			mFileNodeArrayManage.deleteFileNode(fileNode);
		}

		mNodeArrayReadLock.unlock();
		return 0;

	}

	/**
	 * <b>功能描述：<b>\n
	 * 拷贝文件名是和缓存任务中的数据进行交互
	 */
	protected void copyFileNodeList() {

	}

	/**
	 * <b>功能描述：<b>\n
	 * 剪切文件名是和缓存任务中的数据进行交互
	 */
	protected void cutFileNodeList() {

	}

	/**
	 * <b>功能描述：<b>\n
	 * 把选中的文件添加到传输任务的剪贴板中
	 * 
	 */
	void addFileNodeListToBatchObject(int originSource, boolean delOrigin) {
		// The current selection becomes the clipboard. setCopyFile(true) marks a copy as pending
		// until addTransferFileInfoFromBatchObject clears it.
		List<FileNode> fileArray = mFileNodeArrayManage
				.getAllSelectedFileNode();// 获取选中的文件列表的数组
		BatchTransferTaskObject batchObj = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle().getBatchObject();
		batchObj.setClipBoardArray(fileArray);
		batchObj.setDelOrigin(delOrigin);
		batchObj.setCopyFile(true);
		batchObj.setOriginSource(originSource);
		batchObj.setOriginPath(copyDestPath);
	}

	/**
	 * <b>功能描述：<b>\n
	 * 把剪贴板中的文件添加为拷贝任务:目标路径位于源文件夹内或与源路径相同时不进行拷贝
	 * 
	 * @param destiSource
	 *            添加剪切板文件的目标源
	 * @param isSelectDestFolder
	 *            是否选择了目标文件夹
	 * 
	 */
	void addTransferFileInfoFromBatchObject(int destiSource,
			boolean isSelectDestFolder) {

		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE,
				"addTransferFileInfoFromBatchObject() destiSource = "
						+ destiSource + " isSelectDestFolder = "
						+ isSelectDestFolder);
		BatchTransferTaskObject batchObj = TransferFileHandleInStance
				.getInstance().getTransferFileParserHandle().getBatchObject();
		// An empty clipboard or a null destination ends here with callback 2.
		if (batchObj.getClipBoardArray().size() != 0 && (copyDestPath != null)) {// 如果存在传输文件数据

			List<FileNode> fileArray = batchObj.getClipBoardArray();
			boolean isInPath = false;

			// With one item, a folder is compared by its own path and a file by its parent folder.
			// Example: for the file "/a/b/c.txt" the compared path is "/a/b".
			if (fileArray.size() == 1) {
				FileNode fileNodeTemp = fileArray.get(0);
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "拷贝任务的信息为: "
						+ fileNodeTemp);
				String srcPath = fileNodeTemp.getFileDevPath();
				// Requires at least one "/" in the device path, because lastIndexOf returns -1
				// otherwise and substring throws.
				String srcParentPath = srcPath.substring(0,
						srcPath.lastIndexOf("/"));
				String inter8FilePath = null;
				// The raw type mark 1 chooses the node's own path. Any other mark uses the parent
				// folder.
				if ((fileNodeTemp.getFileTypeMarked()) == 1) {
					inter8FilePath = UtilTools.getInfoUTF8toStr(srcPath);
				} else {
					inter8FilePath = UtilTools.getInfoUTF8toStr(srcParentPath);
				}
				String inter8DstPath = UtilTools.getInfoUTF8toStr(copyDestPath);
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER,
						"文件拷贝操作 源路径为: " + inter8FilePath + " 目标路径为: "
								+ inter8DstPath);
				// A folder is refused when the destination starts with its path, which means
				// copying it into itself or a subfolder. Example: source "/a/b" and destination
				// "/a/b/c" give callback 0. A file is refused only when the destination is its own
				// folder.
				if (fileNodeTemp.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER) {
					if (inter8DstPath.startsWith(inter8FilePath)) {
						isInPath = true;
					}
				} else {
					if (inter8DstPath.equals(inter8FilePath)) {
						isInPath = true;
					}
				}
				if (isInPath) {
					iCommcallBack.callback(0);
					return;
				}
			} else if (fileArray.size() > 1) {
				// Every selected folder is collected, but only the first plain file's parent is
				// recorded, and that parent stands for all the files.
				String sameParentPath = null;
				List<String> folderArray = new ArrayList<String>();
				for (FileNode node : fileArray) {
					if (node.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER) {
						folderArray.add(node.getFileDevPath());
					} else {
						if (sameParentPath == null) {
							String fileDevPath = node.getFileDevPath();
							sameParentPath = fileDevPath.substring(0,
									fileDevPath.lastIndexOf("/"));
						}
					}
				}

				// If any folder is selected, only folder containment is checked. The same-parent
				// check for files runs only when the selection holds no folders.
				if (folderArray.size() > 0) {
					for (String folderPath : folderArray) {
						String internalFilePath = UtilTools
								.getInfoUTF8toStr(folderPath);
						String internalDstPath = UtilTools
								.getInfoUTF8toStr(copyDestPath);
						if (internalDstPath.startsWith(internalFilePath)) {
							isInPath = true;
							break;
						}
					}
					if (isInPath) {
						iCommcallBack.callback(0);
						return;
					}
				} else {
					if (sameParentPath != null) {
						String parentInter = UtilTools
								.getInfoUTF8toStr(sameParentPath);
						String destInter = UtilTools
								.getInfoUTF8toStr(copyDestPath);
						if (parentInter.equals(destInter)) {
							iCommcallBack.callback(0);
							return;
						}
					}
				}
			}

			// Clears the pending-copy flag before queuing. The destination source from
			// judgePathType takes priority over the caller's destiSource.
			batchObj.setCopyFile(false);
			batchObj.setDestiPath(copyDestPath);// 设置拷贝目标文件路径
			int internalDestSource = judgePathType();
			if (internalDestSource != -1) {
				batchObj.setDestiSource(internalDestSource);
			} else {
				batchObj.setDestiSource(destiSource);
			}
			
			// The tasks must be added from the clipboard before copy processing starts. The
			// transfer screen is then shown and callback 1 reports that the copy was queued.
			TransferFileHandleInStance.getInstance()
					.getTransferFileParserHandle()
					.addCopyTaskFileArrayFromBatch();
			TransferFileHandleInStance.getInstance()
					.getTransferFileParserHandle()
					.beginCopyTaskFileHandleProcess();
			MainFrameHandleInstance.getInstance().showTransferManageActivity();
			iCommcallBack.callback(1);

		} else {
			iCommcallBack.callback(2);// 当没有内容被剪切到剪贴板上的时候
		}

	}

	/**
	 * <b>功能描述：<b>\n
	 * 判断当前的目标源的类型:
	 */
	private int judgePathType() {

		// Maps TabBarActivity.DEST_PATHTYPE 0 to 1 and 1 to 2. Any other value returns -1, which
		// tells the caller to keep its own destiSource.
		int internalDestSource = -1;
		int destPathType = TabBarActivity.DEST_PATHTYPE;
		switch (destPathType) {
		case 0:
			internalDestSource = 1;
			break;
		case 1:
			internalDestSource = 2;
			break;
		}

		return internalDestSource;
	}

	/**
	 * <b>功能描述：<b>\n
	 * 粘贴文件运行的函数:由不同的类型完成相关的流程
	 */
	protected void pastFileNodeList(boolean isCut, boolean isTransfer) {

	}

	/**
	 * <b>功能描述：<b>\n
	 * 根据用户选中的文件进行重命名（全部交给了底层函数处理<br>
	 * 1.重命名文件(包括有子目录的文件) 2.调用底层函数<br>
	 * 3. 等待底层执行完成之后,对FileNodeArrayManage文件列表中的文件数据<br>
	 * 进行更新工作
	 * 
	 * 程序根据用户选中的文件执行重命名操作，然后再遍历更新路径
	 * 
	 * @param fileName
	 *            用户选择重命名后的文件名
	 */
	public void renameData(String fileName) {
		mNodeArrayReadLock.lock();
		// Without a selected node the rename ends with callback 5.
		FileNode fileNode = mFileNodeArrayManage.getSelectFileNode();
		if (fileNode != null) {
			oldFileName = fileNode.getFileName();
			newFileName = fileName;
			// The original device path and thumbnail path are read before alterFileNodeName runs,
			// so the thumbnails removed afterwards are the ones stored under the old path.
			String orgDevPath = fileNode.getFileDevPath();
			String orgThumbPath = fileNode.acceptFileThumbLocalSavePath();
			boolean fileVirtualCloud = fileNode.isFileVirtualCloud();
			alterFileNodeName(oldFileName, newFileName, fileVirtualCloud);
			deleteThumbFiles(orgDevPath, orgThumbPath);//删除与文件相对应的缩略图
		} else {
			iCommcallBack.callback(5);
		}

		mNodeArrayReadLock.unlock();

	}

	/**
	 * <b>功能描述：<b>\n
	 * 重命名的底层处理:由子类根据不同的流程实现
	 * 
	 * @param newFileName
	 *            用户选择重命名后的文件名
	 */
	protected void alterFileNodeName(String oldFileName, String newFileName,
			boolean isVirtualCloud) {

	}

	/**
	 * <b>功能描述：<b>\n
	 * 当用户选择要删除的文件数据时
	 */
	public void deleteData() {
		mNodeArrayReadLock.lock();

		// A new finished list is made on each run, so nodes from an earlier deletion are not
		// removed again at sync time.
		deleteFileArray = mFileNodeArrayManage.getAllSelectedFileNode();
		deleteFinishFileArray = new ArrayList<FileNode>();
		deleteFilesHandle();

		mNodeArrayReadLock.unlock();
	}

	/**
	 * <b>功能描述：<b>\n
	 * 传输选中的文件：先复制，再粘贴
	 */
	public void transferData() {
		// Copy and paste run under one hold of the lock, with isCut false and isTransfer true. The
		// second-card check in pasteData is not applied on this path.
		mNodeArrayReadLock.lock();
		copyFileNodeList();
		pastFileNodeList(false, true);
		mNodeArrayReadLock.unlock();
	}

	/**
	 * <b>功能描述：<b>\n 删除单个文件的函数
	 */
	public void deleteData(FileNode fileNode) {
		mNodeArrayReadLock.lock();

		// Puts the single node into a one-element queue, so it goes through the same loop as a
		// multi-file delete.
		deleteFileArray = new ArrayList<FileNode>();
		deleteFileArray.add(fileNode);
		deleteFinishFileArray = new ArrayList<FileNode>();
		deleteFilesHandle();
		mNodeArrayReadLock.unlock();
	}

	/**
	 * 同步重命名文件的处理:防止出现同时操作的情况：更新界面的文件列表以及剪切板的工作
	 */
	public int syncAlterFileNameToFileNodeArray() {

		mNodeArrayReadLock.lock();
		// Uses the names that renameData stored. If no rename has run yet, both values are null.
		mFileNodeArrayManage.alterFileNameInfoToArray(oldFileName, newFileName);
		mNodeArrayReadLock.unlock();

		return 0;
	}

	/**
	 * <b>功能描述：<b>\n
	 * 此种删除直接删除本地保存的文件和其所对应的缩略图文件
	 * 
	 * @param fileNode
	 */
	private void deleteLocalOrgFileAndLocalThumbFile(FileNode fileNode) {

		// The local copy is deleted only when its path is non-empty and the file exists. Any
		// exception is logged and does not stop the thumbnail cleanup that follows.
		String locaSavefilePath = fileNode.acceptFileLocalSavePath();

		if (locaSavefilePath != null && !locaSavefilePath.equals("")) {
			try {
				File internalFile = new File(locaSavefilePath);
				if (internalFile.exists()) {
					internalFile.delete();
				}
			} catch (Exception ex) {
				LogWD.writeMsg(ex);
			}
		}

		deleteThumbFiles(fileNode.getFileDevPath(),
				fileNode.acceptFileThumbLocalSavePath());

	}
	
	/**
	 * <b>功能描述：<b>\n
	 * 删除此文件对应的置顶和收藏项
	 * 
	 */
	void updateDeleteFavAndTop(String filePath) {
		// Records of kind 1 and kind 2 for the current user are checked and deleted separately, so
		// a file with only one kind loses only that one.
		int userID = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();
		if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
				.isExistRecord(userID, filePath, 1)) {
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
					.deleteDlnaFileInfoWithFileInfo(userID, filePath, 1);
		}

		if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
				.isExistRecord(userID, filePath, 2)) {
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
					.deleteDlnaFileInfoWithFileInfo(userID, filePath, 2);
		}

	}
	
	/**
	 * <b>功能描述：<b>\n
	 * 当重命名文件时候：同时修改此文件对应的置顶和收藏项
	 * 
	 */
	void updateRenameFavAndTop25(String orgFilePath, String filePath, String fileName) {
		int userID = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();

		// Both records are looked up by the old path before either is changed.
		DlnaFileInfoBean saveBean1 = SqliteObjInStance.getInstance()
				.getDlnaFileInfoDataOpt()
				.acceptDlnaFileInfoFromUserIDAndFilePath(userID, orgFilePath, 1);
		DlnaFileInfoBean saveBean2 = SqliteObjInStance.getInstance()
				.getDlnaFileInfoDataOpt()
				.acceptDlnaFileInfoFromUserIDAndFilePath(userID, orgFilePath, 2);
		if (saveBean1 != null) {
			saveBean1.setFileName(fileName);
			saveBean1.setFilePath(filePath);
			// The stored type comes from the new name's extension, so a rename that changes the
			// extension also changes the type.
			saveBean1.setFileType(getFileType(AdapterType
					.getFileTypeMarked(UtilTools.getFileTypeFromName(fileName))));
			saveBean1.setSaveType(1);
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
					.updateDlnaFileInfoRecord(saveBean1);

		}
		
		if (saveBean2 != null) {
			saveBean2.setFileName(fileName);
			saveBean2.setFilePath(filePath);
			saveBean2.setFileType(getFileType(AdapterType
					.getFileTypeMarked(UtilTools.getFileTypeFromName(fileName))));
			saveBean2.setSaveType(2);
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
					.updateDlnaFileInfoRecord(saveBean2);

		}

	}

	/**
	 * 把文件类型标记转换为数据库记录中的文件类型
	 */
	private int getFileType(int fileTypeMarked) {

		// Supported and unsupported variants share a code: picture 3, music 1, movie 2. Every
		// other mark gives 4.
		switch (fileTypeMarked) {
		case FileNode.FILE_TYPE_MARKED_PIC:
		case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT:
			return 3;
		case FileNode.FILE_TYPE_MARKED_MUSIC:
		case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT:
			return 1;
		case FileNode.FILE_TYPE_MARKED_MOVIE:
		case FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT:
			return 2;
		}

		return 4;

	}
	
	void deleteThumbFiles(String orgDevFilePath, String orgThumbPath) {
		if (orgThumbPath != null && orgThumbPath.length() != 0) {
			deleteThumbFileCommand(orgThumbPath);
		}

		String uTF8String = "file://" + orgDevFilePath;
		if (uTF8String.length() != 0) {
			deleteThumbFileWithHashName(AppPathInfo.getThumbPath()
					+ uTF8String.hashCode());
		}
	}


	/**
	 * <b>功能描述：<b>\n 删除指定路径的缩略图文件
	 * 
	 */
	private boolean deleteThumbFileCommand(String deviceFilePath) {

		// Returns true only when the file existed and File.delete succeeded. A missing file gives
		// false.
		File delFile = new File(deviceFilePath);
		if (delFile.exists()) {
			return delFile.delete();
		} else {
			return false;
		}

	}
	
	/**
	 * Same rule as deleteThumbFileCommand, applied to the hash-named path built in
	 * deleteThumbFiles.
	 */
	private boolean deleteThumbFileWithHashName(String orgHashName) {

		File delFile = new File(orgHashName);
		if (delFile.exists()) {
			return delFile.delete();
		} else {
			return false;
		}

	}

	public String getOldFileName() {
		return oldFileName;
	}

	public void setOldFileName(String oldFileName) {
		this.oldFileName = oldFileName;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public String getAddFolderName() {
		return addFolderName;
	}

	public void setAddFolderName(String addFolderName) {
		this.addFolderName = addFolderName;
	}

	public String getCurFolderPath() {
		return curFolderPath;
	}

	public void setCurFolderPath(String curFolderPath) {

		this.curFolderPath = curFolderPath;
		// Each change of the current folder is logged under the transfer log mode.
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "curFolderPath = "
				+ curFolderPath);

	}

	public FileListDataSourceOptHandle.DlnaExplorer getStatus() {
		return status;
	}

	public void setStatus(FileListDataSourceOptHandle.DlnaExplorer status) {
		this.status = status;
	}

	public void setCopyDestPath(String destPath) {
		copyDestPath = destPath;
	}

	public FileNodeArrayManage getFileNodeArrayManage() {
		// When no manager is set, a new empty one is returned each time and is not stored, so
		// changes made to it are lost.
		if (mFileNodeArrayManage == null) {
			return new FileNodeArrayManage();
		}
		return mFileNodeArrayManage;
	}

	public void setFileNodeArrayManage(
			FileNodeArrayManage fileNodeArrayManage) {
		mFileNodeArrayManage = fileNodeArrayManage;
		// Also copies the manager's current folder path into curFolderPath. A null argument throws
		// here.
		curFolderPath = mFileNodeArrayManage.getCurFolderPath();
	}

}
