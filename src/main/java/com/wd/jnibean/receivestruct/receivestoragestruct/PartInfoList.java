/*
 * Wraps a List of PartInfo that starts as an empty ArrayList, so addListPartInfo and clearList
 * work before any setter is called. The getter hands back the live list, and clearList empties it
 * in place, so references fetched earlier are emptied too.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 保存从JNI返回的PartInfo列表相关信息
 */

public class PartInfoList {
    private List<PartInfo> mListPartInfo;               //Part信息list

    public PartInfoList(){
        mListPartInfo = new ArrayList<>();
    }

    public List<PartInfo> getmListPartInfo() {
        return mListPartInfo;
    }

    public void setmListPartInfo(List<PartInfo> mListPartInfo) {
        this.mListPartInfo = mListPartInfo;
    }

    public void clearList(){
        mListPartInfo.clear();
    }

    public void addListPartInfo(PartInfo info){
        mListPartInfo.add(info);
    }
}
