/*
 * Holds one list entry. The selected flag starts false and changes only through setIsSelected,
 * which lets a list mark the chosen directory.
 */
package valsadex.BasicHandleRelated.dlna.paste;

/**
 * 粘贴目录选择列表的一项：显示名称和目录路径
 */
public class DlnaPasteDirSelectBean {
	private String strName;
	private String strPath;
	private boolean isSelected;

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
