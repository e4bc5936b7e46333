/*
 * Declares two no-argument void callbacks, viewRefresh and viewShowMsg, for implementers.
 */
package valsadex.BasicHandleRelated.wifimanage.wifi_interface;

public interface IWSRecall {

	void viewRefresh();

	void viewShowMsg();
}
