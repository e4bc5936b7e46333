/*
 * Wraps a public list of SDiskInfoItem that is created empty; add appends to it, and callers may
 * also use the field directly.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 表示磁盘相关信息
 */

public class SDiskInfo {
    public List<SDiskInfoItem> mList;

    public SDiskInfo(){
        mList = new ArrayList<>();
    }

    public void add(SDiskInfoItem item){
        mList.add(item);
    }
}
