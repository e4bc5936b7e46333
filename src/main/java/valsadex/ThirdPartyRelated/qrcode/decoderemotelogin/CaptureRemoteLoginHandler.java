/*
 * Sends remote-login requests for a device id over HTTP off the caller's thread, and reports
 * progress, success and failure to a RemoteLoginHandlerRecall. The public calls only build a query
 * URL and post it as a Message. A handler on a shared background thread turns each message into a
 * GET or POST JSON request and adds it to the RequestServer queue. The message code is reused as
 * the request's what value, so one shared listener can route the results. onStart and onFinish
 * toggle progress, and success or failure calls the recall method that matches GET or POST.
 */
package valsadex.ThirdPartyRelated.qrcode.decoderemotelogin;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.SelvoTro.apkUpdata.RequestServer;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import org.json.JSONObject;

/**
 * 描述: 远程登录与远程态值传输Handler
 *
 * 它提供了如下功能:
 * - 获取远程登录信息(UUID)
 * - 上报远程态值(扫码登录流程用)
 **/
public class CaptureRemoteLoginHandler {

    /**
     * Static, so every instance shares one background thread; the first constructor creates it,
     * and nothing in this class stops it.
     */
    private static HandlerThread mHandlerThread;
    /**
     * Bound to the shared thread's looper, so handleMessage runs on that thread rather than on the
     * caller's.
     */
    private RemoteLoginThreadHandler mHandler;
    /**
     * Receives every progress, success and error notification raised by the response listener.
     */
    private RemoteLoginHandlerRecall viewRecall;

    /**
     * Each code is both the Message.what for the handler's switch and the request what passed to
     * RequestServer, which hands it back to the listener.
     */
    private final int REMOTELOGIN_GET        = 0x01;                    //获取远程登录信息
    private final int REMOTELOGIN_POST       = 0x02;                    //上报远程登录信息

    /**
     * Read each time an instance is built; if the coodisk.server system property is not set, the
     * built-in default host is used.
     */
    private final String REQUEST_URL         = System.getProperty("coodisk.server", "https://www.devportal.example") + "/media/client/devinfo";


    public CaptureRemoteLoginHandler(RemoteLoginHandlerRecall recall){
        viewRecall = recall;
        // One thread serves every instance; each instance posts to it through its own handler.
        if(mHandlerThread == null){
            mHandlerThread = new HandlerThread("OpenRemoteFlowThread");
            mHandlerThread.start();
        }
        // HandlerThread.getLooper waits until the started thread has its looper ready, so the
        // handler can be created right after start().
        mHandler = new RemoteLoginThreadHandler(mHandlerThread.getLooper());
    }


    /**
     * <p>获取远程登录信息</p>
     * @param  sid 远程设备标识
     */
    public void getLoginInfo(String sid){
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getLoginInfo() sid = " + sid);
        // The device id goes into the query string as given; for example, sid=abc gives
        // REQUEST_URL?sid=abc.
        String url = REQUEST_URL + "?sid=" + sid;
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P,"" + url);

        // Only the URL travels in the message; the request object itself is built later on the
        // background thread.
        Message msg = new Message();
        msg.what = REMOTELOGIN_GET;
        msg.obj  = url;
        mHandler.sendMessage(msg);
    }

    /**
     * 远程登录内容上报(默认有效时间10分钟)
     * @param  sid 远程设备标识
     * @param  content 态值
     */
    public void setLoginInfo(String sid,String content){
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "setLoginInfo() sid = "
                + sid + "; content = " + content);
        // The default lifetime is 10*60 = 600, matching the ten minutes in the method comment;
        // every parameter rides in the query string even though the request is sent as POST.
        String url = REQUEST_URL + "?sid=" + sid
                + "&content=" + content + "&age=" + 10*60;
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P,"setLoginInfo() 上报远程登录信息Url为: " + url);

        Message msg = new Message();
        msg.what = REMOTELOGIN_POST;
        msg.obj  = url;
        mHandler.sendMessage(msg);
    }

    /**
     * 远程登录内容上报
     * @param  sid 远程设备标识
     * @param  content 态值
     * @param  timer 有效时间
     */
    public void setLoginInfo(String sid,String content,String timer){
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "setLoginInfo() sid = " + sid
                + "; content = " + content + "; age = " + timer);
        // Unlike the two-argument form, the lifetime is appended exactly as the caller's string,
        // with no check that it is a number.
        String url = REQUEST_URL + "?sid=" + sid
                + "&content=" + content + "&age=" + timer;
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P,"setLoginInfo() 上报远程登录信息Url为: " + url);

        Message msg = new Message();
        msg.what = REMOTELOGIN_POST;
        msg.obj  = url;
        mHandler.sendMessage(msg);
    }

    private class RemoteLoginThreadHandler extends Handler {

        RemoteLoginThreadHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "RemoteLoginThreadHandler handleMessage() msgWhat = " + msg.what);
            // Any other code is ignored, so a message reaches the network only when its what is
            // one of the two constants.
            switch (msg.what) {
                case REMOTELOGIN_GET: {
                    String url = (String)msg.obj;
                    //生成一个请求对象，设置为GET请求
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.GET);
                    //添加到请求队列
                    RequestServer.getInstance().add(REMOTELOGIN_GET, request, remoteLoginRequestListener);
                    break;
                }

                case REMOTELOGIN_POST: {
                    String url = (String)msg.obj;
                    //生成一个请求对象，设置为POST请求
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
                    //添加到请求队列
                    RequestServer.getInstance().add(REMOTELOGIN_POST, request, remoteLoginRequestListener);
                    break;
                }

                default:{
                    break;
                }
            }
        }

    }

    /**
     * 回调，失败了，或者成功了
     */
    private OnResponseListener<JSONObject> remoteLoginRequestListener = new OnResponseListener<JSONObject>() {
        // Called for each queued request, so progress is shown once per request and hidden again
        // in onFinish.
        @Override
        public void onStart(int what) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteLoginRequestListener onStart() what = " + what);
            viewRecall.showOrHideProgress(true);
        }

        /**
         * 返回响应的时候。
         * @param what what.
         * @param response 返回的结果。
         */
        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteLoginRequestListener onSucceed() what = " + what);
            switch (what){
                case REMOTELOGIN_GET:{
                    // The JSON body in response is not read; the recall only learns that the GET
                    // succeeded.
                    viewRecall.getMsgSucRecall();
                    break;
                }
                case REMOTELOGIN_POST:{
                    viewRecall.postMsgSucRecall();
                    break;
                }
                default:{
                    break;
                }
            }
        }

        /**
         * 请求失败的时候回调。
         * @param what what.
         * @param response 返回的结果。
         */
        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteLoginRequestListener onFailed() what = " + what);
            switch (what){
                case REMOTELOGIN_GET:{
                    // Error code 1 marks a failed GET and 2 a failed POST; both branches write the
                    // same log text.
                    viewRecall.showErrorTip(1);
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
                            "remoteLoginRequestListener onFailed() 获取UUID失败.");
                    break;
                }
                case REMOTELOGIN_POST:{
                    viewRecall.showErrorTip(2);
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
                            "remoteLoginRequestListener onFailed() 获取UUID失败.");
                    break;
                }
                default:{
                    break;
                }
            }

        }

        @Override
        public void onFinish(int what) { // 结束的时候，不管成功失败都会进来。
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "remoteLoginRequestListener onFinish() what = " + what);
            // Runs after success or failure alike, so the progress shown in onStart is hidden
            // again either way.
            viewRecall.showOrHideProgress(false);
        }
    };

}
