/*
 * Holds DLNA settings: a single path, a growable list of paths, an int enable value and a name.
 * The constructor creates the empty path list so AddPath can append at once. The single-path field
 * and the list are kept apart, and nothing in this class keeps them in step.
 */
package com.wd.jnibean.receivestruct.receiveservicestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 保存从JNI返回的Dlna相关信息
 */

public class DlnaInfo {
    private String mDlnaPath;                        //Dlna路径(单路径)
    private List<String> mDlnaPathList;              //Dlna路径(多路径)
    /**
     * Starts at 0 until setEnable runs; any other int is stored exactly as given.
     */
    private int mEnable = 0;                      //Dlna服务是否处于开启状态
    private String mDlnaName = "";

    public DlnaInfo(){
        mDlnaPathList = new ArrayList<>();
    }

    public String getDlnaPath() {
        return mDlnaPath;
    }

    public void setDlnaPath(String mDlnaPath) {
        this.mDlnaPath = mDlnaPath;
    }

    public void AddPath(String path){
        mDlnaPathList.add(path);
    }

    public List<String> getDlnaPathList() {
        return mDlnaPathList;
    }

    public void setDlnaPathList(List<String> mDlnaPathList) {
        this.mDlnaPathList = mDlnaPathList;
    }

    public int getEnable() {
        return mEnable;
    }

    public void setEnable(int enable) {
        this.mEnable = enable;
    }

    public String getDlnaName() {
        return mDlnaName;
    }

    public void setDlnaName(String mDlnaName) {
        this.mDlnaName = mDlnaName;
    }
}
