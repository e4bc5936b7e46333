/*
 * Carries the arguments of a DLNA content request: a nested SendStandardParam (address, port, user
 * name, password, random number and task ID), plus filter, sort order and paging fields. The
 * nested object starts null. initSendStandardParam builds it and replaces any earlier one, and
 * setSendStandardParam can supply one instead.
 */
package com.wd.jnibean.sendstruct.standardstruct;

public class SendDlnaStandardParam {
	private SendStandardParam mSendStandardParam;
	/**
	 * The defaults use UPnP ContentDirectory syntax: "*" asks for every property and "+dc:title"
	 * sorts ascending by title.
	 */
	private String mFilter = "*";
	private String mSortCriteria = "+dc:title";
	private long mRequestedCount = -1;
	private long mStartingIndex = 0;
	
	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}
	
	public void setSendStandardParam(SendStandardParam sendStandardParam) {
		mSendStandardParam = sendStandardParam;
	}
	
	public void initSendStandardParam(
			String ip, int port, String uName, String userpwd, 
			String randomNum, String taskID) {
		mSendStandardParam = new SendStandardParam(
					ip, port, uName, userpwd, randomNum, taskID);
	}
	
	public String getFilter() {
		return mFilter;
	}
	
	public void setFilter(String filter) {
		mFilter = filter;
	}
	
	public String getSortCriteria() {
		return mSortCriteria;
	}
	
	public void setSortCriteria(String sortCriteria) {
		mSortCriteria = sortCriteria;
	}
	
	public long getRequestedCount() {
		return mRequestedCount;
	}
	
	public void setRequestedCount(long requestedCount) {
		mRequestedCount = requestedCount;
	}
	
	public long getStartingIndex() {
		return mStartingIndex;
	}
	
	public void setStartingIndex(long startingIndex) {
		mStartingIndex = startingIndex;
	}
}
