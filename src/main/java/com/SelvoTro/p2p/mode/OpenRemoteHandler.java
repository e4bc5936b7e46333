/*
 * Runs the remote-access purchase and coupon flow for the registered device against a web service.
 * Each public request method builds a URL and posts it as a Message to a private background
 * HandlerThread. That thread's handler turns it into a NoHttp JSON request queued on
 * RequestServer, using the message's what as the request id. remoteRequestListener switches on
 * that id, parses the reply and reports progress, error tips and UI updates to the
 * IOpenRemoteHandlerRecall view. Status replies also fill devType and remoteInfo for the getters.
 * A successful coupon use additionally pushes expiry, SN and UUID to the device through
 * WifiDeviceHandle, whose result returns via mRemoteCmdRecallHandle.
 */
package com.SelvoTro.p2p.mode;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.SelvoTro.apkUpdata.RequestServer;
import com.SelvoTro.p2p.IOpenRemoteHandlerRecall;
import com.SelvoTro.p2p.pay.mode.PriceInfoBean;
import com.renvenix.utils.Constants;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenRemoteHandler {

    /**
     * Serves both as the Message.what for the background handler and as the request id that
     * remoteRequestListener switches on; 165, 166, 167 and 170 below are used the same way.
     */
    public static final int GETPAYLIST_HANDLER = 171;

    public static final int GETREMOTESTATUS_HANDLER = 165; //!< 获取远程状态
    public static final int GETCDKEYINFO_HANDLER = 166; //!< 获取优惠码信息
    public static final int USECDKEY_HANDLER = 167; //!< 使用优惠码设置P2P信息
    /**
     * The two UPDATE_STATUS values are passed to viewRecall.updataRemoteStatus to tell the view
     * whether the data came from a status query or from opening the service.
     */
    public static final int UPDATE_STATUS_GETINFO_SUCCESS = 169; //!< 更新页面UI成功
    public static final int UPDATE_STATUS_OPEN_SUCCESS = 170; //!< 更新页面UI成功
    public static final int USECDKEY_HANDLER_CLOSE = 170; //!< 关闭远程

    /**
     * These values, and SHOWNEWOPENVIEW_HANDLER, are only handed to viewRecall.showErrorTip, which
     * picks the tip or view to show.
     */
    public static final int QUERYREMOTESTATUS_ERROR = 161; //!< 远程查询错误，显示默认UI
    public static final int GETCDKEY_ERROR = 162; //!< 优惠码信息获取错误，显示错误提示
    public static final int OPENREMOTE_ERROR = 163; //!< 开通远程错误，显示错误提示
    public static final int SAVEDATA_ERROR = 164; //!< 保存开通信息错误，显示错误提示
    public static final int SHOWNEWOPENVIEW_HANDLER = 168; //!< 显示需要开通的UI
    /**
     * View callback set once in the constructor; every network and device result in this class is
     * reported through it.
     */
    private IOpenRemoteHandlerRecall viewRecall;

    /**
     * Dedicated thread whose looper backs mHandler, so building and queueing requests happens off
     * the caller's thread.
     */
    private HandlerThread mHandlerThread;
    private OpenRemoteThreadHandler mHandler;

    /**
     * Sends P2P settings to the device; built in the constructor with mRemoteCmdRecallHandle so
     * command outcomes come back to this class.
     */
    private WifiDeviceHandle mWifiDeviceHandle = null;

    /**
     * Stays -1 until a status reply with a non-zero error carries a devtype; a successful status
     * reply does not change it.
     */
    private int devType = -1;
    /**
     * Package-private and null until a status reply stores a map with expires, sn, uuid and days.
     */
    ArrayMap<String, String> remoteInfo;


    /**
     * 远程播放的网络请求的接口
     */
    private OnResponseListener<JSONObject> remoteRequestListener = new OnResponseListener<JSONObject>() {
        // onStart and onFinish bracket every request, showing the progress indicator before it
        // runs and hiding it afterwards whether it succeeded or failed.
        @Override
        public void onStart(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onStart() what = "+what);
            viewRecall.showOrHideProgress(true);
        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            // Branches on the request id given when the request was queued; each branch parses its
            // own reply shape.
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onSucceed() what = "+what);
            switch (what) {
                // 166 equals GETCDKEYINFO_HANDLER. With error 0 the coupon's code, days and used
                // go to the dialog as strings, e.g. days 30 and used 0 become "30" and "0"; a
                // missing key throws and falls into the catch, which shows GETCDKEY_ERROR.
                case 166:
                    try {
                        JSONObject jsonObject = response.get();
                        if (jsonObject.getInt("error") == 0) {
                            ArrayMap<String, String> dataInfo = new ArrayMap<>();
                            String codeStr = jsonObject.getString("code");
                            int days = jsonObject.getInt("days");
                            int used = jsonObject.getInt("used");
                            dataInfo.put("code", codeStr);
                            dataInfo.put("days", String.valueOf(days));
                            dataInfo.put("used", String.valueOf(used));
                            viewRecall.showCDKEYInfoDialog(dataInfo);
                        } else {
                            viewRecall.showErrorTip(GETCDKEY_ERROR);
                            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onSucceed() 获取优惠码信息错误处理");
                        }
                    } catch (Exception e) {
                        viewRecall.showErrorTip(GETCDKEY_ERROR);
                        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onSucceed() 获取优惠码信息解析异常");
                        LogWD.writeMsg(e);
                    }
                    break;
                // Status reply. With error 0 and a non-empty uuid, the reply's expiry data is
                // saved as remoteInfo and shown; an empty uuid shows QUERYREMOTESTATUS_ERROR
                // instead.
                case GETREMOTESTATUS_HANDLER:
                    try {
                        int errorCode;
                        JSONObject obj = response.get();
                        errorCode = obj.getInt("error");
                        if(errorCode == 0){
                            String uidStr = obj.getString("uuid");
                            if(uidStr==null || uidStr.isEmpty()){
                                viewRecall.showErrorTip(QUERYREMOTESTATUS_ERROR);
                                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "remoteRequestListener onSucceed() uid或sn为空.");
                            } else {
                                ArrayMap<String, String> dataInfo = getExpiresData(obj, uidStr);
                                setRemoteInfo(dataInfo);
                                // 展示服务天数和到期日期
                                viewRecall.updataRemoteStatus(UPDATE_STATUS_GETINFO_SUCCESS, dataInfo);
                            }
                        } else{
                            // A non-zero error is not treated as a failure by itself: devtype
                            // decides. For example devtype 1 stores remoteInfo and shows the
                            // purchase view, while devtype 2 shows QUERYREMOTESTATUS_ERROR. The
                            // reply must still contain uuid, expires, sn and days, or the catch
                            // shows the error tip.
                            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "remoteRequestListener onSucceed() errorCode = " + errorCode);
                            int deviceType = obj.getInt("devtype");
                            setDevType(deviceType);
                            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "remoteRequestListener onSucceed() devType = " + deviceType);
                            if(deviceType==0 || deviceType==1) {
                                String uidStr = obj.getString("uuid");
                                ArrayMap<String, String> dataInfo = getExpiresData(obj, uidStr);
                                setRemoteInfo(dataInfo);
                                // 展示购买远程服务页面
                                viewRecall.showErrorTip(SHOWNEWOPENVIEW_HANDLER);
                            } else
                                viewRecall.showErrorTip(QUERYREMOTESTATUS_ERROR);
                        }
                    } catch (Exception e) {
                        viewRecall.showErrorTip(QUERYREMOTESTATUS_ERROR);
                        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "remoteRequestListener onSucceed() 获取UUID解析异常.");
                        LogWD.writeMsg(e);
                    }
                    break;
                // Coupon use succeeded. The expiry map is shown but not stored in remoteInfo. The
                // view is updated before the device command is sent, and that command's outcome
                // arrives later through mRemoteCmdRecallHandle.
                case USECDKEY_HANDLER:
                    try{
                        JSONObject obj = response.get();
                        int errorCode = obj.getInt("error");
                        if(errorCode == 0){
                            String expireTimeStr = obj.getString("expires");
                            String devSN = obj.getString("sn");
                            String uuidStr = obj.getString("uuid");
                            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "remoteRequestListener onSucceed() 使用优惠码开通远程成功 " +
                                    "expireTimeStr = " + expireTimeStr + " devSN = " + devSN + " uuidStr = " + uuidStr);
                            ArrayMap<String, String> dataInfo = getExpiresData(obj, uuidStr);
                            //展示服务天数和到期日期
                            viewRecall.updataRemoteStatus(UPDATE_STATUS_OPEN_SUCCESS, dataInfo);
                            //设置P2P信息
                            mWifiDeviceHandle.sendSetP2PInfoToDevice(expireTimeStr, devSN, uuidStr);
                        } else{
                            viewRecall.showErrorTip(OPENREMOTE_ERROR);
                            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onSucceed() 开通远程错误处理");
                        }
                    } catch (Exception e){
                        viewRecall.showErrorTip(OPENREMOTE_ERROR);
                        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onSucceed() 开通远程解析异常");
                        LogWD.writeMsg(e);
                    }
                    break;
                // Close reply: expires, sn and uuid are read only for logging, and the view gets
                // updataRemoteStatus without a data map; a missing key still throws and shows
                // OPENREMOTE_ERROR.
                case USECDKEY_HANDLER_CLOSE:
                    try{
                        JSONObject obj = response.get();
                        int errorCode = obj.getInt("error");
                        if(errorCode == 0){
                            String expireTimeStr = obj.getString("expires");
                            String devSN = obj.getString("sn");
                            String uuidStr = obj.getString("uuid");
                            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "remoteRequestListener onSucceed() 使用优惠码开通远程成功 " +
                                    "expireTimeStr = " + expireTimeStr + " devSN = " + devSN + " uuidStr = " + uuidStr);
                            viewRecall.updataRemoteStatus(UPDATE_STATUS_OPEN_SUCCESS);
                        } else{
                            viewRecall.showErrorTip(OPENREMOTE_ERROR);
                            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onSucceed() 开通远程错误处理");
                        }
                    } catch (Exception e){
                        viewRecall.showErrorTip(OPENREMOTE_ERROR);
                        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onSucceed() 开通远程解析异常");
                        LogWD.writeMsg(e);
                    }
                    break;
                // Each element of the data array becomes one PriceInfoBean in array order, e.g.
                // {"id":1,"month":12,"price":90,"original_price":120,"tag":"x"} maps to listID 1,
                // listTime 12, discountPrice 90 and originPrice 120. A JSONException is only
                // printed and the view receives no call.
                case GETPAYLIST_HANDLER:
                    LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onFailed() 获取价格列表成功");
                    try{
                        JSONObject obj = response.get();
                        JSONArray array = obj.getJSONArray("data");
                        List<PriceInfoBean> priceList = new ArrayList<>();
                        for(int i=0; i<array.length(); i++){
                            PriceInfoBean bean = new PriceInfoBean();
                            JSONObject item = array.getJSONObject(i);
                            bean.setListID(item.getInt("id"));
                            bean.setListTime(item.getInt("month"));
                            bean.setDiscountPrice(item.getInt("price"));
                            bean.setOriginPrice(item.getInt("original_price"));
                            bean.setPriceTag(item.getString("tag"));
                            priceList.add(bean);
                        }
                        viewRecall.showGetPayList(priceList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onFailed() what = "+what);
            switch (what) {
                case GETREMOTESTATUS_HANDLER:
                    viewRecall.showErrorTip(QUERYREMOTESTATUS_ERROR);
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "remoteRequestListener onFailed() 获取UUID失败.");
                    break;
                case GETCDKEYINFO_HANDLER:
                    viewRecall.showErrorTip(GETCDKEY_ERROR);
                    LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onFailed() 获取优惠码信息失败");
                    break;
                case USECDKEY_HANDLER:
                    viewRecall.showErrorTip(OPENREMOTE_ERROR);
                    LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onFailed() 开通远程失败");
                    break;
                case GETPAYLIST_HANDLER:
                    LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onFailed() 获取价格列表失败");
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteRequestListener onFinish() what = "+what);
            viewRecall.showOrHideProgress(false);
        }
    };


    /**
     * 远程播放的命令返回接口
     */
    private WiFiCmdRecallHandle mRemoteCmdRecallHandle = new WiFiCmdRecallHandle() {
        // The device accepted the P2P settings sent after a successful coupon use.
        @Override
        public void successRecall(int commandSendID) {
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "successRecall() commandSendID = " + commandSendID);
            viewRecall.showOrHideProgress(false);
        }

        @Override
        public void errorRecall(int commandSendID) {
            // The device rejected the P2P settings. The server has already recorded the purchase
            // by then, so the view is shown SAVEDATA_ERROR.
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "errorRecall() commandSendID = " + commandSendID + " errorCode = " + mWifiDeviceHandle.getErrorCode());
            viewRecall.showOrHideProgress(false);
            //服务器保存到数据库的问题
            viewRecall.showErrorTip(SAVEDATA_ERROR);
        }
    };




    /**
     * Sets up the device handle and starts the background thread; mHandler must exist before any
     * public request method posts to it, which this constructor ensures.
     */
    public OpenRemoteHandler(IOpenRemoteHandlerRecall recall){
        this.viewRecall = recall;

        if (mWifiDeviceHandle == null)
            mWifiDeviceHandle = new WifiDeviceHandle(mRemoteCmdRecallHandle);

        if(mHandlerThread == null){
            mHandlerThread = new HandlerThread("OpenRemoteFlowThread");
            mHandlerThread.start();
            mHandler = new OpenRemoteThreadHandler(mHandlerThread.getLooper());
        }
    }

    /**
     * 调用函数，获取云端数据库的P2P信息
     */
    public void getP2PUidSetToDatabase() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getP2PUidSetToDatabase()");
        // The device serial number from the registered device info is what fills the sn query
        // parameter.
        String devUUID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        String loginUrl;
        // The vendor parameter depends on the login device type. The server base comes from a
        // system property, falling back to the default when the property is unset.
        if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE)
            loginUrl = System.getProperty("coodisk.server", "https://www.iot-service.example") + "/media/iotcs/get?sn=" + devUUID + "&vendor=valsadex";
        else
            loginUrl = System.getProperty("coodisk.server", "https://www.iot-service.example") + "/media/iotcs/get?sn=" + devUUID + "&vendor=POWER7";

        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getP2PUidSetToDatabase() UID请求的Url为: " + loginUrl);

        // Only the URL and the id travel in the message; the background handler decides GET or
        // POST from the id.
        Message msg = new Message();
        msg.what = GETREMOTESTATUS_HANDLER;
        msg.obj = loginUrl;
        mHandler.sendMessage(msg);
    }

    /**
     * 获取优惠码信息
     */
    public void getP2PCouponCodeInfo(String codeStr) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getP2PCouponCodeInfo() cdkey = "+codeStr);
        // Uri.encode keeps a user-typed code from breaking the query, e.g. "A B&C" is sent as
        // "A%20B%26C".
        String getCDkeyUrl = System.getProperty("coodisk.server", "https://www.iot-service.example") + "/media/iotcs/coupon/info?code="+Uri.encode(codeStr);
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getP2PCouponCodeInfo() 获取优惠码信息Url为: "+getCDkeyUrl);

        Message msg = new Message();
        msg.what = GETCDKEYINFO_HANDLER;
        msg.obj = getCDkeyUrl;
        mHandler.sendMessage(msg);
    }

    /**
     * 获取价格列表
     */
    public void getPayList() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getPayList()");
        // Reads the same system property as the other requests but has a different default host,
        // so setting the property redirects this request as well.
        String rightURL = System.getProperty("coodisk.server", "https://www.pay-service.example") + "/api/remote/get/pay/types";
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getPayList() 获取价格列表的Url为: "+rightURL);

        Message msg = new Message();
        msg.what = GETPAYLIST_HANDLER;
        msg.obj = rightURL;
        mHandler.sendMessage(msg);
    }

    /**
     * 关闭使用优惠码设置P2P信息
     */
    public void closeUseCouponCodeSetP2P(String codeStr) {
        // Builds the same URL as postUseCouponCodeSetP2P but with days fixed at -1, and uses id
        // USECDKEY_HANDLER_CLOSE so the reply takes the close branch; its log text names
        // postUseCouponCodeSetP2P.
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "postUseCouponCodeSetP2P() " + "useDay = " + -1 + " expireCode = " + codeStr);
        String devUUID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        String loginUrl;
        if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE)
            loginUrl = System.getProperty("coodisk.server", "https://www.iot-service.example") + "/media/iotcs/put?sn="+ devUUID +"&days=" + (-1) + "&vendor=valsadex"+"&code="+Uri.encode(codeStr);
        else
            loginUrl = System.getProperty("coodisk.server", "https://www.iot-service.example") + "/media/iotcs/put?sn="+ devUUID +"&days=" + (-1) + "&vendor=POWER7"+"&code="+Uri.encode(codeStr);
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "postUseCouponCodeSetP2P() 开通远程Url为: "+loginUrl);

        Message msg = new Message();
        msg.what = USECDKEY_HANDLER_CLOSE;
        msg.obj = loginUrl;
        mHandler.sendMessage(msg);
    }

    /**
     * 调用函数，使用优惠码设置P2P信息
     */
    public void postUseCouponCodeSetP2P(int useDay, String codeStr) {
        // useDay is placed in the days parameter unchanged; although sent as POST, all parameters
        // travel in the query string.
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "postUseCouponCodeSetP2P() "+"useDay = "+useDay + " expireCode = "+codeStr);
        String devUUID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        String loginUrl;
        if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE)
            loginUrl = System.getProperty("coodisk.server", "https://www.iot-service.example") + "/media/iotcs/put?sn="+ devUUID +"&days=" + useDay + "&vendor=valsadex"+"&code="+Uri.encode(codeStr);
        else
            loginUrl = System.getProperty("coodisk.server", "https://www.iot-service.example") + "/media/iotcs/put?sn="+ devUUID +"&days=" + useDay + "&vendor=POWER7"+"&code="+Uri.encode(codeStr);
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "postUseCouponCodeSetP2P() 开通远程Url为: "+loginUrl);

        Message msg = new Message();
        msg.what = USECDKEY_HANDLER;
        msg.obj = loginUrl;
        mHandler.sendMessage(msg);
    }

    /**
     * 将远程的数据保存到map中
     */
    private ArrayMap<String, String> getExpiresData(JSONObject obj, String uidStr) throws JSONException {
        // The uuid is passed in because callers have already read it; a missing expires, sn or
        // days key throws JSONException into the caller's catch.
        String expireTimeStr = obj.getString("expires");
        String devSN = obj.getString("sn");
        int useDay = obj.getInt("days");

        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getExpiresData() 获取UUID成功 expireTimeStr = " + expireTimeStr + " devSN = " + devSN + " uuidStr = " + uidStr);
        // A fresh map is built on every call, so setRemoteInfo replaces remoteInfo rather than
        // changing a map a caller may still hold; days is stored as text, e.g. 365 becomes "365".
        ArrayMap<String, String> dataInfo = new ArrayMap<>();
        dataInfo.put("expires", expireTimeStr);
        dataInfo.put("sn", devSN);
        dataInfo.put("uuid", uidStr);
        dataInfo.put("days", String.valueOf(useDay));

        return dataInfo;
    }





    /**
     * 本地使用的Handler
     */
    private class OpenRemoteThreadHandler extends Handler {

        /**
         * Receives mHandlerThread's looper, so handleMessage runs on that background thread.
         */
        public OpenRemoteThreadHandler (Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "OpenRemoteThreadHandler handleMessage() msgWhat = "+msg.what);

            // Query ids are sent as GET and the use and close ids as POST; a what with no matching
            // case is ignored.
            switch (msg.what) {
                // 获取远程状态
                case GETREMOTESTATUS_HANDLER: {
                    // msg.obj must be the URL String set by the public request methods, or the
                    // cast fails.
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest((String)msg.obj, RequestMethod.GET);
                    RequestServer.getInstance().add(GETREMOTESTATUS_HANDLER, request, remoteRequestListener);
                    break;
                }

                // 获取优惠码信息
                case GETCDKEYINFO_HANDLER: {
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest((String)msg.obj, RequestMethod.GET);
                    RequestServer.getInstance().add(GETCDKEYINFO_HANDLER, request, remoteRequestListener);
                    break;
                }
                // 使用优惠码设置P2P信息
                case USECDKEY_HANDLER: {
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest((String)msg.obj, RequestMethod.POST);
                    RequestServer.getInstance().add(USECDKEY_HANDLER, request, remoteRequestListener);
                    break;
                }
                // 关闭使用优惠码设置P2P信息
                case USECDKEY_HANDLER_CLOSE: {
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest((String)msg.obj, RequestMethod.POST);
                    RequestServer.getInstance().add(USECDKEY_HANDLER_CLOSE, request, remoteRequestListener);
                    break;
                }
                // 获取价格列表
                case GETPAYLIST_HANDLER: {
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest((String)msg.obj, RequestMethod.GET);
                    RequestServer.getInstance().add(GETPAYLIST_HANDLER, request, remoteRequestListener);
                    break;
                }
            }
        }
    }


    /**
     * 获取设备类型, 0和1有效, 其他无效
     */
    public int getDevType() {
        // Returns -1 until a status reply with a non-zero error has set it.
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    /**
     * 返回远程的SN, UUID值
     */
    public ArrayMap<String, String> getRemoteInfo() {
        // Returns the stored map itself, or null before the first status reply stores one.
        return remoteInfo;
    }

    public void setRemoteInfo(ArrayMap<String, String> remoteInfo) {
        // Called from the status branches of remoteRequestListener with a map built by
        // getExpiresData.
        this.remoteInfo = remoteInfo;
    }
}
