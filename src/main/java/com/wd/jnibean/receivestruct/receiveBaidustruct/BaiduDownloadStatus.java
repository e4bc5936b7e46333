/*
 * Holds one download entry's path, size, status and current-download value, all strings, plus a
 * selection state.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

public class BaiduDownloadStatus {

    /**
     * Three states; new entries start as NONE.
     */
    public enum EselectType {
        NONE, SELECTED_TYPE, NO_SELECT_TYPE
    }

    private String mPath = "";
    private String mSize = "";
    private String mStatus = "";
    private String mDLNow = "";
    private EselectType selectType = EselectType.NONE;

    /**
     * Sets path, size and status together; mDLNow and selectType keep their values.
     */
    public void setValues(String path, String size, String status) {
        this.mPath = path;
        this.mSize = size;
        this.mStatus = status;
    }

    public String getDLNow() {
        return mDLNow;
    }

    public void setDLNow(String dLNow) {
        this.mDLNow = dLNow;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        this.mSize = size;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public EselectType getSelectType() {
        return selectType;
    }

    public void setSelectType(EselectType selectType) {
        this.selectType = selectType;
    }
}
