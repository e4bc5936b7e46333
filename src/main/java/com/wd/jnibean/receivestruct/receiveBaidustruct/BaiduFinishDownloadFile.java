/*
 * Describes one finished download: filename, size and mLTime as strings, plus a selection state
 * that starts as NONE.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

public class BaiduFinishDownloadFile {
    /**
     * Same three constants as BaiduDownloadStatus.EselectType, but a separate type, so a value of
     * one cannot be assigned to the other.
     */
    public enum EelectType{
        NONE,SELECTED_TYPE,NO_SELECT_TYPE
    }

    private String mFilename = "";
    private String mSize = "";
    private String mLTime = "";
    private EelectType selectType = EelectType.NONE;


    /**
     * Sets filename and size; mLTime and the selection keep their values.
     */
    public void setValues(String filename,String size){
        this.mFilename= filename;
        this.mSize= size;
    }

    public String getLTime() {
        return mLTime;
    }

    public void setLTime(String lTime) {
        this.mLTime = lTime;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String filename) {
        this.mFilename = filename;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        this.mSize = size;
    }

    public EelectType getElectType() {
        return selectType;
    }

    public void setElectType(EelectType selectType) {
        this.selectType = selectType;
    }
}
