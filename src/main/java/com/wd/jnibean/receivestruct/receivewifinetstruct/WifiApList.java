/*
 * Wraps the list of ApInfo entries for access points; the list is created empty in the constructor
 * and changed through add, clear or a replacement list.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

public class WifiApList {
	
	/**
	 * 访问点信息列表
	 */
	private List<ApInfo> mApInfoList = null;

	public WifiApList() {
		setApInfoList(new ArrayList<ApInfo>());
	}

	public List<ApInfo> getApInfoList() {
		return mApInfoList;
	}

	public void setApInfoList(List<ApInfo> apInfoList) {
		this.mApInfoList = apInfoList;
	}
	
	public void addListApInfo(ApInfo apInfo){
		mApInfoList.add(apInfo);
	}
	
	public void clearListApInfo(){
		mApInfoList.clear();
	}
}
