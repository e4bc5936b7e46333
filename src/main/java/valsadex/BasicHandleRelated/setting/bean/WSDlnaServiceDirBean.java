/*
 * Plain holder for one folder in the DLNA folder list: its name, its path and a selection flag.
 * Name and path start as empty strings and the flag as false.
 */
package valsadex.BasicHandleRelated.setting.bean;

/**
 *  hold one folder of the DLNA service folder choice list
 *
 */
public class WSDlnaServiceDirBean {

	private String strName = "";
	private String strPath = "";
	private boolean isSelected = false;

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

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
