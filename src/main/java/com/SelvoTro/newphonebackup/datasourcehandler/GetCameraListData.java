/*
 * Walks a folder on the connected storage device and collects, for each subfolder, up to two
 * non-hidden entries. The first listing, of deviceCameraListPath, fills the cameraList queue and
 * puts an empty child list per subfolder into the shared cameraListDatas map; each later listing
 * fills the child list of the queue's head, which is then removed before the next folder is
 * requested. isCameraListFolder tells the first listing from the rest. An empty queue clears
 * isGetCameraList and sends message 4 to the Handler.
 */
package com.SelvoTro.newphonebackup.datasourcehandler;

import android.os.Handler;
import android.os.SystemClock;

import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.renvenix.utils.Constants;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.FileAdapterType;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 获取相机列表的数据
 */
public class GetCameraListData implements IRecallHandle{

	/**
	 * Picks the transport: 1 sends WebDAV requests answered through the IRecallHandle callbacks,
	 * any other value reads listings synchronously from UStorageDeviceCommandAPI.
	 */
	public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

	/**
	 * Folders still waiting to be listed; the head is the folder whose listing is being processed.
	 */
	private LinkedList<FileNode> cameraList = new LinkedList<FileNode>();

	public String deviceCameraListPath;

	private HashMap<FileNode, Integer> cameraListNum;
	private HashMap<FileNode, List<FileNode>> cameraListDatas;

	private Handler mHandler;

	/**
	 * True until the first listing is handled, so it marks the reply to the root request; nothing
	 * sets it back, so one instance runs one walk.
	 */
	private boolean isCameraListFolder = true;

	private boolean isGetCameraList = false;

	public GetCameraListData(HashMap<FileNode, List<FileNode>> cameraListDatas, Handler mHandler) {
		deviceCameraListPath = InitPhoneBackupActivity.uploadDevicePhoneDir;
		this.cameraListDatas = cameraListDatas;
		this.mHandler = mHandler;
		// Decoded and then re-encoded, the same two steps getCameraChildList applies to each
		// folder path before requesting it.
		deviceCameraListPath = UtilTools.getUTF8CodeInfoFromURL(deviceCameraListPath);
		deviceCameraListPath = UtilTools.getURLCodeInfoFromUTF8(deviceCameraListPath);
	}

	public void startGetCameraList() {
		isGetCameraList = true;
		// With the storage transport this call returns only after the whole walk, since each
		// listing starts the next by direct calls, one level deeper per folder.
		if (TRANSFER_CURRENT_WAY == 1) {
			wifiDJniDaoImpl.sendGetChildFileList(deviceCameraListPath, this);
		}else {
			getFileListForStorage(deviceCameraListPath);
		}
	}

	/**
	 *  设置相机列表
	 */
	private void setCameraList(List<ReceiveWebdavProfindFileInfo> list) {
		// The same node object goes into both the map and the queue, so cameraList.getFirst()
		// later finds its child list in cameraListDatas.
		for(ReceiveWebdavProfindFileInfo info : list) {
			FileNode fileNode = new FileNode();
			String fileName = info.getFileName();//文件名称
			fileName = UtilTools.getUTF8CodeInfoFromURL(fileName);
			String devicePath = info.getFilePath();//在设备中的路径
			devicePath = UtilTools.getUTF8CodeInfoFromURL(devicePath);

			devicePath = subStringHttp(devicePath);
			String createTime = info.getFileTime();//创建时间
			createTime = UtilTools.getUTF8CodeInfoFromURL(createTime);
			fileNode.setFileCreateTime(createTime);
			fileNode.setFileName(fileName);
			fileNode.setFilePath(devicePath);
			List<FileNode> children = new ArrayList<FileNode>();
			cameraListDatas.put(fileNode, children);
			cameraList.add(fileNode);
		}
	}

	private String subStringHttp(String devicePath) {
		int subNum = -1;
		if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE
				|| Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE
				|| Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE ) {
			subNum = devicePath.indexOf("/card0/");
			if(subNum < 0) {
				subNum = devicePath.indexOf("/card1/");
			}
		} else {
			subNum = devicePath.indexOf("/data/");
		}
		if(subNum > -1) {
			devicePath = devicePath.substring(subNum);
		}
		return devicePath;
	}

	/**
	 * 获取所有列表的孩子
	 */
	private void getCameraChildList(){
		// The head folder is requested next; finished folders are removed by the caller before
		// this runs.
		if(cameraList.size() != 0) {
			String path = cameraList.getFirst().getFilePath();
			//遍历的时候，需要将特殊字符转化
			path = UtilTools.getUTF8CodeInfoFromURL(path);
			path = UtilTools.getURLCodeInfoFromUTF8(path);
			if (TRANSFER_CURRENT_WAY == 1) {
				wifiDJniDaoImpl.sendGetChildFileList(path, this);
			}else {
				getFileListForStorage(path);
			}
		} else {
			// Walk finished: the flag read by isGetCameraList is cleared and message 4 tells the
			// Handler the walk has ended.
			isGetCameraList = false;
			mHandler.sendEmptyMessage(4);
		}
	}


	/**
	 * 设置相机列表的全部孩子
	 */
	private void setCameraChildList(List<ReceiveWebdavProfindFileInfo> dataList) {
		// Fills the child list of the head folder; the caller removes that folder afterwards.
		FileNode mFileNode = cameraList.getFirst();
		List<FileNode> tdList = cameraListDatas.get(mFileNode);
		for(ReceiveWebdavProfindFileInfo info : dataList) {
			FileNode cameraItem = new FileNode();
			String filePath = info.getFilePath();
			String devicePath = filePath;
			devicePath = subStringHttp(devicePath);
			String fileName = info.getFileName();
			String fileSize = info.getFileSize();
			// Child times are parsed from the WebDAV GMT string, while folder times are stored as
			// decoded text.
			String fileCreateTime = UtilTools.formatGMTDate(info.getFileTime());//创建时间
			String fileLimit = info.getFileUserPerm();
			String fileType = UtilTools.getFileTypeFromName(fileName);//文件类型
			int typeCode =  FileAdapterType.getFileTypeMarked(fileType);
			cameraItem.setFileName(fileName);
			cameraItem.setFileDevPath(devicePath);
			cameraItem.setFilePath(filePath);
			cameraItem.setFileSize(fileSize);
			cameraItem.setFileCreateTime(fileCreateTime);
			cameraItem.setLimit(fileLimit);
			cameraItem.setFileType(fileType);
			cameraItem.setFileTypeMarked(typeCode);
			// The cap is checked before adding, so at most two children are stored; names starting
			// with a dot are skipped and do not count. For example [".thumb", "a.jpg", "b.jpg",
			// "c.jpg"] keeps a.jpg and b.jpg.
			if (tdList.size() >= 2) {
				break;
			}
			if(!fileName.startsWith(".")) {
				tdList.add(cameraItem);
			}
		}
	
	}

	/**
	 * 获取存储设备中指定路径下的文件列表
	 */
	private void  getFileListForStorage(String filePath) {
		// Decodes the path and cuts it with subStringHttp before asking the storage API.
		filePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "filePath: " + filePath);
		filePath = subStringHttp(filePath);
		// A null result for the root ends the walk with message 4; a null result for a camera
		// folder drops that folder and the walk moves on to the next one.
		List<FileInfo> fileInfos = UStorageDeviceCommandAPI.getInstance().getFileListForPath(filePath, 0, -1,
				1, true);
		if (fileInfos != null) {
			if (isCameraListFolder) {
				isCameraListFolder = false;
				setStroageCameraList(fileInfos);
				getCameraChildList();
			} else {
				setStorageCameraChildList(fileInfos);
				// Removed only after its children are stored, because setStorageCameraChildList
				// reads the head of the queue.
				cameraList.removeFirst();
				getCameraChildList();
			}
		} else {
			if (isCameraListFolder) {
				isCameraListFolder = false;
			} else {
				cameraList.removeFirst();
			}
			getCameraChildList();
		}

	}

	/**
	 * 设置手机相机，某一文件夹中的信息
	 * @param data 该文件夹中相机信息
	 */
	private void setStorageCameraChildList(List<FileInfo> data) {
		FileNode cameraNode  = cameraList.getFirst();
		List<FileNode> tdList = cameraListDatas.get(cameraNode);
		for (FileInfo info: data) {
			FileNode cameraItem = new FileNode();
			String tempPath = info.getFilePath();
			tempPath = UtilTools.getURLCodeInfoFromUTF8(tempPath);
			String httpPath = "http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort();
			//遍历的时候，需要将特殊字符转化
		   String filePath = httpPath +  tempPath;
			String fileName = info.getFileName();
			String fileSize  = ""+ info.getFileSize();
			long createTime = info.getFileMotifyTime();
			String fileCreateTime = UtilTools.getTimeFromLong(createTime);//创建时间
			String fileType = UtilTools.getFileTypeFromName(fileName);//文件类型
			int typeCode =  FileAdapterType.getFileTypeMarked(fileType);

			cameraItem.setFileName(fileName);
			cameraItem.setFileDevPath(tempPath);
			cameraItem.setFilePath(filePath);
			cameraItem.setFileSize(fileSize);
			cameraItem.setFileCreateTime(fileCreateTime);
			cameraItem.setFileType(fileType);
			cameraItem.setFileTypeMarked(typeCode);
			if (tdList.size() >= 2) {
				break;
			}
			if(!fileName.startsWith(".")) {
				tdList.add(cameraItem);
			}
		}
	}

	/**
	 * 获取手机中相机的列表信息
	 * @param data 相机目录下的文件夹信息
	 */
	private void setStroageCameraList(List<FileInfo> data) {
		for(FileInfo info: data) {
			FileNode tempInfo = new FileNode();
			String fileName = info.getFileName();//文件名称
			fileName = UtilTools.getUTF8CodeInfoFromURL(fileName);
			String tempPath = info.getFilePath();
			tempPath = UtilTools.getURLCodeInfoFromUTF8(tempPath);

			String httpPath = "http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort();
			//遍历的时候，需要将特殊字符转化
			String devicePath = httpPath +  tempPath;

			// Folder times keep the raw modification number as text, unlike child items, which get
			// a formatted time.
			String createTime = info.getFileMotifyTime() + "";//创建时间
			createTime = UtilTools.getUTF8CodeInfoFromURL(createTime);
			tempInfo.setFileCreateTime(createTime);
			tempInfo.setFileName(fileName);
			tempInfo.setFilePath(devicePath);
			tempInfo.setFileDevPath(tempPath);
			List<FileNode> children = new ArrayList<FileNode>();
			cameraListDatas.put(tempInfo, children);
			cameraList.add(tempInfo);
		}
	}



	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// Only folder-list replies move the walk on; other task types are ignored.
		if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST) {
			ReceiveWebdavProfindFileList mReceiveWebdavProfindFileList = (ReceiveWebdavProfindFileList)taskReceive.getReceiveData();
			
			// The first reply lists the root, whose folder entries become the queue; later replies
			// give a folder's file entries.
			if (isCameraListFolder) {
				isCameraListFolder = false;
				setCameraList(mReceiveWebdavProfindFileList.getListFolderInfo());
				getCameraChildList();
			} else {
				setCameraChildList(mReceiveWebdavProfindFileList.getListAppInfo());
				cameraList.removeFirst();
				getCameraChildList();
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend mTaskSend, TaskReceive mTaskReceive) {
		if (mTaskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST) {
			if (isCameraListFolder) {
				// A failed root request waits 1.5 seconds, blocking the calling thread, then sends
				// message 4; unlike the empty-queue end, this path leaves isGetCameraList true.
				SystemClock.sleep(1500);
				mHandler.sendEmptyMessage(4);
			} else {
				// A failed folder request drops that folder and moves on to the next.
				cameraList.removeFirst();
				getCameraChildList();
			}
		}
	}

	/**
	 * An exception reply neither advances the queue nor sends message 4.
	 */
	@Override
	public void recallHandleException(TaskSend mTaskSend, TaskReceive mTaskReceive) {
		
	}

	@Override
	public void recallHandleProcess(TaskSend mTaskSend, TaskReceive mTaskReceive) {
		
	}

	public boolean isGetCameraList() {
		return isGetCameraList;
	}

	/**
	 * Sets the flag directly; the walk itself does not read it.
	 */
	public void setGetCameraList(boolean isGetCameraList) {
		this.isGetCameraList = isGetCameraList;
	}

}
