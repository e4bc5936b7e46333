/*
 * Declares two callbacks: one receives an int result, the other takes no arguments.
 */
package valsadex.BasicHandleRelated.wifimanage.wifi_interface;

public interface IWifiSettingLogic {

	void viewReceiveMsg(int result);

	void viewSendCommand();
}
