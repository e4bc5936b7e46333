/*
 * Keeps the P2P server's device bindings in line with the local database through a self-repeating
 * cycle. A background thread waits ten seconds and builds a queue of devices to unbind and to bind
 * from the stored device list and the server's bind-node list. It then works the queue one device
 * at a time. Each bind or unbind request names this object as its callback, and each callback
 * removes the queue head and starts the next request, so only one request is outstanding at a
 * time. An empty queue starts a new waiting thread, which restarts the cycle.
 */
package valsadex.LibRelated.p2pmodule;

import com.wd.jnibean.P2PBindNode;
import com.wd.jnibean.P2PBindNodeList;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class P2PBindNodeListInstance implements IP2PCmdRecallHandle
{
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static P2PBindNodeListInstance mP2PBindList = new P2PBindNodeListInstance();
	
	public static P2PBindNodeListInstance getInstance() {
		return mP2PBindList;
	}
	
	
	
	/**
	 * Work queue rebuilt each cycle, with unbind entries first and then bind entries; its head is
	 * the device whose request is in flight.
	 */
	private List<RemoteDeviceInfoBean> mHandleRemoteDeviceInfo;
	
	/**
	 * Wait in milliseconds before each rebuild of the queue: 10 * 1000 = 10 s.
	 */
	public final static int BIND_LIST_DELAY_TIME = 10*1000;
	
	/**
	 * Holds the instance through a weak reference and, on its own thread, runs one
	 * wait-then-rebuild step.
	 */
	private class P2PBindNodeListRunnable implements Runnable
	{	
		@Override
		public void run()
		{
			mWeakReference.get().getDeviceList();
		}

		private WeakReference<P2PBindNodeListInstance> mWeakReference = null;

		public P2PBindNodeListRunnable(P2PBindNodeListInstance instance)
		{
			mWeakReference = new WeakReference<P2PBindNodeListInstance>(instance);
		}
	}
	
	public P2PBindNodeListInstance() {
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Init P2PBindNodeListInstance !  __P2PBindNodeListInstance__");
		
		mHandleRemoteDeviceInfo = new ArrayList<RemoteDeviceInfoBean>();
	}
	
	public void startNextBindingThread()
	{
		P2PBindNodeListRunnable p2pRunnable = new P2PBindNodeListRunnable(this);
		Thread getDownDeviceListThread = new Thread(p2pRunnable);
		getDownDeviceListThread.start();
	}
	
	private void getDeviceList() {
		try {
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Start get device list circulation thread(circulation time : 10s)  __getDeviceList__");
			// An interrupt during this sleep ends the cycle here: the exception is logged and no
			// further thread is started.
			Thread.sleep(P2PBindNodeListInstance.BIND_LIST_DELAY_TIME);
			
			beginBindRemoteDeviceInfoHandleProcess();
			
		} catch (InterruptedException e) {
			LogWD.writeMsg(e);
		}
	}

	
	private void beginBindRemoteDeviceInfoHandleProcess() {
		getNeedHandleRemoteDevice();
		
		beginNextBindingTaskHandle();
	}
	
	private void getNeedHandleRemoteDevice() {
		List<RemoteDeviceInfoBean> remoteList = SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt().getRemDevInfoDataOpt().acceptRemoteDeviceInfoWihtUnBind(1);
		
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Get logined device list from database, remoteList size  : " + remoteList.size() + "  __getNeedHandleRemoteDevice__");
		P2PBindNodeList bindNodeList = P2PServerDeviceListInstance.getInstance().getNodeList();
		
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Get server bind device list from server, bindNodeList size : " + bindNodeList.getListP2pBindNode().size() + "  __getNeedHandleRemoteDevice__");
		
		mHandleRemoteDeviceInfo.clear();
		
		// Order matters: the unbind pass removes unbind-flagged entries from remoteList, so the
		// bind pass sees only the rest, and unbind entries land earlier in the queue.
		AddNeedUnBandingDeviceInfo(bindNodeList,remoteList);
		
		AddNeedBandingDeviceInfo(bindNodeList,remoteList);
	}
	
	private void AddNeedUnBandingDeviceInfo(P2PBindNodeList bindNodeList,List<RemoteDeviceInfoBean> remoteList) {
	
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "BindNodeList size:  " + bindNodeList.getListP2pBindNode().size() + ", remoteList size :  " +remoteList.size() + "  __AddNeedUnBandingDeviceInfo__");
		
		for (int i = 0; i < remoteList.size(); i++) {
			RemoteDeviceInfoBean remoteDeviceInfoBean = remoteList.get(i);
			// An unbind-flagged device the server still lists is queued for unbinding; one the
			// server no longer lists is deleted from the database at once, with no request.
			if (remoteDeviceInfoBean.getIsUnBinding() == 1) {
				boolean isExist = isIDExist(remoteDeviceInfoBean.getServerDevId(),bindNodeList);
				LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "The assign ID isExist result = " + isExist + "  __AddNeedUnBandingDeviceInfo__");
				
				if (isExist) {
					LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Have remote divice info node need unbind, ServerDevId : " + remoteDeviceInfoBean.getServerDevId() + "  __AddNeedUnBandingDeviceInfo__");
					
					mHandleRemoteDeviceInfo.add(remoteDeviceInfoBean);
				} else {
					LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "No have remote divice info node need unbind,  DevId : " +remoteDeviceInfoBean.getDevId() + "  __AddNeedUnBandingDeviceInfo__");
					
					SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(remoteDeviceInfoBean.getDevId());
				}	
				
				// Example: for [A(unbind), B], A is removed at i = 0, i drops to -1, and the loop
				// increment brings it back to 0, which now holds B.
				remoteList.remove(remoteDeviceInfoBean);
				// the next element has moved into index i
				i--;
			}
		}
	}
	
	private void AddNeedBandingDeviceInfo(P2PBindNodeList bindNodeList,List<RemoteDeviceInfoBean> remoteList) {

		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Circulation find need bind device info  __AddNeedBandingDeviceInfo__");
		for (RemoteDeviceInfoBean remoteDeviceInfoBean : remoteList) {
			// Devices flagged as failed are skipped and never queued for binding.
			if(remoteDeviceInfoBean.getIsFail() == 1) {
				LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "et device license failed last time,or not need bind  __AddNeedBandingDeviceInfo__");
				continue;
			}
			
			boolean isExist = isIDExist(remoteDeviceInfoBean.getServerDevId(),bindNodeList);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "The assign ID isExist result = " + isExist + "  __AddNeedBandingDeviceInfo__");
			
			// Only devices the server does not list yet are queued; ones already bound need
			// nothing.
			if (!isExist) {
				LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Have node need bind handler ,  ServerDevId : " + remoteDeviceInfoBean.getServerDevId() + "  __AddNeedBandingDeviceInfo__");
				
				mHandleRemoteDeviceInfo.add(remoteDeviceInfoBean);
			} 
		}
		
	}
	
	private boolean isIDExist(String Id, P2PBindNodeList bindNodeList) {
		
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Judge assign ID isExist database  __AddNeedBandingDeviceInfo__");
		
		boolean IDExist = false;
		
		// Stops at the first node whose device ID matches; an empty server list yields false.
		for (int i = 0; i < bindNodeList.getListP2pBindNode().size(); i++) {
			if (Id.equals(bindNodeList.getListP2pBindNode().get(i).getDeviceID())) {
				IDExist = true;
				break;
			}
		}
		
		return IDExist;
	}

	private void beginNextBindingTaskHandle() {
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Single bind task finish after begin next bind task  __beginNextBindingTaskHandle__");
		
		// A non-empty queue sends a request for its head and returns; the next step happens in the
		// callback, not here.
		if (mHandleRemoteDeviceInfo.size() != 0) {
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Deal  first element from deal's list  __beginNextBindingTaskHandle__");
			handleRemoteDevInfoWithBindOpt(mHandleRemoteDeviceInfo.get(0));
		}
		else {
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Start thread, enter the next waiting  __beginNextBindingTaskHandle__");
			startNextBindingThread();
		}	
	}
	
	private void handleRemoteDevInfoWithBindOpt(RemoteDeviceInfoBean remoteDeviceInfoBean) {	
		if (remoteDeviceInfoBean.getIsUnBinding() == 1) {
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Unbind handler single task  __handleRemoteDevInfoWithBindOpt__");
			
			P2PJniLibInstance.getInstance().unBindDeviceWithP2PServer(remoteDeviceInfoBean.getServerDevId(), this);
		}
		else {
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Bind handler single task  __handleRemoteDevInfoWithBindOpt__");
			
			P2PJniLibInstance.getInstance().bindDeviceWithP2PServer(remoteDeviceInfoBean.getServerDevId(), remoteDeviceInfoBean.getServerLicense(), this);
		}
	}
	
	private void finishRemoteDevInfoBindOptHandle(boolean isSucess) {
		
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Single bind task finish handler __finishRemoteDevInfoBindOptHandle__");
		
		if (mHandleRemoteDeviceInfo.size() != 0) {
			RemoteDeviceInfoBean remoteDeviceInfoBean = mHandleRemoteDeviceInfo.get(0);
			
			// Only a successful unbind deletes the database record; a successful bind or any
			// failure just drops the head from the queue and leaves the database unchanged.
			if (isSucess && remoteDeviceInfoBean.getIsUnBinding() == 1) {
				SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(remoteDeviceInfoBean.getDevId());
				LogWD.writeMsg(this, LogManagerWD.MODE_P2P, " unbind handler success ");
			}
			
			mHandleRemoteDeviceInfo.remove(remoteDeviceInfoBean);
		}
		
		// Chains to the next queued device, or to a new waiting thread if the queue is now empty.
		beginNextBindingTaskHandle();
	}

	
	// task type 4: bind device, 5: unbind device
	@Override
	public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfo, Object result) {
		// Bind and unbind results both go to the same finish step with success true; other task
		// types are ignored and leave the queue as it is.
		if (cmdInfo.getP2PTaskTypeID() == P2PJniLibInstance.P2P_CMD_TYPE_ID_BIND_DEVICE) {
			finishRemoteDevInfoBindOptHandle(true);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, " recall success, bind device success");
		} else if (cmdInfo.getP2PTaskTypeID() == P2PJniLibInstance.P2P_CMD_TYPE_ID_UNBIND_DEVICE) {
			finishRemoteDevInfoBindOptHandle(true);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, " recall success, unbind device success");
		}
	}

	@Override
	public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfo, long errorCode) {
		// Failures end the in-flight task the same way with success false, so the queue still
		// advances.
		if (cmdInfo.getP2PTaskTypeID() == P2PJniLibInstance.P2P_CMD_TYPE_ID_BIND_DEVICE) {
			finishRemoteDevInfoBindOptHandle(false);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, " recall failed, bind device failed");
		} else if (cmdInfo.getP2PTaskTypeID() == P2PJniLibInstance.P2P_CMD_TYPE_ID_UNBIND_DEVICE) {
			finishRemoteDevInfoBindOptHandle(false);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, " recall failed, unbind device failed");
		}
	}

}
