/*
 * Drives a phone-to-device backup run as a singleton. startBackup collects local data on a worker
 * thread and, when some of it is not yet backed up, asks the device for the user's directory list.
 * The first ACL path returned becomes the root for a chain of folders. Each folder is checked one
 * level at a time with WebDAV PROPFIND and created with MKCOL when a check fails. The shared field
 * currtTestPath records which level is in progress, and each success callback advances it; after
 * the last level, a LOAD_DATA_FINISH message on mHandler hands the pending files to
 * BackupTransferManager. Failed MKCOL and directory-list requests, and exceptions on any of the
 * three chain commands, broadcast ACTION_BACKUP_FINISH.
 */
package com.SelvoTro.newphonebackup.utils;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description: 用来管理手机数据的备份
 */

public class AutoPhoneBackupUtil implements IRecallHandle {
    private static AutoPhoneBackupUtil instance;
    
    /**
     * Guards lazy creation in getInstance; the second null check inside the lock keeps two threads
     * that both saw null from creating two instances.
     */
    private static Lock mLock = new ReentrantLock();

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    
    /**
     * Message codes for mHandler; only LOAD_DATA_FINISH is acted on here, and every other code
     * falls to the default branch and is ignored.
     */
    public static final int LOAD_DATA_FINISH = 0;
    public static final int START_IS_BACKUP_DATA = 2;
    public static final int START_CLASSIFY_DATA = 3;
    public static final int CAMLIST_GET_FINIS = 4;
    public static final int SET_PROCESS = 5;
    public static final int FIND_DATA_SIZE = 6;

    /**
     * Broadcast actions sent through the stored context: ACTION_BACKUP_FINISH ends a run that has
     * nothing to do or has failed, and ACTION_BACKUP_START marks that an upload is about to begin.
     */
    public static final String ACTION_BACKUP_START = "ACTION_BACKUP_START";
    public static final String ACTION_BACKUP_FINISH = "ACTION_BACKUP_FINISH";
    
    /**
     * Last path segment of the phone folder and name of the upload target node; startBackup resets
     * it to "Default" on every run before any path is built.
     */
    public static String DEFAULTCAMERA;
    // 设备上的备份根目录
    public static String uploadDeviceDir = "Backup";
    /**
     * Both roots are static and get the ACL path prefixed in setBackupSavePath, so they keep that
     * prefix across later runs in the same process.
     */
    public static String uploadDeviceDirs = "Backup/Phone Backup";
    /**
     * Filled in by setBackupSavePath: the per-phone folder under uploadDeviceDirs in URL-encoded
     * form, and that folder plus DEFAULTCAMERA.
     */
    public String uploadDevicePhoneDir = "" ;
    public String uploadDevicePhoneDirs = "" ;
    /**
     * Level of the folder chain whose PROPFIND or MKCOL is outstanding; the callbacks compare it
     * with the four path fields to pick the next step.
     */
    public String currtTestPath;
    public Context mContext;
    
    private AutoPhoneBackupUtil() {}
    
    public static AutoPhoneBackupUtil getInstance() {
        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new AutoPhoneBackupUtil();
            }
            mLock.unlock();
        }
        
        return instance;
    }
    
    /**
     * 停止备份操作
     */
    public void stopBackup() {
        // Cancels only when BackupTransferManager reports an upload in progress; otherwise nothing
        // happens, and a directory check already in flight is not stopped.
        if (BackupTransferManager.getInstance().isUploading()) {
            BackupTransferManager.getInstance().cancelUploadTask();
        }
    }

    private List<FileNode> noBackupDatas;
    private SpUtils spUtils;
    
    /**
     * 开始备份
     */
    public void startBackup(final Context context) {
        // Kept because the callbacks and handler messages arrive later and broadcast through
        // mContext.
        this.mContext = context;
    	DEFAULTCAMERA = "Default";
        spUtils = new SpUtils(context);

        BackupTransferManager.getInstance().isUploading();
        // Data loading, backup-state checks and the device request run off the calling thread, in
        // this order: noBackupDatas is read only after both DataSourceManager calls, and
        // getRootFile is reached only when that list is non-empty.
        new Thread() {
            @Override
            public void run() {
                // 获取本地文件
                DataSourceManager.getInstance().initGetData(context, mHandler);

                // 检查哪些是未备份的数据
                DataSourceManager.getInstance().initIsBackupData(mHandler, spUtils);

                noBackupDatas = DataSourceManager.getInstance().getNoBackupData();
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,"1--未备份数据 size:" + (noBackupDatas == null ? 0 : noBackupDatas.size()));
                
                // A null list counts as empty, so the run ends with ACTION_BACKUP_FINISH and no
                // device request is sent.
                if (noBackupDatas == null || noBackupDatas.size() == 0) { // 当前无需要备份的数据
                    mContext.sendBroadcast(new Intent(ACTION_BACKUP_FINISH));
                    return ;
                }
                mContext.sendBroadcast(new Intent(ACTION_BACKUP_START));
                // Starts the asynchronous chain; the reply arrives in recallHandleSuccess or in
                // one of the error callbacks.
                getRootFile();
            }
        }.start();
    }

    // 目录检查完成后开始备份
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATA_FINISH:
                    // Works on the list gathered in startBackup: a transfer starts only if items
                    // remain and no upload is running. If items remain but an upload is already
                    // running, nothing is sent at all.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 当前所有数据都已备份，就返回
                            if (noBackupDatas.size() > 0) {
                            	LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"--备份数据大小不为0 --准备备份中:" + noBackupDatas.size());
	        					if(!BackupTransferManager.getInstance().isUploading()){
	        						showBackupAll(mContext);
	        					}
                            	                                                      	 
                            } else {
                                mContext.sendBroadcast(new Intent(ACTION_BACKUP_FINISH));
                            }
                        }
                    }).start();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开始上传全部未备份的数据
     * @param context
     */
    private void showBackupAll(Context context) {
        // Returns without any broadcast when nothing is pending.
        if (noBackupDatas.size() == 0) {
            return;
        }
      
        // The target node is named DEFAULTCAMERA and points at uploadDevicePhoneDir plus
        // DEFAULTCAMERA, the same string setBackupSavePath stored in uploadDevicePhoneDirs.
        FileNode upDevice = new FileNode() ;
        String devicePath = uploadDevicePhoneDir + "/" + DEFAULTCAMERA;
        
        upDevice.setFileName(DEFAULTCAMERA);
        upDevice.setFilePath(devicePath);
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"--上传文件 --准备备份中:" + noBackupDatas.size());
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"--上传文件 --准备备份中:" + devicePath);
        
        // ACTION_BACKUP_START is sent again here, after the one sent in startBackup.
        context.sendBroadcast(new Intent(ACTION_BACKUP_START));
        BackupTransferManager.getInstance().startBackupTransfer(noBackupDatas,upDevice, context, true);      

    }
    
    /**
     * Asks the device for the registered user's directory list, using that user's name and the
     * device IP and port. The reply comes back to recallHandleSuccess under
     * COMMAND_SEND_SECURITY_GET_UDIR_LIST.
     */
    private void getRootFile() {
        String strUserName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname();
        GetUserDirList getDir = new GetUserDirList(strUserName,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, getDir);
    }

    
    @Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
		case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
			AclDirList list = (AclDirList) taskReceive.getReceiveData();
			setBackupSavePath(list);
			break;
			
		// PROPFIND succeeded, so the folder at currtTestPath exists and the chain moves one level:
		// uploadDeviceDir, then uploadDeviceDirs, then uploadDevicePhoneDir, then
		// uploadDevicePhoneDirs. Once the last level is confirmed, no branch matches and
		// LOAD_DATA_FINISH is posted.
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
            		"currtTestPath = " + currtTestPath + "  uploadDeviceDir"
                    + uploadDeviceDir);
            // The second level is matched in both URL-encoded and decoded form because ceratDir
            // stores currtTestPath in re-encoded form before creating it.
            if(currtTestPath.equals(uploadDeviceDir)){
				currtTestPath = uploadDeviceDirs;
				isExistDir(currtTestPath);
			}else if (currtTestPath.equals(UtilTools.getURLCodeInfoFromUTF8(uploadDeviceDirs)) 
					|| currtTestPath.equals(UtilTools.getUTF8CodeInfoFromURL(uploadDeviceDirs))){
				currtTestPath = uploadDevicePhoneDir;
				isExistDir(currtTestPath);
			}else if(currtTestPath.equals(uploadDevicePhoneDir)){
				currtTestPath = uploadDevicePhoneDirs;
				isExistDir(currtTestPath);
			}else{				
				mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
			}
			break;
		// MKCOL succeeded, so the folder now exists and the same advance as after a successful
		// PROPFIND applies; the next level is still checked with PROPFIND before anything is
		// created.
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
			if(currtTestPath.equals(uploadDeviceDir)){
				currtTestPath = uploadDeviceDirs;
				isExistDir(currtTestPath);
			}else if (currtTestPath.equals(UtilTools.getURLCodeInfoFromUTF8(uploadDeviceDirs)) 
					|| currtTestPath.equals(UtilTools.getUTF8CodeInfoFromURL(uploadDeviceDirs))){
				currtTestPath = uploadDevicePhoneDir;
				isExistDir(currtTestPath);
			}else if(currtTestPath.equals(uploadDevicePhoneDir)){
				currtTestPath = uploadDevicePhoneDirs;
				isExistDir(currtTestPath);
			}else{				
				mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
			}
		default:
			break;
		}
	}
	
    @Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
		// A failed PROPFIND is treated as a missing folder, so the current level is created with
		// MKCOL.
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			ceratDir();
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
			mContext.sendBroadcast(new Intent(ACTION_BACKUP_FINISH));
			break;
		case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
		case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET:
			mContext.sendBroadcast(new Intent(ACTION_BACKUP_FINISH));
			break;
		default:
			break;
		}
	}

	/**
	 * Any exception on the three chain commands ends the run with ACTION_BACKUP_FINISH; other
	 * command IDs are ignored.
	 */
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
		case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
			mContext.sendBroadcast(new Intent(ACTION_BACKUP_FINISH));
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
	}

	private void setBackupSavePath(AclDirList list){
		List<AclPathInfo> listAclInfo = list.getListAclInfo();
		if (listAclInfo.size() != 0) {
			for (AclPathInfo listInfo : listAclInfo) {
				// Only the first ACL entry is used, because the break exits after it. The prefix
				// is added only when uploadDeviceDir does not already contain that path. With path
				// "/p", "Backup" becomes "/p/Backup" and "Backup/Phone Backup" becomes
				// "/p/Backup/Phone Backup"; on a later run "/p/Backup" already contains "/p", so
				// the prefix is not added twice.
				if (!uploadDeviceDir.contains(listInfo.getPath())) {
					uploadDeviceDir = listInfo.getPath() + "/" + uploadDeviceDir;
					uploadDeviceDirs = listInfo.getPath() + "/" + uploadDeviceDirs;
				}
				
				break;
			}
			
			// 手机目录名称为手机型号+mac
			currtTestPath = uploadDeviceDir;
			// Colons are removed from the MAC, so model "M" and MAC "aa:bb" give the folder
			// "M(aabb)" under uploadDeviceDirs; the whole path is then URL-encoded.
			String mac = GetPhoneMac.recupAdresseMAC(mContext);
			mac = mac.replace(":", "");
			String model = Build.MODEL;
			
			uploadDevicePhoneDir = uploadDeviceDirs + "/" +model + "(" + mac + ")";
			uploadDevicePhoneDir = UtilTools.getURLCodeInfoFromUTF8(uploadDevicePhoneDir);
			uploadDevicePhoneDirs = uploadDevicePhoneDir + "/" + DEFAULTCAMERA;
		}
		// Runs even when the ACL list is empty, using whatever currtTestPath already holds; with
		// no path yet, the backup ends.
		if (currtTestPath == null) {
			mContext.sendBroadcast(new Intent(ACTION_BACKUP_FINISH));
			return;
		}
		// Starts the chain with a PROPFIND on the current level.
		isExistDir(currtTestPath);

	}

	/**
	 * The parameter shadows the field, so only this local copy is URL-encoded for the request, and
	 * the field keeps the form the callbacks compare against. Depth 0 asks about the folder
	 * itself, not its contents.
	 */
	private void isExistDir(String currtTestPath) {
		UtilTools.getUTF8CodeInfoFromURL(currtTestPath);
		currtTestPath = UtilTools.getURLCodeInfoFromUTF8(currtTestPath);
        String ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        PropFindFile pf = new PropFindFile(currtTestPath,ip,port);
        pf.setDepth(0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST
        		,11, pf);
    }
    
    /**
     * Decodes and then re-encodes currtTestPath, stores that form back in the field, and sends
     * MKCOL for it; the reply arrives under COMMAND_SEND_WEBDAV_MKCOL_FOLDER.
     */
    private void ceratDir(){
		currtTestPath = UtilTools.getUTF8CodeInfoFromURL(currtTestPath);
		currtTestPath = UtilTools.getURLCodeInfoFromUTF8(currtTestPath);
		com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
		"creat ------------------- " + "currtTestPath = " + currtTestPath);
		wifiDJniDaoImpl.sendMkcolFolderCommand(currtTestPath, this);
    }

}
