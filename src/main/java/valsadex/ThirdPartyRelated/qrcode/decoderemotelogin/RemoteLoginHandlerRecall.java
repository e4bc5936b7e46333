/*
 * Callbacks that CaptureRemoteLoginHandler uses to report progress, error codes, and GET or POST
 * success.
 */
package valsadex.ThirdPartyRelated.qrcode.decoderemotelogin;

/**
 * 描述: 远程登录回调通知
 **/
public interface RemoteLoginHandlerRecall {
    void showOrHideProgress(boolean isShow);
    void showErrorTip(int errorCode);
    void getMsgSucRecall();
    void postMsgSucRecall();
}
