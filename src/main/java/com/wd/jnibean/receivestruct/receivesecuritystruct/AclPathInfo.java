/*
 * Carries one access-control path entry as plain strings: name, path, limit, device name and SD
 * flag, plus nickname and file-system text. setAclPathInfoValue fills the first five in one call,
 * and each field also has its own getter and setter.
 */
package com.wd.jnibean.receivestruct.receivesecuritystruct;

/**
 * Description: 保存Acl路径相关信息
 */

public class AclPathInfo {
    private String mName;                             //名称
    private String mPath;                             //路径
    private String mLimit;                            //权限
    private String mDevName;                          //device name
    private String mSDFlag;                           //设备SD卡标志

    /**
     * Unlike the five fields above, which stay null until set, these two start as empty strings,
     * so reading them before a setter runs gives "" instead of null.
     */
    private String mNicky = "";
    private String mFileSystem = "";

    public AclPathInfo(){

    }

    /**
     * Overwrites all five core fields together, in the argument order name, path, limit, devname,
     * sdflag; mNicky and mFileSystem are left unchanged.
     */
    public void setAclPathInfoValue(String name, String path, String limit, String devname, String sdflag){
        mName = name;
        mPath = path;
        mLimit = limit;
        mDevName = devname;
        mSDFlag = sdflag;
    }

    public String getNicky() {
        return mNicky;
    }

    public void setNicky(String mNicky) {
        this.mNicky = mNicky;
    }

    public String getFileSystem() {
        return mFileSystem;
    }

    public void setFileSystem(String mFileSystem) {
        this.mFileSystem = mFileSystem;
    }

    public String getSDFlag() {
        return mSDFlag;
    }

    public void setSDFlag(String mSDFlag) {
        this.mSDFlag = mSDFlag;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public String getLimit() {
        return mLimit;
    }

    public void setLimit(String mLimit) {
        this.mLimit = mLimit;
    }

    public String getDevName() {
        return mDevName;
    }

    public void setDevName(String mDevName) {
        this.mDevName = mDevName;
    }
}
