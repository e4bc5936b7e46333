/*
 * Checks a storage device's firmware against an update server. When an update exists, it downloads
 * the image, verifies its MD5, uploads it to the device and tells the device to install it. Each
 * step starts an asynchronous request whose callback (OkHttp, NoHttp, the WifiDeviceHandle recall
 * or the JNI recall) starts the next. The chain runs: device auto-update info, server version
 * JSON, server XML with the MD5, device info, download or cache reuse, device directory list,
 * upload, then the upgrade command. Steps pass data along through fields such as mAutoUpdate,
 * mServerFirmwareInfo, mFwInfoBean, mSavePath, mSaveFWPath and mDeviceFWPath, so each field must
 * be set before the step that reads it. Failures go to acceptErrorHanler, which falls back to the
 * versions the device itself reported, and results reach the UI through IFirmwareUpdataDelegate.
 */
package com.SelvoTro.firmareupdata;

import com.wd.jniwlanconst.CommandSendID;
import com.SelvoTro.HomePage.FirmUpgrade.FwInfoBean;
import com.SelvoTro.HomePage.FirmUpgrade.FwVersionUpdataInfo;
import com.SelvoTro.apkUpdata.RequestServer;
import com.google.gson.Gson;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetDevInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.FileDigestGet;
import valsadex.BasicHandleRelated.common.utils.OkHttp3Util;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Receives replies on two channels: successRecall and errorRecall for commands sent through
 * WifiDeviceHandle, and the recallHandle methods for commands sent directly through
 * DeviceCommunicateJniLibInstance with this object as the receiver.
 */
public class FirmwareUpdataHandler implements WiFiCmdRecallHandle, IRecallHandle {

    /**
     * Request id given to RequestServer so the shared JSON listener can tell the version query
     * apart from other requests.
     */
    private final int GET_FWINFO_CMD = 1;
    private WifiDeviceHandle mWifiDeviceHandle;
    /**
     * The server base comes from the coodisk.server system property when it is set.
     * getCheckUpdateFwConfigUrl completes the query by appending the serial number,
     * FW_MIDDLE_FIELD, the local version and FW_TAIL_FIELD.
     */
    private static final String FW_HEAD_FIELD = System.getProperty("coodisk.server", "http://www.fwupdate-cloud.example") + "/media/fw_update?sn=";
    private static final String FW_MIDDLE_FIELD = "&fwver=";
    private static final String FW_TAIL_FIELD = "&output=json";
    /**
     * Parsed server version response. It stays null until handlerFwVersionInfo runs and is read
     * later for the base URL and file name of the image.
     */
    private FwVersionUpdataInfo mServerFirmwareInfo = null;
    /**
     * Cache directory of the current download. downloadFw2Server sets it before the request so the
     * download callback knows where to write.
     */
    private String mSavePath;
    /**
     * Target path of the image on the device. sendUploadServerFile sets it, and it is passed to
     * the upgrade command once the upload succeeds.
     */
    private String mDeviceFWPath;
    /**
     * Local image file chosen for upload, either freshly downloaded or reused from the cache.
     */
    private String mSaveFWPath;
    /**
     * Vendor, product, file and MD5 taken from the server XML; its MD5 is the expected digest for
     * both cached and downloaded files.
     */
    private FwInfoBean mFwInfoBean;
    /**
     * Device-reported local and newest versions. acceptErrorHanler does nothing while this is
     * null, so errors before the first auto-update reply produce no delegate callback.
     */
    private AutoUpdate mAutoUpdate = null;

    private DevInfo mDeviceInfo = null;
    private IFirmwareUpdataDelegate iFirmwareUpdataDelegate;
    /**
     * The WifiDeviceHandle is created with this object as its recall target, so its command
     * results come back through successRecall and errorRecall.
     */
    public FirmwareUpdataHandler(IFirmwareUpdataDelegate iFirmwareUpdataDelegate) {
        this.iFirmwareUpdataDelegate = iFirmwareUpdataDelegate;
        mWifiDeviceHandle = new WifiDeviceHandle(this);
    }

    /**
     * Starts the chain on a new thread; the answer arrives in successRecall under
     * COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE.
     */
    public void requestServerUpdataInfo (){
        Thread currentThread = new Thread() {
            @Override
            public void run() {
                sendGetUpgrade();
            }
        };
        currentThread.start();
    }

    /**
     * Needs handlerFwVersionInfo to have stored the server info first. Fetches "fw" under the
     * server's fwurl and hands the body to handlerFwDetailInfo as XML. Does nothing when no
     * version info is stored or fwurl is empty.
     */
    public void getServerFwDetailContent(){
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogWD.writeMsg(this,  LogManagerWD.MODE_FW,"requestFwCallback onFailure()");
                // A network failure falls back to the device-reported versions, with isShowToast
                // true.
                acceptErrorHanler(true);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String responseBody = response.body().string();
                LogWD.writeMsg(this, LogManagerWD.MODE_FW,"requestFwCallback onResponse() response = " + response.toString() + "; responseBody = " + responseBody);
                handlerFwDetailInfo(responseBody);
            }
        };

        if(mServerFirmwareInfo != null && !"".equals(mServerFirmwareInfo.getFwurl())){
            LogWD.writeMsg(this, LogManagerWD.MODE_FW, "getServerFwDetailContent() fwUrl = " + mServerFirmwareInfo.toString());
            final String fwUrl = mServerFirmwareInfo.getFwurl() + File.separator + "fw";
            final Request request = new Request.Builder().url(fwUrl).build();
            OkHttp3Util.getInstance().enqueue(request, callback);
        }
    }

    /**
     * With true, it installs the image uploaded to mDeviceFWPath, so sendUploadServerFile must
     * already have run. With false, it sends the plain set-version command and needs no upload.
     * The delegate is told an update is starting before either command goes out.
     */
    public void sendFrameUpgradeCmd(final boolean isfromServer){
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "sendFrameUpgradeCmd() 固件升级_发送自动升级服务器固件命令");
        if(mWifiDeviceHandle != null){
            iFirmwareUpdataDelegate.updataFW();
            if(isfromServer){
                mWifiDeviceHandle.sendServerFWUpgradeCmd(mDeviceFWPath);
            }else{
                mWifiDeviceHandle.sendSetFWUpgradeVersion();
            }
        }
    }

    /**
     * Fallback used on every failure. It compares the device-reported versions as integers after
     * stripping the dots. For example, new "1.2.4" gives 124 and local "1.2.3" gives 123; since
     * 124 > 123, both are stored for display and an update is reported with false, whereas the
     * server path reports true. Equal or lower versions report no update. A version that is not
     * only digits and dots makes Integer.parseInt throw NumberFormatException.
     */
    private void acceptErrorHanler(boolean isShowToast){
        if(mAutoUpdate != null){
            final String latestVersionCode = mAutoUpdate.getNewFirmwareVersion();
            int tempLatestVerCode = Integer.parseInt(latestVersionCode.replace(".",""));
            final String currentVersionCode = mAutoUpdate.getLocalFirmwareVersion();
            int tempCurrentVerCode = Integer.parseInt(currentVersionCode.replace(".",""));
            if(tempLatestVerCode > tempCurrentVerCode){
                MainFrameHandleInstance.getInstance().setVersion("" + latestVersionCode, "" + currentVersionCode);
                iFirmwareUpdataDelegate.needFirmwareUpdata(false);
            }else{
                iFirmwareUpdataDelegate.notFirmwareUpdata(isShowToast);
            }
        }
    }

    /**
     * Asks the device for its auto-update info; the reply lands in successRecall.
     */
    private void sendGetUpgrade(){
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "sendGetUpgrade() 固件升级_获取服务器固件版本号");
        if(mWifiDeviceHandle != null){
            mWifiDeviceHandle.sendGetFWUpgradeVersion();
        }
    }

    /**
     * Queues a JSON GET tagged GET_FWINFO_CMD; the result comes back to
     * registerJSONRequestListener.
     */
    private void getServerFwVersionContent(final String versionUrl){
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "getServerFwVersionContent() versionUrl = " + versionUrl);
        com.yanzhenjie.nohttp.rest.Request<JSONObject> request = NoHttp.createJsonObjectRequest(versionUrl, RequestMethod.GET);
        RequestServer.getInstance().add(GET_FWINFO_CMD, request, registerJSONRequestListener);
    }

    /**
     * Shared NoHttp listener. Only GET_FWINFO_CMD is acted on: success goes to
     * handlerFwVersionInfo and failure goes to the fallback with a toast.
     */
    private OnResponseListener<JSONObject> registerJSONRequestListener = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_FW, "registerJSONRequestListener onStart() what = " + what);
        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            LogWD.writeMsg(this, LogManagerWD.MODE_FW, "registerJSONRequestListener onSucceed() what = " + what);

            switch (what){
                case GET_FWINFO_CMD:
                    handlerFwVersionInfo(response);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            LogWD.writeMsg(this, LogManagerWD.MODE_FW, "registerJSONRequestListener onFailed() what = " + what);
            switch (what){
                case GET_FWINFO_CMD:
                    acceptErrorHanler(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_FW, "registerJSONRequestListener onFinish() what = " + what);
        }
    };

    /**
     * Builds the version-check URL. The serial is parsed with Long.valueOf, so a non-numeric
     * serial throws and leading zeros are dropped. For example, serial "00123" and version "1.0.2"
     * yield "?sn=123&fwver=1.0.2&output=json" after the server base.
     */
    private String getCheckUpdateFwConfigUrl(){
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "getCheckUpdateFwConfigUrl()");
        final long deviceSN = Long.valueOf(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN());
        final String versionCode = getCurrentFirmwareVersion();
        final String fwUrl = FW_HEAD_FIELD + deviceSN + FW_MIDDLE_FIELD + versionCode + FW_TAIL_FIELD;
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "getCheckUpdateFwConfigUrl() fwUrl = " + fwUrl);
        return fwUrl;
    }

    /**
     * Requires mAutoUpdate, which successRecall sets just before building the URL.
     */
    private String getCurrentFirmwareVersion() {
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "getCurrentFirmwareVersion()");
        String versionCodeLocal =  mAutoUpdate.getLocalFirmwareVersion();
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "getCurrentFirmwareVersion() versionCode = " + versionCodeLocal);
        return versionCodeLocal;
    }

    /**
     * A successful upload leads to the upgrade command. The auto-update reply stores the device
     * versions and starts the server version query.
     */
    @Override
    public void successRecall(int taskRecallTypeID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "mWiFiCmdRecallHandle successRecall() commandSendID = " + taskRecallTypeID);
        switch (taskRecallTypeID){
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
                LogWD.writeMsg(this, LogManagerWD.MODE_FW, "固件升级_上传服务器固件成功处理");
                sendFrameUpgradeCmd(true);
                break;
            case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE:
                LogWD.writeMsg(this, LogManagerWD.MODE_FW, "固件升级_当前设备的名称为: " + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName());
                // Must be stored before getCheckUpdateFwConfigUrl, which reads the local version
                // from it. It also gives the fallback versions to compare if a later step fails.
                mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
                getServerFwVersionContent(getCheckUpdateFwConfigUrl());
                break;

            default:
                break;
        }
    }

    /**
     * Any WifiDeviceHandle command failure goes to the fallback without a toast.
     */
    @Override
    public void errorRecall(int taskRecallTypeID) {
        acceptErrorHanler(false);
    }

    /**
     * Maps the JSON into FwVersionUpdataInfo and keeps it for the download steps. Only a
     * needupdate equal to the string "1" counts as an update; this stores the server version and
     * the registered device version for display. Any other value, including an absent one, reports
     * no update without a toast.
     */
    private void handlerFwVersionInfo(Response<JSONObject> response){
        String content = response.get().toString();
        Gson gson = new Gson();
        mServerFirmwareInfo = gson.fromJson(content, FwVersionUpdataInfo.class);
        if("1".equals(mServerFirmwareInfo.getNeedupdate())){
            MainFrameHandleInstance.getInstance().setVersion(mServerFirmwareInfo.getFwver(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceVersion());
            iFirmwareUpdataDelegate.needFirmwareUpdata(true);
        }else {
            iFirmwareUpdataDelegate.notFirmwareUpdata(false);
        }
    }


    /**
     * Requests device info addressed by the registered IP, port and serial. The reply reaches
     * recallHandleSuccess, where the device name picks the cache folder.
     */
    public void sendGetDevInfo(){
        final String mHandleID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        final String devIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        final int devPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "sendGetDevInfo() deviceIP = " + devIp + " devPort = " + devPort + " deviceSN = " + mHandleID);
        final GetDevInfo mGetDevInfo = new GetDevInfo(devIp, devPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SYSTEM_GET_DEV_INFO, mGetDevInfo, mHandleID);
    }

    /**
     * Walks the XML events, taking the text of vendor, product, firmware and firmware_md5 elements
     * wherever they appear and ignoring other tags; a repeated tag keeps its last value. An empty
     * or missing MD5, or any parse exception, goes to the fallback; otherwise device info is
     * requested next.
     */
    private void handlerFwDetailInfo(String xmlStr){
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "handlerFwDetailInfo() xmlStr = " + xmlStr);
        try{
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlStr));
            int eventType = xmlPullParser.getEventType();
            String vendor = "";
            String product = "";
            String firmware = "";
            String firmwareMd5 = "";
            String nodeName = "";
            while(eventType != XmlPullParser.END_DOCUMENT){
                // getName is null for non-tag events, but names are only compared in the START_TAG
                // case, where a name always exists.
                nodeName = xmlPullParser.getName();
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        if(nodeName.equals("vendor")){
                            // nextText leaves the parser on the matching END_TAG, so the following
                            // next() moves past the element.
                            vendor = xmlPullParser.nextText();
                        }else if(nodeName.equals("product")){
                            product = xmlPullParser.nextText();
                        }else if(nodeName.equals("firmware")){
                            firmware = xmlPullParser.nextText();
                        }else if(nodeName.equals("firmware_md5")){
                            firmwareMd5 = xmlPullParser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            mFwInfoBean = new FwInfoBean();
            mFwInfoBean.setVendor(vendor);
            mFwInfoBean.setProduct(product);
            mFwInfoBean.setFirmware(firmware);
            mFwInfoBean.setFirmwaremd5(firmwareMd5);
            LogWD.writeMsg(this, LogManagerWD.MODE_FW, "handlerFwDetailInfo() mFwInfoBean = " + mFwInfoBean.toString());
            if(firmwareMd5 == null || "".equals(firmwareMd5)){
                acceptErrorHanler(false);
            }else{
                sendGetDevInfo();
            }

        }catch (Exception e){
            LogWD.writeMsg(e);
            acceptErrorHanler(false);
        }
    }
    /**
     * Download callback used by downloadFw2Server. It streams the body to mSavePath/fwname,
     * reports progress, then checks the file's MD5 against mFwInfoBean before uploading.
     */
    private Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            acceptErrorHanler(true);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            // contentLength is -1 when the server sends no length; this turns progress reporting
            // off but the file is still saved.
            final long fileSize = response.body().contentLength();
            final String saveFile = mSavePath + File.separator + mServerFirmwareInfo.getFwname();
            // fwname comes from the server response. If it resolves outside the cache directory,
            // for example "../x.bin", nothing is written and the fallback runs.
            if (!isInsideDir(new File(mSavePath), new File(saveFile))) {
                LogWD.writeMsg(this, LogManagerWD.MODE_FW, "mDownloadListener invalid fwname = " + mServerFirmwareInfo.getFwname());
                response.body().close();
                acceptErrorHanler(false);
                return;
            }
            InputStream is = response.body().byteStream();
            byte[] buf = new byte[16 * 1024];
            int len = 0;
            OutputStream fos = null;
            fos = new FileOutputStream(new File(saveFile));
            long sum = 0;

            // read returns -1 at end of stream; progress is reported after every chunk of at most
            // 16 KB.
            while ((len = is.read(buf)) > 0) {
                sum += len;
                fos.write(buf, 0, len);
                if (fileSize > 0) {
                    double downloadProcess = UtilTools.getRoundDecimal(sum, fileSize, 3) * 100;
                    LogWD.writeMsg(this, LogManagerWD.MODE_FW, "mDownloadListener downloadProcess = " + downloadProcess);
                    iFirmwareUpdataDelegate.updataDownloadFWProces(downloadProcess);//提示下载的进度
                }
            }
            is.close();
            fos.close();
            final String md5Str = FileDigestGet.getFileMd52(new File(saveFile));
            LogWD.writeMsg(this, LogManagerWD.MODE_FW, "mDownloadListener onFinish() md5Str = " + md5Str);
            // On a mismatch or a missing bean, the file stays in the cache. The next
            // downloadFw2ServerBegin deletes it during its MD5 check and downloads again.
            if(mFwInfoBean != null && md5Str != null && mFwInfoBean.getFirmwaremd5().equals(md5Str)){
                //上传文件到设备
                uploadFw2Device(saveFile);
            }else{
                //提示自动升级固件失败
                acceptErrorHanler(false);
            }
        }
    };

    /**
     * Canonical paths resolve ".." and links. The trailing separator stops a sibling such as
     * "/cache/dev2/a" from passing for base "/cache/dev", since "/cache/dev/" is not a prefix of
     * it.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * 先去获取设备名称,再去下载文件到服务器
     */
    private void downloadFw2ServerBegin(){
        // The device name from GET_DEV_INFO is appended directly to the cache root. A new folder
        // always triggers a download. In an existing folder, each file is checked against the
        // expected MD5: a match is uploaded, a mismatch is deleted and re-downloaded. An empty
        // folder triggers a download.
        final String cachePath = AppPathInfo.getFWCachePath() + mDeviceInfo.getName();
        final File mFileDictory = new File(cachePath);
        if (!mFileDictory.exists()) {
            mFileDictory.mkdirs();
            downloadFw2Server(cachePath);
        }else{
            final File[] childFwFile = mFileDictory.listFiles();
            if(childFwFile.length > 0){
                for(File mFwFile : childFwFile){
                    final String md5Str = FileDigestGet.getFileMd52(mFwFile);
                    if(md5Str.equals(mFwInfoBean.getFirmwaremd5())){
                        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "之前有下载过无需再次下载，重新上传 md5Str: " + md5Str);
                        uploadFw2Device(mFwFile.getPath());
                    }else{
                        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "之前有下载过但md5不匹配重新下载 md5Str: " + md5Str);
                        mFwFile.delete();
                        downloadFw2Server(cachePath);
                    }
                }
            }else{
                downloadFw2Server(cachePath);
            }
        }
    }

    /**
     * Records savePath for the download callback and fetches fwurl/fwname, from the same base the
     * XML came from.
     */
    private void downloadFw2Server(final String savePath){
        this.mSavePath = savePath;
        final String downloadUrl = mServerFirmwareInfo.getFwurl() + File.separator + mServerFirmwareInfo.getFwname();
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "downloadFw2Server() downloadUrl = " + downloadUrl);
        final Request request = new Request.Builder().url(downloadUrl).build();
        OkHttp3Util.getInstance().enqueue(request, callback);
    }

    /**
     * 在上传固件到设备前先去获取设备目录
     */
    private void uploadFw2Device(final String saveFilePath){
        // Kept for sendUploadServerFile, which runs only after the device returns its directory
        // list to recallHandleSuccess.
        mSaveFWPath = saveFilePath;
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "uploadFw2Device filePath = " + saveFilePath);
        final String userName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname();
        final String userIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        final int userPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        GetUserDirList tempGetUserDirList = new GetUserDirList(userName, userIP, userPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, tempGetUserDirList);
    }

    /**
     * 上传系统固件文件到设备
     */
    private void sendUploadServerFile(String dirFilePath){
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "sendUploadServerFile()");
        // The delegate hears that the upload stage has started before the upload command is sent.
        iFirmwareUpdataDelegate.uploadFW();
        // dirPath is both the upload directory and the base for mDeviceFWPath, which
        // sendFrameUpgradeCmd(true) passes to the device after the upload succeeds.
        String dirPath = UtilTools.getURLCodeInfoFromUTF8(dirFilePath);
        mDeviceFWPath = dirPath + File.separator + mServerFirmwareInfo.getFwname();
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "固件升级_发送上传服务器固件命令");
        // The upload outcome is handled under COMMAND_SEND_WEBDAV_UPLOAD_FILE, with success
        // arriving in successRecall.
        mWifiDeviceHandle.sendUploadCommand(mSaveFWPath, mServerFirmwareInfo.getFwname(), dirPath);
    }

    @Override
    public void recallHandleSuccess(TaskSend mTaskSend, TaskReceive mTaskReceive) {
        int successTypeID = mTaskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "recallHandleSuccess() successTypeID = " + successTypeID);
        switch (successTypeID){
            case CommandSendID.COMMAND_SEND_SYSTEM_GET_DEV_INFO:
                // Stored for downloadFw2ServerBegin, which reads the device name from it.
                mDeviceInfo = (DevInfo) mTaskReceive.getReceiveData();
                downloadFw2ServerBegin();
                break;
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                final AclDirList acListEcho = (AclDirList) mTaskReceive.getReceiveData();
                // Uses the first writable directory and its .vst/upgrade subfolder. With no
                // writable directory, the chain stops here with no delegate callback.
                if(acListEcho != null && acListEcho.getListWriteAclInfo().size() > 0){
                    final String dirFilePath = acListEcho.getListWriteAclInfo().get(0).getPath();
                    final String dirPath = dirFilePath + "/.vst/upgrade/";
                    LogWD.writeMsg(this, LogManagerWD.MODE_FW, "固件升级_查询服务器固件是否存在路径为: " + dirPath);
                    sendUploadServerFile(dirPath);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend mTaskSend, TaskReceive mTaskReceive) {
        // Failures of the three JNI-side commands in the chain go to the fallback without a toast;
        // other ids are ignored.
        int errorTypeID = mTaskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_FW, "recallHandleSuccess() successTypeID = " + errorTypeID);
        switch (errorTypeID){
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
                acceptErrorHanler(false);
                break;
            case CommandSendID.COMMAND_SEND_SYSTEM_GET_DEV_INFO:
                acceptErrorHanler(false);
                break;
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                acceptErrorHanler(false);
                break;
            default:
                break;
        }
    }

    /**
     * Exception and progress reports from the JNI layer are not acted on.
     */
    @Override
    public void recallHandleException(TaskSend mTaskSend, TaskReceive mTaskReceive) {

    }

    @Override
    public void recallHandleProcess(TaskSend mTaskSend, TaskReceive mTaskReceive) {

    }
}
