/*
 * Keeps one shared instance that passes P2P tunnel calls to a single agent, created in the private
 * constructor, and returns the agent's int results unchanged. getInstance must be called first.
 * unBindingDevice stops port mapping before it unbinds. A callback set here is both stored and
 * handed to the agent.
 */
package valsadex.BasicHandleRelated.userregister.remote;

import android.content.Context;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TUTKP2PTunnelHandler {

	private static Lock reentantLock = new ReentrantLock();
	private static TUTKP2PTunnelHandler instance = null;
	/**
	 * 成功
	 */
	public static final int REMOTE_P2P_SUCCESSFUL = 10;

	/**
	 * 失败
	 */
	public static final int REMOTE_P2P_ERROR = 11;

	private IP2PTunnelAgentHandler mIP2PTunnelAgentHandler = null;
	private ITUTKP2PHandlerRecall mITUTKP2PHandlerRecall = null;

	private TUTKP2PTunnelHandler () {
		mIP2PTunnelAgentHandler = new TUTKP2PHandlerImp();
	}

	/**
	 * The first call creates the instance while holding the lock. The second null check stops a
	 * thread that also saw null from building another instance once it gets the lock.
	 */
	public static TUTKP2PTunnelHandler getInstance() {
		if (instance == null) {
			reentantLock.lock();
			if (instance == null) {
				instance = new TUTKP2PTunnelHandler();
			}
			reentantLock.unlock();
		}
		return instance;
	}

	public int initP2P(Context context) {

		return mIP2PTunnelAgentHandler.initP2P();
	}

	/**
	 * Port mapping is stopped before the unbind call, and only the unbind result is returned.
	 */
	public int unBindingDevice() {

		mIP2PTunnelAgentHandler.stopMappingPort();
		return mIP2PTunnelAgentHandler.unBindingDevice();
	}

	public void setRemoteConnectStatus(int status) {

		mIP2PTunnelAgentHandler.setConnectStatus(status);
	};

	public void connectRemoteDevice() {
		mIP2PTunnelAgentHandler.connectRemoteDevice();
	}

	public void connectRemoteDevice(String nickName) {

		mIP2PTunnelAgentHandler.connectRemoteDevice();
	}

	/**
	 * 查询远程设备是否链接
	 */
	public int queryCustomDeviceIsConnected(String nickName) {

		return mIP2PTunnelAgentHandler.queryCustomDeviceIsConnected(nickName);
	}

	public void unInitP2P() {

		mIP2PTunnelAgentHandler.unInitP2P();

	}

	/**
	 * 设置接口动作回调
	 */
	public void setITUTKP2PHandlerRecall(
			ITUTKP2PHandlerRecall mITUTKP2PHandlerRecall) {
		// The cast holds because the constructor always assigns a TUTKP2PHandlerImp. A different
		// agent type would throw ClassCastException here.
		this.mITUTKP2PHandlerRecall = mITUTKP2PHandlerRecall;
		((TUTKP2PHandlerImp) mIP2PTunnelAgentHandler)
				.setStatusRecall(mITUTKP2PHandlerRecall);
	}
}
