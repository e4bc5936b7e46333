/*
 * Wraps a list that starts empty. The getter returns the live list, so callers add entries through
 * it.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The sync states of the Baidu cloud files of a folder.
 */
public class BaiduStatusInfoList {
    private List<BaiduStatusInfo> mStatusList = new ArrayList<BaiduStatusInfo>();

    public List<BaiduStatusInfo> getStatusList() {
        return mStatusList;
    }
}
