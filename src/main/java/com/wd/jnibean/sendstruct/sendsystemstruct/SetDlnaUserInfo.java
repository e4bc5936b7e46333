/*
 * Collects UserInfo entries for a "set" request for "dlna_userinfo" under "system", always on port
 * 80 of the given host. Entries are appended one at a time with addUserInfo and read back by index
 * or as the whole list.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.receivestruct.receivesystemstruct.UserInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

import java.util.ArrayList;
import java.util.List;

public class SetDlnaUserInfo {
	
	private SendStandardParam mSendStandardParam;
	/**
	 * Separate from the list: addUserInfo does not change it, so it stays 0 until setTotalUser is
	 * called.
	 */
	private int totalUser;
	private List<UserInfo> listUserInfo;
	public SetDlnaUserInfo(String strip)
	{
		mSendStandardParam = new SendStandardParam(
				strip, 80, "protocol.csp", "system",
				"dlna_userinfo", "set");
		listUserInfo = new ArrayList<UserInfo>();
		totalUser = 0;
	}
	
	public void addUserInfo(UserInfo userInfo)
	{
		listUserInfo.add(userInfo);
	}
	public SendStandardParam getmSendStandardParam() {
		return mSendStandardParam;
	}
	public void setmSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
	public int getTotalUser() {
		return totalUser;
	}
	public void setTotalUser(int totalUser) {
		this.totalUser = totalUser;
	}
	public List<UserInfo> getListUserInfo() {
		return listUserInfo;
	}
	public void setListUserInfo(List<UserInfo> listUserInfo) {
		this.listUserInfo = listUserInfo;
	}
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getListUserInfoLength() minus
	 * one.
	 */
	public UserInfo getListUserInfoValue(int index) {
		return listUserInfo.get(index);
	}
	public int getListUserInfoLength() {
		return listUserInfo.size();
	}

	
}
