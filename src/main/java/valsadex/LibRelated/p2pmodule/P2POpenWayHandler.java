/*
 * Drives the P2P hole-punching ("burrow") flow for one remote device through P2PJniLibInstance and
 * reports each final outcome to the IP2POpenWayRecallHandle passed to init. Results come back
 * asynchronously through the IP2PCmdRecallHandle callbacks, which choose the next command. When
 * opening, it checks the hole remembered in mRemoteOpenWayInfo. With no hole, or a hole for the
 * same device ID, it queries the channel status and opens a channel unless the status is already 1
 * or 2. For a different device it first closes the old hole and continues from the close callback.
 * init must run before p2POpenWay, because every step reads the beans and listener it stores.
 */
package valsadex.LibRelated.p2pmodule;

import com.wd.jnibean.P2POpenWayStatus;

import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * @Title: P2POpenWayHandler.java
 * @Package valsadex.LibRelated.p2pmodule
 * @Desc:( p2p 打洞Handler)
 */
public class P2POpenWayHandler implements IP2PCmdRecallHandle {

    /**
     * Receives each final result as (open flag or close tag, success or failed, error number); the
     * close results carry 1, the same value as P2P_OPEN_WAY_FLAG_CLOSE.
     */
    private IP2POpenWayRecallHandle mP2PRecallHandleObject;
    private RegisterDeviceInfoBean mRegDeviceInfoBean;
    private RemoteDeviceInfoBean mRemoteBean;
    /**
     * Remembers the device ID and remote bean of the last hole. It is shared by the open and close
     * paths, replaced when a new device is opened, and cleared when an open fails or a local close
     * finishes.
     */
    private RemoteDeviceOpenWayInfo mRemoteOpenWayInfo = new RemoteDeviceOpenWayInfo();
    /** 针对远程登录，关闭打洞*/
    private static final int CLOSE_REMOTE_WAY_FOR_SERVER_REGISTER=2;
    /** 针对本地登录，关闭打洞*/
    private static final int CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER=1;
    /** 关闭打洞标志*/
    public static final int P2P_OPEN_WAY_FLAG_CLOSE=1;
    /** 打开打洞标志*/
    public static final int P2P_OPEN_WAY_FLAG_OPEN=0;
    /** 打洞成功*/
    public static final int P2P_OPEN_WAY_OPT_SUCCESS=0;
    /** 打洞失败*/
    public static final int P2P_OPEN_WAY_OPT_FAILED=1;
    /** 发送P2P命令完成，成功*/
    public static final int P2P_SEND_CMD_FINISH_SUCCESS=0;
    /** 发送P2P命令完成，失败*/
    public static final int P2P_SEND_CMD_FINISH_FAILED=1;
    /**
     * 初始化方法
     * @param regDevInfoBean 设备注册信息
     * @param remoteDevInfoBean 远程设备信息
     * @param hangleObject 句柄
     */
    public void init(RegisterDeviceInfoBean regDevInfoBean,
                     RemoteDeviceInfoBean remoteDevInfoBean,
                     IP2POpenWayRecallHandle hangleObject){
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"P2P burrow init handler  __init__");
        mRegDeviceInfoBean=regDevInfoBean;
        mRemoteBean=remoteDevInfoBean;
        mP2PRecallHandleObject=hangleObject;
    }

    /**
     * 启用并启动P2P打洞功能
     * @param isOrClose  0 ： 打洞  1 ： 关闭打洞
     */
    public void p2POpenWay(int isOrClose){
        // Values other than 0 or 1 start nothing, and the listener is never called.
        if(isOrClose==P2P_OPEN_WAY_FLAG_CLOSE){
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Start close burrow handler  __p2POpenWay__");
            BeginCloseP2POpenWayProccess();
        }else if(isOrClose==P2P_OPEN_WAY_FLAG_OPEN){
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Start burrow handler  __p2POpenWay__");
            BeginOpenP2POpenWayProccess();
        }
    }

    /**
     * 开始关闭P2P打洞流程
     */
    private void BeginCloseP2POpenWayProccess(){
        boolean haveOpenWayInfo=mRemoteOpenWayInfo.isHaveOpenWayInfo();
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P,"IsHave burrow connect result = " + haveOpenWayInfo + "  __BeginCloseP2POpenWayProccess__");
        if(haveOpenWayInfo){
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Have burrow the last time, and close burrow  __BeginCloseP2POpenWayProccess__");
            // Closes with the remembered remote's IDs rather than mRemoteBean. The local-register
            // tag makes the callback clear the remembered hole and report to the listener.
            sendCloseP2PWayCmd(CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER , mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerDevId() , mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerLicense());
        }else{
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Have no burrow information, directory to login  __BeginCloseP2POpenWayProccess__");
            // With nothing to close, success is reported at once on the calling thread, with error
            // number 0.
            mP2PRecallHandleObject.recallHandleWithOpenWay(CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER ,
                    P2P_OPEN_WAY_OPT_SUCCESS , 0);
        }
    }

    /**
     * 开始打开P2P打洞流程
     */
    public void BeginOpenP2POpenWayProccess(){
        // Three cases: the same device keeps its hole, a switched device closes the old one first,
        // and no hole records the current one.
        boolean haveOpenWayInfo=mRemoteOpenWayInfo.isHaveOpenWayInfo();
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"IsHave burrow connect result = " + haveOpenWayInfo + "  __BeginOpenP2POpenWayProccess__");
        if(haveOpenWayInfo){  //钻出上次的孔
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Current time ,have  burrow information the last time!  __BeginOpenP2POpenWayProccess__");
            // The remembered hole already belongs to the registered device, so only its status is
            // checked, using the current mRemoteBean.
            if(mRegDeviceInfoBean.getDevID().equals(mRemoteOpenWayInfo.getDeviceID())){
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"The same device,no need close burrow the last time ,send command , get burrow status!  __BeginOpenP2POpenWayProccess__");
                sendGetOpenWayConnectStatusCmd(mRemoteBean.getServerDevId(),mRemoteBean.getServerLicense());
            }else{  //切换了设备
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Switch device,need close burrow the last time ,save last time's burrow information!  __BeginOpenP2POpenWayProccess__");
                // The old bean is captured before initOpenWayInfo overwrites it; otherwise the
                // close would target the new device.
                RemoteDeviceInfoBean oldRemoteBean=mRemoteOpenWayInfo.getRemoteDeviceInfo();
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Record this time burrow information  __BeginOpenP2POpenWayProccess__");
                // The new device is recorded before the close is sent. Both close callbacks then
                // read the new device's IDs from mRemoteOpenWayInfo to query or open its hole.
                mRemoteOpenWayInfo.initOpenWayInfo(mRegDeviceInfoBean.getDevID(),mRemoteBean);
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Open last time burrow ,remote login  __BeginOpenP2POpenWayProccess__");
                sendCloseP2PWayCmd(CLOSE_REMOTE_WAY_FOR_SERVER_REGISTER,oldRemoteBean.getServerDevId(),oldRemoteBean.getServerLicense());
            }
        }else{ //本次开始钻孔
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Current no have burrow  __BeginOpenP2POpenWayProccess__");
            // Recorded now, so that a later open failure can clear it and a later close can find
            // it.
            mRemoteOpenWayInfo.initOpenWayInfo(mRegDeviceInfoBean.getDevID(),mRemoteBean);
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Get burrow status  __BeginOpenP2POpenWayProccess__");
            sendGetOpenWayConnectStatusCmd(mRemoteBean.getServerDevId(),mRemoteBean.getServerLicense());
        }
    }

    /**
     * 发送获取P2P wan 通道连接状态指令
     */
    private void sendGetOpenWayConnectStatusCmd(String server_deviceID,String server_deviceLicense){
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "Send command get burrow status  __sendGetOpenWayConnectStatusCmd__");
       // The reply arrives in recallHandleWithCmdSuccess as P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS or
       // in recallHandleWithCmdFail; a failed query is not handled there, so no listener call
       // follows it.
       P2PJniLibInstance.getInstance().getP2PWayConnectStatus(server_deviceID,server_deviceLicense,this);
    }

    /**
     * 发送打开P2P WAN通道
     */
    private void sendOpenP2PWayCmd(String serverDeviceID , String serverDeviceLicense){
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Send burrow command ! , " +
                "serverDeviceID : " + serverDeviceID +
                ", serverDeviceLicense : " + serverDeviceLicense +
                "  __sendOpenP2PWayCmd__");
        P2PJniLibInstance.getInstance().openP2PWayWithDevice(serverDeviceID,serverDeviceLicense,this);
    }

    /**
     *发送关闭P2P WAN通道
     */
    private void sendCloseP2PWayCmd(int cmd_tag , String serverDeviceID , String serverDeviceLicense){
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P,"Send close burrow command!, " +
                "serverDeviceID : " + serverDeviceID +
                ", serverDeviceLicense : " + serverDeviceLicense +
                "  __sendCloseP2PWayCmd__");
        P2PJniLibInstance.getInstance().closeP2PWayWithDevice(cmd_tag , serverDeviceID, serverDeviceLicense,this);
    }

    /**
     * 打洞状态结束回调
     * @param errorNo 错误标志
     * @param p2POpenWayStatus 打洞状态信息
     */
    private void finishGetOpenWayConnectStatusCmd(int errorNo , Object p2POpenWayStatus){
        // Status 1 or 2 is reported as already open with success. Any other status, or a non-zero
        // errorNo, sends the open command, whose result comes back through the callbacks.
        if(errorNo==0){
            // The cast expects the result of a status query to be a P2POpenWayStatus; another type
            // would throw ClassCastException.
            P2POpenWayStatus wayStatus=(P2POpenWayStatus)p2POpenWayStatus;
            if(wayStatus.getStatus() == 2 || wayStatus.getStatus() == 1) {
                LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Have already burrow!  __finishGetOpenWayConnectStatusCmd__");
                mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_OPEN,
                        P2P_OPEN_WAY_OPT_SUCCESS, 0);
            }else{
                LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "No burrow,send burrow command!  __finishGetOpenWayConnectStatusCmd__");
                sendOpenP2PWayCmd(mRemoteBean.getServerDevId(),mRemoteBean.getServerLicense());
            }
        }else{
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Get burrow status failed,send burrow command!  __finishGetOpenWayConnectStatusCmd__");
            sendOpenP2PWayCmd(mRemoteBean.getServerDevId(),mRemoteBean.getServerLicense());
        }
    }


    /**
     * 成功回调处理
     */
    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object result) {
        IP2POpenWayRecallHandle recallObject=mP2PRecallHandleObject;
        // Task types other than open, close and get-status are ignored, and the listener is not
        // called.
        if(cmdInfoBean.getP2PTaskTypeID() == P2PJniLibInstance.P2P_CMD_TYPE_ID_OPEN_DEVWAY){
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Burrow command success recall handler  __recallHandleWithCmdSuccess__");
            recallObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_OPEN,
                    P2P_OPEN_WAY_OPT_SUCCESS,0);
        }else if(cmdInfoBean.getP2PTaskTypeID()==P2PJniLibInstance.P2P_CMD_TYPE_ID_CLOSE_DEVWAY){
            // Cmd ID 1 is the local-register tag sent by BeginCloseP2POpenWayProccess.
            if(cmdInfoBean.getP2PTaskCmdID()==1){
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,
                        "The local login,close burrow success, direct login device,and clear the burrow information!  __recallHandleWithCmdSuccess__");
                // Cleared so the next open finds no hole and records the device afresh.
                mRemoteOpenWayInfo.clearOpenWayInfo();
                recallObject.recallHandleWithOpenWay(CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER,
                        P2P_OPEN_WAY_OPT_SUCCESS,0);
            }else{//上次连接的设备close了，现在的设备未打洞
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,
                        "Remote login, close the hole successfully, sending the access hole state! " +
                        "send get burrow status command  __recallHandleWithCmdSuccess__");
                // Here mRemoteOpenWayInfo already holds the new device, set in
                // BeginOpenP2POpenWayProccess before the close. The status query therefore targets
                // it, and finishGetOpenWayConnectStatusCmd may then open using mRemoteBean.
                sendGetOpenWayConnectStatusCmd(mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerDevId(),
                        mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerLicense());
            }
        }else if(cmdInfoBean.getP2PTaskTypeID()==P2PJniLibInstance.P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS){
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Get burrow status success!  __recallHandleWithCmdSuccess__");
            // The success constant makes finishGetOpenWayConnectStatusCmd read the status from the
            // result.
            this.finishGetOpenWayConnectStatusCmd(P2P_SEND_CMD_FINISH_SUCCESS , result);
        }
    }

    /**
     * 失败回调处理
     */
    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errorNo) {
        // A failed open forgets the remembered hole, so the next open takes the no-hole path and
        // records the device again.
        if(cmdInfoBean.getP2PTaskTypeID()==P2PJniLibInstance.P2P_CMD_TYPE_ID_OPEN_DEVWAY){
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Clear the burrow information!,callback burrow failed  __recallHandleWithCmdFail__");
            mRemoteOpenWayInfo.clearOpenWayInfo();
            mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_OPEN,
                    P2P_OPEN_WAY_OPT_FAILED,errorNo);
        }else if(cmdInfoBean.getP2PTaskTypeID()==P2PJniLibInstance.P2P_CMD_TYPE_ID_CLOSE_DEVWAY){
            // Even when the close fails, the hole info is cleared and the failure is passed to the
            // listener with the close tag.
            if(cmdInfoBean.getP2PTaskCmdID()==1){//上次由本地登录
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,
                        "The local login, close the hole failure, " +
                        "do not deal with, direct landing equipment, ,clear the burrow information!  __recallHandleWithCmdFail__");
                mRemoteOpenWayInfo.clearOpenWayInfo();
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Callback close burrow failed!  __recallHandleWithCmdFail__");
                mP2PRecallHandleObject.recallHandleWithOpenWay(CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER,
                        P2P_OPEN_WAY_OPT_FAILED,errorNo);
            }else{//关闭远程登录之前的钻孔
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,
                        "Remote login, close the hole failure, do not deal with, directly to the hole,send burrow command  __recallHandleWithCmdFail__");
                // The old hole could not be closed, so the status query is skipped and the new
                // device recorded in mRemoteOpenWayInfo is opened directly.
                sendOpenP2PWayCmd(mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerDevId(),
                        mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerLicense());
            }
        }
    }
}
