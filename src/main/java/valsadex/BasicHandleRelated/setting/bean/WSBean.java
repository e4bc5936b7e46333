/*
 * Plain mutable holder for one settings row: title and info text, whether it has a switch and the
 * switch state, a not-selectable flag, a click type, an item type and a default-path flag, with
 * nothing beyond getters and setters.
 */
package valsadex.BasicHandleRelated.setting.bean;

public class WSBean {
	
	

	private String mWSTitle = "";
	private String mWSInfo = "";
	/**
	 * Tells whether the row has an on/off switch at all; isOn holds the switch state.
	 */
	private boolean isHasOnOff = false;
	private boolean isOn = false;
	private boolean isCanNotSelect = false;
	/**
	 * Stays -1 until a caller sets a click type, while itemType has no initializer and so starts
	 * at 0.
	 */
	private int clickType = -1;
	private boolean isShowDefultPath = false;
	
	
	private int itemType;
	
	public String getWSTitle() {
		return mWSTitle;
	}
	public void setWSTitle(String mWSTitle) {
		this.mWSTitle = mWSTitle;
	}
	public String getWSInfo() {
		return mWSInfo;
	}
	public void setWSInfo(String mWSInfo) {
		this.mWSInfo = mWSInfo;
	}
	public boolean isHasOnOff() {
		return isHasOnOff;
	}
	public void setHasOnOff(boolean isHasOnOff) {
		this.isHasOnOff = isHasOnOff;
	}
	public boolean isCanNotSelect() {
		return isCanNotSelect;
	}
	public void setCanNotSelect(boolean isCanNotSelect) {
		this.isCanNotSelect = isCanNotSelect;
	}
	public boolean isOn() {
		return isOn;
	}
	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}
	public int getClickType() {
		return clickType;
	}
	public void setClickType(int clickType) {
		this.clickType = clickType;
	}

	public boolean isShowDefultPath() {
		return isShowDefultPath;
	}
	public void setShowDefultPath(boolean isShowDefultPath) {
		this.isShowDefultPath = isShowDefultPath;
	}
	public int getItemType() {
		return itemType;
	}
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	
	
}
