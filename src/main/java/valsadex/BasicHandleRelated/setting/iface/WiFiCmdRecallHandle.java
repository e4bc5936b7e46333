/*
 * Callback reporting a command's success or failure by its command ID.
 */
package valsadex.BasicHandleRelated.setting.iface;

public interface WiFiCmdRecallHandle {

	
	/**
	 * 失败
	 */
	public void errorRecall(int commandID);
	
	
	/**
	 * 成功
	 */
	public void successRecall(int commandID);
	
}
