/*
 * Keeps a process-wide copy of the server device list and refreshes it by polling.
 * initSerDevListInstance asks P2PJniLibInstance for the list. Each success or failure callback for
 * that command starts a new thread that sleeps 30 s and asks again, so one initSerDevListInstance
 * call starts a repeating refresh. On success the received nodes go into bindNodeList under the
 * instance lock, and getNodeList builds a new P2PBindNodeList from it under the same lock.
 */
package valsadex.LibRelated.p2pmodule;

import com.wd.jnibean.P2PBindNodeList;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.lang.ref.WeakReference;

/**
 * @Title: P2PServerDeviceListInstance.java
 * @Package valsadex.LibRelated.p2pmodule
 * @Desc:(ServerDeviceList 管理器)
 */
public class P2PServerDeviceListInstance implements IP2PCmdRecallHandle {

    /**
     * Created eagerly when the class loads, so getInstance returns this object.
     */
    private static P2PServerDeviceListInstance mDevListInstance=new P2PServerDeviceListInstance();
    /**
     * Written by the success callback and read by getNodeList, both while holding the instance
     * lock.
     */
    public P2PBindNodeList bindNodeList=new P2PBindNodeList();
    /**
     * In milliseconds: 30*1000 = 30 s between one reply and the next request.
     */
    public  static final int GET_LIST_DELAY_TIME=30*1000;

    private P2PServerDeviceListInstance(){

    }

    /**
     * 获取实例
     * @return 实例
     */
    public static P2PServerDeviceListInstance getInstance(){
        if(mDevListInstance==null){
            mDevListInstance=new P2PServerDeviceListInstance();
        }
        return mDevListInstance;
    }


    /**
     * 初始化方法，获取ServerDeviceList
     */
    public void initSerDevListInstance(){
           LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Start get device list!  __initSerDevListInstance__");
           P2PJniLibInstance.getInstance().acceptP2PServerDeviceList(this);
    }

    /**
     * 该函数的作用为：通过线程循环获取P2P设备列表
     */
    public void startNextGetP2PListThread(){
        // Each cycle starts its own thread, which ends after issuing a single request.
        P2PServerDeviceRunnable subRunable=new P2PServerDeviceRunnable(this);
        new Thread(subRunable).start();
    }

    /**
     * 获取设备列表
     */
   private void getDeviceList(){
       try {
           LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Circulation get device list(circulation time : 30s)  __getDeviceList__");
           // Sleeps on the worker thread. An interrupt skips the request, so no callback follows
           // and polling stops.
           Thread.sleep(GET_LIST_DELAY_TIME);
           initSerDevListInstance();
       } catch (InterruptedException e) {
           LogWD.writeMsg(e);
       }
    }

    /**
     * 获取成功回调
     * @param cmdInfoBean 命令
     * @param result 结果
     */
    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object result) {
        if(cmdInfoBean.getP2PTaskTypeID()==P2PJniLibInstance.P2P_CMD_TYPE_ID_ACCEPT_DEVLIST){
            // The same lock as getNodeList, so a reader never sees the list half replaced.
            synchronized (this){
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Get device list command success recall handler  __recallHandleWithCmdSuccess__");
                P2PBindNodeList nodeList=(P2PBindNodeList)result;
                LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"recall success, nodeList :  " + nodeList);
                this.bindNodeList.setListP2pBindNodeWithCopy(nodeList.getListP2pBindNode());
            }
            // Started outside the lock, so the next cycle does not hold it while sleeping.
            this.startNextGetP2PListThread();
        }
    }

    /**
     * 获取失败回调
     * @param cmdInfoBean 命令
     * @param errorNo 错误标志
     */
    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errorNo) {
        if(cmdInfoBean.getP2PTaskTypeID()==P2PJniLibInstance.P2P_CMD_TYPE_ID_ACCEPT_DEVLIST){
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P,"Get device list command fail recall handler  __recallHandleWithCmdFail__");
            // A failed fetch leaves the last list unchanged and retries after the same delay.
            this.startNextGetP2PListThread();
        }
    }

    /**
     * 获取列表信息
     * @return 列表
     */
    public P2PBindNodeList getNodeList(){
        synchronized (this){
            P2PBindNodeList nodeList=new P2PBindNodeList();
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "GetNodeList nodeList size : "+
                    nodeList.getListP2pBindNode().size()+"  __getNodeList__");
            nodeList.setListP2pBindNodeWithCopy(bindNodeList.getListP2pBindNode());
            return nodeList;
        }
    }

    /**
     * 该类的作用为： 获取p2p设备列表
     */
    private class P2PServerDeviceRunnable implements Runnable {
        private WeakReference<P2PServerDeviceListInstance> mWeakReference = null;
        public P2PServerDeviceRunnable(P2PServerDeviceListInstance handler) {
            mWeakReference = new WeakReference<>(handler);
        }
        @Override
        public void run() {
            mWeakReference.get().getDeviceList();
        }
    }

}
