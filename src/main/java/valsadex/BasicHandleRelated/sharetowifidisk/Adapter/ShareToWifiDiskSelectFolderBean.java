/*
 * Plain holder for one selectable Wi-Fi disk folder, whose name and path start as empty strings
 * rather than null.
 */
package valsadex.BasicHandleRelated.sharetowifidisk.Adapter;

/**
 * One folder of the Wi-Fi disk that a share can be saved into: the name shown and its path.
 */
public class ShareToWifiDiskSelectFolderBean {
	private String strName = "";
	private String strPath = "";

	public String getStrName() {
		return strName;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	public String getStrPath() {
		return strPath;
	}

	public void setStrPath(String strPath) {
		this.strPath = strPath;
	}
}
