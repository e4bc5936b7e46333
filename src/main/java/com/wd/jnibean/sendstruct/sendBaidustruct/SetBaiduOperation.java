/*
 * Carries an "Operation" request: a SendStandardParam built from the address and port (80 unless
 * given), an action string, and a list of file names. The action-taking constructor sets the
 * action up front; the other constructors keep "start".
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

import java.util.ArrayList;
import java.util.List;

public class SetBaiduOperation {


    /**
     * These are the values intended for mAction. However, setAction accepts any string, so nothing
     * ties the field to these three.
     */
    public static final String OPERATION_START = "start";
    public static final String OPERATION_PAUSE = "pause";
    public static final String OPERATION_DELETE = "delete";

    private SendStandardParam mSendStandardParam;
    /**
     * Grows through addFilename. setFileList swaps the reference, and a null list makes the add,
     * size and index methods throw NullPointerException.
     */
    private List<String> mFileList = new ArrayList<String>();
    private String mAction = "start";

    public SetBaiduOperation( String mIp) {
        mSendStandardParam = new SendStandardParam(mIp ,80, "baidupcs.csp" , "baidupcs" , "Operation" , "set");
    }

    public SetBaiduOperation( String mIp, int port) {
        mSendStandardParam = new SendStandardParam(mIp ,port, "baidupcs.csp" , "baidupcs" , "Operation" , "set");
    }

    public SetBaiduOperation(String action , String mIp, int port) {
        mAction = action;
        mSendStandardParam = new SendStandardParam(mIp ,port, "baidupcs.csp" , "baidupcs" , "Operation" , "set");
    }


    public SendStandardParam getSendStandardParam() {
        return mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam) {
        mSendStandardParam = sendStandardParam;
    }


    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    /**
     * Hands out the live list, so edits by the caller change this request.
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
     * Valid indexes run from 0 to getFileListSize() - 1; any other index throws
     * IndexOutOfBoundsException.
     */
    public String getFileByIndex(int index) {
        return mFileList.get(index);
    }

}
