/*
 * Holds Samba settings: an anonymous switch, domain and host names, an int enable value and a list
 * of share items. The constructor starts that list empty so addItemInfo can append right away.
 * getListSmbItem returns the live list rather than a copy.
 */
package com.wd.jnibean.receivestruct.receiveservicestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 保存从JNI返回的Samba相关信息
 */

public class SambaInfo {
    private boolean mAnon;                   //匿名开关
    private String mDomainName;              //域名
    private String mHostName;                //主机名
    /**
     * Starts at 0; mAnon starts false, and the two names stay null until set.
     */
    private int mEnable = 0;              //Samba服务是否处于开启状态
    /**
     * Declared package-private, unlike the other fields, so classes in this package can reach the
     * list directly.
     */
    List<SambaItemInfo> mListSmbItem;        //用来保存共享项信息

    public SambaInfo(){
        mListSmbItem = new ArrayList<>();
    }

    public String getHostName() {
        return mHostName;
    }

    public void setHostName(String mHostName) {
        this.mHostName = mHostName;
    }

    public void addItemInfo(SambaItemInfo itmeinfo){
        mListSmbItem.add(itmeinfo);
    }

    public String getDomainName() {
        return mDomainName;
    }

    public void setDomainName(String mDomainName) {
        this.mDomainName = mDomainName;
    }

    public boolean isAnon() {
        return mAnon;
    }

    public void setAnon(boolean mAnon) {
        this.mAnon = mAnon;
    }

    public List<SambaItemInfo> getListSmbItem() {
        return mListSmbItem;
    }

    public void setListSmbItem(List<SambaItemInfo> mListSambaItemInfo) {
        this.mListSmbItem = mListSambaItemInfo;
    }

    public int getEnable() {
        return mEnable;
    }

    public void setEnable(int enable) {
        this.mEnable = enable;
    }
}
