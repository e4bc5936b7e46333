/*
 * Mutable holder for one wired-network row: a title and an info string that both start empty, and
 * a checked flag that starts false, reached only through getters and setters.
 */
package valsadex.BasicHandleRelated.setting.bean;

/**
 *  hold wire info data
 *
 */
public class WSWireInfoBean {

	private String mWSTitle = "";
	private String mWSInfo = "";

	private boolean isWSCheck = false;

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

	public boolean isWSCheck() {
		return isWSCheck;
	}

	public void setWSCheck(boolean isWSCheck) {
		this.isWSCheck = isWSCheck;
	}

}
