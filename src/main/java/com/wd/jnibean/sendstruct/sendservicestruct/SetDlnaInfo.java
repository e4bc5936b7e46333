/*
 * Collects settings for the protocol.csp, service, dlna, set request. The request object is a
 * SendServiceStandardParam built with the caller's isTest flag and then given the host, port and
 * those strings. It sits beside a DLNA path, a name and a list of paths. getPath joins the paths
 * added through addPath; it never reads mDlnaPath.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendServiceStandardParam;

import java.util.ArrayList;
import java.util.List;

public class SetDlnaInfo {
	private SendServiceStandardParam sendServiceStandardParam;
	private String mDlnaPath = "";
	private String mDlnaName = "";
	/**
	 * Both constructors replace the null with an empty ArrayList. Passing null to setDlnaPathList
	 * makes addPath and getPath throw NullPointerException.
	 */
	private List<String> mDlnaPathList = null;
	
	public SetDlnaInfo(boolean isTest, String ip){
		sendServiceStandardParam = new SendServiceStandardParam(isTest);
		sendServiceStandardParam.initSendStandardParam(ip, 80, "protocol.csp", "service", "dlna", "set");
		
		mDlnaPathList = new ArrayList<String>();
	}
	public SetDlnaInfo(boolean isTest, String ip,int port) {
		sendServiceStandardParam = new SendServiceStandardParam(isTest);
		sendServiceStandardParam.initSendStandardParam(ip, port, "protocol.csp", "service", "dlna", "set");
		
		mDlnaPathList = new ArrayList<String>();
	}
	
	public String getDlnaPath(){
		return mDlnaPath;
	}
	
	public void setDlnaPath(String path){
		mDlnaPath = path;
	}
	
	public String getDlnaName(){
		return mDlnaName;
	}
	
	public void setDlnaName(String name){
		mDlnaName = name;
	}

	public void addPath(String path){
		mDlnaPathList.add(path);
	}
	
	/**
	 * Appends a colon after every entry, the last one included: ["/a", "/b"] gives "/a:/b:", and
	 * an empty list gives an empty string.
	 */
	public String getPath(){
		StringBuffer sb = new StringBuffer();
		for(int i=0; i< mDlnaPathList.size(); i++){
			sb.append(mDlnaPathList.get(i));
			sb.append(":");//路径分隔
		}
		return sb.toString();
	}
	
	public SendServiceStandardParam getSendServiceStandardParam() {
		return sendServiceStandardParam;
	}

	public void setSendServiceStandardParam(
			SendServiceStandardParam sendServiceStandardParam) {
		this.sendServiceStandardParam = sendServiceStandardParam;
	}
	/**
	 * Returns the live list, so changes made through it show up in getPath.
	 */
	public List<String> getDlnaPathList() {
		return mDlnaPathList;
	}
	public void setDlnaPathList(List<String> dlnaPathList) {
		mDlnaPathList = dlnaPathList;
	}
}
