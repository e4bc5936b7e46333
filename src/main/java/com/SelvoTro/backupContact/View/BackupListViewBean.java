/*
 * Holds the data for one list row: title and info strings that default to empty, plus three flags
 * that default to false. The flags record whether the row has an on/off switch, whether it is on,
 * and whether it cannot be selected. Every member is a plain getter or setter.
 */
package com.SelvoTro.backupContact.View;

/**
 * ListView条目的Bean
 *
 */
public class BackupListViewBean {
    
    private String mWSTitle = "";
    private String mWSInfo = "";
    private boolean isHasOnOff = false;
    private boolean isOn = false;
    private boolean isCanNotSelect = false;
    
    public String getWSTitle() {
        return mWSTitle;
    }
    public void setWSTitle(String wSTitle) {
        mWSTitle = wSTitle;
    }
    public String getWSInfo() {
        return mWSInfo;
    }
    public void setWSInfo(String wSInfo) {
        mWSInfo = wSInfo;
    }
    public boolean isHasOnOff() {
        return isHasOnOff;
    }
    public void setHasOnOff(boolean isHasOnOff) {
        this.isHasOnOff = isHasOnOff;
    }
    public boolean isCanNotSelect() {
        return isCanNotSelect;
    }
    public void setCanNotSelect(boolean isCanNotSelect) {
        this.isCanNotSelect = isCanNotSelect;
    }
    public boolean isOn() {
        return isOn;
    }
    public void setOn(boolean isOn) {
        this.isOn = isOn;
    }
}
