/*
 * Wraps a List of DiskInfo that starts as an empty ArrayList, so addListDiskInfo and clearList
 * work before any setter is called. The getter returns that live list, and clearList empties it in
 * place, so references fetched earlier see the change.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 保存从JNI返回的硬盘列表相关信息
 */

public class DiskInfoList {
    private List<DiskInfo> mListDiskInfo;               //硬盘信息list

    public DiskInfoList(){
        mListDiskInfo = new ArrayList<>();
    }

    public List<DiskInfo> getmListDiskInfo() {
        return mListDiskInfo;
    }

    public void setmListDiskInfo(List<DiskInfo> mListDiskInfo) {
        this.mListDiskInfo = mListDiskInfo;
    }

    public void clearList(){
        mListDiskInfo.clear();
    }

    public void addListDiskInfo(DiskInfo info){
        mListDiskInfo.add(info);
    }
}
