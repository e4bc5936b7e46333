/*
 * Uploads captured photos and recorded videos to the connected device, either as WebDAV commands
 * to a Wi-Fi disk or through a synchronous USB-storage write, depending on a fixed transfer
 * switch. A single shared instance is built lazily. Building it requests the device's directory
 * list, and the reply sets the default photo and video folders. Before an upload,
 * judgeCanUploadPicture or judgeCanUploadVideo records what is being uploaded and sends a folder
 * query; if that query fails, the folder is created. Results go to a static WiFiCmdRecallHandle,
 * which is cast to NewCameraActivity, so setCmdViewRecallHandler and setmContext must be called
 * before any replies arrive.
 */
package com.SelvoTro.newCamera.camera;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;

import com.SelvoTro.newCamera.activity.NewCameraActivity;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 拍照/录制视频 上传到 设备
 * <p>
 * 上传前先判断设备上的文件夹是否存在，不存在则创建
 */

public class CameraVideoUploadDevcieHandler implements IRecallHandle {

    private static final String CAMERA_FOLDER = "/Camera/";
    private static final String PICTURE_FOLDER_NAME = "/Photo";
    private static final String VIDEO_FOLDER_NAME = "/Video";
    /**
     * Passed unchanged to the picture-success listener after a USB-storage photo upload; this
     * class never assigns it.
     */
    public static byte[] data;
    /**
     * Starts at -1. The judge methods set it to 1 for a photo and 2 for a video, and it decides
     * both the reaction to a folder-query error and which path is reported after a WebDAV upload.
     */
    public static int curIsUploadWhat = -1;

    /**
     * Created lazily by getInstance under mLock.
     */
    private static CameraVideoUploadDevcieHandler instance = null;
    private static Lock mLock = new ReentrantLock();

    /**
     * Static, so every instance shares it. The upload paths cast it to NewCameraActivity, so it
     * must be that activity.
     */
    private static WiFiCmdRecallHandle mWiFiCmdRecallHandle;

    /**
     * Set by each Wi-Fi-disk upload and read later, when the upload-success reply builds the saved
     * path.
     */
    String currentFileName;
    /**
     * Both default paths stay null until the directory-list reply reaches getDeviceDefaultPath.
     */
    public String devicePictureDefaultPath;
    public String deviceVideoDefaultPath;
    private String deviceRootPath;
    ProccessPointInfo proccessPointInfo = null;

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;
    private long errorCode;
    private OnUpLoadPictureSuccessListener loadPictureSuccessListener;

    //是功能切换 WiFi硬盘或U盘
    public final static int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

    /**
     * The directory-list request uses this object as its callback; the reply arrives in
     * recallHandleSuccess.
     */
    private CameraVideoUploadDevcieHandler() {
        wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
        wifiDJniDaoImpl.getUdirList(this);
    }

    public static CameraVideoUploadDevcieHandler getInstance() {
        // The lock is taken only while no instance exists, and a second check inside it keeps two
        // threads from each creating one.
        if (instance == null) {
            mLock.lock();
            try {
                if (instance == null) {
                    instance = new CameraVideoUploadDevcieHandler();
                }
            } finally {
                mLock.unlock();
            }
        }
        return instance;
    }

    private Context mContext;

    /**
     * 设置初始化注册监听事物
     *
     * @param recallHandle
     */
    public void setCmdViewRecallHandler(WiFiCmdRecallHandle recallHandle) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "setCmdViewRecallHandler()");
        CameraVideoUploadDevcieHandler.mWiFiCmdRecallHandle = recallHandle;
    }

    /**
     * 判断文件夹是否存在
     *
     * @param path
     */
    public void isFolderExist(String path) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "isFolderExist()");
        // For a null or empty path nothing is sent, so no callback follows.
        if (path != null && !path.equals("")) {
            // The path goes through the same two UtilTools conversions that are applied before a
            // WebDAV upload.
            path = UtilTools.getUTF8CodeInfoFromURL(path);
            path = UtilTools.getURLCodeInfoFromUTF8(path);
            PropFindFile propFindFile = new PropFindFile(path,
                    RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP()
                    ,
                    RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort())
                    ;
            // A WebDAV depth of 0 asks only about the folder itself, not its contents. Success is
            // passed on; an error leads recallHandleError to create the folder.
            propFindFile.setDepth(0);
            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, propFindFile);
        }
    }


    /**
     * 创建图片路径
     */
    private void createPictureFolder() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "createPictureFolder()");
        wifiDJniDaoImpl.sendMkcolFolderCommand(devicePictureDefaultPath, this);
    }

    /**
     * 创建视频路径
     */
    private void createVideoFolder() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "createVideoFolder()");
        wifiDJniDaoImpl.sendMkcolFolderCommand(deviceVideoDefaultPath, this);
    }

    /**
     * 拍照上传图片到设备
     *
     * @param desDir 源文件 路径
     */
    public void uploadPicture(String desDir) {
        final int currentWay = TRANSFER_CURRENT_WAY;// 当前是WiFi硬盘还是U盘
        com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "TRANSFER_CURRENT_WAY: " + currentWay);
        // A TRANSFER_CURRENT_WAY of 1 selects the Wi-Fi disk; any other value selects USB storage.
        if (currentWay == 1) {
            uploadFileForWiFiDisk(desDir, 1);
        } else {
            uploadFileForUStorage(desDir);
        }
    }

    /**
     * 上传文件到WiFi硬盘
     *
     * @param desDir
     * @param pathType 1 图片, 2 视频
     */
    private void uploadFileForWiFiDisk(String desDir, int pathType) {
        String fileName = getFileNameFromPath(desDir);
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "uploadPicture() " + "desDir = " + desDir + " pathType = " + pathType + " devicePictureDefaultPath = " + devicePictureDefaultPath + " deviceVideoDefaultPath = " + deviceVideoDefaultPath);
        currentFileName = fileName;
        // For a pathType other than 1 or 2, nothing is sent and no callback follows.
        if (pathType == 1) {
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "uploadFileForWiFiDisk " + "拍照结束--源文件=" + desDir + "-- 设备路径=" + devicePictureDefaultPath);
            // The converted path is stored back in the field, and the upload-success reply later
            // joins it with currentFileName.
            devicePictureDefaultPath = UtilTools.getUTF8CodeInfoFromURL(devicePictureDefaultPath);
            devicePictureDefaultPath = UtilTools.getURLCodeInfoFromUTF8(devicePictureDefaultPath);
            wifiDJniDaoImpl.sendUploadCommand(this, desDir, fileName, devicePictureDefaultPath);
        } else if (pathType == 2) {
            deviceVideoDefaultPath = UtilTools.getUTF8CodeInfoFromURL(deviceVideoDefaultPath);
            deviceVideoDefaultPath = UtilTools.getURLCodeInfoFromUTF8(deviceVideoDefaultPath);
            wifiDJniDaoImpl.sendUploadCommand(this, desDir, fileName, deviceVideoDefaultPath);
        }
    }

    /**
     * 上传文件到U盘
     *
     * @param desDir
     */
    private void uploadFileForUStorage(String desDir) {
        com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "desDir: " + desDir);
        com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "devicePictureDefaultPath: " + devicePictureDefaultPath);
        final String fileName = getFileNameFromPath(desDir);
        // Example: devicePictureDefaultPath "/a/Photo" and desDir "/sdcard/x/p1.jpg" give
        // "/a/Photo/p1.jpg".
        String devicePicPath = devicePictureDefaultPath + "/" + fileName;
        com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "fileName: " + fileName);
        com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "savePath: " + devicePicPath);
        proccessPointInfo = new ProccessPointInfo();
        // The thumbnail cache name is the MD5 key of the device path, so the thumbnail is found by
        // where the file was stored on the device.
        String md5Key = UtilTools.cachePathMD5ValueForKey(devicePicPath);
        String thumbPath = AppPathInfo.getThumbPath() + md5Key;
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "uploadFileForUStorage " + "拍照结束--源文件=" + desDir + "-- 设备路径=" + devicePicPath + "---MD5 = " + md5Key + "-->" + thumbPath);
        // The write happens on the calling thread. A nonzero result is stored and reported under
        // the WebDAV upload id, so receivers handle both transports the same way.
        int err = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(desDir, devicePicPath, 0, 0, proccessPointInfo);// 第二个参数代表上传到哪，第一个参数代表上传地址及文件
        if (err != 0) {
            setErrorCode(err);
            mWiFiCmdRecallHandle.errorRecall(CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE);
        } else {
            // The listener is optional and is notified before the activity receives the saved
            // path.
            if (loadPictureSuccessListener != null) {
                loadPictureSuccessListener.OnUpLoadPictureSuccess(data, thumbPath, devicePicPath);
            }

            ((NewCameraActivity) mWiFiCmdRecallHandle).setPicVideoSaveDevicePath(devicePicPath);
            mWiFiCmdRecallHandle.successRecall(CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE);
        }
    }

    /**
     * 上传视频文件到U盘
     *
     * @param desDir
     */
    private void uploadVideoFileForUStorage(final String desDir) {
        // Unlike the photo variant, this neither notifies the picture listener nor computes a
        // thumbnail path.
        final String fileName = getFileNameFromPath(desDir);
        String deviceVideoPath = deviceVideoDefaultPath + "/" + fileName;
        proccessPointInfo = new ProccessPointInfo();
        int err = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(desDir, deviceVideoPath, 0, 0, proccessPointInfo);// 第二个参数代表上传到哪，第一个参数代表上传地址及文件
        if (err != 0) {
            setErrorCode(err);
            mWiFiCmdRecallHandle.errorRecall(CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE);
        } else {
            ((NewCameraActivity) mWiFiCmdRecallHandle).setPicVideoSaveDevicePath(deviceVideoPath);
            mWiFiCmdRecallHandle.successRecall(CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE);
        }
    }

    /**
     * 录制视频上传视频到设备
     *
     * @param recordPath
     */
    public void uploadVideo(String recordPath) {
        // Exceptions from either video route are printed and dropped, so the caller gets no
        // callback for them.
        try {
            final int currentWay = TRANSFER_CURRENT_WAY;// 当前是WiFi硬盘还是U盘
            if (currentWay == 1) {
                uploadFileForWiFiDisk(recordPath, 2);
            } else {
                uploadVideoFileForUStorage(recordPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从路径中获取文件名称
     *
     * @param pathStr 路径地址
     * @return
     */
    private String getFileNameFromPath(String pathStr) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getFileNameFromePath() pathStr = " + pathStr);
        // Example: "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path with no slash gives lastIndexOf -1,
        // so the whole string is returned.
        int index = pathStr.lastIndexOf('/');
        return pathStr.substring(index + 1, pathStr.length());
    }

    public interface OnUpLoadPictureSuccessListener {
        void OnUpLoadPictureSuccess(byte[] data, String thumbPath, String savePath);
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // The reply is routed by the id of the task that was sent.
        final int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleSuccess() successTypeID = " + successTypeID);
        switch (successTypeID) {
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                getDeviceDefaultPath(taskReceive);
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                mWiFiCmdRecallHandle.successRecall(successTypeID);//通过监听同步数据
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
                // The success path is chosen on a new thread: 2 selects the video folder, and any
                // other value of curIsUploadWhat selects the photo folder.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String savePath;
                        if (curIsUploadWhat == 2) {
                            savePath = deviceVideoDefaultPath + "/" + currentFileName;
                        } else {
                            savePath = devicePictureDefaultPath + "/" + currentFileName;
                        }
                        ((NewCameraActivity) mWiFiCmdRecallHandle).setPicVideoSaveDevicePath(savePath);
                        mWiFiCmdRecallHandle.successRecall(successTypeID);
                    }
                }).start();
                break;
            default:
                mWiFiCmdRecallHandle.successRecall(successTypeID);
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        final int errorTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        // The code is stored before dispatching, so getErrorCode already returns it when
        // errorRecall runs.
        setErrorCode(taskReceive.getErrorinfo().getErrCode());
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleError errorTypeID = " + errorTypeID + " ErrorCode = " + taskReceive.getErrorinfo().getErrCode());
        switch (errorTypeID) {
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                // A folder-query error is taken to mean the folder is missing. For 0 or the
                // initial -1, nothing is created and no callback is made.
                if (curIsUploadWhat == 0) {
                    //不作任何处理
                } else if (curIsUploadWhat == 1) {
                    createPictureFolder();
                } else if (curIsUploadWhat == 2) {
                    createVideoFolder();
                }
                break;
            default:
                mWiFiCmdRecallHandle.errorRecall(errorTypeID);
                break;
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // Exceptions are only logged; the registered handler is not told.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleException");
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
        // Progress is only logged; the cast assumes the payload is a RecallProgressInfo.
        final RecallProgressInfo recallInfo = (RecallProgressInfo) taskReceive.getReceiveData();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleProcess " + recallInfo.getPorgress());
    }

    /**
     * 获取设备上  默认拍照 路径和 拍摄视频路径
     */
    protected void getDeviceDefaultPath(TaskReceive taskReceive) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getDeviceDefaultPath()");
        AclDirList adlist = (AclDirList) taskReceive.getReceiveData();
        com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "adlist.getListAclInfo().size(): " + adlist.getListAclInfo().size());
        // With exactly one directory, it becomes the root. With an empty list, the previous paths
        // are left as they were.
        if (adlist.getListAclInfo().size() == 1) {
            deviceRootPath = adlist.getListAclInfo().get(0).getPath();
            devicePictureDefaultPath = AppPathInfo.getDeviceCameraPhotographPath(deviceRootPath);
            deviceVideoDefaultPath = AppPathInfo.getDeviceCameraVideoPath(deviceRootPath);
        } else if (adlist.getListAclInfo().size() > 1) {
            AclPathInfo aclPathInfo = null;

            List<AclPathInfo> list = adlist.getListAclInfo();

            //0.获取 默认 备份路径
            SpUtils sp = new SpUtils(mContext);
            String defaultPath = sp.getString("DEFAULT_BACKUP_PATH", "");
            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "defaultPath: " + defaultPath);
            // A saved path that is still listed is used. If it is no longer listed, the first
            // entry is used without replacing the saved value. On the first run, the first entry
            // is used and saved.
            if (!("".equals(defaultPath))) {//非首次需要获取
                for (AclPathInfo p : list) {
                    if (defaultPath.equals(p.getPath())) {
                        aclPathInfo = p;
                        break;
                    }
                }
                //列表中没有默认路径时取第一个
                if (aclPathInfo == null) {
                    aclPathInfo = list.get(0);
                }
            } else {//首次备份
                aclPathInfo = list.get(0);
                sp.putString("DEFAULT_BACKUP_PATH", aclPathInfo.getPath());
            }

            deviceRootPath = aclPathInfo.getPath();
            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "deviceRootPath: " + deviceRootPath);
            devicePictureDefaultPath = AppPathInfo.getDeviceCameraPhotographPath(deviceRootPath);
            deviceVideoDefaultPath = AppPathInfo.getDeviceCameraVideoPath(deviceRootPath);


        }
    }


    /**
     * 拍照调用,验证是不是可以上传照片
     */
     public void judgeCanUploadPicture(){
         LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"judgeCanUploadPicture()");
         // Without a known photo path, nothing is sent and curIsUploadWhat keeps its old value.
         if(devicePictureDefaultPath !=null&&!devicePictureDefaultPath .equals("")){
             curIsUploadWhat = 1;
             // This goes through the shared instance rather than this; the two are the same object
             // when the handler was obtained from getInstance.
             instance.isFolderExist(devicePictureDefaultPath);
         }
     }

    /**
     * 录制视频调用,验证是不是可以上传视频
     */
     public void judgeCanUploadVideo(){
         LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"judgeCanUploadVideo()");
         if(deviceVideoDefaultPath != null&&!deviceVideoDefaultPath .equals("")){
             curIsUploadWhat = 2;
             instance.isFolderExist(deviceVideoDefaultPath);
         }
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The listener is called only after a successful USB-storage photo upload.
     */
    public void setOnUpLoadPictureSuccessListener(OnUpLoadPictureSuccessListener loadPictureSuccessListener) {
        this.loadPictureSuccessListener = loadPictureSuccessListener;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
