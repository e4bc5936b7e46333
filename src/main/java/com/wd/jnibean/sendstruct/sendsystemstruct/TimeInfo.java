/*
 * A plain holder for a date and time split into year, month, day, hour, minute and second, plus a
 * zone string, an interval, a sync flag and a list of server strings. Each field has a getter and
 * a setter, and no value is checked or converted.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import java.util.ArrayList;
import java.util.List;

public class TimeInfo {
	private int mYear;
	private int mMon;
	private int mDay;	
	private int mHour;
	private int mMin;
	private int mSec;
	private String mZone;
	private int mInterval;
	private boolean mSync;

	/**
	 * Starts as an empty list, so GetListTServerSize returns 0 before any setter runs.
	 * setListTServer stores the given list itself, so later changes the caller makes to that list
	 * show up here.
	 */
	private List<String> mListTServer = new ArrayList<String>();
	public int getYear() {
		return mYear;
	}
	public void setYear(int mYear) {
		this.mYear = mYear;
	}
	
	public int getMon() {
		return mMon;
	}
	public void setMon(int mMon) {
		this.mMon = mMon;
	}
	public int getDay() {
		return mDay;
	}
	public void setDay(int mDay) {
		this.mDay = mDay;
	}
	public int getHour() {
		return mHour;
	}
	public void setHour(int mHour) {
		this.mHour = mHour;
	}
	public int getMin() {
		return mMin;
	}
	public void setMin(int mMin) {
		this.mMin = mMin;
	}
	public int getSec() {
		return mSec;
	}
	public void setSec(int mSec) {
		this.mSec = mSec;
	}
	public String getZone() {
		return mZone;
	}
	public void setZone(String mZone) {
		this.mZone = mZone;
	}
	public int getInterval() {
		return mInterval;
	}
	public void setInterval(int mInterval) {
		this.mInterval = mInterval;
	}
	public List<String> getListTServer() {
		return mListTServer;
	}
	public void setListTServer(List<String> mListTServer) {
		this.mListTServer = mListTServer;
	}
	public int GetListTServerSize()
	{
		return this.mListTServer.size();
	}
	public String GetListTServerValue(int index)
	{
		return this.mListTServer.get(index);
	}
	public boolean isSync() {
		return mSync;
	}
	public void setSync(boolean mSync) {
		this.mSync = mSync;
	}
}
