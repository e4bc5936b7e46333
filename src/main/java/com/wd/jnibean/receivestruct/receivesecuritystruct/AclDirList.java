/*
 * Holds four separate lists of AclPathInfo entries, one general and three split by access level,
 * which callers fill through the add methods and read back through the getters. The constructor
 * gives every list an empty ArrayList, so the add and clear methods work right away. A setter
 * replaces that list reference, after which add and clear act on whatever list the caller passed
 * in. Getters hand out the live lists rather than copies, so changes made through them show up
 * here too.
 */
package com.wd.jnibean.receivestruct.receivesecuritystruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 保存从JNI返回的Acl目录列表相关信息
 */

public class AclDirList {
    private List<AclPathInfo> mListAclInfo;               //人员信息list
    private List<AclPathInfo> mListReadAclInfo;           //只读人员信息list
    private List<AclPathInfo> mListWriteAclInfo;          //可写人员信息list
    private List<AclPathInfo> mListNoneAclInfo;           //没有权限人员信息list

    public AclDirList(){
        mListAclInfo = new ArrayList<>();
        mListReadAclInfo = new ArrayList<>();
        mListWriteAclInfo = new ArrayList<>();
        mListNoneAclInfo = new ArrayList<>();
    }

    /**
     * Empties all four lists in place rather than making new ones, so any list a caller got
     * earlier from a getter is emptied as well.
     */
    public void clearList(){
        mListAclInfo.clear();
        mListReadAclInfo.clear();
        mListWriteAclInfo.clear();
        mListNoneAclInfo.clear();
    }

    public void addListAclInfo(AclPathInfo aclpathinfo){
        mListAclInfo.add(aclpathinfo);
    }

    public void addListReadAclInfo(AclPathInfo aclpathinfo){
        mListReadAclInfo.add(aclpathinfo);
    }

    public void addListWriteAclInfo(AclPathInfo aclpathinfo){
        mListWriteAclInfo.add(aclpathinfo);
    }

    public void addListNoneAclInfo(AclPathInfo aclpathinfo){
        mListNoneAclInfo.add(aclpathinfo);
    }

    public List<AclPathInfo> getListAclInfo() {
        return mListAclInfo;
    }

    public void setListAclInfo(List<AclPathInfo> mListAclInfo) {
        this.mListAclInfo = mListAclInfo;
    }

    public List<AclPathInfo> getListReadAclInfo() {
        return mListReadAclInfo;
    }

    public void setListReadAclInfo(List<AclPathInfo> mListReadAclInfo) {
        this.mListReadAclInfo = mListReadAclInfo;
    }

    public List<AclPathInfo> getListWriteAclInfo() {
        return mListWriteAclInfo;
    }

    public void setListWriteAclInfo(List<AclPathInfo> mListWriteAclInfo) {
        this.mListWriteAclInfo = mListWriteAclInfo;
    }

    public List<AclPathInfo> getListNoneAclInfo() {
        return mListNoneAclInfo;
    }

    public void setListNoneAclInfo(List<AclPathInfo> mListNoneAclInfo) {
        this.mListNoneAclInfo = mListNoneAclInfo;
    }
}
