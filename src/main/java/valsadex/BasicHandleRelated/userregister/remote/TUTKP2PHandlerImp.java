/*
 * Keeps one remote device reachable through the TUTK P2P tunnel agent: it initializes the agent,
 * loads stored devices, connects to the first one by server UID and maps a local port to the
 * device's port 80, so the device is reached at 127.0.0.1. Connect passes run on a lazily created
 * HandlerThread; connectRemoteDevice posts one, and failed passes re-post themselves after 1 or 2
 * seconds. Tunnel callbacks tear the session down and mark the device offline. curConnectStatus,
 * nStart, m_nMapIndex and the static nLocalPort are shared by callers, the handler thread and
 * these callbacks. A successful connect queues a transfer-mode check that is reported to the
 * listener.
 */
package valsadex.BasicHandleRelated.userregister.remote;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.IP2PTunnelCallback;
import com.tutk.IOTC.P2PTunnelAPIs;
import com.tutk.IOTC.St_SInfo;
import com.tutk.IOTC.sP2PTunnelSessionInfo;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TUTKP2PHandlerImp implements IP2PTunnelAgentHandler, IP2PTunnelCallback {

    private final int REFRESHDATAINTERVAL = 30 * 1000;
    private final int RECONNECTINTERVAL = 15 * 1000;
    /**
     * Local end of the port mapping; being static, it is shared by all instances.
     * connectDeviceDatasDetail moves it through 8180 to 8381 after mapping failures, and
     * getLoginedData copies it into each device record as the remote port.
     */
    public static int nLocalPort = 8180;
    /**
     * username and password are padded in place to 64 characters by getAuthData and joined into
     * baAuthData; the padding stays in the fields, so later calls find them already at 64 and add
     * nothing.
     */
    private String username = "Tutk.com";
    private String password = "P2P Platform";
    /**
     * UID of the connected device: set by a successful bindingDevice, cleared by a successful
     * unBindingDevice, and isBingding reports whether it is non-null.
     */
    private String curLoginUID = null;
    /**
     * Credentials passed to P2PTunnelAgent_Connect; null until initP2P succeeds and again after
     * unInitP2P, and bindingDevice returns -1 while it is null.
     */
    private byte[] baAuthData;
    private boolean isBingdingDevice;
    private boolean isManualRefresh;
    /**
     * mHandler and mHandlerThread are created together by connectRemoteDevice and dropped together
     * by unInitP2P; connect passes and session checks all run on this thread's looper.
     */
    private TUTKP2PFlowHandler mHandler;
    private HandlerThread mHandlerThread;
    private final int REFRESHDATAHANDLER = 0;
    private final int RECONNECTHANDLER = 1;
    /**
     * MANULCONNECTDEVICEHANDLER runs one connect pass; SETSEASONIDHANDLER, carrying the device
     * serial number, reads the session's transfer mode after a successful mapping.
     */
    private final int MANULCONNECTDEVICEHANDLER = 2;
    private final int SETSEASONIDHANDLER = 3;

    /**
     * Devices loaded by getLoginedData with dense keys 0..n-1, so get(i) works as an index lookup;
     * only the entry at key 0 is ever connected.
     */
    private SparseArray<RemoteDeviceInfoBean> loginedDatas = new SparseArray<>();

    /**
     * Held by the handler thread for a whole connect pass.
     */
    private Lock mLock = new ReentrantLock();

    private int reConnectStatus = -1;

    private String reconectUID;

    private ITUTKP2PHandlerRecall mStatusRecall;

    /**
     * m_nInit holds the initialize result, m_nMapIndex the port mapping index and nStart the
     * session ID from P2PTunnelAgent_Connect; each starts at -1, and a negative value makes
     * unBindingDevice and stopMappingPort do nothing.
     */
    private P2PTunnelAPIs m_commApis = null;
    private int m_nInit = -1;
    private int m_nMapIndex = -1;
    private int nStart = -1;

    /**
     * Last bind error code that was uploaded; a failure is uploaded only when its code differs
     * from this one.
     */
    private int mError = -1000;

    /**
     * Session mode read from St_SInfo in the SETSEASONIDHANDLER case and passed on to the listener
     * and the JNI device layer.
     */
    private byte transferMode;

    private int curConnectStatus = 3; // 0 代表连接中 1代表以连接上 2代表未连接 3代表设备未连接

    public static final int SEND_ERROR_CODE = 100;// 发送命令失败

    /**
     * Not currently used; an old mapping is torn down on the handler thread.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(7);

    /**
     * Registers this object as the tunnel callback receiver; without a listener, transfer-mode
     * reports are skipped until setStatusRecall is called.
     */
    public TUTKP2PHandlerImp() {
        m_commApis = new P2PTunnelAPIs(this);
    }

    public TUTKP2PHandlerImp(ITUTKP2PHandlerRecall statusRecall) {
        this.mStatusRecall = statusRecall;
        m_commApis = new P2PTunnelAPIs(this);
    }

    @Override
    public int initP2P() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "initP2P()");
        // unInitP2P nulls the API object, so it is rebuilt here to allow initializing again after
        // a teardown.
        if (m_commApis == null) {
            m_commApis = new P2PTunnelAPIs(this);
        }
        m_nInit = m_commApis.P2PTunnelAgentInitialize(3);
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "initP2P() 初始化结果为 " + m_nInit);
        // On a negative result, the log path and credentials are not set, so bindingDevice keeps
        // returning -1 until a later init succeeds.
        if (m_nInit >= 0) {
            String tutkLogPath = AppPathInfo.getLogPath() + File.separator + "Tutk.log";
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "initP2P() tutkLogPath = " + tutkLogPath);
            m_commApis.P2PTunnelAgent_Set_Log_Path(tutkLogPath, 0);
            getAuthData();
        }
        return m_nInit;
    }

    @Override
    public int bindingDevice(String strUID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "bindingDevice() strUID = " + strUID);
        if (baAuthData != null && m_commApis != null) {
            int[] pnErrFromDeviceCB = new int[1];
            // The result becomes nStart, the session ID that mappingPort and unBindingDevice use;
            // pnErrFromDeviceCB receives an extra error code from the device and is only logged.
            nStart = m_commApis.P2PTunnelAgent_Connect(strUID, baAuthData, baAuthData.length, pnErrFromDeviceCB);
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "bindingDevice() P2PTunnelAgent_Connect 绑定结果为 " + nStart + " pnErrFromDeviceCB = " + pnErrFromDeviceCB[0]);
            if (nStart >= 0) {
                curLoginUID = strUID;
            }
            return nStart;
        }
        return -1;
    }

    @Override
    public int unBindingDevice() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "unBindingDevice()");
        // Disconnects only when a session ID was obtained; on success the device is marked offline
        // and the UID cleared, while a failed disconnect leaves both as they were.
        if (m_commApis != null && nStart >= 0) {
            int result = m_commApis.P2PTunnelAgent_Disconnect(nStart);
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "unBindingDevice() 解绑结果为 " + result);
            if (result >= 0) {
                setDisConnectStatus();
                curLoginUID = null;
            }
            return result;
        }
        return -1;
    }

    /**
     * Sets status 2 and marks the device at key 0, the only one ever connected, as offline; with
     * an empty list only the status changes.
     */
    private void setDisConnectStatus() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "setDisConnectStatus()");
        curConnectStatus = 2;
        if (loginedDatas != null && loginedDatas.size() >= 1) {
            RemoteDeviceInfoBean remoteDeviceInfoBean = loginedDatas.get(0);
            if (remoteDeviceInfoBean != null) {
                remoteDeviceInfoBean.setOnline(false);
            }
        }
    }

    @Override
    public boolean isBingding() {
        return (curLoginUID != null);
    }

    @Override
    public SparseArray<RemoteDeviceInfoBean> getOnlineDeviceList() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getOnlineDeviceList()");
        SparseArray<RemoteDeviceInfoBean> onlineDevices = new SparseArray<>();
        if (loginedDatas == null) {
            return null;
        }
        int index = 0;
        for (int i = 0; i < loginedDatas.size(); i++) {
            RemoteDeviceInfoBean deviceInfoBean = loginedDatas.get(i);
            if (deviceInfoBean.isOnline()) {
                onlineDevices.append(index, deviceInfoBean);
                index++;
            }
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getOnlineDeviceByDeviceSN() onlineDevicesCount = " + onlineDevices.size());
        return onlineDevices;
    }

    @Override
    public RemoteDeviceInfoBean getOnlineDeviceByDeviceSN(String deviceSN) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getOnlineDeviceByDeviceSN() deviceSN = " + deviceSN);
        SparseArray<RemoteDeviceInfoBean> remoteDeviceInfoBeanSet = getOnlineDeviceList();
        for (int i = 0; i < remoteDeviceInfoBeanSet.size(); i++) {
            RemoteDeviceInfoBean remoteDeviceInfoBean = remoteDeviceInfoBeanSet.get(i);
            String curdeviceSN = remoteDeviceInfoBean.getDeviceSN();
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getOnlineDeviceByDeviceSN() 得到第 " + i + " 个设备的SN为: " + curdeviceSN);
            if (deviceSN.equals(curdeviceSN)) {
                return remoteDeviceInfoBean;
            }
        }
        return null;
    }

    @Override
    public void refreshDeviceList() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "refreshDeviceList()");
        // Only sets the flag that isRefreshEnd returns; no reload or connect is started here.
        isManualRefresh = true;
    }

    @Override
    public void setConnectStatus(int connectStatus) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "setConnectStatus() status = " + connectStatus);
        // Status 2 also marks the first device offline before the code is stored; other codes are
        // stored without touching the device record and come back as is from
        // queryCustomDeviceIsConnected.
        if (connectStatus == 2) { // 代表设备主动断开连接
            setDisConnectStatus();
        }
        curConnectStatus = connectStatus;
    }

    @Override
    public int mappingPort() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "mappingPort() nLocalPort = " + nLocalPort + " 设置buf为: 512000");
        // Needs a prior successful bindingDevice so nStart is a live session. The 512000-byte
        // buffer result is only logged; the mapping of local nLocalPort to device port 80 gives an
        // index, negative on failure, that is stored and returned.
        int ret = m_commApis.P2PTunnel_SetBufSize(nStart, 512000);
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "mappingPort() TUTK P2PTunnel_SetBufSize 设置buf结束 ret = " + ret);
        m_nMapIndex = m_commApis.P2PTunnelAgent_PortMapping(nStart, nLocalPort, 80);
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "mappingPort() TUTK P2PTunnelAgent_PortMapping 端口号映射结果为 " + m_nMapIndex);
        return m_nMapIndex;
    }

    @Override
    public void stopMappingPort() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "stopMappingPort()");
        if (m_nMapIndex >= 0) {
            m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapIndex);
            // Resetting to -1 makes a repeated call, or the teardown at the start of the next
            // connect pass, skip the stop.
            m_nMapIndex = -1;
        }
    }

    @Override
    public void unInitP2P() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "unInitP2P()");
        // Tears down only when the API object exists; afterwards initP2P rebuilds it and
        // connectRemoteDevice starts a new thread. Quitting the looper discards pending connect
        // retries.
        if (m_commApis != null) {
            int deInitialize = m_commApis.P2PTunnelAgentDeInitialize();
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "unInitP2P() TUTK P2PTunnelAgent_DeInitialize 反初始化 deInitialize = " + deInitialize);
            m_nInit = -1;
            m_commApis = null;
            baAuthData = null;
            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
            mHandlerThread = null;
            mHandler = null;
        }
    }

    /**
     * Builds the credential string: username and password are each padded with NUL characters to
     * 64, e.g. an 8-character value gets 56 NULs, then joined to 128 characters and encoded with
     * the platform default charset. A value already 64 or longer is used unchanged.
     */
    private byte[] getAuthData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getAuthData()");
        if (username.length() < 64) {
            while (username.length() < 64)
                username += '\0';
        }

        if (password.length() < 64) {
            while (password.length() < 64)
                password += '\0';
        }

        String sAuth = username + password;
        baAuthData = sAuth.getBytes();

        return baAuthData;
    }

    private void refreshDeviceDatasDetail() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "refreshDeviceDatasDetail()");
        if (m_nInit < 0 || loginedDatas == null || loginedDatas.size() <= 0) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "refreshDeviceDatasDetail()  NoInit Or NoData");
            return;
        }
        try {
            RemoteDeviceInfoBean deviceInfoBean = loginedDatas.get(0);
            int bindingResult = bindingDevice(deviceInfoBean.getServerUID());
            if (bindingResult >= 0) {
                int mapingResult = mappingPort();
                if (mapingResult >= 0) {
                    curConnectStatus = 1; // 设备连接成功
                    deviceInfoBean.setOnline(true);
                } else {
                    deviceInfoBean.setOnline(false);
                    curConnectStatus = 2;
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        LogWD.writeMsg(e);
                    }
                    unBindingDevice();
                }
            } else {
                deviceInfoBean.setOnline(false);
                curConnectStatus = 2;
                unBindingDevice();
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void connectRemoteDevice() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "connectRemoteDevice()");
        // The worker thread is started on first use only, after construction or after unInitP2P.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("connectRemoteDevice");
            mHandlerThread.start();
            mHandler = new TUTKP2PFlowHandler(mHandlerThread.getLooper());
        }

        // Removing any queued or delayed connect message before posting one to run now collapses
        // repeated calls and pending retries into a single pass.
        mHandler.removeMessages(MANULCONNECTDEVICEHANDLER);
        mHandler.sendEmptyMessage(MANULCONNECTDEVICEHANDLER);
    }

    // 暴露给外部接口
    @Override
    public int queryCustomDeviceIsConnected(String devSN) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "queryCustomDeviceIsConnected() devSN = " + devSN + " loginedDatasSzie = " + loginedDatas.size());
        // Returns 3 when no device is stored, otherwise curConnectStatus, which the handler thread
        // may change at any time.
        if (loginedDatas == null || loginedDatas.size() <= 0) {
            return 3; // 没有设备
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "queryCustomDeviceIsConnected() isOnline = " + loginedDatas.get(0).isOnline());
        return curConnectStatus;
    }

    /**
     * One connect pass for the first stored device, run on the handler thread. Missing init or an
     * empty list sets status 3 and schedules nothing. A bind failure retries after 1 second, a
     * mapping failure after 2 seconds on the next local port, and success queues the transfer-mode
     * check.
     */
    private void connectDeviceDatasDetail() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "connectDeviceDatasDetail()");
        try {
            if (m_nInit < 0 || loginedDatas == null || loginedDatas.size() <= 0) {
                curConnectStatus = 3;
                LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "connectDeviceDatasDetail() 初始化失败或没有设备连接远程");
                return;
            }

            RemoteDeviceInfoBean deviceInfoBean = loginedDatas.get(0);
            nStart = bindingDevice(deviceInfoBean.getServerUID());
            if (nStart >= 0) {
                LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "connectDeviceDatasDetail() 绑定成功");
                m_nMapIndex = mappingPort();
                if (m_nMapIndex >= 0) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "connectDeviceDatasDetail() 端口映射成功");
                    Message msg = new Message();
                    msg.what = SETSEASONIDHANDLER;
                    msg.obj = deviceInfoBean.getDeviceSN();
                    // The mode check runs as a separate message after this pass returns, so the
                    // status and online flag below are set first.
                    mHandler.sendMessage(msg);

                    curConnectStatus = 1; // 设备连接已经成功
                    deviceInfoBean.setOnline(true);
                    if (mStatusRecall != null) {
                        // Reports mode 10 right away; the queued SETSEASONIDHANDLER message later
                        // reports the mode read from the session.
                        mStatusRecall.statusChangeRecall(10); // 设置当前网络模式为中继模式 后面会重新赋值
                    }
                } else {
                    LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "connectDeviceDatasDetail() 端口映射失败");
                    deviceInfoBean.setOnline(false);
                    curConnectStatus = 2; // 设备已经断开
                    // 端口映射失败 则更改port
                    if (nLocalPort > 8380) {
                        nLocalPort = 8180;
                    } else {
                        nLocalPort++;
                    }
                    unBindingDevice();

                    // Removing queued connect messages before posting the delayed retry keeps at
                    // most one connect pending.
                    mHandler.removeMessages(MANULCONNECTDEVICEHANDLER);
                    mHandler.sendEmptyMessageDelayed(MANULCONNECTDEVICEHANDLER, 2000);
                }
            } else {
                LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "connectDeviceDatasDetail() 绑定失败");
                deviceInfoBean.setOnline(false);
                curConnectStatus = 2; // 设备已经断开

                mHandler.removeMessages(MANULCONNECTDEVICEHANDLER);
                mHandler.sendEmptyMessageDelayed(MANULCONNECTDEVICEHANDLER, 1000);

                // A run of failures with the same code is uploaded once; a different code is
                // uploaded and becomes the new reference.
                if (nStart != mError) {
                    mError = nStart;
                    UtilTools.uploadRemoteRecoder(deviceInfoBean.getDeviceSN(), nStart + "");
                }
            }
        } catch (Exception e) {
            // Marks the device offline but schedules no retry itself.
            setDisConnectStatus();
            LogWD.writeMsg(e);
        }
    }

    private void getLoginedData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getLoginedData()");
        if (loginedDatas != null && loginedDatas.size() > 0) {
            loginedDatas.clear();
        }
        RemoteDeviceInfoDataOpt remoteDeviceInfoDataOpt = new RemoteDeviceInfoDataOpt();
        List<RemoteDeviceInfoBean> loginedAllData = remoteDeviceInfoDataOpt.acceptAllRemoteDeviceInfo();
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getLoginedData() 得到远程数据的个数为: " + loginedAllData.size());
        int index = 0;
        for (int i = 0; i < loginedAllData.size(); i++) {
            RemoteDeviceInfoBean remoteDeviceInfoBean = loginedAllData.get(i);
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getLoginedData() 得到第 " + i + " 个数据的UID为: " + remoteDeviceInfoBean.getServerUID() + " devSN = " + remoteDeviceInfoBean.getDeviceSN());
            if (remoteDeviceInfoBean.getServerUID() == null || remoteDeviceInfoBean.getServerUID().isEmpty()) {
                continue;
            }
            remoteDeviceInfoBean.setRemoteIp("127.0.0.1");
            remoteDeviceInfoBean.setRemotePort(nLocalPort);
            loginedDatas.append(index, remoteDeviceInfoBean);
            index++;
        }
    }

    @Override
    public void onTunnelStatusChanged(int nErrCode, int nSID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "onTunnelStatusChanged() nErrCode = " + nErrCode + " mSID = " + nSID);
        reconectUID = curLoginUID;
        setDisConnectStatus();
        unBundingDetail();
    }

    /**
     * Stops the port mapping before disconnecting the session it runs over.
     */
    private void unBundingDetail() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "unBundingDetail()");
        stopMappingPort();
        unBindingDevice();
    }

    @Override
    public int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo pSessionInfo) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "onTunnelSessionInfoChanged() SID = " + pSessionInfo.getSID() + " IP = " + pSessionInfo.getRemoteIP() + " NAT = " + pSessionInfo.getNatType());
        int setBufSizeResult = m_commApis.P2PTunnel_SetBufSize(pSessionInfo.getSID(), 512000);
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "onTunnelSessionInfoChanged() setBufSizeResult = " + setBufSizeResult);
        return setBufSizeResult;
    }


    private void reConnectHandler() {
        initP2P();
        mHandler.sendEmptyMessageDelayed(RECONNECTHANDLER, RECONNECTINTERVAL);
    }

    /**
     * Returns whether refreshDeviceList has been called on this instance.
     */
    public boolean isRefreshEnd() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "isRefreshEnd()");
        return isManualRefresh;
    }

    /**
     * Replaces the listener; null stops transfer-mode reports.
     */
    public void setStatusRecall(ITUTKP2PHandlerRecall recall) {
        this.mStatusRecall = recall;
    }

    /**
     * Handles connect passes and session checks one at a time on the worker looper, so a long
     * message delays every message queued behind it.
     */
    private class TUTKP2PFlowHandler extends Handler {

        TUTKP2PFlowHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "TUTKP2PFlowHandler handleMessage() msgWhat = " + msg.what);
            switch (msg.what) {
                case MANULCONNECTDEVICEHANDLER:
                    mLock.lock();
                    // A leftover mapping is released on this thread, before the new connect
                    // attempt below.
                    if (m_nMapIndex >= 0) {
                        Runnable unBingDeviceRunnale = new Runnable() {
                            @Override
                            public void run() {
                                unBundingDetail();
                            }
                        };
                        unBingDeviceRunnale.run();
                    }
                    // With status 1 the pass stops here; otherwise it initializes the agent if
                    // needed, sets status 0, reloads the device list and tries to connect.
                    if (curConnectStatus != 1) {
                        if (m_nInit < 0) {
                            initP2P();
                        }
                        curConnectStatus = 0;
                        getLoginedData();
                        connectDeviceDatasDetail();
                    } else {
                        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "TUTKP2PFlowHandler handleMessage() 设备已经连接成功");
                    }
                    mLock.unlock();
                    break;
                case SETSEASONIDHANDLER:
                    String devSN = (String) msg.obj;
                    St_SInfo stSinfo = new St_SInfo();
                    // Reads the mode of session nStart; a non-zero check result skips all
                    // reporting.
                    if (IOTCAPIs.IOTC_Session_Check(nStart, stSinfo) == 0) {
                        transferMode = stSinfo.Mode;
                        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "connectDeviceDatasDetail() SessionCheck成功 transferMode = " + transferMode);
                        if (mStatusRecall != null) {
                            mStatusRecall.statusChangeRecall(transferMode);
                        }
                        // The serial number and mode go to the native device layer as well as the
                        // listener.
                        DeviceCommunicateJniLibInstance.getInstance().getDevCommInter().TsIotcSessionSet(devSN, transferMode);

                        // Mode 1 gets one re-check after 30 seconds, and the sleep blocks this
                        // handler thread, so queued connect retries wait until it ends. No further
                        // check follows, whatever that re-check returns.
                        if (transferMode == 1) { // 中继方式 30秒后重新检查
                            try {
                                Thread.sleep(30 * 1000);
                            } catch (InterruptedException e) {
                                LogWD.writeMsg(e);
                            }
                            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "connectDeviceDatasDetail() SessionCheck成功 等等30秒后的连接");
                            if (IOTCAPIs.IOTC_Session_Check(nStart, stSinfo) == 0) {
                                transferMode = stSinfo.Mode;
                                LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "connectDeviceDatasDetail() SessionCheck成功 when transferMode = 1 transferMode = " + transferMode);
                                if (mStatusRecall != null) {
                                    mStatusRecall.statusChangeRecall(transferMode);
                                }
                                DeviceCommunicateJniLibInstance.getInstance().getDevCommInter().TsIotcSessionSet(devSN, transferMode);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
