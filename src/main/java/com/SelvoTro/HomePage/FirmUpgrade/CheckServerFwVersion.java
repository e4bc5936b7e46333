/*
 * Checks a firmware update server for a newer build and downloads it. Either start method stores
 * the callback and the source of the serial number and current version, builds the query URL and
 * sends a JSON GET. handlerFwVersionInfo saves the reply in fwVersionUpdataInfo. When an update is
 * offered, it fetches an XML file under the reported firmware URL, whose md5 is kept in
 * mFwInfoBean. downloadFWHandler reads both stored objects, so it can only run after that chain
 * has reported an update through getNewFwVersion; it checks the saved file's MD5 against the XML
 * value before calling downLoadFWResult.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

import android.os.Environment;

import com.SelvoTro.apkUpdata.RequestServer;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.FileDigestGet;
import valsadex.BasicHandleRelated.common.utils.OkHttp3Util;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CheckServerFwVersion {

    //检测固件的接口
    private static final String FW_HEAD_FIELD = System.getProperty("coodisk.server", "http://fwupdate.example") + "/media/fw_update?sn=";
    /**
     * The query URL is built as head + serial + FW_MIDDLE_FIELD + version + FW_TAIL_FIELD. For
     * example, serial 123 and version 1.0 give ".../media/fw_update?sn=123&fwver=1.0&output=json".
     */
    private static final String FW_TAIL_FIELD = "&output=json";
    private static final String FW_MIDDLE_FIELD = "&fwver=";

    //请求数据命令
    private final int GET_FWINFO_CMD = 1;

    //下载固件
    private final int DOWNLOAD_FW_CMD = 2;

    //获取针对不同设备详细固件信息
    private final int GET_FWDETAILINFO_CMD = 3;

    //是否有新固件的标志
    private boolean isNew;

    /**
     * Filled by handlerFwVersionInfo and later read by getServerFwDetailContent and the download
     * path.
     */
    private FwVersionUpdataInfo fwVersionUpdataInfo;
    /**
     * Filled by handlerFwDetailInfo; its md5 is what both download checks compare against, so it
     * must exist before a download.
     */
    private FwInfoBean mFwInfoBean;
    /**
     * Only set by startCheckFwVersion, and getCurrentFirmwareVersion dereferences it, so the plain
     * check must go through that method.
     */
    private AutoUpdate mAutoUpdate;

    /**
     * Only set by startCheckStorageFwVersion, which needs it before building the storage URL.
     */
    private AOADeviceFirmInfo mAoaDeviceFirmInfo;

    //检测固件的回调
    private CheckFwVersionCallback checkFwVersionCallback;

    /**
     * getNewFwVersion receives (false, null) on every failure or when no update is offered. It
     * receives (true, info) only after the detail XML yields a non-empty firmware_md5.
     */
    public interface CheckFwVersionCallback {
        //返回获取的服务端配置信息
        void getNewFwVersion(boolean isNew, FwVersionUpdataInfo fwVersionUpdataInfo);

        //下载固件是否成功
        void downLoadFWResult(boolean ret, String filePath);
    }

    public CheckServerFwVersion() {

    }

    //获取检测固件Json的url
    private String getCheckUpdateFwConfigUrl() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "getCheckUpdateFwConfigUrl()");
        // Long.valueOf drops leading zeros from the serial, so "00123" is sent as 123. A serial
        // that is not a plain integer makes it throw NumberFormatException.
        String fwUrl = FW_HEAD_FIELD + Long.valueOf(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN()) + FW_MIDDLE_FIELD + getCurrentFirmwareVersion() + FW_TAIL_FIELD;
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "getCheckUpdateFwConfigUrl() fwUrl = " + fwUrl);
        return fwUrl;
    }

    //存储设备获取检测固件Json Url
    private String getStorageCheckUpdateFwConfigUrl() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "getCheckUpdateFwConfigUrl()");
        String fwUrl = FW_HEAD_FIELD + mAoaDeviceFirmInfo.getSn() + FW_MIDDLE_FIELD + mAoaDeviceFirmInfo.getFwVersion() + FW_TAIL_FIELD;
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "getCheckUpdateFwConfigUrl() fwUrl = " + fwUrl);
        return fwUrl;
    }

    //开始检测固件版本
    public void startCheckFwVersion(CheckFwVersionCallback checkFwVersionCallback, AutoUpdate mAutoUpdate) {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "startCheckFwVersion()");
        // The callback is stored before the request is sent because both response listeners read
        // this field when they report a result.
        this.checkFwVersionCallback = checkFwVersionCallback;
        this.mAutoUpdate = mAutoUpdate;

        getServerFwVersionContent(getCheckUpdateFwConfigUrl());
    }

    //开始检测存储设备固件版本
    public void startCheckStorageFwVersion(CheckFwVersionCallback checkFwVersionCallback, AOADeviceFirmInfo mAoaDeviceFirmInfo) {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "startCheckFwVersion()");
        this.checkFwVersionCallback = checkFwVersionCallback;
        this.mAoaDeviceFirmInfo = mAoaDeviceFirmInfo;

        // The URL is built only after the field is assigned, because
        // getStorageCheckUpdateFwConfigUrl reads mAoaDeviceFirmInfo.
        getServerFwVersionContent(getStorageCheckUpdateFwConfigUrl());
    }


    private String getCurrentFirmwareVersion() {
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "getCurrentFirmwareVersion()");
        // 获取当前固件版本
        String versionCode = mAutoUpdate.getLocalFirmwareVersion();
        LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "getCurrentFirmwareVersion() versionCode = " + versionCode);
        return versionCode;
    }

    /**
     * 获取服务端固件升级信息配置文件
     *
     * @param versionUrl
     */
    private void getServerFwVersionContent(String versionUrl) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getServerFwVersionContent() versionUrl = " + versionUrl);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(versionUrl, RequestMethod.GET);
        // GET_FWINFO_CMD is passed as the request's what value; the listener's switch statements
        // only act on that value.
        RequestServer.getInstance().add(GET_FWINFO_CMD, request, registerJSONRequestListener);
    }

    private OnResponseListener<JSONObject> registerJSONRequestListener = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "registerJSONRequestListener onStart() what = " + what);
        }

        @Override
        public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<JSONObject> response) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "registerJSONRequestListener onSucceed() what = " + what);
            switch (what) {
                case GET_FWINFO_CMD: {
                    handlerFwVersionInfo(response);
                    break;
                }
                default: {
                    break;
                }
            }
        }

        @Override
        public void onFailed(int what, com.yanzhenjie.nohttp.rest.Response<JSONObject> response) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "registerJSONRequestListener onFailed() what = " + what);
            switch (what) {
                case GET_FWINFO_CMD: {
                    // A failed version query is reported to the caller the same way as "no new
                    // firmware".
                    checkFwVersionCallback.getNewFwVersion(false, null);
                    break;
                }
                default: {
                    break;
                }
            }
        }

        @Override
        public void onFinish(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "registerJSONRequestListener onFinish() what = " + what);
        }
    };

    /**
     *  获取固件的详细信息（xml）
     */
    private void getServerFwDetailContent(String fwUrl) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getServerFwDetailContent() fwUrl = " + fwUrl);
        // This tests the stored fwurl rather than the parameter; the only caller passes that same
        // value. On an empty URL it returns without invoking any callback.
        if("".equals(fwVersionUpdataInfo.getFwurl())) {
            return;
        }
        String fw = "fw";
        String url2 = fwUrl + File.separator + fw;
        okhttp3.Request noHttprequest = new okhttp3.Request.Builder()
                .url(url2)
                .build();
        OkHttp3Util.getInstance().enqueue(noHttprequest, requestFwCallback);
    }

    private Callback requestFwCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "requestFwCallback onFailure()");
            // A failed detail request also ends the check as "no new firmware".
            checkFwVersionCallback.getNewFwVersion(false, null);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The whole body is read into one string before parsing, because the XML parser below
            // reads from a StringReader.
            String responseBody = response.body().string();
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "requestFwCallback onResponse() response = " + response.toString() + "; responseBody = " + responseBody);
            handlerFwDetailInfo(responseBody);
        }
    };

    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "mDownloadListener onStart() what = " + what);
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "mDownloadListener onDownloadError() what = " + what);
            checkFwVersionCallback.downLoadFWResult(false, null);
        }

        @Override
        public void onFinish(int what, String filePath) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "mDownloadListener onFinish() what = " + what + "; filePath = " + filePath);
            // A null path returns without calling downLoadFWResult.
            if (null == filePath) {
                return;
            }
            String md5Str = FileDigestGet.getFileMD5(new File(filePath));
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "mDownloadListener onFinish() md5Str = " + md5Str);
            // Success needs stored detail info and a computed digest whose text equals
            // firmware_md5 exactly; any other outcome reports (false, null).
            if (mFwInfoBean != null && null != md5Str) {
                if (mFwInfoBean.getFirmwaremd5().equals(md5Str)) {
                    checkFwVersionCallback.downLoadFWResult(true, filePath);
                } else {
                    checkFwVersionCallback.downLoadFWResult(false, null);
                }
            } else {
                checkFwVersionCallback.downLoadFWResult(false, null);
            }
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {

        }

        @Override
        public void onCancel(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "mDownloadListener onCancel() what = " + what);
            checkFwVersionCallback.downLoadFWResult(false, null);
        }
    };

    /**
     * 处理获取的设备固件信息
     *
     * @param responseBody
     */
    private void handlerFwDetailInfo(String responseBody) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "handlerFwDetailInfo() xmlStr = " + responseBody);
        try {
            String xmlStr = responseBody;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlStr));

            int eventType = parser.getEventType();
            String vendor = "";
            String product = "";
            String firmware = "";
            String firmwareMd5 = "";
            // Walks every parser event until the end of the document. Only a START_TAG whose name
            // matches reads its text through nextText. Tags that are missing leave "", and a
            // repeated tag keeps its last value.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        if (nodeName.equals("vendor")) {
                            vendor = parser.nextText();
                        } else if (nodeName.equals("product")) {
                            product = parser.nextText();
                        } else if (nodeName.equals("firmware")) {
                            firmware = parser.nextText();
                        } else if (nodeName.equals("firmware_md5")) {
                            firmwareMd5 = parser.nextText();
                        }
                        break;
                    }
                    default: {
                        break;
                    }

                }
                eventType = parser.next();
            }
            // The bean is stored even when the md5 turns out empty, so a later download would
            // compare against an empty string.
            mFwInfoBean = new FwInfoBean();
            mFwInfoBean.setVendor(vendor);
            mFwInfoBean.setProduct(product);
            mFwInfoBean.setFirmware(firmware);
            mFwInfoBean.setFirmwaremd5(firmwareMd5);
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "handlerFwDetailInfo() mFwInfoBean = " + mFwInfoBean.toString());
            // Without an expected checksum a download could never be verified, so the check is
            // reported as no update.
            if (null == firmwareMd5 || "".equals(firmwareMd5)) {
                checkFwVersionCallback.getNewFwVersion(false, null);
                return;
            }
            // isNew was set by handlerFwVersionInfo earlier in the same chain; this branch is only
            // reached when it was true.
            checkFwVersionCallback.getNewFwVersion(isNew, fwVersionUpdataInfo);
        } catch (Exception e) {
            // Any parse or setup exception is reported as no update and then logged.
            checkFwVersionCallback.getNewFwVersion(false, null);
            LogWD.writeMsg(e);
        }
    }

    /**
     * 下载固件
     */
    protected void downloadFWHandler() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "downloadFWHandler()");
        // folderName is only used in the log line here; the callback rebuilds the same directory
        // path itself.
        String folderName = Environment.getExternalStorageDirectory().getPath() + File.separator + AppPathInfo.app_package_name + "/TransferCache/";
        // The download address joins the server's fwurl and filename, e.g. "a/b" and "fw.bin"
        // become "a/b/fw.bin".
        String url = fwVersionUpdataInfo.getFwurl() + File.separator + fwVersionUpdataInfo.getFwname();
        if(url.contains("//")) {
            url = url.replace("//","/");
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "downloadFWHandler() downloadUrl = " + url + "; folderName = " + folderName);

        okhttp3.Request noHttprequest = new okhttp3.Request.Builder()
                .url(url)
                .build();
        OkHttp3Util.getInstance().enqueue(noHttprequest, callback);
    }
    /**
     * Saves the downloaded body to the transfer cache under the server-supplied file name, then
     * verifies its MD5 against mFwInfoBean.
     */
    private Callback callback = new Callback() {


        @Override
        public void onFailure(Call call, IOException e) {
            checkFwVersionCallback.downLoadFWResult(false, null);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            InputStream is = response.body().byteStream();

            String cacheDir = Environment.getExternalStorageDirectory().getPath() + File.separator + AppPathInfo.app_package_name + "/TransferCache/";
            String folderName = cacheDir + fwVersionUpdataInfo.getFwname();
            // Canonical paths resolve any "." or ".." in the file name. A name like "../x.bin"
            // ends up outside the cache directory and is rejected with (false, null) before
            // anything is written.
            String cacheDirPath = new File(cacheDir).getCanonicalPath() + File.separator;
            if (!new File(folderName).getCanonicalPath().startsWith(cacheDirPath)) {
                is.close();
                checkFwVersionCallback.downLoadFWResult(false, null);
                return;
            }
            // Copies the body in 16 KiB chunks and stops once read returns zero or -1.
            OutputStream os = new FileOutputStream(new File(folderName));
            //以流的方式 写 读  的方式 ，保存到本地
            byte[] buf = new byte[1024 * 16];
            int len = 0;
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
            is.close();
            os.close();
            // The digest of the written file is compared with the checksum from the detail XML. A
            // match reports success with the local file path.
            String md5Str = FileDigestGet.getFileMd52(new File(folderName));
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "mDownloadListener onFinish() md5Str = " + md5Str);
            if (mFwInfoBean != null && null != md5Str) {
                if (mFwInfoBean.getFirmwaremd5().equals(md5Str)) {
                    checkFwVersionCallback.downLoadFWResult(true, folderName);
                } else {
                    checkFwVersionCallback.downLoadFWResult(false, null);
                }
            } else {
                checkFwVersionCallback.downLoadFWResult(false, null);
            }
        }
    };

    /**
     * 处理服务端配置信息
     *
     * @param response
     */
    private void handlerFwVersionInfo(com.yanzhenjie.nohttp.rest.Response<JSONObject> response) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "handlerFwVersionInfo()");
        // These defaults are stored when no update is offered; fwVer stays null, which replaces
        // the bean's "" default.
        String needupDate = null;
        String filname = "", fwur = "", fwVer = null, changeLog = "";
        try {
            JSONObject jsonObject = response.get();
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "handlerFwVersionInfo() jsonObject = " + jsonObject);
            // getString throws JSONException when the key is absent, and that ends in the catch
            // below as no update.
            needupDate = jsonObject.getString("needupdate");
            // Any value other than the exact text "0" counts as an update, e.g. "1" or "2".
            if (!needupDate.equals("0")) {
                isNew = true;
                filname = jsonObject.getString("filename");
                // Removes every backslash character from the URL text the server returns.
                fwur = jsonObject.getString("fwurl").replace("\\", "");
                fwVer = jsonObject.getString("fwver");
                changeLog = jsonObject.getString("changelog");
            } else {
                isNew = false;
            }
            fwVersionUpdataInfo = new FwVersionUpdataInfo();
            fwVersionUpdataInfo.setNeedupdate(needupDate);
            fwVersionUpdataInfo.setFwurl(fwur);
            fwVersionUpdataInfo.setFwname(filname);
            fwVersionUpdataInfo.setFwver(fwVer);
            fwVersionUpdataInfo.setChangelog(changeLog);
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "handlerFwVersionInfo(); fwVersionUpdataInfo = " + fwVersionUpdataInfo.toString());
            // Only an offered update leads to the second request; otherwise the caller is told
            // right away that there is nothing new.
            if (isNew) {
                getServerFwDetailContent(fwVersionUpdataInfo.getFwurl());
            } else {
                checkFwVersionCallback.getNewFwVersion(false, null);
            }
        } catch (JSONException e) {
            checkFwVersionCallback.getNewFwVersion(false, null);
            LogWD.writeMsg(e);
        }

    }
}
