/*
 * Declares the operations for one remote-device tunnel: starting and tearing down the P2P agent,
 * connecting to and disconnecting from a device, mapping a local port, starting a connect and
 * reading the connection status. Several older lookup methods are marked deprecated.
 */
package valsadex.BasicHandleRelated.userregister.remote;

import android.util.SparseArray;

import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;

/**
 * P2P操作接口
 */
public interface IP2PTunnelAgentHandler {

    /**
     * 初始化TUTK P2P平台
     */
    int initP2P();

    /**
     * 绑定设备
     */
    @Deprecated
    int bindingDevice(String deviceUID);

    /**
     * 解除绑定
     */
    int unBindingDevice();

    /**
     * 获取本子域下是否有设备已绑定
     */
    @Deprecated
    boolean isBingding();

    /**
     * 端口映射
     */
    int mappingPort();

    /**
     * 停止端口映射
     */
    void stopMappingPort();

    /**
     * 反初始化TUTK P2P平台
     */
    void unInitP2P();

    @Deprecated
    SparseArray<RemoteDeviceInfoBean> getOnlineDeviceList(); //List中只有在线设备

    @Deprecated
    RemoteDeviceInfoBean getOnlineDeviceByDeviceSN(String deviceSN);//拿已经绑定的设备信息

    void connectRemoteDevice();

    /**
     * In the implementation below, this returns 3 when no device is stored, otherwise the last
     * connection status code.
     */
    int queryCustomDeviceIsConnected(String devSN);

    @Deprecated
    void refreshDeviceList();

    void setConnectStatus(int connectStatus);
}
