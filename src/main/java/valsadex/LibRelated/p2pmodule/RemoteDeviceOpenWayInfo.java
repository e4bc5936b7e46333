/*
 * Holds the device ID and remote bean of the last hole, so P2POpenWayHandler can tell whether a
 * hole exists and which server device it belongs to. initOpenWayInfo sets both fields and
 * clearOpenWayInfo resets both.
 */
package valsadex.LibRelated.p2pmodule;

import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * @Title: RemoteDeviceOpenWayInfo.java
 * @Package valsadex.LibRelated.p2pmodule
 * @Desc:( 远程设备打洞状态管理器)
 */
public class RemoteDeviceOpenWayInfo {

    /**
     * Empty means "no hole"; it must not be null, since isHaveOpenWayInfo calls equals on it.
     */
    private String mDeviceID="";
    private RemoteDeviceInfoBean mRemoteDeviceInfo=null;

    /**
     * 判断是否存在连接,即打洞连接
     * @return : true or false
     */
    public boolean isHaveOpenWayInfo(){
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Judge cur isHave burrow connect  __isHaveOpenWayInfo__");
        // True only when the ID is non-empty and the bean is set. For example, ID "" with a bean
        // gives false, and an ID with a null bean also gives false.
        return mDeviceID.equals("") || mRemoteDeviceInfo == null ? false : true;
    }

    /**
     * 初始化连接信息
     *
     * @param DeviceID 设备ID
     * @param remoteBean 远程设备信息
     */
    public void initOpenWayInfo(String DeviceID, RemoteDeviceInfoBean remoteBean) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Init burrow info  __initOpenWayInfo__");
        mDeviceID = DeviceID;
        // The caller's bean is stored by reference.
        mRemoteDeviceInfo = remoteBean;
    }

    /**
     * 清空连接信息
     */
    public void clearOpenWayInfo() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "__clearOpenWayInfo__");
        // Both fields are reset together, so isHaveOpenWayInfo returns false afterwards.
        mDeviceID = "";
        mRemoteDeviceInfo = null;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public RemoteDeviceInfoBean getRemoteDeviceInfo() {
        return mRemoteDeviceInfo;
    }

    public void setRemoteDeviceInfo(RemoteDeviceInfoBean mRemoteDeviceInfo) {
        this.mRemoteDeviceInfo = mRemoteDeviceInfo;
    }
}
