/*
 * Declares five void callbacks: four take no arguments and one takes a boolean show flag.
 */
package valsadex.BasicHandleRelated.wifimanage.wificonnect;

public interface IWiFiHandlerRecall {

	void multiWifiNotify();
	void noMatchingWiFiNotify();
	void connectWifiSuccessNotify();
	void connectWifiFailNotify();
	void showCenterProgress(boolean isShow);
}
