/*
 * Plain holder for one choice in a setting list; WSChooseAdapter shows its title and draws its
 * check icon from isChSelect. The strings start empty and the value at zero, so the getters never
 * return null unless null is set.
 */
package valsadex.BasicHandleRelated.setting.bean;

/**
 *  hold one choice of a setting list (title shown, info/value kept, selected flag)
 *
 */
public class WSChooseBean {

	private String mWSChTitle = "";
	private String mWSChInfo = "";
	private int mWSChValue = 0;
	private boolean isChSelect = false;

	public String getWSChTitle() {
		return mWSChTitle;
	}

	public void setWSChTitle(String mWSChTitle) {
		this.mWSChTitle = mWSChTitle;
	}

	public String getWSChInfo() {
		return mWSChInfo;
	}

	public void setWSChInfo(String mWSChInfo) {
		this.mWSChInfo = mWSChInfo;
	}

	public int getWSChValue() {
		return mWSChValue;
	}

	public void setWSChValue(int mWSChValue) {
		this.mWSChValue = mWSChValue;
	}

	public boolean isChSelect() {
		return isChSelect;
	}

	public void setChSelect(boolean isChSelect) {
		this.isChSelect = isChSelect;
	}
}
