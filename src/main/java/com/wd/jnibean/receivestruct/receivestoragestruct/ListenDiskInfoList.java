/*
 * Collects ListenDiskInfo entries in a list that starts empty, so addListenDiskInfo can append at
 * once. Alongside it sits a public sdbackup int that callers read and write directly. The getter
 * returns the live list rather than a copy.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 保存从JNI返回的热插拔磁盘数据
 */

public class ListenDiskInfoList {
    private List<ListenDiskInfo> mListListenDiskInfo;
    public int sdbackup;            //是否是一键备份到移动磁盘

    public ListenDiskInfoList(){
        mListListenDiskInfo = new ArrayList<>();
    }

    public List<ListenDiskInfo> getListListenDiskInfo() {
        return mListListenDiskInfo;
    }

    public void setListListenDiskInfo(List<ListenDiskInfo> mListListenDiskInfo) {
        this.mListListenDiskInfo = mListListenDiskInfo;
    }

    public void addListenDiskInfo(ListenDiskInfo listenDiskInfo){
        mListListenDiskInfo.add(listenDiskInfo);
    }
}
