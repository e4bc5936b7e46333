/*
 * Owns the file manager and wires it to the HTTP server and to DLNA file classification.
 * initDefaultiStorageDeiveHandle stores the Context and builds a ValsadexFileManger. It then
 * fetches the HttpserverInstanse singleton and starts it with that context and file manager. The
 * order matters: startHttpServer does nothing while mHttpServer is still null. DLNA scanning
 * starts only through startDlnaFileClassifyHandle.
 */
package com.renvenix;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.renvenix.filemanager.IFileMangerProtol;
import com.renvenix.filemanager.i4seasonfilemanager.ValsadexFileManger;
import com.renvenix.filesclassify.DLNAFileDao;
import com.renvenix.filesclassify.DLNAManager;
import com.renvenix.httpserver.HttpserverInstanse;

public class UStorageDeviceHandle{

    private static final  String  TAG = "UStorageDeviceHandle";
    private HttpserverInstanse mHttpServer;
    private DLNAManager mDlnaManager;
    private DLNAFileDao mDlnaDao;

    /**
     * Null until initDefaultiStorageDeiveHandle runs. The command facade tests it before
     * forwarding.
     */
    private IFileMangerProtol mFileManager;  //文件管理服务

    private Context mContext;

    //iStorage USB权限用的
    private String mActionString;
    private UsbManager mUsbManager;
    private PendingIntent mPendingIntent;
    private ParcelFileDescriptor mPd;
    /*初始化HttpServer信息*/
    public void initHttpServerInfo() {
        mHttpServer = HttpserverInstanse.getInstance();
        // The server can only start after mHttpServer is assigned on the line above.
        startiStorageDeviceHandle();
    }

    /*初始化Handle对象，这里使用的是任务调用者没有指定iStorageDeviceHandle使用这里的定义的*/
    public void initDefaultiStorageDeiveHandle(Context context) {
        mContext = context;
        /*默认构建了文件管理协议服务类对象*/
        mFileManager = new ValsadexFileManger(mContext);
        initHttpServerInfo();
    }

    /*启动iStorage设备处理*/
    public void startiStorageDeviceHandle() {
        Log.d(TAG, "启动iStorage设备！！！！！");
        startHttpServer();
    }

    /*停止iStorage设备处理*/
    public void stopiStorageDeviceHandle() {
        stopHttpServer();
        // Stops the server first and then the file manager's scan. The second step throws
        // NullPointerException if the file manager was never built.
        stopDlnaFileClassifyHanle();
    }

    /*停止HttpServer*/
    public void stopHttpServer() {
        if (null != mHttpServer) mHttpServer.stopHttpServer();
    }

    /*开启HttpServer*/
    public void startHttpServer() {
        if (null != mHttpServer) mHttpServer.startHttpServer(mContext, mFileManager);
    }

    /*启动DLNAFileClassify处理*/
    public void startDlnaFileClassifyHandle() {
            mDlnaManager = DLNAManager.getInstance();
            // The context is set on the shared DLNAManager before initFileClassify, which then
            // receives the file manager and is followed by the asynchronous scan.
            mDlnaManager.setContext(mContext);
        //异步加载
        mDlnaManager.initFileClassify(mFileManager);
        mDlnaManager.asynScanlValsadexDevice();
    }

    /*停止DLNAFileClassify处理*/
    public void stopDlnaFileClassifyHanle() {
        mFileManager.stopScanAllFileHandle();
    }

    /*清除DlanFileInfo记录*/
    public void clearDlnaFileInfo() {
        // mDlnaManager is assigned only in startDlnaFileClassifyHandle, so calling this earlier
        // throws NullPointerException. Records are cleared for the current device serial.
        mDlnaManager.removeAllRecordInfo(mFileManager.getDevicesSN());
    }

    public IFileMangerProtol getFileManager() {
        return mFileManager;
    }

    /*设备初始化状态通知
     *  参数意义
     *  devIsInit == 0:设备未初始化
     *  devIsInit == 1:设备已经初始化
     */
    public void deviceInitStatusNotify(int devIsInit) {

    }

    /*
     * 设备开始挂载的状态回调
     * 参数意义:
     * == 0表示设备正在挂载
     * == 1表示设备已经挂载
     * == -1表示设备挂载失败
     *
     * */
    public void deviceMountStatusNotify(int mountStatus) {

    }

    /*
     * protocolName：表示是什么协议
     * protocolExts:表示所支持的版本，例如1.0,1.1等等
     * 目前总是返回false
     * */
    public boolean supportProtocol(String protocolName, String protocolExts) {
        return false;
    }

    /*
     *向某个协议提供指定数据接口
     * protocolName:表示协议名称
     * protocolInfo:协议数据信息
     * 目前总是返回null
     * */
    public String acceptProtocolInfo(String protocolName, String protocolInfo) {
        return null;
    }
}
