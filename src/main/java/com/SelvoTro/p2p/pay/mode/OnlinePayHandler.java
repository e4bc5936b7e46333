/*
 * Drives an online payment flow on a dedicated background thread. Public calls from the caller's
 * thread build a server URL and post it as a message to a handler bound to that thread. The
 * handler builds NoHttp JSON requests and queues them through RequestServer, tagging each one with
 * its message code. One shared response listener switches on that same code to parse replies,
 * store the order number, post follow-up messages and report progress, success, failure or order
 * errors to the view callback. The order number and package ID are shared state: an order reply
 * must set the order number before a result query has anything to send, and a finished query
 * clears both.
 */
package com.SelvoTro.p2p.pay.mode;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.SelvoTro.apkUpdata.RequestServer;
import com.SelvoTro.p2p.pay.IOnlinePayHandlerRecall;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付请求/结果查询/和支付-下单/取单结果.主要方法由主线程调用,在线程中处理
 */
public class OnlinePayHandler {

    /**
     * Order number from the last successful Alipay order reply. Empty means no order is pending,
     * which makes the result query stop early. It is cleared once a result query returns a state
     * or fails.
     */
    private String orderNoStr = "";
    /**
     * Reset to -1 together with the order number whenever a result query finishes.
     */
    private int curPayId = -1;//当前购买的套餐ID

    private Context mContext;
    private IOnlinePayHandlerRecall viewRecall;

    /**
     * Message codes double as NoHttp request IDs, so one constant identifies the same step in both
     * handleMessage and the response listener.
     */
    private final int ZFB_ORDER_HANDLER = 1;//支付宝下单
    private final int WX_ORDER_HANDLER = 2;//微信下单
    private final int GET_PAYRESOULT_HANDLER = 3;//获取服务器支付结果
    private final int ZFB_PAY_HANDLER = 4;//支付宝支付
    private final int ZFB_CALLBACK_HANDLER = 5;//支付宝支付结果
    /**
     * Public so the view callback can recognise this value when it is passed to
     * otherStatusCallback after an order request fails.
     */
    public static final int ORDERS_FAIL_VIEWCALLBACK_HANDLER = 6;//下单失败分支处理


    /**
     * Background thread whose looper runs OnlinePayThreadHandler, so requests are built and queued
     * here rather than on the caller's thread.
     */
    private HandlerThread mHandlerThread;
    private OnlinePayThreadHandler mHandler;

    /**
     * Starts the background thread at once and binds the handler to its looper, so the public
     * methods can post messages as soon as construction returns.
     */
    public OnlinePayHandler(Context context, IOnlinePayHandlerRecall viewCallbackLisnter) {
        this.mContext = context;
        this.viewRecall = viewCallbackLisnter;
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("OnlinePayFlowThread");
            mHandlerThread.start();
            mHandler = new OnlinePayThreadHandler(mHandlerThread.getLooper());
        }
    }

    /**
     * Records the package ID and posts the Alipay preorder URL. The request itself is built later
     * on the background thread, which reads curPayId only then, so a second call before that
     * handling would send the newer ID. The base URL comes from the coodisk.server system
     * property, with a built-in default.
     */
    public void zfbPayOrdersHandler(int payID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "zfbPayOrdersHandler() payid = " + payID);
        curPayId = payID;
        String requestUrl = System.getProperty("coodisk.server", "https://www.payvendor.example") + "/api/alipay/remote/preorder";

        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "zfbPayOrdersHandler() requestUrl = " + requestUrl);
        Message zfbOrderMsg = new Message();
        zfbOrderMsg.what = ZFB_ORDER_HANDLER;
        zfbOrderMsg.obj = requestUrl;
        mHandler.sendMessage(zfbOrderMsg);
    }

    /**
     * Works like the Alipay path but targets the WeChat preorder endpoint and uses its message
     * code.
     */
    public void wxPayOrdersHandler(int payID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "wxPayOrdersHandler() payid = " + payID);
        curPayId = payID;
        String requestUrl = System.getProperty("coodisk.server", "https://www.payvendor.example") + "/api/wx/remote/preorder";
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "wxPayOrdersHandler() requestUrl = " + requestUrl);
        Message wxOrderMsg = new Message();
        wxOrderMsg.what = WX_ORDER_HANDLER;
        wxOrderMsg.obj = requestUrl;
        mHandler.sendMessage(wxOrderMsg);
    }


    public void getPayOrderResoultHandler() {//获取支付结果(支付支付结果/微信支付结果)
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getPayOrderResoultHandler()");
        // Without an order number from an earlier order reply there is nothing to query, so the
        // progress indicator is hidden and no request is made.
        if (orderNoStr.isEmpty()) {
            viewRecall.showOrHideProgress(false);
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getPayOrderResoultHandler() 订单号为空");
            return;
        }
        // The order number is appended to the query string as is; for example, order number 1234
        // gives .../api/remote/order/query?orderno=1234.
        String requestUrl = System.getProperty("coodisk.server", "https://www.payvendor.example") + "/api/remote/order/query?orderno=" + this.orderNoStr;
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getPayOrderResoultHandler() requestUrl = " + requestUrl);

        Message getPayResoultMsg = new Message();
        getPayResoultMsg.what = GET_PAYRESOULT_HANDLER;
        getPayResoultMsg.obj = requestUrl;
        mHandler.sendMessage(getPayResoultMsg);
    }

    public String getOrderNoStr() {
        return orderNoStr;
    }


    /**
     * Runs on mHandlerThread. Each case builds one request and queues it, so no network call
     * starts on the caller's thread.
     */
    private class OnlinePayThreadHandler extends Handler {

        public OnlinePayThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "OpenRemoteThreadHandler handleMessage() msgWhat = " + msg.what);
            switch (msg.what) {
                case ZFB_ORDER_HANDLER: {
                    String requestUrl = (String) msg.obj;

                    // The device serial number and the current package ID go out as POST
                    // parameters. The request ID ZFB_ORDER_HANDLER routes the reply to the
                    // matching case in onSucceed or onFailed.
                    String sn = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
                    Request<JSONObject> zfbOrderRequest = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
                    zfbOrderRequest.add("sn", sn);
                    zfbOrderRequest.add("payid", curPayId);
                    RequestServer.getInstance().add(ZFB_ORDER_HANDLER, zfbOrderRequest, onlinePayRequestListener);
                }


                    break;

                case WX_ORDER_HANDLER: {
                    String requestUrl = (String) msg.obj;

                    Request<JSONObject> wxOrderRequest = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
                    String sn = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
                    wxOrderRequest.add("sn", sn);
                    wxOrderRequest.add("payid", curPayId);
                    RequestServer.getInstance().add(WX_ORDER_HANDLER, wxOrderRequest, onlinePayRequestListener);
                }
                    break;

                // Expects msg.obj to be a map of string keys to string values. PayResult extracts
                // the status string, which is passed to the view unchanged.
                case ZFB_CALLBACK_HANDLER: {
                    //支付接口的处理结果集
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    viewRecall.zfbResultCallback(resultInfo);
                }
                    break;

                case GET_PAYRESOULT_HANDLER://向服务器取支付结果
                    try {
                        // The two-second sleep blocks this handler thread, so any other messages
                        // posted in the meantime wait until the query has been queued.
                        Thread.sleep(2000);//等待2s

                        String requestUrl = (String) msg.obj;
                        Request<JSONObject> getPayResoultRequest = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.GET);
                        // Any exception here, an interrupted sleep included, is only logged and no
                        // query is queued, so the view gets no result callback for this attempt.
                        RequestServer.getInstance().add(GET_PAYRESOULT_HANDLER, getPayResoultRequest, onlinePayRequestListener);
                    } catch (Exception e) {
                        LogWD.writeMsg(e);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Shared by every request this class queues. The what argument is the message code given to
     * RequestServer, and it selects the branch in each callback.
     */
    private OnResponseListener<JSONObject> onlinePayRequestListener = new OnResponseListener<JSONObject>() {

        @Override
        public void onStart(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "onlinePayRequestListener onStart() what = " + what);
            // onStart shows the progress indicator and onFinish hides it, bracketing each request.
            viewRecall.showOrHideProgress(true);
        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "onlinePayRequestListener onSucceed() what = " + what);
            switch (what) {
                case ZFB_ORDER_HANDLER:
                    try {
                        JSONObject zfbOrderObj = response.get();
                        // The order number is stored before order_str is read. If order_str is
                        // missing, the order number is kept for a later query while the view is
                        // told the order failed.
                        orderNoStr = zfbOrderObj.getString("order_no");//订单号
                        String zfbOrderContentStr = zfbOrderObj.getString("order_str");

                        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onlinePayRequestListener onSucceed() 支付宝支付信息为: " + "orderNoStr = " + orderNoStr
                                + " zfbOrderContentStr = " + zfbOrderContentStr);

                        // Hands the order string to the background handler under the
                        // ZFB_PAY_HANDLER code.
                        Message zfbOrderMsg = new Message();
                        zfbOrderMsg.what = ZFB_PAY_HANDLER;
                        zfbOrderMsg.obj = zfbOrderContentStr;
                        mHandler.sendMessage(zfbOrderMsg);

                    } catch (Exception e) {
                        viewRecall.serversResultCallback(false);
                        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onlinePayRequestListener onSucceed() 支付宝订单信息解析异常.");
                        LogWD.writeMsg(e);
                    }
                    break;

                case WX_ORDER_HANDLER:

                    break;

                case GET_PAYRESOULT_HANDLER:
                    try {
                        JSONObject obtainResoultObj = response.get();

                        // A state above zero counts as paid: 1 reports true, while 0 or -1 reports
                        // false. If state is missing or not a number, the exception skips the
                        // reset below, the order number stays for another query, and no result is
                        // reported.
                        int state = obtainResoultObj.getInt("state");//支付结果
                        // The order number and package ID are cleared whatever the state, so the
                        // next payment needs a new order.
                        orderNoStr = "";
                        curPayId = -1;
                        if (state > 0) {
                            viewRecall.serversResultCallback(true);
                        } else {
                            viewRecall.serversResultCallback(false);
                        }

                    } catch (Exception e) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onlinePayRequestListener onSucceed() 获取服务器支付结果解析异常.");
                        LogWD.writeMsg(e);
                    }

                    break;

                default:
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "onlinePayRequestListener onFailed() what = " + what);
            switch (what) {
                // An Alipay order failure falls through to the WeChat case, so both report
                // ORDERS_FAIL_VIEWCALLBACK_HANDLER to the view.
                case ZFB_ORDER_HANDLER://支付宝下单

                case WX_ORDER_HANDLER:
                    viewRecall.otherStatusCallback(ORDERS_FAIL_VIEWCALLBACK_HANDLER);
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onlinePayRequestListener onFailed() 支付宝/微信下单失败.");
                    break;

                case GET_PAYRESOULT_HANDLER:
                    // A failed query clears the pending order, so a retry needs a new order first,
                    // and the payment is reported as failed.
                    orderNoStr = "";
                    curPayId = -1;
                    viewRecall.serversResultCallback(false);
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onlinePayRequestListener onFailed() 获取订单结果失败.");
                    break;

                default:
                    break;

            }
        }

        @Override
        public void onFinish(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "onlinePayRequestListener onFinish() what = " + what);
            viewRecall.showOrHideProgress(false);
        }
    };


    private void registerWX() {

    }

}
