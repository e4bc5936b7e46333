/*
 * Carries one P2P command's type ID, task ID, two string parameters and the handler to call back
 * with its outcome. Each initCommandInfoBean overload sets the type and handler plus a subset of
 * the other fields. Fields an overload does not set keep whatever value they held, so a reused
 * bean should be fully re-initialised.
 */
package valsadex.LibRelated.p2pmodule;

public class P2PCmdInfoBean
{
	/**
	 * Receives the command's success or failure; P2PBindNodeListInstance passes itself here.
	 */
	private IP2PCmdRecallHandle mP2PRecallHandleObject;

	private int mP2PTaskCmdID;

	/**
	 * Recall handlers compare this value to tell which kind of command finished.
	 */
	private int mP2PTaskTypeID;

	private String mLParam;

	private String mWParem;

	/**
	 * Apart from the overloads taking taskID, this is the only one that sets the task ID, and it
	 * resets it to 0.
	 */
	public void initCommandInfoBean(int typeID, IP2PCmdRecallHandle recallHandle){
		this.setP2PTaskTypeID(typeID);
		this.setP2PTaskCmdID(0);
		this.setP2PRecallHandleObject(recallHandle);
	} 	

	public void initCommandInfoBean(int typeID, String lParam, IP2PCmdRecallHandle recallHandle)
	{
		this.setP2PTaskTypeID(typeID);
		this.setLParam(lParam);
		this.setP2PRecallHandleObject(recallHandle);
	}
	
	public void initCommandInfoBean(int typeID, String lParam, String wParem, IP2PCmdRecallHandle recallHandle)
	{
		this.setP2PTaskTypeID(typeID);
		this.setLParam(lParam);
		this.setWParem(wParem);
		this.setP2PRecallHandleObject(recallHandle);
	}

	public void initCommandInfoBean(int typeID, int taskID, IP2PCmdRecallHandle recallHandle)
	{
		this.setP2PTaskTypeID(typeID);
		this.setP2PTaskCmdID(taskID);
		this.setP2PRecallHandleObject(recallHandle);
	}

	public void initCommandInfoBean(int typeID, int taskID,String lParam , String wParem, IP2PCmdRecallHandle recallHandle)
	{
		this.setP2PTaskTypeID(typeID);
		this.setP2PTaskCmdID(taskID);
		this.setLParam(lParam);
		this.setWParem(wParem);
		this.setP2PRecallHandleObject(recallHandle);
	}
	
	public IP2PCmdRecallHandle getP2PRecallHandleObject() {
		return mP2PRecallHandleObject;
	}

	public void setP2PRecallHandleObject(
			IP2PCmdRecallHandle mP2PRecallHandleObject) {
		this.mP2PRecallHandleObject = mP2PRecallHandleObject;
	}

	public int getP2PTaskCmdID() {
		return mP2PTaskCmdID;
	}

	public void setP2PTaskCmdID(int mP2PTaskID) {
		this.mP2PTaskCmdID = mP2PTaskID;
	}

	public int getP2PTaskTypeID() {
		return mP2PTaskTypeID;
	}

	public void setP2PTaskTypeID(int mP2PTaskTypeID) {
		this.mP2PTaskTypeID = mP2PTaskTypeID;
	}

	public String getLParam() {
		return mLParam;
	}

	public void setLParam(String mLParam) {
		this.mLParam = mLParam;
	}

	public String getWParem() {
		return mWParem;
	}

	public void setWParem(String mWParem) {
		this.mWParem = mWParem;
	}
}
