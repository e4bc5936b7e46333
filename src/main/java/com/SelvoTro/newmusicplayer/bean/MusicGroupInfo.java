/*
 * Holds four values fixed by the constructor plus one changeable flag, isOpenMore, which only
 * setIsOpenMore sets.
 */
package com.SelvoTro.newmusicplayer.bean;

/**
 * Row model for a music group (song list); isOpenMore is UI state kept with the data.
 */
public class MusicGroupInfo {
	private int groupId;
	private int groupType;
	private String groupName;
	private String uuid;
	/**
	 * Not set by the constructor, so every new instance starts with false.
	 */
	private boolean isOpenMore;

	public MusicGroupInfo(int groupId, int groupType, String groupName, String uuid) {
		this.groupId = groupId;
		this.groupType = groupType;
		this.groupName = groupName;
		this.uuid = uuid;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getGroupType() {
		return groupType;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getUuid() {
		return uuid;
	}

	public boolean isOpenMore() {
		return isOpenMore;
	}

	public void setIsOpenMore(boolean isOpenMore) {
		this.isOpenMore = isOpenMore;
	}
}
