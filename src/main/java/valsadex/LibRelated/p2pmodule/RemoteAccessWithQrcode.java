/*
 * Logs in to a remote device known only by its serial number. sendGetTempDeviceAndLicnseCommand
 * asks the JNI layer for the device ID and license of remote_sn. On success the callback builds a
 * remote bean and a registration bean from the reply and the stored credentials, then passes both
 * to MainFrameHandleInstance for remote registration. On failure it posts message 5 to the
 * caller's Handler.
 */
package valsadex.LibRelated.p2pmodule;

import android.os.Handler;

import com.wd.jnibean.TempRemoteInfoFormSN;

import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/**
 * @Title: RemoteAccessWithQrcode.java
 * @Package valsadex.LibRelated.p2pmodule
 * @Desc:(远程通过SN号码登录)
 */
public class RemoteAccessWithQrcode implements IP2PCmdRecallHandle {
    private Handler mHandler;
    private String remote_sn="";
    private String remote_user="";
    private String remote_pwd="";

    /**
     * The credentials are stored for remoteAccess; nothing is sent until
     * sendGetTempDeviceAndLicnseCommand is called.
     */
    public RemoteAccessWithQrcode(Handler mHandler, String remote_sn, String remote_user, String remote_pwd) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "p2p login by qrcode init  __RemoteAccessWithQrcode(structure method)__");
        this.mHandler = mHandler;
        this.remote_sn = remote_sn;
        this.remote_user = remote_user;
        this.remote_pwd = remote_pwd;
    }

    /**
     * 远程登录
     */
    public void remoteAccess(Object result) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "__remoteAccess__");
        // The cast expects the reply to be a TempRemoteInfoFormSN; another type would throw
        // ClassCastException.
        TempRemoteInfoFormSN remoteInfo=(TempRemoteInfoFormSN)result;
        RemoteDeviceInfoBean remoteBean = new RemoteDeviceInfoBean();
        remoteBean.setServerDevId(remoteInfo.getServerDevId());
        remoteBean.setServerLicense(remoteInfo.getServerLicense());
        RegisterDeviceInfoBean regDevInfoBean = new RegisterDeviceInfoBean();
        regDevInfoBean.initRegisterDeviceInfo(2,
                remoteInfo.getDevId(),
                "127.0.0.1",
                remote_user, remote_pwd, false);
        MainFrameHandleInstance.getInstance().registerDeviceWithRemoteHandle(remoteBean, regDevInfoBean);

    }

    /**
     * 发送通过SN获取设备ID和License命令
     */
    public void sendGetTempDeviceAndLicnseCommand(){
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "p2p connect send get deviceID and license command  __sendGetTempDeviceAndLicnseCommand__");
        P2PJniLibInstance.getInstance().getDeviceIDAndLicenseWithSN(remote_sn, this);
    }

    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object result) {
       // Only task type 10, the request sent by sendGetTempDeviceAndLicnseCommand, is handled;
       // other types are ignored.
       if(cmdInfoBean.getP2PTaskTypeID()==10){
           LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Get SN command success recall handler__recallHandleWithCmdSuccess__");
           remoteAccess(result);
       }
    }

    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errorNo) {
        if(cmdInfoBean.getP2PTaskTypeID()==10){
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Get SN command fail recall handler __recallHandleWithCmdFail__");
            // Failure reaches the Handler only as this empty message; the error number is not
            // passed on.
            mHandler.sendEmptyMessage(5);
        }
    }
}
