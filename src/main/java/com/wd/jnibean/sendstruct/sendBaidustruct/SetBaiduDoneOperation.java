/*
 * Holds one "Doneoperation" request. The constructors bind an address and port into a
 * SendStandardParam with the fixed strings "baidupcs.csp", "baidupcs", "Doneoperation" and "set".
 * Callers then fill in an action code and a list of file names that travel with it.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

import java.util.ArrayList;
import java.util.List;

public class SetBaiduDoneOperation {

    /**
     * These are the action codes for mAction. Because 0 is also the field's default, a constructor
     * that takes no action selects _ACTION_DELETE_RECORD.
     */
    public static final int _ACTION_DELETE_RECORD = 0;
    public static final int _ACTION_DELETE_RECORD_AND_FILE = 1;

    private SendStandardParam mSendStandardParam;
    private int mAction = 0;
    /**
     * Starts empty and grows through addFilename. setFileList replaces it outright, so a null list
     * makes the add, size and index methods throw NullPointerException.
     */
    private List<String> mFileList = new ArrayList<String>();

    public SetBaiduDoneOperation(int action,String mIp,int mPort) {
        mAction = action;
        mSendStandardParam = new SendStandardParam(mIp ,mPort, "baidupcs.csp" , "baidupcs" , "Doneoperation" , "set");
    }

    /**
     * Uses port 80 and leaves mAction at 0.
     */
    public SetBaiduDoneOperation(String mIp) {
        this.mSendStandardParam = new SendStandardParam(mIp ,80,"baidupcs.csp" , "baidupcs" , "Doneoperation" , "set");
    }

    public SetBaiduDoneOperation(String mIp , int port ) {
        this.mSendStandardParam = new SendStandardParam(mIp ,port,"baidupcs.csp" , "baidupcs" , "Doneoperation" , "set");
    }


    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }


    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        this.mAction = action;
    }

    /**
     * Returns the live list rather than a copy, so a caller's edits change this request.
     */
    public List<String> getFileList() {
        return mFileList;
    }

    public void setFileList(List<String> fileList) {
        this.mFileList = fileList;
    }

    public void addFilename(String file) {
        mFileList.add(file);
    }
    public int getFileListSize() {
        return mFileList.size();
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < getFileListSize().
     */
    public String getFileByIndex(int index) {
        return mFileList.get(index);
    }
}
